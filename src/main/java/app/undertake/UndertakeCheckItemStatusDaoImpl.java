/*
 * Reads and writes one row per batchId and roomCode in the UndertakeCheckItemStatus table through
 * Room. Each call takes a Continuation and runs on Room's coroutine executor. The constructor
 * builds two statement adapters that bind the same seven columns, and the converter field turns
 * the checkItems list into a single string column. find reads that string back and rebuilds the
 * list. insert replaces a stored row that clashes with it on a key, while update only changes the
 * row matched by batchId and roomCode.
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
import com.brireno.librarydb.bean.undertake.UndertakeCheckItemStatus;
import com.brireno.librarydb.bean.undertake.UndertakeCheckItemChildStatus;
import com.brireno.librarydb.bean.convert.UndertakeCheckItemChildStatusConvert;

/**
 * Room DAO implementation for the UndertakeCheckItemStatus table: the check state of each item of a room
 * in an undertake batch.
 */
public final class UndertakeCheckItemStatusDaoImpl implements CheckItemListRepository {
  /**
   * The database every query and transaction here runs on; both adapters are tied to it in the
   * constructor.
   */
  private final RoomDatabase __db;

  /**
   * Writes with INSERT OR REPLACE, so a row whose key clashes with a stored one deletes the old
   * row and takes its place instead of failing.
   */
  private final EntityInsertionAdapter<UndertakeCheckItemStatus> __insertionAdapterOfUndertakeCheckItemStatusReplace;

  /**
   * Writes with UPDATE OR ABORT matched on batchId and roomCode; a status with no matching row
   * changes nothing and raises no error.
   */
  private final EntityDeletionOrUpdateAdapter<UndertakeCheckItemStatus> __updateAdapterOfUndertakeCheckItemStatus;

  /**
   * One converter serves both directions: list2Json when binding checkItems for insert and update,
   * and json2List when find reads the column back.
   */
  private final UndertakeCheckItemChildStatusConvert __undertakeCheckItemChildStatusConvert = new UndertakeCheckItemChildStatusConvert();

  public UndertakeCheckItemStatusDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUndertakeCheckItemStatusReplace = new EntityInsertionAdapter<UndertakeCheckItemStatus>(__db) {
      @Override
      public String createQuery() {
        // The seven placeholders are filled by position in bind below, so the numbers 1 to 7 there
        // must follow this column order.
        return "INSERT OR REPLACE INTO `UndertakeCheckItemStatus` (`batchId`,`banCode`,`unit`,`roomCode`,`roomStatus`,`rooms`,`checkItems`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UndertakeCheckItemStatus value) {
        // A missing string is bound as SQL NULL because bindString does not accept null.
        if (value.getBatchId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBatchId());
        }
        if (value.getBanCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBanCode());
        }
        if (value.getUnit() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUnit());
        }
        if (value.getRoomCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRoomCode());
        }
        // roomStatus is bound with bindLong and has no null branch, so getRoomStatus must always
        // yield a value.
        stmt.bindLong(5, value.getRoomStatus());
        if (value.getRooms() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRooms());
        }
        // The whole list is stored as one string; if the converter returns null, the column holds
        // NULL.
        final String _tmpcheckItems = __undertakeCheckItemChildStatusConvert.list2Json(value.getCheckItems());
        if (_tmpcheckItems == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmpcheckItems);
        }
      }
    };
    this.__updateAdapterOfUndertakeCheckItemStatus = new EntityDeletionOrUpdateAdapter<UndertakeCheckItemStatus>(__db) {
      @Override
      public String createQuery() {
        // Parameters 1 to 7 set every column, keys included, and 8 and 9 fill the WHERE clause.
        // Both sets come from the same object, so an update never moves a row to a different key.
        return "UPDATE OR ABORT `UndertakeCheckItemStatus` SET `batchId` = ?,`banCode` = ?,`unit` = ?,`roomCode` = ?,`roomStatus` = ?,`rooms` = ?,`checkItems` = ? WHERE `batchId` = ? AND `roomCode` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UndertakeCheckItemStatus value) {
        if (value.getBatchId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBatchId());
        }
        if (value.getBanCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBanCode());
        }
        if (value.getUnit() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUnit());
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
        final String _tmpcheckItems = __undertakeCheckItemChildStatusConvert.list2Json(value.getCheckItems());
        if (_tmpcheckItems == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmpcheckItems);
        }
        // The WHERE values are the object's own batchId and roomCode. A null binds NULL, and since
        // NULL = NULL is not true in SQL, no row is then updated.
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

  @Override
  public Object find(final String batchId, final String roomCode, final Continuation<? super UndertakeCheckItemStatus> $completion) {
    // LIMIT 1 means only the first matching row, if there is one, is read.
    final String _sql = "SELECT * FROM UndertakeCheckItemStatus WHERE batchId = ? AND roomCode = ? LIMIT 1";
    // The statement is borrowed from Room's shared pool with room for two arguments. It must be
    // released after use, which the finally block in call does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null batchId or roomCode binds NULL, which matches no row, so find then returns null.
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
    // The signal lets the query stop when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag runs this read outside a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<UndertakeCheckItemStatus>() {
      @Override
      public UndertakeCheckItemStatus call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so the table's column order does not matter; a missing
          // column throws instead of reading the wrong one.
          final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "batchId");
          final int _cursorIndexOfBanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "banCode");
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          final int _cursorIndexOfRoomCode = CursorUtil.getColumnIndexOrThrow(_cursor, "roomCode");
          final int _cursorIndexOfRoomStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "roomStatus");
          final int _cursorIndexOfRooms = CursorUtil.getColumnIndexOrThrow(_cursor, "rooms");
          final int _cursorIndexOfCheckItems = CursorUtil.getColumnIndexOrThrow(_cursor, "checkItems");
          final UndertakeCheckItemStatus _result;
          // When no row is found the result is null, not an empty object.
          if (_cursor.moveToFirst()) {
            final String _tmpBatchId = _cursor.isNull(_cursorIndexOfBatchId) ? null : _cursor.getString(_cursorIndexOfBatchId);
            final String _tmpBanCode = _cursor.isNull(_cursorIndexOfBanCode) ? null : _cursor.getString(_cursorIndexOfBanCode);
            final String _tmpUnit = _cursor.isNull(_cursorIndexOfUnit) ? null : _cursor.getString(_cursorIndexOfUnit);
            final String _tmpRoomCode = _cursor.isNull(_cursorIndexOfRoomCode) ? null : _cursor.getString(_cursorIndexOfRoomCode);
            final int _tmpRoomStatus = _cursor.getInt(_cursorIndexOfRoomStatus);
            final String _tmpRooms = _cursor.isNull(_cursorIndexOfRooms) ? null : _cursor.getString(_cursorIndexOfRooms);
            final String _tmpCheckItemsJson = _cursor.isNull(_cursorIndexOfCheckItems) ? null : _cursor.getString(_cursorIndexOfCheckItems);
            // The list is rebuilt from its stored string by the same converter that wrote it in
            // bind, so both directions must agree on the format.
            final List<UndertakeCheckItemChildStatus> _tmpCheckItems = __undertakeCheckItemChildStatusConvert.json2List(_tmpCheckItemsJson);
            _result = new UndertakeCheckItemStatus(_tmpBatchId, _tmpBanCode, _tmpUnit, _tmpRoomCode, _tmpRoomStatus, _tmpRooms, _tmpCheckItems);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the statement returned to the pool even when reading throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final UndertakeCheckItemStatus status, final Continuation<? super Unit> $completion) {
    // The true flag asks Room for a transaction context; the explicit begin and end below make the
    // insert one unit.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfUndertakeCheckItemStatusReplace.insert(status);
          // Marks the work for commit. If insert throws first, this line is skipped and
          // endTransaction rolls the work back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
                } finally {
          // Always ends the transaction, committing only when setTransactionSuccessful was
          // reached.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final UndertakeCheckItemStatus status, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle runs the UPDATE for this one object. The changed-row count it returns is not
          // passed on, so the call completes the same whether or not a row matched.
          __updateAdapterOfUndertakeCheckItemStatus.handle(status);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
                } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Room supplies no converters here; the one this DAO needs is made in its own field.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
