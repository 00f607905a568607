/*
 * Reads and writes the link rows between batches and room codes in a Room database. It inserts a
 * list of (batch_id, room_code) rows and deletes every row for one batch id. Both operations are
 * suspend calls through CoroutinesRoom.execute, and each wraps its work in its own transaction on
 * the shared database handle. The constructor builds the insert adapter and the delete statement
 * once; each delete call then acquires and releases that statement.
 */
package app.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brireno.librarydb.bean.batches.BatchesAndRoomBean;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class BatchesAndRoomDaoImpl implements BatchesAndRoomApi {

    private final RoomDatabase __db;

    private final EntityInsertionAdapter<BatchesAndRoomBean> __insertionAdapterOfBatchesAndRoomBean;

    private final SharedSQLiteStatement __preparedStmtOfDeleteByBatchId;

    public BatchesAndRoomDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // The statement uses INSERT OR ABORT, so a constraint conflict on any bean throws. Because
        // saveBatchesAndRooms runs the insert inside a transaction, that failure rolls back every
        // row of the list, not only the conflicting one.
        this.__insertionAdapterOfBatchesAndRoomBean = new EntityInsertionAdapter<BatchesAndRoomBean>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `BatchesAndRoomBean` (`batch_id`,`room_code`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BatchesAndRoomBean value) {
                // Placeholder 1 is batch_id and placeholder 2 is room_code, matching the column
                // order in createQuery. A null field is bound as SQL NULL rather than skipped, so
                // the placeholder count always lines up.
                if (value.getBatch_id() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getBatch_id());
                }
                if (value.getRoom_code() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getRoom_code());
                }
            }
        };
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from BatchesAndRoomBean";
                return _query;
            }
        };
        // The delete statement shared by every removeBatch call. It is compiled lazily by acquire
        // and handed back with release.
        this.__preparedStmtOfDeleteByBatchId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from BatchesAndRoomBean where batch_id =?";
                return _query;
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object saveBatchesAndRooms(final List<BatchesAndRoomBean> beans,
                            Continuation<? super Unit> continuation) {
        // The true argument tells Room the work needs a transaction. The callable also opens one
        // explicitly, so the whole list commits or none of it does.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfBatchesAndRoomBean.insert(beans);
                    // This is reached only if insert returned normally. On an exception it is
                    // skipped, and endTransaction in the finally block rolls the inserts back.
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object removeBatch(final String batchId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByBatchId.acquire();
                // A null batchId is bound as NULL. In SQL, `batch_id = NULL` is never true, so
                // that call deletes nothing.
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
                    // The statement is released after the transaction ends, in the finally block,
                    // so the shared statement is handed back even when the delete throws.
                    __preparedStmtOfDeleteByBatchId.release(_stmt);
                }
            }
        }, continuation);
    }
}
