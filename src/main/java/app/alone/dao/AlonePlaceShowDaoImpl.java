/*
 * Keeps the place rows for a projectCode and category pair in alone_place_show. savePlaceShows
 * writes a whole list with INSERT OR REPLACE in one transaction. queryPlaceShows reads back every
 * row for a pair, and deletePlaceShows removes every row for a pair. All three run through
 * CoroutinesRoom.execute against the shared RoomDatabase and are called as suspend functions. Rows
 * map field by field to AlonePlaceShowBean, and every column is read and written as a nullable
 * String.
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
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import com.brireno.librarydb.bean.alone.AlonePlaceShowBean;

/**
 * Room DAO implementation for the alone_place_show table: the places of a project and category.
 */
public final class AlonePlaceShowDaoImpl implements AlonePlaceShowDao {
  /**
   * The database passed in by the caller, shared by the adapter and by every query here.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by each savePlaceShows call.
   */
  private final EntityInsertionAdapter<AlonePlaceShowBean> __insertionAdapterOfAlonePlaceShowBeanReplace;

  public AlonePlaceShowDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAlonePlaceShowBeanReplace = new EntityInsertionAdapter<AlonePlaceShowBean>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that conflicts with an existing one on a unique or primary key
        // deletes the old row and writes the new one, so re-saving an existing key overwrites it
        // instead of failing. id is bound as given, with no nullif, so a null id is stored as
        // NULL.
        return "INSERT OR REPLACE INTO `alone_place_show` (`category`,`orgCode`,`orgName`,`partName`,`projectCode`,`projectName`,`divisionPositionId`,`id`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AlonePlaceShowBean value) {
        // Each field goes to the index of its column in the INSERT text, 1 to 8, and a null field
        // is bound as SQL NULL.
        if (value.getCategory() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCategory());
        }
        if (value.getOrgCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOrgCode());
        }
        if (value.getOrgName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOrgName());
        }
        if (value.getPartName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPartName());
        }
        if (value.getProjectCode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProjectCode());
        }
        if (value.getProjectName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getProjectName());
        }
        if (value.getDivisionPositionId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDivisionPositionId());
        }
        if (value.getId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getId());
        }
      }
    };
  }

  /**
   * Matches userId against projectCode and id against category. The result is a list that is
   * empty, not null, when nothing matches. A null argument matches no rows, because = NULL is
   * never true.
   */
  @Override
  public Object queryPlaceShows(final String userId, final String id, final Continuation<? super List<AlonePlaceShowBean>> $completion) {
    final String _sql = "SELECT * FROM alone_place_show WHERE projectCode = ? AND category = ?";
    // Two slots, one for each ? in the SQL; the query is released in the finally inside the
    // Callable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex++;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex++;
    // Cancelling the caller's coroutine cancels the query through this signal.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AlonePlaceShowBean>>() {
      @Override
      public List<AlonePlaceShowBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfOrgCode = CursorUtil.getColumnIndexOrThrow(_cursor, "orgCode");
          final int _cursorIndexOfOrgName = CursorUtil.getColumnIndexOrThrow(_cursor, "orgName");
          final int _cursorIndexOfPartName = CursorUtil.getColumnIndexOrThrow(_cursor, "partName");
          final int _cursorIndexOfProjectCode = CursorUtil.getColumnIndexOrThrow(_cursor, "projectCode");
          final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectName");
          final int _cursorIndexOfDivisionPositionId = CursorUtil.getColumnIndexOrThrow(_cursor, "divisionPositionId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // getCount sizes the list up front, so it does not grow while rows are added.
          final List<AlonePlaceShowBean> _result = new ArrayList<AlonePlaceShowBean>(_cursor.getCount());
          // moveToNext starts before the first row, so every row is read, in the order SQLite
          // returns them.
          while (_cursor.moveToNext()) {
            final AlonePlaceShowBean _item;
            final String _tmpCategory = _cursor.isNull(_cursorIndexOfCategory) ? null : _cursor.getString(_cursorIndexOfCategory);
            final String _tmpOrgCode = _cursor.isNull(_cursorIndexOfOrgCode) ? null : _cursor.getString(_cursorIndexOfOrgCode);
            final String _tmpOrgName = _cursor.isNull(_cursorIndexOfOrgName) ? null : _cursor.getString(_cursorIndexOfOrgName);
            final String _tmpPartName = _cursor.isNull(_cursorIndexOfPartName) ? null : _cursor.getString(_cursorIndexOfPartName);
            final String _tmpProjectCode = _cursor.isNull(_cursorIndexOfProjectCode) ? null : _cursor.getString(_cursorIndexOfProjectCode);
            final String _tmpProjectName = _cursor.isNull(_cursorIndexOfProjectName) ? null : _cursor.getString(_cursorIndexOfProjectName);
            final String _tmpDivisionPositionId = _cursor.isNull(_cursorIndexOfDivisionPositionId) ? null : _cursor.getString(_cursorIndexOfDivisionPositionId);
            final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
            // The constructor arguments follow the INSERT column order: category, orgCode,
            // orgName, partName, projectCode, projectName, divisionPositionId, id.
            _item = new AlonePlaceShowBean(_tmpCategory, _tmpOrgCode, _tmpOrgName, _tmpPartName, _tmpProjectCode, _tmpProjectName, _tmpDivisionPositionId, _tmpId);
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
   * Writes the whole list in one transaction. If any row fails, endTransaction runs without
   * setTransactionSuccessful and none of the list is kept. An empty list leaves the table
   * unchanged.
   */
  @Override
  public Object savePlaceShows(final List<AlonePlaceShowBean> aloneUserPlaceSwitch, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfAlonePlaceShowBeanReplace.insert(aloneUserPlaceSwitch);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
                } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Deletes every row whose projectCode equals userId and whose category equals id. To swap the
   * stored set for a pair, this must run before savePlaceShows, because OR REPLACE alone keeps
   * rows that are absent from the new list.
   */
  @Override
  public Object deletePlaceShows(final String userId, final String id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final String _sql = "DELETE FROM alone_place_show WHERE projectCode = ? AND category = ?";
        // The statement is compiled inside the Callable, so it is built on the thread that runs
        // it.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        if (userId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, userId);
        }
        _argIndex++;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        _argIndex++;
// Binding happens before the transaction opens, so only the DELETE runs inside it, and a failure
// rolls it back.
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

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
