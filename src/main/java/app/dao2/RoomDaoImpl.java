/*
 * Reads and writes RoomBean records in the `Room` table of one RoomDatabase. Every public
 * operation is handed to CoroutinesRoom.execute, so it runs as a Kotlin suspending call and
 * delivers its result through the passed Continuation, returning Object as that convention
 * requires. Lookups bind their key into a pooled RoomSQLiteQuery, open a cursor, copy each row
 * column by column into the fifteen-argument RoomBean constructor, and release the cursor and
 * query in a finally block. Writes go through an insertion adapter and a shared delete statement
 * that the constructor builds once; each write runs in an explicit transaction that commits only
 * if the statement finishes without throwing.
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

import com.brireno.librarydb.bean.building.RoomBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements RoomDao on the database passed to the constructor; the adapter and delete statement
 * below are tied to that same instance, so one object serves one database.
 */
public final class RoomDaoImpl implements RoomDao {
  /**
   * Used both to run queries and to begin, mark and end the transactions around every write.
   */
  private final RoomDatabase database;

  /**
   * Turns each RoomBean into one execution of the INSERT below; because the conflict clause is
   * ABORT, a row that breaks a table constraint makes the insert throw rather than being skipped
   * or replacing the stored row.
   */
  private final EntityInsertionAdapter<RoomBean> roomInsertionAdapter;

  /**
   * Compiled once and reused by deleteRoom; each acquire must be matched by a release, or later
   * calls cannot reuse the statement.
   */
  private final SharedSQLiteStatement deleteRoomsStatement;

  /**
   * Only wires up the adapter and statement; no SQL runs until one of the methods is called.
   */
  public RoomDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.roomInsertionAdapter = new EntityInsertionAdapter<RoomBean>(database) {
      @Override
      public String createQuery() {
        // The column list fixes placeholder order, so index 1 is roomCode and index 15 is
        // checkHouseTypeId; bind below must fill the indices in exactly this order.
        return "INSERT OR ABORT INTO `Room` (`roomCode`,`rooms`,`roomName`,`type`,`banCode`,`banName`,`unit`,`unitCode`,`floor`,`actualFloor`,`houseTypeId`,`stageCode`,`unitName`,`projectHouseTypeId`,`checkHouseTypeId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, RoomBean value) {
        if (value.getRoomCode() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getRoomCode());
        }
        if (value.getRooms() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getRooms());
        }
        if (value.getRoomName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getRoomName());
        }
        if (value.getType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getType());
        }
        if (value.getBanCode() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getBanCode());
        }
        if (value.getBanName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getBanName());
        }
        if (value.getUnit() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getUnit());
        }
        if (value.getUnitCode() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getUnitCode());
        }
        if (value.getFloor() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getFloor());
        }
        if (value.getActualFloor() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getActualFloor());
        }
        if (value.getHouseTypeId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getHouseTypeId());
        }
        if (value.getStageCode() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getStageCode());
        }
        if (value.getUnitName() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getUnitName());
        }
        if (value.getProjectHouseTypeId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.getProjectHouseTypeId());
        }
        if (value.getCheckHouseTypeId() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.getCheckHouseTypeId());
        }
      }
    };
    // Only stageCode is a parameter, so one execution removes all matching rows at once; rows
    // whose stageCode is NULL never match `= ?`.
    this.deleteRoomsStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "delete from Room where stageCode = ?";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list because every column of this table is bound and read as a plain string,
   * so no type converter takes part.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.<Class<?>>emptyList();
  }

  /**
   * Returns every room whose banCode equals the argument, in whatever order SQLite yields, since
   * the query has no ORDER BY. No match gives an empty list, never null. Passing null binds NULL,
   * and `banCode = NULL` is never true in SQL, so the list is empty then as well.
   */
  @Override
  public Object queryRooms(final String banCode,
      final Continuation<? super List<RoomBean>> continuation) {
    final String _sql = "SELECT * from Room where banCode =? ";
    // The pooled query is sized for one argument and is released in the finally block inside call,
    // so it must not be touched after the Callable finishes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (banCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, banCode);
    }
    // Passed to CoroutinesRoom.execute so that cancelling the calling coroutine can cancel the
    // running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag means the read is not wrapped in a transaction.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<RoomBean>>() {
      @Override
      public List<RoomBean> call() throws Exception {
        // The cursor is closed in the finally block below, on a normal return and on an exception
        // alike.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the row loop, so the loop does no
          // name lookups; a missing column throws here before any row is built.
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
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfUnitName = CursorUtil.getColumnIndexOrThrow(_cursor, "unitName");
          final int _cursorIndexOfProjectHouseTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectHouseTypeId");
          final int _cursorIndexOfCheckHouseTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkHouseTypeId");
          // Presized to the row count so adding every row needs no regrowth.
          final List<RoomBean> _result = new ArrayList<RoomBean>(_cursor.getCount());
          // A fresh cursor sits before the first row, so the first moveToNext lands on row one,
          // and an empty result skips the loop entirely.
          while(_cursor.moveToNext()) {
            final String _item;
            // Each column gets the same check: a NULL cell becomes a null field, and anything else
            // is read as a string.
            if (_cursor.isNull(_cursorIndexOfRoomCode)) {
              _item = null;
            } else {
              _item = _cursor.getString(_cursorIndexOfRoomCode);
            }
            final String _item_1;
            if (_cursor.isNull(_cursorIndexOfRooms)) {
              _item_1 = null;
            } else {
              _item_1 = _cursor.getString(_cursorIndexOfRooms);
            }
            final String _item_2;
            if (_cursor.isNull(_cursorIndexOfRoomName)) {
              _item_2 = null;
            } else {
              _item_2 = _cursor.getString(_cursorIndexOfRoomName);
            }
            final String _item_3;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _item_3 = null;
            } else {
              _item_3 = _cursor.getString(_cursorIndexOfType);
            }
            final String _item_4;
            if (_cursor.isNull(_cursorIndexOfBanCode)) {
              _item_4 = null;
            } else {
              _item_4 = _cursor.getString(_cursorIndexOfBanCode);
            }
            final String _item_5;
            if (_cursor.isNull(_cursorIndexOfBanName)) {
              _item_5 = null;
            } else {
              _item_5 = _cursor.getString(_cursorIndexOfBanName);
            }
            final String _item_6;
            if (_cursor.isNull(_cursorIndexOfUnit)) {
              _item_6 = null;
            } else {
              _item_6 = _cursor.getString(_cursorIndexOfUnit);
            }
            final String _item_7;
            if (_cursor.isNull(_cursorIndexOfUnitCode)) {
              _item_7 = null;
            } else {
              _item_7 = _cursor.getString(_cursorIndexOfUnitCode);
            }
            final String _item_8;
            if (_cursor.isNull(_cursorIndexOfFloor)) {
              _item_8 = null;
            } else {
              _item_8 = _cursor.getString(_cursorIndexOfFloor);
            }
            final String _item_9;
            if (_cursor.isNull(_cursorIndexOfActualFloor)) {
              _item_9 = null;
            } else {
              _item_9 = _cursor.getString(_cursorIndexOfActualFloor);
            }
            final String _item_10;
            if (_cursor.isNull(_cursorIndexOfHouseTypeId)) {
              _item_10 = null;
            } else {
              _item_10 = _cursor.getString(_cursorIndexOfHouseTypeId);
            }
            final String _item_11;
            if (_cursor.isNull(_cursorIndexOfStageCode)) {
              _item_11 = null;
            } else {
              _item_11 = _cursor.getString(_cursorIndexOfStageCode);
            }
            final String _item_12;
            if (_cursor.isNull(_cursorIndexOfUnitName)) {
              _item_12 = null;
            } else {
              _item_12 = _cursor.getString(_cursorIndexOfUnitName);
            }
            final String _item_13;
            if (_cursor.isNull(_cursorIndexOfProjectHouseTypeId)) {
              _item_13 = null;
            } else {
              _item_13 = _cursor.getString(_cursorIndexOfProjectHouseTypeId);
            }
            final String _item_14;
            if (_cursor.isNull(_cursorIndexOfCheckHouseTypeId)) {
              _item_14 = null;
            } else {
              _item_14 = _cursor.getString(_cursorIndexOfCheckHouseTypeId);
            }
            // Every argument is a String, so the compiler cannot catch a swapped position; this
            // order must stay identical to the RoomBean constructor's parameter order.
            final RoomBean _room = new RoomBean(_item, _item_1, _item_2, _item_3, _item_4, _item_5, _item_6, _item_7, _item_8, _item_9, _item_10, _item_11, _item_12, _item_13, _item_14);
            _result.add(_room);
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
   * Returns the room with the given roomCode, or null when none matches. The SQL has no LIMIT, so
   * when several rows share the code only the first row the cursor yields is mapped and the rest
   * are ignored.
   */
  @Override
  public Object queryRoom(final String roomCode,
      final Continuation<? super RoomBean> continuation) {
    final String _sql = "SELECT * from Room where roomCode =? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (roomCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, roomCode);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<RoomBean>() {
      @Override
      public RoomBean call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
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
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfUnitName = CursorUtil.getColumnIndexOrThrow(_cursor, "unitName");
          final int _cursorIndexOfProjectHouseTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectHouseTypeId");
          final int _cursorIndexOfCheckHouseTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkHouseTypeId");
          final RoomBean _result;
          // moveToFirst returns false on an empty result, which selects the null branch instead of
          // reading a row that does not exist.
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
            final String _tmpStageCode;
            if (_cursor.isNull(_cursorIndexOfStageCode)) {
              _tmpStageCode = null;
            } else {
              _tmpStageCode = _cursor.getString(_cursorIndexOfStageCode);
            }
            final String _tmpUnitName;
            if (_cursor.isNull(_cursorIndexOfUnitName)) {
              _tmpUnitName = null;
            } else {
              _tmpUnitName = _cursor.getString(_cursorIndexOfUnitName);
            }
            final String _tmpProjectHouseTypeId;
            if (_cursor.isNull(_cursorIndexOfProjectHouseTypeId)) {
              _tmpProjectHouseTypeId = null;
            } else {
              _tmpProjectHouseTypeId = _cursor.getString(_cursorIndexOfProjectHouseTypeId);
            }
            final String _tmpCheckHouseTypeId;
            if (_cursor.isNull(_cursorIndexOfCheckHouseTypeId)) {
              _tmpCheckHouseTypeId = null;
            } else {
              _tmpCheckHouseTypeId = _cursor.getString(_cursorIndexOfCheckHouseTypeId);
            }
            _result = new RoomBean(_tmpRoomCode,_tmpRooms,_tmpRoomName,_tmpType,_tmpBanCode,_tmpBanName,_tmpUnit,_tmpUnitCode,_tmpFloor,_tmpActualFloor,_tmpHouseTypeId,_tmpStageCode,_tmpUnitName,_tmpProjectHouseTypeId,_tmpCheckHouseTypeId);
          } else {
            // A null result means no row has this roomCode; a matching row whose columns are all
            // NULL still yields a non-null bean with null fields.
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
   * Counts rooms matching both banCode and unitCode whose type is not 2. For example, three
   * matching rows with types 1, 2 and 3 give 2. A row whose type is NULL is also left out, because
   * `NULL != 2` is not true in SQL.
   */
  @Override
  public Object countRoomsInUnit(final String banCode, final String unitCode,
      final Continuation<? super Integer> continuation) {
    final String _sql = "SELECT count(*) from Room where banCode =? and unitCode =? and type!=2";
    // Two arguments: placeholder 1 takes banCode and placeholder 2 takes unitCode, in the order
    // they appear in the WHERE clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (banCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, banCode);
    }
    // Moves to the second placeholder before binding unitCode; a null unitCode binds NULL, which
    // no row can equal, giving a count of 0.
    _argIndex = 2;
    if (unitCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, unitCode);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Integer _result;
          // count(*) without GROUP BY yields exactly one row, so this reads column 0 of it; when
          // nothing matches, the value read is 0 rather than null.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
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
   * Like countRoomsInUnit but filtered by banCode alone, so it counts every room of that banCode
   * whose type is not 2 across all unitCode values. The result is therefore never smaller than the
   * per-unit count for any unitCode under the same banCode.
   */
  @Override
  public Object countRoomsInHouse(final String banCode,
      final Continuation<? super Integer> continuation) {
    final String _sql = "SELECT count(*) from Room where banCode =? and type!=2";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (banCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, banCode);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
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

  // Removes every room that belongs to the given stage.
  @Override
  public Object deleteRoom(final String stageCode, final Continuation<? super Unit> continuation) {
    // The true flag marks this work as a write in a transaction, and the explicit begin and end
    // below wrap the delete; the returned Unit only signals completion.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Borrows the shared compiled delete and rebinds it on each call, so the stageCode from an
        // earlier call is overwritten before this execution.
        final SupportSQLiteStatement _stmt = deleteRoomsStatement.acquire();
        int _argIndex = 1;
        if (stageCode == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, stageCode);
        }
        // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction
        // rolls the delete back, so either all matching rows go or none do; the number of deleted
        // rows is discarded.
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          // Released after the transaction ends so the next deleteRoom call can acquire the
          // statement again.
          deleteRoomsStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Uses the same row mapping as queryRooms but matches on unitCode; no match or a null unitCode
   * gives an empty list.
   */
  @Override
  public Object queryRoomsByUnit(final String unitCode,
      final Continuation<? super List<RoomBean>> continuation) {
    final String _sql = "SELECT * from Room where unitCode =? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (unitCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, unitCode);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<RoomBean>>() {
      @Override
      public List<RoomBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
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
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfUnitName = CursorUtil.getColumnIndexOrThrow(_cursor, "unitName");
          final int _cursorIndexOfProjectHouseTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectHouseTypeId");
          final int _cursorIndexOfCheckHouseTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkHouseTypeId");
          final List<RoomBean> _result = new ArrayList<RoomBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            if (_cursor.isNull(_cursorIndexOfRoomCode)) {
              _item = null;
            } else {
              _item = _cursor.getString(_cursorIndexOfRoomCode);
            }
            final String _item_1;
            if (_cursor.isNull(_cursorIndexOfRooms)) {
              _item_1 = null;
            } else {
              _item_1 = _cursor.getString(_cursorIndexOfRooms);
            }
            final String _item_2;
            if (_cursor.isNull(_cursorIndexOfRoomName)) {
              _item_2 = null;
            } else {
              _item_2 = _cursor.getString(_cursorIndexOfRoomName);
            }
            final String _item_3;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _item_3 = null;
            } else {
              _item_3 = _cursor.getString(_cursorIndexOfType);
            }
            final String _item_4;
            if (_cursor.isNull(_cursorIndexOfBanCode)) {
              _item_4 = null;
            } else {
              _item_4 = _cursor.getString(_cursorIndexOfBanCode);
            }
            final String _item_5;
            if (_cursor.isNull(_cursorIndexOfBanName)) {
              _item_5 = null;
            } else {
              _item_5 = _cursor.getString(_cursorIndexOfBanName);
            }
            final String _item_6;
            if (_cursor.isNull(_cursorIndexOfUnit)) {
              _item_6 = null;
            } else {
              _item_6 = _cursor.getString(_cursorIndexOfUnit);
            }
            final String _item_7;
            if (_cursor.isNull(_cursorIndexOfUnitCode)) {
              _item_7 = null;
            } else {
              _item_7 = _cursor.getString(_cursorIndexOfUnitCode);
            }
            final String _item_8;
            if (_cursor.isNull(_cursorIndexOfFloor)) {
              _item_8 = null;
            } else {
              _item_8 = _cursor.getString(_cursorIndexOfFloor);
            }
            final String _item_9;
            if (_cursor.isNull(_cursorIndexOfActualFloor)) {
              _item_9 = null;
            } else {
              _item_9 = _cursor.getString(_cursorIndexOfActualFloor);
            }
            final String _item_10;
            if (_cursor.isNull(_cursorIndexOfHouseTypeId)) {
              _item_10 = null;
            } else {
              _item_10 = _cursor.getString(_cursorIndexOfHouseTypeId);
            }
            final String _item_11;
            if (_cursor.isNull(_cursorIndexOfStageCode)) {
              _item_11 = null;
            } else {
              _item_11 = _cursor.getString(_cursorIndexOfStageCode);
            }
            final String _item_12;
            if (_cursor.isNull(_cursorIndexOfUnitName)) {
              _item_12 = null;
            } else {
              _item_12 = _cursor.getString(_cursorIndexOfUnitName);
            }
            final String _item_13;
            if (_cursor.isNull(_cursorIndexOfProjectHouseTypeId)) {
              _item_13 = null;
            } else {
              _item_13 = _cursor.getString(_cursorIndexOfProjectHouseTypeId);
            }
            final String _item_14;
            if (_cursor.isNull(_cursorIndexOfCheckHouseTypeId)) {
              _item_14 = null;
            } else {
              _item_14 = _cursor.getString(_cursorIndexOfCheckHouseTypeId);
            }
            // Same positional rule as in queryRooms: the fifteen string arguments must follow the
            // constructor's order exactly, or values land in the wrong fields without any error.
            final RoomBean _room = new RoomBean(_item, _item_1, _item_2, _item_3, _item_4, _item_5, _item_6, _item_7, _item_8, _item_9, _item_10, _item_11, _item_12, _item_13, _item_14);
            _result.add(_room);
          }
          // Returned even when empty, so callers can iterate without a null check.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Inserts the whole list in one transaction. If any row aborts on a constraint, the exception
   * skips setTransactionSuccessful and endTransaction undoes every row already inserted in this
   * call. An empty list commits without changing the table.
   */
  @Override
  public Object saveRooms(final List<RoomBean> rooms,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // Binds and executes the INSERT once per element, in list order.
          roomInsertionAdapter.insert(rooms);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }
}
