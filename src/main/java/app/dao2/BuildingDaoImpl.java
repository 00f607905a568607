/*
 * Stores, looks up and removes rows of the Building table on the given Room database, with every
 * public operation returning its result through a Kotlin coroutine continuation. The constructor
 * builds one insertion adapter and one shared delete statement, and later calls reuse both. Reads
 * bind their key into a pooled query and run under a cancellation signal. They map each cursor row
 * into a BuildingBean, then close the cursor and release the query in a finally block. Writes wrap
 * their statement in a transaction that commits only when no exception escapes.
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

import com.brireno.librarydb.bean.building.BuildingBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings("unchecked")
public final class BuildingDaoImpl implements BuildingDao {
  /**
   * Database that every query, insert and delete here runs against, and whose transactions the
   * write methods open and close.
   */
  private final RoomDatabase __db;

  /**
   * Reused by every saveBuildings call; it turns each BuildingBean into one run of the INSERT
   * built in createQuery.
   */
  private final EntityInsertionAdapter<BuildingBean> __insertionAdapterOfBuildingBean;

  /**
   * One compiled delete statement shared across calls; acquire hands it out and release must hand
   * it back, which deleteBuilding does in a finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteBuilding;

  public BuildingDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // The column order in the INSERT fixes the bind positions below: banCode is 1, banName 2, and
    // so on up to stageCode at 7. Adding a column means changing both the list and the indexes
    // together.
    this.__insertionAdapterOfBuildingBean = new EntityInsertionAdapter<BuildingBean>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict fail the statement with an exception; inside
        // saveBuildings that exception skips setTransactionSuccessful, so the whole batch is
        // rolled back.
        return "INSERT OR ABORT INTO `Building` (`banCode`,`banName`,`aftBuildName`,`buildQname`,`layerNumber`,`haveUnit`,`stageCode`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, BuildingBean value) {
        // Each nullable string is bound as SQL NULL instead of being passed to bindString, so a
        // null field is stored as NULL.
        if (value.getBanCode() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getBanCode());
        }
        if (value.getBanName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getBanName());
        }
        if (value.getAftBuildName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getAftBuildName());
        }
        if (value.getBuildQname() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getBuildQname());
        }
        if (value.getLayerNumber() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getLayerNumber());
        }
        // haveUnit is a primitive boolean stored as an integer: true binds 1 and false binds 0,
        // and the read methods turn any nonzero value back into true.
        final int _tmp;
        _tmp = value.getHaveUnit() ? 1 : 0;
        statement.bindLong(6, _tmp);
        if (value.getStageCode() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getStageCode());
        }
      }
    };
    // The placeholder takes the stage code at bind time in deleteBuilding; the SQL text is
    // compiled once and kept for reuse.
    this.__preparedStmtOfDeleteBuilding = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from Building where stageCode =?";
        return _query;
      }
    };
  }

  /**
   * Returns every Building row whose stageCode equals the argument, in the order the cursor yields
   * them, or an empty list when none match.
   */
  @Override
  public Object queryBuildings(final String stageCode,
      final Continuation<? super List<BuildingBean>> $completion) {
    final String _sql = "SELECT * from Building where stageCode =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null stageCode binds NULL, and since stageCode = NULL is never true in SQL, that call
    // yields an empty list.
    if (stageCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stageCode);
    }
    // The signal lets a cancelled coroutine interrupt the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag runs this read outside a transaction. The Callable runs later, so the bound
    // statement must stay unreleased until its finally block.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<BuildingBean>>() {
      @Override
      public List<BuildingBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once by name, so the row loop reads by index; a missing
          // column throws before any row is read.
          final int _cursorIndexOfBanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "banCode");
          final int _cursorIndexOfBanName = CursorUtil.getColumnIndexOrThrow(_cursor, "banName");
          final int _cursorIndexOfAftBuildName = CursorUtil.getColumnIndexOrThrow(_cursor, "aftBuildName");
          final int _cursorIndexOfBuildQname = CursorUtil.getColumnIndexOrThrow(_cursor, "buildQname");
          final int _cursorIndexOfLayerNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "layerNumber");
          final int _cursorIndexOfHaveUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "haveUnit");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          // The capacity matches the row count, so the list does not resize while it fills.
          final List<BuildingBean> _result = new ArrayList<BuildingBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BuildingBean _item;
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
            final String _tmpAftBuildName;
            if (_cursor.isNull(_cursorIndexOfAftBuildName)) {
              _tmpAftBuildName = null;
            } else {
              _tmpAftBuildName = _cursor.getString(_cursorIndexOfAftBuildName);
            }
            final String _tmpBuildQname;
            if (_cursor.isNull(_cursorIndexOfBuildQname)) {
              _tmpBuildQname = null;
            } else {
              _tmpBuildQname = _cursor.getString(_cursorIndexOfBuildQname);
            }
            final String _tmpLayerNumber;
            if (_cursor.isNull(_cursorIndexOfLayerNumber)) {
              _tmpLayerNumber = null;
            } else {
              _tmpLayerNumber = _cursor.getString(_cursorIndexOfLayerNumber);
            }
            // haveUnit has no null check: it is read as an int and only 0 becomes false, so for
            // example 1 or 2 both give true.
            final boolean _tmpHaveUnit;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHaveUnit);
            _tmpHaveUnit = _tmp != 0;
            final String _tmpStageCode;
            if (_cursor.isNull(_cursorIndexOfStageCode)) {
              _tmpStageCode = null;
            } else {
              _tmpStageCode = _cursor.getString(_cursorIndexOfStageCode);
            }
            // Each row becomes a new BuildingBean whose fields come in the same order as the
            // INSERT binds them.
            _item = new BuildingBean(_tmpBanCode,_tmpBanName,_tmpAftBuildName,_tmpBuildQname,_tmpLayerNumber,_tmpHaveUnit,_tmpStageCode);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query released even when mapping throws, so a
          // failed read leaks neither.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Looks up one building by banCode and resolves to null when no row matches; LIMIT 1 caps the
   * result at the first matching row.
   */
  @Override
  public Object queryBuilding(final String banCode,
      final Continuation<? super BuildingBean> $completion) {
    final String _sql = "SELECT * from Building where banCode =? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (banCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, banCode);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<BuildingBean>() {
      @Override
      public BuildingBean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfBanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "banCode");
          final int _cursorIndexOfBanName = CursorUtil.getColumnIndexOrThrow(_cursor, "banName");
          final int _cursorIndexOfAftBuildName = CursorUtil.getColumnIndexOrThrow(_cursor, "aftBuildName");
          final int _cursorIndexOfBuildQname = CursorUtil.getColumnIndexOrThrow(_cursor, "buildQname");
          final int _cursorIndexOfLayerNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "layerNumber");
          final int _cursorIndexOfHaveUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "haveUnit");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final BuildingBean _result;
          // moveToFirst returns false on an empty result, which selects the null branch below.
          if(_cursor.moveToFirst()) {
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
            final String _tmpAftBuildName;
            if (_cursor.isNull(_cursorIndexOfAftBuildName)) {
              _tmpAftBuildName = null;
            } else {
              _tmpAftBuildName = _cursor.getString(_cursorIndexOfAftBuildName);
            }
            final String _tmpBuildQname;
            if (_cursor.isNull(_cursorIndexOfBuildQname)) {
              _tmpBuildQname = null;
            } else {
              _tmpBuildQname = _cursor.getString(_cursorIndexOfBuildQname);
            }
            final String _tmpLayerNumber;
            if (_cursor.isNull(_cursorIndexOfLayerNumber)) {
              _tmpLayerNumber = null;
            } else {
              _tmpLayerNumber = _cursor.getString(_cursorIndexOfLayerNumber);
            }
            final boolean _tmpHaveUnit;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHaveUnit);
            _tmpHaveUnit = _tmp != 0;
            final String _tmpStageCode;
            if (_cursor.isNull(_cursorIndexOfStageCode)) {
              _tmpStageCode = null;
            } else {
              _tmpStageCode = _cursor.getString(_cursorIndexOfStageCode);
            }
            _result = new BuildingBean(_tmpBanCode,_tmpBanName,_tmpAftBuildName,_tmpBuildQname,_tmpLayerNumber,_tmpHaveUnit,_tmpStageCode);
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
   * Inserts every bean in the list as one unit: either all rows are written or, if any insert
   * throws, none are kept.
   */
  @Override
  public Object saveBuildings(final List<BuildingBean> beans,
      final Continuation<? super Unit> $completion) {
    // The true flag marks this callable as a write that runs in a transaction context, matching
    // the explicit begin and end below.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfBuildingBean.insert(beans);
          // Requests the commit; this line is skipped when insert throws, and endTransaction then
          // rolls back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Ends the transaction in every case, committing only if setTransactionSuccessful was
          // reached.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Removes every Building row whose stageCode equals the argument; a null argument matches
   * nothing.
   */
  @Override
  public Object deleteBuilding(final String stageCode,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is bound before the transaction starts and stays checked out until
        // the finally block returns it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBuilding.acquire();
        int _argIndex = 1;
        if (stageCode == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, stageCode);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Release comes after endTransaction, so the statement is handed back even when the
          // delete throws.
          __preparedStmtOfDeleteBuilding.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Empty because every Building column maps directly to a String or boolean, so no type
   * converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
