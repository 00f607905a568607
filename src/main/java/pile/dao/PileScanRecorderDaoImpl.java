/*
 * Room data-access implementation for PileScanRecorder rows with columns userId, sectionId,
 * banCode and an integer id. Like the other DAO, each method wraps its SQL in a Callable run
 * through CoroutinesRoom.execute. The insert and the delete run inside a transaction, while the
 * lookup gets a cancellation signal. The insert adapter and the shared delete statement are
 * created once per instance and reused. The delete statement is acquired and released around each
 * call.
 */
package pile.dao;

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

import com.brireno.librarydb.bean.pile.PileScanRecorder;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PileScanRecorderDaoImpl implements PileScanRecorderDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<PileScanRecorder> insertionAdapter;

  private final SharedSQLiteStatement deleteAdapter;

  public PileScanRecorderDaoImpl(RoomDatabase database) {
    super();
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<PileScanRecorder>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL before it is stored. For example, id 0 is
        // inserted as NULL, while id 7 is inserted as 7.
        return "INSERT OR ABORT INTO `PileScanRecorder` (`userId`,`sectionId`,`banCode`,`id`) VALUES (?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PileScanRecorder value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getSectionId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSectionId());
        }
        if (value.getBanCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBanCode());
        }
        // The id is bound as a number with no null check, so a value of 0 stands for an absent id
        // in the statement above.
        stmt.bindLong(4, value.getId());
      }
    };
    this.deleteAdapter = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Removes every row for the given user and section pair, not just one.
        return "Delete from PileScanRecorder where userId=? and sectionId =?";
      }
    };
  }

  @Override
  public Object findScanRecord(final String userId, final String sectionId,
      Continuation<? super PileScanRecorder> p2) {
    final String _sql = "SELECT * FROM PileScanRecorder where userId=? and sectionId =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (sectionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sectionId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<PileScanRecorder>() {
      @Override
      public PileScanRecorder call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
          final int _cursorIndexOfBanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "banCode");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final PileScanRecorder _result;
          // Only the first matching row becomes the result, and the result is null if there is
          // none. The id column is read with getInt without a null check.
          if(_cursor.moveToFirst()) {
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpSectionId;
            if (_cursor.isNull(_cursorIndexOfSectionId)) {
              _tmpSectionId = null;
            } else {
              _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
            }
            final String _tmpBanCode;
            if (_cursor.isNull(_cursorIndexOfBanCode)) {
              _tmpBanCode = null;
            } else {
              _tmpBanCode = _cursor.getString(_cursorIndexOfBanCode);
            }
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result = new PileScanRecorder(_tmpUserId,_tmpSectionId,_tmpBanCode,_tmpId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, p2);
  }

  @Override
  public Object deleteScanRecords(final String userId, final String sectionId,
      Continuation<? super Unit> p2) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Arguments are bound before the transaction begins. The statement is released in the
        // finally block so later calls can acquire it again.
        final SupportSQLiteStatement stmt = deleteAdapter.acquire();
        int _argIndex = 1;
        if (userId == null) {
          stmt.bindNull(_argIndex);
        } else {
          stmt.bindString(_argIndex, userId);
        }
        _argIndex = 2;
        if (sectionId == null) {
          stmt.bindNull(_argIndex);
        } else {
          stmt.bindString(_argIndex, sectionId);
        }
        // The delete is committed only if setTransactionSuccessful runs. An exception rolls it
        // back.
        database.beginTransaction();
        try {
          stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          deleteAdapter.release(stmt);
        }
      }
    }, p2);
  }

  @Override
  public Object insertScanRecord(final PileScanRecorder record, Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // An aborted insert throws out of insert, so setTransactionSuccessful is skipped and the
        // transaction rolls back.
        database.beginTransaction();
        try {
          insertionAdapter.insert(record);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, p1);
  }

  // No type converters are needed because the columns are strings and an int.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
