/*
 * Stores and looks up offline version rows through one RoomDatabase, using suspending calls that
 * hand their work to CoroutinesRoom.execute. updateVersion writes through a single insertion
 * adapter built in the constructor, deleteByCategory compiles a DELETE for one category, and
 * findByCategory reads back that category's row with the highest id. Both writes wrap their
 * statement in a database transaction. The read acquires a pooled query when called and releases
 * it once its cursor is closed.
 */
package offline;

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
import com.brireno.librarydb.bean.common.OfflineVersion;

/**
 * Room DAO implementation for the OfflineVersion table: the version of each downloaded offline file, one
 * row per category.
 */
public final class OfflineDaoImpl implements OfflineDao {
  /**
   * The one database that every call here queries, writes to and opens transactions on.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by every updateVersion call; it holds the INSERT OR
   * REPLACE below and binds each object into it.
   */
  private final EntityInsertionAdapter<OfflineVersion> __insertionAdapterOfOfflineVersionReplace;

  public OfflineDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOfflineVersionReplace = new EntityInsertionAdapter<OfflineVersion>(__db) {
      @Override
      public String createQuery() {
        // Columns bind in order 1 to 5. OR REPLACE removes any row that clashes on a unique or
        // primary key before inserting, so an object whose key already exists overwrites that row.
        // nullif(?, 0) stores NULL when id is 0; if id is the table's integer primary key, SQLite
        // then assigns the next rowid, so an object with id 0 is added as a new row.
        return "INSERT OR REPLACE INTO `OfflineVersion` (`version`,`url`,`permissionUrl`,`category`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfflineVersion value) {
        // Each of the four string columns picks bindNull or bindString by whether its getter
        // returns null, because bindString does not accept null.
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
        if (value.getPermissionUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPermissionUrl());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCategory());
        }
        // The id is bound as a plain number and the SQL's nullif rewrites it: id 0 is stored as
        // NULL, while id 7 is stored as 7 and replaces a row with that key.
        stmt.bindLong(5, value.getId());
      }
    };
  }

  @Override
  public Object findByCategory(final String category, final Continuation<? super OfflineVersion> $completion) {
    // Rows of the category are sorted by id, highest first, and cut to one. If a category has rows
    // with ids 3 and 7, the row with id 7 is returned.
    final String _sql = "SELECT * FROM OfflineVersion WHERE category = ? ORDER BY id DESC LIMIT 1";
    // Takes a pooled query with one argument slot. The finally block below hands it back with
    // release(), and it must not be used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null category binds NULL, and category = NULL matches no row in SQL, so the call then
    // returns null.
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means the plain read runs without a transaction. The Callable executes inside
    // CoroutinesRoom.execute, and the caller is suspended until it returns.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<OfflineVersion>() {
      @Override
      public OfflineVersion call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so the order of SELECT * does not matter. A missing column
          // throws IllegalArgumentException instead of reading the wrong field.
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfPermissionUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "permissionUrl");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final OfflineVersion _result;
          // When no row matches, moveToFirst returns false and the result is null, not an empty
          // object.
          if (_cursor.moveToFirst()) {
            final String _tmpVersion = _cursor.isNull(_cursorIndexOfVersion) ? null : _cursor.getString(_cursorIndexOfVersion);
            final String _tmpUrl = _cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl);
            final String _tmpPermissionUrl = _cursor.isNull(_cursorIndexOfPermissionUrl) ? null : _cursor.getString(_cursorIndexOfPermissionUrl);
            final String _tmpCategory = _cursor.isNull(_cursorIndexOfCategory) ? null : _cursor.getString(_cursorIndexOfCategory);
            final int _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result = new OfflineVersion(_tmpVersion, _tmpUrl, _tmpPermissionUrl, _tmpCategory, _tmpId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the pooled query happen even when reading throws, so
          // a failed read leaks neither.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteByCategory(final String category, final Continuation<? super Unit> $completion) {
    // true asks CoroutinesRoom to run the write on its transaction dispatcher. The callable still
    // opens its own transaction around the DELETE.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final String _sql = "DELETE FROM OfflineVersion WHERE category = ?";
        // A new statement is compiled on every call rather than taken from a pool like the read's
        // query.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        if (category == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, category);
        }
        _argIndex++;
// If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction rolls
// back. Either all rows of the category go or none do.
__db.beginTransaction();
        try {
          // Deletes every row of the category, including older rows that findByCategory would not
          // return. Matching no row is not an error.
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
  public Object updateVersion(final OfflineVersion version, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Runs the adapter's INSERT OR REPLACE once for this object, inside the transaction
          // opened above, and commits only if it returns.
          __insertionAdapterOfOfflineVersionReplace.insert(version);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
                } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Empty because every column is a string or a number that binds directly, so no type converter
   * is involved.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
