/*
 * Stores ProcessCheckItem objects as rows of one table through Room. Each row holds a flag, a
 * name, a parent id, check info converted to text, and an id. Rows are read back either singly by
 * id or as all children of a parent id, with check info parsed back through the same converter
 * instance. All four operations are suspend calls run by CoroutinesRoom. The writes, clearItems
 * and insertItems, each run in a transaction, and the reads return null or an empty list when
 * nothing matches.
 */
package process.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brireno.librarydb.bean.convert.ProcessCheckInfoConvert;
import com.brireno.librarydb.bean.process.ProcessCheckInfo;
import com.brireno.librarydb.bean.process.ProcessCheckItem;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class ProcessCheckItemDaoImpl implements ProcessCheckItemDao {
  private final RoomDatabase database;

  /**
   * Holds the INSERT that Room compiles once and reuses for every item, whether one item or a
   * whole list is inserted.
   */
  private final EntityInsertionAdapter<ProcessCheckItem> insertionAdapter;

  /**
   * A single converter instance both serializes check info on insert and parses it on read, so the
   * two sides agree on the text form.
   */
  private final ProcessCheckInfoConvert checkInfoConverter = new ProcessCheckInfoConvert();

  /**
   * A reusable DELETE with no WHERE clause, used by clearItems to empty the table.
   */
  private final SharedSQLiteStatement deleteAdapter;

  public ProcessCheckItemDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<ProcessCheckItem>(database) {
      @Override
      public String createQuery() {
        // OR ABORT makes a conflicting row throw instead of replacing the existing one. Unlike the
        // flow table, id has no nullif, so it is stored exactly as given, including NULL.
        return "INSERT OR ABORT INTO `ProcessCheckItem` (`ifLast`,`name`,`parentId`,`checkInfo`,`id`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProcessCheckItem value) {
        // ifLast is stored as 1 for true and 0 for false; the readers map any non-zero value back
        // to true.
        final int _tmp = value.getIfLast() ? 1 : 0;
        stmt.bindLong(1, _tmp);
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getParentId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getParentId());
        }
        // Check info is turned into one text column by the converter, and a null result is bound
        // as NULL.
        final String _tmp_1 = checkInfoConverter.objectToString(value.getCheckInfo());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        if (value.getId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getId());
        }
      }
    };
    this.deleteAdapter = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "Delete from  ProcessCheckItem ";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list, because the only converter this class uses is created here as a field.
   */
  public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

  /**
   * Removes every row in one transaction. The acquired statement is released in finally, even when
   * the delete throws.
   */
  @Override
  public Object clearItems(Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = deleteAdapter.acquire();
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          deleteAdapter.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Inserts the whole list in one transaction, so a conflict on any item rolls back the items
   * inserted before it and nothing is stored.
   */
  @Override
  public Object insertItems(final List<ProcessCheckItem> list,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          insertionAdapter.insert(list);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Returns the first row whose id equals the argument, or null if none matches. A null id is
   * bound as NULL, and `id = NULL` is never true, so a null id always yields null.
   */
  @Override
  public Object findItem(final String id, Continuation<? super ProcessCheckItem> continuation) {
    final String _sql = "select * from  ProcessCheckItem where id = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // The signal is passed to execute, so cancelling the coroutine can cancel this work.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<ProcessCheckItem>() {
      @Override
      public ProcessCheckItem call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfIfLast = CursorUtil.getColumnIndexOrThrow(_cursor, "ifLast");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
          final int _cursorIndexOfCheckInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "checkInfo");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final ProcessCheckItem _result;
          // An empty cursor makes moveToFirst return false, which leads to the null result.
          if(_cursor.moveToFirst()) {
            final boolean _tmpIfLast;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIfLast);
            _tmpIfLast = _tmp != 0;
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpParentId;
            if (_cursor.isNull(_cursorIndexOfParentId)) {
              _tmpParentId = null;
            } else {
              _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
            }
            final ProcessCheckInfo _tmpCheckInfo;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCheckInfo)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCheckInfo);
            }
            // The converter receives null when the column is NULL; what it returns in that case is
            // up to the converter.
            _tmpCheckInfo = checkInfoConverter.stringToObject(_tmp_1);
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            // The arguments must follow the order the entity expects: flag, name, parentId,
            // checkInfo, id.
            _result = new ProcessCheckItem(_tmpIfLast,_tmpName,_tmpParentId,_tmpCheckInfo,_tmpId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query released even if mapping throws, so neither
          // may be used after this point.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Returns every row whose parentId equals the argument, or an empty list. Rows whose parentId is
   * NULL are never returned, even when the argument is null, because `= NULL` is never true in
   * SQL.
   */
  @Override
  public Object findItems(final String parentId,
      Continuation<? super List<ProcessCheckItem>> continuation) {
    final String _sql = "select * from  ProcessCheckItem where parentId = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (parentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parentId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<ProcessCheckItem>>() {
      @Override
      public List<ProcessCheckItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfIfLast = CursorUtil.getColumnIndexOrThrow(_cursor, "ifLast");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
          final int _cursorIndexOfCheckInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "checkInfo");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // The list is sized to the cursor's row count before the loop, so adding rows never
          // grows it.
          final List<ProcessCheckItem> _result = new ArrayList<ProcessCheckItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ProcessCheckItem _item;
            final boolean _tmpIfLast;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIfLast);
            // Any non-zero stored flag reads as true.
            _tmpIfLast = _tmp != 0;
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpParentId;
            if (_cursor.isNull(_cursorIndexOfParentId)) {
              _tmpParentId = null;
            } else {
              _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
            }
            final ProcessCheckInfo _tmpCheckInfo;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCheckInfo)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCheckInfo);
            }
            _tmpCheckInfo = checkInfoConverter.stringToObject(_tmp_1);
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            // Each row becomes a new item built in the same constructor order as in findItem, and
            // items are added in cursor order.
            _item = new ProcessCheckItem(_tmpIfLast,_tmpName,_tmpParentId,_tmpCheckInfo,_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cleanup matches findItem: the cursor is closed and the query object returned to
          // the pool, even when mapping throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
