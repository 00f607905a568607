/*
 * Saves, looks up and removes rows of the ProjectStage table on the given Room database, using
 * stageCode as the key for lookups and deletes. It implements BasicsDao and maps each row to and
 * from a BasicsBean, with every operation resolving through a Kotlin coroutine continuation. The
 * constructor prepares an insertion adapter for saveBasics and a shared delete statement for
 * deleteBasics. queryBasics binds its key into a pooled query and maps the first row, or returns
 * null. Writes run inside a transaction that commits only when no exception escapes.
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

import com.brireno.librarydb.bean.building.BasicsBean;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings("unchecked")
public final class ProjectStageDao implements BasicsDao {
  private final RoomDatabase __db;

  /**
   * Turns one BasicsBean into one run of the eight-column INSERT; every saveBasics call reuses it.
   */
  private final EntityInsertionAdapter<BasicsBean> __insertionAdapterOfBasicsBean;

  /**
   * Shared compiled delete statement; deleteBasics acquires it and must release it, which its
   * finally block does.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteBasics;

  public ProjectStageDao(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBasicsBean = new EntityInsertionAdapter<BasicsBean>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict throw, so saveBasics never marks its transaction
        // successful and the row is not kept.
        return "INSERT OR ABORT INTO `ProjectStage` (`stageCode`,`orgName`,`orgCode`,`stageName`,`projectName`,`projectCode`,`version`,`url`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, BasicsBean value) {
        // Positions follow the column list, from stageCode at 1 to url at 8. version and url are
        // stored as strings like the rest, and any null field becomes SQL NULL.
        if (value.getStageCode() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getStageCode());
        }
        if (value.getOrgName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getOrgName());
        }
        if (value.getOrgCode() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getOrgCode());
        }
        if (value.getStageName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getStageName());
        }
        if (value.getProjectName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getProjectName());
        }
        if (value.getProjectCode() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getProjectCode());
        }
        if (value.getVersion() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getVersion());
        }
        if (value.getUrl() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getUrl());
        }
      }
    };
    this.__preparedStmtOfDeleteBasics = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every ProjectStage row with the bound stageCode, not just one.
        final String _query = "Delete from ProjectStage where stageCode=?";
        return _query;
      }
    };
  }

  /**
   * Deletes the ProjectStage rows for a stage code; a null code binds NULL and deletes nothing,
   * since NULL never equals a value in SQL.
   */
  @Override
  public Object deleteBasics(final String stageCode, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is bound before the transaction begins and held until the finally block
        // hands it back.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBasics.acquire();
        int _argIndex = 1;
        if (stageCode == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, stageCode);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          // The commit is requested only after the delete returns without throwing.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Released after endTransaction, on both success and failure, so the next caller can
          // acquire it.
          __preparedStmtOfDeleteBasics.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Inserts a single BasicsBean in its own transaction and resolves to Unit once it is committed.
   */
  @Override
  public Object saveBasics(final BasicsBean bean, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // A conflict here throws past setTransactionSuccessful, so endTransaction rolls back.
          __insertionAdapterOfBasicsBean.insert(bean);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Runs in every case and commits only when setTransactionSuccessful was reached.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Resolves to the first ProjectStage row with the given stageCode, or to null when there is
   * none.
   */
  @Override
  public Object queryBasics(final String stageCode, final Continuation<? super BasicsBean> $completion) {
    // There is no LIMIT, so with several matching rows only the first one the cursor returns is
    // mapped.
    final String _sql = "select * from ProjectStage where stageCode=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null stageCode binds NULL, which matches no row, so the result is null.
    if (stageCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stageCode);
    }
    // Lets cancelling the coroutine interrupt the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag runs this read outside a transaction; the query stays bound until the
    // Callable's finally block releases it.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<BasicsBean>() {
      @Override
      public BasicsBean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once, and a missing column throws before any row
          // is mapped.
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfOrgName = CursorUtil.getColumnIndexOrThrow(_cursor, "orgName");
          final int _cursorIndexOfOrgCode = CursorUtil.getColumnIndexOrThrow(_cursor, "orgCode");
          final int _cursorIndexOfStageName = CursorUtil.getColumnIndexOrThrow(_cursor, "stageName");
          final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectName");
          final int _cursorIndexOfProjectCode = CursorUtil.getColumnIndexOrThrow(_cursor, "projectCode");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final BasicsBean _result;
          // An empty result makes moveToFirst return false, which selects null.
          if(_cursor.moveToFirst()) {
            final String _tmpStageCode;
            if (_cursor.isNull(_cursorIndexOfStageCode)) {
              _tmpStageCode = null;
            } else {
              _tmpStageCode = _cursor.getString(_cursorIndexOfStageCode);
            }
            final String _tmpOrgName;
            if (_cursor.isNull(_cursorIndexOfOrgName)) {
              _tmpOrgName = null;
            } else {
              _tmpOrgName = _cursor.getString(_cursorIndexOfOrgName);
            }
            final String _tmpOrgCode;
            if (_cursor.isNull(_cursorIndexOfOrgCode)) {
              _tmpOrgCode = null;
            } else {
              _tmpOrgCode = _cursor.getString(_cursorIndexOfOrgCode);
            }
            final String _tmpStageName;
            if (_cursor.isNull(_cursorIndexOfStageName)) {
              _tmpStageName = null;
            } else {
              _tmpStageName = _cursor.getString(_cursorIndexOfStageName);
            }
            final String _tmpProjectName;
            if (_cursor.isNull(_cursorIndexOfProjectName)) {
              _tmpProjectName = null;
            } else {
              _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
            }
            final String _tmpProjectCode;
            if (_cursor.isNull(_cursorIndexOfProjectCode)) {
              _tmpProjectCode = null;
            } else {
              _tmpProjectCode = _cursor.getString(_cursorIndexOfProjectCode);
            }
            final String _tmpVersion;
            if (_cursor.isNull(_cursorIndexOfVersion)) {
              _tmpVersion = null;
            } else {
              _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            // The argument order mirrors the INSERT column order, with stageCode first and url
            // last.
            _result = new BasicsBean(_tmpStageCode,_tmpOrgName,_tmpOrgCode,_tmpStageName,_tmpProjectName,_tmpProjectCode,_tmpVersion,_tmpUrl);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closes the cursor and returns the pooled query even when mapping throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Empty because every ProjectStage column is a plain string that needs no type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
