/*
 * Reads, inserts and deletes ProcessCheckUser rows with Room, each method suspending through
 * CoroutinesRoom.execute and resuming the caller's Continuation with the result. Lookup and
 * deletion both find a row by its owner id, section id and role type. The row's list of
 * ProcessSectionUser values is kept as one string in the users column, written and read back
 * through the same converter instance. The insert adapter and the delete statement are built once
 * in the constructor and reused, while the lookup builds a fresh pooled query on every call.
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

import com.brireno.librarydb.bean.convert.ProcessSectionUserConvert;
import com.brireno.librarydb.bean.process.ProcessCheckUser;
import com.brireno.librarydb.bean.process.ProcessSectionUser;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class ProcessCheckUserDaoImpl implements ProcessCheckUserDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<ProcessCheckUser> insertAdapter;

  /**
   * One converter serves both the insert binding and the read mapping, so the text written to the
   * users column is parsed back by the same logic.
   */
  private final ProcessSectionUserConvert sectionUserConverter = new ProcessSectionUserConvert();

  private final SharedSQLiteStatement deleteStatement;

  public ProcessCheckUserDaoImpl(RoomDatabase database) {
    this.database=database;
    this.insertAdapter=new EntityInsertionAdapter<ProcessCheckUser>(database) {
      @Override
      public String createQuery() {
        // nullif sends NULL instead of 0 for the id, so a bean left at id 0 does not store 0 as
        // its key. Any other id is inserted as given, and OR ABORT makes a clash with an existing
        // key throw.
        return "INSERT OR ABORT INTO `ProcessCheckUser` (`ownerId`,`sectionId`,`roleType`,`users`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProcessCheckUser value) {
        // Null strings are bound as SQL NULL. The lookup and the delete compare with =, which is
        // never true against NULL, so a row saved with a null owner or section id can never be
        // matched by either.
        if (value.getOwnerId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOwnerId());
        }
        if (value.getSectionId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSectionId());
        }
        stmt.bindLong(3, value.getRoleType());
        final String _tmp;
        // A null string from the converter leaves the users column NULL.
        _tmp = sectionUserConverter.objectToString(value.getUsers());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        stmt.bindLong(5, value.getId());
      }
    };
    this.deleteStatement=new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "Delete from ProcessCheckUser where ownerId=? and sectionId=? and roleType =?";
        return _query;
      }
    };
  }

  /**
   * No type converters need to be supplied from outside, because the users column is converted by
   * the field created in this class.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object findCheckUser(String ownerId, String sectionId, int roleType,
      Continuation<? super ProcessCheckUser> $completion) {
    // There is no ORDER BY or LIMIT. If several rows share the three keys, only the first row the
    // cursor yields is used, and the query does not fix which one that is.
    final String _sql = "SELECT * from ProcessCheckUser where ownerId=? and sectionId=?  and roleType =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (ownerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ownerId);
    }
    _argIndex = 2;
    if (sectionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sectionId);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, roleType);
    // A cancelled coroutine can abort the running query through this signal. The false flag below
    // runs the read without a transaction.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<ProcessCheckUser>() {
      @Override
      public ProcessCheckUser call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
          final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
          final int _cursorIndexOfRoleType = CursorUtil.getColumnIndexOrThrow(_cursor, "roleType");
          final int _cursorIndexOfUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "users");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final ProcessCheckUser _result;
          // When no row matches, the result is null rather than an exception, so callers must
          // handle a missing record.
          if (_cursor.moveToFirst()) {
            final String _tmpOwnerId;
            if (_cursor.isNull(_cursorIndexOfOwnerId)) {
              _tmpOwnerId = null;
            } else {
              _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
            }
            final String _tmpSectionId;
            if (_cursor.isNull(_cursorIndexOfSectionId)) {
              _tmpSectionId = null;
            } else {
              _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
            }
            final int _tmpRoleType;
            _tmpRoleType = _cursor.getInt(_cursorIndexOfRoleType);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfUsers)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfUsers);
            }
            final List<ProcessSectionUser> _tmpUsers;
            _tmpUsers = sectionUserConverter.stringToObject(_tmp);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result = new ProcessCheckUser(_tmpOwnerId,_tmpSectionId,_tmpRoleType,_tmpUsers,_tmpId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Both the close and the release run in finally, so a failed mapping still frees the
          // cursor and returns the pooled query. Each call releases only the query it acquired.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertCheckUser(ProcessCheckUser checkUser, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If the insert throws, for example on an aborted key clash, setTransactionSuccessful is
        // skipped and endTransaction rolls the change back.
        database.beginTransaction();
        try {
          insertAdapter.insert(checkUser);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteCheckUser(String ownerId, String sectionId, int roleType,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is released in finally after endTransaction, so it is returned for reuse
        // even when the delete throws. The deleted-row count is ignored, so matching nothing is
        // not an error.
        final SupportSQLiteStatement _stmt = deleteStatement.acquire();
        int _argIndex = 1;
        if (ownerId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, ownerId);
        }
        _argIndex = 2;
        if (sectionId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, sectionId);
        }
        _argIndex = 3;
        _stmt.bindLong(_argIndex, roleType);
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          deleteStatement.release(_stmt);
        }
      }
    }, $completion);
  }
}
