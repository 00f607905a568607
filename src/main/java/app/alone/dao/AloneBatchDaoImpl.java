/*
 * Moves AloneBatchesBean objects in and out of alone_batch rows for coroutine callers. The
 * constructor builds one insertion adapter and one update adapter, and both bind a bean's thirteen
 * fields to placeholders in column order. Both read methods rebuild beans from a cursor by looking
 * each column up by name. Every method returns through CoroutinesRoom.execute: reads pass false as
 * the transaction flag, while writes pass true and also wrap their one statement in
 * beginTransaction, setTransactionSuccessful and endTransaction, so a write that throws leaves the
 * table unchanged. Rows are read by id or by stageCode with category, deleted by id and updated by
 * alone_id.
 */
package app.alone.dao;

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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import com.brireno.librarydb.bean.alone.AloneBatchesBean;

/**
 * Room DAO implementation for the alone_batch table: the downloaded offline batches of a stage, keyed by
 * alone_id; id is the server batch id.
 */
public final class AloneBatchDaoImpl implements AloneBatchesDao {
  /**
   * Database that compiles every statement here and owns the transactions the write methods open.
   */
  private final RoomDatabase __db;

  /**
   * Insert binder for insertBatch; its SQL comes from createQuery and its values from bind below.
   */
  private final EntityInsertionAdapter<AloneBatchesBean> __insertionAdapterOfAloneBatchesBean;

  /**
   * Update binder for updateBatch; it finds the target row by alone_id.
   */
  private final EntityDeletionOrUpdateAdapter<AloneBatchesBean> __updateAdapterOfAloneBatchesBean;

  public AloneBatchDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Both adapters are built once here against the same database, and every insertBatch and
    // updateBatch call then goes through them.
    this.__insertionAdapterOfAloneBatchesBean = new EntityInsertionAdapter<AloneBatchesBean>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict, such as a duplicate key, throw instead of
        // replacing the row. The seventh placeholder is wrapped in nullif(?, 0), so a bean whose
        // alone_id is still 0 is written with NULL in that column, while any other value, e.g. 42,
        // is stored as is.
        return "INSERT OR ABORT INTO `alone_batch` (`id`,`batchListName`,`version`,`url`,`providerVersion`,`providerUrl`,`alone_id`,`proShow`,`syncType`,`stageCode`,`category`,`isAddQst`,`isDisposeQst`) VALUES (?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AloneBatchesBean value) {
        // Placeholders 1 to 13 follow the column list in createQuery, so adding or moving a column
        // means changing both. Nullable strings bind NULL explicitly because bindString does not
        // accept null.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getBatchListName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBatchListName());
        }
        if (value.getVersion() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVersion());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUrl());
        }
        if (value.getProviderVersion() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProviderVersion());
        }
        if (value.getProviderUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getProviderUrl());
        }
        // alone_id, proShow and syncType are primitives, so they are bound directly without a null
        // check.
        stmt.bindLong(7, value.getAlone_id());
        stmt.bindLong(8, value.getProShow());
        stmt.bindLong(9, value.getSyncType());
        if (value.getStageCode() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getStageCode());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCategory());
        }
        // Booleans are stored as 1 or 0, and the readers turn any non-zero value back into true.
        stmt.bindLong(12, value.isAddQst() ? 1 : 0);
        stmt.bindLong(13, value.isDisposeQst() ? 1 : 0);
      }
    };
    this.__updateAdapterOfAloneBatchesBean = new EntityDeletionOrUpdateAdapter<AloneBatchesBean>(__db) {
      @Override
      public String createQuery() {
        // Sets all thirteen columns, id included, on the row whose alone_id equals placeholder 14.
        // A bean whose alone_id matches no row changes nothing and raises no error. OR ABORT makes
        // a constraint conflict throw.
        return "UPDATE OR ABORT `alone_batch` SET `id` = ?,`batchListName` = ?,`version` = ?,`url` = ?,`providerVersion` = ?,`providerUrl` = ?,`alone_id` = ?,`proShow` = ?,`syncType` = ?,`stageCode` = ?,`category` = ?,`isAddQst` = ?,`isDisposeQst` = ? WHERE `alone_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AloneBatchesBean value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getBatchListName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBatchListName());
        }
        if (value.getVersion() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVersion());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUrl());
        }
        if (value.getProviderVersion() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProviderVersion());
        }
        if (value.getProviderUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getProviderUrl());
        }
        stmt.bindLong(7, value.getAlone_id());
        stmt.bindLong(8, value.getProShow());
        stmt.bindLong(9, value.getSyncType());
        if (value.getStageCode() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getStageCode());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCategory());
        }
        stmt.bindLong(12, value.isAddQst() ? 1 : 0);
        stmt.bindLong(13, value.isDisposeQst() ? 1 : 0);
        // The fourteenth placeholder repeats alone_id for the WHERE clause. It is the only value
        // that selects the row; the first thirteen only overwrite it.
        stmt.bindLong(14, value.getAlone_id());
      }
    };
  }

  /**
   * Returns every alone_batch row whose id column equals buildingId, as a list that is empty,
   * never null, when nothing matches. A null buildingId binds NULL, and id = NULL is never true in
   * SQL, so it also yields an empty list.
   */
  @Override
  public Object queryBatches(final String buildingId, final Continuation<? super List<AloneBatchesBean>> $completion) {
    final String _sql = "SELECT * FROM alone_batch WHERE id = ?";
    // The pooled query is handed back with release() in the finally block once the cursor is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (buildingId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, buildingId);
    }
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Passing false as the transaction flag means the read runs as a plain query, outside any
    // transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AloneBatchesBean>>() {
      @Override
      public List<AloneBatchesBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so the order in which SELECT * returns them does not
          // matter. A missing column throws IllegalArgumentException before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBatchListName = CursorUtil.getColumnIndexOrThrow(_cursor, "batchListName");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfProviderVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "providerVersion");
          final int _cursorIndexOfProviderUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "providerUrl");
          final int _cursorIndexOfAlone_id = CursorUtil.getColumnIndexOrThrow(_cursor, "alone_id");
          final int _cursorIndexOfProShow = CursorUtil.getColumnIndexOrThrow(_cursor, "proShow");
          final int _cursorIndexOfSyncType = CursorUtil.getColumnIndexOrThrow(_cursor, "syncType");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfIsAddQst = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddQst");
          final int _cursorIndexOfIsDisposeQst = CursorUtil.getColumnIndexOrThrow(_cursor, "isDisposeQst");
          // Sized to the row count up front; each cursor row becomes one bean.
          final List<AloneBatchesBean> _result = new ArrayList<AloneBatchesBean>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AloneBatchesBean _item;
            // Text columns go through isNull so that a NULL cell becomes a null field.
            final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
            final String _tmpBatchListName = _cursor.isNull(_cursorIndexOfBatchListName) ? null : _cursor.getString(_cursorIndexOfBatchListName);
            final String _tmpVersion = _cursor.isNull(_cursorIndexOfVersion) ? null : _cursor.getString(_cursorIndexOfVersion);
            final String _tmpUrl = _cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl);
            final String _tmpProviderVersion = _cursor.isNull(_cursorIndexOfProviderVersion) ? null : _cursor.getString(_cursorIndexOfProviderVersion);
            final String _tmpProviderUrl = _cursor.isNull(_cursorIndexOfProviderUrl) ? null : _cursor.getString(_cursorIndexOfProviderUrl);
            // Primitive columns are read without an isNull check, so a NULL cell reads as 0 here,
            // and as false for the two flags below.
            final long _tmpAlone_id = _cursor.getLong(_cursorIndexOfAlone_id);
            final int _tmpProShow = _cursor.getInt(_cursorIndexOfProShow);
            final int _tmpSyncType = _cursor.getInt(_cursorIndexOfSyncType);
            final String _tmpStageCode = _cursor.isNull(_cursorIndexOfStageCode) ? null : _cursor.getString(_cursorIndexOfStageCode);
            final String _tmpCategory = _cursor.isNull(_cursorIndexOfCategory) ? null : _cursor.getString(_cursorIndexOfCategory);
            final boolean _tmpIsAddQst = _cursor.getInt(_cursorIndexOfIsAddQst) != 0;
            final boolean _tmpIsDisposeQst = _cursor.getInt(_cursorIndexOfIsDisposeQst) != 0;
            // The constructor takes only the six text fields; the remaining seven columns are
            // copied in through setters.
            _item = new AloneBatchesBean(_tmpId, _tmpBatchListName, _tmpVersion, _tmpUrl, _tmpProviderVersion, _tmpProviderUrl);
            _item.setAlone_id(_tmpAlone_id);
            _item.setProShow(_tmpProShow);
            _item.setSyncType(_tmpSyncType);
            _item.setStageCode(_tmpStageCode);
            _item.setCategory(_tmpCategory);
            _item.setAddQst(_tmpIsAddQst);
            _item.setDisposeQst(_tmpIsDisposeQst);
            _result.add(_item);
          }
          // The list is a new ArrayList built for this call.
          return _result;
        } finally {
          // The finally block runs on success and on any exception while mapping, so the cursor is
          // closed and the query goes back to the pool either way.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Returns the rows matching both keys: id is bound to stageCode and batchesId to category. For
   * example, ("S1", "C2") selects rows whose stageCode is "S1" and whose category is "C2". If
   * either argument is null, that comparison is never true and the list comes back empty.
   */
  @Override
  public Object queryBatchesByKey(final String id, final String batchesId, final Continuation<? super List<AloneBatchesBean>> $completion) {
    final String _sql = "SELECT * FROM alone_batch WHERE stageCode = ? AND category = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex++;
    if (batchesId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, batchesId);
    }
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AloneBatchesBean>>() {
      @Override
      public List<AloneBatchesBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBatchListName = CursorUtil.getColumnIndexOrThrow(_cursor, "batchListName");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfProviderVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "providerVersion");
          final int _cursorIndexOfProviderUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "providerUrl");
          final int _cursorIndexOfAlone_id = CursorUtil.getColumnIndexOrThrow(_cursor, "alone_id");
          final int _cursorIndexOfProShow = CursorUtil.getColumnIndexOrThrow(_cursor, "proShow");
          final int _cursorIndexOfSyncType = CursorUtil.getColumnIndexOrThrow(_cursor, "syncType");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfIsAddQst = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddQst");
          final int _cursorIndexOfIsDisposeQst = CursorUtil.getColumnIndexOrThrow(_cursor, "isDisposeQst");
          final List<AloneBatchesBean> _result = new ArrayList<AloneBatchesBean>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AloneBatchesBean _item;
            final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
            final String _tmpBatchListName = _cursor.isNull(_cursorIndexOfBatchListName) ? null : _cursor.getString(_cursorIndexOfBatchListName);
            final String _tmpVersion = _cursor.isNull(_cursorIndexOfVersion) ? null : _cursor.getString(_cursorIndexOfVersion);
            final String _tmpUrl = _cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl);
            final String _tmpProviderVersion = _cursor.isNull(_cursorIndexOfProviderVersion) ? null : _cursor.getString(_cursorIndexOfProviderVersion);
            final String _tmpProviderUrl = _cursor.isNull(_cursorIndexOfProviderUrl) ? null : _cursor.getString(_cursorIndexOfProviderUrl);
            final long _tmpAlone_id = _cursor.getLong(_cursorIndexOfAlone_id);
            final int _tmpProShow = _cursor.getInt(_cursorIndexOfProShow);
            final int _tmpSyncType = _cursor.getInt(_cursorIndexOfSyncType);
            final String _tmpStageCode = _cursor.isNull(_cursorIndexOfStageCode) ? null : _cursor.getString(_cursorIndexOfStageCode);
            final String _tmpCategory = _cursor.isNull(_cursorIndexOfCategory) ? null : _cursor.getString(_cursorIndexOfCategory);
            final boolean _tmpIsAddQst = _cursor.getInt(_cursorIndexOfIsAddQst) != 0;
            final boolean _tmpIsDisposeQst = _cursor.getInt(_cursorIndexOfIsDisposeQst) != 0;
            _item = new AloneBatchesBean(_tmpId, _tmpBatchListName, _tmpVersion, _tmpUrl, _tmpProviderVersion, _tmpProviderUrl);
            _item.setAlone_id(_tmpAlone_id);
            _item.setProShow(_tmpProShow);
            _item.setSyncType(_tmpSyncType);
            _item.setStageCode(_tmpStageCode);
            _item.setCategory(_tmpCategory);
            _item.setAddQst(_tmpIsAddQst);
            _item.setDisposeQst(_tmpIsDisposeQst);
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
   * Inserts one bean inside a transaction. If the insert throws, setTransactionSuccessful is
   * skipped, endTransaction rolls back, and the exception reaches the calling coroutine.
   */
  @Override
  public Object insertBatch(final AloneBatchesBean aloneBatches, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Begin, success mark and end all run on the thread executing this callable, so they form
        // one transaction.
        __db.beginTransaction();
        try {
          __insertionAdapterOfAloneBatchesBean.insert(aloneBatches);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
                } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Overwrites the row keyed by the bean's alone_id. handle returns the number of rows changed,
   * which is not passed on, so the caller gets Unit whether zero rows or one changed.
   */
  @Override
  public Object updateBatch(final AloneBatchesBean batches, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfAloneBatchesBean.handle(batches);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
                } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Deletes every row whose id column equals buildingId. Zero matches is not an error, and a null
   * buildingId deletes nothing.
   */
  @Override
  public Object deleteBatches(final String buildingId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final String _sql = "DELETE FROM alone_batch WHERE id = ?";
        // The statement is compiled inside the callable on each call, and its argument is bound
        // before the transaction opens.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        if (buildingId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, buildingId);
        }
        _argIndex++;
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
   * Empty because every column maps straight to a string, integer or boolean, so no type converter
   * is involved.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
