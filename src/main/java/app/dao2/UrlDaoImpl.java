/*
 * Stores and reads UrlBean rows in the Url table of a Room database, each row holding a code, a
 * url, a fileName and a numeric id. Write methods run their statement inside a database
 * transaction on Room's coroutine executor. Read methods bind one string argument, run a query
 * that can be cancelled along with the calling coroutine, and map each cursor row back into a
 * UrlBean. Reusable write statements are built once in the constructor and must be acquired and
 * released around every use; read queries are acquired per call and released when their cursor is
 * closed.
 */
package app.dao2;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;

import com.brireno.librarydb.bean.building.UrlBean;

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
 * Every method that returns Object is a Kotlin suspend function seen from Java: the Continuation
 * argument receives the result, and the returned Object is either that result or the
 * coroutine-suspended marker.
 */
public final class UrlDaoImpl implements UrlDao {
    /**
     * Database that every statement and transaction below runs against; all adapters are bound to
     * it in the constructor.
     */
    private final RoomDatabase __db;

    /**
     * Inserts rows through a statement reused across calls; only replaceUrls uses it.
     */
    private final EntityInsertionAdapter<UrlBean> __insertionAdapterOfUrlBean;

    /**
     * Deletes rows matched by their id alone; the other bean fields play no part.
     */
    private final EntityDeletionOrUpdateAdapter<UrlBean> __deletionAdapterOfUrlBean;

    /**
     * Both shared statements are acquired per call and must be released afterwards so the next
     * call can reuse the compiled statement.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByCode;

    private final SharedSQLiteStatement __preparedStmtOfUpdateFileName;

    public UrlDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUrlBean = new EntityInsertionAdapter<UrlBean>(__db) {
            @Override
            public String createQuery() {
                // Columns are bound in this order, so bind must use indexes 1 to 4 to match.
                // nullif turns an id of 0 into NULL, so a bean whose id is still 0 is inserted
                // without an explicit id. OR ABORT makes a conflicting row throw instead of
                // replacing or skipping it.
                return "INSERT OR ABORT INTO `Url` (`code`,`url`,`fileName`,`id`) VALUES (?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UrlBean value) {
                // Each nullable string is bound as SQL NULL rather than passed to bindString.
                if (value.getCode() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getCode());
                }
                if (value.getUrl() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUrl());
                }
                if (value.getFileName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getFileName());
                }
                stmt.bindLong(4, value.getId());
            }
        };
        this.__deletionAdapterOfUrlBean = new EntityDeletionOrUpdateAdapter<UrlBean>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `Url` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UrlBean value) {
                stmt.bindLong(1, value.getId());
            }
        };
        this.__preparedStmtOfDeleteByCode = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // code = ? is never true when code is bound as NULL, because comparing with NULL
                // is never true in SQL, so deleteUrls with a null code removes nothing.
                return "delete from Url where code =?";
            }
        };
        this.__preparedStmtOfUpdateFileName = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Sets fileName on every row with this exact url, which may be several rows; a
                // NULL url matches no rows.
                return "update Url set fileName=? where url=?";
            }
        };
    }

    @Override
    public Object replaceUrls(final List<UrlBean> urls,
            Continuation<? super Unit> arg1) {
        // The true flag runs the callable on Room's transaction executor. If insert throws, for
        // example on an ABORT conflict, setTransactionSuccessful is skipped and endTransaction
        // rolls back every row of the list.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfUrlBean.insert(urls);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, arg1);
    }

    @Override
    public Object updateUrl(final String fileName, final String url,
            Continuation<? super Unit> arg2) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The statement is taken before the transaction and released only in finally,
                // after endTransaction, so it goes back for reuse even when the update throws.
                final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFileName.acquire();
                int _argIndex = 1;
                if (fileName == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, fileName);
                }
                _argIndex = 2;
                if (url == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, url);
                }
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfUpdateFileName.release(_stmt);
                }
            }
        }, arg2);
    }

    /**
     * Removes the row of each bean in the list by its id, all in one transaction; a bean whose id
     * has no row affects nothing and raises no error.
     */
    @Override
    public Object saveUrls(final ArrayList<UrlBean> urls,
            Continuation<? super Unit> arg1) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __deletionAdapterOfUrlBean.handleMultiple(urls);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, arg1);
    }

    /**
     * Removes every row whose code equals the argument, in one transaction.
     */
    @Override
    public Object deleteUrls(final String code, Continuation<? super Unit> arg1) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCode.acquire();
                int _argIndex = 1;
                if (code == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, code);
                }
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteByCode.release(_stmt);
                }
            }
        }, arg1);
    }

    /**
     * Returns all rows with the given code in whatever order the database yields them, or an empty
     * list when none match; a null code always gives an empty list.
     */
    @Override
    public Object queryUrlsByUnit(String code,
            Continuation<? super List<UrlBean>> arg1) {
        final String _sql = "select * from Url where code=?";
        // The query object comes from a shared pool. It is acquired outside the callable and
        // released in the callable's finally block, so it must not be used after the read
        // completes.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (code == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, code);
        }
        // The signal is handed to the read so that cancelling the calling coroutine can stop the
        // query; false means no transaction is opened for this read.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<UrlBean>>() {
            @Override
            public List<UrlBean> call() throws Exception {
                // false tells DBUtil to hand back the cursor without copying it first.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are looked up once by name before the loop; a missing
                    // column throws IllegalArgumentException.
                    final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
                    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                    final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    // Sized to the row count so the list does not grow while filling.
                    final List<UrlBean> _result = new ArrayList<UrlBean>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final UrlBean _item;
                        final String _tmpCode;
                        // isNull is checked first so that a SQL NULL becomes a Java null.
                        if (_cursor.isNull(_cursorIndexOfCode)) {
                            _tmpCode = null;
                        } else {
                            _tmpCode = _cursor.getString(_cursorIndexOfCode);
                        }
                        final String _tmpUrl;
                        if (_cursor.isNull(_cursorIndexOfUrl)) {
                            _tmpUrl = null;
                        } else {
                            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                        }
                        final String _tmpFileName;
                        if (_cursor.isNull(_cursorIndexOfFileName)) {
                            _tmpFileName = null;
                        } else {
                            _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                        }
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item = new UrlBean(_tmpCode,_tmpUrl,_tmpFileName,_tmpId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing the cursor and then releasing the query returns the pooled statement
                    // even if mapping a row throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, arg1);
    }

    /**
     * The name argument is matched against the url column; a null name matches no row and yields
     * null.
     */
    @Override
    public Object queryUrl(String name, Continuation<? super UrlBean> arg1) {
        final String _sql = "select * from Url where url=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (name == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, name);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<UrlBean>() {
            @Override
            public UrlBean call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
                    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                    final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final UrlBean _result;
                    // Only the first row is mapped. If several rows share the url the rest are
                    // ignored, and with no rows the result is null.
                    if(_cursor.moveToFirst()) {
                        final String _tmpCode;
                        if (_cursor.isNull(_cursorIndexOfCode)) {
                            _tmpCode = null;
                        } else {
                            _tmpCode = _cursor.getString(_cursorIndexOfCode);
                        }
                        final String _tmpUrl;
                        if (_cursor.isNull(_cursorIndexOfUrl)) {
                            _tmpUrl = null;
                        } else {
                            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                        }
                        final String _tmpFileName;
                        if (_cursor.isNull(_cursorIndexOfFileName)) {
                            _tmpFileName = null;
                        } else {
                            _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                        }
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _result = new UrlBean(_tmpCode,_tmpUrl,_tmpFileName,_tmpId);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, arg1);
    }

    /**
     * Returns rows with the given code whose fileName is still unset, meaning NULL or an empty
     * string. A row with fileName '' is returned, but once updateUrl gives it a non-empty fileName
     * it drops out of this list.
     */
    @Override
    public Object queryUrlList(String code,
            Continuation<? super List<UrlBean>> arg1) {
        final String _sql = "select * from Url where code=? and (fileName is null or fileName = '')";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (code == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, code);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<UrlBean>>() {
            @Override
            public List<UrlBean> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
                    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                    final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final List<UrlBean> _result = new ArrayList<UrlBean>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final UrlBean _item;
                        final String _tmpCode;
                        if (_cursor.isNull(_cursorIndexOfCode)) {
                            _tmpCode = null;
                        } else {
                            _tmpCode = _cursor.getString(_cursorIndexOfCode);
                        }
                        final String _tmpUrl;
                        if (_cursor.isNull(_cursorIndexOfUrl)) {
                            _tmpUrl = null;
                        } else {
                            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                        }
                        final String _tmpFileName;
                        if (_cursor.isNull(_cursorIndexOfFileName)) {
                            _tmpFileName = null;
                        } else {
                            _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                        }
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item = new UrlBean(_tmpCode,_tmpUrl,_tmpFileName,_tmpId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, arg1);
    }

    /**
     * No type converters are needed, since every column maps to a String or a long.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
