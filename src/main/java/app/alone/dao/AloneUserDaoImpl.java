/*
 * Maps AloneUserBean objects to and from the alone_user table through Room. The constructor builds
 * one insertion adapter whose SQL and bind order must match column for column, and saveUsers
 * reuses it for whole lists. findUser and queryUsers block on the caller's thread: they bind their
 * arguments, read every column by name and turn each row back into a bean. saveUsers and
 * deleteUsers run as suspending calls inside a Room transaction. Each query path releases its
 * cursor and statement in finally, so a failure while reading rows does not leak them.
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
import com.brireno.librarydb.bean.alone.AloneUserBean;

/**
 * Room DAO implementation for the alone_user table: the users of an offline batch.
 */
public final class AloneUserDaoImpl implements AloneUserDao {
  /**
   * The database that every statement and transaction in this class runs against.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by every saveUsers call.
   */
  private final EntityInsertionAdapter<AloneUserBean> __insertionAdapterOfAloneUserBean;

  public AloneUserDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAloneUserBean = new EntityInsertionAdapter<AloneUserBean>(__db) {
      @Override
      public String createQuery() {
        // Nine placeholders: positions 1 to 8 are the bean's columns in the listed order, and 9 is
        // the id wrapped in nullif, so an id of 0 is written as NULL instead of 0. OR ABORT makes
        // a constraint conflict throw instead of replacing or skipping the row.
        return "INSERT OR ABORT INTO `alone_user` (`orgId`,`orgName`,`providerGuid`,`realName`,`userId`,`userCode`,`roleType`,`batchId`,`id`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AloneUserBean value) {
        // Each nullable field binds SQL NULL when absent. Positions must follow the column list in
        // createQuery, so adding a column means changing both places.
        if (value.getOrgId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOrgId());
        }
        if (value.getOrgName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOrgName());
        }
        if (value.getProviderGuid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProviderGuid());
        }
        if (value.getRealName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRealName());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUserId());
        }
        if (value.getUserCode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUserCode());
        }
        if (value.getRoleType() == null) {
          stmt.bindNull(7);
        } else {
          // roleType is an Integer, unboxed and widened to long here; for example 2 is stored as
          // the integer 2.
          stmt.bindLong(7, value.getRoleType());
        }
        if (value.getBatchId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBatchId());
        }
        // id is a primitive long and needs no null check; a value of 0 reaches nullif and becomes
        // NULL.
        stmt.bindLong(9, value.getId());
      }
    };
  }

  @Override
  public AloneUserBean findUser(final String account, final String password) {
    // LIMIT 1 ends the read at the first match, so if several rows share userId and batchId,
    // SQLite decides which one comes back.
    final String _sql = "SELECT * FROM alone_user WHERE userId = ? AND batchId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // account fills the userId placeholder and password fills the batchId placeholder, in that
    // order. A null binds NULL, and since = NULL is never true in SQL, such a lookup finds no row.
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    _argIndex++;
    if (password == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, password);
    }
    _argIndex++;
    // Room check that throws if this blocking read is made from within a suspending transaction's
    // context.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name rather than position, and a column absent from the result
      // throws IllegalArgumentException before any row is read.
      final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgId");
      final int _cursorIndexOfOrgName = CursorUtil.getColumnIndexOrThrow(_cursor, "orgName");
      final int _cursorIndexOfProviderGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "providerGuid");
      final int _cursorIndexOfRealName = CursorUtil.getColumnIndexOrThrow(_cursor, "realName");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfUserCode = CursorUtil.getColumnIndexOrThrow(_cursor, "userCode");
      final int _cursorIndexOfRoleType = CursorUtil.getColumnIndexOrThrow(_cursor, "roleType");
      final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "batchId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final AloneUserBean _result;
      // Only the first row is read. With no row the method returns null, so callers must treat a
      // failed lookup as null, not as an exception.
      if (_cursor.moveToFirst()) {
        final String _tmpOrgId = _cursor.isNull(_cursorIndexOfOrgId) ? null : _cursor.getString(_cursorIndexOfOrgId);
        final String _tmpOrgName = _cursor.isNull(_cursorIndexOfOrgName) ? null : _cursor.getString(_cursorIndexOfOrgName);
        final String _tmpProviderGuid = _cursor.isNull(_cursorIndexOfProviderGuid) ? null : _cursor.getString(_cursorIndexOfProviderGuid);
        final String _tmpRealName = _cursor.isNull(_cursorIndexOfRealName) ? null : _cursor.getString(_cursorIndexOfRealName);
        final String _tmpUserId = _cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId);
        final String _tmpUserCode = _cursor.isNull(_cursorIndexOfUserCode) ? null : _cursor.getString(_cursorIndexOfUserCode);
        final Integer _tmpRoleType = _cursor.isNull(_cursorIndexOfRoleType) ? null : _cursor.getInt(_cursorIndexOfRoleType);
        final String _tmpBatchId = _cursor.isNull(_cursorIndexOfBatchId) ? null : _cursor.getString(_cursorIndexOfBatchId);
        // id is read without an isNull check, unlike the other columns.
        final long _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result = new AloneUserBean(_tmpOrgId, _tmpOrgName, _tmpProviderGuid, _tmpRealName, _tmpUserId, _tmpUserCode, _tmpRoleType, _tmpBatchId, _tmpId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object saveUsers(final List<AloneUserBean> users, final Continuation<? super Unit> $completion) {
    // true runs the callable on Room's transaction executor; the returned Object is what the
    // suspending caller resumes with.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The whole list goes in one transaction. If any insert aborts, setTransactionSuccessful
        // is skipped and endTransaction rolls back every row from this call.
        __db.beginTransaction();
        try {
          __insertionAdapterOfAloneUserBean.insert(users);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
                } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteUsers(final String id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Removes every row of the given batch; a null id deletes nothing, since batchId = NULL
        // matches no row.
        final String _sql = "DELETE FROM alone_user WHERE batchId = ?";
        // Compiled again on each call and bound before the transaction starts.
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
          // The affected-row count is dropped; callers learn only that the call finished.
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
  public List<AloneUserBean> queryUsers(final String id) {
    // Returns all users of one batch in the order SQLite yields them, with no ORDER BY.
    final String _sql = "SELECT * FROM alone_user WHERE batchId = ?";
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
      final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgId");
      final int _cursorIndexOfOrgName = CursorUtil.getColumnIndexOrThrow(_cursor, "orgName");
      final int _cursorIndexOfProviderGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "providerGuid");
      final int _cursorIndexOfRealName = CursorUtil.getColumnIndexOrThrow(_cursor, "realName");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfUserCode = CursorUtil.getColumnIndexOrThrow(_cursor, "userCode");
      final int _cursorIndexOfRoleType = CursorUtil.getColumnIndexOrThrow(_cursor, "roleType");
      final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "batchId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // Sized to the row count up front; with no matching rows the result is an empty list, never
      // null.
      final List<AloneUserBean> _result = new ArrayList<AloneUserBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AloneUserBean _item;
        final String _tmpOrgId = _cursor.isNull(_cursorIndexOfOrgId) ? null : _cursor.getString(_cursorIndexOfOrgId);
        final String _tmpOrgName = _cursor.isNull(_cursorIndexOfOrgName) ? null : _cursor.getString(_cursorIndexOfOrgName);
        final String _tmpProviderGuid = _cursor.isNull(_cursorIndexOfProviderGuid) ? null : _cursor.getString(_cursorIndexOfProviderGuid);
        final String _tmpRealName = _cursor.isNull(_cursorIndexOfRealName) ? null : _cursor.getString(_cursorIndexOfRealName);
        final String _tmpUserId = _cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId);
        final String _tmpUserCode = _cursor.isNull(_cursorIndexOfUserCode) ? null : _cursor.getString(_cursorIndexOfUserCode);
        final Integer _tmpRoleType = _cursor.isNull(_cursorIndexOfRoleType) ? null : _cursor.getInt(_cursorIndexOfRoleType);
        final String _tmpBatchId = _cursor.isNull(_cursorIndexOfBatchId) ? null : _cursor.getString(_cursorIndexOfBatchId);
        final long _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item = new AloneUserBean(_tmpOrgId, _tmpOrgName, _tmpProviderGuid, _tmpRealName, _tmpUserId, _tmpUserCode, _tmpRoleType, _tmpBatchId, _tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empty because no column here goes through a TypeConverter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
