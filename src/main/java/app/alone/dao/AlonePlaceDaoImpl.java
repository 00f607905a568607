/*
 * Reads and writes alone_place rows through Room, turning each row into an AlonePlaceBean and
 * back. The constructor builds one insert adapter and one update adapter on the shared
 * RoomDatabase. findPlace runs a one-row SELECT, while savePlace and updatePlace push a bean
 * through those adapters. Every method hands a Callable to CoroutinesRoom.execute, so callers use
 * it as a suspend function: the returned Object is either the result or the coroutine suspension
 * marker, and Room's coroutine dispatcher runs the database work.
 */
package app.alone.dao;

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
import com.brireno.librarydb.bean.alone.AlonePlaceBean;

/**
 * Room DAO implementation for the alone_place table: the version of the downloaded place file of a project
 * and category.
 */
public final class AlonePlaceDaoImpl implements AlonePlaceDao {
  /**
   * The database shared by both adapters and by every query in this class.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by each savePlace call; it compiles the INSERT from
   * createQuery and fills it through bind.
   */
  private final EntityInsertionAdapter<AlonePlaceBean> __insertionAdapterOfAlonePlaceBean;

  /**
   * Used by updatePlace; handle binds one bean to the UPDATE and runs it.
   */
  private final EntityDeletionOrUpdateAdapter<AlonePlaceBean> __updateAdapterOfAlonePlaceBean;

  public AlonePlaceDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAlonePlaceBean = new EntityInsertionAdapter<AlonePlaceBean>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a constraint conflict fails the statement with an exception instead of
        // replacing the row. nullif(?, 0) sends NULL for a placeId of 0, so the literal 0 is never
        // written and the value is left to the table definition.
        return "INSERT OR ABORT INTO `alone_place` (`projectCode`,`orgCode`,`category`,`version`,`url`,`placeId`) VALUES (?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AlonePlaceBean value) {
        // Indexes 1 to 5 follow the column order in the INSERT text, and a null String field
        // becomes SQL NULL, so the bind order and the SQL text must change together.
        if (value.getProjectCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getProjectCode());
        }
        if (value.getOrgCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOrgCode());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCategory());
        }
        if (value.getVersion() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getVersion());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUrl());
        }
        // placeId is a primitive long, so it is bound with no null check; a value of 0 reaches the
        // nullif above.
        stmt.bindLong(6, value.getPlaceId());
      }
    };
    this.__updateAdapterOfAlonePlaceBean = new EntityDeletionOrUpdateAdapter<AlonePlaceBean>(__db) {
      @Override
      public String createQuery() {
        // placeId is both the SET value and the WHERE key, so the row is found by its id and the
        // id is written back unchanged. If no row has that id, nothing changes and no error is
        // raised.
        return "UPDATE OR ABORT `alone_place` SET `projectCode` = ?,`orgCode` = ?,`category` = ?,`version` = ?,`url` = ?,`placeId` = ? WHERE `placeId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AlonePlaceBean value) {
        if (value.getProjectCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getProjectCode());
        }
        if (value.getOrgCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOrgCode());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCategory());
        }
        if (value.getVersion() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getVersion());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUrl());
        }
        // Slot 6 is the SET value and slot 7 the WHERE key, and both take the same id: placeId 12
        // gives SET placeId = 12 WHERE placeId = 12.
        stmt.bindLong(6, value.getPlaceId());
        stmt.bindLong(7, value.getPlaceId());
      }
    };
  }

  /**
   * Binds userId to projectCode and type to category, and resolves to the first matching row or to
   * null when none matches. A null argument is bound as NULL, and projectCode = NULL is never true
   * in SQL, so it finds nothing.
   */
  @Override
  public Object findPlace(final String userId, final String type, final Continuation<? super AlonePlaceBean> $completion) {
    final String _sql = "SELECT * FROM alone_place WHERE projectCode = ? AND category = ? LIMIT 1";
    // A pooled query with two parameter slots; it is released in the finally below after the
    // cursor closes and must not be used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex++;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    _argIndex++;
    // Lets Room cancel the running query when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<AlonePlaceBean>() {
      @Override
      public AlonePlaceBean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each column index is looked up by name once; a missing column throws rather than
          // reading the wrong one.
          final int _cursorIndexOfProjectCode = CursorUtil.getColumnIndexOrThrow(_cursor, "projectCode");
          final int _cursorIndexOfOrgCode = CursorUtil.getColumnIndexOrThrow(_cursor, "orgCode");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfPlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "placeId");
          final AlonePlaceBean _result;
          // LIMIT 1 leaves at most one row, and an empty cursor makes the result null.
          if (_cursor.moveToFirst()) {
            final String _tmpProjectCode = _cursor.isNull(_cursorIndexOfProjectCode) ? null : _cursor.getString(_cursorIndexOfProjectCode);
            final String _tmpOrgCode = _cursor.isNull(_cursorIndexOfOrgCode) ? null : _cursor.getString(_cursorIndexOfOrgCode);
            final String _tmpCategory = _cursor.isNull(_cursorIndexOfCategory) ? null : _cursor.getString(_cursorIndexOfCategory);
            final String _tmpVersion = _cursor.isNull(_cursorIndexOfVersion) ? null : _cursor.getString(_cursorIndexOfVersion);
            final String _tmpUrl = _cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl);
            final long _tmpPlaceId = _cursor.getLong(_cursorIndexOfPlaceId);
            // The constructor takes no placeId, so the key is copied from the row afterwards.
            _result = new AlonePlaceBean(_tmpProjectCode, _tmpOrgCode, _tmpCategory, _tmpVersion, _tmpUrl);
            _result.setPlaceId(_tmpPlaceId);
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
   * Inserts one bean inside a transaction. setTransactionSuccessful is reached only when insert
   * returns, so on a conflict endTransaction rolls back and the exception goes to the caller.
   */
  @Override
  public Object savePlace(final AlonePlaceBean place, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfAlonePlaceBean.insert(place);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
                } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Updates the row whose placeId equals the bean's, using the same transaction pattern as
   * savePlace.
   */
  @Override
  public Object updatePlace(final AlonePlaceBean place, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfAlonePlaceBean.handle(place);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
                } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * No type converters are needed, because every column maps to a String or a long.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
