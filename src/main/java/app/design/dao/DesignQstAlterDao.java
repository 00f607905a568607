/*
 * Keeps the rows of the design_qst_alter table in Room: insert one bean, delete one by its id,
 * delete by workId or all at once, and fetch by stageCode or workId. The imgs list is the one
 * non-scalar field; it is turned into a string by an ImagesConvert held by this DAO on the way in
 * and parsed back on the way out, so both directions must use the same format. Every write runs
 * inside CoroutinesRoom.execute with an explicit transaction that rolls back on an exception. Each
 * read binds its arguments before handing off, then maps rows into DesignQstAlterBean objects,
 * setting id and clientId after construction.
 */
package app.design.dao;

import design.DesignCheckDao;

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

import com.brireno.librarydb.bean.convert.ImagesConvert;
import com.brireno.librarydb.bean.design.DesignQstAlterBean;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class DesignQstAlterDao implements DesignCheckDao {
    /**
     * One converter instance is shared by the insert binding and both readers, so imgs is written
     * and read with the same rules.
     */
    private final ImagesConvert imagesConvert = new ImagesConvert();
    private final RoomDatabase db;
    private final EntityInsertionAdapter<DesignQstAlterBean> insertionAdapter;
    /**
     * Identifies rows by id alone; the rest of the bean's fields play no part in a delete.
     */
    private final EntityDeletionOrUpdateAdapter<DesignQstAlterBean> deletionAdapter;
    /**
     * Takes one parameter, the workId, bound fresh on each acquire.
     */
    private final SharedSQLiteStatement deleteByWorkIdStatement;
    /**
     * Takes no parameters and removes every row in the table.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    public DesignQstAlterDao(RoomDatabase db) {
        this.db = db;
        insertionAdapter = new EntityInsertionAdapter<DesignQstAlterBean>(db) {
            @Override
            public void bind(SupportSQLiteStatement stmt, DesignQstAlterBean bean) {
                // id and type are primitives and are bound as longs directly; the other ten fields
                // are nullable and each null becomes SQL NULL.
                stmt.bindLong(1, bean.getId());
                if (bean.getClientId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, bean.getClientId());
                }
                // type is always written, never NULL, since the getter supplies a primitive.
                stmt.bindLong(3, bean.getType());
                if (bean.getWorkId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, bean.getWorkId());
                }
                // The image list is stored as one text column: whatever string the converter
                // produces goes to parameter 5, and a null result is bound as NULL.
                String imgs = DesignQstAlterDao.this.imagesConvert.objectToString(bean.getImgs());
                if (imgs == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, imgs);
                }
                if (bean.getContent() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, bean.getContent());
                }
                if (bean.getCompleteDate() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, bean.getCompleteDate());
                }
                if (bean.getDutyUserId() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, bean.getDutyUserId());
                }
                if (bean.getDutyUsername() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, bean.getDutyUsername());
                }
                if (bean.getDutyUserPosition() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, bean.getDutyUserPosition());
                }
                if (bean.getDutyUserCode() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, bean.getDutyUserCode());
                }
                if (bean.getStageCode() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, bean.getStageCode());
                }
            }

            @Override
            public String createQuery() {
                // Twelve placeholders matched to the twelve listed columns in order; nullif sends
                // NULL for an id of 0 so an unsaved bean does not store key 0, and OR ABORT throws
                // on a key clash rather than replacing.
                return "INSERT OR ABORT INTO `design_qst_alter` (`id`,`clientId`,`type`,`workId`,`imgs`,`content`,`completeDate`,`dutyUserId`,`dutyUsername`,`dutyUserPosition`,`dutyUserCode`,`stageCode`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        deletionAdapter = new EntityDeletionOrUpdateAdapter<DesignQstAlterBean>(db) {
            @Override
            public void bind(SupportSQLiteStatement stmt, DesignQstAlterBean bean) {
                stmt.bindLong(1, bean.getId());
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `design_qst_alter` WHERE `id` = ?";
            }
        };
        deleteByWorkIdStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM design_qst_alter WHERE workId = ?";
            }
        };
        deleteAllStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM design_qst_alter";
            }
        };
    }

    /**
     * Returns an empty list; the ImagesConvert used here is created by the DAO itself in the field
     * above rather than supplied from outside.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Empties the table in one transaction; if the delete throws, the rows stay and the shared
     * statement is still released.
     */
    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SupportSQLiteStatement stmt = DesignQstAlterDao.this.deleteAllStatement.acquire();
                DesignQstAlterDao.this.db.beginTransaction();
                try {
                    stmt.executeUpdateDelete();
                    DesignQstAlterDao.this.db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    DesignQstAlterDao.this.db.endTransaction();
                    DesignQstAlterDao.this.deleteAllStatement.release(stmt);
                }
            }
        }, continuation);
    }

    /**
     * Removes the row whose id equals the bean's id; the affected-row count from handle is
     * discarded, so the caller cannot tell whether a row existed.
     */
    @Override
    public Object delete(DesignQstAlterBean designQstAlterBean, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                DesignQstAlterDao.this.db.beginTransaction();
                try {
                    DesignQstAlterDao.this.deletionAdapter.handle(designQstAlterBean);
                    DesignQstAlterDao.this.db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    DesignQstAlterDao.this.db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Inserts one bean in its own transaction; the new row id is not returned, and a clash under
     * OR ABORT surfaces as an exception from the call.
     */
    @Override
    public Object insert(DesignQstAlterBean designQstAlterBean, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                DesignQstAlterDao.this.db.beginTransaction();
                try {
                    DesignQstAlterDao.this.insertionAdapter.insert(designQstAlterBean);
                    DesignQstAlterDao.this.db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    DesignQstAlterDao.this.db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Binding happens before beginTransaction; a null workId binds NULL and, since `workId = NULL`
     * is never true, removes no rows.
     */
    @Override
    public Object deleteByWorkId(String workId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SupportSQLiteStatement stmt = DesignQstAlterDao.this.deleteByWorkIdStatement.acquire();
                if (workId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, workId);
                }
                DesignQstAlterDao.this.db.beginTransaction();
                try {
                    stmt.executeUpdateDelete();
                    DesignQstAlterDao.this.db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    DesignQstAlterDao.this.db.endTransaction();
                    DesignQstAlterDao.this.deleteByWorkIdStatement.release(stmt);
                }
            }
        }, continuation);
    }

    /**
     * No LIMIT and no ORDER BY: every matching row is returned in whatever order SQLite yields,
     * and no match gives an empty list rather than null.
     */
    @Override
    public Object findByStageCode(String stageCode, Continuation<? super List<DesignQstAlterBean>> continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM design_qst_alter WHERE stageCode =?", 1);
        if (stageCode == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, stageCode);
        }
        CancellationSignal signal = DBUtil.createCancellationSignal();
        // false keeps the read outside a transaction; the signal lets Room react if the caller's
        // coroutine is cancelled.
        return CoroutinesRoom.execute(this.db, false, signal, new Callable<List<DesignQstAlterBean>>() {
            @Override
            public List<DesignQstAlterBean> call() throws Exception {
                Cursor cursor = DBUtil.query(DesignQstAlterDao.this.db, query, false, null);
                List<DesignQstAlterBean> list;
                try {
                    // Indexes are looked up by name once before the loop; any missing column makes
                    // getColumnIndexOrThrow throw before a row is mapped.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int clientIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "clientId");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int workIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "workId");
                    int imgsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imgs");
                    int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
                    int completeDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "completeDate");
                    int dutyUserIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dutyUserId");
                    int dutyUsernameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dutyUsername");
                    int dutyUserPositionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dutyUserPosition");
                    int dutyUserCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dutyUserCode");
                    int stageCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stageCode");
                    // Sized from the row count so the list is filled without growing.
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // type is read as an int to match the primitive the constructor takes.
                        int type = cursor.getInt(typeIndex);
                        String workId = cursor.isNull(workIdIndex) ? null : cursor.getString(workIdIndex);
                        String imgsText;
                        if (cursor.isNull(imgsIndex)) {
                            imgsText = null;
                        } else {
                            imgsText = cursor.getString(imgsIndex);
                        }
                        // The stored text, or null for a NULL column, is handed to the same
                        // converter that wrote it, which turns it back into the list of image
                        // strings.
                        List<String> imgs = DesignQstAlterDao.this.imagesConvert.stringToObject(imgsText);
                        String content = cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex);
                        String completeDate = cursor.isNull(completeDateIndex) ? null : cursor.getString(completeDateIndex);
                        String dutyUserId = cursor.isNull(dutyUserIdIndex) ? null : cursor.getString(dutyUserIdIndex);
                        String dutyUsername = cursor.isNull(dutyUsernameIndex) ? null : cursor.getString(dutyUsernameIndex);
                        String dutyUserPosition = cursor.isNull(dutyUserPositionIndex) ? null : cursor.getString(dutyUserPositionIndex);
                        String dutyUserCode = cursor.isNull(dutyUserCodeIndex) ? null : cursor.getString(dutyUserCodeIndex);
                        String rowStageCode = cursor.isNull(stageCodeIndex) ? null : cursor.getString(stageCodeIndex);
                        // The constructor covers ten fields but not id or clientId, so those two
                        // are filled by setters right after; dropping either setter would leave
                        // that field at its constructor default.
                        DesignQstAlterBean bean = new DesignQstAlterBean(type, workId, imgs, content, completeDate, dutyUserId, dutyUsername, dutyUserPosition, dutyUserCode, rowStageCode);
                        bean.setId(cursor.getLong(idIndex));
                        bean.setClientId(cursor.isNull(clientIdIndex) ? null : cursor.getString(clientIdIndex));
                        list.add(bean);
                    }
                } finally {
                    cursor.close();
                    // Closes the cursor and returns the query to Room's pool in every case,
                    // including when mapping a row throws.
                    query.release();
                }
                return list;
            }
        }, continuation);
    }

    /**
     * LIMIT 1 returns at most one row; with several rows sharing a workId, which one is picked is
     * left to SQLite. No match, or a null workId, makes the call yield null.
     */
    @Override
    public Object findByWorkId(String workId, Continuation<? super DesignQstAlterBean> continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM design_qst_alter WHERE workId =? LIMIT 1", 1);
        if (workId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, workId);
        }
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.db, false, signal, new Callable<DesignQstAlterBean>() {
            @Override
            public DesignQstAlterBean call() throws Exception {
                // Starts as null and only changes when moveToFirst finds a row, which is how an
                // empty result becomes a null return.
                DesignQstAlterBean bean = null;
                Cursor cursor = DBUtil.query(DesignQstAlterDao.this.db, query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int clientIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "clientId");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int workIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "workId");
                    int imgsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imgs");
                    int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
                    int completeDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "completeDate");
                    int dutyUserIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dutyUserId");
                    int dutyUsernameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dutyUsername");
                    int dutyUserPositionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dutyUserPosition");
                    int dutyUserCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dutyUserCode");
                    int stageCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stageCode");
                    if (cursor.moveToFirst()) {
                        int type = cursor.getInt(typeIndex);
                        String rowWorkId = cursor.isNull(workIdIndex) ? null : cursor.getString(workIdIndex);
                        // A NULL imgs column is passed to the converter as null rather than
                        // skipped, so what the bean receives then is up to stringToObject.
                        String imgsText = cursor.isNull(imgsIndex) ? null : cursor.getString(imgsIndex);
                        List<String> imgs = DesignQstAlterDao.this.imagesConvert.stringToObject(imgsText);
                        String content = cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex);
                        String completeDate = cursor.isNull(completeDateIndex) ? null : cursor.getString(completeDateIndex);
                        String dutyUserId = cursor.isNull(dutyUserIdIndex) ? null : cursor.getString(dutyUserIdIndex);
                        String dutyUsername = cursor.isNull(dutyUsernameIndex) ? null : cursor.getString(dutyUsernameIndex);
                        String dutyUserPosition = cursor.isNull(dutyUserPositionIndex) ? null : cursor.getString(dutyUserPositionIndex);
                        String dutyUserCode = cursor.isNull(dutyUserCodeIndex) ? null : cursor.getString(dutyUserCodeIndex);
                        String stageCode = cursor.isNull(stageCodeIndex) ? null : cursor.getString(stageCodeIndex);
                        bean = new DesignQstAlterBean(type, rowWorkId, imgs, content, completeDate, dutyUserId, dutyUsername, dutyUserPosition, dutyUserCode, stageCode);
                        bean.setId(cursor.getLong(idIndex));
                        // clientId is nullable and read with the same null check as the other
                        // strings before it is set.
                        bean.setClientId(cursor.isNull(clientIdIndex) ? null : cursor.getString(clientIdIndex));
                    }
                } finally {
                    cursor.close();
                    // The released query goes back to Room's pool, so it must not be touched after
                    // this point; each call acquires its own.
                    query.release();
                }
                return bean;
            }
        }, continuation);
    }
}
