/*
 * Stores UndertakeSubmitData records in a Room database table of the same name and reads them back
 * for Kotlin coroutine callers. The constructor builds an insert adapter, a delete adapter, an
 * update adapter and a shared delete-by-id statement against the given RoomDatabase. Each write
 * method runs one of these inside an explicit transaction through CoroutinesRoom. The list and
 * count methods bind their filters into a pooled RoomSQLiteQuery and map cursor rows back into
 * objects. Both directions share the two converter fields: the picture list and the problem copy
 * are written as JSON text and parsed again on read, so the serialise and parse sides must stay in
 * step.
 */
package app.undertake;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;

import com.brireno.librarydb.bean.convert.StringConvert;
import com.brireno.librarydb.bean.convert.UndertakeProblemConvert;
import com.brireno.librarydb.bean.undertake.UndertakeProblemResponse;
import com.brireno.librarydb.bean.undertake.UndertakeSubmitData;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Implements CheckItemRepository over the one UndertakeSubmitData table. Every public method
 * returns Object because it is the Java shape of a Kotlin suspend function: it takes a
 * Continuation and returns either the result or the suspension marker that CoroutinesRoom
 * produces.
 */
public final class UndertakeSubmitDaoImpl implements CheckItemRepository {
    /**
     * Every adapter, shared statement and query in this class runs against this database, so it
     * must stay open for as long as the instance is used.
     */
    private final RoomDatabase __db;

    /**
     * Compiled once and reused by insert; it binds all thirteen columns of an entity in the order
     * of the column list in its query.
     */
    private final EntityInsertionAdapter<UndertakeSubmitData> __insertAdapterOfUndertakeSubmitData;

    /**
     * Deletes by primary key only; the other fields of the entity passed in play no part in which
     * row is removed.
     */
    private final EntityDeletionOrUpdateAdapter<UndertakeSubmitData> __deletionAdapterOfUndertakeSubmitData;

    /**
     * Rewrites every column of the row whose id matches the entity's id; it is used by update.
     */
    private final EntityDeletionOrUpdateAdapter<UndertakeSubmitData> __updateAdapterOfUndertakeSubmitData;

    /**
     * One reusable compiled statement for deleteById; each use must pair acquire with release so
     * that the next call can reuse it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteById;

    /**
     * Turns the problemPictures list into JSON text for storage and back again on read; the
     * insert, update and all list methods share this one instance.
     */
    private final StringConvert stringConvert = new StringConvert();

    /**
     * Serialises the problemCopy object to JSON text and parses it back; the insert, update and
     * list methods use it symmetrically.
     */
    private final UndertakeProblemConvert problemConvert = new UndertakeProblemConvert();

    /**
     * Only builds the adapters and the shared statement; no SQL runs until one of the suspend
     * methods is called.
     */
    public UndertakeSubmitDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertAdapterOfUndertakeSubmitData = new EntityInsertionAdapter<UndertakeSubmitData>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so an unsaved entity lets SQLite choose
                // the key when id is a rowid primary key; for example id 0 is stored under a fresh
                // key, while id 7 is inserted as 7. OR ABORT means that a clash with an existing
                // id fails this statement with an exception instead of replacing the row.
                return "INSERT OR ABORT INTO `UndertakeSubmitData` (`id`,`problemRequestError`,`userId`,`companyId`,`batchId`,`buildCode`,`unitCode`,`roomCode`,`submitType`,`problemId`,`problemPictures`,`problemRequest`,`problemCopy`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(
                    SupportSQLiteStatement stmt, UndertakeSubmitData value) {
                // Placeholder numbers follow the column list above: slot 1 is id, slot 13 is
                // problemCopy. id is a primitive long, so it is always bound, and 0 is the value
                // that nullif replaces.
                stmt.bindLong(1, value.getId());
                // Each nullable text field is bound as SQL NULL when it is null, because binding a
                // null string directly is not allowed. The same pattern repeats for every String
                // column below.
                if (value.getProblemRequestError() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getProblemRequestError());
                }
                if (value.getUserId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getUserId());
                }
                if (value.getCompanyId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getCompanyId());
                }
                if (value.getBatchId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getBatchId());
                }
                if (value.getBuildCode() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getBuildCode());
                }
                if (value.getUnitCode() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getUnitCode());
                }
                if (value.getRoomCode() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getRoomCode());
                }
                // submitType is a primitive int widened to long, so it is never NULL in the row.
                stmt.bindLong(9, value.getSubmitType());
                if (value.getProblemId() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getProblemId());
                }
                // The picture list goes through the converter first; whether it is stored as NULL
                // or as text depends only on what list2Json returns for the value, including for a
                // null list.
                final String _tmp = stringConvert.list2Json(value.getProblemPictures());
                if (_tmp == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, _tmp);
                }
                if (value.getProblemRequest() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getProblemRequest());
                }
                // The nested problem object is stored as one JSON text column; a null from
                // object2Json leaves the column NULL.
                final String _tmp_1 = problemConvert.object2Json(value.getProblemCopy());
                if (_tmp_1 == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, _tmp_1);
                }
            }
        };
        this.__deletionAdapterOfUndertakeSubmitData = new EntityDeletionOrUpdateAdapter<UndertakeSubmitData>(__db) {
            @Override
            public String createQuery() {
                // Only the id is bound, so a row is removed whatever its other columns hold. If no
                // row has that id, nothing is deleted and no error is raised.
                return "DELETE FROM `UndertakeSubmitData` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UndertakeSubmitData value) {
                // The single placeholder is the WHERE id, taken from the entity passed to handle.
                stmt.bindLong(1, value.getId());
            }
        };
        this.__updateAdapterOfUndertakeSubmitData = new EntityDeletionOrUpdateAdapter<UndertakeSubmitData>(__db) {
            @Override
            public String createQuery() {
                // Every column, including id itself, is set from the entity, and the row is
                // located with the WHERE clause in slot 14. OR ABORT turns a constraint failure
                // into an exception instead of a silent conflict resolution.
                return "UPDATE OR ABORT `UndertakeSubmitData` SET `id` = ?,`problemRequestError` = ?,`userId` = ?,`companyId` = ?,`batchId` = ?,`buildCode` = ?,`unitCode` = ?,`roomCode` = ?,`submitType` = ?,`problemId` = ?,`problemPictures` = ?,`problemRequest` = ?,`problemCopy` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UndertakeSubmitData value) {
                // Slots 1 to 13 are bound exactly as in the insert adapter, so a column added to
                // one must be added to both, in the same position.
                stmt.bindLong(1, value.getId());
                if (value.getProblemRequestError() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getProblemRequestError());
                }
                if (value.getUserId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getUserId());
                }
                if (value.getCompanyId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getCompanyId());
                }
                if (value.getBatchId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getBatchId());
                }
                if (value.getBuildCode() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getBuildCode());
                }
                if (value.getUnitCode() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getUnitCode());
                }
                if (value.getRoomCode() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getRoomCode());
                }
                stmt.bindLong(9, value.getSubmitType());
                if (value.getProblemId() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getProblemId());
                }
                // Uses the same converter as insert, so an updated row is stored in the same JSON
                // form and the list methods can parse it back.
                final String _tmp = stringConvert.list2Json(value.getProblemPictures());
                if (_tmp == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, _tmp);
                }
                if (value.getProblemRequest() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getProblemRequest());
                }
                final String _tmp_1 = problemConvert.object2Json(value.getProblemCopy());
                if (_tmp_1 == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, _tmp_1);
                }
                // Slot 14 receives the same id as slot 1, so an update never moves a row to a new
                // key; it only rewrites the row that already has this id.
                stmt.bindLong(14, value.getId());
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Deletes by a bare id, so callers need no entity object. The value is bound per
                // call in deleteById.
                return "delete from UndertakeSubmitData where (id = ?)";
            }
        };
    }

    /**
     * Returns the immutable shared empty list from Collections; it needs no instance and touches
     * no database state.
     */
    public static List<Class<?>> emptyClassList() {
        return Collections.emptyList();
    }

    @Override
    public Object insert(final UndertakeSubmitData submitData,
            Continuation<? super Unit> $completion) {
        // The true flag asks Room to run the callable as a transactional write on its own
        // executor, so the caller's thread is not blocked while the coroutine waits.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // setTransactionSuccessful is reached only if the insert returns normally. If the
                // insert throws, for example on an OR ABORT key clash, endTransaction in the
                // finally block rolls the work back and the exception passes to the coroutine.
                __db.beginTransaction();
                try {
                    // The row id produced by the insert is not read back, so the passed object
                    // keeps whatever id it had, which is 0 for a new record.
                    __insertAdapterOfUndertakeSubmitData.insert(submitData);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object delete(final UndertakeSubmitData submitData,
            Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // handle returns the number of rows deleted, but the value is dropped;
                    // deleting a record that is no longer stored completes normally.
                    __deletionAdapterOfUndertakeSubmitData.handle(submitData);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteById(final long id, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // acquire hands out the cached compiled statement when it is free and a fresh one
                // otherwise. The id is bound before the transaction starts because binding does
                // not touch the database.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
                _stmt.bindLong(1, id);
                __db.beginTransaction();
                try {
                    // executeUpdateDelete removes every row whose id equals the bound value, at
                    // most one when id is the primary key, and zero if no row has it.
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    // Releasing only after endTransaction, inside finally, returns the statement
                    // to the shared slot even when the delete throws, so later calls can reuse it.
                    __preparedStmtOfDeleteById.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object update(final UndertakeSubmitData submitData,
            Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // Updates the row with the entity's id. If no such row exists, nothing is
                    // changed and no row is inserted.
                    __updateAdapterOfUndertakeSubmitData.handle(submitData);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object listByUser(String userId, Continuation<? super List<UndertakeSubmitData>> $completion) {
        // Rows come back in ascending id order, which is insertion order when the database assigns
        // the keys through the nullif rule in the insert.
        final String _sql = "select * from UndertakeSubmitData where (userId = ?) order by id asc";
        // The query object comes from Room's pool, sized for one argument. The finally block in
        // the callable releases it, after the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null userId is bound as SQL NULL, and userId = NULL is never true in SQL, so passing
        // null returns an empty list, not the rows whose userId is NULL.
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        // The signal lets Room abort the running SQLite query if the calling coroutine is
        // cancelled.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // The false flag runs this read without a transaction; each call sees the table as it is
        // when the cursor is filled.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<UndertakeSubmitData>>() {
            @Override
            public List<UndertakeSubmitData> call() throws Exception {
                // maybeCopy is false, so rows are read straight from the database cursor instead
                // of being copied into memory first.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are resolved once by name before the loop.
                    // getColumnIndexOrThrow throws if a column is missing from the result, so a
                    // table that lacks one of these thirteen columns fails here before any row is
                    // read.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfProblemRequestError = CursorUtil.getColumnIndexOrThrow(_cursor, "problemRequestError");
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
                    final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "batchId");
                    final int _cursorIndexOfBuildCode = CursorUtil.getColumnIndexOrThrow(_cursor, "buildCode");
                    final int _cursorIndexOfUnitCode = CursorUtil.getColumnIndexOrThrow(_cursor, "unitCode");
                    final int _cursorIndexOfRoomCode = CursorUtil.getColumnIndexOrThrow(_cursor, "roomCode");
                    final int _cursorIndexOfSubmitType = CursorUtil.getColumnIndexOrThrow(_cursor, "submitType");
                    final int _cursorIndexOfProblemId = CursorUtil.getColumnIndexOrThrow(_cursor, "problemId");
                    final int _cursorIndexOfProblemPictures = CursorUtil.getColumnIndexOrThrow(_cursor, "problemPictures");
                    final int _cursorIndexOfProblemRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "problemRequest");
                    final int _cursorIndexOfProblemCopy = CursorUtil.getColumnIndexOrThrow(_cursor, "problemCopy");
                    // The list is sized to the row count; when no row matches, the method returns
                    // an empty list, never null.
                    final List<UndertakeSubmitData> _result = new ArrayList<UndertakeSubmitData>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _tmpUserId;
                        // Each nullable text column is checked with isNull first, so a NULL in the
                        // database becomes a null field instead of whatever getString would
                        // return.
                        if (_cursor.isNull(_cursorIndexOfUserId)) {
                            _tmpUserId = null;
                        } else {
                            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                        }
                        final String _tmpCompanyId;
                        if (_cursor.isNull(_cursorIndexOfCompanyId)) {
                            _tmpCompanyId = null;
                        } else {
                            _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
                        }
                        final String _tmpBatchId;
                        if (_cursor.isNull(_cursorIndexOfBatchId)) {
                            _tmpBatchId = null;
                        } else {
                            _tmpBatchId = _cursor.getString(_cursorIndexOfBatchId);
                        }
                        final String _tmpBuildCode;
                        if (_cursor.isNull(_cursorIndexOfBuildCode)) {
                            _tmpBuildCode = null;
                        } else {
                            _tmpBuildCode = _cursor.getString(_cursorIndexOfBuildCode);
                        }
                        final String _tmpUnitCode;
                        if (_cursor.isNull(_cursorIndexOfUnitCode)) {
                            _tmpUnitCode = null;
                        } else {
                            _tmpUnitCode = _cursor.getString(_cursorIndexOfUnitCode);
                        }
                        final String _tmpRoomCode;
                        if (_cursor.isNull(_cursorIndexOfRoomCode)) {
                            _tmpRoomCode = null;
                        } else {
                            _tmpRoomCode = _cursor.getString(_cursorIndexOfRoomCode);
                        }
                        final int _tmpSubmitType;
                        // Read as a plain int with no null check, matching the insert side, which
                        // always writes a number into this column.
                        _tmpSubmitType = _cursor.getInt(_cursorIndexOfSubmitType);
                        final String _tmpProblemId;
                        if (_cursor.isNull(_cursorIndexOfProblemId)) {
                            _tmpProblemId = null;
                        } else {
                            _tmpProblemId = _cursor.getString(_cursorIndexOfProblemId);
                        }
                        final String _tmp;
                        // The raw JSON text, or null, is read first and is decoded in the next
                        // step.
                        if (_cursor.isNull(_cursorIndexOfProblemPictures)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfProblemPictures);
                        }
                        final List<String> _tmpProblemPictures;
                        // json2List is handed null for a NULL column, so the converter alone
                        // decides whether such a row ends up with a null list or an empty one.
                        _tmpProblemPictures = stringConvert.json2List(_tmp);
                        final String _tmpProblemRequest;
                        if (_cursor.isNull(_cursorIndexOfProblemRequest)) {
                            _tmpProblemRequest = null;
                        } else {
                            _tmpProblemRequest = _cursor.getString(_cursorIndexOfProblemRequest);
                        }
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfProblemCopy)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfProblemCopy);
                        }
                        final UndertakeProblemResponse _tmpProblemCopy;
                        // Parses the stored JSON back into the problem object; this mirrors
                        // object2Json in the insert and update adapters.
                        _tmpProblemCopy = problemConvert.json2Object(_tmp_1);
                        final UndertakeSubmitData _item;
                        // The constructor takes eleven values. id and problemRequestError are not
                        // among them, so they are set through setters right after, and a row is
                        // not complete until both setters have run.
                        _item = new UndertakeSubmitData(_tmpUserId,_tmpCompanyId,_tmpBatchId,_tmpBuildCode,_tmpUnitCode,_tmpRoomCode,_tmpSubmitType,_tmpProblemId,_tmpProblemPictures,_tmpProblemRequest,_tmpProblemCopy);
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        // Restores the stored key, so the object can be passed straight back to
                        // update or delete and target this same row.
                        _item.setId(_tmpId);
                        final String _tmpProblemRequestError;
                        if (_cursor.isNull(_cursorIndexOfProblemRequestError)) {
                            _tmpProblemRequestError = null;
                        } else {
                            _tmpProblemRequestError = _cursor.getString(_cursorIndexOfProblemRequestError);
                        }
                        // problemRequestError is stored as its own column and is restored here
                        // after construction.
                        _item.setProblemRequestError(_tmpProblemRequestError);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing the cursor and releasing the pooled query both sit in finally, so a
                    // converter exception while mapping still frees them.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object listByUserCompany(String userId, String companyId,
            Continuation<? super List<UndertakeSubmitData>> $completion) {
        // Both filters must match. A null for either one is bound as NULL and matches nothing, so
        // the result is then empty.
        final String _sql = "select * from UndertakeSubmitData where (userId = ? and companyId = ?) order by id asc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        // Argument positions are 1-based and follow the order of the placeholders: slot 1 is
        // userId, slot 2 is companyId.
        _argIndex = 2;
        if (companyId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, companyId);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // Same read path as listByUser: no transaction, and cancellable through the signal created
        // just above.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<UndertakeSubmitData>>() {
            @Override
            public List<UndertakeSubmitData> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfProblemRequestError = CursorUtil.getColumnIndexOrThrow(_cursor, "problemRequestError");
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
                    final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "batchId");
                    final int _cursorIndexOfBuildCode = CursorUtil.getColumnIndexOrThrow(_cursor, "buildCode");
                    final int _cursorIndexOfUnitCode = CursorUtil.getColumnIndexOrThrow(_cursor, "unitCode");
                    final int _cursorIndexOfRoomCode = CursorUtil.getColumnIndexOrThrow(_cursor, "roomCode");
                    final int _cursorIndexOfSubmitType = CursorUtil.getColumnIndexOrThrow(_cursor, "submitType");
                    final int _cursorIndexOfProblemId = CursorUtil.getColumnIndexOrThrow(_cursor, "problemId");
                    final int _cursorIndexOfProblemPictures = CursorUtil.getColumnIndexOrThrow(_cursor, "problemPictures");
                    final int _cursorIndexOfProblemRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "problemRequest");
                    final int _cursorIndexOfProblemCopy = CursorUtil.getColumnIndexOrThrow(_cursor, "problemCopy");
                    // Row mapping from here on is identical to listByUser, so a column change has
                    // to be made in all three list methods.
                    final List<UndertakeSubmitData> _result = new ArrayList<UndertakeSubmitData>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _tmpUserId;
                        if (_cursor.isNull(_cursorIndexOfUserId)) {
                            _tmpUserId = null;
                        } else {
                            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                        }
                        final String _tmpCompanyId;
                        if (_cursor.isNull(_cursorIndexOfCompanyId)) {
                            _tmpCompanyId = null;
                        } else {
                            _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
                        }
                        final String _tmpBatchId;
                        if (_cursor.isNull(_cursorIndexOfBatchId)) {
                            _tmpBatchId = null;
                        } else {
                            _tmpBatchId = _cursor.getString(_cursorIndexOfBatchId);
                        }
                        final String _tmpBuildCode;
                        if (_cursor.isNull(_cursorIndexOfBuildCode)) {
                            _tmpBuildCode = null;
                        } else {
                            _tmpBuildCode = _cursor.getString(_cursorIndexOfBuildCode);
                        }
                        final String _tmpUnitCode;
                        if (_cursor.isNull(_cursorIndexOfUnitCode)) {
                            _tmpUnitCode = null;
                        } else {
                            _tmpUnitCode = _cursor.getString(_cursorIndexOfUnitCode);
                        }
                        final String _tmpRoomCode;
                        if (_cursor.isNull(_cursorIndexOfRoomCode)) {
                            _tmpRoomCode = null;
                        } else {
                            _tmpRoomCode = _cursor.getString(_cursorIndexOfRoomCode);
                        }
                        final int _tmpSubmitType;
                        _tmpSubmitType = _cursor.getInt(_cursorIndexOfSubmitType);
                        final String _tmpProblemId;
                        if (_cursor.isNull(_cursorIndexOfProblemId)) {
                            _tmpProblemId = null;
                        } else {
                            _tmpProblemId = _cursor.getString(_cursorIndexOfProblemId);
                        }
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfProblemPictures)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfProblemPictures);
                        }
                        final List<String> _tmpProblemPictures;
                        _tmpProblemPictures = stringConvert.json2List(_tmp);
                        final String _tmpProblemRequest;
                        if (_cursor.isNull(_cursorIndexOfProblemRequest)) {
                            _tmpProblemRequest = null;
                        } else {
                            _tmpProblemRequest = _cursor.getString(_cursorIndexOfProblemRequest);
                        }
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfProblemCopy)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfProblemCopy);
                        }
                        final UndertakeProblemResponse _tmpProblemCopy;
                        _tmpProblemCopy = problemConvert.json2Object(_tmp_1);
                        final UndertakeSubmitData _item;
                        // As in listByUser, id and problemRequestError are filled in after
                        // construction because the constructor does not take them.
                        _item = new UndertakeSubmitData(_tmpUserId,_tmpCompanyId,_tmpBatchId,_tmpBuildCode,_tmpUnitCode,_tmpRoomCode,_tmpSubmitType,_tmpProblemId,_tmpProblemPictures,_tmpProblemRequest,_tmpProblemCopy);
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final String _tmpProblemRequestError;
                        if (_cursor.isNull(_cursorIndexOfProblemRequestError)) {
                            _tmpProblemRequestError = null;
                        } else {
                            _tmpProblemRequestError = _cursor.getString(_cursorIndexOfProblemRequestError);
                        }
                        _item.setProblemRequestError(_tmpProblemRequestError);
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

    @Override
    public Object listByUserBatchRoom(String userId, String batchId, String roomCode,
            Continuation<? super List<UndertakeSubmitData>> $completion) {
        // Narrows to one user, batch and room. All three must be non-null to match anything,
        // because a NULL filter never compares equal.
        final String _sql = "select * from UndertakeSubmitData where (userId = ? and batchId = ? and roomCode = ?) order by id asc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        _argIndex = 2;
        if (batchId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, batchId);
        }
        // Slot 3 is roomCode; the numbering must track the placeholder order in the SQL above.
        _argIndex = 3;
        if (roomCode == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, roomCode);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<UndertakeSubmitData>>() {
            @Override
            public List<UndertakeSubmitData> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Same column lookup and mapping as the other list methods, ordered by
                    // ascending id.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfProblemRequestError = CursorUtil.getColumnIndexOrThrow(_cursor, "problemRequestError");
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
                    final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "batchId");
                    final int _cursorIndexOfBuildCode = CursorUtil.getColumnIndexOrThrow(_cursor, "buildCode");
                    final int _cursorIndexOfUnitCode = CursorUtil.getColumnIndexOrThrow(_cursor, "unitCode");
                    final int _cursorIndexOfRoomCode = CursorUtil.getColumnIndexOrThrow(_cursor, "roomCode");
                    final int _cursorIndexOfSubmitType = CursorUtil.getColumnIndexOrThrow(_cursor, "submitType");
                    final int _cursorIndexOfProblemId = CursorUtil.getColumnIndexOrThrow(_cursor, "problemId");
                    final int _cursorIndexOfProblemPictures = CursorUtil.getColumnIndexOrThrow(_cursor, "problemPictures");
                    final int _cursorIndexOfProblemRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "problemRequest");
                    final int _cursorIndexOfProblemCopy = CursorUtil.getColumnIndexOrThrow(_cursor, "problemCopy");
                    final List<UndertakeSubmitData> _result = new ArrayList<UndertakeSubmitData>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _tmpUserId;
                        if (_cursor.isNull(_cursorIndexOfUserId)) {
                            _tmpUserId = null;
                        } else {
                            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                        }
                        final String _tmpCompanyId;
                        if (_cursor.isNull(_cursorIndexOfCompanyId)) {
                            _tmpCompanyId = null;
                        } else {
                            _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
                        }
                        final String _tmpBatchId;
                        if (_cursor.isNull(_cursorIndexOfBatchId)) {
                            _tmpBatchId = null;
                        } else {
                            _tmpBatchId = _cursor.getString(_cursorIndexOfBatchId);
                        }
                        final String _tmpBuildCode;
                        if (_cursor.isNull(_cursorIndexOfBuildCode)) {
                            _tmpBuildCode = null;
                        } else {
                            _tmpBuildCode = _cursor.getString(_cursorIndexOfBuildCode);
                        }
                        final String _tmpUnitCode;
                        if (_cursor.isNull(_cursorIndexOfUnitCode)) {
                            _tmpUnitCode = null;
                        } else {
                            _tmpUnitCode = _cursor.getString(_cursorIndexOfUnitCode);
                        }
                        final String _tmpRoomCode;
                        if (_cursor.isNull(_cursorIndexOfRoomCode)) {
                            _tmpRoomCode = null;
                        } else {
                            _tmpRoomCode = _cursor.getString(_cursorIndexOfRoomCode);
                        }
                        final int _tmpSubmitType;
                        _tmpSubmitType = _cursor.getInt(_cursorIndexOfSubmitType);
                        final String _tmpProblemId;
                        if (_cursor.isNull(_cursorIndexOfProblemId)) {
                            _tmpProblemId = null;
                        } else {
                            _tmpProblemId = _cursor.getString(_cursorIndexOfProblemId);
                        }
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfProblemPictures)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfProblemPictures);
                        }
                        final List<String> _tmpProblemPictures;
                        _tmpProblemPictures = stringConvert.json2List(_tmp);
                        final String _tmpProblemRequest;
                        if (_cursor.isNull(_cursorIndexOfProblemRequest)) {
                            _tmpProblemRequest = null;
                        } else {
                            _tmpProblemRequest = _cursor.getString(_cursorIndexOfProblemRequest);
                        }
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfProblemCopy)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfProblemCopy);
                        }
                        final UndertakeProblemResponse _tmpProblemCopy;
                        _tmpProblemCopy = problemConvert.json2Object(_tmp_1);
                        final UndertakeSubmitData _item;
                        // Objects are built the same way as in the other list methods: constructor
                        // first, then setId and setProblemRequestError.
                        _item = new UndertakeSubmitData(_tmpUserId,_tmpCompanyId,_tmpBatchId,_tmpBuildCode,_tmpUnitCode,_tmpRoomCode,_tmpSubmitType,_tmpProblemId,_tmpProblemPictures,_tmpProblemRequest,_tmpProblemCopy);
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final String _tmpProblemRequestError;
                        if (_cursor.isNull(_cursorIndexOfProblemRequestError)) {
                            _tmpProblemRequestError = null;
                        } else {
                            _tmpProblemRequestError = _cursor.getString(_cursorIndexOfProblemRequestError);
                        }
                        _item.setProblemRequestError(_tmpProblemRequestError);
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

    @Override
    public Object countByUserBatchRoomType(String userId, String batchId, String roomCode,
            int submitType, Continuation<? super Integer> $completion) {
        // Counts the matching rows without loading them. It adds submitType to the three filters
        // used by listByUserBatchRoom.
        final String _sql = "select count(*) from UndertakeSubmitData where (userId = ? and batchId = ? and roomCode = ? and submitType = ?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        _argIndex = 2;
        if (batchId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, batchId);
        }
        _argIndex = 3;
        if (roomCode == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, roomCode);
        }
        _argIndex = 4;
        // submitType is bound as a number and is never NULL, so only the three text filters can
        // cause the null-never-matches case.
        _statement.bindLong(_argIndex, submitType);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final Integer _result;
                    // count(*) always yields exactly one row, even when nothing matches; for
                    // example, an unknown roomCode gives one row holding 0, so the caller receives
                    // 0.
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            // getInt is safe here because a count is a small non-negative integer.
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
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

    @Override
    public Object countByUserBatchRoom(String userId, String batchId, String roomCode,
            Continuation<? super Integer> $completion) {
        // Same filters as countByUserBatchRoomType without submitType. For the same user, batch
        // and room, this total equals the sum of that method's results over every submitType
        // stored.
        final String _sql = "select count(*) from UndertakeSubmitData where (userId = ? and batchId = ? and roomCode = ?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        _argIndex = 2;
        if (batchId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, batchId);
        }
        _argIndex = 3;
        if (roomCode == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, roomCode);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // The single count row is read the same way as in countByUserBatchRoomType, and
                // the cursor and query are freed in finally.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final Integer _result;
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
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
}
