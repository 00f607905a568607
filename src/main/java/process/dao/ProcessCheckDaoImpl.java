/*
 * Stores, finds and removes ProcessCheckBean rows in a SQLite table, implementing ProcessCheckDao
 * on the RoomDatabase given to the constructor. The constructor builds one insertion adapter and
 * four reusable statements: a dataType reset and three deletes. clearAllChecks, deleteChecks,
 * clearChecks and deleteChecksOfUser each borrow one of these statements, bind it, run it in a
 * transaction and hand it back. Reads bind their arguments into a pooled RoomSQLiteQuery on the
 * caller's thread, then map cursor rows back into beans inside CoroutinesRoom.execute. Most
 * methods are Kotlin suspend functions, while insertChecks and deleteChecksByIds block the calling
 * thread; every WHERE clause filters on owner except the one behind clearAllChecks.
 */
package process.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brireno.librarydb.bean.process.ProcessCheckBean;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Holds no changing state of its own. The database and the five helper objects are set once in the
 * constructor and only read after that. Each write that uses a shared statement borrows it for the
 * length of one call and returns it in a finally block. Each read acquires its own pooled query
 * object and releases it when the cursor is done.
 */
public final class ProcessCheckDaoImpl implements ProcessCheckDao {
    /**
     * This is the one database that every method works against. Write methods open and end
     * transactions on it directly, reads hand it to DBUtil.query, and CoroutinesRoom.execute uses
     * it to decide where the work of the suspend methods runs.
     */
    private final RoomDatabase __db;

    /**
     * Writes whole beans with the 29-column INSERT built in the constructor. insertCheck and
     * insertChecks are its only users, and both call it inside a transaction they open themselves,
     * so a failed insert never stays half applied.
     */
    private final EntityInsertionAdapter<ProcessCheckBean> __insertionAdapterOfProcessCheckBean;

    /**
     * Holds the UPDATE that moves dataType from 1 back to 0 for one stage and owner. Only
     * deleteChecksOfUser uses it, so that method changes rows and removes none.
     */
    private final SharedSQLiteStatement __preparedStmtOfResetDataType;

    /**
     * The DELETE keyed on both id and owner, used only by deleteChecks. A row whose id matches but
     * which belongs to another owner is kept.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByIdAndOwner;

    /**
     * The DELETE of every row for one stageCode and owner, whatever its dataType. Only clearChecks
     * uses it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByStageCodeAndOwner;

    /**
     * The DELETE of every row whose dataType is 1, used only by clearAllChecks. It has no owner or
     * stage condition, so it reaches the rows of all owners at once.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByDataType;

    /**
     * Only builds the helper objects. Each one overrides createQuery, and Room compiles that SQL
     * on first use rather than here, so constructing the DAO does not touch the database file. The
     * same RoomDatabase is kept in __db and passed to every helper, which ties the adapter and all
     * four statements to the one database the methods use.
     */
    public ProcessCheckDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // The anonymous adapter pairs the INSERT text with the bind logic for a single bean.
        // EntityInsertionAdapter calls bind once for each bean and then executes the statement, so
        // the column list and the bind indexes must always describe the same row layout.
        this.__insertionAdapterOfProcessCheckBean = new EntityInsertionAdapter<ProcessCheckBean>(__db) {
            @Override
            public String createQuery() {
                // Columns and placeholders line up one to one, so bind must fill indexes 1 to 29
                // in exactly this column order; adding or moving a column means changing both
                // places. OR ABORT makes a constraint violation fail the statement with an
                // exception, which the callers' transactions then roll back. The last placeholder
                // is wrapped in nullif(?, 0): a keyId of 0 is stored as NULL, while any other
                // value, say 42, is stored as given.
                return "INSERT OR ABORT INTO `ProcessCheckBean` (`delFlag`,`dataType`,`id`,`banCode`,`banName`,`checkId`,`checkName`,`checkPart`,`checkPathName`,`checkType`,`inspectionTime`,`nodeId`,`orgCode`,`orgName`,`stageCode`,`stageName`,`partCode`,`partName`,`projectCode`,`projectName`,`reportTime`,`sectionId`,`sectionName`,`status`,`spotCheckTime`,`updateDate`,`updateTime`,`owner`,`keyId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ProcessCheckBean value) {
                // delFlag is a nullable Boolean, and SQLite has no boolean type, so it is stored
                // as an integer. true is written as 1, false as 0, and null stays NULL instead of
                // being forced to false, so the three states remain distinct in the table.
                final Integer _tmp;
                if (value.getDelFlag() == null) {
                    _tmp = null;
                } else {
                    _tmp = value.getDelFlag() ? 1 : 0;
                }
                if (_tmp == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, _tmp);
                }
                // dataType is a nullable integer. The reset statement, clearAllChecks and
                // findChecksByPile all look for the value 1 in this column, so a bean inserted
                // with a null dataType is never reset, deleted or listed by any of them.
                if (value.getDataType() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.getDataType());
                }
                if (value.getId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getId());
                }
                if (value.getBanCode() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getBanCode());
                }
                if (value.getBanName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getBanName());
                }
                if (value.getCheckId() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getCheckId());
                }
                if (value.getCheckName() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getCheckName());
                }
                // checkPart comes from a primitive getter, so it is bound with no null branch and
                // this path always writes a number. The detail and filter lookups later compare
                // this column with the int they receive, so a bean can only be found there by its
                // exact checkPart.
                stmt.bindLong(8, value.getCheckPart());
                if (value.getCheckPathName() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getCheckPathName());
                }
                if (value.getCheckType() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getCheckType());
                }
                if (value.getInspectionTime() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getInspectionTime());
                }
                if (value.getNodeId() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getNodeId());
                }
                if (value.getOrgCode() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getOrgCode());
                }
                if (value.getOrgName() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getOrgName());
                }
                if (value.getStageCode() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getStageCode());
                }
                if (value.getStageName() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getStageName());
                }
                if (value.getPartCode() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getPartCode());
                }
                if (value.getPartName() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getPartName());
                }
                if (value.getProjectCode() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getProjectCode());
                }
                if (value.getProjectName() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getProjectName());
                }
                if (value.getReportTime() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getReportTime());
                }
                if (value.getSectionId() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getSectionId());
                }
                if (value.getSectionName() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getSectionName());
                }
                // status is bound unconditionally as an integer, like checkPart, because its
                // getter cannot return null; no row written here has a NULL status.
                stmt.bindLong(24, value.getStatus());
                if (value.getSpotCheckTime() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getSpotCheckTime());
                }
                // updateDate is stored as text. findCheckByCode orders by this column, so that
                // ordering compares these strings character by character rather than as times or
                // numbers.
                if (value.getUpdateDate() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.getUpdateDate());
                }
                // updateTime, unlike updateDate, is a nullable Long and is stored as an integer.
                // The read side returns it as a Long, or as null when nothing was stored.
                if (value.getUpdateTime() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindLong(27, value.getUpdateTime());
                }
                // owner is the scope column for almost every lookup and delete in this class. A
                // bean inserted with a null owner cannot be reached by any of them, since owner =
                // ? with a bound NULL never compares as true.
                if (value.getOwner() == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.getOwner());
                }
                // keyId is bound as a plain long. Because the SQL wraps this placeholder in
                // nullif(?, 0), a bean carrying keyId 0 is inserted with NULL in that column. If
                // keyId is the table's integer primary key, SQLite then picks a fresh rowid for
                // the new row.
                stmt.bindLong(29, value.getKeyId());
            }
        };
        // Each SharedSQLiteStatement keeps one compiled copy of its fixed SQL, which callers
        // acquire and release. A caller that acquires while that copy is still in use receives a
        // newly compiled statement instead of waiting for the first one.
        this.__preparedStmtOfResetDataType = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Only rows with dataType exactly 1 and the given stage and owner change, and they
                // change to 0. A row with dataType 2, 0 or NULL is left alone. For example, rows
                // holding 1, 1 and NULL end up holding 0, 0 and NULL, and running the statement
                // again changes nothing.
                final String _query = "UPDATE ProcessCheckBean SET dataType= 0 where dataType = 1 and stageCode = ? and owner =?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByIdAndOwner = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes every row that matches both the id and the owner. If several rows share
                // that pair, all of them go. A row with the same id under another owner stays.
                final String _query = "Delete from  ProcessCheckBean where id =? and owner =?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByStageCodeAndOwner = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes a whole stage for one owner in a single statement, covering rows with
                // any dataType, including NULL.
                final String _query = "Delete from  ProcessCheckBean where stageCode =? and owner =?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByDataType = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Matches dataType 1 only, with no stage or owner condition. Rows whose dataType
                // is 0, NULL or any value other than 1 survive.
                final String _query = "Delete from  ProcessCheckBean where dataType =1";
                return _query;
            }
        };
    }

    /**
     * Suspends the caller until one bean is inserted. CoroutinesRoom.execute is passed true,
     * marking the work as a write transaction, and the callable opens its own transaction on top
     * of that. A constraint failure raised by OR ABORT reaches the caller as an exception. The
     * Object return type and the trailing Continuation are how a Kotlin suspend function with a
     * Unit result looks from Java.
     */
    @Override
    public Object insertCheck(final ProcessCheckBean bean,
                              Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The explicit transaction brackets the single insert. setTransactionSuccessful
                // runs only after insert returns, so an exception skips it, and the endTransaction
                // in the finally block then rolls the insert back.
                __db.beginTransaction();
                try {
                    __insertionAdapterOfProcessCheckBean.insert(bean);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Inserts a whole list synchronously, blocking the calling thread until it finishes. All beans
     * share one transaction. If any bean, say the third of five, violates a constraint, the first
     * two are rolled back as well and nothing from the list is stored.
     */
    @Override
    public void insertChecks(final List<ProcessCheckBean> bean) {
        // Throws when the current thread is running inside a suspending Room transaction, because
        // this blocking call would not take part in that transaction. Code in that context should
        // use the suspend methods instead.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The adapter binds and executes its INSERT once for each element, reusing one
            // compiled statement across the loop. An empty list runs no INSERT at all, and the
            // transaction commits with no change.
            __insertionAdapterOfProcessCheckBean.insert(bean);
            __db.setTransactionSuccessful();
        } finally {
            // endTransaction in the finally block always runs. If setTransactionSuccessful was not
            // reached, it discards every insert made so far in this transaction, keeping the
            // all-or-nothing rule for the list.
            __db.endTransaction();
        }
    }

    /**
     * Suspending delete of every dataType 1 row across all stages and owners. Rows with any other
     * dataType, including NULL, are kept, so only rows of that one type are cleared.
     */
    @Override
    public Object clearAllChecks(Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The shared statement is acquired before the transaction opens. This DELETE has
                // no placeholders, so it runs with no binding step.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByDataType.acquire();
                __db.beginTransaction();
                try {
                    // executeUpdateDelete returns how many rows were removed, but the count is
                    // dropped and the method completes with Unit. A caller therefore cannot tell a
                    // delete of zero rows from a delete of hundreds.
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    // The release comes after endTransaction and sits inside the finally block, so
                    // the shared statement is handed back even when the DELETE throws. If it were
                    // kept, later acquire calls would compile a fresh statement each time instead
                    // of reusing this one.
                    __preparedStmtOfDeleteByDataType.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Suspending delete of the rows that match one id and one owner. The arguments are bound
     * inside the callable, on whatever thread CoroutinesRoom.execute runs it, before the
     * transaction begins.
     */
    @Override
    public Object deleteChecks(final String id, final String owner,
                               Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByIdAndOwner.acquire();
                int _argIndex = 1;
                // A null id is bound as SQL NULL, and id = NULL is never true in SQL. So a null id
                // deletes nothing; it does not delete rows whose id is NULL. The same holds for a
                // null owner two steps below.
                if (id == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, id);
                }
                // The index is set to 2 directly rather than incremented. It must match the
                // position of owner's placeholder in the SQL held by the shared statement.
                _argIndex = 2;
                if (owner == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, owner);
                }
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteByIdAndOwner.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Suspending delete of every row for one stageCode and owner. deleteChecksOfUser, for the same
     * pair, only sets dataType 1 rows back to 0; this method removes the rows themselves, whatever
     * their dataType.
     */
    @Override
    public Object clearChecks(final String stageCode, final String owner,
                              Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByStageCodeAndOwner.acquire();
                int _argIndex = 1;
                // stageCode goes to placeholder 1 and owner to placeholder 2, the order in which
                // they appear in the statement's WHERE clause. Swapping them would compare the
                // stage value against the owner column and would usually match nothing.
                if (stageCode == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, stageCode);
                }
                _argIndex = 2;
                if (owner == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, owner);
                }
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteByStageCodeAndOwner.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Deletes the rows whose id is in the given list and whose owner matches, blocking the calling
     * thread. Because the number of ids varies from call to call, the SQL is built and compiled
     * for each call instead of coming from a shared statement.
     */
    @Override
    public void deleteChecksByIds(final List<String> ids, final String owner) {
        __db.assertNotSuspendingTransaction();
        // For ids ["a", "b", "c"] the builder produces "Delete from  ProcessCheckBean where id
        // in(?,?,?) and owner =?", with one placeholder for each element plus one for owner.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("Delete from  ProcessCheckBean where id in(");
        // ids must not be null, because its size is read at once. An empty list yields "id in()"
        // with no placeholders; SQLite accepts an empty IN list and treats it as false, so the
        // call deletes nothing. The total placeholder count, ids.size() plus 1, must stay within
        // the host-parameter limit of the SQLite build in use.
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") and owner =");
        _stringBuilder.append("?");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // Ids are bound at 1, 2, 3 and so on, in list order. A null element is bound as NULL, so
        // it matches no row, while the other elements still match. Duplicates do no harm:
        // "in(?,?)" with the same value twice matches the same rows once.
        for (String _item : ids) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // owner's placeholder comes after all the id placeholders, so its index is 1 plus the list
        // size. With three ids it is 4; with an empty list it is 1.
        _argIndex = 1 + _inputSize;
        if (owner == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, owner);
        }
        // The single DELETE runs inside a transaction. It either applies completely or is rolled
        // back if executeUpdateDelete throws.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Suspending lookup of one bean by id and owner. It resolves to the bean, or to null when no
     * row matches. The query object is filled on the caller's thread, and the cursor is read
     * inside CoroutinesRoom.execute with false, so this read does not open a transaction of its
     * own.
     */
    @Override
    public Object findCheck(final String id, final String owner,
                            Continuation<? super ProcessCheckBean> $completion) {
        final String _sql = "select * from  ProcessCheckBean where id = ? and owner =?";
        // RoomSQLiteQuery.acquire takes a pooled query object sized for 2 arguments, matching the
        // two placeholders. The object goes back to the pool only when release runs in the finally
        // block below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // Binding happens here, before execute is called, so the arguments are already stored in
        // the query object when the callable reads it, possibly on another thread.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        _argIndex = 2;
        if (owner == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, owner);
        }
        // The signal is passed to CoroutinesRoom.execute so that cancelling the calling coroutine
        // can also ask SQLite to stop the running query.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ProcessCheckBean>() {
            @Override
            public ProcessCheckBean call() throws Exception {
                // maybeCopy is false, so the cursor from SQLite is read directly rather than first
                // being copied into memory.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Each column's position is looked up by name once, before any row is read,
                    // and reused for every field. This works whatever order "select *" returns the
                    // columns in, and a missing column makes getColumnIndexOrThrow throw instead
                    // of reading the wrong field.
                    final int _cursorIndexOfDelFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "delFlag");
                    final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfBanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "banCode");
                    final int _cursorIndexOfBanName = CursorUtil.getColumnIndexOrThrow(_cursor, "banName");
                    final int _cursorIndexOfCheckId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkId");
                    final int _cursorIndexOfCheckName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkName");
                    final int _cursorIndexOfCheckPart = CursorUtil.getColumnIndexOrThrow(_cursor, "checkPart");
                    final int _cursorIndexOfCheckPathName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkPathName");
                    final int _cursorIndexOfCheckType = CursorUtil.getColumnIndexOrThrow(_cursor, "checkType");
                    final int _cursorIndexOfInspectionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "inspectionTime");
                    final int _cursorIndexOfNodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "nodeId");
                    final int _cursorIndexOfOrgCode = CursorUtil.getColumnIndexOrThrow(_cursor, "orgCode");
                    final int _cursorIndexOfOrgName = CursorUtil.getColumnIndexOrThrow(_cursor, "orgName");
                    final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
                    final int _cursorIndexOfStageName = CursorUtil.getColumnIndexOrThrow(_cursor, "stageName");
                    final int _cursorIndexOfPartCode = CursorUtil.getColumnIndexOrThrow(_cursor, "partCode");
                    final int _cursorIndexOfPartName = CursorUtil.getColumnIndexOrThrow(_cursor, "partName");
                    final int _cursorIndexOfProjectCode = CursorUtil.getColumnIndexOrThrow(_cursor, "projectCode");
                    final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectName");
                    final int _cursorIndexOfReportTime = CursorUtil.getColumnIndexOrThrow(_cursor, "reportTime");
                    final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
                    final int _cursorIndexOfSectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionName");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfSpotCheckTime = CursorUtil.getColumnIndexOrThrow(_cursor, "spotCheckTime");
                    final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
                    final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
                    final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
                    final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyId");
                    final ProcessCheckBean _result;
                    // Only the first row is mapped. The SQL has no ORDER BY, so when several rows
                    // share this id and owner, SQLite decides which comes first. An empty result
                    // leaves _result null, and the caller receives that null.
                    if (_cursor.moveToFirst()) {
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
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
                        final String _tmpCheckId;
                        if (_cursor.isNull(_cursorIndexOfCheckId)) {
                            _tmpCheckId = null;
                        } else {
                            _tmpCheckId = _cursor.getString(_cursorIndexOfCheckId);
                        }
                        final String _tmpCheckName;
                        if (_cursor.isNull(_cursorIndexOfCheckName)) {
                            _tmpCheckName = null;
                        } else {
                            _tmpCheckName = _cursor.getString(_cursorIndexOfCheckName);
                        }
                        final int _tmpCheckPart;
                        // checkPart is read with getInt and no isNull check, because the bean
                        // takes a primitive int here; a NULL in this column cannot come back as
                        // null.
                        _tmpCheckPart = _cursor.getInt(_cursorIndexOfCheckPart);
                        final String _tmpCheckPathName;
                        if (_cursor.isNull(_cursorIndexOfCheckPathName)) {
                            _tmpCheckPathName = null;
                        } else {
                            _tmpCheckPathName = _cursor.getString(_cursorIndexOfCheckPathName);
                        }
                        final String _tmpCheckType;
                        if (_cursor.isNull(_cursorIndexOfCheckType)) {
                            _tmpCheckType = null;
                        } else {
                            _tmpCheckType = _cursor.getString(_cursorIndexOfCheckType);
                        }
                        final String _tmpInspectionTime;
                        if (_cursor.isNull(_cursorIndexOfInspectionTime)) {
                            _tmpInspectionTime = null;
                        } else {
                            _tmpInspectionTime = _cursor.getString(_cursorIndexOfInspectionTime);
                        }
                        final String _tmpNodeId;
                        if (_cursor.isNull(_cursorIndexOfNodeId)) {
                            _tmpNodeId = null;
                        } else {
                            _tmpNodeId = _cursor.getString(_cursorIndexOfNodeId);
                        }
                        final String _tmpOrgCode;
                        if (_cursor.isNull(_cursorIndexOfOrgCode)) {
                            _tmpOrgCode = null;
                        } else {
                            _tmpOrgCode = _cursor.getString(_cursorIndexOfOrgCode);
                        }
                        final String _tmpOrgName;
                        if (_cursor.isNull(_cursorIndexOfOrgName)) {
                            _tmpOrgName = null;
                        } else {
                            _tmpOrgName = _cursor.getString(_cursorIndexOfOrgName);
                        }
                        final String _tmpStageCode;
                        if (_cursor.isNull(_cursorIndexOfStageCode)) {
                            _tmpStageCode = null;
                        } else {
                            _tmpStageCode = _cursor.getString(_cursorIndexOfStageCode);
                        }
                        final String _tmpStageName;
                        if (_cursor.isNull(_cursorIndexOfStageName)) {
                            _tmpStageName = null;
                        } else {
                            _tmpStageName = _cursor.getString(_cursorIndexOfStageName);
                        }
                        final String _tmpPartCode;
                        if (_cursor.isNull(_cursorIndexOfPartCode)) {
                            _tmpPartCode = null;
                        } else {
                            _tmpPartCode = _cursor.getString(_cursorIndexOfPartCode);
                        }
                        final String _tmpPartName;
                        if (_cursor.isNull(_cursorIndexOfPartName)) {
                            _tmpPartName = null;
                        } else {
                            _tmpPartName = _cursor.getString(_cursorIndexOfPartName);
                        }
                        final String _tmpProjectCode;
                        if (_cursor.isNull(_cursorIndexOfProjectCode)) {
                            _tmpProjectCode = null;
                        } else {
                            _tmpProjectCode = _cursor.getString(_cursorIndexOfProjectCode);
                        }
                        final String _tmpProjectName;
                        if (_cursor.isNull(_cursorIndexOfProjectName)) {
                            _tmpProjectName = null;
                        } else {
                            _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
                        }
                        final String _tmpReportTime;
                        if (_cursor.isNull(_cursorIndexOfReportTime)) {
                            _tmpReportTime = null;
                        } else {
                            _tmpReportTime = _cursor.getString(_cursorIndexOfReportTime);
                        }
                        final String _tmpSectionId;
                        if (_cursor.isNull(_cursorIndexOfSectionId)) {
                            _tmpSectionId = null;
                        } else {
                            _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
                        }
                        final String _tmpSectionName;
                        if (_cursor.isNull(_cursorIndexOfSectionName)) {
                            _tmpSectionName = null;
                        } else {
                            _tmpSectionName = _cursor.getString(_cursorIndexOfSectionName);
                        }
                        final int _tmpStatus;
                        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                        final String _tmpSpotCheckTime;
                        if (_cursor.isNull(_cursorIndexOfSpotCheckTime)) {
                            _tmpSpotCheckTime = null;
                        } else {
                            _tmpSpotCheckTime = _cursor.getString(_cursorIndexOfSpotCheckTime);
                        }
                        final String _tmpUpdateDate;
                        if (_cursor.isNull(_cursorIndexOfUpdateDate)) {
                            _tmpUpdateDate = null;
                        } else {
                            _tmpUpdateDate = _cursor.getString(_cursorIndexOfUpdateDate);
                        }
                        // updateTime is the only nullable number among the constructor arguments.
                        // It gets an isNull check and is boxed into a Long, so NULL stays null
                        // rather than turning into 0.
                        final Long _tmpUpdateTime;
                        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
                            _tmpUpdateTime = null;
                        } else {
                            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                        }
                        final String _tmpOwner;
                        if (_cursor.isNull(_cursorIndexOfOwner)) {
                            _tmpOwner = null;
                        } else {
                            _tmpOwner = _cursor.getString(_cursorIndexOfOwner);
                        }
                        final int _tmpKeyId;
                        // keyId comes back through getInt, so only values within int range return
                        // unchanged, even though the insert binds it as a long.
                        _tmpKeyId = _cursor.getInt(_cursorIndexOfKeyId);
                        // The constructor takes 27 values in a fixed order, from id through keyId.
                        // Its primitive arguments sit at positions 6 (checkPart), 22 (status) and
                        // 27 (keyId). delFlag and dataType are not among the arguments and are
                        // filled in by the setters right after.
                        _result = new ProcessCheckBean(_tmpId,_tmpBanCode,_tmpBanName,_tmpCheckId,_tmpCheckName,_tmpCheckPart,_tmpCheckPathName,_tmpCheckType,_tmpInspectionTime,_tmpNodeId,_tmpOrgCode,_tmpOrgName,_tmpStageCode,_tmpStageName,_tmpPartCode,_tmpPartName,_tmpProjectCode,_tmpProjectName,_tmpReportTime,_tmpSectionId,_tmpSectionName,_tmpStatus,_tmpSpotCheckTime,_tmpUpdateDate,_tmpUpdateTime,_tmpOwner,_tmpKeyId);
                        final Integer _tmp;
                        // delFlag is read back in two steps: first the integer column, then a
                        // Boolean. NULL stays null, 0 becomes false, and any other integer becomes
                        // true, so a stored 1 or 2 both give true.
                        if (_cursor.isNull(_cursorIndexOfDelFlag)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfDelFlag);
                        }
                        final Boolean _tmp_1;
                        if (_tmp == null) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _tmp != 0;
                        }
                        _result.setDelFlag(_tmp_1);
                        final Integer _tmp_2;
                        // dataType is read into a nullable Integer and set through its setter. A
                        // NULL column therefore leaves the bean's dataType null, not 0, and the
                        // bean still shows whether findChecksByPile would match it.
                        if (_cursor.isNull(_cursorIndexOfDataType)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getInt(_cursorIndexOfDataType);
                        }
                        _result.setDataType(_tmp_2);
                    } else {
                        _result = null;
                    }
                    // _result is assigned on both branches, so the method resolves to a bean or to
                    // null and does not throw when no row is found.
                    return _result;
                } finally {
                    // The cursor is closed before the query object goes back to the pool. Both
                    // steps sit in the finally block, so an exception thrown while mapping still
                    // frees them.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Suspending lookup of the most recent bean for one stageCode and owner. It resolves to null
     * when that owner has no rows for the stage.
     */
    @Override
    public Object findCheckByCode(final String stageCode, final String owner,
                                  Continuation<? super ProcessCheckBean> $completion) {
        // ORDER BY updateDate desc with LIMIT 1 keeps a single row. updateDate holds text, so the
        // order follows string comparison: "9" sorts above "10" because the character 9 is greater
        // than 1. SQLite sorts NULL below any value, so in descending order rows with a NULL
        // updateDate come last and are returned only when no other row matches.
        final String _sql = "select * from  ProcessCheckBean where stageCode = ? and owner =?  ORDER BY updateDate desc  LIMIT 1";
        // Two argument slots are reserved, filled with stageCode then owner in the order of the
        // WHERE clause. The ORDER BY and LIMIT parts take no arguments.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (stageCode == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, stageCode);
        }
        _argIndex = 2;
        if (owner == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, owner);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ProcessCheckBean>() {
            @Override
            public ProcessCheckBean call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfDelFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "delFlag");
                    final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfBanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "banCode");
                    final int _cursorIndexOfBanName = CursorUtil.getColumnIndexOrThrow(_cursor, "banName");
                    final int _cursorIndexOfCheckId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkId");
                    final int _cursorIndexOfCheckName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkName");
                    final int _cursorIndexOfCheckPart = CursorUtil.getColumnIndexOrThrow(_cursor, "checkPart");
                    final int _cursorIndexOfCheckPathName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkPathName");
                    final int _cursorIndexOfCheckType = CursorUtil.getColumnIndexOrThrow(_cursor, "checkType");
                    final int _cursorIndexOfInspectionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "inspectionTime");
                    final int _cursorIndexOfNodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "nodeId");
                    final int _cursorIndexOfOrgCode = CursorUtil.getColumnIndexOrThrow(_cursor, "orgCode");
                    final int _cursorIndexOfOrgName = CursorUtil.getColumnIndexOrThrow(_cursor, "orgName");
                    final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
                    final int _cursorIndexOfStageName = CursorUtil.getColumnIndexOrThrow(_cursor, "stageName");
                    final int _cursorIndexOfPartCode = CursorUtil.getColumnIndexOrThrow(_cursor, "partCode");
                    final int _cursorIndexOfPartName = CursorUtil.getColumnIndexOrThrow(_cursor, "partName");
                    final int _cursorIndexOfProjectCode = CursorUtil.getColumnIndexOrThrow(_cursor, "projectCode");
                    final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectName");
                    final int _cursorIndexOfReportTime = CursorUtil.getColumnIndexOrThrow(_cursor, "reportTime");
                    final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
                    final int _cursorIndexOfSectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionName");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfSpotCheckTime = CursorUtil.getColumnIndexOrThrow(_cursor, "spotCheckTime");
                    final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
                    final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
                    final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
                    final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyId");
                    final ProcessCheckBean _result;
                    // With LIMIT 1 the cursor holds at most one row, so moveToFirst both checks
                    // for a match and moves onto it. When two rows have the same updateDate,
                    // SQLite's own row order decides which one is returned.
                    if (_cursor.moveToFirst()) {
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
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
                        final String _tmpCheckId;
                        if (_cursor.isNull(_cursorIndexOfCheckId)) {
                            _tmpCheckId = null;
                        } else {
                            _tmpCheckId = _cursor.getString(_cursorIndexOfCheckId);
                        }
                        final String _tmpCheckName;
                        if (_cursor.isNull(_cursorIndexOfCheckName)) {
                            _tmpCheckName = null;
                        } else {
                            _tmpCheckName = _cursor.getString(_cursorIndexOfCheckName);
                        }
                        final int _tmpCheckPart;
                        _tmpCheckPart = _cursor.getInt(_cursorIndexOfCheckPart);
                        final String _tmpCheckPathName;
                        if (_cursor.isNull(_cursorIndexOfCheckPathName)) {
                            _tmpCheckPathName = null;
                        } else {
                            _tmpCheckPathName = _cursor.getString(_cursorIndexOfCheckPathName);
                        }
                        final String _tmpCheckType;
                        if (_cursor.isNull(_cursorIndexOfCheckType)) {
                            _tmpCheckType = null;
                        } else {
                            _tmpCheckType = _cursor.getString(_cursorIndexOfCheckType);
                        }
                        final String _tmpInspectionTime;
                        if (_cursor.isNull(_cursorIndexOfInspectionTime)) {
                            _tmpInspectionTime = null;
                        } else {
                            _tmpInspectionTime = _cursor.getString(_cursorIndexOfInspectionTime);
                        }
                        final String _tmpNodeId;
                        if (_cursor.isNull(_cursorIndexOfNodeId)) {
                            _tmpNodeId = null;
                        } else {
                            _tmpNodeId = _cursor.getString(_cursorIndexOfNodeId);
                        }
                        final String _tmpOrgCode;
                        if (_cursor.isNull(_cursorIndexOfOrgCode)) {
                            _tmpOrgCode = null;
                        } else {
                            _tmpOrgCode = _cursor.getString(_cursorIndexOfOrgCode);
                        }
                        final String _tmpOrgName;
                        if (_cursor.isNull(_cursorIndexOfOrgName)) {
                            _tmpOrgName = null;
                        } else {
                            _tmpOrgName = _cursor.getString(_cursorIndexOfOrgName);
                        }
                        final String _tmpStageCode;
                        if (_cursor.isNull(_cursorIndexOfStageCode)) {
                            _tmpStageCode = null;
                        } else {
                            _tmpStageCode = _cursor.getString(_cursorIndexOfStageCode);
                        }
                        final String _tmpStageName;
                        if (_cursor.isNull(_cursorIndexOfStageName)) {
                            _tmpStageName = null;
                        } else {
                            _tmpStageName = _cursor.getString(_cursorIndexOfStageName);
                        }
                        final String _tmpPartCode;
                        if (_cursor.isNull(_cursorIndexOfPartCode)) {
                            _tmpPartCode = null;
                        } else {
                            _tmpPartCode = _cursor.getString(_cursorIndexOfPartCode);
                        }
                        final String _tmpPartName;
                        if (_cursor.isNull(_cursorIndexOfPartName)) {
                            _tmpPartName = null;
                        } else {
                            _tmpPartName = _cursor.getString(_cursorIndexOfPartName);
                        }
                        final String _tmpProjectCode;
                        if (_cursor.isNull(_cursorIndexOfProjectCode)) {
                            _tmpProjectCode = null;
                        } else {
                            _tmpProjectCode = _cursor.getString(_cursorIndexOfProjectCode);
                        }
                        final String _tmpProjectName;
                        if (_cursor.isNull(_cursorIndexOfProjectName)) {
                            _tmpProjectName = null;
                        } else {
                            _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
                        }
                        final String _tmpReportTime;
                        if (_cursor.isNull(_cursorIndexOfReportTime)) {
                            _tmpReportTime = null;
                        } else {
                            _tmpReportTime = _cursor.getString(_cursorIndexOfReportTime);
                        }
                        final String _tmpSectionId;
                        if (_cursor.isNull(_cursorIndexOfSectionId)) {
                            _tmpSectionId = null;
                        } else {
                            _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
                        }
                        final String _tmpSectionName;
                        if (_cursor.isNull(_cursorIndexOfSectionName)) {
                            _tmpSectionName = null;
                        } else {
                            _tmpSectionName = _cursor.getString(_cursorIndexOfSectionName);
                        }
                        final int _tmpStatus;
                        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                        final String _tmpSpotCheckTime;
                        if (_cursor.isNull(_cursorIndexOfSpotCheckTime)) {
                            _tmpSpotCheckTime = null;
                        } else {
                            _tmpSpotCheckTime = _cursor.getString(_cursorIndexOfSpotCheckTime);
                        }
                        final String _tmpUpdateDate;
                        if (_cursor.isNull(_cursorIndexOfUpdateDate)) {
                            _tmpUpdateDate = null;
                        } else {
                            _tmpUpdateDate = _cursor.getString(_cursorIndexOfUpdateDate);
                        }
                        final Long _tmpUpdateTime;
                        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
                            _tmpUpdateTime = null;
                        } else {
                            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                        }
                        final String _tmpOwner;
                        if (_cursor.isNull(_cursorIndexOfOwner)) {
                            _tmpOwner = null;
                        } else {
                            _tmpOwner = _cursor.getString(_cursorIndexOfOwner);
                        }
                        final int _tmpKeyId;
                        _tmpKeyId = _cursor.getInt(_cursorIndexOfKeyId);
                        _result = new ProcessCheckBean(_tmpId,_tmpBanCode,_tmpBanName,_tmpCheckId,_tmpCheckName,_tmpCheckPart,_tmpCheckPathName,_tmpCheckType,_tmpInspectionTime,_tmpNodeId,_tmpOrgCode,_tmpOrgName,_tmpStageCode,_tmpStageName,_tmpPartCode,_tmpPartName,_tmpProjectCode,_tmpProjectName,_tmpReportTime,_tmpSectionId,_tmpSectionName,_tmpStatus,_tmpSpotCheckTime,_tmpUpdateDate,_tmpUpdateTime,_tmpOwner,_tmpKeyId);
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfDelFlag)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfDelFlag);
                        }
                        final Boolean _tmp_1;
                        if (_tmp == null) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _tmp != 0;
                        }
                        _result.setDelFlag(_tmp_1);
                        final Integer _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfDataType)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getInt(_cursorIndexOfDataType);
                        }
                        _result.setDataType(_tmp_2);
                    } else {
                        _result = null;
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
     * Suspending lookup of one bean that matches seven fields at once: stage, part, owner,
     * checkPart, checkId, section and banCode. Every condition is an equality, so each argument
     * must match exactly, and any null string argument makes the whole query match nothing.
     */
    @Override
    public Object findCheckDetail(final String stageCode, final String owner, final String partCode,
                                  final int checkPart, final String checkId, final String section,
                                  final String banCode,
                                  Continuation<? super ProcessCheckBean> $completion) {
        // The placeholder order differs from the parameter order. partCode, the third parameter,
        // fills placeholder 2, and owner, the second parameter, fills placeholder 3. The bindings
        // below follow the SQL, not the signature, and the section parameter is compared with the
        // sectionId column.
        final String _sql = "select * from  ProcessCheckBean where stageCode = ? and partCode =? and owner =? and checkPart =? and checkId =? and sectionId =? and banCode =?";
        // The 7 passed to acquire must equal the number of placeholders in the SQL above, since
        // the query object sizes its argument slots from it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
        int _argIndex = 1;
        if (stageCode == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, stageCode);
        }
        _argIndex = 2;
        if (partCode == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, partCode);
        }
        _argIndex = 3;
        if (owner == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, owner);
        }
        _argIndex = 4;
        // checkPart is an int and is bound with bindLong, which widens it to a long. For checkPart
        // 3 the condition becomes checkPart = 3 on the integer column. Being a primitive, it can
        // never be bound as NULL.
        _statement.bindLong(_argIndex, checkPart);
        _argIndex = 5;
        if (checkId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, checkId);
        }
        _argIndex = 6;
        if (section == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, section);
        }
        _argIndex = 7;
        // banCode is the seventh and last condition. Among the lookups that return a single bean,
        // this is the only one that filters on it.
        if (banCode == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, banCode);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ProcessCheckBean>() {
            @Override
            public ProcessCheckBean call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfDelFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "delFlag");
                    final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfBanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "banCode");
                    final int _cursorIndexOfBanName = CursorUtil.getColumnIndexOrThrow(_cursor, "banName");
                    final int _cursorIndexOfCheckId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkId");
                    final int _cursorIndexOfCheckName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkName");
                    final int _cursorIndexOfCheckPart = CursorUtil.getColumnIndexOrThrow(_cursor, "checkPart");
                    final int _cursorIndexOfCheckPathName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkPathName");
                    final int _cursorIndexOfCheckType = CursorUtil.getColumnIndexOrThrow(_cursor, "checkType");
                    final int _cursorIndexOfInspectionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "inspectionTime");
                    final int _cursorIndexOfNodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "nodeId");
                    final int _cursorIndexOfOrgCode = CursorUtil.getColumnIndexOrThrow(_cursor, "orgCode");
                    final int _cursorIndexOfOrgName = CursorUtil.getColumnIndexOrThrow(_cursor, "orgName");
                    final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
                    final int _cursorIndexOfStageName = CursorUtil.getColumnIndexOrThrow(_cursor, "stageName");
                    final int _cursorIndexOfPartCode = CursorUtil.getColumnIndexOrThrow(_cursor, "partCode");
                    final int _cursorIndexOfPartName = CursorUtil.getColumnIndexOrThrow(_cursor, "partName");
                    final int _cursorIndexOfProjectCode = CursorUtil.getColumnIndexOrThrow(_cursor, "projectCode");
                    final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectName");
                    final int _cursorIndexOfReportTime = CursorUtil.getColumnIndexOrThrow(_cursor, "reportTime");
                    final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
                    final int _cursorIndexOfSectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionName");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfSpotCheckTime = CursorUtil.getColumnIndexOrThrow(_cursor, "spotCheckTime");
                    final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
                    final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
                    final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
                    final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyId");
                    final ProcessCheckBean _result;
                    // Like the other single-row lookups, this maps only the first row. When
                    // several rows match all seven fields, the others are ignored.
                    if (_cursor.moveToFirst()) {
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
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
                        final String _tmpCheckId;
                        if (_cursor.isNull(_cursorIndexOfCheckId)) {
                            _tmpCheckId = null;
                        } else {
                            _tmpCheckId = _cursor.getString(_cursorIndexOfCheckId);
                        }
                        final String _tmpCheckName;
                        if (_cursor.isNull(_cursorIndexOfCheckName)) {
                            _tmpCheckName = null;
                        } else {
                            _tmpCheckName = _cursor.getString(_cursorIndexOfCheckName);
                        }
                        final int _tmpCheckPart;
                        _tmpCheckPart = _cursor.getInt(_cursorIndexOfCheckPart);
                        final String _tmpCheckPathName;
                        if (_cursor.isNull(_cursorIndexOfCheckPathName)) {
                            _tmpCheckPathName = null;
                        } else {
                            _tmpCheckPathName = _cursor.getString(_cursorIndexOfCheckPathName);
                        }
                        final String _tmpCheckType;
                        if (_cursor.isNull(_cursorIndexOfCheckType)) {
                            _tmpCheckType = null;
                        } else {
                            _tmpCheckType = _cursor.getString(_cursorIndexOfCheckType);
                        }
                        final String _tmpInspectionTime;
                        if (_cursor.isNull(_cursorIndexOfInspectionTime)) {
                            _tmpInspectionTime = null;
                        } else {
                            _tmpInspectionTime = _cursor.getString(_cursorIndexOfInspectionTime);
                        }
                        final String _tmpNodeId;
                        if (_cursor.isNull(_cursorIndexOfNodeId)) {
                            _tmpNodeId = null;
                        } else {
                            _tmpNodeId = _cursor.getString(_cursorIndexOfNodeId);
                        }
                        final String _tmpOrgCode;
                        if (_cursor.isNull(_cursorIndexOfOrgCode)) {
                            _tmpOrgCode = null;
                        } else {
                            _tmpOrgCode = _cursor.getString(_cursorIndexOfOrgCode);
                        }
                        final String _tmpOrgName;
                        if (_cursor.isNull(_cursorIndexOfOrgName)) {
                            _tmpOrgName = null;
                        } else {
                            _tmpOrgName = _cursor.getString(_cursorIndexOfOrgName);
                        }
                        final String _tmpStageCode;
                        if (_cursor.isNull(_cursorIndexOfStageCode)) {
                            _tmpStageCode = null;
                        } else {
                            _tmpStageCode = _cursor.getString(_cursorIndexOfStageCode);
                        }
                        final String _tmpStageName;
                        if (_cursor.isNull(_cursorIndexOfStageName)) {
                            _tmpStageName = null;
                        } else {
                            _tmpStageName = _cursor.getString(_cursorIndexOfStageName);
                        }
                        final String _tmpPartCode;
                        if (_cursor.isNull(_cursorIndexOfPartCode)) {
                            _tmpPartCode = null;
                        } else {
                            _tmpPartCode = _cursor.getString(_cursorIndexOfPartCode);
                        }
                        final String _tmpPartName;
                        if (_cursor.isNull(_cursorIndexOfPartName)) {
                            _tmpPartName = null;
                        } else {
                            _tmpPartName = _cursor.getString(_cursorIndexOfPartName);
                        }
                        final String _tmpProjectCode;
                        if (_cursor.isNull(_cursorIndexOfProjectCode)) {
                            _tmpProjectCode = null;
                        } else {
                            _tmpProjectCode = _cursor.getString(_cursorIndexOfProjectCode);
                        }
                        final String _tmpProjectName;
                        if (_cursor.isNull(_cursorIndexOfProjectName)) {
                            _tmpProjectName = null;
                        } else {
                            _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
                        }
                        final String _tmpReportTime;
                        if (_cursor.isNull(_cursorIndexOfReportTime)) {
                            _tmpReportTime = null;
                        } else {
                            _tmpReportTime = _cursor.getString(_cursorIndexOfReportTime);
                        }
                        final String _tmpSectionId;
                        if (_cursor.isNull(_cursorIndexOfSectionId)) {
                            _tmpSectionId = null;
                        } else {
                            _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
                        }
                        final String _tmpSectionName;
                        if (_cursor.isNull(_cursorIndexOfSectionName)) {
                            _tmpSectionName = null;
                        } else {
                            _tmpSectionName = _cursor.getString(_cursorIndexOfSectionName);
                        }
                        final int _tmpStatus;
                        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                        final String _tmpSpotCheckTime;
                        if (_cursor.isNull(_cursorIndexOfSpotCheckTime)) {
                            _tmpSpotCheckTime = null;
                        } else {
                            _tmpSpotCheckTime = _cursor.getString(_cursorIndexOfSpotCheckTime);
                        }
                        final String _tmpUpdateDate;
                        if (_cursor.isNull(_cursorIndexOfUpdateDate)) {
                            _tmpUpdateDate = null;
                        } else {
                            _tmpUpdateDate = _cursor.getString(_cursorIndexOfUpdateDate);
                        }
                        final Long _tmpUpdateTime;
                        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
                            _tmpUpdateTime = null;
                        } else {
                            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                        }
                        final String _tmpOwner;
                        if (_cursor.isNull(_cursorIndexOfOwner)) {
                            _tmpOwner = null;
                        } else {
                            _tmpOwner = _cursor.getString(_cursorIndexOfOwner);
                        }
                        final int _tmpKeyId;
                        _tmpKeyId = _cursor.getInt(_cursorIndexOfKeyId);
                        _result = new ProcessCheckBean(_tmpId,_tmpBanCode,_tmpBanName,_tmpCheckId,_tmpCheckName,_tmpCheckPart,_tmpCheckPathName,_tmpCheckType,_tmpInspectionTime,_tmpNodeId,_tmpOrgCode,_tmpOrgName,_tmpStageCode,_tmpStageName,_tmpPartCode,_tmpPartName,_tmpProjectCode,_tmpProjectName,_tmpReportTime,_tmpSectionId,_tmpSectionName,_tmpStatus,_tmpSpotCheckTime,_tmpUpdateDate,_tmpUpdateTime,_tmpOwner,_tmpKeyId);
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfDelFlag)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfDelFlag);
                        }
                        final Boolean _tmp_1;
                        if (_tmp == null) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _tmp != 0;
                        }
                        _result.setDelFlag(_tmp_1);
                        final Integer _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfDataType)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getInt(_cursorIndexOfDataType);
                        }
                        _result.setDataType(_tmp_2);
                    } else {
                        _result = null;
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
     * Performs the findCheckDetail lookup without the banCode condition. It returns the first row
     * matching the other six fields, whatever that row's banCode is, including NULL.
     */
    @Override
    public Object findCheckDetailByCode(final String stageCode, final String owner,
                                        final String partCode, final int checkPart,
                                        final String checkId, final String section,
                                        Continuation<? super ProcessCheckBean> $completion) {
        // The placeholders run stageCode, partCode, owner, checkPart, checkId, sectionId. The
        // bindings below fill indexes 1 to 6 in that order, so owner again goes third although it
        // is the second parameter.
        final String _sql = "select * from  ProcessCheckBean where stageCode = ? and partCode =? and owner =? and checkPart =? and checkId =? and sectionId =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
        int _argIndex = 1;
        if (stageCode == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, stageCode);
        }
        _argIndex = 2;
        if (partCode == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, partCode);
        }
        _argIndex = 3;
        if (owner == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, owner);
        }
        _argIndex = 4;
        _statement.bindLong(_argIndex, checkPart);
        _argIndex = 5;
        if (checkId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, checkId);
        }
        _argIndex = 6;
        if (section == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, section);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ProcessCheckBean>() {
            @Override
            public ProcessCheckBean call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfDelFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "delFlag");
                    final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfBanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "banCode");
                    final int _cursorIndexOfBanName = CursorUtil.getColumnIndexOrThrow(_cursor, "banName");
                    final int _cursorIndexOfCheckId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkId");
                    final int _cursorIndexOfCheckName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkName");
                    final int _cursorIndexOfCheckPart = CursorUtil.getColumnIndexOrThrow(_cursor, "checkPart");
                    final int _cursorIndexOfCheckPathName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkPathName");
                    final int _cursorIndexOfCheckType = CursorUtil.getColumnIndexOrThrow(_cursor, "checkType");
                    final int _cursorIndexOfInspectionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "inspectionTime");
                    final int _cursorIndexOfNodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "nodeId");
                    final int _cursorIndexOfOrgCode = CursorUtil.getColumnIndexOrThrow(_cursor, "orgCode");
                    final int _cursorIndexOfOrgName = CursorUtil.getColumnIndexOrThrow(_cursor, "orgName");
                    final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
                    final int _cursorIndexOfStageName = CursorUtil.getColumnIndexOrThrow(_cursor, "stageName");
                    final int _cursorIndexOfPartCode = CursorUtil.getColumnIndexOrThrow(_cursor, "partCode");
                    final int _cursorIndexOfPartName = CursorUtil.getColumnIndexOrThrow(_cursor, "partName");
                    final int _cursorIndexOfProjectCode = CursorUtil.getColumnIndexOrThrow(_cursor, "projectCode");
                    final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectName");
                    final int _cursorIndexOfReportTime = CursorUtil.getColumnIndexOrThrow(_cursor, "reportTime");
                    final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
                    final int _cursorIndexOfSectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionName");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfSpotCheckTime = CursorUtil.getColumnIndexOrThrow(_cursor, "spotCheckTime");
                    final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
                    final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
                    final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
                    final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyId");
                    final ProcessCheckBean _result;
                    if (_cursor.moveToFirst()) {
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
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
                        final String _tmpCheckId;
                        if (_cursor.isNull(_cursorIndexOfCheckId)) {
                            _tmpCheckId = null;
                        } else {
                            _tmpCheckId = _cursor.getString(_cursorIndexOfCheckId);
                        }
                        final String _tmpCheckName;
                        if (_cursor.isNull(_cursorIndexOfCheckName)) {
                            _tmpCheckName = null;
                        } else {
                            _tmpCheckName = _cursor.getString(_cursorIndexOfCheckName);
                        }
                        final int _tmpCheckPart;
                        _tmpCheckPart = _cursor.getInt(_cursorIndexOfCheckPart);
                        final String _tmpCheckPathName;
                        if (_cursor.isNull(_cursorIndexOfCheckPathName)) {
                            _tmpCheckPathName = null;
                        } else {
                            _tmpCheckPathName = _cursor.getString(_cursorIndexOfCheckPathName);
                        }
                        final String _tmpCheckType;
                        if (_cursor.isNull(_cursorIndexOfCheckType)) {
                            _tmpCheckType = null;
                        } else {
                            _tmpCheckType = _cursor.getString(_cursorIndexOfCheckType);
                        }
                        final String _tmpInspectionTime;
                        if (_cursor.isNull(_cursorIndexOfInspectionTime)) {
                            _tmpInspectionTime = null;
                        } else {
                            _tmpInspectionTime = _cursor.getString(_cursorIndexOfInspectionTime);
                        }
                        final String _tmpNodeId;
                        if (_cursor.isNull(_cursorIndexOfNodeId)) {
                            _tmpNodeId = null;
                        } else {
                            _tmpNodeId = _cursor.getString(_cursorIndexOfNodeId);
                        }
                        final String _tmpOrgCode;
                        if (_cursor.isNull(_cursorIndexOfOrgCode)) {
                            _tmpOrgCode = null;
                        } else {
                            _tmpOrgCode = _cursor.getString(_cursorIndexOfOrgCode);
                        }
                        final String _tmpOrgName;
                        if (_cursor.isNull(_cursorIndexOfOrgName)) {
                            _tmpOrgName = null;
                        } else {
                            _tmpOrgName = _cursor.getString(_cursorIndexOfOrgName);
                        }
                        final String _tmpStageCode;
                        if (_cursor.isNull(_cursorIndexOfStageCode)) {
                            _tmpStageCode = null;
                        } else {
                            _tmpStageCode = _cursor.getString(_cursorIndexOfStageCode);
                        }
                        final String _tmpStageName;
                        if (_cursor.isNull(_cursorIndexOfStageName)) {
                            _tmpStageName = null;
                        } else {
                            _tmpStageName = _cursor.getString(_cursorIndexOfStageName);
                        }
                        final String _tmpPartCode;
                        if (_cursor.isNull(_cursorIndexOfPartCode)) {
                            _tmpPartCode = null;
                        } else {
                            _tmpPartCode = _cursor.getString(_cursorIndexOfPartCode);
                        }
                        final String _tmpPartName;
                        if (_cursor.isNull(_cursorIndexOfPartName)) {
                            _tmpPartName = null;
                        } else {
                            _tmpPartName = _cursor.getString(_cursorIndexOfPartName);
                        }
                        final String _tmpProjectCode;
                        if (_cursor.isNull(_cursorIndexOfProjectCode)) {
                            _tmpProjectCode = null;
                        } else {
                            _tmpProjectCode = _cursor.getString(_cursorIndexOfProjectCode);
                        }
                        final String _tmpProjectName;
                        if (_cursor.isNull(_cursorIndexOfProjectName)) {
                            _tmpProjectName = null;
                        } else {
                            _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
                        }
                        final String _tmpReportTime;
                        if (_cursor.isNull(_cursorIndexOfReportTime)) {
                            _tmpReportTime = null;
                        } else {
                            _tmpReportTime = _cursor.getString(_cursorIndexOfReportTime);
                        }
                        final String _tmpSectionId;
                        if (_cursor.isNull(_cursorIndexOfSectionId)) {
                            _tmpSectionId = null;
                        } else {
                            _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
                        }
                        final String _tmpSectionName;
                        if (_cursor.isNull(_cursorIndexOfSectionName)) {
                            _tmpSectionName = null;
                        } else {
                            _tmpSectionName = _cursor.getString(_cursorIndexOfSectionName);
                        }
                        final int _tmpStatus;
                        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                        final String _tmpSpotCheckTime;
                        if (_cursor.isNull(_cursorIndexOfSpotCheckTime)) {
                            _tmpSpotCheckTime = null;
                        } else {
                            _tmpSpotCheckTime = _cursor.getString(_cursorIndexOfSpotCheckTime);
                        }
                        final String _tmpUpdateDate;
                        if (_cursor.isNull(_cursorIndexOfUpdateDate)) {
                            _tmpUpdateDate = null;
                        } else {
                            _tmpUpdateDate = _cursor.getString(_cursorIndexOfUpdateDate);
                        }
                        final Long _tmpUpdateTime;
                        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
                            _tmpUpdateTime = null;
                        } else {
                            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                        }
                        final String _tmpOwner;
                        if (_cursor.isNull(_cursorIndexOfOwner)) {
                            _tmpOwner = null;
                        } else {
                            _tmpOwner = _cursor.getString(_cursorIndexOfOwner);
                        }
                        final int _tmpKeyId;
                        _tmpKeyId = _cursor.getInt(_cursorIndexOfKeyId);
                        _result = new ProcessCheckBean(_tmpId,_tmpBanCode,_tmpBanName,_tmpCheckId,_tmpCheckName,_tmpCheckPart,_tmpCheckPathName,_tmpCheckType,_tmpInspectionTime,_tmpNodeId,_tmpOrgCode,_tmpOrgName,_tmpStageCode,_tmpStageName,_tmpPartCode,_tmpPartName,_tmpProjectCode,_tmpProjectName,_tmpReportTime,_tmpSectionId,_tmpSectionName,_tmpStatus,_tmpSpotCheckTime,_tmpUpdateDate,_tmpUpdateTime,_tmpOwner,_tmpKeyId);
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfDelFlag)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfDelFlag);
                        }
                        final Boolean _tmp_1;
                        if (_tmp == null) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _tmp != 0;
                        }
                        _result.setDelFlag(_tmp_1);
                        final Integer _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfDataType)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getInt(_cursorIndexOfDataType);
                        }
                        _result.setDataType(_tmp_2);
                    } else {
                        _result = null;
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
     * Suspending search that returns every bean for one stage, owner, checkPart, checkId and
     * sectionId. partCode and banCode are not filtered, so rows for different parts and bans of
     * that check all come back together.
     */
    @Override
    public Object findChecksByFilter(final String stageCode, final String owner, final int checkPart,
                                     final String checkId, final String sectionId,
                                     Continuation<? super List<ProcessCheckBean>> $completion) {
        final String _sql = "select * from  ProcessCheckBean where stageCode = ? and owner =? and checkPart =? and checkId =? and sectionId =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
        int _argIndex = 1;
        if (stageCode == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, stageCode);
        }
        _argIndex = 2;
        if (owner == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, owner);
        }
        _argIndex = 3;
        // checkPart is bound third here, after stageCode and owner, because this query's WHERE
        // clause lists owner second. In findCheckDetail the same value goes to index 4.
        _statement.bindLong(_argIndex, checkPart);
        _argIndex = 4;
        if (checkId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, checkId);
        }
        _argIndex = 5;
        if (sectionId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, sectionId);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // The callable's result type is the list itself. The coroutine resumes with the fully
        // built list only after the cursor has been closed and the query object released.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ProcessCheckBean>>() {
            @Override
            public List<ProcessCheckBean> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfDelFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "delFlag");
                    final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfBanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "banCode");
                    final int _cursorIndexOfBanName = CursorUtil.getColumnIndexOrThrow(_cursor, "banName");
                    final int _cursorIndexOfCheckId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkId");
                    final int _cursorIndexOfCheckName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkName");
                    final int _cursorIndexOfCheckPart = CursorUtil.getColumnIndexOrThrow(_cursor, "checkPart");
                    final int _cursorIndexOfCheckPathName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkPathName");
                    final int _cursorIndexOfCheckType = CursorUtil.getColumnIndexOrThrow(_cursor, "checkType");
                    final int _cursorIndexOfInspectionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "inspectionTime");
                    final int _cursorIndexOfNodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "nodeId");
                    final int _cursorIndexOfOrgCode = CursorUtil.getColumnIndexOrThrow(_cursor, "orgCode");
                    final int _cursorIndexOfOrgName = CursorUtil.getColumnIndexOrThrow(_cursor, "orgName");
                    final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
                    final int _cursorIndexOfStageName = CursorUtil.getColumnIndexOrThrow(_cursor, "stageName");
                    final int _cursorIndexOfPartCode = CursorUtil.getColumnIndexOrThrow(_cursor, "partCode");
                    final int _cursorIndexOfPartName = CursorUtil.getColumnIndexOrThrow(_cursor, "partName");
                    final int _cursorIndexOfProjectCode = CursorUtil.getColumnIndexOrThrow(_cursor, "projectCode");
                    final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectName");
                    final int _cursorIndexOfReportTime = CursorUtil.getColumnIndexOrThrow(_cursor, "reportTime");
                    final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
                    final int _cursorIndexOfSectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionName");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfSpotCheckTime = CursorUtil.getColumnIndexOrThrow(_cursor, "spotCheckTime");
                    final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
                    final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
                    final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
                    final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyId");
                    // The list is sized to the cursor's row count before the loop starts. When
                    // nothing matches, the method resolves to an empty list, never to null, which
                    // sets the list searches apart from the single-row lookups.
                    final List<ProcessCheckBean> _result = new ArrayList<ProcessCheckBean>(_cursor.getCount());
                    // moveToNext starts from before the first row, so the loop visits every row
                    // once and stops when it returns false. Rows arrive in SQLite's order, because
                    // the SQL has no ORDER BY.
                    while (_cursor.moveToNext()) {
                        final ProcessCheckBean _item;
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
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
                        final String _tmpCheckId;
                        if (_cursor.isNull(_cursorIndexOfCheckId)) {
                            _tmpCheckId = null;
                        } else {
                            _tmpCheckId = _cursor.getString(_cursorIndexOfCheckId);
                        }
                        final String _tmpCheckName;
                        if (_cursor.isNull(_cursorIndexOfCheckName)) {
                            _tmpCheckName = null;
                        } else {
                            _tmpCheckName = _cursor.getString(_cursorIndexOfCheckName);
                        }
                        final int _tmpCheckPart;
                        _tmpCheckPart = _cursor.getInt(_cursorIndexOfCheckPart);
                        final String _tmpCheckPathName;
                        if (_cursor.isNull(_cursorIndexOfCheckPathName)) {
                            _tmpCheckPathName = null;
                        } else {
                            _tmpCheckPathName = _cursor.getString(_cursorIndexOfCheckPathName);
                        }
                        final String _tmpCheckType;
                        if (_cursor.isNull(_cursorIndexOfCheckType)) {
                            _tmpCheckType = null;
                        } else {
                            _tmpCheckType = _cursor.getString(_cursorIndexOfCheckType);
                        }
                        final String _tmpInspectionTime;
                        if (_cursor.isNull(_cursorIndexOfInspectionTime)) {
                            _tmpInspectionTime = null;
                        } else {
                            _tmpInspectionTime = _cursor.getString(_cursorIndexOfInspectionTime);
                        }
                        final String _tmpNodeId;
                        if (_cursor.isNull(_cursorIndexOfNodeId)) {
                            _tmpNodeId = null;
                        } else {
                            _tmpNodeId = _cursor.getString(_cursorIndexOfNodeId);
                        }
                        final String _tmpOrgCode;
                        if (_cursor.isNull(_cursorIndexOfOrgCode)) {
                            _tmpOrgCode = null;
                        } else {
                            _tmpOrgCode = _cursor.getString(_cursorIndexOfOrgCode);
                        }
                        final String _tmpOrgName;
                        if (_cursor.isNull(_cursorIndexOfOrgName)) {
                            _tmpOrgName = null;
                        } else {
                            _tmpOrgName = _cursor.getString(_cursorIndexOfOrgName);
                        }
                        final String _tmpStageCode;
                        if (_cursor.isNull(_cursorIndexOfStageCode)) {
                            _tmpStageCode = null;
                        } else {
                            _tmpStageCode = _cursor.getString(_cursorIndexOfStageCode);
                        }
                        final String _tmpStageName;
                        if (_cursor.isNull(_cursorIndexOfStageName)) {
                            _tmpStageName = null;
                        } else {
                            _tmpStageName = _cursor.getString(_cursorIndexOfStageName);
                        }
                        final String _tmpPartCode;
                        if (_cursor.isNull(_cursorIndexOfPartCode)) {
                            _tmpPartCode = null;
                        } else {
                            _tmpPartCode = _cursor.getString(_cursorIndexOfPartCode);
                        }
                        final String _tmpPartName;
                        if (_cursor.isNull(_cursorIndexOfPartName)) {
                            _tmpPartName = null;
                        } else {
                            _tmpPartName = _cursor.getString(_cursorIndexOfPartName);
                        }
                        final String _tmpProjectCode;
                        if (_cursor.isNull(_cursorIndexOfProjectCode)) {
                            _tmpProjectCode = null;
                        } else {
                            _tmpProjectCode = _cursor.getString(_cursorIndexOfProjectCode);
                        }
                        final String _tmpProjectName;
                        if (_cursor.isNull(_cursorIndexOfProjectName)) {
                            _tmpProjectName = null;
                        } else {
                            _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
                        }
                        final String _tmpReportTime;
                        if (_cursor.isNull(_cursorIndexOfReportTime)) {
                            _tmpReportTime = null;
                        } else {
                            _tmpReportTime = _cursor.getString(_cursorIndexOfReportTime);
                        }
                        final String _tmpSectionId;
                        if (_cursor.isNull(_cursorIndexOfSectionId)) {
                            _tmpSectionId = null;
                        } else {
                            _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
                        }
                        final String _tmpSectionName;
                        if (_cursor.isNull(_cursorIndexOfSectionName)) {
                            _tmpSectionName = null;
                        } else {
                            _tmpSectionName = _cursor.getString(_cursorIndexOfSectionName);
                        }
                        final int _tmpStatus;
                        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                        final String _tmpSpotCheckTime;
                        if (_cursor.isNull(_cursorIndexOfSpotCheckTime)) {
                            _tmpSpotCheckTime = null;
                        } else {
                            _tmpSpotCheckTime = _cursor.getString(_cursorIndexOfSpotCheckTime);
                        }
                        final String _tmpUpdateDate;
                        if (_cursor.isNull(_cursorIndexOfUpdateDate)) {
                            _tmpUpdateDate = null;
                        } else {
                            _tmpUpdateDate = _cursor.getString(_cursorIndexOfUpdateDate);
                        }
                        final Long _tmpUpdateTime;
                        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
                            _tmpUpdateTime = null;
                        } else {
                            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                        }
                        final String _tmpOwner;
                        if (_cursor.isNull(_cursorIndexOfOwner)) {
                            _tmpOwner = null;
                        } else {
                            _tmpOwner = _cursor.getString(_cursorIndexOfOwner);
                        }
                        final int _tmpKeyId;
                        _tmpKeyId = _cursor.getInt(_cursorIndexOfKeyId);
                        _item = new ProcessCheckBean(_tmpId,_tmpBanCode,_tmpBanName,_tmpCheckId,_tmpCheckName,_tmpCheckPart,_tmpCheckPathName,_tmpCheckType,_tmpInspectionTime,_tmpNodeId,_tmpOrgCode,_tmpOrgName,_tmpStageCode,_tmpStageName,_tmpPartCode,_tmpPartName,_tmpProjectCode,_tmpProjectName,_tmpReportTime,_tmpSectionId,_tmpSectionName,_tmpStatus,_tmpSpotCheckTime,_tmpUpdateDate,_tmpUpdateTime,_tmpOwner,_tmpKeyId);
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfDelFlag)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfDelFlag);
                        }
                        final Boolean _tmp_1;
                        if (_tmp == null) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _tmp != 0;
                        }
                        _item.setDelFlag(_tmp_1);
                        final Integer _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfDataType)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getInt(_cursorIndexOfDataType);
                        }
                        _item.setDataType(_tmp_2);
                        // Each bean is added only after its delFlag and dataType setters have run,
                        // so every element in the list carries all 29 fields.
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
     * Suspending search for the dataType 1 rows of one stage and owner. These are exactly the rows
     * that deleteChecksOfUser resets to 0. clearAllChecks deletes this same kind of row, but
     * across every stage and owner.
     */
    @Override
    public Object findChecksByPile(final String stageCode, final String owner,
                                   Continuation<? super List<ProcessCheckBean>> $completion) {
        // SQLite accepts == as equality, so dataType==1 means the same as dataType = 1. The 1 is
        // written into the SQL, which leaves only stageCode and owner as arguments.
        final String _sql = "select * from  ProcessCheckBean where stageCode = ? and owner =? and dataType==1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (stageCode == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, stageCode);
        }
        _argIndex = 2;
        if (owner == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, owner);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ProcessCheckBean>>() {
            @Override
            public List<ProcessCheckBean> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfDelFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "delFlag");
                    final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfBanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "banCode");
                    final int _cursorIndexOfBanName = CursorUtil.getColumnIndexOrThrow(_cursor, "banName");
                    final int _cursorIndexOfCheckId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkId");
                    final int _cursorIndexOfCheckName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkName");
                    final int _cursorIndexOfCheckPart = CursorUtil.getColumnIndexOrThrow(_cursor, "checkPart");
                    final int _cursorIndexOfCheckPathName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkPathName");
                    final int _cursorIndexOfCheckType = CursorUtil.getColumnIndexOrThrow(_cursor, "checkType");
                    final int _cursorIndexOfInspectionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "inspectionTime");
                    final int _cursorIndexOfNodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "nodeId");
                    final int _cursorIndexOfOrgCode = CursorUtil.getColumnIndexOrThrow(_cursor, "orgCode");
                    final int _cursorIndexOfOrgName = CursorUtil.getColumnIndexOrThrow(_cursor, "orgName");
                    final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
                    final int _cursorIndexOfStageName = CursorUtil.getColumnIndexOrThrow(_cursor, "stageName");
                    final int _cursorIndexOfPartCode = CursorUtil.getColumnIndexOrThrow(_cursor, "partCode");
                    final int _cursorIndexOfPartName = CursorUtil.getColumnIndexOrThrow(_cursor, "partName");
                    final int _cursorIndexOfProjectCode = CursorUtil.getColumnIndexOrThrow(_cursor, "projectCode");
                    final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectName");
                    final int _cursorIndexOfReportTime = CursorUtil.getColumnIndexOrThrow(_cursor, "reportTime");
                    final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
                    final int _cursorIndexOfSectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionName");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfSpotCheckTime = CursorUtil.getColumnIndexOrThrow(_cursor, "spotCheckTime");
                    final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
                    final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
                    final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
                    final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyId");
                    // The result is an empty list, not null, when the stage has no dataType 1
                    // rows, for example right after deleteChecksOfUser has reset them for the same
                    // stage and owner.
                    final List<ProcessCheckBean> _result = new ArrayList<ProcessCheckBean>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final ProcessCheckBean _item;
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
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
                        final String _tmpCheckId;
                        if (_cursor.isNull(_cursorIndexOfCheckId)) {
                            _tmpCheckId = null;
                        } else {
                            _tmpCheckId = _cursor.getString(_cursorIndexOfCheckId);
                        }
                        final String _tmpCheckName;
                        if (_cursor.isNull(_cursorIndexOfCheckName)) {
                            _tmpCheckName = null;
                        } else {
                            _tmpCheckName = _cursor.getString(_cursorIndexOfCheckName);
                        }
                        final int _tmpCheckPart;
                        _tmpCheckPart = _cursor.getInt(_cursorIndexOfCheckPart);
                        final String _tmpCheckPathName;
                        if (_cursor.isNull(_cursorIndexOfCheckPathName)) {
                            _tmpCheckPathName = null;
                        } else {
                            _tmpCheckPathName = _cursor.getString(_cursorIndexOfCheckPathName);
                        }
                        final String _tmpCheckType;
                        if (_cursor.isNull(_cursorIndexOfCheckType)) {
                            _tmpCheckType = null;
                        } else {
                            _tmpCheckType = _cursor.getString(_cursorIndexOfCheckType);
                        }
                        final String _tmpInspectionTime;
                        if (_cursor.isNull(_cursorIndexOfInspectionTime)) {
                            _tmpInspectionTime = null;
                        } else {
                            _tmpInspectionTime = _cursor.getString(_cursorIndexOfInspectionTime);
                        }
                        final String _tmpNodeId;
                        if (_cursor.isNull(_cursorIndexOfNodeId)) {
                            _tmpNodeId = null;
                        } else {
                            _tmpNodeId = _cursor.getString(_cursorIndexOfNodeId);
                        }
                        final String _tmpOrgCode;
                        if (_cursor.isNull(_cursorIndexOfOrgCode)) {
                            _tmpOrgCode = null;
                        } else {
                            _tmpOrgCode = _cursor.getString(_cursorIndexOfOrgCode);
                        }
                        final String _tmpOrgName;
                        if (_cursor.isNull(_cursorIndexOfOrgName)) {
                            _tmpOrgName = null;
                        } else {
                            _tmpOrgName = _cursor.getString(_cursorIndexOfOrgName);
                        }
                        final String _tmpStageCode;
                        if (_cursor.isNull(_cursorIndexOfStageCode)) {
                            _tmpStageCode = null;
                        } else {
                            _tmpStageCode = _cursor.getString(_cursorIndexOfStageCode);
                        }
                        final String _tmpStageName;
                        if (_cursor.isNull(_cursorIndexOfStageName)) {
                            _tmpStageName = null;
                        } else {
                            _tmpStageName = _cursor.getString(_cursorIndexOfStageName);
                        }
                        final String _tmpPartCode;
                        if (_cursor.isNull(_cursorIndexOfPartCode)) {
                            _tmpPartCode = null;
                        } else {
                            _tmpPartCode = _cursor.getString(_cursorIndexOfPartCode);
                        }
                        final String _tmpPartName;
                        if (_cursor.isNull(_cursorIndexOfPartName)) {
                            _tmpPartName = null;
                        } else {
                            _tmpPartName = _cursor.getString(_cursorIndexOfPartName);
                        }
                        final String _tmpProjectCode;
                        if (_cursor.isNull(_cursorIndexOfProjectCode)) {
                            _tmpProjectCode = null;
                        } else {
                            _tmpProjectCode = _cursor.getString(_cursorIndexOfProjectCode);
                        }
                        final String _tmpProjectName;
                        if (_cursor.isNull(_cursorIndexOfProjectName)) {
                            _tmpProjectName = null;
                        } else {
                            _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
                        }
                        final String _tmpReportTime;
                        if (_cursor.isNull(_cursorIndexOfReportTime)) {
                            _tmpReportTime = null;
                        } else {
                            _tmpReportTime = _cursor.getString(_cursorIndexOfReportTime);
                        }
                        final String _tmpSectionId;
                        if (_cursor.isNull(_cursorIndexOfSectionId)) {
                            _tmpSectionId = null;
                        } else {
                            _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
                        }
                        final String _tmpSectionName;
                        if (_cursor.isNull(_cursorIndexOfSectionName)) {
                            _tmpSectionName = null;
                        } else {
                            _tmpSectionName = _cursor.getString(_cursorIndexOfSectionName);
                        }
                        final int _tmpStatus;
                        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                        final String _tmpSpotCheckTime;
                        if (_cursor.isNull(_cursorIndexOfSpotCheckTime)) {
                            _tmpSpotCheckTime = null;
                        } else {
                            _tmpSpotCheckTime = _cursor.getString(_cursorIndexOfSpotCheckTime);
                        }
                        final String _tmpUpdateDate;
                        if (_cursor.isNull(_cursorIndexOfUpdateDate)) {
                            _tmpUpdateDate = null;
                        } else {
                            _tmpUpdateDate = _cursor.getString(_cursorIndexOfUpdateDate);
                        }
                        final Long _tmpUpdateTime;
                        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
                            _tmpUpdateTime = null;
                        } else {
                            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                        }
                        final String _tmpOwner;
                        if (_cursor.isNull(_cursorIndexOfOwner)) {
                            _tmpOwner = null;
                        } else {
                            _tmpOwner = _cursor.getString(_cursorIndexOfOwner);
                        }
                        final int _tmpKeyId;
                        _tmpKeyId = _cursor.getInt(_cursorIndexOfKeyId);
                        _item = new ProcessCheckBean(_tmpId,_tmpBanCode,_tmpBanName,_tmpCheckId,_tmpCheckName,_tmpCheckPart,_tmpCheckPathName,_tmpCheckType,_tmpInspectionTime,_tmpNodeId,_tmpOrgCode,_tmpOrgName,_tmpStageCode,_tmpStageName,_tmpPartCode,_tmpPartName,_tmpProjectCode,_tmpProjectName,_tmpReportTime,_tmpSectionId,_tmpSectionName,_tmpStatus,_tmpSpotCheckTime,_tmpUpdateDate,_tmpUpdateTime,_tmpOwner,_tmpKeyId);
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfDelFlag)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfDelFlag);
                        }
                        final Boolean _tmp_1;
                        if (_tmp == null) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _tmp != 0;
                        }
                        _item.setDelFlag(_tmp_1);
                        final Integer _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfDataType)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getInt(_cursorIndexOfDataType);
                        }
                        _item.setDataType(_tmp_2);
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
     * Suspending search for every bean that matches stage, owner, checkPart, checkId, sectionId
     * and banCode. It adds banCode to the conditions of findChecksByFilter but still leaves
     * partCode unfiltered, so it can return several rows that differ only in their part.
     */
    @Override
    public Object findChecksByCriteria(final String stageCode, final String owner,
                                       final int checkPart, final String checkId,
                                       final String section, final String banCode,
                                       Continuation<? super List<ProcessCheckBean>> $completion) {
        // Here section fills the fifth placeholder, compared with sectionId, and banCode fills the
        // sixth. An argument of null for either leaves the query matching no row at all.
        final String _sql = "select * from  ProcessCheckBean where stageCode = ? and owner =? and checkPart =? and checkId =? and sectionId =? and banCode=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
        int _argIndex = 1;
        if (stageCode == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, stageCode);
        }
        _argIndex = 2;
        if (owner == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, owner);
        }
        _argIndex = 3;
        _statement.bindLong(_argIndex, checkPart);
        _argIndex = 4;
        if (checkId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, checkId);
        }
        _argIndex = 5;
        if (section == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, section);
        }
        _argIndex = 6;
        if (banCode == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, banCode);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ProcessCheckBean>>() {
            @Override
            public List<ProcessCheckBean> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfDelFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "delFlag");
                    final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfBanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "banCode");
                    final int _cursorIndexOfBanName = CursorUtil.getColumnIndexOrThrow(_cursor, "banName");
                    final int _cursorIndexOfCheckId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkId");
                    final int _cursorIndexOfCheckName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkName");
                    final int _cursorIndexOfCheckPart = CursorUtil.getColumnIndexOrThrow(_cursor, "checkPart");
                    final int _cursorIndexOfCheckPathName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkPathName");
                    final int _cursorIndexOfCheckType = CursorUtil.getColumnIndexOrThrow(_cursor, "checkType");
                    final int _cursorIndexOfInspectionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "inspectionTime");
                    final int _cursorIndexOfNodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "nodeId");
                    final int _cursorIndexOfOrgCode = CursorUtil.getColumnIndexOrThrow(_cursor, "orgCode");
                    final int _cursorIndexOfOrgName = CursorUtil.getColumnIndexOrThrow(_cursor, "orgName");
                    final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
                    final int _cursorIndexOfStageName = CursorUtil.getColumnIndexOrThrow(_cursor, "stageName");
                    final int _cursorIndexOfPartCode = CursorUtil.getColumnIndexOrThrow(_cursor, "partCode");
                    final int _cursorIndexOfPartName = CursorUtil.getColumnIndexOrThrow(_cursor, "partName");
                    final int _cursorIndexOfProjectCode = CursorUtil.getColumnIndexOrThrow(_cursor, "projectCode");
                    final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectName");
                    final int _cursorIndexOfReportTime = CursorUtil.getColumnIndexOrThrow(_cursor, "reportTime");
                    final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
                    final int _cursorIndexOfSectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionName");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfSpotCheckTime = CursorUtil.getColumnIndexOrThrow(_cursor, "spotCheckTime");
                    final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
                    final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
                    final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
                    final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyId");
                    // The mapping matches the other list searches. Each row becomes a bean that is
                    // appended in cursor order, and an empty cursor produces an empty list.
                    final List<ProcessCheckBean> _result = new ArrayList<ProcessCheckBean>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final ProcessCheckBean _item;
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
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
                        final String _tmpCheckId;
                        if (_cursor.isNull(_cursorIndexOfCheckId)) {
                            _tmpCheckId = null;
                        } else {
                            _tmpCheckId = _cursor.getString(_cursorIndexOfCheckId);
                        }
                        final String _tmpCheckName;
                        if (_cursor.isNull(_cursorIndexOfCheckName)) {
                            _tmpCheckName = null;
                        } else {
                            _tmpCheckName = _cursor.getString(_cursorIndexOfCheckName);
                        }
                        final int _tmpCheckPart;
                        _tmpCheckPart = _cursor.getInt(_cursorIndexOfCheckPart);
                        final String _tmpCheckPathName;
                        if (_cursor.isNull(_cursorIndexOfCheckPathName)) {
                            _tmpCheckPathName = null;
                        } else {
                            _tmpCheckPathName = _cursor.getString(_cursorIndexOfCheckPathName);
                        }
                        final String _tmpCheckType;
                        if (_cursor.isNull(_cursorIndexOfCheckType)) {
                            _tmpCheckType = null;
                        } else {
                            _tmpCheckType = _cursor.getString(_cursorIndexOfCheckType);
                        }
                        final String _tmpInspectionTime;
                        if (_cursor.isNull(_cursorIndexOfInspectionTime)) {
                            _tmpInspectionTime = null;
                        } else {
                            _tmpInspectionTime = _cursor.getString(_cursorIndexOfInspectionTime);
                        }
                        final String _tmpNodeId;
                        if (_cursor.isNull(_cursorIndexOfNodeId)) {
                            _tmpNodeId = null;
                        } else {
                            _tmpNodeId = _cursor.getString(_cursorIndexOfNodeId);
                        }
                        final String _tmpOrgCode;
                        if (_cursor.isNull(_cursorIndexOfOrgCode)) {
                            _tmpOrgCode = null;
                        } else {
                            _tmpOrgCode = _cursor.getString(_cursorIndexOfOrgCode);
                        }
                        final String _tmpOrgName;
                        if (_cursor.isNull(_cursorIndexOfOrgName)) {
                            _tmpOrgName = null;
                        } else {
                            _tmpOrgName = _cursor.getString(_cursorIndexOfOrgName);
                        }
                        final String _tmpStageCode;
                        if (_cursor.isNull(_cursorIndexOfStageCode)) {
                            _tmpStageCode = null;
                        } else {
                            _tmpStageCode = _cursor.getString(_cursorIndexOfStageCode);
                        }
                        final String _tmpStageName;
                        if (_cursor.isNull(_cursorIndexOfStageName)) {
                            _tmpStageName = null;
                        } else {
                            _tmpStageName = _cursor.getString(_cursorIndexOfStageName);
                        }
                        final String _tmpPartCode;
                        if (_cursor.isNull(_cursorIndexOfPartCode)) {
                            _tmpPartCode = null;
                        } else {
                            _tmpPartCode = _cursor.getString(_cursorIndexOfPartCode);
                        }
                        final String _tmpPartName;
                        if (_cursor.isNull(_cursorIndexOfPartName)) {
                            _tmpPartName = null;
                        } else {
                            _tmpPartName = _cursor.getString(_cursorIndexOfPartName);
                        }
                        final String _tmpProjectCode;
                        if (_cursor.isNull(_cursorIndexOfProjectCode)) {
                            _tmpProjectCode = null;
                        } else {
                            _tmpProjectCode = _cursor.getString(_cursorIndexOfProjectCode);
                        }
                        final String _tmpProjectName;
                        if (_cursor.isNull(_cursorIndexOfProjectName)) {
                            _tmpProjectName = null;
                        } else {
                            _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
                        }
                        final String _tmpReportTime;
                        if (_cursor.isNull(_cursorIndexOfReportTime)) {
                            _tmpReportTime = null;
                        } else {
                            _tmpReportTime = _cursor.getString(_cursorIndexOfReportTime);
                        }
                        final String _tmpSectionId;
                        if (_cursor.isNull(_cursorIndexOfSectionId)) {
                            _tmpSectionId = null;
                        } else {
                            _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
                        }
                        final String _tmpSectionName;
                        if (_cursor.isNull(_cursorIndexOfSectionName)) {
                            _tmpSectionName = null;
                        } else {
                            _tmpSectionName = _cursor.getString(_cursorIndexOfSectionName);
                        }
                        final int _tmpStatus;
                        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                        final String _tmpSpotCheckTime;
                        if (_cursor.isNull(_cursorIndexOfSpotCheckTime)) {
                            _tmpSpotCheckTime = null;
                        } else {
                            _tmpSpotCheckTime = _cursor.getString(_cursorIndexOfSpotCheckTime);
                        }
                        final String _tmpUpdateDate;
                        if (_cursor.isNull(_cursorIndexOfUpdateDate)) {
                            _tmpUpdateDate = null;
                        } else {
                            _tmpUpdateDate = _cursor.getString(_cursorIndexOfUpdateDate);
                        }
                        final Long _tmpUpdateTime;
                        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
                            _tmpUpdateTime = null;
                        } else {
                            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                        }
                        final String _tmpOwner;
                        if (_cursor.isNull(_cursorIndexOfOwner)) {
                            _tmpOwner = null;
                        } else {
                            _tmpOwner = _cursor.getString(_cursorIndexOfOwner);
                        }
                        final int _tmpKeyId;
                        _tmpKeyId = _cursor.getInt(_cursorIndexOfKeyId);
                        _item = new ProcessCheckBean(_tmpId,_tmpBanCode,_tmpBanName,_tmpCheckId,_tmpCheckName,_tmpCheckPart,_tmpCheckPathName,_tmpCheckType,_tmpInspectionTime,_tmpNodeId,_tmpOrgCode,_tmpOrgName,_tmpStageCode,_tmpStageName,_tmpPartCode,_tmpPartName,_tmpProjectCode,_tmpProjectName,_tmpReportTime,_tmpSectionId,_tmpSectionName,_tmpStatus,_tmpSpotCheckTime,_tmpUpdateDate,_tmpUpdateTime,_tmpOwner,_tmpKeyId);
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfDelFlag)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfDelFlag);
                        }
                        final Boolean _tmp_1;
                        if (_tmp == null) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _tmp != 0;
                        }
                        _item.setDelFlag(_tmp_1);
                        final Integer _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfDataType)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getInt(_cursorIndexOfDataType);
                        }
                        _item.setDataType(_tmp_2);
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
     * Runs the shared UPDATE that changes dataType from 1 to 0 for one stageCode and owner; no row
     * is deleted. For example, three rows of that stage with dataType 1, 1 and 0 all end up at 0,
     * and a later findChecksByPile for the same pair returns an empty list.
     */
    @Override
    public Object deleteChecksOfUser(final String stageCode, final String owner,
                                     Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The reset statement is borrowed the same way as the delete statements: it is
                // bound, run in a transaction, then returned in the finally block even when the
                // update fails.
                final SupportSQLiteStatement _stmt = __preparedStmtOfResetDataType.acquire();
                int _argIndex = 1;
                if (stageCode == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, stageCode);
                }
                _argIndex = 2;
                if (owner == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, owner);
                }
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfResetDataType.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Reports that this DAO needs no type converters. Every field maps directly to a SQLite
     * integer or text column, and the Boolean delFlag and the Long updateTime are converted by
     * hand in bind and in the cursor code. The returned list comes from Collections.emptyList, so
     * it is empty and cannot be modified.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
