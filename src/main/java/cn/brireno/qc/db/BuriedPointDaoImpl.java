/*
 * Stores BuriedPoint records in the Room table of the same name and reads them back, wrapping each
 * Kotlin suspend call in a Callable run by CoroutinesRoom.execute. Writes go through two adapters
 * built once in the constructor. The insertion adapter binds all eight columns of one record,
 * while the deletion adapter binds only pointId, so rows are matched for deletion by that column
 * alone. Each write opens an explicit transaction that commits only if every statement succeeds.
 * getAll runs outside a transaction and maps every cursor row back into a new BuriedPoint in
 * column order.
 */
package cn.brireno.qc.db;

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

import app.dao3.BuriedPointDao;

import cn.brireno.qc.net.data.request.BuriedPoint;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * All state is fixed in the constructor and never reassigned: the database and the two adapters.
 */
public final class BuriedPointDaoImpl implements BuriedPointDao {
    /**
     * Every statement and query in this class runs against this database, and it also supplies the
     * begin, mark-successful and end calls that each write uses.
     */
    private final RoomDatabase database;

    /**
     * Built once and reused by insert; it prepares the INSERT text from createQuery and fills that
     * statement through bind for each entity it is given.
     */
    private final EntityInsertionAdapter<BuriedPoint> insertionAdapter;

    /**
     * Used only by deleteAll; its bind supplies the single pointId parameter of the DELETE
     * statement.
     */
    private final EntityDeletionOrUpdateAdapter<BuriedPoint> deletionAdapter;

    /**
     * Wires both adapters to the same database whose transactions the methods below open, so
     * adapter statements run inside those transactions.
     */
    public BuriedPointDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<BuriedPoint>(database) {
            @Override
            public String createQuery() {
                // The column list fixes the parameter order that bind must follow: pointId is
                // parameter 1 and createUser is parameter 8. Under OR ABORT, a row that breaks a
                // table constraint makes the insert throw, and the enclosing transaction is then
                // rolled back.
                return "INSERT OR ABORT INTO `BuriedPoint` (`pointId`,`handleType`,`handleTime`,`source`,`creator`,`creatorId`,`phone`,`createUser`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BuriedPoint entity) {
                // pointId is a primitive long, so it is bound directly with no null case; unlike a
                // nullif(?, 0) key, a value of 0 is stored as 0.
                stmt.bindLong(1, entity.getPointId());
                // Each nullable text field is bound as SQL NULL when absent, because bindString
                // does not accept null; the same pattern repeats for parameters 2 through 8.
                if (entity.getHandleType() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, entity.getHandleType());
                }
                if (entity.getHandleTime() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, entity.getHandleTime());
                }
                if (entity.getSource() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, entity.getSource());
                }
                if (entity.getCreator() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, entity.getCreator());
                }
                if (entity.getCreatorId() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, entity.getCreatorId());
                }
                if (entity.getPhone() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, entity.getPhone());
                }
                if (entity.getCreateUser() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, entity.getCreateUser());
                }
            }
        };
        // The deletion adapter's bind needs only the key, so any BuriedPoint carrying the right
        // pointId will remove the stored row.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<BuriedPoint>(database) {
            @Override
            public String createQuery() {
                // Only pointId identifies the row, so every stored row with that pointId is
                // removed, whatever its other columns hold.
                return "DELETE FROM `BuriedPoint` WHERE `pointId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BuriedPoint entity) {
                stmt.bindLong(1, entity.getPointId());
            }
        };
        // Created but never kept or used
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM BuriedPoint";
                return query;
            }
        };
    }

    /**
     * An empty list means no type converters are needed for this DAO, since every column maps to a
     * long or a String.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    // Removes the given points from the table
    @Override
    public Object deleteAll(final List<BuriedPoint> userProfile,
                            Continuation<? super Unit> continuation) {
        // The true flag makes CoroutinesRoom run the block on the database's transaction executor;
        // the Callable still opens its own transaction.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    // handleMultiple runs the DELETE once per list element. An empty list deletes
                    // nothing but still commits. A failure partway through leaves
                    // setTransactionSuccessful unreached, so the deletes already made are rolled
                    // back.
                    deletionAdapter.handleMultiple(userProfile);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // Runs on every path: it commits after setTransactionSuccessful and rolls back
                    // otherwise.
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object insert(final BuriedPoint obj, Continuation<? super Unit> continuation) {
        // Same transaction pattern as deleteAll, but for a single entity.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    // One row is written; if the insert throws, the transaction ends without being
                    // marked successful and nothing is stored.
                    insertionAdapter.insert(obj);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object getAll(Continuation<? super List<BuriedPoint>> continuation) {
        // The query is acquired before the coroutine starts and released in the finally block
        // below, only after the cursor is closed.
        final String _sql = "SELECT * FROM BuriedPoint";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Passed to CoroutinesRoom.execute so that cancelling the calling coroutine can cancel the
        // read.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // The false flag means no transaction, so the read sees whatever rows are committed when
        // it runs.
        return CoroutinesRoom.execute(database, false, _cancellationSignal,
                new Callable<List<BuriedPoint>>() {
                    @Override
                    public List<BuriedPoint> call() throws Exception {
                        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                        try {
                            // Column positions are looked up by name once, before the loop; a
                            // missing column throws here rather than letting rows be misread.
                            final int _cursorIndexOfPointId = CursorUtil.getColumnIndexOrThrow(_cursor, "pointId");
                            final int _cursorIndexOfHandleType = CursorUtil.getColumnIndexOrThrow(_cursor, "handleType");
                            final int _cursorIndexOfHandleTime = CursorUtil.getColumnIndexOrThrow(_cursor, "handleTime");
                            final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
                            final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
                            final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorId");
                            final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
                            final int _cursorIndexOfCreateUser = CursorUtil.getColumnIndexOrThrow(_cursor, "createUser");
                            // Sized from the row count so the list does not grow while filling; an
                            // empty table yields an empty list, not null.
                            final List<BuriedPoint> _result = new ArrayList<BuriedPoint>(_cursor.getCount());
                            while(_cursor.moveToNext()) {
                                final BuriedPoint _item;
                                final long _tmpPointId;
                                // No isNull check here, because the entity's pointId is a
                                // primitive long.
                                _tmpPointId = _cursor.getLong(_cursorIndexOfPointId);
                                final String _tmpHandleType;
                                // isNull is checked before getString so that a stored NULL reaches
                                // the entity as null; the same check repeats for each text column
                                // below.
                                if (_cursor.isNull(_cursorIndexOfHandleType)) {
                                    _tmpHandleType = null;
                                } else {
                                    _tmpHandleType = _cursor.getString(_cursorIndexOfHandleType);
                                }
                                final String _tmpHandleTime;
                                if (_cursor.isNull(_cursorIndexOfHandleTime)) {
                                    _tmpHandleTime = null;
                                } else {
                                    _tmpHandleTime = _cursor.getString(_cursorIndexOfHandleTime);
                                }
                                final String _tmpSource;
                                if (_cursor.isNull(_cursorIndexOfSource)) {
                                    _tmpSource = null;
                                } else {
                                    _tmpSource = _cursor.getString(_cursorIndexOfSource);
                                }
                                final String _tmpCreator;
                                if (_cursor.isNull(_cursorIndexOfCreator)) {
                                    _tmpCreator = null;
                                } else {
                                    _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
                                }
                                final String _tmpCreatorId;
                                if (_cursor.isNull(_cursorIndexOfCreatorId)) {
                                    _tmpCreatorId = null;
                                } else {
                                    _tmpCreatorId = _cursor.getString(_cursorIndexOfCreatorId);
                                }
                                final String _tmpPhone;
                                if (_cursor.isNull(_cursorIndexOfPhone)) {
                                    _tmpPhone = null;
                                } else {
                                    _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
                                }
                                final String _tmpCreateUser;
                                if (_cursor.isNull(_cursorIndexOfCreateUser)) {
                                    _tmpCreateUser = null;
                                } else {
                                    _tmpCreateUser = _cursor.getString(_cursorIndexOfCreateUser);
                                }
                                // Arguments follow the column order of the INSERT, with pointId
                                // first and createUser last.
                                _item = new BuriedPoint(_tmpPointId,_tmpHandleType,_tmpHandleTime,_tmpSource,_tmpCreator,_tmpCreatorId,_tmpPhone,_tmpCreateUser);
                                _result.add(_item);
                            }
                            return _result;
                        } finally {
                            // The cursor is closed before the statement is released, and both
                            // steps run even if reading a column throws.
                            _cursor.close();
                            _statement.release();
                        }
                    }
                }, continuation);
    }
}
