/*
 * Stores and reads the check items of patrol templates through one RoomDatabase; the items form a
 * tree by parentId. insertAll writes a batch through the adapter built in the constructor and
 * deleteFileItems clears one template, each inside its own transaction. The four reads map each
 * cursor row back into a PatrolCheckItem using the same thirteen columns. The queries let a tree
 * be read level by level: a template's roots, then each parent's children, or the whole template
 * as one flat list sorted by itemId. Every call suspends while CoroutinesRoom.execute runs its
 * work.
 */
package patrol;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import com.brireno.librarydb.bean.patrol.PatrolCheckItem;
import app.patrol.dao.PatrolCheckItemDao;

/**
 * Room DAO implementation for the PatrolCheckItem table: the check items of each patrol template, as a
 * tree linked by parentId.
 */
public final class PatrolCheckItemDaoImpl implements PatrolCheckItemDao {
  /**
   * The one database that every query, insert and transaction of this class uses.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by every insertAll call; it holds the INSERT OR ABORT
   * below and binds each item into it.
   */
  private final EntityInsertionAdapter<PatrolCheckItem> __insertionAdapterOfPatrolCheckItem;

  public PatrolCheckItemDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPatrolCheckItem = new EntityInsertionAdapter<PatrolCheckItem>(__db) {
      @Override
      public String createQuery() {
        // Thirteen columns, bound 1 to 13 in this order by bind below. OR ABORT makes a clash on a
        // unique or primary key throw instead of overwriting, unlike OR REPLACE. nullif(?, 0)
        // stores NULL when itemId is 0; if itemId is the table's integer primary key, SQLite then
        // assigns the next rowid.
        return "INSERT OR ABORT INTO `PatrolCheckItem` (`id`,`name`,`level`,`parentId`,`templateId`,`isOpen`,`redLine`,`extension`,`score`,`problemNumber`,`hasLocalData`,`count`,`itemId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PatrolCheckItem value) {
        // Each string column binds NULL when its getter returns null, because bindString does not
        // accept null; hence the explicit branch for id, name, parentId, templateId and extension.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        // level is a non-null int, so it is bound as a long with no null branch.
        stmt.bindLong(3, value.getLevel());
        if (value.getParentId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getParentId());
        }
        if (value.getTemplateId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTemplateId());
        }
        // SQLite has no boolean type, so isOpen and redLine are stored as 1 for true and 0 for
        // false. Reads below turn any non-zero value back into true.
        stmt.bindLong(6, value.isOpen() ? 1 : 0);
        stmt.bindLong(7, value.getRedLine() ? 1 : 0);
        if (value.getExtension() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getExtension());
        }
        // score is a nullable Double. null stays NULL in the column; any other value is stored as
        // a real, for example 7.5.
        if (value.getScore() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, value.getScore());
        }
        // problemNumber is a nullable Integer, so a missing count (NULL) and a count of 0 stay
        // distinct in storage.
        if (value.getProblemNumber() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getProblemNumber());
        }
        // hasLocalData follows the same 1/0 rule as isOpen and redLine.
        stmt.bindLong(11, value.getHasLocalData() ? 1 : 0);
        // count is non-null and is always bound as a number.
        stmt.bindLong(12, value.getCount());
        // itemId fills the nullif slot: 0 is stored as NULL, and any other value is stored as
        // given, so 12 stays 12.
        stmt.bindLong(13, value.getItemId());
      }
    };
  }

  @Override
  public Object insertAll(final List<PatrolCheckItem> items, final Continuation<? super Unit> $completion) {
    // true asks CoroutinesRoom to run the insert on its transaction dispatcher. The callable still
    // opens its own transaction around the whole list.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // One transaction covers the whole list. Suppose the second of three items clashes on a
        // key: OR ABORT throws, setTransactionSuccessful is skipped, and endTransaction rolls back
        // the first item too. So none of the list is kept.
        __db.beginTransaction();
        try {
          // Inserts each element in list order through the same statement. An empty list writes
          // nothing and still completes normally.
          __insertionAdapterOfPatrolCheckItem.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
                } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteFileItems(final String templateId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Removes every row whose templateId matches, at any level of the tree. Matching no row is
        // not an error.
        final String _sql = "DELETE FROM PatrolCheckItem WHERE templateId = ?";
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // A null templateId binds NULL, which equality never matches, so nothing is deleted.
        if (templateId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, templateId);
        }
        _argIndex++;
// If the DELETE throws, setTransactionSuccessful is skipped and endTransaction rolls the delete
// back, so the template keeps all its items.
__db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
                } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getCheckItem(final String templateId, final String id, final Continuation<? super PatrolCheckItem> $completion) {
    // Finds one item by its template and its string id, not by itemId. There is no ORDER BY, so if
    // several rows share the pair, SQLite decides which one comes back.
    final String _sql = "SELECT * FROM PatrolCheckItem WHERE templateId = ? AND id = ? LIMIT 1";
    // Two argument slots, templateId first and id second, matching the order of the ? marks.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (templateId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, templateId);
    }
    _argIndex++;
    // If either argument is null, NULL is bound and no row can match, so the result is null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means the single read runs without a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PatrolCheckItem>() {
      @Override
      public PatrolCheckItem call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
          final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "templateId");
          final int _cursorIndexOfIsOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "isOpen");
          final int _cursorIndexOfRedLine = CursorUtil.getColumnIndexOrThrow(_cursor, "redLine");
          final int _cursorIndexOfExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "extension");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfProblemNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "problemNumber");
          final int _cursorIndexOfHasLocalData = CursorUtil.getColumnIndexOrThrow(_cursor, "hasLocalData");
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
          final PatrolCheckItem _result;
          // Only the first row is read; when no row matches, the result is null.
          if (_cursor.moveToFirst()) {
            final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
            final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
            final int _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
            final String _tmpParentId = _cursor.isNull(_cursorIndexOfParentId) ? null : _cursor.getString(_cursorIndexOfParentId);
            final String _tmpTemplateId = _cursor.isNull(_cursorIndexOfTemplateId) ? null : _cursor.getString(_cursorIndexOfTemplateId);
            // Any non-zero stored value reads back as true: 1 gives true and 0 gives false.
            final boolean _tmpIsOpen = _cursor.getInt(_cursorIndexOfIsOpen) != 0;
            final boolean _tmpRedLine = _cursor.getInt(_cursorIndexOfRedLine) != 0;
            final String _tmpExtension = _cursor.isNull(_cursorIndexOfExtension) ? null : _cursor.getString(_cursorIndexOfExtension);
            // The nullable numeric columns are checked with isNull first, because getDouble and
            // getInt return a number rather than null for a NULL column. This keeps a missing
            // score as null instead of 0.
            final Double _tmpScore = _cursor.isNull(_cursorIndexOfScore) ? null : _cursor.getDouble(_cursorIndexOfScore);
            final Integer _tmpProblemNumber = _cursor.isNull(_cursorIndexOfProblemNumber) ? null : _cursor.getInt(_cursorIndexOfProblemNumber);
            final boolean _tmpHasLocalData = _cursor.getInt(_cursorIndexOfHasLocalData) != 0;
            final int _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            final int _tmpItemId = _cursor.getInt(_cursorIndexOfItemId);
            // The constructor arguments follow the table's column order, from id through itemId.
            _result = new PatrolCheckItem(_tmpId, _tmpName, _tmpLevel, _tmpParentId, _tmpTemplateId, _tmpIsOpen, _tmpRedLine, _tmpExtension, _tmpScore, _tmpProblemNumber, _tmpHasLocalData, _tmpCount, _tmpItemId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query released even when reading throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getRootItems(final String templateId, final Continuation<? super List<PatrolCheckItem>> $completion) {
    // A root is any item of the template whose parentId is NULL, an empty string or the string
    // '0'; all three forms are accepted. Items with parentId null, '' or '0' are returned, while
    // one with parentId 'A1' is not. Results are sorted by itemId, ascending.
    final String _sql = "SELECT * FROM PatrolCheckItem WHERE templateId = ? AND (parentId IS NULL OR parentId = '' OR parentId = '0') ORDER BY itemId";
    // Pooled query with one slot, released in the finally block once the cursor is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null templateId matches no row, so the result is an empty list, not null.
    if (templateId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, templateId);
    }
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PatrolCheckItem>>() {
      @Override
      public List<PatrolCheckItem> call() throws Exception {
        // Running the query inside the Callable means it executes when CoroutinesRoom invokes it,
        // not when getRootItems is called. The values were already bound above.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up once per query, before the loop, and reused for every
          // row. A missing column throws before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
          final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "templateId");
          final int _cursorIndexOfIsOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "isOpen");
          final int _cursorIndexOfRedLine = CursorUtil.getColumnIndexOrThrow(_cursor, "redLine");
          final int _cursorIndexOfExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "extension");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfProblemNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "problemNumber");
          final int _cursorIndexOfHasLocalData = CursorUtil.getColumnIndexOrThrow(_cursor, "hasLocalData");
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
          // The list is sized to the row count so it does not grow while filling. Zero rows give
          // an empty list.
          final List<PatrolCheckItem> _result = new ArrayList<PatrolCheckItem>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row once and the
          // loop ends after the last.
          while (_cursor.moveToNext()) {
            final PatrolCheckItem _item;
            final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
            final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
            final int _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
            final String _tmpParentId = _cursor.isNull(_cursorIndexOfParentId) ? null : _cursor.getString(_cursorIndexOfParentId);
            final String _tmpTemplateId = _cursor.isNull(_cursorIndexOfTemplateId) ? null : _cursor.getString(_cursorIndexOfTemplateId);
            final boolean _tmpIsOpen = _cursor.getInt(_cursorIndexOfIsOpen) != 0;
            final boolean _tmpRedLine = _cursor.getInt(_cursorIndexOfRedLine) != 0;
            final String _tmpExtension = _cursor.isNull(_cursorIndexOfExtension) ? null : _cursor.getString(_cursorIndexOfExtension);
            final Double _tmpScore = _cursor.isNull(_cursorIndexOfScore) ? null : _cursor.getDouble(_cursorIndexOfScore);
            final Integer _tmpProblemNumber = _cursor.isNull(_cursorIndexOfProblemNumber) ? null : _cursor.getInt(_cursorIndexOfProblemNumber);
            final boolean _tmpHasLocalData = _cursor.getInt(_cursorIndexOfHasLocalData) != 0;
            final int _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            final int _tmpItemId = _cursor.getInt(_cursorIndexOfItemId);
            _item = new PatrolCheckItem(_tmpId, _tmpName, _tmpLevel, _tmpParentId, _tmpTemplateId, _tmpIsOpen, _tmpRedLine, _tmpExtension, _tmpScore, _tmpProblemNumber, _tmpHasLocalData, _tmpCount, _tmpItemId);
            // Each row becomes a new item, and the list keeps the cursor's itemId order.
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getChildItems(final String parentId, final Continuation<? super List<PatrolCheckItem>> $completion) {
    // Only parentId narrows the rows. Unlike getRootItems, there is no templateId filter, so
    // children are matched by parent id across the whole table. A null parentId matches nothing,
    // so roots marked with NULL never come back from this query.
    final String _sql = "SELECT * FROM PatrolCheckItem WHERE parentId = ? ORDER BY itemId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (parentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parentId);
    }
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PatrolCheckItem>>() {
      @Override
      public List<PatrolCheckItem> call() throws Exception {
        // The query runs only when CoroutinesRoom invokes this Callable; the parent id was bound
        // into the pooled statement before that.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
          final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "templateId");
          final int _cursorIndexOfIsOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "isOpen");
          final int _cursorIndexOfRedLine = CursorUtil.getColumnIndexOrThrow(_cursor, "redLine");
          final int _cursorIndexOfExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "extension");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfProblemNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "problemNumber");
          final int _cursorIndexOfHasLocalData = CursorUtil.getColumnIndexOrThrow(_cursor, "hasLocalData");
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
          // A parent without children gives an empty list, never null.
          final List<PatrolCheckItem> _result = new ArrayList<PatrolCheckItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PatrolCheckItem _item;
            final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
            final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
            final int _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
            final String _tmpParentId = _cursor.isNull(_cursorIndexOfParentId) ? null : _cursor.getString(_cursorIndexOfParentId);
            final String _tmpTemplateId = _cursor.isNull(_cursorIndexOfTemplateId) ? null : _cursor.getString(_cursorIndexOfTemplateId);
            final boolean _tmpIsOpen = _cursor.getInt(_cursorIndexOfIsOpen) != 0;
            final boolean _tmpRedLine = _cursor.getInt(_cursorIndexOfRedLine) != 0;
            final String _tmpExtension = _cursor.isNull(_cursorIndexOfExtension) ? null : _cursor.getString(_cursorIndexOfExtension);
            final Double _tmpScore = _cursor.isNull(_cursorIndexOfScore) ? null : _cursor.getDouble(_cursorIndexOfScore);
            // problemNumber stays null for rows stored without one, which keeps it distinct from
            // 0.
            final Integer _tmpProblemNumber = _cursor.isNull(_cursorIndexOfProblemNumber) ? null : _cursor.getInt(_cursorIndexOfProblemNumber);
            final boolean _tmpHasLocalData = _cursor.getInt(_cursorIndexOfHasLocalData) != 0;
            final int _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            final int _tmpItemId = _cursor.getInt(_cursorIndexOfItemId);
            _item = new PatrolCheckItem(_tmpId, _tmpName, _tmpLevel, _tmpParentId, _tmpTemplateId, _tmpIsOpen, _tmpRedLine, _tmpExtension, _tmpScore, _tmpProblemNumber, _tmpHasLocalData, _tmpCount, _tmpItemId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the query released on every exit, including an exception
          // while mapping a row.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getItemsByTemplate(final String templateId, final Continuation<? super List<PatrolCheckItem>> $completion) {
    // Returns every item of the template at all levels as one flat list sorted by itemId. The
    // parentId of each item still carries the tree shape.
    final String _sql = "SELECT * FROM PatrolCheckItem WHERE templateId = ? ORDER BY itemId";
    // One slot, for templateId. The query is handed back with release() after its cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (templateId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, templateId);
    }
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means this read, like the other three, runs without a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PatrolCheckItem>>() {
      @Override
      public List<PatrolCheckItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
          final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "templateId");
          final int _cursorIndexOfIsOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "isOpen");
          final int _cursorIndexOfRedLine = CursorUtil.getColumnIndexOrThrow(_cursor, "redLine");
          final int _cursorIndexOfExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "extension");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfProblemNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "problemNumber");
          final int _cursorIndexOfHasLocalData = CursorUtil.getColumnIndexOrThrow(_cursor, "hasLocalData");
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
          // The capacity comes from getCount, so 40 rows give an ArrayList with capacity 40.
          final List<PatrolCheckItem> _result = new ArrayList<PatrolCheckItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PatrolCheckItem _item;
            final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
            final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
            final int _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
            final String _tmpParentId = _cursor.isNull(_cursorIndexOfParentId) ? null : _cursor.getString(_cursorIndexOfParentId);
            final String _tmpTemplateId = _cursor.isNull(_cursorIndexOfTemplateId) ? null : _cursor.getString(_cursorIndexOfTemplateId);
            final boolean _tmpIsOpen = _cursor.getInt(_cursorIndexOfIsOpen) != 0;
            final boolean _tmpRedLine = _cursor.getInt(_cursorIndexOfRedLine) != 0;
            final String _tmpExtension = _cursor.isNull(_cursorIndexOfExtension) ? null : _cursor.getString(_cursorIndexOfExtension);
            final Double _tmpScore = _cursor.isNull(_cursorIndexOfScore) ? null : _cursor.getDouble(_cursorIndexOfScore);
            final Integer _tmpProblemNumber = _cursor.isNull(_cursorIndexOfProblemNumber) ? null : _cursor.getInt(_cursorIndexOfProblemNumber);
            // hasLocalData reads back true for any non-zero value, matching the 1/0 it was written
            // as.
            final boolean _tmpHasLocalData = _cursor.getInt(_cursorIndexOfHasLocalData) != 0;
            final int _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            final int _tmpItemId = _cursor.getInt(_cursorIndexOfItemId);
            // Each row yields a new, separate PatrolCheckItem.
            _item = new PatrolCheckItem(_tmpId, _tmpName, _tmpLevel, _tmpParentId, _tmpTemplateId, _tmpIsOpen, _tmpRedLine, _tmpExtension, _tmpScore, _tmpProblemNumber, _tmpHasLocalData, _tmpCount, _tmpItemId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query released even if building an item throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Empty because every column maps to a string, a number or a 1/0 boolean without a type
   * converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
