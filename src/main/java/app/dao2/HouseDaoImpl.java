/*
 * Saves, looks up and removes rows of the House table on the given Room database, with each
 * operation resolving through a Kotlin coroutine continuation. The constructor prepares an
 * insertion adapter and a shared delete statement, which saveHouses and deleteHouse reuse. Lookups
 * bind their key into a pooled query, map the first cursor row into a HouseBean, and close the
 * cursor and release the query in a finally block. Writes run inside a transaction that commits
 * only if no exception escapes.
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

import com.brireno.librarydb.bean.building.HouseBean;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings("unchecked")
public final class HouseDaoImpl implements HouseDao {
  private final RoomDatabase __db;

  /**
   * Turns each HouseBean into one run of the six-column INSERT; every saveHouses call reuses it.
   */
  private final EntityInsertionAdapter<HouseBean> __insertionAdapterOfHouseBean;

  /**
   * Shared compiled delete statement; acquire and release must be paired, which deleteHouse
   * ensures with a finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteHouse;

  public HouseDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHouseBean = new EntityInsertionAdapter<HouseBean>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT turns a constraint conflict into an exception, and in saveHouses that exception
        // rolls back the whole list.
        return "INSERT OR ABORT INTO `House` (`houseTypeId`,`houseTypeName`,`projectImageUrl`,`checkImageUrl`,`stageCode`,`imageUrl`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, HouseBean value) {
        // Bind positions follow the column list above, from houseTypeId at 1 to imageUrl at 6;
        // null fields are bound as SQL NULL.
        if (value.getHouseTypeId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getHouseTypeId());
        }
        if (value.getHouseTypeName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getHouseTypeName());
        }
        if (value.getProjectImageUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getProjectImageUrl());
        }
        if (value.getCheckImageUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getCheckImageUrl());
        }
        if (value.getStageCode() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getStageCode());
        }
        if (value.getImageUrl() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getImageUrl());
        }
      }
    };
    this.__preparedStmtOfDeleteHouse = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from House where stageCode=?";
        return _query;
      }
    };
  }

  /**
   * Inserts the whole list in one transaction, so either every bean is stored or, when any insert
   * throws, none is.
   */
  @Override
  public Object saveHouses(final List<HouseBean> beans, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfHouseBean.insert(beans);
          // Reached only if every insert succeeded; endTransaction in the finally block commits
          // when this was called and rolls back otherwise.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Resolves to the first House row whose houseTypeId matches, or to null when none does.
   */
  @Override
  public Object queryHouse(final String houseTypeId,
      final Continuation<? super HouseBean> $completion) {
    // There is no LIMIT or ORDER BY. If several rows share a houseTypeId, only the first row the
    // cursor returns is mapped, and this SQL does not fix which row that is.
    final String _sql = "SELECT * from House where houseTypeId =? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null houseTypeId binds NULL, which never equals anything in SQL, so the result is then
    // null.
    if (houseTypeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, houseTypeId);
    }
    // Lets cancelling the coroutine interrupt the query while it runs.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<HouseBean>() {
      @Override
      public HouseBean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // If a column is missing from the result, this lookup throws before any row is read.
          final int _cursorIndexOfHouseTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "houseTypeId");
          final int _cursorIndexOfHouseTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "houseTypeName");
          final int _cursorIndexOfProjectImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "projectImageUrl");
          final int _cursorIndexOfCheckImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "checkImageUrl");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final HouseBean _result;
          // An empty cursor makes moveToFirst return false, which selects the null result.
          if(_cursor.moveToFirst()) {
            final String _tmpHouseTypeId;
            if (_cursor.isNull(_cursorIndexOfHouseTypeId)) {
              _tmpHouseTypeId = null;
            } else {
              _tmpHouseTypeId = _cursor.getString(_cursorIndexOfHouseTypeId);
            }
            final String _tmpHouseTypeName;
            if (_cursor.isNull(_cursorIndexOfHouseTypeName)) {
              _tmpHouseTypeName = null;
            } else {
              _tmpHouseTypeName = _cursor.getString(_cursorIndexOfHouseTypeName);
            }
            final String _tmpProjectImageUrl;
            if (_cursor.isNull(_cursorIndexOfProjectImageUrl)) {
              _tmpProjectImageUrl = null;
            } else {
              _tmpProjectImageUrl = _cursor.getString(_cursorIndexOfProjectImageUrl);
            }
            final String _tmpCheckImageUrl;
            if (_cursor.isNull(_cursorIndexOfCheckImageUrl)) {
              _tmpCheckImageUrl = null;
            } else {
              _tmpCheckImageUrl = _cursor.getString(_cursorIndexOfCheckImageUrl);
            }
            final String _tmpStageCode;
            if (_cursor.isNull(_cursorIndexOfStageCode)) {
              _tmpStageCode = null;
            } else {
              _tmpStageCode = _cursor.getString(_cursorIndexOfStageCode);
            }
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            // The argument order must match the HouseBean constructor, which here follows the
            // INSERT column order.
            _result = new HouseBean(_tmpHouseTypeId,_tmpHouseTypeName,_tmpProjectImageUrl,_tmpCheckImageUrl,_tmpStageCode,_tmpImageUrl);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Runs on success and on failure, so the cursor is closed and the pooled query returned
          // either way.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Deletes every House row with the given stageCode; a null stageCode deletes nothing.
   */
  @Override
  public Object deleteHouse(final String stageCode, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Binding happens before the transaction opens, and the statement stays checked out until
        // the finally block.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteHouse.acquire();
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
          // Handed back after the transaction ends, even when the delete throws, so later calls
          // can reuse it.
          __preparedStmtOfDeleteHouse.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * No converters are needed because all six House columns are plain strings.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
