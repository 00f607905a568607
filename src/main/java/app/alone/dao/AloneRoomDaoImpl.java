/*
 * Stores, looks up and deletes room rows in the alone_room table through one Android Room database
 * handle. The constructor prepares an insert adapter, an update-by-id adapter and a reusable
 * delete-by-batch statement, all bound to that handle. The three write methods run these inside an
 * explicit transaction through CoroutinesRoom, so callers suspend until the write commits or rolls
 * back. queryRooms and queryRoomsByKey block the calling thread and return a list, while queryRoom
 * is a cancellable suspending read that yields one bean or null. Every read maps columns by name
 * into AloneRoomBean: it passes the thirteen text columns to the constructor and sets id, roomType
 * and roomStatus afterwards.
 */
package app.alone.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brireno.librarydb.bean.alone.AloneRoomBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class AloneRoomDaoImpl implements AloneRoomDao {
  /**
   * Single database handle shared by every adapter, statement and query in this class, so they all
   * see the same transactions.
   */
  private final RoomDatabase __db;

  /**
   * Binds all sixteen columns in the order of its INSERT column list; used for both bulk and
   * single inserts.
   */
  private final EntityInsertionAdapter<AloneRoomBean> __insertionAdapterOfAloneRoomBean;

  /**
   * Binds the same sixteen values as the insert adapter, plus the id a second time for the WHERE
   * clause; its row count decides whether insertRoom falls back to an insert.
   */
  private final EntityDeletionOrUpdateAdapter<AloneRoomBean> __updateAdapterOfAloneRoomBean;

  /**
   * One compiled DELETE reused across deleteRooms calls; every acquire must be paired with a
   * release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByBatchId;

  public AloneRoomDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAloneRoomBean = new EntityInsertionAdapter<AloneRoomBean>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, AloneRoomBean value) {
        // Parameter numbers must follow the column order written in createQuery; if a column is
        // added there, every later index shifts.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getRoomType());
        stmt.bindLong(3, value.getRoomStatus());
        // Each nullable text field is bound as SQL NULL when absent and as text otherwise, so a
        // null field is stored as NULL rather than failing the bind.
        if (value.getRoomCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRoomCode());
        }
        if (value.getRooms() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRooms());
        }
        if (value.getRoomName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRoomName());
        }
        if (value.getType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getType());
        }
        if (value.getBanCode() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBanCode());
        }
        if (value.getBanName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBanName());
        }
        if (value.getUnit() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUnit());
        }
        if (value.getUnitCode() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUnitCode());
        }
        if (value.getFloor() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getFloor());
        }
        if (value.getActualFloor() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getActualFloor());
        }
        if (value.getHouseTypeId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getHouseTypeId());
        }
        if (value.getBatchId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getBatchId());
        }
        if (value.getUnitName() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getUnitName());
        }
      }

      @Override
      public String createQuery() {
        // nullif(?, 0) stores a bound id of 0 as NULL, so a bean whose id was never set does not
        // write a literal 0 key. With OR ABORT, a constraint violation such as a duplicate id
        // throws, and the caller's transaction then rolls back.
        return "INSERT OR ABORT INTO `alone_room` (`id`,`roomType`,`roomStatus`,`roomCode`,`rooms`,`roomName`,`type`,`banCode`,`banName`,`unit`,`unitCode`,`floor`,`actualFloor`,`houseTypeId`,`batchId`,`unitName`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // Deletion adapter is built but never kept
    new EntityDeletionOrUpdateAdapter<AloneRoomBean>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, AloneRoomBean value) {
        stmt.bindLong(1, value.getId());
      }

      @Override
      public String createQuery() {
        return "DELETE FROM `alone_room` WHERE `id` = ?";
      }
    };
    this.__updateAdapterOfAloneRoomBean = new EntityDeletionOrUpdateAdapter<AloneRoomBean>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, AloneRoomBean value) {
        // Slots 1 to 16 mirror the insert binding exactly, so the SET list and the insert column
        // list must stay in the same order.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getRoomType());
        stmt.bindLong(3, value.getRoomStatus());
        if (value.getRoomCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRoomCode());
        }
        if (value.getRooms() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRooms());
        }
        if (value.getRoomName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRoomName());
        }
        if (value.getType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getType());
        }
        if (value.getBanCode() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBanCode());
        }
        if (value.getBanName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBanName());
        }
        if (value.getUnit() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUnit());
        }
        if (value.getUnitCode() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUnitCode());
        }
        if (value.getFloor() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getFloor());
        }
        if (value.getActualFloor() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getActualFloor());
        }
        if (value.getHouseTypeId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getHouseTypeId());
        }
        if (value.getBatchId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getBatchId());
        }
        if (value.getUnitName() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getUnitName());
        }
        // Slot 17 feeds the WHERE clause. Because SET also writes the same id to slot 1, the key
        // of the matched row does not change.
        stmt.bindLong(17, value.getId());
      }

      @Override
      public String createQuery() {
        // Matches on id only. If no row has the bean's id, zero rows change, and insertRoom relies
        // on that zero to decide to insert.
        return "UPDATE OR ABORT `alone_room` SET `id` = ?,`roomType` = ?,`roomStatus` = ?,`roomCode` = ?,`rooms` = ?,`roomName` = ?,`type` = ?,`banCode` = ?,`banName` = ?,`unit` = ?,`unitCode` = ?,`floor` = ?,`actualFloor` = ?,`houseTypeId` = ?,`batchId` = ?,`unitName` = ? WHERE `id` = ?";
      }
    };
    this.__preparedStmtOfDeleteByBatchId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQL equality with NULL is never true, so deleteRooms(null) binds NULL and deletes
        // nothing rather than deleting rows whose batchId is NULL.
        final String _query = "DELETE FROM alone_room WHERE batchId =?";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list because every column maps straight to a long, an int or a String, with
   * no custom type conversion.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<AloneRoomBean> queryRooms(final String unitCode, final String batchId) {
    final String _sql = "SELECT * FROM alone_room WHERE unitCode =? AND batchId =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (unitCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, unitCode);
    }
    _argIndex = 2;
    if (batchId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, batchId);
    }
    // Room check that refuses this blocking read when the thread is inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    // Passing null as the cancellation signal means this read cannot be cancelled once started.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. A missing column throws here
      // instead of reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRoomType = CursorUtil.getColumnIndexOrThrow(_cursor, "roomType");
      final int _cursorIndexOfRoomStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "roomStatus");
      final int _cursorIndexOfRoomCode = CursorUtil.getColumnIndexOrThrow(_cursor, "roomCode");
      final int _cursorIndexOfRooms = CursorUtil.getColumnIndexOrThrow(_cursor, "rooms");
      final int _cursorIndexOfRoomName = CursorUtil.getColumnIndexOrThrow(_cursor, "roomName");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfBanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "banCode");
      final int _cursorIndexOfBanName = CursorUtil.getColumnIndexOrThrow(_cursor, "banName");
      final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
      final int _cursorIndexOfUnitCode = CursorUtil.getColumnIndexOrThrow(_cursor, "unitCode");
      final int _cursorIndexOfFloor = CursorUtil.getColumnIndexOrThrow(_cursor, "floor");
      final int _cursorIndexOfActualFloor = CursorUtil.getColumnIndexOrThrow(_cursor, "actualFloor");
      final int _cursorIndexOfHouseTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "houseTypeId");
      final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "batchId");
      final int _cursorIndexOfUnitName = CursorUtil.getColumnIndexOrThrow(_cursor, "unitName");
      // Sized from the row count; when nothing matches, the caller gets an empty list, never null.
      final List<AloneRoomBean> _result = new ArrayList<AloneRoomBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item_1;
        // Each text column is read as Java null when the stored value is SQL NULL, so nulls
        // written by the insert adapter round-trip unchanged.
        if (_cursor.isNull(_cursorIndexOfRoomCode)) {
          _item_1 = null;
        } else {
          _item_1 = _cursor.getString(_cursorIndexOfRoomCode);
        }
        final String _item_2;
        if (_cursor.isNull(_cursorIndexOfRooms)) {
          _item_2 = null;
        } else {
          _item_2 = _cursor.getString(_cursorIndexOfRooms);
        }
        final String _item_3;
        if (_cursor.isNull(_cursorIndexOfRoomName)) {
          _item_3 = null;
        } else {
          _item_3 = _cursor.getString(_cursorIndexOfRoomName);
        }
        final String _item_4;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _item_4 = null;
        } else {
          _item_4 = _cursor.getString(_cursorIndexOfType);
        }
        final String _item_5;
        if (_cursor.isNull(_cursorIndexOfBanCode)) {
          _item_5 = null;
        } else {
          _item_5 = _cursor.getString(_cursorIndexOfBanCode);
        }
        final String _item_6;
        if (_cursor.isNull(_cursorIndexOfBanName)) {
          _item_6 = null;
        } else {
          _item_6 = _cursor.getString(_cursorIndexOfBanName);
        }
        final String _item_7;
        if (_cursor.isNull(_cursorIndexOfUnit)) {
          _item_7 = null;
        } else {
          _item_7 = _cursor.getString(_cursorIndexOfUnit);
        }
        final String _item_8;
        if (_cursor.isNull(_cursorIndexOfUnitCode)) {
          _item_8 = null;
        } else {
          _item_8 = _cursor.getString(_cursorIndexOfUnitCode);
        }
        final String _item_9;
        if (_cursor.isNull(_cursorIndexOfFloor)) {
          _item_9 = null;
        } else {
          _item_9 = _cursor.getString(_cursorIndexOfFloor);
        }
        final String _item_10;
        if (_cursor.isNull(_cursorIndexOfActualFloor)) {
          _item_10 = null;
        } else {
          _item_10 = _cursor.getString(_cursorIndexOfActualFloor);
        }
        final String _item_11;
        if (_cursor.isNull(_cursorIndexOfHouseTypeId)) {
          _item_11 = null;
        } else {
          _item_11 = _cursor.getString(_cursorIndexOfHouseTypeId);
        }
        final String _item_12;
        if (_cursor.isNull(_cursorIndexOfBatchId)) {
          _item_12 = null;
        } else {
          _item_12 = _cursor.getString(_cursorIndexOfBatchId);
        }
        final String _item_13;
        if (_cursor.isNull(_cursorIndexOfUnitName)) {
          _item_13 = null;
        } else {
          _item_13 = _cursor.getString(_cursorIndexOfUnitName);
        }
        // The constructor takes the thirteen text values in this fixed order (roomCode first,
        // unitName last); swapping two arguments would silently swap the fields.
        final AloneRoomBean _item = new AloneRoomBean(_item_1,_item_2,_item_3,_item_4,_item_5,_item_6,_item_7,_item_8,_item_9,_item_10,_item_11,_item_12,_item_13);
        // id, roomType and roomStatus are not constructor arguments, so they are set after
        // construction from the same row.
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setRoomType(_cursor.getInt(_cursorIndexOfRoomType));
        _item.setRoomStatus(_cursor.getInt(_cursorIndexOfRoomStatus));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen in finally, so both also run when
      // mapping throws; the statement must not be touched after release.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object saveRooms(final List<AloneRoomBean> beans,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // One transaction around the whole list makes the batch all-or-nothing. If the third of
        // five beans hits a constraint, the first two are rolled back as well.
        __db.beginTransaction();
        try {
          __insertionAdapterOfAloneRoomBean.insert(beans);
          // Marking success must come after the last insert; if an exception skips this call,
          // endTransaction rolls the work back instead of committing.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteRooms(final String batchId, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is taken from the holder and bound before the transaction starts;
        // the binding lives only until the release in finally.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByBatchId.acquire();
        int _argIndex = 1;
        if (batchId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, batchId);
        }
        __db.beginTransaction();
        try {
          // The count of deleted rows is discarded, so deleting a batch that has no rows completes
          // normally.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Releasing in finally returns the statement to its holder even if the delete throws, so
          // later calls can reuse it.
          __preparedStmtOfDeleteByBatchId.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object queryRoom(final String roomCode, final String batchId,
      final Continuation<? super AloneRoomBean> continuation) {
    // LIMIT 1 has no ORDER BY, so if several rows share roomCode and batchId, which one is
    // returned is not fixed.
    final String _sql = "SELECT * from alone_room where roomCode =? AND batchId =? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (roomCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, roomCode);
    }
    _argIndex = 2;
    if (batchId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, batchId);
    }
    // The signal ties the running query to the coroutine, so cancelling the caller can stop the
    // read.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means no transaction is opened for this read. The statement was bound above, on the
    // caller's thread, and is read inside the callable.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<AloneRoomBean>() {
      @Override
      public AloneRoomBean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfRoomType = CursorUtil.getColumnIndexOrThrow(_cursor, "roomType");
          final int _cursorIndexOfRoomStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "roomStatus");
          final int _cursorIndexOfRoomCode = CursorUtil.getColumnIndexOrThrow(_cursor, "roomCode");
          final int _cursorIndexOfRooms = CursorUtil.getColumnIndexOrThrow(_cursor, "rooms");
          final int _cursorIndexOfRoomName = CursorUtil.getColumnIndexOrThrow(_cursor, "roomName");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfBanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "banCode");
          final int _cursorIndexOfBanName = CursorUtil.getColumnIndexOrThrow(_cursor, "banName");
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          final int _cursorIndexOfUnitCode = CursorUtil.getColumnIndexOrThrow(_cursor, "unitCode");
          final int _cursorIndexOfFloor = CursorUtil.getColumnIndexOrThrow(_cursor, "floor");
          final int _cursorIndexOfActualFloor = CursorUtil.getColumnIndexOrThrow(_cursor, "actualFloor");
          final int _cursorIndexOfHouseTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "houseTypeId");
          final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "batchId");
          final int _cursorIndexOfUnitName = CursorUtil.getColumnIndexOrThrow(_cursor, "unitName");
          final AloneRoomBean _result;
          // moveToFirst is false on an empty cursor, which leads to the null result below instead
          // of a bean.
          if (_cursor.moveToFirst()) {
            final String _tmpRoomCode;
            if (_cursor.isNull(_cursorIndexOfRoomCode)) {
              _tmpRoomCode = null;
            } else {
              _tmpRoomCode = _cursor.getString(_cursorIndexOfRoomCode);
            }
            final String _tmpRooms;
            if (_cursor.isNull(_cursorIndexOfRooms)) {
              _tmpRooms = null;
            } else {
              _tmpRooms = _cursor.getString(_cursorIndexOfRooms);
            }
            final String _tmpRoomName;
            if (_cursor.isNull(_cursorIndexOfRoomName)) {
              _tmpRoomName = null;
            } else {
              _tmpRoomName = _cursor.getString(_cursorIndexOfRoomName);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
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
            final String _tmpUnit;
            if (_cursor.isNull(_cursorIndexOfUnit)) {
              _tmpUnit = null;
            } else {
              _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            }
            final String _tmpUnitCode;
            if (_cursor.isNull(_cursorIndexOfUnitCode)) {
              _tmpUnitCode = null;
            } else {
              _tmpUnitCode = _cursor.getString(_cursorIndexOfUnitCode);
            }
            final String _tmpFloor;
            if (_cursor.isNull(_cursorIndexOfFloor)) {
              _tmpFloor = null;
            } else {
              _tmpFloor = _cursor.getString(_cursorIndexOfFloor);
            }
            final String _tmpActualFloor;
            if (_cursor.isNull(_cursorIndexOfActualFloor)) {
              _tmpActualFloor = null;
            } else {
              _tmpActualFloor = _cursor.getString(_cursorIndexOfActualFloor);
            }
            final String _tmpHouseTypeId;
            if (_cursor.isNull(_cursorIndexOfHouseTypeId)) {
              _tmpHouseTypeId = null;
            } else {
              _tmpHouseTypeId = _cursor.getString(_cursorIndexOfHouseTypeId);
            }
            final String _tmpBatchId;
            if (_cursor.isNull(_cursorIndexOfBatchId)) {
              _tmpBatchId = null;
            } else {
              _tmpBatchId = _cursor.getString(_cursorIndexOfBatchId);
            }
            final String _tmpUnitName;
            if (_cursor.isNull(_cursorIndexOfUnitName)) {
              _tmpUnitName = null;
            } else {
              _tmpUnitName = _cursor.getString(_cursorIndexOfUnitName);
            }
            // Same thirteen-argument order as in the list queries; id and the two int fields are
            // set right after.
            _result = new AloneRoomBean(_tmpRoomCode,_tmpRooms,_tmpRoomName,_tmpType,_tmpBanCode,_tmpBanName,_tmpUnit,_tmpUnitCode,_tmpFloor,_tmpActualFloor,_tmpHouseTypeId,_tmpBatchId,_tmpUnitName);
            _result.setId(_cursor.getLong(_cursorIndexOfId));
            _result.setRoomType(_cursor.getInt(_cursorIndexOfRoomType));
            _result.setRoomStatus(_cursor.getInt(_cursorIndexOfRoomStatus));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The pooled query is released inside the callable, after the read has run, not when
          // queryRoom itself returns.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public List<AloneRoomBean> queryRoomsByKey(final String banCode, final String batchId) {
    final String _sql = "SELECT * FROM alone_room WHERE banCode =? AND batchId =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (banCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, banCode);
    }
    _argIndex = 2;
    if (batchId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, batchId);
    }
    // Same Room guard against a blocking read inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRoomType = CursorUtil.getColumnIndexOrThrow(_cursor, "roomType");
      final int _cursorIndexOfRoomStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "roomStatus");
      final int _cursorIndexOfRoomCode = CursorUtil.getColumnIndexOrThrow(_cursor, "roomCode");
      final int _cursorIndexOfRooms = CursorUtil.getColumnIndexOrThrow(_cursor, "rooms");
      final int _cursorIndexOfRoomName = CursorUtil.getColumnIndexOrThrow(_cursor, "roomName");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfBanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "banCode");
      final int _cursorIndexOfBanName = CursorUtil.getColumnIndexOrThrow(_cursor, "banName");
      final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
      final int _cursorIndexOfUnitCode = CursorUtil.getColumnIndexOrThrow(_cursor, "unitCode");
      final int _cursorIndexOfFloor = CursorUtil.getColumnIndexOrThrow(_cursor, "floor");
      final int _cursorIndexOfActualFloor = CursorUtil.getColumnIndexOrThrow(_cursor, "actualFloor");
      final int _cursorIndexOfHouseTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "houseTypeId");
      final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "batchId");
      final int _cursorIndexOfUnitName = CursorUtil.getColumnIndexOrThrow(_cursor, "unitName");
      // Pre-sized list; an empty match gives an empty list.
      final List<AloneRoomBean> _result = new ArrayList<AloneRoomBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item_1;
        if (_cursor.isNull(_cursorIndexOfRoomCode)) {
          _item_1 = null;
        } else {
          _item_1 = _cursor.getString(_cursorIndexOfRoomCode);
        }
        final String _item_2;
        if (_cursor.isNull(_cursorIndexOfRooms)) {
          _item_2 = null;
        } else {
          _item_2 = _cursor.getString(_cursorIndexOfRooms);
        }
        final String _item_3;
        if (_cursor.isNull(_cursorIndexOfRoomName)) {
          _item_3 = null;
        } else {
          _item_3 = _cursor.getString(_cursorIndexOfRoomName);
        }
        final String _item_4;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _item_4 = null;
        } else {
          _item_4 = _cursor.getString(_cursorIndexOfType);
        }
        final String _item_5;
        if (_cursor.isNull(_cursorIndexOfBanCode)) {
          _item_5 = null;
        } else {
          _item_5 = _cursor.getString(_cursorIndexOfBanCode);
        }
        final String _item_6;
        if (_cursor.isNull(_cursorIndexOfBanName)) {
          _item_6 = null;
        } else {
          _item_6 = _cursor.getString(_cursorIndexOfBanName);
        }
        final String _item_7;
        if (_cursor.isNull(_cursorIndexOfUnit)) {
          _item_7 = null;
        } else {
          _item_7 = _cursor.getString(_cursorIndexOfUnit);
        }
        final String _item_8;
        if (_cursor.isNull(_cursorIndexOfUnitCode)) {
          _item_8 = null;
        } else {
          _item_8 = _cursor.getString(_cursorIndexOfUnitCode);
        }
        final String _item_9;
        if (_cursor.isNull(_cursorIndexOfFloor)) {
          _item_9 = null;
        } else {
          _item_9 = _cursor.getString(_cursorIndexOfFloor);
        }
        final String _item_10;
        if (_cursor.isNull(_cursorIndexOfActualFloor)) {
          _item_10 = null;
        } else {
          _item_10 = _cursor.getString(_cursorIndexOfActualFloor);
        }
        final String _item_11;
        if (_cursor.isNull(_cursorIndexOfHouseTypeId)) {
          _item_11 = null;
        } else {
          _item_11 = _cursor.getString(_cursorIndexOfHouseTypeId);
        }
        final String _item_12;
        if (_cursor.isNull(_cursorIndexOfBatchId)) {
          _item_12 = null;
        } else {
          _item_12 = _cursor.getString(_cursorIndexOfBatchId);
        }
        final String _item_13;
        if (_cursor.isNull(_cursorIndexOfUnitName)) {
          _item_13 = null;
        } else {
          _item_13 = _cursor.getString(_cursorIndexOfUnitName);
        }
        // Constructor argument order must match the column order used in queryRooms and queryRoom.
        final AloneRoomBean _item = new AloneRoomBean(_item_1,_item_2,_item_3,_item_4,_item_5,_item_6,_item_7,_item_8,_item_9,_item_10,_item_11,_item_12,_item_13);
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setRoomType(_cursor.getInt(_cursorIndexOfRoomType));
        _item.setRoomStatus(_cursor.getInt(_cursorIndexOfRoomStatus));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object insertRoom(final AloneRoomBean bean, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The update attempt and the fallback insert share one transaction, so the zero-row check
        // and the insert commit or roll back together.
        __db.beginTransaction();
        try {
          // handle runs the UPDATE by id and returns the number of rows changed. For a bean with
          // id 7 that already exists, it returns 1 and no insert happens. For a new bean with id 0
          // and no row 0, it returns 0, and the insert stores its id through nullif as NULL.
          if (__updateAdapterOfAloneRoomBean.handle(bean) == 0) {
            __insertionAdapterOfAloneRoomBean.insert(bean);
          }
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }
}
