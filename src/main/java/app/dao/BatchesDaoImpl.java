/*
 * Stores and reads BatchesBean rows through Room. It inserts lists of beans, deletes the rows that
 * match a batch id and category pair, and fetches one row by that same pair. All three are suspend
 * calls through CoroutinesRoom.execute. The writes run inside explicit transactions; the read runs
 * outside one, with a cancellation signal, and maps at most one row. The insert adapter and the
 * batchId+category delete statement are created once in the constructor and shared by every call
 * on this instance.
 */
package app.dao;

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

import com.brireno.librarydb.bean.batches.BatchesBean;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class BatchesDaoImpl implements BatchesApi {

    private final RoomDatabase __db;

    private final EntityInsertionAdapter<BatchesBean> __insertionAdapterOfBatchesBean;

    private final SharedSQLiteStatement __preparedStmtOfDeleteByBatchIdAndCategory;

    public BatchesDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // Placeholder 1 goes through nullif(?, 0), so a bean whose id is 0 inserts NULL into `id`,
        // while any nonzero id is inserted as given. The other seven columns are bound
        // positionally from 2 to 8, in the column order of the statement.
        this.__insertionAdapterOfBatchesBean = new EntityInsertionAdapter<BatchesBean>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `BatchesBean` (`id`,`batchId`,`name`,`stage_code`,`version`,`path`,`check_list_id`,`category`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BatchesBean value) {
                // The id getter is read as a primitive long here, so no null check is needed. An
                // id of 0 becomes NULL in SQL through the nullif wrapper.
                stmt.bindLong(1, value.getId());
                // Each string field that follows maps null to SQL NULL. The placeholder index must
                // match the position of its column in createQuery, or values land in the wrong
                // columns.
                if (value.getBatchId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getBatchId());
                }
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }
                if (value.getStage_code() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getStage_code());
                }
                if (value.getVersion() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getVersion());
                }
                if (value.getPath() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getPath());
                }
                if (value.getCheck_list_id() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getCheck_list_id());
                }
                if (value.getCategory() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getCategory());
                }
            }
        };
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from BatchesBean";
                return _query;
            }
        };
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from BatchesBean where check_list_id =?";
                return _query;
            }
        };
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from BatchesBean where batchId =?";
                return _query;
            }
        };
        // The statement that updateBatch uses. It removes rows and writes no values.
        this.__preparedStmtOfDeleteByBatchIdAndCategory = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from BatchesBean where batchId =? and category=?";
                return _query;
            }
        };
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from BatchesBean where stage_code=?";
                return _query;
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * The whole list is inserted in one transaction. INSERT OR ABORT throws on a conflict, the
     * finally block then ends the transaction without success, and so none of the batch is kept.
     */
    @Override
    public Object saveBatches(final List<BatchesBean> batches, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfBatchesBean.insert(batches);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * The method runs the batchId+category delete, so every row whose batchId and category equal
     * the arguments is removed. If either argument is null, the `= NULL` comparison matches
     * nothing, and no row is removed.
     */
    @Override
    public Object updateBatch(final String batchId, final String category,
                                             Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The shared statement is acquired and bound before the transaction starts. Its
                // release at the end of the finally block returns it even if the delete throws.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByBatchIdAndCategory.acquire();
                if (batchId == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, batchId);
                }
                if (category == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindString(2, category);
                }
                // The delete runs in its own transaction. setTransactionSuccessful is reached only
                // after executeUpdateDelete returns, so a failure leaves the table unchanged.
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteByBatchIdAndCategory.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Both arguments are bound to the query when getBatch is called, not when the coroutine body
     * runs. The statement is released inside the callable's finally block, after the cursor
     * closes.
     */
    @Override
    public Object getBatch(final String batchId, final String category,
                                          Continuation<? super BatchesBean> continuation) {
        final String _sql = "select * from BatchesBean where batchId=? and category=?";
        // The query is acquired with room for exactly 2 arguments, matching the two placeholders
        // in _sql. Indexes are 1-based: batchId is 1 and category is 2.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (batchId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, batchId);
        }
        _argIndex = 2;
        if (category == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, category);
        }
        // The signal lets Room cancel the running SQLite query when the calling coroutine is
        // cancelled.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // Here false means no transaction, because the work is a single read.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<BatchesBean>() {
            @Override
            public BatchesBean call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column indexes are looked up by name once, before reading.
                    // getColumnIndexOrThrow throws if the table lacks a column, so a schema
                    // mismatch fails here instead of reading a wrong column.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "batchId");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stage_code");
                    final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
                    final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
                    final int _cursorIndexOfCheckListId = CursorUtil.getColumnIndexOrThrow(_cursor, "check_list_id");
                    final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
                    final BatchesBean _result;
                    // Only the first row is mapped. Further matching rows are ignored, and an
                    // empty result makes the method return null.
                    if (_cursor.moveToFirst()) {
                        final String _tmpBatchId;
                        if (_cursor.isNull(_cursorIndexOfBatchId)) {
                            _tmpBatchId = null;
                        } else {
                            _tmpBatchId = _cursor.getString(_cursorIndexOfBatchId);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpStage_code;
                        if (_cursor.isNull(_cursorIndexOfStageCode)) {
                            _tmpStage_code = null;
                        } else {
                            _tmpStage_code = _cursor.getString(_cursorIndexOfStageCode);
                        }
                        final String _tmpVersion;
                        if (_cursor.isNull(_cursorIndexOfVersion)) {
                            _tmpVersion = null;
                        } else {
                            _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
                        }
                        final String _tmpPath;
                        if (_cursor.isNull(_cursorIndexOfPath)) {
                            _tmpPath = null;
                        } else {
                            _tmpPath = _cursor.getString(_cursorIndexOfPath);
                        }
                        final String _tmpCheck_list_id;
                        if (_cursor.isNull(_cursorIndexOfCheckListId)) {
                            _tmpCheck_list_id = null;
                        } else {
                            _tmpCheck_list_id = _cursor.getString(_cursorIndexOfCheckListId);
                        }
                        final String _tmpCategory;
                        if (_cursor.isNull(_cursorIndexOfCategory)) {
                            _tmpCategory = null;
                        } else {
                            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                        }
                        // The constructor takes the seven string columns in this order. The id is
                        // not a constructor parameter, so it is read separately and applied with
                        // setId afterwards.
                        _result = new BatchesBean(_tmpBatchId, _tmpName, _tmpStage_code,
                                _tmpVersion, _tmpPath, _tmpCheck_list_id, _tmpCategory);
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _result.setId(_tmpId);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The cursor is closed before the pooled query is released. Both happen on
                    // success, on an empty result and on an exception.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }
}
