/*
 * Keeps PileType rows in SQLite through Room. It can clear the whole table, insert a batch, fetch
 * one type by id, or list the types whose parentId equals a given value. Each method hands a
 * Callable to CoroutinesRoom.execute so it runs as a suspending call finished through the
 * Continuation. The two writes wrap their statement in an explicit transaction, and the two reads
 * resolve columns by name and map rows the same way. The insert adapter and the delete-all
 * statement are created once per instance and reused on every call.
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

import com.brireno.librarydb.bean.pile.PileType;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PileTypeDaoImpl implements PileTypeDao {
    // Database that supplies transactions, executors and the compiled statements for every method
    // below.
    private final RoomDatabase db;

    // Used only by insertTypes; binds one PileType per row.
    private final EntityInsertionAdapter<PileType> insertionAdapter;

    // Reusable DELETE with no WHERE clause and no arguments.
    private final SharedSQLiteStatement deleteAdapter;

    public PileTypeDaoImpl(final RoomDatabase db) {
        this.db = db;
        this.insertionAdapter = new EntityInsertionAdapter<PileType>(db) {
            @Override
            public String createQuery() {
                // No nullif is applied here, so every value, including id, is inserted exactly as
                // bound. OR ABORT throws on a key conflict instead of replacing the row.
                return "INSERT OR ABORT INTO `PileType` (`id`,`createDate`,`isLast`,`name`,`parentId`,`guide`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PileType value) {
                // Placeholders follow the column list order; a null id, name, parentId or guide is
                // bound as NULL.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                // createDate and isLast are primitives bound without a null branch. isLast is
                // written as a number and read back with getInt.
                stmt.bindLong(2, value.getCreateDate());
                stmt.bindLong(3, value.isLast());
                if (value.getName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getName());
                }
                if (value.getParentId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getParentId());
                }
                if (value.getGuide() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getGuide());
                }
            }
        };
        this.deleteAdapter = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // With no WHERE clause, every PileType row is removed.
                final String _query = "Delete from PileType ";
                return _query;
            }
        };
    }

    // Returns an empty list because this class needs no converters from the database.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    // Clears the table inside a transaction; if the delete throws, endTransaction rolls back and
    // the rows stay. The statement has no placeholders, so nothing is bound between acquire and
    // execute.
    @Override
    public Object deleteAllTypes(Continuation<? super Unit> p1) {
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = deleteAdapter.acquire();
                db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                    // Released after endTransaction so the shared statement is free again even
                    // when the delete failed.
                    deleteAdapter.release(_stmt);
                }
            }
        }, p1);
    }

    // Inserts the list in one transaction, so a conflict on any row rolls back the rows this call
    // already inserted. Calling deleteAllTypes first removes rows that a repeated id would
    // otherwise conflict with.
    @Override
    public Object insertTypes(List<PileType> types, Continuation<? super Unit> p1) {
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                db.beginTransaction();
                try {
                    insertionAdapter.insert(types);
                    // Without this mark, endTransaction would roll back the whole batch even
                    // though every insert succeeded.
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        }, p1);
    }

    // Returns the first PileType whose id matches, or null when none does. A null id binds NULL,
    // and id=NULL is never true, so that case also returns null.
    @Override
    public Object findType(String id, Continuation<? super PileType> p1) {
        final String _sql = "SELECT * FROM PileType where id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<PileType>() {
            @Override
            public PileType call() throws Exception {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    // Column indexes are resolved by name before reading; a missing column throws
                    // IllegalArgumentException.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createDate");
                    final int _cursorIndexOfIsLast = CursorUtil.getColumnIndexOrThrow(_cursor, "isLast");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
                    final int _cursorIndexOfGuide = CursorUtil.getColumnIndexOrThrow(_cursor, "guide");
                    final PileType _result;
                    // An empty cursor fails moveToFirst, and that leads to the null result.
                    if (_cursor.moveToFirst()) {
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final long _tmpCreateDate;
                        // Primitive columns are read without null checks, so a NULL createDate or
                        // isLast comes back as 0.
                        _tmpCreateDate = _cursor.getLong(_cursorIndexOfCreateDate);
                        final int _tmpIsLast;
                        _tmpIsLast = _cursor.getInt(_cursorIndexOfIsLast);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpParentId;
                        if (_cursor.isNull(_cursorIndexOfParentId)) {
                            _tmpParentId = null;
                        } else {
                            _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
                        }
                        final String _tmpGuide;
                        if (_cursor.isNull(_cursorIndexOfGuide)) {
                            _tmpGuide = null;
                        } else {
                            _tmpGuide = _cursor.getString(_cursorIndexOfGuide);
                        }
                        // The call is positional: the order must stay id, createDate, isLast,
                        // name, parentId, guide, matching the constructor.
                        _result = new PileType(_tmpId, _tmpCreateDate, _tmpIsLast, _tmpName, _tmpParentId, _tmpGuide);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, p1);
    }

    // Returns every type whose parentId equals the argument, one level only, with no walk into
    // deeper rows. Rows whose parentId is NULL cannot be listed this way, since parentId=NULL is
    // never true.
    @Override
    public Object findTypes(String parentId, Continuation<? super List<PileType>> p1) {
        final String _sql = "SELECT * FROM PileType where parentId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (parentId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, parentId);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<PileType>>() {
            @Override
            public List<PileType> call() throws Exception {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createDate");
                    final int _cursorIndexOfIsLast = CursorUtil.getColumnIndexOrThrow(_cursor, "isLast");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
                    final int _cursorIndexOfGuide = CursorUtil.getColumnIndexOrThrow(_cursor, "guide");
                    // Sized from the row count; no match gives an empty list rather than null.
                    final List<PileType> _result = new ArrayList<PileType>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final PileType _item;
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final long _tmpCreateDate;
                        _tmpCreateDate = _cursor.getLong(_cursorIndexOfCreateDate);
                        final int _tmpIsLast;
                        _tmpIsLast = _cursor.getInt(_cursorIndexOfIsLast);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpParentId;
                        if (_cursor.isNull(_cursorIndexOfParentId)) {
                            _tmpParentId = null;
                        } else {
                            _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
                        }
                        final String _tmpGuide;
                        if (_cursor.isNull(_cursorIndexOfGuide)) {
                            _tmpGuide = null;
                        } else {
                            _tmpGuide = _cursor.getString(_cursorIndexOfGuide);
                        }
                        // Same positional mapping as findType, so a column change must be made in
                        // both readers and in bind.
                        _item = new PileType(_tmpId, _tmpCreateDate, _tmpIsLast, _tmpName, _tmpParentId, _tmpGuide);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closed and released in finally, so neither the cursor nor the pooled query
                    // leaks when a row fails to map.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, p1);
    }
}
