/*
 * Stores and queries AloneCheckOneBean rows of alone_check_one. saveCheckOnes and deleteCheckOnes
 * are suspend functions that run through CoroutinesRoom.execute with the transaction flag set, and
 * each wraps its statement in an explicit transaction. The four readers are ordinary blocking
 * calls that first check for a suspending transaction and then query on the calling thread. Every
 * reader maps rows the same way: column indices are found by name, nullable columns are read
 * behind isNull checks, twelve values go to the bean's constructor and isCollection is set
 * afterwards. The list readers filter by batchId and level and order by sort; findCheckOne looks
 * up a single row by id.
 */
package app.alone.dao;

import android.database.Cursor;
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
import com.brireno.librarydb.bean.alone.AloneCheckOneBean;

/**
 * Room DAO implementation for the alone_check_one table: the check items of an offline batch, as a tree
 * linked by parentId.
 */
public final class AloneCheckOneDaoImpl implements AloneCheckOneDao {
  /**
   * Database that runs every query here and owns the transactions of the two write methods.
   */
  private final RoomDatabase __db;

  /**
   * Insert binder that saveCheckOnes applies to each bean of its list; it is built once in the
   * constructor.
   */
  private final EntityInsertionAdapter<AloneCheckOneBean> __insertionAdapterOfAloneCheckOneBean;

  public AloneCheckOneDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAloneCheckOneBean = new EntityInsertionAdapter<AloneCheckOneBean>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a conflicting row, such as a duplicate key, throw rather than replace.
        // nullif(?, 0) on the twelfth placeholder stores a checkeId of 0 as NULL, while any other
        // value, e.g. 7, is stored unchanged.
        return "INSERT OR ABORT INTO `alone_check_one` (`id`,`name`,`code`,`level`,`parentId`,`ifSnftRisk`,`providerGuid`,`writeOffDays`,`sort`,`batchId`,`positionIds`,`checkeId`,`isCollection`) VALUES (?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AloneCheckOneBean value) {
        // Placeholder numbers follow the column list in createQuery, so a column change must be
        // made in both. Every nullable field binds NULL explicitly because the bind calls take no
        // null.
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
        if (value.getCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCode());
        }
        // level, parentId, providerGuid, writeOffDays and sort are boxed numbers: null binds NULL,
        // and anything else is widened to a long.
        if (value.getLevel() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getLevel());
        }
        if (value.getParentId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getParentId());
        }
        // ifSnftRisk has three states: null binds NULL, true binds 1 and false binds 0. The
        // readers keep NULL as null.
        final Integer _tmpifSnftRisk = value.getIfSnftRisk() == null ? null : (value.getIfSnftRisk() ? 1 : 0);
        if (_tmpifSnftRisk == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmpifSnftRisk);
        }
        if (value.getProviderGuid() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getProviderGuid());
        }
        if (value.getWriteOffDays() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getWriteOffDays());
        }
        if (value.getSort() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getSort());
        }
        if (value.getBatchId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getBatchId());
        }
        if (value.getPositionIds() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPositionIds());
        }
        // checkeId and isCollection are primitives and are bound without a null check;
        // isCollection becomes 1 or 0.
        stmt.bindLong(12, value.getCheckeId());
        stmt.bindLong(13, value.isCollection() ? 1 : 0);
      }
    };
  }

  /**
   * Returns the check items of batch id at level checkType whose parentId equals status, ordered
   * by sort, as an empty list when nothing matches. status is bound as text, and SQLite applies
   * the integer affinity of parentId before comparing, so ("B1", 2, "5") returns the level-2 items
   * of batch B1 under parent 5. A null id or status compares as NULL and matches nothing.
   */
  @Override
  public List<AloneCheckOneBean> queryCheckOnes(final String id, final int checkType, final String status) {
    // Under SQLite's ascending order, items whose sort is NULL come first.
    final String _sql = "SELECT * FROM alone_check_one WHERE batchId = ? AND level = ? AND parentId = ? ORDER BY sort";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex++;
    // checkType is bound as an integer against the level column, so 2 selects level-2 items.
    _statement.bindLong(_argIndex, checkType);
    _argIndex++;
    if (status == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, status);
    }
    _argIndex++;
    // Room throws here when this blocking read is made from inside a suspending transaction it
    // could not join, instead of letting the read run outside that transaction.
    __db.assertNotSuspendingTransaction();
    // The query runs synchronously on the caller's thread; false means the cursor is not first
    // copied into memory, and no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are resolved by name once, before the loop; a missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfIfSnftRisk = CursorUtil.getColumnIndexOrThrow(_cursor, "ifSnftRisk");
      final int _cursorIndexOfProviderGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "providerGuid");
      final int _cursorIndexOfWriteOffDays = CursorUtil.getColumnIndexOrThrow(_cursor, "writeOffDays");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "batchId");
      final int _cursorIndexOfPositionIds = CursorUtil.getColumnIndexOrThrow(_cursor, "positionIds");
      final int _cursorIndexOfCheckeId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkeId");
      final int _cursorIndexOfIsCollection = CursorUtil.getColumnIndexOrThrow(_cursor, "isCollection");
      // Pre-sized to the row count and returned even when empty, so callers get a list, not null.
      final List<AloneCheckOneBean> _result = new ArrayList<AloneCheckOneBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AloneCheckOneBean _item;
        final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
        final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
        final String _tmpCode = _cursor.isNull(_cursorIndexOfCode) ? null : _cursor.getString(_cursorIndexOfCode);
        // Nullable numeric columns go through isNull so that NULL stays null instead of reading as
        // 0.
        final Integer _tmpLevel = _cursor.isNull(_cursorIndexOfLevel) ? null : _cursor.getInt(_cursorIndexOfLevel);
        final Long _tmpParentId = _cursor.isNull(_cursorIndexOfParentId) ? null : _cursor.getLong(_cursorIndexOfParentId);
        // For ifSnftRisk, NULL stays null; otherwise any non-zero integer reads as true.
        final Boolean _tmpIfSnftRisk = _cursor.isNull(_cursorIndexOfIfSnftRisk) ? null : _cursor.getInt(_cursorIndexOfIfSnftRisk) != 0;
        final Integer _tmpProviderGuid = _cursor.isNull(_cursorIndexOfProviderGuid) ? null : _cursor.getInt(_cursorIndexOfProviderGuid);
        final Integer _tmpWriteOffDays = _cursor.isNull(_cursorIndexOfWriteOffDays) ? null : _cursor.getInt(_cursorIndexOfWriteOffDays);
        final Integer _tmpSort = _cursor.isNull(_cursorIndexOfSort) ? null : _cursor.getInt(_cursorIndexOfSort);
        final String _tmpBatchId = _cursor.isNull(_cursorIndexOfBatchId) ? null : _cursor.getString(_cursorIndexOfBatchId);
        final String _tmpPositionIds = _cursor.isNull(_cursorIndexOfPositionIds) ? null : _cursor.getString(_cursorIndexOfPositionIds);
        // checkeId is read without an isNull check, so a NULL cell reads as 0.
        final long _tmpCheckeId = _cursor.getLong(_cursorIndexOfCheckeId);
        // For isCollection, NULL or 0 reads as false and anything else as true.
        final boolean _tmpIsCollection = _cursor.getInt(_cursorIndexOfIsCollection) != 0;
        // The constructor takes the first twelve columns in order; isCollection is not among them
        // and is set right after.
        _item = new AloneCheckOneBean(_tmpId, _tmpName, _tmpCode, _tmpLevel, _tmpParentId, _tmpIfSnftRisk, _tmpProviderGuid, _tmpWriteOffDays, _tmpSort, _tmpBatchId, _tmpPositionIds, _tmpCheckeId);
        _item.setCollection(_tmpIsCollection);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closed and released in finally, so an exception while mapping still frees the cursor and
      // returns the query to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the items of batch id at level checkType whose positionIds text contains status
   * anywhere, ordered by sort. The test is a substring LIKE, so status "12" matches positionIds
   * "3,12,40". LIKE ignores case for ASCII letters and treats % or _ inside status as wildcards. A
   * null status makes the pattern NULL, so no row matches.
   */
  @Override
  public List<AloneCheckOneBean> queryPendingCheckOnes(final String id, final int checkType, final String status) {
    final String _sql = "SELECT * FROM alone_check_one WHERE batchId = ? AND level = ? AND positionIds LIKE '%' || ? || '%' ORDER BY sort";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex++;
    _statement.bindLong(_argIndex, checkType);
    _argIndex++;
    if (status == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, status);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfIfSnftRisk = CursorUtil.getColumnIndexOrThrow(_cursor, "ifSnftRisk");
      final int _cursorIndexOfProviderGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "providerGuid");
      final int _cursorIndexOfWriteOffDays = CursorUtil.getColumnIndexOrThrow(_cursor, "writeOffDays");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "batchId");
      final int _cursorIndexOfPositionIds = CursorUtil.getColumnIndexOrThrow(_cursor, "positionIds");
      final int _cursorIndexOfCheckeId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkeId");
      final int _cursorIndexOfIsCollection = CursorUtil.getColumnIndexOrThrow(_cursor, "isCollection");
      final List<AloneCheckOneBean> _result = new ArrayList<AloneCheckOneBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AloneCheckOneBean _item;
        final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
        final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
        final String _tmpCode = _cursor.isNull(_cursorIndexOfCode) ? null : _cursor.getString(_cursorIndexOfCode);
        final Integer _tmpLevel = _cursor.isNull(_cursorIndexOfLevel) ? null : _cursor.getInt(_cursorIndexOfLevel);
        final Long _tmpParentId = _cursor.isNull(_cursorIndexOfParentId) ? null : _cursor.getLong(_cursorIndexOfParentId);
        final Boolean _tmpIfSnftRisk = _cursor.isNull(_cursorIndexOfIfSnftRisk) ? null : _cursor.getInt(_cursorIndexOfIfSnftRisk) != 0;
        final Integer _tmpProviderGuid = _cursor.isNull(_cursorIndexOfProviderGuid) ? null : _cursor.getInt(_cursorIndexOfProviderGuid);
        final Integer _tmpWriteOffDays = _cursor.isNull(_cursorIndexOfWriteOffDays) ? null : _cursor.getInt(_cursorIndexOfWriteOffDays);
        final Integer _tmpSort = _cursor.isNull(_cursorIndexOfSort) ? null : _cursor.getInt(_cursorIndexOfSort);
        final String _tmpBatchId = _cursor.isNull(_cursorIndexOfBatchId) ? null : _cursor.getString(_cursorIndexOfBatchId);
        final String _tmpPositionIds = _cursor.isNull(_cursorIndexOfPositionIds) ? null : _cursor.getString(_cursorIndexOfPositionIds);
        final long _tmpCheckeId = _cursor.getLong(_cursorIndexOfCheckeId);
        final boolean _tmpIsCollection = _cursor.getInt(_cursorIndexOfIsCollection) != 0;
        _item = new AloneCheckOneBean(_tmpId, _tmpName, _tmpCode, _tmpLevel, _tmpParentId, _tmpIfSnftRisk, _tmpProviderGuid, _tmpWriteOffDays, _tmpSort, _tmpBatchId, _tmpPositionIds, _tmpCheckeId);
        _item.setCollection(_tmpIsCollection);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every item of batch id at level checkType regardless of parentId, ordered by sort; for
   * example, ("B1", 1) gives all level-1 items of B1. The list is empty, not null, when nothing
   * matches.
   */
  @Override
  public List<AloneCheckOneBean> queryCheckOnesByType(final String id, final int checkType) {
    final String _sql = "SELECT * FROM alone_check_one WHERE batchId = ? AND level = ? ORDER BY sort";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex++;
    _statement.bindLong(_argIndex, checkType);
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfIfSnftRisk = CursorUtil.getColumnIndexOrThrow(_cursor, "ifSnftRisk");
      final int _cursorIndexOfProviderGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "providerGuid");
      final int _cursorIndexOfWriteOffDays = CursorUtil.getColumnIndexOrThrow(_cursor, "writeOffDays");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "batchId");
      final int _cursorIndexOfPositionIds = CursorUtil.getColumnIndexOrThrow(_cursor, "positionIds");
      final int _cursorIndexOfCheckeId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkeId");
      final int _cursorIndexOfIsCollection = CursorUtil.getColumnIndexOrThrow(_cursor, "isCollection");
      final List<AloneCheckOneBean> _result = new ArrayList<AloneCheckOneBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AloneCheckOneBean _item;
        final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
        final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
        final String _tmpCode = _cursor.isNull(_cursorIndexOfCode) ? null : _cursor.getString(_cursorIndexOfCode);
        final Integer _tmpLevel = _cursor.isNull(_cursorIndexOfLevel) ? null : _cursor.getInt(_cursorIndexOfLevel);
        final Long _tmpParentId = _cursor.isNull(_cursorIndexOfParentId) ? null : _cursor.getLong(_cursorIndexOfParentId);
        final Boolean _tmpIfSnftRisk = _cursor.isNull(_cursorIndexOfIfSnftRisk) ? null : _cursor.getInt(_cursorIndexOfIfSnftRisk) != 0;
        final Integer _tmpProviderGuid = _cursor.isNull(_cursorIndexOfProviderGuid) ? null : _cursor.getInt(_cursorIndexOfProviderGuid);
        final Integer _tmpWriteOffDays = _cursor.isNull(_cursorIndexOfWriteOffDays) ? null : _cursor.getInt(_cursorIndexOfWriteOffDays);
        final Integer _tmpSort = _cursor.isNull(_cursorIndexOfSort) ? null : _cursor.getInt(_cursorIndexOfSort);
        final String _tmpBatchId = _cursor.isNull(_cursorIndexOfBatchId) ? null : _cursor.getString(_cursorIndexOfBatchId);
        final String _tmpPositionIds = _cursor.isNull(_cursorIndexOfPositionIds) ? null : _cursor.getString(_cursorIndexOfPositionIds);
        final long _tmpCheckeId = _cursor.getLong(_cursorIndexOfCheckeId);
        final boolean _tmpIsCollection = _cursor.getInt(_cursorIndexOfIsCollection) != 0;
        _item = new AloneCheckOneBean(_tmpId, _tmpName, _tmpCode, _tmpLevel, _tmpParentId, _tmpIfSnftRisk, _tmpProviderGuid, _tmpWriteOffDays, _tmpSort, _tmpBatchId, _tmpPositionIds, _tmpCheckeId);
        _item.setCollection(_tmpIsCollection);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one item by id and returns null when no row has that id. LIMIT 1 and moveToFirst keep
   * only the first row if several share it.
   */
  @Override
  public AloneCheckOneBean findCheckOne(final String id) {
    final String _sql = "SELECT * FROM alone_check_one WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfIfSnftRisk = CursorUtil.getColumnIndexOrThrow(_cursor, "ifSnftRisk");
      final int _cursorIndexOfProviderGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "providerGuid");
      final int _cursorIndexOfWriteOffDays = CursorUtil.getColumnIndexOrThrow(_cursor, "writeOffDays");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "batchId");
      final int _cursorIndexOfPositionIds = CursorUtil.getColumnIndexOrThrow(_cursor, "positionIds");
      final int _cursorIndexOfCheckeId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkeId");
      final int _cursorIndexOfIsCollection = CursorUtil.getColumnIndexOrThrow(_cursor, "isCollection");
      final AloneCheckOneBean _result;
      // moveToFirst is false on an empty cursor, which leads to the null branch below.
      if (_cursor.moveToFirst()) {
        final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
        final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
        final String _tmpCode = _cursor.isNull(_cursorIndexOfCode) ? null : _cursor.getString(_cursorIndexOfCode);
        final Integer _tmpLevel = _cursor.isNull(_cursorIndexOfLevel) ? null : _cursor.getInt(_cursorIndexOfLevel);
        final Long _tmpParentId = _cursor.isNull(_cursorIndexOfParentId) ? null : _cursor.getLong(_cursorIndexOfParentId);
        final Boolean _tmpIfSnftRisk = _cursor.isNull(_cursorIndexOfIfSnftRisk) ? null : _cursor.getInt(_cursorIndexOfIfSnftRisk) != 0;
        final Integer _tmpProviderGuid = _cursor.isNull(_cursorIndexOfProviderGuid) ? null : _cursor.getInt(_cursorIndexOfProviderGuid);
        final Integer _tmpWriteOffDays = _cursor.isNull(_cursorIndexOfWriteOffDays) ? null : _cursor.getInt(_cursorIndexOfWriteOffDays);
        final Integer _tmpSort = _cursor.isNull(_cursorIndexOfSort) ? null : _cursor.getInt(_cursorIndexOfSort);
        final String _tmpBatchId = _cursor.isNull(_cursorIndexOfBatchId) ? null : _cursor.getString(_cursorIndexOfBatchId);
        final String _tmpPositionIds = _cursor.isNull(_cursorIndexOfPositionIds) ? null : _cursor.getString(_cursorIndexOfPositionIds);
        final long _tmpCheckeId = _cursor.getLong(_cursorIndexOfCheckeId);
        final boolean _tmpIsCollection = _cursor.getInt(_cursorIndexOfIsCollection) != 0;
        // Built from the same twelve values as in the list readers, with isCollection set
        // afterwards.
        _result = new AloneCheckOneBean(_tmpId, _tmpName, _tmpCode, _tmpLevel, _tmpParentId, _tmpIfSnftRisk, _tmpProviderGuid, _tmpWriteOffDays, _tmpSort, _tmpBatchId, _tmpPositionIds, _tmpCheckeId);
        _result.setCollection(_tmpIsCollection);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Inserts the whole list in one transaction. If any bean conflicts, the insert throws, nothing
   * from the list is kept and the exception reaches the caller. An empty list commits with no rows
   * written.
   */
  @Override
  public Object saveCheckOnes(final List<AloneCheckOneBean> checkOnes, final Continuation<? super Unit> $completion) {
    // Passing true as the transaction flag lets Room run this write on its transaction dispatcher.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Begin, success mark and end run on the thread executing the callable, so the whole list
        // shares one transaction.
        __db.beginTransaction();
        try {
          __insertionAdapterOfAloneCheckOneBean.insert(checkOnes);
          // Reached only if every insert succeeded; without it, endTransaction rolls everything
          // back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
                } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Deletes every check item whose batchId equals id, at every level of that batch. No match is
   * not an error, and a null id deletes nothing.
   */
  @Override
  public Object deleteCheckOnes(final String id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final String _sql = "DELETE FROM alone_check_one WHERE batchId = ?";
        // Compiled fresh on each call inside the callable, and bound before the transaction
        // begins.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        _argIndex++;
__db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          // Marks success only after the delete has run; an exception skips this line, so
          // endTransaction rolls back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
                } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Empty because the boxed Boolean ifSnftRisk and every other field map to plain SQLite values,
   * so no type converter is used.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
