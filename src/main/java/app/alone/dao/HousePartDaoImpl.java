/*
 * Stores house records in the HousePartBean table. A HousePartConvert packs the list of Part
 * objects into the parts column on write and unpacks it on read. saveHouseParts and
 * deleteHouseParts are suspend-style and run inside transactions via CoroutinesRoom.execute.
 * findHousePart is an ordinary blocking call that queries on the calling thread. The int id passes
 * through nullif on insert, so a zero id is stored as NULL.
 */
package app.alone.dao;

import android.database.Cursor;

import com.brireno.librarydb.bean.alone.HousePartBean;
import com.brireno.librarydb.bean.alone.Part;
import com.brireno.librarydb.bean.convert.HousePartConvert;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class HousePartDaoImpl implements HousePartDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<HousePartBean> __insertionAdapterOfHousePartBean;

  /**
   * Turns the parts list into the string stored in the parts column and back; the insert binding
   * and findHousePart both use it, so the two directions must stay in step.
   */
  private final HousePartConvert __housePartConvert = new HousePartConvert();

  private final SharedSQLiteStatement __preparedStmtOfDeleteByStage;

  public HousePartDaoImpl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfHousePartBean = new EntityInsertionAdapter<HousePartBean>(__db) {
      @Override
      public String createQuery() {
        // The id is the last placeholder. A bean with id 0 binds 0, nullif turns it into NULL, and
        // if id is an INTEGER PRIMARY KEY SQLite assigns the next rowid. A nonzero id is inserted
        // as is, and a duplicate aborts.
        return "INSERT OR ABORT INTO `HousePartBean` (`houseId`,`houseName`,`houseTypeImg`,`parts`,`stageCode`,`id`) VALUES (?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HousePartBean value) {
        if (value.getHouseId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getHouseId());
        }
        if (value.getHouseName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getHouseName());
        }
        if (value.getHouseTypeImg() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getHouseTypeImg());
        }
        final String _tmpPartsJson;
        // A null converter result is bound as NULL.
        _tmpPartsJson = __housePartConvert.objectToString(value.getParts());
        if (_tmpPartsJson == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmpPartsJson);
        }
        if (value.getStageCode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStageCode());
        }
        // getId returns a primitive, so no null branch is needed.
        stmt.bindLong(6, value.getId());
      }
    };
    // Created but never stored or used.
    new EntityDeletionOrUpdateAdapter<HousePartBean>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `HousePartBean` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HousePartBean value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteByStage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM HousePartBean where stageCode =?";
        return _query;
      }
    };
  }

  /**
   * Reports that no converter has to be supplied from outside; HousePartConvert is created as a
   * field.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object saveHouseParts(final List<HousePartBean> houseParts,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // The whole list is inserted in one transaction; one failing row under OR ABORT throws
          // and undoes all of them.
          __insertionAdapterOfHousePartBean.insert(houseParts);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteHouseParts(final String stageCode, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired per call, bound with the stage and released in finally after endTransaction; a
        // null stageCode matches no row.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByStage.acquire();
        if (stageCode == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, stageCode);
        }
        db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          __preparedStmtOfDeleteByStage.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public HousePartBean findHousePart(final String stageCode, final String houseTypeImg) {
    // No LIMIT: if several rows share the stage and image, the first row the cursor yields is
    // returned and the rest are ignored.
    final String _sql = "SELECT * FROM HousePartBean where stageCode =? and houseTypeImg =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (stageCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stageCode);
    }
    _argIndex = 2;
    if (houseTypeImg == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, houseTypeImg);
    }
    // Runs the read on the calling thread. Room throws IllegalStateException if this blocking call
    // comes from a coroutine context carried over from a suspending transaction but not on that
    // transaction's thread. Room also rejects main-thread queries unless the database allows them.
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfHouseId = CursorUtil.getColumnIndexOrThrow(_cursor, "houseId");
      final int _cursorIndexOfHouseName = CursorUtil.getColumnIndexOrThrow(_cursor, "houseName");
      final int _cursorIndexOfHouseTypeImg = CursorUtil.getColumnIndexOrThrow(_cursor, "houseTypeImg");
      final int _cursorIndexOfParts = CursorUtil.getColumnIndexOrThrow(_cursor, "parts");
      final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final HousePartBean _result;
      // With no matching row moveToFirst is false and null is returned.
      if(_cursor.moveToFirst()) {
        final String _tmpHouseId;
        if (_cursor.isNull(_cursorIndexOfHouseId)) {
          _tmpHouseId = null;
        } else {
          _tmpHouseId = _cursor.getString(_cursorIndexOfHouseId);
        }
        final String _tmpHouseName;
        if (_cursor.isNull(_cursorIndexOfHouseName)) {
          _tmpHouseName = null;
        } else {
          _tmpHouseName = _cursor.getString(_cursorIndexOfHouseName);
        }
        final String _tmpHouseTypeImg;
        if (_cursor.isNull(_cursorIndexOfHouseTypeImg)) {
          _tmpHouseTypeImg = null;
        } else {
          _tmpHouseTypeImg = _cursor.getString(_cursorIndexOfHouseTypeImg);
        }
        final List<Part> _tmpParts;
        final String _tmpPartsJson;
        if (_cursor.isNull(_cursorIndexOfParts)) {
          _tmpPartsJson = null;
        } else {
          _tmpPartsJson = _cursor.getString(_cursorIndexOfParts);
        }
        // A NULL parts column reaches the converter as null; the list it returns is stored on the
        // bean unchanged.
        _tmpParts = __housePartConvert.stringToObject(_tmpPartsJson);
        final String _tmpStageCode;
        if (_cursor.isNull(_cursorIndexOfStageCode)) {
          _tmpStageCode = null;
        } else {
          _tmpStageCode = _cursor.getString(_cursorIndexOfStageCode);
        }
        final int _tmpId;
        // Read with getInt because the bean holds the id as an int.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result = new HousePartBean(_tmpHouseId,_tmpHouseName,_tmpHouseTypeImg,_tmpParts,_tmpStageCode,_tmpId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Cursor and pooled query are freed here whether reading succeeds or throws.
      _cursor.close();
      _statement.release();
    }
  }
}
