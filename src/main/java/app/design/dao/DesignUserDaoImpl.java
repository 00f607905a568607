/*
 * Implements Room data access for the `design_user` table: it inserts a list of beans, deletes
 * rows by stage code, and reads rows matching a stage code and type. Each method wraps its
 * database work in a Callable. It passes that Callable and the caller's Continuation to
 * CoroutinesRoom.execute, so the work runs as a suspending call. The two write methods open an
 * explicit transaction around their statement. Every prepared statement or cursor is acquired
 * inside the method and released in a finally block, so a failure does not leak it.
 */
package app.design.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;

import com.brireno.librarydb.bean.design.DesignUserBean;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DesignUserDaoImpl implements DesignUserDao {
  // The database that every statement, query and transaction in this class runs against.
  private final RoomDatabase __db;

  // Builds and binds the insert statement for each bean passed to insert().
  private final EntityInsertionAdapter<DesignUserBean> __insertionAdapterOfDesignUserBean;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByStage;

  public DesignUserDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDesignUserBean = new EntityInsertionAdapter<DesignUserBean>(__db) {
      @Override
      public String createQuery() {
        // `nullif(?, 0)` turns an id of 0 into NULL, so SQLite assigns a new row id. For example,
        // a bean with id 0 gets a generated id, while a bean with id 5 is written as row 5.
        // Because of OR ABORT, a key conflict throws instead of replacing the row.
        return "INSERT OR ABORT INTO `design_user` (`id`,`userId`,`userCode`,`username`,`position`,`type`,`stageCode`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DesignUserBean value) {
        stmt.bindLong(1, value.getId());
        // Each nullable string column binds NULL when its getter returns null, so a null field is
        // stored as SQL NULL.
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getUserCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserCode());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUsername());
        }
        if (value.getPosition() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPosition());
        }
        // type is read as a primitive, so it is always bound as a number.
        stmt.bindLong(6, value.getType());
        if (value.getStageCode() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStageCode());
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<DesignUserBean>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `design_user` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DesignUserBean value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // A single reusable delete statement; deleteByStage must acquire it before binding and release
    // it afterwards.
    this.__preparedStmtOfDeleteByStage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM design_user WHERE stageCode = ? ";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final List<DesignUserBean> designUserBean,
      Continuation<? super Unit> continuation) {
    // The true flag tells Room the work is a write transaction. The caller suspends until call()
    // returns.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // All beans go in one transaction. If any row throws, setTransactionSuccessful is
          // skipped and endTransaction rolls back the whole list.
          __insertionAdapterOfDesignUserBean.insert(designUserBean);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteByStage(final String stageCode, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByStage.acquire();
        // A null stage code binds NULL. In SQL, `stageCode = NULL` never matches, so that call
        // deletes no rows.
        if (stageCode == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, stageCode);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // endTransaction runs before the statement is released, so the shared statement is
          // returned even when the delete throws.
          __db.endTransaction();
          __preparedStmtOfDeleteByStage.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getByStageAndType(final String stageCode, final int type,
      Continuation<? super List<DesignUserBean>> continuation) {
    final String _sql = "SELECT * FROM design_user WHERE stageCode =? AND type =?";
    // The query is built and bound with its 2 arguments before execute runs. The Callable only
    // reads the result.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (stageCode == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, stageCode);
    }
    _statement.bindLong(2, type);
    // The cancellation signal lets cancelling the coroutine stop the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DesignUserBean>>() {
      @Override
      public List<DesignUserBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once by name, before the row loop. A missing column
          // throws at this point rather than returning bad data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfUserCode = CursorUtil.getColumnIndexOrThrow(_cursor, "userCode");
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          // The list is sized from the row count. No matching rows gives an empty list, not null.
          final List<DesignUserBean> _result = new ArrayList<DesignUserBean>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpUserCode;
            if (_cursor.isNull(_cursorIndexOfUserCode)) {
              _tmpUserCode = null;
            } else {
              _tmpUserCode = _cursor.getString(_cursorIndexOfUserCode);
            }
            final String _tmpUsername;
            if (_cursor.isNull(_cursorIndexOfUsername)) {
              _tmpUsername = null;
            } else {
              _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
            }
            final String _tmpPosition;
            if (_cursor.isNull(_cursorIndexOfPosition)) {
              _tmpPosition = null;
            } else {
              _tmpPosition = _cursor.getString(_cursorIndexOfPosition);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpStageCode;
            if (_cursor.isNull(_cursorIndexOfStageCode)) {
              _tmpStageCode = null;
            } else {
              _tmpStageCode = _cursor.getString(_cursorIndexOfStageCode);
            }
            // The constructor takes no id, so the row id is set on the bean separately afterwards.
            final DesignUserBean _item = new DesignUserBean(_tmpUserId,_tmpUserCode,_tmpUsername,_tmpPosition,_tmpType,_tmpStageCode);
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Closing the cursor and releasing the query in finally frees both even if mapping a row
          // throws.
          _statement.release();
        }
      }
    }, continuation);
  }

  // The table needs no type converters, so this returns an empty list.
  public static List<java.lang.Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
