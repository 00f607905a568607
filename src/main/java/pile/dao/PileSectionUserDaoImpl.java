/*
 * Inserts, deletes and lists PileSectionUser rows through Room, each method handing a Callable to
 * CoroutinesRoom.execute so it runs as a suspending call. Inserts and deletes run inside an
 * explicit transaction, so a failure leaves the table as it was before that call. The lookup binds
 * stageCode before execution and maps every matching row. stageCode is the key both the delete and
 * the query filter on.
 */
package pile.dao;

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

import com.brireno.librarydb.bean.pile.PileSectionUser;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PileSectionUserDaoImpl implements PileSectionUserDao {
    private final RoomDatabase db;

    // Holds the INSERT for PileSectionUser and binds one user per row; only insertSectionUsers
    // uses it.
    private final EntityInsertionAdapter<PileSectionUser> insertionAdapter;

    // Reusable DELETE keyed by stageCode. acquire and release must pair around each use.
    private final SharedSQLiteStatement deleteAdapter;

    public PileSectionUserDaoImpl(final RoomDatabase db) {
        this.db = db;
        this.insertionAdapter = new EntityInsertionAdapter<PileSectionUser>(db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) passes an id of 0 to SQLite as NULL, while any other id, such as
                // 12, is inserted as given. OR ABORT throws on a conflict instead of overwriting.
                return "INSERT OR ABORT INTO `PileSectionUser` (`userId`,`realName`,`companyGuid`,`companyName`,`stageCode`,`id`) VALUES (?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PileSectionUser value) {
                // Placeholders 1 to 5 take the String fields in column-list order, each bound as
                // NULL when its getter returns null.
                if (value.getUserId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUserId());
                }
                if (value.getRealName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getRealName());
                }
                if (value.getCompanyGuid() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getCompanyGuid());
                }
                if (value.getCompanyName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getCompanyName());
                }
                if (value.getStageCode() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getStageCode());
                }
                // id is a primitive and always bound; the 0 case is handled by nullif in the SQL,
                // not here.
                stmt.bindLong(6, value.getId());
            }
        };
        this.deleteAdapter = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // Deletes every user of one stage. A null stageCode deletes nothing, because
                // stageCode = NULL is never true.
                final String _query = "Delete from PileSectionUser where stageCode =?";
                return _query;
            }
        };
    }

    // Returns an empty list because this class needs no converters from the database.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    // Inserts the whole list in one transaction, so a conflict on any user rolls back the users
    // already inserted by this call.
    @Override
    public Object insertSectionUsers(final List<PileSectionUser> users,
                                     Continuation<? super Unit> p1) {
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                db.beginTransaction();
                try {
                    insertionAdapter.insert(users);
                    // Success is marked only after every row is inserted; endTransaction then
                    // commits.
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        }, p1);
    }

    // Deletes by stageCode inside a transaction and returns Unit; the number of deleted rows is
    // dropped.
    @Override
    public Object deleteSectionUsers(String stageCode, Continuation<? super Unit> p1) {
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = deleteAdapter.acquire();
                int _argIndex = 1;
                if (stageCode == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, stageCode);
                }
                db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                    // The statement is released after endTransaction, whether the update succeeded
                    // or threw, so the next delete can reuse it.
                    deleteAdapter.release(_stmt);
                }
            }
        }, p1);
    }

    // Lists the users stored for one stage, returning an empty list when none match or when
    // stageCode is null.
    @Override
    public Object findSectionUsers(String stageCode, Continuation<? super List<PileSectionUser>> p1) {
        final String _sql = "SELECT * FROM PileSectionUser where stageCode =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (stageCode == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, stageCode);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<PileSectionUser>>() {
            @Override
            public List<PileSectionUser> call() throws Exception {
                // The cursor and the pooled query are both closed in finally, whatever the row
                // mapping does.
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    final int _cursorIndexOfRealName = CursorUtil.getColumnIndexOrThrow(_cursor, "realName");
                    final int _cursorIndexOfCompanyGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "companyGuid");
                    final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "companyName");
                    final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    // Sized from the row count; the loop below adds one user per row in cursor
                    // order.
                    final List<PileSectionUser> _result = new ArrayList<PileSectionUser>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final PileSectionUser _item;
                        final String _tmpUserId;
                        if (_cursor.isNull(_cursorIndexOfUserId)) {
                            _tmpUserId = null;
                        } else {
                            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                        }
                        final String _tmpRealName;
                        if (_cursor.isNull(_cursorIndexOfRealName)) {
                            _tmpRealName = null;
                        } else {
                            _tmpRealName = _cursor.getString(_cursorIndexOfRealName);
                        }
                        final String _tmpCompanyGuid;
                        if (_cursor.isNull(_cursorIndexOfCompanyGuid)) {
                            _tmpCompanyGuid = null;
                        } else {
                            _tmpCompanyGuid = _cursor.getString(_cursorIndexOfCompanyGuid);
                        }
                        final String _tmpCompanyName;
                        if (_cursor.isNull(_cursorIndexOfCompanyName)) {
                            _tmpCompanyName = null;
                        } else {
                            _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
                        }
                        final String _tmpStageCode;
                        if (_cursor.isNull(_cursorIndexOfStageCode)) {
                            _tmpStageCode = null;
                        } else {
                            _tmpStageCode = _cursor.getString(_cursorIndexOfStageCode);
                        }
                        final int _tmpId;
                        // id is read without a null check, and Android's cursor returns 0 for a
                        // NULL cell.
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _item = new PileSectionUser(_tmpUserId, _tmpRealName, _tmpCompanyGuid, _tmpCompanyName, _tmpStageCode, _tmpId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, p1);
    }
}
