/*
 * Inserts, deletes and reads PatrolCheckItemVersion rows by batch id through a RoomDatabase. Each
 * public method is the Java form of a suspend function: it hands a Callable to
 * CoroutinesRoom.execute, which runs the work on Room's executors and resumes the Continuation
 * with the result. The insert and the delete run inside a database transaction. The read binds its
 * argument before suspending and releases its pooled query once done.
 */
package app.patrol.dao;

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
import com.brireno.librarydb.bean.patrol.PatrolCheckItemVersion;
import patrol.PatrolInspectionDao;

/**
 * Room DAO implementation for the PatrolCheckItemVersion table: the version of the check-item file of each
 * patrol batch.
 */
public final class PatrolCheckItemVersionDao implements PatrolInspectionDao {
  private final RoomDatabase __db;

  /**
   * Because of OR REPLACE, a row that clashes with an existing key replaces it instead of failing.
   */
  private final EntityInsertionAdapter<PatrolCheckItemVersion> __insertionAdapterOfPatrolCheckItemVersionReplace;

  public PatrolCheckItemVersionDao(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPatrolCheckItemVersionReplace = new EntityInsertionAdapter<PatrolCheckItemVersion>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `PatrolCheckItemVersion` (`batchId`,`version`,`url`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PatrolCheckItemVersion value) {
        // Placeholders follow the column order batchId, version, url, and a null field binds as
        // SQL NULL.
        if (value.getBatchId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBatchId());
        }
        if (value.getVersion() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVersion());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUrl());
        }
      }
    };
  }

  @Override
  public Object insert(final PatrolCheckItemVersion version, final Continuation<? super Unit> $completion) {
    // true routes the work through Room's transaction context, matching the explicit transaction
    // inside.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls it
        // back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfPatrolCheckItemVersionReplace.insert(version);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
                } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteByBatchId(final String batchId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final String _sql = "DELETE FROM PatrolCheckItemVersion WHERE batchId = ?";
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // A null batchId binds NULL, and batchId = NULL matches no row in SQL, so nothing is
        // deleted.
        if (batchId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, batchId);
        }
        _argIndex++;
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

  @Override
  public Object getByBatchId(final String batchId, final Continuation<? super PatrolCheckItemVersion> $completion) {
    // LIMIT 1 gives the first matching row, or null when none match, including when batchId is
    // null.
    final String _sql = "SELECT * FROM PatrolCheckItemVersion WHERE batchId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (batchId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, batchId);
    }
    _argIndex++;
    // Lets a cancelled calling coroutine abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PatrolCheckItemVersion>() {
      @Override
      public PatrolCheckItemVersion call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "batchId");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final PatrolCheckItemVersion _result;
          if (_cursor.moveToFirst()) {
            final String _tmpBatchId = _cursor.isNull(_cursorIndexOfBatchId) ? null : _cursor.getString(_cursorIndexOfBatchId);
            final String _tmpVersion = _cursor.isNull(_cursorIndexOfVersion) ? null : _cursor.getString(_cursorIndexOfVersion);
            final String _tmpUrl = _cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl);
            _result = new PatrolCheckItemVersion(_tmpBatchId, _tmpVersion, _tmpUrl);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Runs even when reading throws, so the cursor and the pooled query are always released.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * No type converters are needed, as every column is bound and read as a string.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
