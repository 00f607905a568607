/*
 * Reads and writes UnitBean records in the `Unit` table of one RoomDatabase, with each operation
 * run as a suspending call through CoroutinesRoom.execute and completed through the passed
 * Continuation. Lookups bind their key into a pooled query, map cursor rows into the six-argument
 * UnitBean constructor, and release the cursor and query in finally. Writes use an insertion
 * adapter and a stageCode delete statement, both built once in the constructor and shared by every
 * call, and each write runs in an explicit transaction that commits only if the statement
 * completes. The id column is the only non-text column: it is written through nullif and read back
 * with getLong.
 */
package app.dao2;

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

import com.brireno.librarydb.bean.building.UnitBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements UnitDao against the database given to the constructor; its adapter and delete
 * statement belong to that same instance.
 */
public final class UnitDaoImpl implements UnitDao {
  private final RoomDatabase database;

  /**
   * Writes one row per UnitBean; with INSERT OR ABORT, a constraint conflict throws instead of
   * overwriting the stored row.
   */
  private final EntityInsertionAdapter<UnitBean> unitInsertionAdapter;

  /**
   * Reused by deleteUnits, where each acquire is paired with a release in the finally block.
   */
  private final SharedSQLiteStatement deleteUnitsStatement;

  public UnitDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.unitInsertionAdapter = new EntityInsertionAdapter<UnitBean>(database) {
      // Placeholder order fixes the indices used in bind: 1 unitCode, 2 unitName, 3 banCode, 4
      // banName, 5 stageCode, 6 id.
      @Override
      public String createQuery() {
        // an id of 0 is written as NULL
        return "INSERT OR ABORT INTO `Unit` (`unitCode`,`unitName`,`banCode`,`banName`,`stageCode`,`id`) VALUES (?,?,?,?,?,nullif(?, 0))";
      }

      // The five text columns bind SQL NULL for a null value; the id is bound as a number with no
      // null check.
      @Override
      public void bind(SupportSQLiteStatement statement, UnitBean value) {
        if (value.getUnitCode() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getUnitCode());
        }
        if (value.getUnitName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getUnitName());
        }
        if (value.getBanCode() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getBanCode());
        }
        if (value.getBanName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getBanName());
        }
        if (value.getStageCode() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getStageCode());
        }
        // This value goes to the placeholder wrapped in nullif, so the number bound here is not
        // always what the column receives; an id of 12 is stored as 12.
        statement.bindLong(6, value.getId());
      }
    };
    this.deleteUnitsStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "delete from Unit where stageCode =?";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list because the columns are bound and read only as strings and a long, so no
   * converter is involved.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.<Class<?>>emptyList();
  }

  /**
   * Removes every unit with the given stageCode in one transaction; if the delete throws,
   * endTransaction runs without the success mark and the table is left as it was.
   */
  @Override
  public Object deleteUnits(final String stageCode, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = deleteUnitsStatement.acquire();
        int _argIndex = 1;
        // A null stageCode binds NULL, and `stageCode = NULL` matches no row, so nothing is
        // removed.
        if (stageCode == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, stageCode);
        }
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          // Released after endTransaction so the next deleteUnits call can acquire the statement.
          deleteUnitsStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Returns the first unit with the given unitCode, or null when none matches or unitCode is null.
   */
  @Override
  public Object queryUnit(final String unitCode, final Continuation<? super UnitBean> continuation) {
    // LIMIT 1 keeps the cursor to one row, which matches the single moveToFirst read below.
    final String _sql = "SELECT * from Unit where unitCode =? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (unitCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, unitCode);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<UnitBean>() {
      @Override
      public UnitBean call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfUnitCode = CursorUtil.getColumnIndexOrThrow(_cursor, "unitCode");
          final int _cursorIndexOfUnitName = CursorUtil.getColumnIndexOrThrow(_cursor, "unitName");
          final int _cursorIndexOfBanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "banCode");
          final int _cursorIndexOfBanName = CursorUtil.getColumnIndexOrThrow(_cursor, "banName");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final UnitBean _result;
          if (_cursor.moveToFirst()) {
            final String _tmpUnitCode;
            if (_cursor.isNull(_cursorIndexOfUnitCode)) {
              _tmpUnitCode = null;
            } else {
              _tmpUnitCode = _cursor.getString(_cursorIndexOfUnitCode);
            }
            final String _tmpUnitName;
            if (_cursor.isNull(_cursorIndexOfUnitName)) {
              _tmpUnitName = null;
            } else {
              _tmpUnitName = _cursor.getString(_cursorIndexOfUnitName);
            }
            final String _tmpBanCode;
            if (_cursor.isNull(_cursorIndexOfBanCode)) {
              _tmpBanCode = null;
            } else {
              _tmpBanCode = _cursor.getString(_cursorIndexOfBanCode);
            }
            final String _tmpBanName;
            if (_cursor.isNull(_cursorIndexOfBanName)) {
              _tmpBanName = null;
            } else {
              _tmpBanName = _cursor.getString(_cursorIndexOfBanName);
            }
            final String _tmpStageCode;
            if (_cursor.isNull(_cursorIndexOfStageCode)) {
              _tmpStageCode = null;
            } else {
              _tmpStageCode = _cursor.getString(_cursorIndexOfStageCode);
            }
            final long _tmpId;
            // Read with getLong and no isNull check, unlike the string columns, so the bean always
            // receives a number here.
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result = new UnitBean(_tmpUnitCode,_tmpUnitName,_tmpBanCode,_tmpBanName,_tmpStageCode,_tmpId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Inserts all units in one transaction. A constraint abort on any element rolls back the units
   * already inserted in this call, and an empty list commits with no change.
   */
  @Override
  public Object saveUnits(final List<UnitBean> units,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          unitInsertionAdapter.insert(units);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Returns all units with the given banCode, in whatever order SQLite yields since there is no
   * ORDER BY; no match or a null banCode gives an empty list.
   */
  @Override
  public Object queryUnits(final String banCode,
      final Continuation<? super List<UnitBean>> continuation) {
    final String _sql = "SELECT * from Unit where banCode =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (banCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, banCode);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<UnitBean>>() {
      @Override
      public List<UnitBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfUnitCode = CursorUtil.getColumnIndexOrThrow(_cursor, "unitCode");
          final int _cursorIndexOfUnitName = CursorUtil.getColumnIndexOrThrow(_cursor, "unitName");
          final int _cursorIndexOfBanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "banCode");
          final int _cursorIndexOfBanName = CursorUtil.getColumnIndexOrThrow(_cursor, "banName");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // Presized to the cursor's row count; a fresh cursor starts before row one, so
          // moveToNext visits each row exactly once.
          final List<UnitBean> _result = new ArrayList<UnitBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UnitBean _item;
            final String _tmpUnitCode;
            if (_cursor.isNull(_cursorIndexOfUnitCode)) {
              _tmpUnitCode = null;
            } else {
              _tmpUnitCode = _cursor.getString(_cursorIndexOfUnitCode);
            }
            final String _tmpUnitName;
            if (_cursor.isNull(_cursorIndexOfUnitName)) {
              _tmpUnitName = null;
            } else {
              _tmpUnitName = _cursor.getString(_cursorIndexOfUnitName);
            }
            final String _tmpBanCode;
            if (_cursor.isNull(_cursorIndexOfBanCode)) {
              _tmpBanCode = null;
            } else {
              _tmpBanCode = _cursor.getString(_cursorIndexOfBanCode);
            }
            final String _tmpBanName;
            if (_cursor.isNull(_cursorIndexOfBanName)) {
              _tmpBanName = null;
            } else {
              _tmpBanName = _cursor.getString(_cursorIndexOfBanName);
            }
            final String _tmpStageCode;
            if (_cursor.isNull(_cursorIndexOfStageCode)) {
              _tmpStageCode = null;
            } else {
              _tmpStageCode = _cursor.getString(_cursorIndexOfStageCode);
            }
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item = new UnitBean(_tmpUnitCode,_tmpUnitName,_tmpBanCode,_tmpBanName,_tmpStageCode,_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
