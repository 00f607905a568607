/*
 * Stores, reads and deletes unit rows in the alone_unit table, keyed by batch and by banCode
 * within a batch, through the Room database passed to the constructor. saveUnits and deleteUnits
 * are suspending calls that each run one transaction through CoroutinesRoom. queryUnits is a
 * blocking read that maps each row into an AloneUnitBean. The constructor builds the insertion
 * adapter and the batch-delete statement once, and every call shares them. Their column lists and
 * bind indexes must match the table schema.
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

import com.brireno.librarydb.bean.alone.AloneUnitBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class AloneUnitDaoImpl implements AloneUnitDao {
    private final RoomDatabase __db;
    /**
     * Shared by every saveUnits call. Its bind method writes one row per bean.
     */
    private final EntityInsertionAdapter<AloneUnitBean> __insertionAdapterOfAloneUnitBean;

    /**
     * A reusable delete statement that deleteUnits acquires for each call and releases afterwards.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByBatchId;
    
    public AloneUnitDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAloneUnitBean = new EntityInsertionAdapter<AloneUnitBean>(__db) {
            @Override
            public String createQuery() {
                // id is the last column here, so it binds at index 6. nullif turns an id of 0 into
                // NULL, leaving it unset on insert, and OR ABORT makes any constraint conflict
                // throw.
                return "INSERT OR ABORT INTO `alone_unit` (`unitCode`,`unitName`,`banCode`,`banName`,`batchId`,`id`) VALUES (?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AloneUnitBean value) {
                // The five text fields bind NULL when absent, because bindString would not accept
                // a null value.
                if (value.getUnitCode() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUnitCode());
                }
                if (value.getUnitName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUnitName());
                }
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
                if (value.getBatchId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getBatchId());
                }
                // Binding the id last matches its position in the column list of createQuery.
                stmt.bindLong(6, value.getId());
            }
        };
        // Created but never kept or used.
        new EntityDeletionOrUpdateAdapter<AloneUnitBean>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `alone_unit` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AloneUnitBean value) {
                stmt.bindLong(1, value.getId());
            }
        };
        this.__preparedStmtOfDeleteByBatchId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Passing null for batchId deletes nothing, because NULL = NULL is not true in
                // SQL.
                final String _query = "DELETE FROM alone_unit WHERE batchId = ?";
                return _query;
            }
        };
        // Created but never kept or used.
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM alone_unit";
                return _query;
            }
        };
    }
    
    /**
     * None of the unit columns need a type converter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
    
    @Override
    public List<AloneUnitBean> queryUnits(String banCode, String batchId) {
        final String _sql = "SELECT * FROM alone_unit WHERE banCode = ? AND batchId=?";
        // The query is taken from the pool with room for two arguments, banCode at 1 and batchId
        // at 2. It must be released in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A null banCode or batchId is bound as NULL, so that condition matches no row and the
        // result is an empty list.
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
        // A blocking read must not run on a thread that is inside a suspending transaction, so
        // this is checked before the query starts.
        __db.assertNotSuspendingTransaction();
        // The cursor is neither copied nor cancellable, so it stays open until the finally block
        // closes it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once. A column absent from the result throws
            // before any row is read.
            final int _cursorIndexOfUnitCode = CursorUtil.getColumnIndexOrThrow(_cursor, "unitCode");
            final int _cursorIndexOfUnitName = CursorUtil.getColumnIndexOrThrow(_cursor, "unitName");
            final int _cursorIndexOfBanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "banCode");
            final int _cursorIndexOfBanName = CursorUtil.getColumnIndexOrThrow(_cursor, "banName");
            final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "batchId");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            // The list is presized from the row count, so no matching rows give an empty list.
            final List<AloneUnitBean> _result = new ArrayList<AloneUnitBean>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final AloneUnitBean _item;
                final String _tmpUnitCode;
                if (_cursor.isNull(_cursorIndexOfUnitCode)) {
                    _tmpUnitCode = null;
                } else {
                    _tmpUnitCode = _cursor.getString(_cursorIndexOfUnitCode);
                }
                final String _tmpUnitName;
                if (_cursor.isNull(_cursorIndexOfUnitName)) {
                    _tmpUnitName = null;
                } else {
                    _tmpUnitName = _cursor.getString(_cursorIndexOfUnitName);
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
                final String _tmpBatchId;
                if (_cursor.isNull(_cursorIndexOfBatchId)) {
                    _tmpBatchId = null;
                } else {
                    _tmpBatchId = _cursor.getString(_cursorIndexOfBatchId);
                }
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                // Unlike the building mapping, every field, id included, goes through the
                // constructor, so no setters follow it.
                _item = new AloneUnitBean(_tmpUnitCode,_tmpUnitName,_tmpBanCode,_tmpBanName,_tmpBatchId,_tmpId);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed first and the pooled query released second, even if a row fails
            // to map.
            _cursor.close();
            _statement.release();
        }
    }
    
    @Override
    public Object saveUnits(final List<AloneUnitBean> units, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // All units of one call are inserted in a single transaction. One aborted row
                // leaves the transaction unmarked, so endTransaction rolls back the whole list.
                __db.beginTransaction();
                try {
                    __insertionAdapterOfAloneUnitBean.insert(units);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }
    
    @Override
    public Object deleteUnits(final String batchId, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The shared statement is bound outside the transaction. It is released in finally
                // only after endTransaction, ready for the next deleteUnits call.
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
                    __preparedStmtOfDeleteByBatchId.release(_stmt);
                }
            }
        }, $completion);
    }
    
}
