/*
 * Writes BatchesFormBean rows through Room. It inserts a list of forms in one transaction and
 * deletes the rows that match a stage code and category pair. Both operations are suspend calls
 * through CoroutinesRoom.execute. The insert adapter and the stageCode+category delete statement
 * are built once in the constructor and reused on every call.
 */
package app.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brireno.librarydb.bean.batches.BatchesFormBean;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * <p>describe:批次表单数据库操作实现方法
 */
public final class BatchesFormDaoImpl implements BatchesFormApi {

    private final RoomDatabase __db;

    private final EntityInsertionAdapter<BatchesFormBean> __insertionAdapterOfBatchesFormBean;

    private final SharedSQLiteStatement __preparedStmtOfDeleteByStageCodeAndCategory;

    public BatchesFormDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // Unlike the other tables, here `id` is a string bound as is, and the fifth column, `mId`,
        // is the one wrapped in nullif(?, 0). An mId of 0 is therefore stored as NULL, and any
        // other mId is stored unchanged.
        this.__insertionAdapterOfBatchesFormBean = new EntityInsertionAdapter<BatchesFormBean>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `BatchesFormBean` (`id`,`name`,`category`,`stage_code`,`mId`) VALUES (?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BatchesFormBean value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                if (value.getCategory() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getCategory());
                }
                if (value.getStage_code() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getStage_code());
                }
                // mId is read as a primitive and bound as a long with no null branch. It matches
                // placeholder 5, which is the nullif one.
                stmt.bindLong(5, value.getMId());
            }
        };
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from BatchesFormBean";
                return _query;
            }
        };
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from BatchesFormBean where stage_code=?";
                return _query;
            }
        };
        // The statement behind removeForm. Placeholder 1 is stage_code and placeholder 2 is
        // category.
        this.__preparedStmtOfDeleteByStageCodeAndCategory = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from BatchesFormBean where stage_code=? and category=?";
                return _query;
            }
        };
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from BatchesFormBean where id=?";
                return _query;
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * All forms in the list are inserted under one transaction. If any row hits the INSERT OR
     * ABORT conflict, endTransaction runs without success, and the earlier rows of the list are
     * rolled back too.
     */
    @Override
    public Object saveBatchForms(final List<BatchesFormBean> batchesForm, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfBatchesFormBean.insert(batchesForm);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object removeForm(final String stageCode, final String category,
                             Continuation<? super Unit> continuation) {
        // A null stageCode or category is bound as NULL. Since `= NULL` never matches in SQL, such
        // a call deletes nothing.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByStageCodeAndCategory.acquire();
                if (stageCode == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, stageCode);
                }
                if (category == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindString(2, category);
                }
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    // The shared statement is returned only after the transaction ends, in the
                    // finally block, so a failed delete still releases it.
                    __preparedStmtOfDeleteByStageCodeAndCategory.release(_stmt);
                }
            }
        }, continuation);
    }
}
