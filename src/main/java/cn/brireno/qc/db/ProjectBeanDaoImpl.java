/*
 * Caches project records in the ProjectBean table and reads them back, either all at once or by
 * matching proStageCode. insertAll writes a whole list in one transaction through a single
 * insertion adapter, and deleteAll clears the table with one shared DELETE statement. The two
 * reads rebuild ProjectBean objects column by column, turning SQL NULL into Java null for each
 * boxed field. Every method is wrapped by CoroutinesRoom.execute so it can be suspended from
 * Kotlin, and deleteAll and insertAll each commit in their own separate transaction.
 */
package cn.brireno.qc.db;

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

import app.dao3.ProjectDao;

import cn.brireno.qc.net.data.ProjectBean;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * All state is fixed at construction: the database, one insertion adapter and one shared delete
 * statement.
 */
public final class ProjectBeanDaoImpl implements ProjectDao {
    private final RoomDatabase database;

    /**
     * Prepares the 21-column INSERT once and binds each ProjectBean through bind; insertAll is its
     * only user.
     */
    private final EntityInsertionAdapter<ProjectBean> insertionAdapter;

    /**
     * Shared by every deleteAll call through acquire and release, so only one prepared DELETE
     * exists per DAO.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * Both the adapter and the shared statement are tied to the same database whose transactions
     * the methods open, so their statements run inside those transactions.
     */
    public ProjectBeanDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<ProjectBean>(database) {
            @Override
            public String createQuery() {
                // There are twenty-one columns and twenty-one parameters. The first twenty are
                // plain placeholders bound in order from projname to yesterdaysignhouses. The last
                // wraps id in nullif, so an id of 0 is sent as NULL and SQLite can pick the key if
                // id is an integer primary key. Under OR ABORT, a constraint violation throws
                // instead of skipping the row.
                return "INSERT OR ABORT INTO `ProjectBean` (`projname`,`projshortname`,`projcode`,`orgcode`,`orgname`,`projstatus`,`parentCode`,`parentName`,`proStageCode`,`city`,`address`,`status`,`level`,`lng`,`lat`,`disktype`,`data_date`,`yesterdaysignarea`,`yesterdaysignamount`,`yesterdaysignhouses`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
            }

            // Every index below must match the position of its column in the list above; shifting
            // one binds each later field into the wrong column.
            @Override
            public void bind(SupportSQLiteStatement stmt, ProjectBean entity) {
                // Text fields go through bindString, and null becomes bindNull because bindString
                // rejects null; parameters 1 to 13 all follow this pattern.
                if (entity.getProjname() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, entity.getProjname());
                }
                if (entity.getProjshortname() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, entity.getProjshortname());
                }
                if (entity.getProjcode() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, entity.getProjcode());
                }
                if (entity.getOrgcode() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, entity.getOrgcode());
                }
                if (entity.getOrgname() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, entity.getOrgname());
                }
                if (entity.getProjstatus() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, entity.getProjstatus());
                }
                if (entity.getParentCode() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, entity.getParentCode());
                }
                if (entity.getParentName() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, entity.getParentName());
                }
                if (entity.getProStageCode() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, entity.getProStageCode());
                }
                if (entity.getCity() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, entity.getCity());
                }
                if (entity.getAddress() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, entity.getAddress());
                }
                if (entity.getStatus() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, entity.getStatus());
                }
                if (entity.getLevel() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, entity.getLevel());
                }
                // lng and lat are boxed Doubles: null binds NULL, and any other value is unboxed
                // into a REAL parameter at 14 and 15.
                if (entity.getLng() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindDouble(14, entity.getLng());
                }
                if (entity.getLat() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindDouble(15, entity.getLat());
                }
                // disktype and data_date return to the text pattern at 16 and 17; data_date is
                // bound as whatever string the entity holds, with no date parsing.
                if (entity.getDisktype() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, entity.getDisktype());
                }
                if (entity.getData_date() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, entity.getData_date());
                }
                // The two yesterday figures at 18 and 19 are bound as doubles, so an amount such
                // as 1250.5 is stored as the REAL 1250.5.
                if (entity.getYesterdaysignarea() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindDouble(18, entity.getYesterdaysignarea());
                }
                if (entity.getYesterdaysignamount() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindDouble(19, entity.getYesterdaysignamount());
                }
                // The house count is an Integer widened to long for bindLong, so 42 is stored as
                // the integer 42 and null stays NULL.
                if (entity.getYesterdaysignhouses() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindLong(20, entity.getYesterdaysignhouses());
                }
                // id is bound last into nullif(?, 0): 0 becomes NULL, while 15 is stored as 15.
                stmt.bindLong(21, entity.getId());
            }
        };
        // A fixed statement with no parameters, so acquire returns it ready to execute.
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM ProjectBean";
                return query;
            }
        };
    }

    /**
     * Empty because each column maps to a String, Double, Integer or int without a converter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Clears the whole table; nothing is passed in to select which rows go.
     */
    @Override
    public Object deleteAll(Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Acquired outside the transaction and released in finally after endTransaction,
                // so the shared statement is returned even if the delete fails.
                final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
                database.beginTransaction();
                try {
                    // Deletes every project row in a transaction of its own, separate from any
                    // later insertAll, so a read that runs between the two sees an empty table.
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    deleteAllStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Takes the whole list so that all its rows share a single transaction instead of one per row.
     */
    @Override
    public Object insertAll(final List<ProjectBean> obj,
                            Continuation<? super Unit> $completion) {
        // The true flag puts the work on the database's transaction executor; the Callable then
        // opens the explicit transaction itself.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    // The Iterable overload runs one INSERT per element, in list order. If any row
                    // throws, setTransactionSuccessful is skipped and the rows written before it
                    // roll back, so the list is stored whole or not at all. An empty list commits
                    // with no rows added.
                    insertionAdapter.insert(obj);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Returns every stored row as a new list each call; nothing is cached between calls.
     */
    @Override
    public Object getAll(Continuation<? super List<ProjectBean>> $completion) {
        // No WHERE or ORDER BY, so rows come back in whatever order SQLite returns them.
        final String _sql = "SELECT * FROM ProjectBean";
        // Zero bind arguments; the statement is released in the finally block once the cursor is
        // closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Handed to CoroutinesRoom.execute so that a cancelled caller can cancel the read.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // The false flag runs the read outside any transaction, seeing only committed rows.
        return CoroutinesRoom.execute(database, false, _cancellationSignal,
                new Callable<List<ProjectBean>>() {
                    @Override
                    public List<ProjectBean> call() throws Exception {
                        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                        try {
                            // Each column index is resolved by name once, before the loop; a
                            // missing column throws IllegalArgumentException instead of reading
                            // the wrong slot.
                            final int _cursorIndexOfProjname = CursorUtil.getColumnIndexOrThrow(_cursor, "projname");
                            final int _cursorIndexOfProjshortname = CursorUtil.getColumnIndexOrThrow(_cursor, "projshortname");
                            final int _cursorIndexOfProjcode = CursorUtil.getColumnIndexOrThrow(_cursor, "projcode");
                            final int _cursorIndexOfOrgcode = CursorUtil.getColumnIndexOrThrow(_cursor, "orgcode");
                            final int _cursorIndexOfOrgname = CursorUtil.getColumnIndexOrThrow(_cursor, "orgname");
                            final int _cursorIndexOfProjstatus = CursorUtil.getColumnIndexOrThrow(_cursor, "projstatus");
                            final int _cursorIndexOfParentCode = CursorUtil.getColumnIndexOrThrow(_cursor, "parentCode");
                            final int _cursorIndexOfParentName = CursorUtil.getColumnIndexOrThrow(_cursor, "parentName");
                            final int _cursorIndexOfProStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "proStageCode");
                            final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
                            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
                            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                            final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
                            final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
                            final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
                            final int _cursorIndexOfDisktype = CursorUtil.getColumnIndexOrThrow(_cursor, "disktype");
                            // The data_date column is looked up by its stored name, underscore
                            // included, while the local index variable drops the underscore.
                            final int _cursorIndexOfDataDate = CursorUtil.getColumnIndexOrThrow(_cursor, "data_date");
                            final int _cursorIndexOfYesterdaysignarea = CursorUtil.getColumnIndexOrThrow(_cursor, "yesterdaysignarea");
                            final int _cursorIndexOfYesterdaysignamount = CursorUtil.getColumnIndexOrThrow(_cursor, "yesterdaysignamount");
                            final int _cursorIndexOfYesterdaysignhouses = CursorUtil.getColumnIndexOrThrow(_cursor, "yesterdaysignhouses");
                            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                            // Pre-sized to the row count; an empty table returns an empty list,
                            // not null.
                            final List<ProjectBean> _result = new ArrayList<ProjectBean>(_cursor.getCount());
                            // moveToNext starts before the first row, so the first call lands on
                            // row one and the loop ends once the last row is read.
                            while(_cursor.moveToNext()) {
                                final ProjectBean _item;
                                final String _tmpProjname;
                                // Each nullable column is tested with isNull first, so a stored
                                // NULL becomes Java null instead of a driver default; this repeats
                                // for every text column through level.
                                if (_cursor.isNull(_cursorIndexOfProjname)) {
                                    _tmpProjname = null;
                                } else {
                                    _tmpProjname = _cursor.getString(_cursorIndexOfProjname);
                                }
                                final String _tmpProjshortname;
                                if (_cursor.isNull(_cursorIndexOfProjshortname)) {
                                    _tmpProjshortname = null;
                                } else {
                                    _tmpProjshortname = _cursor.getString(_cursorIndexOfProjshortname);
                                }
                                final String _tmpProjcode;
                                if (_cursor.isNull(_cursorIndexOfProjcode)) {
                                    _tmpProjcode = null;
                                } else {
                                    _tmpProjcode = _cursor.getString(_cursorIndexOfProjcode);
                                }
                                final String _tmpOrgcode;
                                if (_cursor.isNull(_cursorIndexOfOrgcode)) {
                                    _tmpOrgcode = null;
                                } else {
                                    _tmpOrgcode = _cursor.getString(_cursorIndexOfOrgcode);
                                }
                                final String _tmpOrgname;
                                if (_cursor.isNull(_cursorIndexOfOrgname)) {
                                    _tmpOrgname = null;
                                } else {
                                    _tmpOrgname = _cursor.getString(_cursorIndexOfOrgname);
                                }
                                final String _tmpProjstatus;
                                if (_cursor.isNull(_cursorIndexOfProjstatus)) {
                                    _tmpProjstatus = null;
                                } else {
                                    _tmpProjstatus = _cursor.getString(_cursorIndexOfProjstatus);
                                }
                                final String _tmpParentCode;
                                if (_cursor.isNull(_cursorIndexOfParentCode)) {
                                    _tmpParentCode = null;
                                } else {
                                    _tmpParentCode = _cursor.getString(_cursorIndexOfParentCode);
                                }
                                final String _tmpParentName;
                                if (_cursor.isNull(_cursorIndexOfParentName)) {
                                    _tmpParentName = null;
                                } else {
                                    _tmpParentName = _cursor.getString(_cursorIndexOfParentName);
                                }
                                final String _tmpProStageCode;
                                if (_cursor.isNull(_cursorIndexOfProStageCode)) {
                                    _tmpProStageCode = null;
                                } else {
                                    _tmpProStageCode = _cursor.getString(_cursorIndexOfProStageCode);
                                }
                                final String _tmpCity;
                                if (_cursor.isNull(_cursorIndexOfCity)) {
                                    _tmpCity = null;
                                } else {
                                    _tmpCity = _cursor.getString(_cursorIndexOfCity);
                                }
                                final String _tmpAddress;
                                if (_cursor.isNull(_cursorIndexOfAddress)) {
                                    _tmpAddress = null;
                                } else {
                                    _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                                }
                                final String _tmpStatus;
                                if (_cursor.isNull(_cursorIndexOfStatus)) {
                                    _tmpStatus = null;
                                } else {
                                    _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                                }
                                final String _tmpLevel;
                                if (_cursor.isNull(_cursorIndexOfLevel)) {
                                    _tmpLevel = null;
                                } else {
                                    _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
                                }
                                // A boxed Double lets a NULL longitude stay null; getDouble is
                                // called only when a value is present, and latitude below works
                                // the same way.
                                final Double _tmpLng;
                                if (_cursor.isNull(_cursorIndexOfLng)) {
                                    _tmpLng = null;
                                } else {
                                    _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
                                }
                                final Double _tmpLat;
                                if (_cursor.isNull(_cursorIndexOfLat)) {
                                    _tmpLat = null;
                                } else {
                                    _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
                                }
                                final String _tmpDisktype;
                                if (_cursor.isNull(_cursorIndexOfDisktype)) {
                                    _tmpDisktype = null;
                                } else {
                                    _tmpDisktype = _cursor.getString(_cursorIndexOfDisktype);
                                }
                                // Kept as raw text, exactly as it was bound on insert.
                                final String _tmpData_date;
                                if (_cursor.isNull(_cursorIndexOfDataDate)) {
                                    _tmpData_date = null;
                                } else {
                                    _tmpData_date = _cursor.getString(_cursorIndexOfDataDate);
                                }
                                // The two yesterday figures come back as boxed Doubles, mirroring
                                // the bindDouble calls on insert.
                                final Double _tmpYesterdaysignarea;
                                if (_cursor.isNull(_cursorIndexOfYesterdaysignarea)) {
                                    _tmpYesterdaysignarea = null;
                                } else {
                                    _tmpYesterdaysignarea = _cursor.getDouble(_cursorIndexOfYesterdaysignarea);
                                }
                                final Double _tmpYesterdaysignamount;
                                if (_cursor.isNull(_cursorIndexOfYesterdaysignamount)) {
                                    _tmpYesterdaysignamount = null;
                                } else {
                                    _tmpYesterdaysignamount = _cursor.getDouble(_cursorIndexOfYesterdaysignamount);
                                }
                                // Read with getInt into a boxed Integer, matching the bindLong
                                // used on insert; NULL stays null.
                                final Integer _tmpYesterdaysignhouses;
                                if (_cursor.isNull(_cursorIndexOfYesterdaysignhouses)) {
                                    _tmpYesterdaysignhouses = null;
                                } else {
                                    _tmpYesterdaysignhouses = _cursor.getInt(_cursorIndexOfYesterdaysignhouses);
                                }
                                // id gets no null check and is read as a plain int.
                                final int _tmpId;
                                _tmpId = _cursor.getInt(_cursorIndexOfId);
                                // Constructor arguments follow the INSERT column order, projname
                                // first and id last; reordering either list without the other
                                // would put values into the wrong fields.
                                _item = new ProjectBean(_tmpProjname,_tmpProjshortname,_tmpProjcode,_tmpOrgcode,_tmpOrgname,_tmpProjstatus,_tmpParentCode,_tmpParentName,_tmpProStageCode,_tmpCity,_tmpAddress,_tmpStatus,_tmpLevel,_tmpLng,_tmpLat,_tmpDisktype,_tmpData_date,_tmpYesterdaysignarea,_tmpYesterdaysignamount,_tmpYesterdaysignhouses,_tmpId);
                                _result.add(_item);
                            }
                            return _result;
                        } finally {
                            // The cursor is closed and then the statement released, on every path
                            // including a failed column read.
                            _cursor.close();
                            _statement.release();
                        }
                    }
                }, $completion);
    }

    /**
     * Looks up one project by its stage code and returns null when none matches.
     */
    @Override
    public Object getById(String dataId, Continuation<? super ProjectBean> $completion) {
        // Matches on proStageCode, not on id. A null dataId binds NULL, and because proStageCode =
        // NULL is never true in SQL, that call returns null.
        final String _sql = "SELECT * FROM ProjectBean WHERE proStageCode =?";
        // One argument slot, filled at index 1 before the query is handed to the coroutine.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (dataId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, dataId);
        }
        // As in getAll, the signal lets the coroutine's cancellation reach the running query.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // The false flag keeps this read outside any transaction.
        return CoroutinesRoom.execute(database, false, _cancellationSignal,
                new Callable<ProjectBean>() {
                    @Override
                    public ProjectBean call() throws Exception {
                        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                        try {
                            // Same name-based lookup as getAll; both reads must be kept in step
                            // with the INSERT column list.
                            final int _cursorIndexOfProjname = CursorUtil.getColumnIndexOrThrow(_cursor, "projname");
                            final int _cursorIndexOfProjshortname = CursorUtil.getColumnIndexOrThrow(_cursor, "projshortname");
                            final int _cursorIndexOfProjcode = CursorUtil.getColumnIndexOrThrow(_cursor, "projcode");
                            final int _cursorIndexOfOrgcode = CursorUtil.getColumnIndexOrThrow(_cursor, "orgcode");
                            final int _cursorIndexOfOrgname = CursorUtil.getColumnIndexOrThrow(_cursor, "orgname");
                            final int _cursorIndexOfProjstatus = CursorUtil.getColumnIndexOrThrow(_cursor, "projstatus");
                            final int _cursorIndexOfParentCode = CursorUtil.getColumnIndexOrThrow(_cursor, "parentCode");
                            final int _cursorIndexOfParentName = CursorUtil.getColumnIndexOrThrow(_cursor, "parentName");
                            final int _cursorIndexOfProStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "proStageCode");
                            final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
                            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
                            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                            final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
                            final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
                            final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
                            final int _cursorIndexOfDisktype = CursorUtil.getColumnIndexOrThrow(_cursor, "disktype");
                            final int _cursorIndexOfDataDate = CursorUtil.getColumnIndexOrThrow(_cursor, "data_date");
                            final int _cursorIndexOfYesterdaysignarea = CursorUtil.getColumnIndexOrThrow(_cursor, "yesterdaysignarea");
                            final int _cursorIndexOfYesterdaysignamount = CursorUtil.getColumnIndexOrThrow(_cursor, "yesterdaysignamount");
                            final int _cursorIndexOfYesterdaysignhouses = CursorUtil.getColumnIndexOrThrow(_cursor, "yesterdaysignhouses");
                            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                            final ProjectBean _result;
                            // Only the first matching row is used. With no matches moveToFirst is
                            // false and the result is null; with several matches the rest are
                            // ignored, and no ORDER BY fixes which one comes first.
                            if(_cursor.moveToFirst()) {
                                final String _tmpProjname;
                                if (_cursor.isNull(_cursorIndexOfProjname)) {
                                    _tmpProjname = null;
                                } else {
                                    _tmpProjname = _cursor.getString(_cursorIndexOfProjname);
                                }
                                final String _tmpProjshortname;
                                if (_cursor.isNull(_cursorIndexOfProjshortname)) {
                                    _tmpProjshortname = null;
                                } else {
                                    _tmpProjshortname = _cursor.getString(_cursorIndexOfProjshortname);
                                }
                                final String _tmpProjcode;
                                if (_cursor.isNull(_cursorIndexOfProjcode)) {
                                    _tmpProjcode = null;
                                } else {
                                    _tmpProjcode = _cursor.getString(_cursorIndexOfProjcode);
                                }
                                final String _tmpOrgcode;
                                if (_cursor.isNull(_cursorIndexOfOrgcode)) {
                                    _tmpOrgcode = null;
                                } else {
                                    _tmpOrgcode = _cursor.getString(_cursorIndexOfOrgcode);
                                }
                                final String _tmpOrgname;
                                if (_cursor.isNull(_cursorIndexOfOrgname)) {
                                    _tmpOrgname = null;
                                } else {
                                    _tmpOrgname = _cursor.getString(_cursorIndexOfOrgname);
                                }
                                final String _tmpProjstatus;
                                if (_cursor.isNull(_cursorIndexOfProjstatus)) {
                                    _tmpProjstatus = null;
                                } else {
                                    _tmpProjstatus = _cursor.getString(_cursorIndexOfProjstatus);
                                }
                                final String _tmpParentCode;
                                if (_cursor.isNull(_cursorIndexOfParentCode)) {
                                    _tmpParentCode = null;
                                } else {
                                    _tmpParentCode = _cursor.getString(_cursorIndexOfParentCode);
                                }
                                final String _tmpParentName;
                                if (_cursor.isNull(_cursorIndexOfParentName)) {
                                    _tmpParentName = null;
                                } else {
                                    _tmpParentName = _cursor.getString(_cursorIndexOfParentName);
                                }
                                final String _tmpProStageCode;
                                if (_cursor.isNull(_cursorIndexOfProStageCode)) {
                                    _tmpProStageCode = null;
                                } else {
                                    _tmpProStageCode = _cursor.getString(_cursorIndexOfProStageCode);
                                }
                                final String _tmpCity;
                                if (_cursor.isNull(_cursorIndexOfCity)) {
                                    _tmpCity = null;
                                } else {
                                    _tmpCity = _cursor.getString(_cursorIndexOfCity);
                                }
                                final String _tmpAddress;
                                if (_cursor.isNull(_cursorIndexOfAddress)) {
                                    _tmpAddress = null;
                                } else {
                                    _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                                }
                                final String _tmpStatus;
                                if (_cursor.isNull(_cursorIndexOfStatus)) {
                                    _tmpStatus = null;
                                } else {
                                    _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                                }
                                final String _tmpLevel;
                                if (_cursor.isNull(_cursorIndexOfLevel)) {
                                    _tmpLevel = null;
                                } else {
                                    _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
                                }
                                // Longitude and latitude are read as REAL into boxed Doubles, left
                                // null when the column holds NULL.
                                final Double _tmpLng;
                                if (_cursor.isNull(_cursorIndexOfLng)) {
                                    _tmpLng = null;
                                } else {
                                    _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
                                }
                                final Double _tmpLat;
                                if (_cursor.isNull(_cursorIndexOfLat)) {
                                    _tmpLat = null;
                                } else {
                                    _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
                                }
                                final String _tmpDisktype;
                                if (_cursor.isNull(_cursorIndexOfDisktype)) {
                                    _tmpDisktype = null;
                                } else {
                                    _tmpDisktype = _cursor.getString(_cursorIndexOfDisktype);
                                }
                                final String _tmpData_date;
                                if (_cursor.isNull(_cursorIndexOfDataDate)) {
                                    _tmpData_date = null;
                                } else {
                                    _tmpData_date = _cursor.getString(_cursorIndexOfDataDate);
                                }
                                // The yesterday area and amount come back as boxed Doubles, null
                                // for a NULL column.
                                final Double _tmpYesterdaysignarea;
                                if (_cursor.isNull(_cursorIndexOfYesterdaysignarea)) {
                                    _tmpYesterdaysignarea = null;
                                } else {
                                    _tmpYesterdaysignarea = _cursor.getDouble(_cursorIndexOfYesterdaysignarea);
                                }
                                final Double _tmpYesterdaysignamount;
                                if (_cursor.isNull(_cursorIndexOfYesterdaysignamount)) {
                                    _tmpYesterdaysignamount = null;
                                } else {
                                    _tmpYesterdaysignamount = _cursor.getDouble(_cursorIndexOfYesterdaysignamount);
                                }
                                // The house count is read with getInt into an Integer; a NULL
                                // column stays null.
                                final Integer _tmpYesterdaysignhouses;
                                if (_cursor.isNull(_cursorIndexOfYesterdaysignhouses)) {
                                    _tmpYesterdaysignhouses = null;
                                } else {
                                    _tmpYesterdaysignhouses = _cursor.getInt(_cursorIndexOfYesterdaysignhouses);
                                }
                                // id is read without a null check, as a plain int.
                                final int _tmpId;
                                _tmpId = _cursor.getInt(_cursorIndexOfId);
                                // Argument order must match the ProjectBean constructor and the
                                // INSERT list, the same as in getAll.
                                _result = new ProjectBean(_tmpProjname,_tmpProjshortname,_tmpProjcode,_tmpOrgcode,_tmpOrgname,_tmpProjstatus,_tmpParentCode,_tmpParentName,_tmpProStageCode,_tmpCity,_tmpAddress,_tmpStatus,_tmpLevel,_tmpLng,_tmpLat,_tmpDisktype,_tmpData_date,_tmpYesterdaysignarea,_tmpYesterdaysignamount,_tmpYesterdaysignhouses,_tmpId);
                            } else {
                                _result = null;
                            }
                            return _result;
                        } finally {
                            // Cleanup in finally runs even when a column read throws, closing the
                            // cursor before releasing the query.
                            _cursor.close();
                            _statement.release();
                        }
                    }
                }, $completion);
    }
}
