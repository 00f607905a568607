/*
 * Keeps the rows of the design_config table in Room: a batch insert, a wipe of the whole table,
 * and two ordered lookups filtered by type, optionally narrowed by parentId. Both writes run
 * inside CoroutinesRoom.execute with an explicit transaction, so either all of a batch lands or
 * none of it does. The lookups bind their arguments before handing off, then walk the cursor row
 * by row into DesignConfigBean objects, producing an empty list, never null, when nothing matches.
 * The shared delete statement and the insert adapter are built once in the constructor and reused
 * by every call.
 */
package app.design.dao;

import design.DesignFormDao;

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

import com.brireno.librarydb.bean.design.DesignConfigBean;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class DesignConfigDao implements DesignFormDao {
    private final RoomDatabase db;
    /**
     * Built once; binds configId and five nullable strings, and is used only through the list
     * insert below.
     */
    private final EntityInsertionAdapter<DesignConfigBean> insertionAdapter;
    /**
     * Has no parameters, so acquire hands it out ready to run with no binding step.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    public DesignConfigDao(RoomDatabase db) {
        this.db = db;
        insertionAdapter = new EntityInsertionAdapter<DesignConfigBean>(db) {
            @Override
            public void bind(SupportSQLiteStatement stmt, DesignConfigBean bean) {
                // configId is a primitive long and is bound directly; the other five fields may be
                // null and each gets bindNull in that case.
                stmt.bindLong(1, bean.getConfigId());
                if (bean.getId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, bean.getId());
                }
                if (bean.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, bean.getName());
                }
                if (bean.getType() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, bean.getType());
                }
                if (bean.getParentId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, bean.getParentId());
                }
                if (bean.getSort() == null) {
                    stmt.bindNull(6);
                } else {
                    // sort is bound as text, so the ORDER BY sort in the lookups compares it as
                    // stored; if it stays text, "10" sorts before "9".
                    stmt.bindString(6, bean.getSort());
                }
            }

            @Override
            public String createQuery() {
                // An configId of 0 is turned into NULL by nullif, so beans that were never given a
                // configId do not all try to take key 0; OR ABORT throws on a key clash instead of
                // replacing the row.
                return "INSERT OR ABORT INTO `design_config` (`configId`,`id`,`name`,`type`,`parentId`,`sort`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }
        };
        // Generated deletion adapter; no query here uses it
        new EntityDeletionOrUpdateAdapter<DesignConfigBean>(db) {
            @Override
            public void bind(SupportSQLiteStatement stmt, DesignConfigBean bean) {
                stmt.bindLong(1, bean.getConfigId());
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `design_config` WHERE `configId` = ?";
            }
        };
        // No WHERE clause: running it empties the table.
        deleteAllStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM design_config";
            }
        };
    }

    /**
     * Returns an empty list: every column is bound as a long or a string, so no converter class is
     * required.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Clears the whole table in one transaction; if the delete throws, the transaction ends
     * unmarked and the rows stay, and the shared statement is released either way.
     */
    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SupportSQLiteStatement stmt = DesignConfigDao.this.deleteAllStatement.acquire();
                DesignConfigDao.this.db.beginTransaction();
                try {
                    stmt.executeUpdateDelete();
                    DesignConfigDao.this.db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    DesignConfigDao.this.db.endTransaction();
                    DesignConfigDao.this.deleteAllStatement.release(stmt);
                }
            }
        }, continuation);
    }

    /**
     * All beans go in under one transaction: if the third of five clashes on configId and OR ABORT
     * throws, the first two are rolled back as well. An empty list opens and commits a transaction
     * that writes nothing.
     */
    @Override
    public Object insert(List<DesignConfigBean> list, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                DesignConfigDao.this.db.beginTransaction();
                try {
                    DesignConfigDao.this.insertionAdapter.insert(list);
                    DesignConfigDao.this.db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    DesignConfigDao.this.db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Rows come back ordered by sort ascending. A null type binds NULL and `type = NULL` matches
     * nothing, so the result is an empty list.
     */
    @Override
    public Object findByType(String type, Continuation<? super List<DesignConfigBean>> continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM design_config WHERE type =? ORDER BY sort ASC", 1);
        if (type == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, type);
        }
        CancellationSignal signal = DBUtil.createCancellationSignal();
        // false keeps the read outside a transaction; the signal lets Room react if the caller's
        // coroutine is cancelled.
        return CoroutinesRoom.execute(this.db, false, signal, new Callable<List<DesignConfigBean>>() {
            @Override
            public List<DesignConfigBean> call() throws Exception {
                Cursor cursor = DBUtil.query(DesignConfigDao.this.db, query, false, null);
                List<DesignConfigBean> list;
                try {
                    // Each getColumnIndexOrThrow throws if the column is absent, failing before
                    // any row is read.
                    int configIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "configId");
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int parentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parentId");
                    int sortIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sort");
                    // Sized from the row count so the list does not grow while the loop fills it.
                    list = new ArrayList<>(cursor.getCount());
                    // A fresh cursor starts before the first row, so moveToNext visits each row
                    // once and the loop ends when it returns false.
                    while (cursor.moveToNext()) {
                        String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                        String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                        String rowType = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
                        String parentId = cursor.isNull(parentIdIndex) ? null : cursor.getString(parentIdIndex);
                        String sort = cursor.isNull(sortIndex) ? null : cursor.getString(sortIndex);
                        DesignConfigBean bean = new DesignConfigBean(id, name, rowType, parentId, sort);
                        // configId is not a constructor argument, so it is copied from the row
                        // after the bean is built.
                        bean.setConfigId(cursor.getLong(configIdIndex));
                        list.add(bean);
                    }
                } finally {
                    cursor.close();
                    // Closes the cursor first, then returns the query to Room's pool; a released
                    // query must not be used again.
                    query.release();
                }
                return list;
            }
        }, continuation);
    }

    /**
     * Both filters must match: with type "A" and parentId "P1", only rows where type is "A" and
     * parentId is "P1" are returned, sorted by sort. A null in either argument binds NULL, which
     * equals nothing, so top-level rows whose parentId is NULL cannot be fetched this way.
     */
    @Override
    public Object findByTypeAndParentId(String type, String parentId, Continuation<? super List<DesignConfigBean>> continuation) {
        // Two placeholders, bound in order: position 1 takes type, position 2 takes parentId.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM design_config WHERE type =?  AND parentId =? ORDER BY sort ASC", 2);
        if (type == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, type);
        }
        if (parentId == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, parentId);
        }
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.db, false, signal, new Callable<List<DesignConfigBean>>() {
            @Override
            public List<DesignConfigBean> call() throws Exception {
                Cursor cursor = DBUtil.query(DesignConfigDao.this.db, query, false, null);
                List<DesignConfigBean> list;
                try {
                    int configIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "configId");
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int parentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parentId");
                    int sortIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sort");
                    list = new ArrayList<>(cursor.getCount());
                    // Column order in the cursor does not matter here; each field is read through
                    // the index looked up by name above.
                    while (cursor.moveToNext()) {
                        String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                        String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                        String rowType = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
                        String rowParentId = cursor.isNull(parentIdIndex) ? null : cursor.getString(parentIdIndex);
                        String sort = cursor.isNull(sortIndex) ? null : cursor.getString(sortIndex);
                        DesignConfigBean bean = new DesignConfigBean(id, name, rowType, rowParentId, sort);
                        // configId is set after construction because the constructor does not take
                        // it.
                        bean.setConfigId(cursor.getLong(configIdIndex));
                        list.add(bean);
                    }
                } finally {
                    cursor.close();
                    // The finally block runs even if a column lookup throws, so the cursor is
                    // closed and the pooled query released in every case.
                    query.release();
                }
                return list;
            }
        }, continuation);
    }
}
