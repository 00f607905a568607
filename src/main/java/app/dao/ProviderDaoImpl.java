/*
 * Stores, looks up and deletes ProviderBean rows through Room. The class offers a list insert, an
 * exact lookup by providerGuid and bitchId, a second lookup that also filters providerName by
 * substring, and deletion by bitchId and category. The writes run inside explicit transactions.
 * The reads run outside one, with a cancellation signal, and map only the first matching row,
 * returning null when none match. The insert adapter and the delete statement are built once in
 * the constructor and shared by every call on an instance.
 */
package app.dao;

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

import com.brireno.librarydb.bean.batches.ProviderBean;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ProviderDaoImpl implements ProviderApi {

    private final RoomDatabase __db;

    private final EntityInsertionAdapter<ProviderBean> __insertionAdapterOfProviderBean;

    private final SharedSQLiteStatement __preparedStmtOfDeleteByBitchIdAndCategory;

    public ProviderDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // The last placeholder, `id`, is wrapped in nullif(?, 0), so a bean whose id is 0 inserts
        // NULL for id. A nonzero id is inserted as given, and a duplicate id then makes INSERT OR
        // ABORT throw.
        this.__insertionAdapterOfProviderBean = new EntityInsertionAdapter<ProviderBean>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `ProviderBean` (`providerGuid`,`providerName`,`bitchId`,`category`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ProviderBean value) {
                if (value.getProviderGuid() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getProviderGuid());
                }
                if (value.getProviderName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getProviderName());
                }
                if (value.getBitchId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getBitchId());
                }
                if (value.getCategory() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getCategory());
                }
                // id is a primitive, so it is bound as a long without a null check. It must stay
                // at index 5 to line up with the nullif placeholder.
                stmt.bindLong(5, value.getId());
            }
        };
        new EntityDeletionOrUpdateAdapter<ProviderBean>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `ProviderBean` SET `providerGuid` = ?,`providerName` = ?,`bitchId` = ?,`category` = ?,`id` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ProviderBean value) {
                if (value.getProviderGuid() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getProviderGuid());
                }
                if (value.getProviderName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getProviderName());
                }
                if (value.getBitchId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getBitchId());
                }
                if (value.getCategory() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getCategory());
                }
                stmt.bindLong(5, value.getId());
                stmt.bindLong(6, value.getId());
            }
        };
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from ProviderBean";
                return _query;
            }
        };
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from ProviderBean where bitchId = ?";
                return _query;
            }
        };
        // The delete used by deleteProviders. Placeholder 1 is bitchId and placeholder 2 is
        // category.
        this.__preparedStmtOfDeleteByBitchIdAndCategory = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from ProviderBean where bitchId = ? and category=?";
                return _query;
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object saveProviders(final List<ProviderBean> providers, Continuation<? super Unit> continuation) {
        // The whole list is inserted inside one transaction. A conflict on any row throws out of
        // insert, setTransactionSuccessful is skipped, and every row from the call is rolled back.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfProviderBean.insert(providers);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object getProvider(final String providerGuid, final String bitchId,
                                      Continuation<? super ProviderBean> continuation) {
        // Both columns must match exactly. A null argument binds NULL, which `=` never matches, so
        // the call then returns null.
        final String _sql = "select * from ProviderBean where providerGuid =? and bitchId =?";
        // The statement is acquired from Room's pool with 2 argument slots. The callable's finally
        // block releases it once the cursor has been read.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (providerGuid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, providerGuid);
        }
        _argIndex = 2;
        if (bitchId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, bitchId);
        }
        // The signal ties the query to the coroutine, so cancelling the caller stops the SQLite
        // read.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ProviderBean>() {
            public ProviderBean call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfProviderGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "providerGuid");
                    final int _cursorIndexOfProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "providerName");
                    final int _cursorIndexOfBitchId = CursorUtil.getColumnIndexOrThrow(_cursor, "bitchId");
                    final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final ProviderBean _result;
                    // Only the first matching row becomes a bean. If the pair matches several
                    // rows, which one comes first is left to SQLite, because the query has no
                    // ORDER BY.
                    if (_cursor.moveToFirst()) {
                        final String _tmpProviderGuid;
                        if (_cursor.isNull(_cursorIndexOfProviderGuid)) {
                            _tmpProviderGuid = null;
                        } else {
                            _tmpProviderGuid = _cursor.getString(_cursorIndexOfProviderGuid);
                        }
                        final String _tmpProviderName;
                        if (_cursor.isNull(_cursorIndexOfProviderName)) {
                            _tmpProviderName = null;
                        } else {
                            _tmpProviderName = _cursor.getString(_cursorIndexOfProviderName);
                        }
                        final String _tmpBitchId;
                        if (_cursor.isNull(_cursorIndexOfBitchId)) {
                            _tmpBitchId = null;
                        } else {
                            _tmpBitchId = _cursor.getString(_cursorIndexOfBitchId);
                        }
                        final String _tmpCategory;
                        if (_cursor.isNull(_cursorIndexOfCategory)) {
                            _tmpCategory = null;
                        } else {
                            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                        }
                        final int _tmpId;
                        // id is read with getInt, not getLong, and is passed as the last
                        // constructor argument, after the four string columns.
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _result = new ProviderBean(_tmpProviderGuid, _tmpProviderName, _tmpBitchId, _tmpCategory, _tmpId);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object findProvider(final String providerGuid, final String bitchId,
                                          final String name, Continuation<? super ProviderBean> continuation) {
        // The pattern is built in SQL as '%' || name || '%', so it matches names that contain the
        // argument anywhere. For example, "ab" matches "cabd". A % or _ inside the argument acts
        // as a LIKE wildcard. SQLite's LIKE ignores case for ASCII letters by default. A null name
        // makes the whole pattern NULL, so no row matches.
        final String _sql = "select * from ProviderBean where providerGuid =? and bitchId =? and providerName Like '%' || ? || '%' ";
        // Three slots match the three placeholders: guid is 1, bitchId is 2 and name is 3.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (providerGuid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, providerGuid);
        }
        _argIndex = 2;
        if (bitchId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, bitchId);
        }
        _argIndex = 3;
        if (name == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, name);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ProviderBean>() {
            public ProviderBean call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfProviderGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "providerGuid");
                    final int _cursorIndexOfProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "providerName");
                    final int _cursorIndexOfBitchId = CursorUtil.getColumnIndexOrThrow(_cursor, "bitchId");
                    final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final ProviderBean _result;
                    // As in getProvider, the first matching row is mapped, and an empty cursor
                    // yields null.
                    if (_cursor.moveToFirst()) {
                        final String _tmpProviderGuid;
                        if (_cursor.isNull(_cursorIndexOfProviderGuid)) {
                            _tmpProviderGuid = null;
                        } else {
                            _tmpProviderGuid = _cursor.getString(_cursorIndexOfProviderGuid);
                        }
                        final String _tmpProviderName;
                        if (_cursor.isNull(_cursorIndexOfProviderName)) {
                            _tmpProviderName = null;
                        } else {
                            _tmpProviderName = _cursor.getString(_cursorIndexOfProviderName);
                        }
                        final String _tmpBitchId;
                        if (_cursor.isNull(_cursorIndexOfBitchId)) {
                            _tmpBitchId = null;
                        } else {
                            _tmpBitchId = _cursor.getString(_cursorIndexOfBitchId);
                        }
                        final String _tmpCategory;
                        if (_cursor.isNull(_cursorIndexOfCategory)) {
                            _tmpCategory = null;
                        } else {
                            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                        }
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _result = new ProviderBean(_tmpProviderGuid, _tmpProviderName, _tmpBitchId, _tmpCategory, _tmpId);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The cursor is closed and the query released on every path, including when a
                    // column lookup throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteProviders(final String bitchId, final String category,
                                             Continuation<? super Unit> continuation) {
        // The delete runs in its own transaction after both arguments are bound. A null argument
        // binds NULL and so deletes nothing, because `= NULL` is never true.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByBitchIdAndCategory.acquire();
                if (bitchId == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, bitchId);
                }
                if (category == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindString(2, category);
                }
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    // The release follows endTransaction in the finally block, so the shared
                    // statement is always returned.
                    __preparedStmtOfDeleteByBitchIdAndCategory.release(_stmt);
                }
            }
        }, continuation);
    }
}
