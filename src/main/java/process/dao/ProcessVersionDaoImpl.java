/*
 * Stores and reads rows of the ProcessVersion table, each holding a version string, a url and an
 * int id, as suspend calls through Room. insertVersion adds one row and clearVersions empties the
 * table, each in a transaction on Room's transaction dispatcher. findLatestVersion reads the row
 * with the largest id on the query dispatcher and returns null when the table is empty.
 */
package process.dao;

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
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import com.brireno.librarydb.bean.process.ProcessVersion;

/**
 * Room DAO implementation for the ProcessVersion table: the versions of the process check-item file;
 * the row with the highest id is the latest.
 */
public final class ProcessVersionDaoImpl implements ProcessVersionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ProcessVersion> __insertionAdapterOfProcessVersion;

  public ProcessVersionDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProcessVersion = new EntityInsertionAdapter<ProcessVersion>(__db) {
      @Override
      public String createQuery() {
        // Three placeholders, filled as version, url, id. OR ABORT makes an insert that clashes
        // with a stored key fail with an exception rather than replace the row.
        return "INSERT OR ABORT INTO `ProcessVersion` (`version`,`url`,`id`) VALUES (?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProcessVersion value) {
        // Null strings are bound with bindNull, since bindString does not accept null.
        if (value.getVersion() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getVersion());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl());
        }
        // Bound into nullif(?, 0): an id of 0 is stored as NULL, an id of 7 as 7.
        stmt.bindLong(3, value.getId());
      }
    };
  }

  @Override
  public Object insertVersion(final ProcessVersion version, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // A failing insert skips setTransactionSuccessful, so endTransaction in finally rolls it
        // back and the exception reaches the caller.
        __db.beginTransaction();
        try {
          __insertionAdapterOfProcessVersion.insert(version);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
                } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object findLatestVersion(final Continuation<? super ProcessVersion> $completion) {
    // Example: with ids 1, 2 and 5 stored, the row with id 5 comes back. SQLite sorts NULL ids
    // last under DESC, so such a row is picked only when no row has a non-NULL id.
    final String _sql = "SELECT * FROM ProcessVersion ORDER BY id DESC LIMIT 1";
    // Zero argument slots, since the query takes no parameters; the statement is released in the
    // finally below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    int _argIndex = 1;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ProcessVersion>() {
      @Override
      public ProcessVersion call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final ProcessVersion _result;
          // An empty table leaves moveToFirst false and gives null.
          if (_cursor.moveToFirst()) {
            final String _tmpVersion = _cursor.isNull(_cursorIndexOfVersion) ? null : _cursor.getString(_cursorIndexOfVersion);
            final String _tmpUrl = _cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl);
            final int _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result = new ProcessVersion(_tmpVersion, _tmpUrl, _tmpId);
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

  @Override
  public Object clearVersions(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // No WHERE clause: every row goes, and findLatestVersion returns null until the next
        // insertVersion.
        final String _sql = "DELETE FROM ProcessVersion";
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
// The DELETE commits as one unit, and an exception rolls it back before reaching the caller.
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

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
