/*
 * Stores, looks up and deletes process operation drafts in a Room-managed SQLite table. Each
 * operation becomes a suspending call through CoroutinesRoom.execute, whose last argument is the
 * caller's Continuation. Writes use two reusable delete statements and one insertion adapter, all
 * built once in the constructor and shared by every call, each borrowed with acquire and handed
 * back with release. Reads bind their arguments into a pooled query on the calling side, then map
 * each cursor row to a ProcessOperationDraft by column name. Every write runs in its own explicit
 * transaction and commits only once setTransactionSuccessful is reached.
 */
package process.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brireno.librarydb.bean.process.ProcessOperationDraft;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class ProcessOperationDraftDaoImpl implements ProcessOperationDraftDao {
    private final RoomDatabase database;
    private final SharedSQLiteStatement deleteByDetailOwnerStatement;
    private final SharedSQLiteStatement deleteByIdStatement;
    /**
     * Built once and reused by saveDraft; its bind method and createQuery must list the seven
     * columns in the same order, since values are bound by position.
     */
    private final EntityInsertionAdapter<ProcessOperationDraft> insertionAdapter;

    public ProcessOperationDraftDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<ProcessOperationDraft>(database) {
            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement supportSQLiteStatement, ProcessOperationDraft processOperationDraft) {
                // Positions 1 to 7 follow the column list in createQuery: type, detailId, flowId,
                // owner, json, stageCode, id; each string field binds SQL NULL when its getter
                // returns null.
                supportSQLiteStatement.bindLong(1, processOperationDraft.getType());
                if (processOperationDraft.getDetailId() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, processOperationDraft.getDetailId());
                }
                if (processOperationDraft.getFlowId() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, processOperationDraft.getFlowId());
                }
                if (processOperationDraft.getOwner() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, processOperationDraft.getOwner());
                }
                if (processOperationDraft.getJson() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, processOperationDraft.getJson());
                }
                if (processOperationDraft.getStageCode() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, processOperationDraft.getStageCode());
                }
                // The id goes last to meet the nullif(?, 0) placeholder, so a draft whose id is 0
                // writes NULL rather than 0 into the id column.
                supportSQLiteStatement.bindLong(7, processOperationDraft.getId());
            }

            @Override // androidx.room.EntityInsertionAdapter, androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // OR ABORT makes a constraint clash, such as an id already present, throw from
                // insert; in saveDraft that skips setTransactionSuccessful, so the transaction
                // rolls back and the exception reaches the caller.
                return "INSERT OR ABORT INTO `ProcessOperationDraft` (`type`,`detailId`,`flowId`,`owner`,`json`,`stageCode`,`id`) VALUES (?,?,?,?,?,?,nullif(?, 0))";
            }
        };
        // Shared statement for deleteDraft; placeholder 1 is detailId and placeholder 2 is owner.
        this.deleteByDetailOwnerStatement = new SharedSQLiteStatement(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "Delete from ProcessOperationDraft where detailId=? and owner =?";
            }
        };
        // Shared statement for deleteDraftById, with the id as its only placeholder.
        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "Delete from ProcessOperationDraft where id=? ";
            }
        };
    }

    /**
     * Returns the shared immutable empty list from Collections, so callers cannot add to it.
     */
    public static List<Class<?>> emptyClassList() {
        return Collections.emptyList();
    }

    @Override // process.dao.ProcessOperationDraftDao
    public Object findDraft(String detailId, String owner, Continuation<? super ProcessOperationDraft> continuation) {
        // The pooled query is acquired with two argument slots and bound here, before the callable
        // runs; the callable releases it back to the pool after reading.
        final RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * from ProcessOperationDraft where detailId=? and owner =?", 2);
        // A null argument is bound as SQL NULL, and since detailId=NULL is never true in SQL, a
        // null detailId or owner finds no draft.
        if (detailId == null) {
            roomSQLiteQueryAcquire.bindNull(1);
        } else {
            roomSQLiteQueryAcquire.bindString(1, detailId);
        }
        if (owner == null) {
            roomSQLiteQueryAcquire.bindNull(2);
        } else {
            roomSQLiteQueryAcquire.bindString(2, owner);
        }
        // The false flag means no transaction is opened for this read.
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new Callable<ProcessOperationDraft>() {
            @Override // java.util.concurrent.Callable
            public ProcessOperationDraft call() throws Exception {
                String _tmpStageCode;
                ProcessOperationDraft processOperationDraft = null;
                Cursor cursorQuery = DBUtil.query(ProcessOperationDraftDaoImpl.this.database, roomSQLiteQueryAcquire, false, null);
                try {
                    // Column indexes are looked up by name once, before any row is read; a missing
                    // column throws here instead of yielding misplaced values.
                    int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursorQuery, "type");
                    int _cursorIndexOfDetailId = CursorUtil.getColumnIndexOrThrow(cursorQuery, "detailId");
                    int _cursorIndexOfFlowId = CursorUtil.getColumnIndexOrThrow(cursorQuery, "flowId");
                    int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(cursorQuery, "owner");
                    int _cursorIndexOfJson = CursorUtil.getColumnIndexOrThrow(cursorQuery, "json");
                    int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(cursorQuery, "stageCode");
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursorQuery, "id");
                    // Only the first row is read: with no match the method yields null, and if
                    // several rows share detailId and owner the rest are ignored; the query has no
                    // ORDER BY, so which one comes first is not fixed.
                    if (cursorQuery.moveToFirst()) {
                        int _tmpType = cursorQuery.getInt(_cursorIndexOfType);
                        String _tmpDetailId = cursorQuery.isNull(_cursorIndexOfDetailId) ? null : cursorQuery.getString(_cursorIndexOfDetailId);
                        String _tmpFlowId = cursorQuery.isNull(_cursorIndexOfFlowId) ? null : cursorQuery.getString(_cursorIndexOfFlowId);
                        String _tmpOwner = cursorQuery.isNull(_cursorIndexOfOwner) ? null : cursorQuery.getString(_cursorIndexOfOwner);
                        String _tmpJson = cursorQuery.isNull(_cursorIndexOfJson) ? null : cursorQuery.getString(_cursorIndexOfJson);
                        if (cursorQuery.isNull(_cursorIndexOfStageCode)) {
                            _tmpStageCode = null;
                        } else {
                            _tmpStageCode = cursorQuery.getString(_cursorIndexOfStageCode);
                        }
                        // Constructor argument order matches the insert's column list: type,
                        // detailId, flowId, owner, json, stageCode, id.
                        processOperationDraft = new ProcessOperationDraft(_tmpType, _tmpDetailId, _tmpFlowId, _tmpOwner, _tmpJson, _tmpStageCode, cursorQuery.getInt(_cursorIndexOfId));
                    }
                    return processOperationDraft;
                } finally {
                    cursorQuery.close();
                    roomSQLiteQueryAcquire.release();
                }
            }
        }, continuation);
    }

    @Override // process.dao.ProcessOperationDraftDao
    public Object deleteDraft(final String detailId, final String owner, Continuation<? super Unit> continuation) {
        // The true flag tells CoroutinesRoom that this callable performs a write within a
        // transaction.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                // The shared statement is borrowed here and handed back in the finally block
                // below, whether the delete succeeds or throws.
                SupportSQLiteStatement supportSQLiteStatementAcquire = ProcessOperationDraftDaoImpl.this.deleteByDetailOwnerStatement.acquire();
                // Binding null gives SQL NULL, which no row's detailId or owner equals, so a null
                // argument deletes nothing.
                if (detailId == null) {
                    supportSQLiteStatementAcquire.bindNull(1);
                } else {
                    supportSQLiteStatementAcquire.bindString(1, detailId);
                }
                if (owner == null) {
                    supportSQLiteStatementAcquire.bindNull(2);
                } else {
                    supportSQLiteStatementAcquire.bindString(2, owner);
                }
                // If executeUpdateDelete throws, setTransactionSuccessful is skipped and
                // endTransaction rolls the delete back.
                ProcessOperationDraftDaoImpl.this.database.beginTransaction();
                try {
                    // The affected row count is discarded, so deleting a draft that does not exist
                    // completes without error.
                    supportSQLiteStatementAcquire.executeUpdateDelete();
                    ProcessOperationDraftDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ProcessOperationDraftDaoImpl.this.database.endTransaction();
                    // Release comes after endTransaction, so the statement is returned only once
                    // the delete is committed or rolled back.
                    ProcessOperationDraftDaoImpl.this.deleteByDetailOwnerStatement.release(supportSQLiteStatementAcquire);
                }
            }
        }, continuation);
    }

    @Override // process.dao.ProcessOperationDraftDao
    public Object saveDraft(final ProcessOperationDraft processOperationDraft, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                // Insert and commit share one transaction, so a failed insert leaves the table
                // unchanged.
                ProcessOperationDraftDaoImpl.this.database.beginTransaction();
                try {
                    // The adapter binds the draft's fields by position and runs the INSERT OR
                    // ABORT statement.
                    ProcessOperationDraftDaoImpl.this.insertionAdapter.insert(processOperationDraft);
                    ProcessOperationDraftDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ProcessOperationDraftDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override // process.dao.ProcessOperationDraftDao
    public Object findDrafts(String stageCode, String owner, Continuation<? super List<ProcessOperationDraft>> continuation) {
        // Same binding rules as findDraft: a null stageCode or owner matches no rows because SQL
        // equality with NULL is never true.
        final RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * from ProcessOperationDraft where stageCode=? and owner =?", 2);
        if (stageCode == null) {
            roomSQLiteQueryAcquire.bindNull(1);
        } else {
            roomSQLiteQueryAcquire.bindString(1, stageCode);
        }
        if (owner == null) {
            roomSQLiteQueryAcquire.bindNull(2);
        } else {
            roomSQLiteQueryAcquire.bindString(2, owner);
        }
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new Callable<List<ProcessOperationDraft>>() {
            @Override // java.util.concurrent.Callable
            public List<ProcessOperationDraft> call() throws Exception {
                String _tmpStageCode;
                Cursor cursorQuery = DBUtil.query(ProcessOperationDraftDaoImpl.this.database, roomSQLiteQueryAcquire, false, null);
                try {
                    int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursorQuery, "type");
                    int _cursorIndexOfDetailId = CursorUtil.getColumnIndexOrThrow(cursorQuery, "detailId");
                    int _cursorIndexOfFlowId = CursorUtil.getColumnIndexOrThrow(cursorQuery, "flowId");
                    int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(cursorQuery, "owner");
                    int _cursorIndexOfJson = CursorUtil.getColumnIndexOrThrow(cursorQuery, "json");
                    int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(cursorQuery, "stageCode");
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursorQuery, "id");
                    // The list is presized to the cursor's row count; with no matches an empty
                    // list is returned rather than null.
                    ArrayList arrayList = new ArrayList(cursorQuery.getCount());
                    // The cursor starts before its first row, so each matching row is mapped
                    // exactly once, in the order the cursor yields them.
                    while (cursorQuery.moveToNext()) {
                        int _tmpType = cursorQuery.getInt(_cursorIndexOfType);
                        String _tmpDetailId = cursorQuery.isNull(_cursorIndexOfDetailId) ? null : cursorQuery.getString(_cursorIndexOfDetailId);
                        String _tmpFlowId = cursorQuery.isNull(_cursorIndexOfFlowId) ? null : cursorQuery.getString(_cursorIndexOfFlowId);
                        String _tmpOwner = cursorQuery.isNull(_cursorIndexOfOwner) ? null : cursorQuery.getString(_cursorIndexOfOwner);
                        String _tmpJson = cursorQuery.isNull(_cursorIndexOfJson) ? null : cursorQuery.getString(_cursorIndexOfJson);
                        if (cursorQuery.isNull(_cursorIndexOfStageCode)) {
                            _tmpStageCode = null;
                        } else {
                            _tmpStageCode = cursorQuery.getString(_cursorIndexOfStageCode);
                        }
                        // The id is read with getInt, taking stored ids as 32-bit values, the same
                        // width deleteDraftById accepts.
                        arrayList.add(new ProcessOperationDraft(_tmpType, _tmpDetailId, _tmpFlowId, _tmpOwner, _tmpJson, _tmpStageCode, cursorQuery.getInt(_cursorIndexOfId)));
                    }
                    return arrayList;
                } finally {
                    cursorQuery.close();
                    roomSQLiteQueryAcquire.release();
                }
            }
        }, continuation);
    }

    @Override // process.dao.ProcessOperationDraftDao
    public Object deleteDraftById(final int id, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                SupportSQLiteStatement supportSQLiteStatementAcquire = ProcessOperationDraftDaoImpl.this.deleteByIdStatement.acquire();
                // The int id widens to long for binding; an id with no matching row deletes
                // nothing and raises no error.
                supportSQLiteStatementAcquire.bindLong(1, id);
                ProcessOperationDraftDaoImpl.this.database.beginTransaction();
                try {
                    supportSQLiteStatementAcquire.executeUpdateDelete();
                    ProcessOperationDraftDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // endTransaction runs before the statement is released, so the shared
                    // statement goes back only after the delete is committed or rolled back.
                    ProcessOperationDraftDaoImpl.this.database.endTransaction();
                    ProcessOperationDraftDaoImpl.this.deleteByIdStatement.release(supportSQLiteStatementAcquire);
                }
            }
        }, continuation);
    }
}
