/*
 * Stores and reads PatrolTemplate rows in a Room database through suspend-style methods, each of
 * which hands a Callable and the caller's Continuation to CoroutinesRoom.execute. The two writes,
 * a bulk insert and a delete of every row, run inside an explicit transaction. The two reads bind
 * a pooled RoomSQLiteQuery, walk a cursor and rebuild each PatrolTemplate column by column. The
 * arithmetic and singleTemplates values live in text columns, converted to strings on insert and
 * back on read by the same converter instances, so both directions must agree on one format. The
 * adapter and shared delete statement are built once in the constructor and reused by every call.
 */
package app.patrol.dao;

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

import com.brireno.librarydb.bean.convert.ArithmeticConvert;
import com.brireno.librarydb.bean.convert.TemplateConvert;
import com.brireno.librarydb.bean.patrol.Arithmetic;
import com.brireno.librarydb.bean.patrol.PatrolSingleTemplate;
import com.brireno.librarydb.bean.patrol.PatrolTemplate;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class PatrolTemplateDaoImpl implements PatrolTemplateDao {
    private final RoomDatabase database;

    /**
     * Binds one PatrolTemplate per row into the six placeholders. Because the SQL uses INSERT OR
     * ABORT, a row that breaks a table constraint throws. Inside insertAll's transaction that
     * exception skips setTransactionSuccessful, so rows already inserted from the same list are
     * rolled back too.
     */
    private final EntityInsertionAdapter<PatrolTemplate> templateInsertion;

    /**
     * The converter instances are shared by the bind code and both read methods, so a value
     * written by objectToString is always read back by the matching stringToObject.
     */
    private final ArithmeticConvert arithmeticConverter = new ArithmeticConvert();

    private final TemplateConvert templateConverter = new TemplateConvert();

    /**
     * Compiled once and lent out through acquire and release, so repeated deleteAll calls reuse
     * one statement instead of preparing a new one each time.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    public PatrolTemplateDaoImpl(RoomDatabase database) {
        this.database = database;
        this.templateInsertion = new EntityInsertionAdapter<PatrolTemplate>(database) {
            @Override
            public String createQuery() {
                // The column order here fixes the bind indices below: id is 1, name 2, type 3,
                // enable 4, arithmetic 5 and singleTemplates 6.
                return "INSERT OR ABORT INTO `PatrolTemplate` (`id`,`name`,`type`,`enable`,`arithmetic`,`singleTemplates`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PatrolTemplate value) {
                // A null field must go through bindNull, because bindString is given only non-null
                // strings here; each nullable column follows the same pattern.
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
                if (value.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getName());
                }
                if (value.getType() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getType());
                }
                final int _tmp;
                // The boolean is stored as an integer, for example true becomes 1 and false
                // becomes 0. getEnabledTemplates filters on enable = 1, which matches exactly what
                // this writes for true.
                _tmp = value.getEnable() ? 1 : 0;
                statement.bindLong(4, _tmp);
                // The converter may return null, in which case SQL NULL is stored. On read, that
                // NULL column is passed back to stringToObject as null.
                final String _tmp_1 = arithmeticConverter.objectToString(value.getArithmetic());
                if (_tmp_1 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, _tmp_1);
                }
                final String _tmp_2 = templateConverter.objectToString(value.getSingleTemplates());
                if (_tmp_2 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp_2);
                }
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "Delete from PatrolTemplate ";
            }
        };
    }

    /**
     * Returns an empty list because this class creates both converters itself instead of expecting
     * them to be supplied from outside.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        // The true argument marks the work as transactional, so Room runs it on its transaction
        // executor. The Object return follows the Kotlin suspend convention: either the result or
        // a suspension marker.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The statement is acquired before the transaction begins and released in the
                // finally block, so it goes back to the shared slot even if the delete throws.
                final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
                database.beginTransaction();
                try {
                    // The count of deleted rows is discarded, so an empty table is not an error.
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // endTransaction commits only when setTransactionSuccessful was reached; after
                    // an exception it rolls back.
                    database.endTransaction();
                    deleteAllStatement.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object insertAll(final List<PatrolTemplate> templates,
                            Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // One transaction covers the whole list, so the batch is stored all or nothing. An
                // empty list simply commits with no rows written.
                database.beginTransaction();
                try {
                    templateInsertion.insert(templates);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object getEnabledTemplates(
            Continuation<? super List<PatrolTemplate>> continuation) {
        final String _sql = "SELECT * from PatrolTemplate where enable = 1 ";
        // Takes a pooled query with zero arguments; it must be released exactly once, which the
        // finally block below does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The signal is tied to the calling coroutine, so cancelling that coroutine can cancel
        // this query.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // The false argument means this read does not run in a transaction.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<PatrolTemplate>>() {
            @Override
            public List<PatrolTemplate> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Column indices are looked up by name once, before the loop.
                    // getColumnIndexOrThrow throws if the table lacks a column, so a schema
                    // mismatch fails here rather than inside the loop.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
                    final int _cursorIndexOfArithmetic = CursorUtil.getColumnIndexOrThrow(_cursor, "arithmetic");
                    final int _cursorIndexOfSingleTemplates = CursorUtil.getColumnIndexOrThrow(_cursor, "singleTemplates");
                    // Presized to the row count; when no row is enabled this stays empty and is
                    // returned as an empty list, never null.
                    final List<PatrolTemplate> _result = new ArrayList<PatrolTemplate>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final PatrolTemplate _item;
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpType;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmpType = null;
                        } else {
                            _tmpType = _cursor.getString(_cursorIndexOfType);
                        }
                        final boolean _tmpEnable;
                        // Any nonzero stored integer reads as true. In practice only 1 reaches
                        // here, because of the WHERE clause.
                        _tmpEnable = _cursor.getInt(_cursorIndexOfEnable) != 0;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfArithmetic)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfArithmetic);
                        }
                        final Arithmetic _tmpArithmetic;
                        // A NULL column is passed to the converter as null, so whatever
                        // stringToObject returns for null ends up in the template.
                        _tmpArithmetic = arithmeticConverter.stringToObject(_tmp);
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfSingleTemplates)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfSingleTemplates);
                        }
                        final List<PatrolSingleTemplate> _tmpSingleTemplates;
                        _tmpSingleTemplates = templateConverter.stringToObject(_tmp_1);
                        // The constructor takes fields in the table's column order; reordering the
                        // columns or the arguments would silently swap same-typed string fields
                        // such as name and type.
                        _item = new PatrolTemplate(_tmpId, _tmpName, _tmpType, _tmpEnable, _tmpArithmetic, _tmpSingleTemplates);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing the cursor and releasing the pooled query happen even when building
                    // a row throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getTemplateById(final String id, Continuation<? super PatrolTemplate> continuation) {
        final String _sql = "SELECT * from PatrolTemplate where id =? ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null id binds SQL NULL. Since id = NULL is never true in SQL, that lookup finds no row
        // and the method returns null.
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<PatrolTemplate>() {
            @Override
            public PatrolTemplate call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
                    final int _cursorIndexOfArithmetic = CursorUtil.getColumnIndexOrThrow(_cursor, "arithmetic");
                    final int _cursorIndexOfSingleTemplates = CursorUtil.getColumnIndexOrThrow(_cursor, "singleTemplates");
                    final PatrolTemplate _result;
                    // Only the first row is mapped; if several rows share the id, the rest are
                    // ignored.
                    if(_cursor.moveToFirst()) {
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpType;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmpType = null;
                        } else {
                            _tmpType = _cursor.getString(_cursorIndexOfType);
                        }
                        final boolean _tmpEnable;
                        _tmpEnable = _cursor.getInt(_cursorIndexOfEnable) != 0;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfArithmetic)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfArithmetic);
                        }
                        final Arithmetic _tmpArithmetic;
                        _tmpArithmetic = arithmeticConverter.stringToObject(_tmp);
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfSingleTemplates)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfSingleTemplates);
                        }
                        final List<PatrolSingleTemplate> _tmpSingleTemplates;
                        _tmpSingleTemplates = templateConverter.stringToObject(_tmp_1);
                        _result = new PatrolTemplate(_tmpId, _tmpName, _tmpType, _tmpEnable, _tmpArithmetic, _tmpSingleTemplates);
                    } else {
                        // No matching row yields null rather than an exception, so callers must
                        // handle an absent template.
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Same cleanup as the list query: the cursor closes and the single-argument
                    // query goes back to the pool on every path.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }
}
