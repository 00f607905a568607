/*
 * Stores, reads and deletes building rows in the alone_building table, one batch at a time,
 * through the Room database passed to the constructor. saveBuildings and deleteBuildings are
 * suspending calls: each runs its work through CoroutinesRoom inside its own database transaction.
 * queryBuildings is a blocking read that maps each row back into an AloneBuildingBean. The
 * insertion adapter and the batch-delete statement are built once in the constructor and reused by
 * every call. Both hold column lists and SQL text that must stay in step with the table.
 */
package app.alone.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brireno.librarydb.bean.alone.AloneBuildingBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class AloneBuildingDaoImpl implements AloneBuildingDao {
    /**
     * The database every adapter, statement and query in this class runs against. It also opens
     * and closes the transactions.
     */
    private final RoomDatabase __db;
    /**
     * Reused by every saveBuildings call. Its bind method fills one row per bean.
     */
    private final EntityInsertionAdapter<AloneBuildingBean> __insertionAdapterOfAloneBuildingBean;

    /**
     * A reusable statement that each deleteBuildings call acquires and must release afterwards.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByBatchId;
    
    public AloneBuildingDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAloneBuildingBean = new EntityInsertionAdapter<AloneBuildingBean>(__db) {
            @Override
            public String createQuery() {
                // nullif turns a bound build_id of 0 into NULL, so a bean whose id is still 0 is
                // inserted without an explicit id; any other id is written as given. OR ABORT
                // makes a constraint conflict throw instead of replacing or skipping the row.
                return "INSERT OR ABORT INTO `alone_building` (`build_id`,`buildProShow`,`banCode`,`banName`,`aftBuildName`,`buildQname`,`layerNumber`,`haveUnit`,`batchId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AloneBuildingBean value) {
                // Bind indexes 1 to 9 follow the column order in createQuery. Reordering either
                // one without the other writes values into the wrong columns.
                stmt.bindLong(1, value.getBuild_id());
                stmt.bindLong(2, value.getBuildProShow());
                if (value.getBanCode() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getBanCode());
                }
                if (value.getBanName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getBanName());
                }
                if (value.getAftBuildName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getAftBuildName());
                }
                if (value.getBuildQname() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getBuildQname());
                }
                if (value.getLayerNumber() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getLayerNumber());
                }
                final int _tmp;
                // The boolean is stored as 1 for true and 0 for false. queryBuildings reads any
                // nonzero value back as true.
                _tmp = value.getHaveUnit() ? 1 : 0;
                stmt.bindLong(8, _tmp);
                if (value.getBatchId() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getBatchId());
                }
            }
        };
        // Created but never kept or used.
        new EntityDeletionOrUpdateAdapter<AloneBuildingBean>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `alone_building` WHERE `build_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AloneBuildingBean value) {
                stmt.bindLong(1, value.getBuild_id());
            }
        };
        this.__preparedStmtOfDeleteByBatchId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // A batchId of null matches no rows, because NULL = NULL is not true in SQL.
                final String _query = "DELETE FROM alone_building WHERE batchId = ?";
                return _query;
            }
        };
        // Created but never kept or used.
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM alone_building";
                return _query;
            }
        };
    }
    
    /**
     * The table has no custom column types, so no type converters are required.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
    
    @Override
    public Object saveBuildings(final List<AloneBuildingBean> buildings,
                                Continuation<? super Unit> $completion) {
        // The true flag has Room run the callable as a transaction-aware write, and the
        // continuation resumes the caller when it finishes. The returned Object is the suspend
        // result.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The whole list is inserted inside one transaction. If any row aborts,
                // setTransactionSuccessful is never reached, so endTransaction rolls back every
                // row of this call, not just the failing one.
                __db.beginTransaction();
                try {
                    __insertionAdapterOfAloneBuildingBean.insert(buildings);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }
    
    @Override
    public Object deleteBuildings(final String batchId, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The shared statement is bound before the transaction opens. It is handed back in
                // the finally block whether the delete succeeds or throws.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByBatchId.acquire();
                int _argIndex = 1;
                if (batchId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, batchId);
                }
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    // Releasing after endTransaction returns the statement to the shared slot only
                    // once it is no longer executing, so the next deleteBuildings call can reuse
                    // it.
                    __preparedStmtOfDeleteByBatchId.release(_stmt);
                }
            }
        }, $completion);
    }
    
    @Override
    public List<AloneBuildingBean> queryBuildings(String batchId) {
        final String _sql = "SELECT * FROM alone_building WHERE batchId = ?";
        // The query object is taken from Room's pool sized for one argument, and it must be
        // released in the finally block below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (batchId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, batchId);
        }
        // This is a blocking read, so it is checked against being run inside a suspending
        // transaction before the cursor is opened.
        __db.assertNotSuspendingTransaction();
        // The false argument means the cursor is not copied into memory, and null means the query
        // has no cancellation signal. The cursor therefore stays open until the finally block
        // closes it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // The column indexes are resolved once by name before the loop. A column that is
            // missing from the result throws here instead of yielding wrong data.
            final int _cursorIndexOfBuildId = CursorUtil.getColumnIndexOrThrow(_cursor, "build_id");
            final int _cursorIndexOfBuildProShow = CursorUtil.getColumnIndexOrThrow(_cursor, "buildProShow");
            final int _cursorIndexOfBanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "banCode");
            final int _cursorIndexOfBanName = CursorUtil.getColumnIndexOrThrow(_cursor, "banName");
            final int _cursorIndexOfAftBuildName = CursorUtil.getColumnIndexOrThrow(_cursor, "aftBuildName");
            final int _cursorIndexOfBuildQname = CursorUtil.getColumnIndexOrThrow(_cursor, "buildQname");
            final int _cursorIndexOfLayerNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "layerNumber");
            final int _cursorIndexOfHaveUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "haveUnit");
            final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "batchId");
            // The list is presized to the row count, so a batch with no rows returns an empty
            // list, not null.
            final List<AloneBuildingBean> _result = new ArrayList<AloneBuildingBean>(_cursor.getCount());
            while(_cursor.moveToNext()) {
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
                final String _tmpAftBuildName;
                if (_cursor.isNull(_cursorIndexOfAftBuildName)) {
                    _tmpAftBuildName = null;
                } else {
                    _tmpAftBuildName = _cursor.getString(_cursorIndexOfAftBuildName);
                }
                final String _tmpBuildQname;
                if (_cursor.isNull(_cursorIndexOfBuildQname)) {
                    _tmpBuildQname = null;
                } else {
                    _tmpBuildQname = _cursor.getString(_cursorIndexOfBuildQname);
                }
                final String _tmpLayerNumber;
                if (_cursor.isNull(_cursorIndexOfLayerNumber)) {
                    _tmpLayerNumber = null;
                } else {
                    _tmpLayerNumber = _cursor.getString(_cursorIndexOfLayerNumber);
                }
                final boolean _tmpHaveUnit;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfHaveUnit);
                // The integer is mapped back to a boolean, for example 1 gives true and 0 gives
                // false.
                _tmpHaveUnit = _tmp != 0;
                final String _tmpBatchId;
                if (_cursor.isNull(_cursorIndexOfBatchId)) {
                    _tmpBatchId = null;
                } else {
                    _tmpBatchId = _cursor.getString(_cursorIndexOfBatchId);
                }
                final AloneBuildingBean _item;
                // The constructor takes only the text and flag columns. build_id and buildProShow
                // are therefore set through setters right after it, so a new column needs both
                // mapping paths checked.
                _item = new AloneBuildingBean(_tmpBanCode,_tmpBanName,_tmpAftBuildName,_tmpBuildQname,_tmpLayerNumber,_tmpHaveUnit,_tmpBatchId);
                final long _tmpBuild_id;
                _tmpBuild_id = _cursor.getLong(_cursorIndexOfBuildId);
                _item.setBuild_id(_tmpBuild_id);
                final int _tmpBuildProShow;
                _tmpBuildProShow = _cursor.getInt(_cursorIndexOfBuildProShow);
                _item.setBuildProShow(_tmpBuildProShow);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the pooled query is released, and both happen even when
            // mapping throws.
            _cursor.close();
            _statement.release();
        }
    }
}
