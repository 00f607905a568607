/*
 * Reads and writes UndertakeCheckItemVersion rows, each holding a batchId, a version string and a
 * url, through Room calls that take a Continuation. The constructor prepares an insert that aborts
 * when the key already exists and an update matched by batchId. count and getByBatchId are the
 * reads. Because insert fails on an existing row, count shows whether a batch already has a row
 * before a caller picks insert or update.
 */
package app.undertake;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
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
import com.brireno.librarydb.bean.undertake.UndertakeCheckItemVersion;
import undertake.TaskRepository;

/**
 * Room DAO implementation for the UndertakeCheckItemVersion table: the version of the check-item template of
 * each undertake batch.
 */
public final class UndertakeCheckItemVersionDaoImpl implements TaskRepository {
  private final RoomDatabase __db;

  /**
   * Uses INSERT OR ABORT: a row that clashes with a stored key makes the statement throw, and
   * insert below then rolls back.
   */
  private final EntityInsertionAdapter<UndertakeCheckItemVersion> __insertionAdapterOfUndertakeCheckItemVersion;

  private final EntityDeletionOrUpdateAdapter<UndertakeCheckItemVersion> __updateAdapterOfUndertakeCheckItemVersion;

  public UndertakeCheckItemVersionDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUndertakeCheckItemVersion = new EntityInsertionAdapter<UndertakeCheckItemVersion>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 3 follow this column order in bind.
        return "INSERT OR ABORT INTO `UndertakeCheckItemVersion` (`batchId`,`version`,`url`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UndertakeCheckItemVersion value) {
        // A missing string is bound as SQL NULL because bindString does not accept null.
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
    this.__updateAdapterOfUndertakeCheckItemVersion = new EntityDeletionOrUpdateAdapter<UndertakeCheckItemVersion>(__db) {
      @Override
      public String createQuery() {
        // All three columns are rewritten, batchId included, but parameter 4 takes the same
        // batchId, so the row keeps its key.
        return "UPDATE OR ABORT `UndertakeCheckItemVersion` SET `batchId` = ?,`version` = ?,`url` = ? WHERE `batchId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UndertakeCheckItemVersion value) {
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
        // A null batchId binds NULL in the WHERE clause, which matches no row, so the update then
        // changes nothing.
        if (value.getBatchId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBatchId());
        }
      }
    };
  }

  @Override
  public Object count(final String batchId, final Continuation<? super Integer> $completion) {
    // count(*) always yields exactly one row: 0 when the batch has no row, and 1 after a
    // successful insert.
    final String _sql = "SELECT count(*) FROM UndertakeCheckItemVersion WHERE batchId = ?";
    // The statement is borrowed from Room's pool and released in the finally block of call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (batchId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, batchId);
    }
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The count is read outside a transaction, and the signal stops the query if the caller's
    // coroutine is cancelled.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            // Column 0 holds the count; a NULL there reads as 0, so the result is never null.
            _result = _cursor.isNull(0) ? 0 : _cursor.getInt(0);
          } else {
            // Having no row at all also gives 0, so callers see 0 rather than null.
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          // The statement goes back to the pool whether reading succeeded or threw.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final UndertakeCheckItemVersion version, final Continuation<? super Unit> $completion) {
    // If the insert aborts, it throws before setTransactionSuccessful, so endTransaction rolls
    // back and the exception reaches the caller.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfUndertakeCheckItemVersion.insert(version);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
                } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final UndertakeCheckItemVersion version, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle runs the UPDATE for this object; the changed-row count it returns is not passed
          // on.
          __updateAdapterOfUndertakeCheckItemVersion.handle(version);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
                } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getByBatchId(final String batchId, final Continuation<? super UndertakeCheckItemVersion> $completion) {
    // At most one row is read, and when none is found the result is null.
    final String _sql = "SELECT * FROM UndertakeCheckItemVersion WHERE batchId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (batchId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, batchId);
    }
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<UndertakeCheckItemVersion>() {
      @Override
      public UndertakeCheckItemVersion call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name; a missing one throws rather than reading the wrong
          // column.
          final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "batchId");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final UndertakeCheckItemVersion _result;
          if (_cursor.moveToFirst()) {
            final String _tmpBatchId = _cursor.isNull(_cursorIndexOfBatchId) ? null : _cursor.getString(_cursorIndexOfBatchId);
            final String _tmpVersion = _cursor.isNull(_cursorIndexOfVersion) ? null : _cursor.getString(_cursorIndexOfVersion);
            final String _tmpUrl = _cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl);
            // The row is rebuilt in the same batchId, version, url order that the insert binds.
            _result = new UndertakeCheckItemVersion(_tmpBatchId, _tmpVersion, _tmpUrl);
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
   * No converters are needed because all three columns are plain strings.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
