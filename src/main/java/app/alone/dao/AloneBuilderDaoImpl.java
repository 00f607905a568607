/*
 * Stores, finds and deletes alone_builder rows as AloneBuilderBean objects for coroutine callers,
 * handing each result back through the given Continuation. Both writes open a database transaction
 * inside a CoroutinesRoom block. The reads bind their arguments on the calling thread, then run
 * the query later inside the block without a transaction. The constructor builds one insert
 * adapter and one batch-delete statement, and every call reuses them against the RoomDatabase
 * passed in. Rows are grouped by batchId: saveBuilders adds them, queryBuilders reads a batch back
 * and deleteBuilders removes it, while findBuilder picks one row by three text fields.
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

import com.brireno.librarydb.bean.alone.AloneBuilderBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings("unchecked")
public final class AloneBuilderDaoImpl implements AloneBuilderDao {
  /**
   * Database handed in by the caller; every statement, query and transaction in this class runs
   * against it.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter reused for every saveBuilders call; it fills the seven placeholders from one
   * bean per row.
   */
  private final EntityInsertionAdapter<AloneBuilderBean> __insertionAdapterOfAloneBuilderBean;

  /**
   * Shared DELETE-by-batchId statement; every acquire must be paired with a release so the one
   * compiled statement can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByBatchId;

  public AloneBuilderDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAloneBuilderBean = new EntityInsertionAdapter<AloneBuilderBean>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a showId of 0 into NULL, so a bean with showId 0 inserts NULL in that
        // column while any other value is stored as given. OR ABORT makes a constraint conflict
        // fail the statement with an exception instead of replacing or skipping the row.
        return "INSERT OR ABORT INTO `alone_builder` (`showId`,`batchId`,`banCode`,`checkItemId`,`providerGuid`,`providerName`,`unit`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AloneBuilderBean value) {
        // Bind positions must match the column list in createQuery: 1 showId, 2 batchId, 3
        // banCode, 4 checkItemId, 5 providerGuid, 6 providerName, 7 unit; a null string goes in as
        // SQL NULL.
        stmt.bindLong(1, value.getShowId());
        if (value.getBatchId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBatchId());
        }
        if (value.getBanCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBanCode());
        }
        if (value.getCheckItemId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCheckItemId());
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
        if (value.getUnit() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUnit());
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<AloneBuilderBean>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `alone_builder` WHERE `showId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AloneBuilderBean value) {
        stmt.bindLong(1, value.getShowId());
      }
    };
    this.__preparedStmtOfDeleteByBatchId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A null batchId binds NULL, and batchId = NULL is never true in SQL, so such a call
        // deletes no rows, not even rows whose batchId is NULL.
        final String _query = "DELETE FROM alone_builder WHERE batchId = ?";
        return _query;
      }
    };
  }

  @Override
  public Object saveBuilders(final List<AloneBuilderBean> beans,
      Continuation<? super Unit> arg1) {
    // The true flag makes CoroutinesRoom run the callable as a write; its Unit result resumes
    // arg1, and the returned Object is what the suspend call gives back to its caller.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // All beans go in one transaction: if any insert throws, for example an OR ABORT conflict
        // on the third of five beans, setTransactionSuccessful is skipped and endTransaction rolls
        // back the first two as well.
        __db.beginTransaction();
        try {
          __insertionAdapterOfAloneBuilderBean.insert(beans);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object deleteBuilders(final String batchId, Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired and bound before the transaction opens and released in finally
        // after it ends, so it goes back to the shared holder even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByBatchId.acquire();
        if (batchId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, batchId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteByBatchId.release(_stmt);
        }
      }
    }, arg1);
  }

  @Override
  public Object findBuilder(final String checkItemId, final String banCode, final String unit,
      Continuation<? super AloneBuilderBean> arg3) {
    // All three columns are matched with =, so any null argument matches nothing; LIMIT 1 with no
    // ORDER BY returns whichever matching row SQLite yields first.
    final String _sql = "SELECT * FROM alone_builder WHERE checkItemId =? AND banCode=? AND unit=? LIMIT 1";
    // Arguments are bound here on the caller's thread; the query object is released in the
    // callable's finally once its cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (checkItemId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, checkItemId);
    }
    _argIndex = 2;
    if (banCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, banCode);
    }
    _argIndex = 3;
    if (unit == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, unit);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag means no transaction is opened around this read.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<AloneBuilderBean>() {
      @Override
      public AloneBuilderBean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name, so the mapping does not depend on the column
          // order of SELECT *; a missing column throws.
          final int _cursorIndexOfShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "showId");
          final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "batchId");
          final int _cursorIndexOfBanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "banCode");
          final int _cursorIndexOfCheckItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkItemId");
          final int _cursorIndexOfProviderGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "providerGuid");
          final int _cursorIndexOfProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "providerName");
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          final AloneBuilderBean _result;
          // No matching row gives null rather than an exception.
          if (_cursor.moveToFirst()) {
            final String _tmpBanCode;
            if (_cursor.isNull(_cursorIndexOfBanCode)) {
              _tmpBanCode = null;
            } else {
              _tmpBanCode = _cursor.getString(_cursorIndexOfBanCode);
            }
            final String _tmpCheckItemId;
            if (_cursor.isNull(_cursorIndexOfCheckItemId)) {
              _tmpCheckItemId = null;
            } else {
              _tmpCheckItemId = _cursor.getString(_cursorIndexOfCheckItemId);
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
            final String _tmpUnit;
            if (_cursor.isNull(_cursorIndexOfUnit)) {
              _tmpUnit = null;
            } else {
              _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            }
            // The constructor takes only the five text fields; showId and batchId are filled in
            // through setters afterwards, so the bean is complete only after both setters have
            // run.
            _result = new AloneBuilderBean(_tmpBanCode,_tmpCheckItemId,_tmpProviderGuid,_tmpProviderName,_tmpUnit);
            final long _tmpShowId;
            _tmpShowId = _cursor.getLong(_cursorIndexOfShowId);
            _result.setShowId(_tmpShowId);
            final String _tmpBatchId;
            if (_cursor.isNull(_cursorIndexOfBatchId)) {
              _tmpBatchId = null;
            } else {
              _tmpBatchId = _cursor.getString(_cursorIndexOfBatchId);
            }
            _result.setBatchId(_tmpBatchId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg3);
  }

  @Override
  public Object queryBuilders(final String batchId,
      Continuation<? super List<AloneBuilderBean>> arg1) {
    // Equality on batchId, so a null batchId returns an empty list.
    final String _sql = "SELECT * FROM alone_builder where batchId =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (batchId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, batchId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AloneBuilderBean>>() {
      @Override
      public List<AloneBuilderBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "showId");
          final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "batchId");
          final int _cursorIndexOfBanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "banCode");
          final int _cursorIndexOfCheckItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkItemId");
          final int _cursorIndexOfProviderGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "providerGuid");
          final int _cursorIndexOfProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "providerName");
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          // Presized to the row count; a batch with no rows yields an empty list, never null.
          final List<AloneBuilderBean> _result = new ArrayList<AloneBuilderBean>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AloneBuilderBean _item;
            final String _tmpBanCode;
            if (_cursor.isNull(_cursorIndexOfBanCode)) {
              _tmpBanCode = null;
            } else {
              _tmpBanCode = _cursor.getString(_cursorIndexOfBanCode);
            }
            final String _tmpCheckItemId;
            if (_cursor.isNull(_cursorIndexOfCheckItemId)) {
              _tmpCheckItemId = null;
            } else {
              _tmpCheckItemId = _cursor.getString(_cursorIndexOfCheckItemId);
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
            final String _tmpUnit;
            if (_cursor.isNull(_cursorIndexOfUnit)) {
              _tmpUnit = null;
            } else {
              _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            }
            // Each row is mapped the same way as in findBuilder: constructor first, then showId
            // and batchId through setters.
            _item = new AloneBuilderBean(_tmpBanCode,_tmpCheckItemId,_tmpProviderGuid,_tmpProviderName,_tmpUnit);
            final long _tmpShowId;
            _tmpShowId = _cursor.getLong(_cursorIndexOfShowId);
            _item.setShowId(_tmpShowId);
            final String _tmpBatchId;
            if (_cursor.isNull(_cursorIndexOfBatchId)) {
              _tmpBatchId = null;
            } else {
              _tmpBatchId = _cursor.getString(_cursorIndexOfBatchId);
            }
            _item.setBatchId(_tmpBatchId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
