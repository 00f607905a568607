/*
 * Keeps ProcessModifyBean rows (userId, stageCode, draftJson and an id) in a Room database. Rows
 * are added one at a time and can be counted or listed by a pair of keys. Every row with a given
 * id can be removed. All methods except clearModifies are suspend-style calls through
 * CoroutinesRoom.execute; clearModifies runs on the calling thread. Both removal methods share one
 * compiled DELETE statement, acquiring it, binding the id and releasing it only after the
 * transaction ends. Reads bind into a pooled query and release it and the cursor in a finally
 * block.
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

import com.brireno.librarydb.bean.process.ProcessModifyBean;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ProcessModifyBeanDaoImpl implements ProcessModifyDao {
  private final RoomDatabase db;

  // Insert uses INSERT OR ABORT, so a row that breaks a table constraint makes insertModify throw
  // and its transaction roll back.
  private final EntityInsertionAdapter<ProcessModifyBean> insertionAdapter;

  // Shared by clearModifies and deleteModifies; only one caller may hold it between acquire and
  // release.
  private final SharedSQLiteStatement deleteStatement;

  public ProcessModifyBeanDaoImpl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapter = new EntityInsertionAdapter<ProcessModifyBean>(db) {
      @Override
      public String createQuery() {
        // Column order is userId, stageCode, draftJson, id, and the bind indices below follow it.
        return "INSERT OR ABORT INTO `ProcessModifyBean` (`userId`,`stageCode`,`draftJson`,`id`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProcessModifyBean value) {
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
    this.deleteStatement = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "delete from ProcessModifyBean where id =?";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object countModifies(final String userId, final String id,
      Continuation<? super Integer> continuation) {
    // count(*) always yields exactly one row, so the result is 0 rather than null when nothing
    // matches. A null userId or id binds NULL, matches no row and gives 0.
    final String _sql = "SELECT count(*) from ProcessModifyBean where userId =? and id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final Integer _result;
          // The null branches guard the general single-value read, but a count row always holds a
          // number.
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public void clearModifies(String id) {
    // Fails fast if this blocking call is made inside a suspending Room transaction.
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteStatement.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    // The delete is committed only if executeUpdateDelete returns; an exception skips
    // setTransactionSuccessful and endTransaction rolls the delete back.
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      // Released in the finally block so a failed delete still returns the shared statement.
      deleteStatement.release(_stmt);
    }
  }

  @Override
  public Object countModifiesByUser(final String userId, final String stageCode,
      Continuation<? super Integer> continuation) {
    // Counts by user and stage rather than by id; countModifies narrows by id instead of
    // stageCode.
    final String _sql = "SELECT count(*) from ProcessModifyBean where userId =? and stageCode=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (stageCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stageCode);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteModifies(final String id, Continuation<? super Unit> continuation) {
    // Same deletion as clearModifies, but run through Room's transaction executor as a suspend
    // call.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = deleteStatement.acquire();
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          deleteStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object findModifies(final String userId, final String stageCode,
      Continuation<? super List<ProcessModifyBean>> continuation) {
    // Returns every row for the user and stage. With no ORDER BY, the order is whatever SQLite
    // returns; a null argument yields an empty list.
    final String _sql = "SELECT * from ProcessModifyBean where userId =? and stageCode=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (stageCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stageCode);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<ProcessModifyBean>>() {
      @Override
      public List<ProcessModifyBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Columns are resolved by name, so the query's SELECT * column order does not matter.
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfDraftJson = CursorUtil.getColumnIndexOrThrow(_cursor, "draftJson");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final List<ProcessModifyBean> _result = new ArrayList<ProcessModifyBean>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ProcessModifyBean _item;
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpStageCode;
            if (_cursor.isNull(_cursorIndexOfStageCode)) {
              _tmpStageCode = null;
            } else {
              _tmpStageCode = _cursor.getString(_cursorIndexOfStageCode);
            }
            final String _tmpDraftJson;
            if (_cursor.isNull(_cursorIndexOfDraftJson)) {
              _tmpDraftJson = null;
            } else {
              _tmpDraftJson = _cursor.getString(_cursorIndexOfDraftJson);
            }
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            // Constructor order is userId, stageCode, draftJson, id, not the cursor's column
            // order.
            _item = new ProcessModifyBean(_tmpUserId,_tmpStageCode,_tmpDraftJson,_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertModify(final ProcessModifyBean bean,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If insert throws, the transaction is not marked successful and endTransaction rolls it
        // back.
        db.beginTransaction();
        try {
          insertionAdapter.insert(bean);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }
}
