/*
 * Stores and reads rows of the TemplateModifyBean table through Room, with each operation exposed
 * as a suspending call. Writes run through CoroutinesRoom.execute with the transaction flag set
 * and wrap their statement in an explicit transaction, so a failure before
 * setTransactionSuccessful commits nothing. Reads bind their arguments on the calling thread, run
 * the query on Room's executor with a cancellation signal, and map each row into a new bean by
 * column name. Each read releases its pooled statement in a finally block after closing the
 * cursor.
 */
package app.template.dao;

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
import com.brireno.librarydb.bean.template.TemplateModifyBean;

/**
 * Room DAO implementation for the TemplateModifyBean table: handlings of template problems recorded
 * offline, waiting to be uploaded.
 */
public final class TemplateModifyDaoImpl implements TemplateModifyDao {
  /**
   * The database that every operation runs against; it supplies the transactions, compiled
   * statements and query executor.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by insert. Under the REPLACE rule, any stored row
   * that clashes on a unique or primary key is removed and the new bean is written in its place.
   */
  private final EntityInsertionAdapter<TemplateModifyBean> __insertionAdapterOfTemplateModifyBeanReplace;

  public TemplateModifyDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // The column list and the bind order below must match: parameters 1 to 4 are userId,
    // stageCode, draftJson and id.
    this.__insertionAdapterOfTemplateModifyBeanReplace = new EntityInsertionAdapter<TemplateModifyBean>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `TemplateModifyBean` (`userId`,`stageCode`,`draftJson`,`id`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TemplateModifyBean value) {
        // Each nullable field binds SQL NULL when it is null, rather than passing null to
        // bindString.
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getStageCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStageCode());
        }
        if (value.getDraftJson() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDraftJson());
        }
        if (value.getId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getId());
        }
      }
    };
  }

  /**
   * Saves one bean, replacing any clashing row. setTransactionSuccessful is reached only if the
   * adapter's insert returns, so an exception ends the transaction without a commit.
   */
  @Override
  public Object insert(final TemplateModifyBean bean, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfTemplateModifyBeanReplace.insert(bean);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
                } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Deletes the row with the given id, compiling the SQL anew on each call. A null id binds NULL,
   * and because id = NULL is never true in SQL, it deletes nothing rather than rows whose id is
   * null.
   */
  @Override
  public Object deleteById(final String id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final String _sql = "DELETE FROM TemplateModifyBean WHERE id = ?";
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        _argIndex++;
// The transaction opens after binding, so it covers only executeUpdateDelete. The affected-row
// count that call returns is dropped.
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

  /**
   * Returns the row with this id, or null when none matches. LIMIT 1 keeps a single row even if
   * ids repeat. A null id matches nothing, as in deleteById.
   */
  @Override
  public Object getById(final String id, final Continuation<? super TemplateModifyBean> $completion) {
    final String _sql = "SELECT * FROM TemplateModifyBean WHERE id = ? LIMIT 1";
    // Taken from Room's shared pool with one argument slot. The finally block in call gives it
    // back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex++;
    // Lets Room cancel the running SQLite query when the awaiting coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<TemplateModifyBean>() {
      @Override
      public TemplateModifyBean call() throws Exception {
        // The cursor is read directly, without first being copied into memory.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are located by name because SELECT * fixes no order. A missing column throws
          // instead of reading the wrong field.
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfDraftJson = CursorUtil.getColumnIndexOrThrow(_cursor, "draftJson");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final TemplateModifyBean _result;
          if (_cursor.moveToFirst()) {
            // A NULL column becomes a null field, so the bean can hold null in any of its four
            // values.
            final String _tmpUserId = _cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId);
            final String _tmpStageCode = _cursor.isNull(_cursorIndexOfStageCode) ? null : _cursor.getString(_cursorIndexOfStageCode);
            final String _tmpDraftJson = _cursor.isNull(_cursorIndexOfDraftJson) ? null : _cursor.getString(_cursorIndexOfDraftJson);
            final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
            _result = new TemplateModifyBean(_tmpUserId, _tmpStageCode, _tmpDraftJson, _tmpId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Lists every row for one user and stage code, in the order SQLite returns them. No match gives
   * an empty list, never null. A null argument binds NULL and so matches no rows.
   */
  @Override
  public Object getModifies(final String userId, final String stageCode, final Continuation<? super List<TemplateModifyBean>> $completion) {
    final String _sql = "SELECT * FROM TemplateModifyBean WHERE userId = ? AND stageCode = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex++;
    if (stageCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stageCode);
    }
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TemplateModifyBean>>() {
      @Override
      public List<TemplateModifyBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfDraftJson = CursorUtil.getColumnIndexOrThrow(_cursor, "draftJson");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // Sized to the row count, so adding each mapped row does not grow the array.
          final List<TemplateModifyBean> _result = new ArrayList<TemplateModifyBean>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TemplateModifyBean _item;
            final String _tmpUserId = _cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId);
            final String _tmpStageCode = _cursor.isNull(_cursorIndexOfStageCode) ? null : _cursor.getString(_cursorIndexOfStageCode);
            final String _tmpDraftJson = _cursor.isNull(_cursorIndexOfDraftJson) ? null : _cursor.getString(_cursorIndexOfDraftJson);
            final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
            _item = new TemplateModifyBean(_tmpUserId, _tmpStageCode, _tmpDraftJson, _tmpId);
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

  /**
   * Counts the rows that getModifies would return for the same arguments, without loading them.
   * With 3 matching rows, the single result row holds 3.
   */
  @Override
  public Object countModified(final String userId, final String stageCode, final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT count(*) FROM TemplateModifyBean WHERE userId = ? AND stageCode = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex++;
    if (stageCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stageCode);
    }
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // count(*) yields exactly one non-null row, so the 0 fallbacks only guard the cursor
          // API.
          if (_cursor.moveToFirst()) {
            _result = _cursor.isNull(0) ? 0 : _cursor.getInt(0);
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Lists type converters that must be handed to Room from outside. All of this table's columns
   * are Strings, so none are listed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
