/*
 * Persists the check-item record of one room in an undertake batch through Room, identified by
 * batchId and roomCode, with each operation exposed as a suspending call. Insert and update reuse
 * adapters built once in the constructor and run inside an explicit transaction. Reads bind their
 * arguments on the caller, query on Room's executor and release the statement after closing the
 * cursor. UndertakeCheckItemChildConvert turns the checkItems list into one JSON text column on
 * each write and parses it back on read. Insert uses the ABORT rule, so a key clash throws rather
 * than replacing the stored row.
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
import com.brireno.librarydb.bean.undertake.UndertakeCheckItem;
import undertake.CheckRepository;
import com.brireno.librarydb.bean.undertake.UndertakeCheckItemChild;
import com.brireno.librarydb.bean.convert.UndertakeCheckItemChildConvert;

/**
 * Room DAO implementation for the UndertakeCheckItem table: the check-item template of a room in an
 * undertake batch.
 */
public final class UndertakeCheckItemDaoImpl implements CheckRepository {
  /**
   * The database that every operation runs against.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter with the ABORT rule: a constraint clash throws out of insert, and the
   * transaction is not committed.
   */
  private final EntityInsertionAdapter<UndertakeCheckItem> __insertionAdapterOfUndertakeCheckItem;

  /**
   * Update adapter that rewrites every column of the row matched by batchId and roomCode.
   */
  private final EntityDeletionOrUpdateAdapter<UndertakeCheckItem> __updateAdapterOfUndertakeCheckItem;

  /**
   * A single converter instance shared by both adapters and by getCheckItem. It maps the
   * checkItems list to and from its stored JSON text.
   */
  private final UndertakeCheckItemChildConvert __undertakeCheckItemChildConvert = new UndertakeCheckItemChildConvert();

  public UndertakeCheckItemDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Parameters 1 to 7 follow the column list: banCode, batchId, checkItems, roomCode,
    // roomStatus, rooms, unit.
    this.__insertionAdapterOfUndertakeCheckItem = new EntityInsertionAdapter<UndertakeCheckItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `UndertakeCheckItem` (`banCode`,`batchId`,`checkItems`,`roomCode`,`roomStatus`,`rooms`,`unit`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UndertakeCheckItem value) {
        if (value.getBanCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBanCode());
        }
        if (value.getBatchId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBatchId());
        }
        // The list is serialised first and the resulting string is bound. A null string is bound
        // as NULL.
        final String _tmpcheckItems = __undertakeCheckItemChildConvert.list2Json(value.getCheckItems());
        if (_tmpcheckItems == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmpcheckItems);
        }
        if (value.getRoomCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRoomCode());
        }
        // roomStatus is an int, so it is always bound as a number and never as NULL.
        stmt.bindLong(5, value.getRoomStatus());
        if (value.getRooms() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRooms());
        }
        if (value.getUnit() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUnit());
        }
      }
    };
    // The WHERE clause takes the bean's own batchId and roomCode as parameters 8 and 9, so an
    // update reaches only the row whose pair equals the bean's. A bean whose pair is not stored
    // updates nothing, and the SET writes those two values back unchanged.
    this.__updateAdapterOfUndertakeCheckItem = new EntityDeletionOrUpdateAdapter<UndertakeCheckItem>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `UndertakeCheckItem` SET `banCode` = ?,`batchId` = ?,`checkItems` = ?,`roomCode` = ?,`roomStatus` = ?,`rooms` = ?,`unit` = ? WHERE `batchId` = ? AND `roomCode` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UndertakeCheckItem value) {
        if (value.getBanCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBanCode());
        }
        if (value.getBatchId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBatchId());
        }
        final String _tmpcheckItems = __undertakeCheckItemChildConvert.list2Json(value.getCheckItems());
        if (_tmpcheckItems == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmpcheckItems);
        }
        if (value.getRoomCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRoomCode());
        }
        stmt.bindLong(5, value.getRoomStatus());
        if (value.getRooms() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRooms());
        }
        if (value.getUnit() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUnit());
        }
        // Repeats the key values for the WHERE clause. A null here binds NULL, and batchId = NULL
        // matches no row.
        if (value.getBatchId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBatchId());
        }
        if (value.getRoomCode() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getRoomCode());
        }
      }
    };
  }

  /**
   * Counts the stored rows for one batch and room, giving 0 when none is stored. A null argument
   * matches nothing and also gives 0.
   */
  @Override
  public Object count(final String batchId, final String roomCode, final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT count(*) FROM UndertakeCheckItem WHERE batchId = ? AND roomCode = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (batchId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, batchId);
    }
    _argIndex++;
    if (roomCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, roomCode);
    }
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // count(*) always yields one row, so the 0 fallbacks only guard the cursor API.
          if (_cursor.moveToFirst()) {
            _result = _cursor.isNull(0) ? 0 : _cursor.getInt(0);
          } else {
            _result = 0;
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
   * Stores one new row inside a transaction. If the ABORT rule fires, the exception leaves call,
   * endTransaction runs without setTransactionSuccessful, and nothing is committed.
   */
  @Override
  public Object insert(final UndertakeCheckItem item, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfUndertakeCheckItem.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
                } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Applies the update adapter inside a transaction. The matched-row count that handle returns is
   * dropped, so a bean that matches no row changes nothing and raises no error.
   */
  @Override
  public Object update(final UndertakeCheckItem item, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfUndertakeCheckItem.handle(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
                } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Returns the stored record for one batch and room, or null when none matches. LIMIT 1 keeps
   * only the first row if the pair repeats.
   */
  @Override
  public Object getCheckItem(final String batchId, final String roomCode, final Continuation<? super UndertakeCheckItem> $completion) {
    final String _sql = "SELECT * FROM UndertakeCheckItem WHERE batchId = ? AND roomCode = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (batchId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, batchId);
    }
    _argIndex++;
    if (roomCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, roomCode);
    }
    _argIndex++;
    // Lets Room cancel the query when the awaiting coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<UndertakeCheckItem>() {
      @Override
      public UndertakeCheckItem call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are located by name because SELECT * fixes no order. A missing column throws.
          final int _cursorIndexOfBanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "banCode");
          final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "batchId");
          final int _cursorIndexOfCheckItems = CursorUtil.getColumnIndexOrThrow(_cursor, "checkItems");
          final int _cursorIndexOfRoomCode = CursorUtil.getColumnIndexOrThrow(_cursor, "roomCode");
          final int _cursorIndexOfRoomStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "roomStatus");
          final int _cursorIndexOfRooms = CursorUtil.getColumnIndexOrThrow(_cursor, "rooms");
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          final UndertakeCheckItem _result;
          if (_cursor.moveToFirst()) {
            final String _tmpBanCode = _cursor.isNull(_cursorIndexOfBanCode) ? null : _cursor.getString(_cursorIndexOfBanCode);
            final String _tmpBatchId = _cursor.isNull(_cursorIndexOfBatchId) ? null : _cursor.getString(_cursorIndexOfBatchId);
            final String _tmpCheckItemsJson = _cursor.isNull(_cursorIndexOfCheckItems) ? null : _cursor.getString(_cursorIndexOfCheckItems);
            // Rebuilds the list from the stored text with the same converter that wrote it. The
            // raw value is passed on even when the column is NULL.
            final List<UndertakeCheckItemChild> _tmpCheckItems = __undertakeCheckItemChildConvert.json2List(_tmpCheckItemsJson);
            final String _tmpRoomCode = _cursor.isNull(_cursorIndexOfRoomCode) ? null : _cursor.getString(_cursorIndexOfRoomCode);
            // Read without a NULL check, matching the non-null int that is bound on write.
            final int _tmpRoomStatus = _cursor.getInt(_cursorIndexOfRoomStatus);
            final String _tmpRooms = _cursor.isNull(_cursorIndexOfRooms) ? null : _cursor.getString(_cursorIndexOfRooms);
            final String _tmpUnit = _cursor.isNull(_cursorIndexOfUnit) ? null : _cursor.getString(_cursorIndexOfUnit);
            // The constructor takes the fields in the same order as the insert column list.
            _result = new UndertakeCheckItem(_tmpBanCode, _tmpBatchId, _tmpCheckItems, _tmpRoomCode, _tmpRoomStatus, _tmpRooms, _tmpUnit);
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
   * Lists converters that Room must be handed from outside. The converter used here is created by
   * the DAO itself, so none is listed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
