/*
 * Records rooms with their status in alone_room_load and looks them up by batchId and roomCode.
 * saveRoomLoad writes one AloneRoomLoadBean with INSERT OR REPLACE, and queryRoomLoads lists a
 * batch. findRoomLoad finds one room in a batch, while findRoomLoadByIds and countRoomLoads search
 * several batchIds built into an IN list. deleteRoomLoads removes a room from every batch. Each
 * method hands a Callable to CoroutinesRoom.execute on the shared RoomDatabase and is called as a
 * suspend function; reads stop with the caller's coroutine through a CancellationSignal, and
 * writes run inside a transaction.
 */
package app.alone.dao;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import com.brireno.librarydb.bean.alone.AloneRoomLoadBean;

/**
 * Room DAO implementation for the alone_room_load table: rooms whose check result waits to be uploaded.
 */
public final class AloneRoomLoadDaoImpl implements AloneRoomLoadDao {
  /**
   * The database used by the adapter and by every query in this class.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by each saveRoomLoad call.
   */
  private final EntityInsertionAdapter<AloneRoomLoadBean> __insertionAdapterOfAloneRoomLoadBeanReplace;

  public AloneRoomLoadDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAloneRoomLoadBeanReplace = new EntityInsertionAdapter<AloneRoomLoadBean>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE deletes any row that conflicts on a unique or primary key before writing the
        // new one, so saving an existing key overwrites it instead of failing. nullif(?, 0) sends
        // NULL in place of an id of 0.
        return "INSERT OR REPLACE INTO `alone_room_load` (`roomCode`,`roomStatus`,`category`,`batchId`,`clientId`,`id`) VALUES (?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AloneRoomLoadBean value) {
        // Slots 1 to 6 follow the column list in the INSERT, and a null String field goes in as
        // NULL.
        if (value.getRoomCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getRoomCode());
        }
        // roomStatus is a primitive int, bound as a long with no null case.
        stmt.bindLong(2, value.getRoomStatus());
        if (value.getCategory() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCategory());
        }
        if (value.getBatchId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBatchId());
        }
        if (value.getClientId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getClientId());
        }
        stmt.bindLong(6, value.getId());
      }
    };
  }

  /**
   * Matches roomId against batchId, not roomCode, so this lists every room of one batch. It
   * resolves to a list that is empty, not null, when nothing matches.
   */
  @Override
  public Object queryRoomLoads(final String roomId, final Continuation<? super List<AloneRoomLoadBean>> $completion) {
    final String _sql = "SELECT * FROM alone_room_load WHERE batchId = ?";
    // One slot for the single ?; the query is released in the finally after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (roomId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, roomId);
    }
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AloneRoomLoadBean>>() {
      @Override
      public List<AloneRoomLoadBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRoomCode = CursorUtil.getColumnIndexOrThrow(_cursor, "roomCode");
          final int _cursorIndexOfRoomStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "roomStatus");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "batchId");
          final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // getCount sizes the list up front, so it does not grow while filling.
          final List<AloneRoomLoadBean> _result = new ArrayList<AloneRoomLoadBean>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AloneRoomLoadBean _item;
            final String _tmpRoomCode = _cursor.isNull(_cursorIndexOfRoomCode) ? null : _cursor.getString(_cursorIndexOfRoomCode);
            // roomStatus and id are primitives, so they are read without the isNull check the
            // String columns get.
            final int _tmpRoomStatus = _cursor.getInt(_cursorIndexOfRoomStatus);
            final String _tmpCategory = _cursor.isNull(_cursorIndexOfCategory) ? null : _cursor.getString(_cursorIndexOfCategory);
            final String _tmpBatchId = _cursor.isNull(_cursorIndexOfBatchId) ? null : _cursor.getString(_cursorIndexOfBatchId);
            final String _tmpClientId = _cursor.isNull(_cursorIndexOfClientId) ? null : _cursor.getString(_cursorIndexOfClientId);
            final long _tmpId = _cursor.getLong(_cursorIndexOfId);
            // The bean is built with all six values, id included, so no setter call follows.
            _item = new AloneRoomLoadBean(_tmpRoomCode, _tmpRoomStatus, _tmpCategory, _tmpBatchId, _tmpClientId, _tmpId);
            _result.add(_item);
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
   * Matches roomId against roomCode and time against batchId. It resolves to that room's row in
   * that batch, or to null when there is none.
   */
  @Override
  public Object findRoomLoad(final String roomId, final String time, final Continuation<? super AloneRoomLoadBean> $completion) {
    final String _sql = "SELECT * FROM alone_room_load WHERE roomCode = ? AND batchId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (roomId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, roomId);
    }
    _argIndex++;
    if (time == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, time);
    }
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<AloneRoomLoadBean>() {
      @Override
      public AloneRoomLoadBean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRoomCode = CursorUtil.getColumnIndexOrThrow(_cursor, "roomCode");
          final int _cursorIndexOfRoomStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "roomStatus");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "batchId");
          final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final AloneRoomLoadBean _result;
          // An empty cursor gives null; otherwise only the first row is read.
          if (_cursor.moveToFirst()) {
            final String _tmpRoomCode = _cursor.isNull(_cursorIndexOfRoomCode) ? null : _cursor.getString(_cursorIndexOfRoomCode);
            final int _tmpRoomStatus = _cursor.getInt(_cursorIndexOfRoomStatus);
            final String _tmpCategory = _cursor.isNull(_cursorIndexOfCategory) ? null : _cursor.getString(_cursorIndexOfCategory);
            final String _tmpBatchId = _cursor.isNull(_cursorIndexOfBatchId) ? null : _cursor.getString(_cursorIndexOfBatchId);
            final String _tmpClientId = _cursor.isNull(_cursorIndexOfClientId) ? null : _cursor.getString(_cursorIndexOfClientId);
            final long _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result = new AloneRoomLoadBean(_tmpRoomCode, _tmpRoomStatus, _tmpCategory, _tmpBatchId, _tmpClientId, _tmpId);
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
   * Resolves to one row whose batchId is any of ids, or to null. With no ORDER BY, SQLite decides
   * which of several matching rows comes back.
   */
  @Override
  public Object findRoomLoadByIds(final List<String> ids, final Continuation<? super AloneRoomLoadBean> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM alone_room_load WHERE batchId IN (");
    // Adds one placeholder per element, so three ids give IN (?,?,?) LIMIT 1. The list size fixes
    // both the SQL text and the slot count, so ids must not change before the binding loop. A null
    // list throws at size(). An empty list gives IN (), which SQLite treats as matching nothing,
    // so the result is null.
    StringUtil.appendPlaceholders(_stringBuilder, ids.size());
    _stringBuilder.append(") LIMIT 1");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, ids.size());
    int _argIndex = 1;
    // Elements are bound in list order from index 1, one per placeholder; a null element is bound
    // as NULL and matches no row.
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<AloneRoomLoadBean>() {
      @Override
      public AloneRoomLoadBean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRoomCode = CursorUtil.getColumnIndexOrThrow(_cursor, "roomCode");
          final int _cursorIndexOfRoomStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "roomStatus");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "batchId");
          final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final AloneRoomLoadBean _result;
          if (_cursor.moveToFirst()) {
            final String _tmpRoomCode = _cursor.isNull(_cursorIndexOfRoomCode) ? null : _cursor.getString(_cursorIndexOfRoomCode);
            final int _tmpRoomStatus = _cursor.getInt(_cursorIndexOfRoomStatus);
            final String _tmpCategory = _cursor.isNull(_cursorIndexOfCategory) ? null : _cursor.getString(_cursorIndexOfCategory);
            final String _tmpBatchId = _cursor.isNull(_cursorIndexOfBatchId) ? null : _cursor.getString(_cursorIndexOfBatchId);
            final String _tmpClientId = _cursor.isNull(_cursorIndexOfClientId) ? null : _cursor.getString(_cursorIndexOfClientId);
            final long _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result = new AloneRoomLoadBean(_tmpRoomCode, _tmpRoomStatus, _tmpCategory, _tmpBatchId, _tmpClientId, _tmpId);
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
   * Counts rows whose batchId is in ids, building placeholders as findRoomLoadByIds does: ids "a"
   * and "b" give IN (?,?). A duplicated id does not count a row twice, because IN only tests
   * membership, and an empty list gives 0.
   */
  @Override
  public Object countRoomLoads(final List<String> ids, final Continuation<? super Integer> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT count(*) FROM alone_room_load WHERE batchId IN (");
    StringUtil.appendPlaceholders(_stringBuilder, ids.size());
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, ids.size());
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Read with a cancellation signal and no transaction, like the other queries.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // count(*) with no GROUP BY yields one row; the isNull and empty-cursor branches fall
          // back to 0, so the result is never null.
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
   * Writes one bean in a transaction. On failure, endTransaction rolls back because
   * setTransactionSuccessful was skipped, and the exception reaches the caller.
   */
  @Override
  public Object saveRoomLoad(final AloneRoomLoadBean aloneRoomLoad, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfAloneRoomLoadBeanReplace.insert(aloneRoomLoad);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
                } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Matches roomId against roomCode, so the room's rows are removed from every batch, not just
   * one.
   */
  @Override
  public Object deleteRoomLoads(final String roomId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final String _sql = "DELETE FROM alone_room_load WHERE roomCode = ?";
        // The statement is compiled inside the Callable, so it is built on the thread that runs
        // it.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        if (roomId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, roomId);
        }
        _argIndex++;
// Only the DELETE runs in the transaction; binding is done before it starts.
__db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
                } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * No type converters are needed, because every column maps to a String, int or long.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
