/*
 * Stores version and url strings keyed by stageCode in the alone_employee_msg table.
 * insertEmployeeMsg adds a row, while deleteEmployeeMsg and updateEmployeeMsg both remove rows by
 * stageCode, one from a plain string and the other from a bean. findEmployeeMsg reads back the
 * first match. Every write runs through CoroutinesRoom.execute inside a begin, mark-successful and
 * end transaction. The read binds its argument on the caller's thread before running the query
 * through CoroutinesRoom.execute.
 */
package app.alone.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.brireno.librarydb.bean.alone.AloneEmployeeMsgBean;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class AloneEmployeeMsgDaoImpl implements AloneEmployeeMsgDao {
  private final RoomDatabase db;

  /**
   * Binds version, stageCode and url to positions 1 to 3 of the INSERT, in that order.
   */
  private final EntityInsertionAdapter<AloneEmployeeMsgBean> __insertionAdapterOfAloneEmployeeMsgBean;

  /**
   * Picks rows by the bean's stageCode alone; the version and url it carries play no part in which
   * rows are removed.
   */
  private final EntityDeletionOrUpdateAdapter<AloneEmployeeMsgBean> __deletionAdapterOfAloneEmployeeMsgBean;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByStage;

  public AloneEmployeeMsgDaoImpl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfAloneEmployeeMsgBean = new EntityInsertionAdapter<AloneEmployeeMsgBean>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT: a constraint conflict throws, setTransactionSuccessful is skipped and the
        // insert is rolled back.
        return "INSERT OR ABORT INTO `alone_employee_msg` (`version`,`stageCode`,`url`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AloneEmployeeMsgBean value) {
        if (value.getVersion() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getVersion());
        }
        if (value.getStageCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStageCode());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUrl());
        }
      }
    };
    this.__deletionAdapterOfAloneEmployeeMsgBean = new EntityDeletionOrUpdateAdapter<AloneEmployeeMsgBean>(__db) {
      @Override
      public String createQuery() {
        // Binding NULL here matches nothing, because stageCode = NULL is never true in SQL.
        return "DELETE FROM `alone_employee_msg` WHERE `stageCode` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AloneEmployeeMsgBean value) {
        if (value.getStageCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getStageCode());
        }
      }
    };
    this.__preparedStmtOfDeleteByStage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same delete as the bean adapter, but bound from a plain string so callers can delete
        // without building a bean.
        final String _query = "DELETE FROM alone_employee_msg WHERE stageCode = ?";
        return _query;
      }
    };
  }

  /**
   * No converters are needed, since all three columns are plain strings.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object deleteEmployeeMsg(final String stageCode, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired per call and released in finally after endTransaction, so it is returned even
        // when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByStage.acquire();
        if (stageCode == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, stageCode);
        }
        db.beginTransaction();
        try {
          // The deleted-row count is dropped; deleting a stage that has no rows still succeeds.
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          __preparedStmtOfDeleteByStage.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object insertEmployeeMsg(final AloneEmployeeMsgBean employeeMsg,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // Nothing here clears earlier rows for the same stage; whether a second insert for a
          // stage conflicts depends on the table's constraints.
          __insertionAdapterOfAloneEmployeeMsgBean.insert(employeeMsg);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  // Removes the row whose stageCode matches the given bean.
  @Override
  public Object updateEmployeeMsg(final AloneEmployeeMsgBean employeeMsg,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // handle returns the number of rows removed, which is discarded.
          __deletionAdapterOfAloneEmployeeMsgBean.handle(employeeMsg);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object findEmployeeMsg(final String stageCode,
      Continuation<? super AloneEmployeeMsgBean> continuation) {
    // LIMIT 1 stops after the first match; with no match the method returns null.
    final String _sql = "SELECT * FROM alone_employee_msg WHERE stageCode =?  LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (stageCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stageCode);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<AloneEmployeeMsgBean>() {
      @Override
      public AloneEmployeeMsgBean call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Columns are resolved by name, so the mapping holds for any column order; a missing
          // column throws.
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final AloneEmployeeMsgBean _result;
          if(_cursor.moveToFirst()) {
            final String _tmpVersion;
            if (_cursor.isNull(_cursorIndexOfVersion)) {
              _tmpVersion = null;
            } else {
              _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
            }
            final String _tmpStageCode;
            if (_cursor.isNull(_cursorIndexOfStageCode)) {
              _tmpStageCode = null;
            } else {
              _tmpStageCode = _cursor.getString(_cursorIndexOfStageCode);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            // Constructor order is version, stageCode, url, matching the insert binding order.
            _result = new AloneEmployeeMsgBean(_tmpVersion,_tmpStageCode,_tmpUrl);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Cursor and pooled query are both freed here on success or failure.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
