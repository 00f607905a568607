/*
 * Persists AloneEmployeeShowBean rows in alone_employee_show. Two converter objects turn the
 * responsible-employee and team lists into strings on write and back into lists on read.
 * saveEmployeeShows inserts a batch, deleteEmployeeShows removes every row of a stage, and
 * findEmployeeShow fetches the first row for a stage and provider pair. Writes run inside
 * transactions through CoroutinesRoom.execute. The numeric showId passes through nullif on insert
 * and is put back onto the bean with a setter after a read, since the constructor does not take
 * it.
 */
package app.alone.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.brireno.librarydb.bean.alone.AloneEmployeeShowBean;
import com.brireno.librarydb.bean.alone.AloneEmployeesTeam;
import com.brireno.librarydb.bean.alone.AloneResponsible;
import com.brireno.librarydb.bean.convert.AloneEmployeeTeamConvert;
import com.brireno.librarydb.bean.convert.AloneResponsibleConvert;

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

public final class AloneEmployeeShowDaoImpl implements AloneEmployeeShowDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<AloneEmployeeShowBean> __insertionAdapterOfAloneEmployeeShowBean;

  /**
   * Converts the responsible list to and from its stored string; the insert binding and
   * findEmployeeShow both use it, so the two directions must agree on the format.
   */
  private final AloneResponsibleConvert __aloneResponsibleConvert = new AloneResponsibleConvert();

  /**
   * Does the same for the team list stored in the employeesTeam column.
   */
  private final AloneEmployeeTeamConvert __aloneEmployeeTeamConvert = new AloneEmployeeTeamConvert();

  private final SharedSQLiteStatement __preparedStmtOfDeleteByStage;

  public AloneEmployeeShowDaoImpl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfAloneEmployeeShowBean = new EntityInsertionAdapter<AloneEmployeeShowBean>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL when showId is 0. A bean with showId 0 binds 0, the SQL turns
        // it into NULL, and if showId is an INTEGER PRIMARY KEY SQLite then assigns the next
        // rowid. A nonzero showId is stored as given and aborts on a duplicate.
        return "INSERT OR ABORT INTO `alone_employee_show` (`showId`,`employeesResponsible`,`employeesTeam`,`id`,`providerGuid`,`providerName`,`stageCode`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AloneEmployeeShowBean value) {
        // showId is a primitive long, so it is bound directly with no null branch.
        stmt.bindLong(1, value.getShowId());
        final String _tmpResponsibleJson;
        // A null converter result is bound as NULL, since bindString cannot take null.
        _tmpResponsibleJson = __aloneResponsibleConvert.objectToString(value.getEmployeesResponsible());
        if (_tmpResponsibleJson == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmpResponsibleJson);
        }
        final String _tmpTeamJson;
        _tmpTeamJson = __aloneEmployeeTeamConvert.objectToString(value.getEmployeesTeam());
        if (_tmpTeamJson == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmpTeamJson);
        }
        if (value.getId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getId());
        }
        if (value.getProviderGuid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProviderGuid());
        }
        if (value.getProviderName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getProviderName());
        }
        if (value.getStageCode() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStageCode());
        }
      }
    };
    // Created but never stored or used.
    new EntityDeletionOrUpdateAdapter<AloneEmployeeShowBean>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `alone_employee_show` WHERE `showId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AloneEmployeeShowBean value) {
        stmt.bindLong(1, value.getShowId());
      }
    };
    this.__preparedStmtOfDeleteByStage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM alone_employee_show WHERE stageCode = ?";
        return _query;
      }
    };
  }

  /**
   * Reports that no converter has to be supplied from outside; both converters used here are built
   * as fields.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object deleteEmployeeShows(final String stageCode, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired per call and released in finally after endTransaction, so it goes back even if
        // the delete throws; a null stageCode deletes nothing, since = NULL is never true.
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
  public Object saveEmployeeShows(final List<AloneEmployeeShowBean> employeeShows,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // All beans go in one transaction; a single conflict under OR ABORT throws and rolls
          // back the whole list.
          __insertionAdapterOfAloneEmployeeShowBean.insert(employeeShows);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object findEmployeeShow(final String stageCode, final String providerGuid,
      Continuation<? super AloneEmployeeShowBean> continuation) {
    // Both stageCode and providerGuid must match, and LIMIT 1 keeps only the first such row; no
    // match yields null.
    final String _sql = "SELECT * FROM alone_employee_show WHERE stageCode =? AND providerGuid=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (stageCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stageCode);
    }
    _argIndex = 2;
    if (providerGuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, providerGuid);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<AloneEmployeeShowBean>() {
      @Override
      public AloneEmployeeShowBean call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Each column index is looked up by name once, before the row is read; a missing column
          // throws.
          final int _cursorIndexOfShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "showId");
          final int _cursorIndexOfEmployeesResponsible = CursorUtil.getColumnIndexOrThrow(_cursor, "employeesResponsible");
          final int _cursorIndexOfEmployeesTeam = CursorUtil.getColumnIndexOrThrow(_cursor, "employeesTeam");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProviderGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "providerGuid");
          final int _cursorIndexOfProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "providerName");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final AloneEmployeeShowBean _result;
          if(_cursor.moveToFirst()) {
            final List<AloneResponsible> _tmpEmployeesResponsible;
            final String _tmpResponsibleJson;
            if (_cursor.isNull(_cursorIndexOfEmployeesResponsible)) {
              _tmpResponsibleJson = null;
            } else {
              _tmpResponsibleJson = _cursor.getString(_cursorIndexOfEmployeesResponsible);
            }
            // A NULL column reaches the converter as a null string; the list that comes back is
            // whatever the converter returns for null.
            _tmpEmployeesResponsible = __aloneResponsibleConvert.stringToObject(_tmpResponsibleJson);
            final List<AloneEmployeesTeam> _tmpEmployeesTeam;
            final String _tmpTeamJson;
            if (_cursor.isNull(_cursorIndexOfEmployeesTeam)) {
              _tmpTeamJson = null;
            } else {
              _tmpTeamJson = _cursor.getString(_cursorIndexOfEmployeesTeam);
            }
            _tmpEmployeesTeam = __aloneEmployeeTeamConvert.stringToObject(_tmpTeamJson);
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpProviderGuid;
            if (_cursor.isNull(_cursorIndexOfProviderGuid)) {
              _tmpProviderGuid = null;
            } else {
              _tmpProviderGuid = _cursor.getString(_cursorIndexOfProviderGuid);
            }
            final String _tmpProviderName;
            if (_cursor.isNull(_cursorIndexOfProviderName)) {
              _tmpProviderName = null;
            } else {
              _tmpProviderName = _cursor.getString(_cursorIndexOfProviderName);
            }
            final String _tmpStageCode;
            if (_cursor.isNull(_cursorIndexOfStageCode)) {
              _tmpStageCode = null;
            } else {
              _tmpStageCode = _cursor.getString(_cursorIndexOfStageCode);
            }
            // The constructor has no showId parameter, so the stored id is applied with setShowId
            // on the next line; without that call the bean would not carry the id read from the
            // row.
            _result = new AloneEmployeeShowBean(_tmpEmployeesResponsible,_tmpEmployeesTeam,_tmpId,_tmpProviderGuid,_tmpProviderName,_tmpStageCode);
            _result.setShowId(_cursor.getLong(_cursorIndexOfShowId));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Frees the cursor and the pooled query whether mapping succeeds or throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
