/*
 * Stores and reads rows of the design_base table through Room, with every call shaped as a suspend
 * function that takes a Kotlin Continuation. The constructor compiles the insert adapter and a
 * shared delete-by-stageCode statement once, and both write methods run them inside
 * CoroutinesRoom.execute wrapped in begin, mark-success and end transaction calls, so an exception
 * rolls the change back. The lookup binds its argument before handing off to
 * CoroutinesRoom.execute, then maps the first matching row into a DesignBaseBean, yielding null
 * when nothing matches.
 */
package app.design.dao;

import design.DesignDao;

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

import com.brireno.librarydb.bean.design.DesignBaseBean;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class DesignBaseDao implements DesignDao {
    private final RoomDatabase db;
    /**
     * Writes a bean's fields to the four positional parameters in column order id, stageCode, url,
     * version; each null string is bound as SQL NULL, because bindString does not take null.
     */
    private final EntityInsertionAdapter<DesignBaseBean> insertionAdapter;
    /**
     * Compiled once per DAO: acquire reuses the cached statement when it is free, and every
     * acquire below is paired with release in a finally block.
     */
    private final SharedSQLiteStatement deleteByStageCodeStatement;

    public DesignBaseDao(RoomDatabase db) {
        this.db = db;
        insertionAdapter = new EntityInsertionAdapter<DesignBaseBean>(db) {
            @Override
            public void bind(SupportSQLiteStatement stmt, DesignBaseBean bean) {
                stmt.bindLong(1, bean.getId());
                if (bean.getStageCode() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, bean.getStageCode());
                }
                if (bean.getUrl() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, bean.getUrl());
                }
                if (bean.getVersion() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, bean.getVersion());
                }
            }

            @Override
            public String createQuery() {
                // nullif(?, 0) sends NULL instead of an id of 0, so a bean that never had its id
                // set does not store a literal 0 key; an id of 7 is written as 7. OR ABORT makes a
                // clashing key throw instead of replacing the existing row.
                return "INSERT OR ABORT INTO `design_base` (`id`,`stageCode`,`url`,`version`) VALUES (nullif(?, 0),?,?,?)";
            }
        };
        // Generated deletion adapter; no query here uses it
        new EntityDeletionOrUpdateAdapter<DesignBaseBean>(db) {
            @Override
            public void bind(SupportSQLiteStatement stmt, DesignBaseBean bean) {
                stmt.bindLong(1, bean.getId());
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `design_base` WHERE `id` = ?";
            }
        };
        deleteByStageCodeStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM design_base WHERE stageCode = ? ";
            }
        };
    }

    /**
     * Returns an empty list: every column here is bound as a long or a string, so no type
     * converter class is needed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Removes all rows with the given stageCode. A null argument binds NULL, and since `stageCode
     * = NULL` is never true in SQL, that call deletes nothing.
     */
    @Override
    public Object deleteByStageCode(String stageCode, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SupportSQLiteStatement stmt = DesignBaseDao.this.deleteByStageCodeStatement.acquire();
                if (stageCode == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, stageCode);
                }
                // The statement is bound before the transaction opens; if executeUpdateDelete
                // throws, endTransaction runs without setTransactionSuccessful, the delete is
                // rolled back, and the statement is still released.
                DesignBaseDao.this.db.beginTransaction();
                try {
                    stmt.executeUpdateDelete();
                    DesignBaseDao.this.db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    DesignBaseDao.this.db.endTransaction();
                    DesignBaseDao.this.deleteByStageCodeStatement.release(stmt);
                }
            }
        }, continuation);
    }

    /**
     * Inserts one bean in its own transaction; the new row id is not handed back, the call only
     * completes with Unit.
     */
    @Override
    public Object insert(DesignBaseBean designBaseBean, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                DesignBaseDao.this.db.beginTransaction();
                try {
                    DesignBaseDao.this.insertionAdapter.insert(designBaseBean);
                    DesignBaseDao.this.db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    DesignBaseDao.this.db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * LIMIT 1 with no ORDER BY means that when several rows share a stageCode, which one is
     * returned is left to SQLite; a null stageCode matches no row and yields null.
     */
    @Override
    public Object findByStageCode(String stageCode, Continuation<? super DesignBaseBean> continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM design_base WHERE stageCode =? LIMIT 1", 1);
        if (stageCode == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, stageCode);
        }
        CancellationSignal signal = DBUtil.createCancellationSignal();
        // false runs the read outside a transaction; the cancellation signal lets Room react when
        // the calling coroutine is cancelled.
        return CoroutinesRoom.execute(this.db, false, signal, new Callable<DesignBaseBean>() {
            @Override
            public DesignBaseBean call() throws Exception {
                DesignBaseBean bean = null;
                Cursor cursor = DBUtil.query(DesignBaseDao.this.db, query, false, null);
                try {
                    // Each getColumnIndexOrThrow throws if the result lacks that column, so a
                    // table missing one of the four columns fails here rather than mapping wrong
                    // values.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int stageCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stageCode");
                    int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
                    if (cursor.moveToFirst()) {
                        String rowStageCode = cursor.isNull(stageCodeIndex) ? null : cursor.getString(stageCodeIndex);
                        String url = cursor.isNull(urlIndex) ? null : cursor.getString(urlIndex);
                        String version = cursor.isNull(versionIndex) ? null : cursor.getString(versionIndex);
                        bean = new DesignBaseBean(rowStageCode, url, version);
                        // The constructor takes no id, so the row's key is set afterwards; without
                        // this the returned bean keeps whatever id the constructor leaves.
                        bean.setId(cursor.getLong(idIndex));
                    }
                } finally {
                    cursor.close();
                    // Returns the query to Room's pool after the cursor is closed; the released
                    // object must not be touched again, which is why each call acquires its own.
                    query.release();
                }
                return bean;
            }
        }, continuation);
    }
}
