/*
 * Keeps offline-mode data in the OfflineModeBean table: a userId string plus a user profile, a
 * token and permission data, each converted to and from a JSON string by its codec. insert binds
 * the four text columns and the id. deleteAll empties the table through one shared DELETE
 * statement. getOfflineMode reads back at most one row and decodes the three JSON columns into
 * objects. Writes run inside explicit transactions through CoroutinesRoom.execute, while the read
 * runs outside one with a cancellation signal.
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

import app.codec.PermissionDataCodec;
import app.codec.TokenCodec;
import app.codec.UserProfileCodec;
import app.dao3.OfflineModeDao;

import cn.brireno.librarycommon.beans.permission.PermissionData;
import cn.brireno.librarycommon.beans.token.Token;
import cn.brireno.librarycommon.beans.user.UserProfile;
import cn.brireno.qc.net.data.OfflineModeBean;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class OfflineModeBeanDaoImpl implements OfflineModeDao {
    private final RoomDatabase database;

    /**
     * Prepares the five-column INSERT and is used only by insert.
     */
    private final EntityInsertionAdapter<OfflineModeBean> insertionAdapter;

    /**
     * The three codecs are created once per DAO and used in both directions: toJson when binding
     * an insert, fromJson when rebuilding a row.
     */
    private final PermissionDataCodec permissionDataConverter = new PermissionDataCodec();

    private final TokenCodec tokenConverter = new TokenCodec();

    private final UserProfileCodec userProfileConverter = new UserProfileCodec();

    /**
     * A prepared statement shared across deleteAll calls; each call must acquire it and later
     * release it so that the next call can reuse it.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    public OfflineModeBeanDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<OfflineModeBean>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, letting SQLite assign the key when id
                // is an integer primary key; a nonzero id such as 7 is inserted as 7.
                return "INSERT OR ABORT INTO `OfflineModeBean` (`userId`,`user`,`token`,`permissionData`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, OfflineModeBean entity) {
                if (entity.getUserId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, entity.getUserId());
                }
                final String _tmp;
                // The profile is stored as the codec's JSON text, and a null result from toJson is
                // bound as NULL; the token and permission data follow the same path at parameters
                // 3 and 4.
                _tmp = userProfileConverter.toJson(entity.getUser());
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmp);
                }
                final String _tmp_1;
                _tmp_1 = tokenConverter.toJson(entity.getToken());
                if (_tmp_1 == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp_1);
                }
                final String _tmp_2;
                _tmp_2 = permissionDataConverter.toJson(entity.getPermissionData());
                if (_tmp_2 == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp_2);
                }
                // The id goes last, into the nullif placeholder, matching the column list above.
                stmt.bindLong(5, entity.getId());
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM OfflineModeBean";
                return query;
            }
        };
    }

    /**
     * No converters are listed here; the codecs are held as fields and called directly in bind and
     * in the read.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Acquired before the transaction and released only in finally, after
                // endTransaction, so the statement goes back to the shared pool even when the
                // delete throws.
                final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
                database.beginTransaction();
                try {
                    // Removes every row and ignores the affected-row count; on an already empty
                    // table this commits with nothing deleted.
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

    @Override
    public Object insert(final OfflineModeBean obj,
                         Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    // Writes one row in its own transaction; a constraint failure under OR ABORT
                    // throws, and the transaction then rolls back.
                    insertionAdapter.insert(obj);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object getOfflineMode(Continuation<? super OfflineModeBean> $completion) {
        // LIMIT 1 with no ORDER BY returns a single row, and which row that is is not fixed when
        // the table holds several.
        final String _sql = "SELECT * FROM OfflineModeBean LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal,
                new Callable<OfflineModeBean>() {
                    @Override
                    public OfflineModeBean call() throws Exception {
                        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                        try {
                            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                            final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
                            final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
                            final int _cursorIndexOfPermissionData = CursorUtil.getColumnIndexOrThrow(_cursor, "permissionData");
                            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                            final OfflineModeBean _result;
                            // moveToFirst is false on an empty table, so the method returns null
                            // rather than an empty object.
                            if(_cursor.moveToFirst()) {
                                final String _tmpUserId;
                                if (_cursor.isNull(_cursorIndexOfUserId)) {
                                    _tmpUserId = null;
                                } else {
                                    _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                                }
                                final UserProfile _tmpUser;
                                final String _tmp;
                                if (_cursor.isNull(_cursorIndexOfUser)) {
                                    _tmp = null;
                                } else {
                                    _tmp = _cursor.getString(_cursorIndexOfUser);
                                }
                                // A NULL user column reaches fromJson as null; what that yields
                                // depends on the codec, and the token and permission columns below
                                // work the same way.
                                _tmpUser = userProfileConverter.fromJson(_tmp);
                                final Token _tmpToken;
                                final String _tmp_1;
                                if (_cursor.isNull(_cursorIndexOfToken)) {
                                    _tmp_1 = null;
                                } else {
                                    _tmp_1 = _cursor.getString(_cursorIndexOfToken);
                                }
                                _tmpToken = tokenConverter.fromJson(_tmp_1);
                                final PermissionData _tmpPermissionData;
                                final String _tmp_2;
                                if (_cursor.isNull(_cursorIndexOfPermissionData)) {
                                    _tmp_2 = null;
                                } else {
                                    _tmp_2 = _cursor.getString(_cursorIndexOfPermissionData);
                                }
                                _tmpPermissionData = permissionDataConverter.fromJson(_tmp_2);
                                final int _tmpId;
                                // id has no null check and is read as a plain int.
                                _tmpId = _cursor.getInt(_cursorIndexOfId);
                                _result = new OfflineModeBean(_tmpUserId,_tmpUser,_tmpToken,_tmpPermissionData,_tmpId);
                            } else {
                                _result = null;
                            }
                            return _result;
                        } finally {
                            // Cursor close and statement release run on every path, including when
                            // a codec throws while decoding.
                            _cursor.close();
                            _statement.release();
                        }
                    }
                }, $completion);
    }
}
