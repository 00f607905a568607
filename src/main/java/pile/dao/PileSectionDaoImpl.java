/*
 * Stores and reads PileSection rows in a SQLite table through Room. Each public method wraps its
 * SQL in a Callable that CoroutinesRoom.execute runs as a suspending call, finishing through the
 * passed Continuation. The two writes, insertSections and deleteSections, open an explicit
 * transaction, so a failure rolls back all of that call's changes. The two reads bind their
 * arguments first, then map cursor rows to PileSection objects. The supervisions, constructions
 * and pilepictures lists are stored as strings by two converter instances, so bind and both
 * readers must agree on that encoding.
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

import com.brireno.librarydb.bean.convert.PilePictureConvert;
import com.brireno.librarydb.bean.convert.PileSectionUserConvert;
import com.brireno.librarydb.bean.pile.PilePicture;
import com.brireno.librarydb.bean.pile.PileSection;
import com.brireno.librarydb.bean.pile.PileSectionUser;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PileSectionDaoImpl implements PileSectionDao {
    // Database that supplies the transactions, the query executors and the compiled statements
    // used by every method in this class.
    private final RoomDatabase db;

    // Holds the INSERT for PileSection and binds one entity per row; only insertSections uses it.
    // Room compiles its SQL when the statement is first acquired, not in the constructor.
    private final EntityInsertionAdapter<PileSection> insertionAdapter;

    // One instance serves bind and both readers, so the supervisions and constructions columns are
    // written and read with the same string format.
    private final PileSectionUserConvert userConverter = new PileSectionUserConvert();

    // Encodes the pilepictures list on insert and decodes it on read; anything this writes must be
    // readable by its own stringToObject.
    private final PilePictureConvert pictureConverter = new PilePictureConvert();

    // Reusable compiled DELETE keyed by ownerId. Each use must pair acquire with release so the
    // same statement can be handed out to the next call.
    private final SharedSQLiteStatement deleteAdapter;

    public PileSectionDaoImpl(final RoomDatabase db) {
        this.db = db;
        this.insertionAdapter = new EntityInsertionAdapter<PileSection>(db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a key or constraint conflict throw instead of replacing the
                // existing row. nullif(?, 0) turns a bound 0 into NULL, so a sectionId of 0
                // reaches SQLite as NULL while a sectionId of 5 is inserted as 5.
                return "INSERT OR ABORT INTO `PileSection` (`id`,`name`,`supervisions`,`constructions`,`stageCode`,`ownerId`,`picture`,`pilepictures`,`updateTimeStamp`,`sectionId`) VALUES (?,?,?,?,?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PileSection value) {
                // Placeholders are 1-based and follow the column list in the SQL above; a null
                // String field is bound as SQL NULL rather than as text.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }

                final String _tmp;
                // The list is encoded into one string first; if the converter returns null, column
                // 3 is bound as NULL.
                _tmp = userConverter.objectToString(value.getSupervisions());
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp);
                }

                final String _tmp_1;
                // Constructions goes through the same converter as supervisions, so both columns
                // share one encoding.
                _tmp_1 = userConverter.objectToString(value.getConstructions());
                if (_tmp_1 == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp_1);
                }
                if (value.getStageCode() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getStageCode());
                }
                if (value.getOwnerId() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getOwnerId());
                }
                if (value.getPicture() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getPicture());
                }
                final String _tmp_2;
                // The picture list has its own converter; its string result, or NULL, fills
                // placeholder 8.
                _tmp_2 = pictureConverter.objectToString(value.getPilepictures());
                if (_tmp_2 == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, _tmp_2);
                }
                // Primitive fields have no null branch and are always bound. The int sectionId is
                // widened to long here and only then passed through nullif in the SQL.
                stmt.bindLong(9, value.getUpdateTimeStamp());
                stmt.bindLong(10, value.getSectionId());
            }
        };
        this.deleteAdapter = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // A null ownerId binds NULL, and ownerId=NULL is never true in SQL, so that call
                // deletes no rows.
                final String _query = "Delete from PileSection where ownerId=?";
                return _query;
            }
        };
    }

    // Returns an empty list because the converters this class needs are created as fields here,
    // not supplied by the database.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    // Looks up one section by id and returns it, or null when no row matches. A null id also
    // yields null, since id=NULL matches nothing. When several rows share the id, only the first
    // row the cursor returns is mapped.
    @Override
    public Object findSection(String id, Continuation<? super PileSection> p1) {
        final String _sql = "SELECT * from PileSection where id=?";
        // Takes a pooled query with one argument slot. It is returned to the pool in the finally
        // block below, after the cursor closes.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // false runs the read without a transaction, which a single SELECT does not need. The
        // Callable's return value resumes p1.
        return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<PileSection>() {
            @Override
            public PileSection call() throws Exception {
                // Whether mapping succeeds or throws, the cursor is closed and the pooled query
                // released in finally.
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    // Column positions are resolved by name once, before any row is read. A
                    // missing column throws IllegalArgumentException rather than reading the wrong
                    // field.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfSupervisions = CursorUtil.getColumnIndexOrThrow(_cursor, "supervisions");
                    final int _cursorIndexOfConstructions = CursorUtil.getColumnIndexOrThrow(_cursor, "constructions");
                    final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
                    final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
                    final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "picture");
                    final int _cursorIndexOfPilepictures = CursorUtil.getColumnIndexOrThrow(_cursor, "pilepictures");
                    final int _cursorIndexOfUpdateTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTimeStamp");
                    final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
                    final PileSection _result;
                    // moveToFirst is false on an empty result, which is the only path to the null
                    // result.
                    if (_cursor.moveToFirst()) {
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
                        final List<PileSectionUser> _tmpSupervisions;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfSupervisions)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfSupervisions);
                        }
                        // When the column is NULL the converter receives null, so the converter
                        // alone decides what a missing list turns into.
                        _tmpSupervisions = userConverter.stringToObject(_tmp);
                        final List<PileSectionUser> _tmpConstructions;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfConstructions)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfConstructions);
                        }
                        _tmpConstructions = userConverter.stringToObject(_tmp_1);
                        final String _tmpStageCode;
                        if (_cursor.isNull(_cursorIndexOfStageCode)) {
                            _tmpStageCode = null;
                        } else {
                            _tmpStageCode = _cursor.getString(_cursorIndexOfStageCode);
                        }
                        final String _tmpOwnerId;
                        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
                            _tmpOwnerId = null;
                        } else {
                            _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
                        }
                        final String _tmpPicture;
                        if (_cursor.isNull(_cursorIndexOfPicture)) {
                            _tmpPicture = null;
                        } else {
                            _tmpPicture = _cursor.getString(_cursorIndexOfPicture);
                        }
                        final List<PilePicture> _tmpPilepictures;
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfPilepictures)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfPilepictures);
                        }
                        _tmpPilepictures = pictureConverter.stringToObject(_tmp_2);
                        final long _tmpUpdateTimeStamp;
                        // Primitive columns skip the isNull check. Android's cursor reads a NULL
                        // cell as 0, so a row whose sectionId was stored as NULL comes back with
                        // sectionId 0.
                        _tmpUpdateTimeStamp = _cursor.getLong(_cursorIndexOfUpdateTimeStamp);
                        final int _tmpSectionId;
                        _tmpSectionId = _cursor.getInt(_cursorIndexOfSectionId);
                        // Arguments are positional, so swapping two String columns here would
                        // still compile but put values into the wrong fields.
                        _result = new PileSection(_tmpId, _tmpName, _tmpSupervisions, _tmpConstructions, _tmpStageCode, _tmpOwnerId, _tmpPicture, _tmpPilepictures, _tmpUpdateTimeStamp, _tmpSectionId);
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

    // Inserts every section in one transaction. If any row conflicts, the abort throws,
    // setTransactionSuccessful is skipped, and endTransaction rolls back rows already inserted by
    // this call. An empty list commits an empty transaction.
    @Override
    public Object insertSections(List<PileSection> sections, Continuation<? super Unit> p1) {
        // true asks Room to run the Callable on its transaction executor; the beginTransaction
        // call inside still opens the transaction itself.
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                db.beginTransaction();
                try {
                    insertionAdapter.insert(sections);
                    // Success must be marked after the insert and before endTransaction, or
                    // endTransaction rolls the batch back.
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        }, p1);
    }

    // Removes every section whose ownerId equals the argument. The deleted-row count from
    // executeUpdateDelete is discarded, and only Unit is returned.
    @Override
    public Object deleteSections(String ownerId, Continuation<? super Unit> p1) {
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The argument is bound before the transaction opens. The statement is released in
                // finally, after endTransaction, so it is free for the next delete even when this
                // one throws.
                final SupportSQLiteStatement _stmt = deleteAdapter.acquire();
                int _argIndex = 1;
                if (ownerId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, ownerId);
                }
                db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                    deleteAdapter.release(_stmt);
                }
            }
        }, p1);
    }

    // Returns sections that match both ownerId and stageCode. A null for either one binds NULL,
    // which matches no row, so the result is then an empty list.
    @Override
    public Object findSectionsByPile(String ownerId, String stageCode, Continuation<? super List<PileSection>> p1) {
        final String _sql = "SELECT * from PileSection where ownerId=? and stageCode=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (ownerId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, ownerId);
        }
        // The second placeholder takes stageCode, in the order the WHERE clause names the two
        // columns.
        _argIndex = 2;
        if (stageCode == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, stageCode);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<PileSection>>() {
            @Override
            public List<PileSection> call() throws Exception {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfSupervisions = CursorUtil.getColumnIndexOrThrow(_cursor, "supervisions");
                    final int _cursorIndexOfConstructions = CursorUtil.getColumnIndexOrThrow(_cursor, "constructions");
                    final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
                    final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
                    final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "picture");
                    final int _cursorIndexOfPilepictures = CursorUtil.getColumnIndexOrThrow(_cursor, "pilepictures");
                    final int _cursorIndexOfUpdateTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTimeStamp");
                    final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
                    // Capacity comes from the row count. A query with no matches returns an empty
                    // list, never null.
                    final List<PileSection> _result = new ArrayList<PileSection>(_cursor.getCount());
                    // The cursor starts before the first row, so moveToNext visits each row
                    // exactly once.
                    while (_cursor.moveToNext()) {
                        final PileSection _item;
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
                        final List<PileSectionUser> _tmpSupervisions;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfSupervisions)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfSupervisions);
                        }
                        _tmpSupervisions = userConverter.stringToObject(_tmp);
                        final List<PileSectionUser> _tmpConstructions;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfConstructions)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfConstructions);
                        }
                        _tmpConstructions = userConverter.stringToObject(_tmp_1);
                        final String _tmpStageCode;
                        if (_cursor.isNull(_cursorIndexOfStageCode)) {
                            _tmpStageCode = null;
                        } else {
                            _tmpStageCode = _cursor.getString(_cursorIndexOfStageCode);
                        }
                        final String _tmpOwnerId;
                        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
                            _tmpOwnerId = null;
                        } else {
                            _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
                        }
                        final String _tmpPicture;
                        if (_cursor.isNull(_cursorIndexOfPicture)) {
                            _tmpPicture = null;
                        } else {
                            _tmpPicture = _cursor.getString(_cursorIndexOfPicture);
                        }
                        final List<PilePicture> _tmpPilepictures;
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfPilepictures)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfPilepictures);
                        }
                        _tmpPilepictures = pictureConverter.stringToObject(_tmp_2);
                        final long _tmpUpdateTimeStamp;
                        _tmpUpdateTimeStamp = _cursor.getLong(_cursorIndexOfUpdateTimeStamp);
                        final int _tmpSectionId;
                        _tmpSectionId = _cursor.getInt(_cursorIndexOfSectionId);
                        // This row mapping repeats the one in findSection, so any column change
                        // must be made in both readers and in bind.
                        _item = new PileSection(_tmpId, _tmpName, _tmpSupervisions, _tmpConstructions, _tmpStageCode, _tmpOwnerId, _tmpPicture, _tmpPilepictures, _tmpUpdateTimeStamp, _tmpSectionId);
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
