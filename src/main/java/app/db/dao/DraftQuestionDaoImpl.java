/*
 * Stores draft question beans in the SQLite table ZentaLorBean and reads them back, as Room's
 * implementation of the suspending DraftQuestionDao calls. Each bean is flattened into 22 columns.
 * Thirteen plain strings go in as text, type and questionId go in as integers, and seven object
 * fields pass through the converter fields, which turn them into text on write and back into
 * objects on read. Every public method hands a Callable to CoroutinesRoom.execute, which ties the
 * blocking SQLite work to the caller's coroutine; the three writes ask for a transaction and the
 * three reads do not. getById, getList and getPageList map columns by name and rebuild each bean
 * with the constructor plus setClientId, so they must stay in step with the insert column list and
 * with each other.
 */
package app.db.dao;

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

import com.brireno.librarydb.bean.batches.ProviderBean;
import com.brireno.librarydb.bean.batches.TestItems;
import com.brireno.librarydb.bean.batches.TestPeopleBean;
import com.brireno.librarydb.bean.building.RoomBean;
import com.brireno.librarydb.bean.check.DraftQuestionBean;
import com.brireno.librarydb.bean.check.ImagePoint;
import com.brireno.librarydb.bean.convert.ImagePointConvert;
import com.brireno.librarydb.bean.convert.ImagesConvert;
import com.brireno.librarydb.bean.convert.ProviderConvert;
import com.brireno.librarydb.bean.convert.RoomConvert;
import com.brireno.librarydb.bean.convert.TestItemsConvert;
import com.brireno.librarydb.bean.convert.TestPeopleConvert;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for DraftQuestionBean (table `ZentaLorBean`). Writes go through one shared insertion adapter and two
 * shared delete statements. Reads build a RoomSQLiteQuery per call and release it when the read
 * ends.
 */
public final class DraftQuestionDaoImpl implements DraftQuestionDao {
    /**
     * The database given to the constructor. Every transaction, cursor and statement in this class
     * is opened on it, so all six DAO calls share its connection and its transaction state.
     */
    private final RoomDatabase db;

    /**
     * Built once in the constructor. Each insert call takes its compiled INSERT statement, fills
     * it through bind below, executes it and gives it back, so one DraftQuestionBean becomes one
     * new row or an exception.
     */
    private final EntityInsertionAdapter<DraftQuestionBean> insertionAdapter;

    /**
     * Each converter holds its own instance, used for both writing in bind and reading in the
     * query methods.
     */
    private final ImagesConvert imagesConverter = new ImagesConvert();

    private final RoomConvert roomConverter = new RoomConvert();

    private final ImagePointConvert imagePointConverter = new ImagePointConvert();

    private final TestItemsConvert testItemsConverter = new TestItemsConvert();

    /**
     * On the read side this one instance also parses both the modifyPeople and the checkPeople
     * columns. Its text format must therefore fit every TestPeopleBean that either column can
     * hold.
     */
    private final TestPeopleConvert testPeopleConverter = new TestPeopleConvert();

    private final ProviderConvert providerConverter = new ProviderConvert();

    /**
     * These delete statements are compiled once and shared between calls through acquire and
     * release.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * Holds the DELETE filtered by questionId. The one compiled statement is shared, so its single
     * placeholder is rebound on every deleteById call before it runs, and a value bound by an
     * earlier call must not be relied on.
     */
    private final SharedSQLiteStatement deleteByIdStatement;

    /**
     * Only wires objects together; no SQL runs here. The three statement holders keep their SQL
     * text and compile it against database when first acquired, so a typo in any of these query
     * strings shows up on first use, not at construction.
     */
    public DraftQuestionDaoImpl(RoomDatabase database) {
        this.db = database;
        // The anonymous subclass supplies the two things Room needs to insert a bean: the SQL text
        // in createQuery and the per-row binding in bind.
        this.insertionAdapter = new EntityInsertionAdapter<DraftQuestionBean>(database) {
            @Override
            public String createQuery() {
                // The column order here fixes placeholder positions 1 to 22 used in bind below.
                // Adding, removing or reordering a column means renumbering every later bind call.
                // With OR ABORT, a row that breaks a table constraint makes the statement throw,
                // and its changes are undone.
                return "INSERT OR ABORT INTO `ZentaLorBean` (`clientId`,`userName`,`projcode`,`category`,`createDate`,`images`,`room`,`imagePoint`,`roomLabel`,`testItems`,`testItemsLabel`,`checkDesc`,`level`,`modifyDay`,`modifyDesc`,`modifyPeople`,`provider`,`checkPeople`,`type`,`questionId`,`departmentId`,`departmentName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Room calls this once per inserted bean. Every one of the 22 positions is bound on
            // every call, either to a value or to NULL, so the stored row never depends on what an
            // earlier insert bound to the same shared statement.
            @Override
            public void bind(final SupportSQLiteStatement statement, final DraftQuestionBean entity) {
                // Positions are 1-based, matching SQLite's numbering of the ? marks. A null
                // clientId is stored as NULL, and the read methods turn that NULL back into a null
                // clientId through setClientId.
                if (entity.getClientId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getClientId());
                }
                // userName, projcode and category, at positions 2 to 4, are the columns that
                // count, getList and getPageList compare with =. A bean inserted with null in any
                // of them is stored as NULL and can never be found by those filters.
                if (entity.getUserName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getUserName());
                }
                if (entity.getProjcode() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getProjcode());
                }
                if (entity.getCategory() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getCategory());
                }
                // createDate goes in as whatever string the bean carries. Nothing here checks or
                // normalises its format, yet getPageList sorts on this column.
                if (entity.getCreateDate() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getCreateDate());
                }
                // What is stored is the converter's string, not the object. When the converter
                // returns null, the column holds NULL. The query methods read the column back
                // through the same converter's stringToObject, so both directions must agree on
                // one text format.
                final String _tmp = DraftQuestionDaoImpl.this.imagesConverter.objectToString(entity.getImages());
                if (_tmp == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp);
                }
                // room at position 7 follows the same pattern as images. The RoomBean is reduced
                // to the converter's string, and roomConverter.stringToObject must be able to
                // rebuild it in getById, getList and getPageList.
                final String _tmp_1 = DraftQuestionDaoImpl.this.roomConverter.objectToString(entity.getRoom());
                if (_tmp_1 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, _tmp_1);
                }
                final String _tmp_2 = DraftQuestionDaoImpl.this.imagePointConverter.objectToString(entity.getImagePoint());
                if (_tmp_2 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, _tmp_2);
                }
                // roomLabel is kept as plain text next to the serialised room. It is one of the
                // two columns getPageList searches with LIKE, so the keyword is matched against
                // this string, never against the room object's text.
                if (entity.getRoomLabel() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getRoomLabel());
                }
                final String _tmp_3 = DraftQuestionDaoImpl.this.testItemsConverter.objectToString(entity.getTestItems());
                if (_tmp_3 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, _tmp_3);
                }
                // testItemsLabel is the second column that getPageList's keyword searches. A NULL
                // here can never satisfy LIKE, so such a row can be found by keyword only through
                // roomLabel.
                if (entity.getTestItemsLabel() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getTestItemsLabel());
                }
                if (entity.getCheckDesc() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getCheckDesc());
                }
                // level, modifyDay and modifyDesc, with checkDesc just above, are plain text bound
                // as they are. No query in this class filters or sorts on any of them.
                if (entity.getLevel() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getLevel());
                }
                if (entity.getModifyDay() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.getModifyDay());
                }
                if (entity.getModifyDesc() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getModifyDesc());
                }
                // The one testPeopleConverter instance serialises both modifyPeople here and
                // checkPeople below, since both hold TestPeopleBean values.
                final String _tmp_4 = DraftQuestionDaoImpl.this.testPeopleConverter.objectToString(entity.getModifyPeople());
                if (_tmp_4 == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, _tmp_4);
                }
                final String _tmp_5 = DraftQuestionDaoImpl.this.providerConverter.objectToString(entity.getProvider());
                if (_tmp_5 == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, _tmp_5);
                }
                final String _tmp_6 = DraftQuestionDaoImpl.this.testPeopleConverter.objectToString(entity.getCheckPeople());
                if (_tmp_6 == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, _tmp_6);
                }
                // type and questionId are bound with no null check. The query methods likewise
                // read them with getInt and getLong, with no isNull test.
                statement.bindLong(19, entity.getType());
                // questionId is the column that getById and deleteById match on. It is written as
                // a 64-bit integer, so the long passed to those methods is compared against
                // exactly this value.
                statement.bindLong(20, entity.getQuestionId());
                // departmentId and departmentName fill the last two placeholders, 21 and 22. The
                // number of ? marks in createQuery must stay equal to the highest position bound
                // here.
                if (entity.getDepartmentId() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, entity.getDepartmentId());
                }
                if (entity.getDepartmentName() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, entity.getDepartmentName());
                }
            }
        };
        // Built like the insertion adapter but with no bind step, because its SQL has no
        // placeholder.
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // No WHERE clause and no placeholder, so deleteAll can run the acquired statement
                // straight away with nothing to bind.
                final String _query = "DELETE FROM ZentaLorBean";
                return _query;
            }
        };
        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Every row carrying the bound questionId is deleted, so when several rows share
                // one id, all of them go in the same call.
                final String _query = "delete from ZentaLorBean where questionId =?";
                return _query;
            }
        };
    }

    /**
     * From Java, a Kotlin suspend function is a method that takes a Continuation and returns
     * Object. CoroutinesRoom.execute returns either the finished value or the suspension marker,
     * and the value or any thrown exception reaches the Kotlin caller through that continuation.
     */
    @Override
    public Object insert(final DraftQuestionBean question,
            final Continuation<? super Unit> continuation) {
        // The second argument true asks Room to run this block as a write transaction. The read
        // methods pass false.
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            // Room runs this on its own background executor unless a transaction is already open
            // on db, and the calling coroutine stays suspended until it returns or throws.
            @Override
            public Unit call() throws Exception {
                // The insert runs in its own transaction. If insert throws,
                // setTransactionSuccessful is skipped, and endTransaction in finally rolls the row
                // back.
                db.beginTransaction();
                try {
                    // An exception from the adapter, such as an OR ABORT constraint failure,
                    // propagates out of call and through execute, so the suspend insert throws at
                    // its call site in Kotlin.
                    insertionAdapter.insert(question);
                    db.setTransactionSuccessful();
                    // Unit.INSTANCE is the value Kotlin expects as the result of a suspend
                    // function that declares no return value.
                    return Unit.INSTANCE;
                } finally {
                    // Without endTransaction in finally, a failure would leave the transaction
                    // open on db and hold up every later write.
                    db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Empties the whole table inside one write transaction. acquire hands out the cached compiled
     * statement when it is free and compiles a fresh one when another call holds it, so concurrent
     * calls do not share a half-used statement.
     */
    @Override
    public Object deleteAll(final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The shared statement is taken before the transaction and released only after
                // endTransaction, in finally. It goes back for reuse whether the delete succeeds
                // or throws, and must not be touched after release.
                final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
                // The transaction begins only after acquire has succeeded, so a failure to acquire
                // leaves no transaction open.
                db.beginTransaction();
                try {
                    // There is no WHERE clause, so this clears the table for every user and
                    // project.
                    _stmt.executeUpdateDelete();
                    // Reached only if executeUpdateDelete returned normally. The number of deleted
                    // rows it returns is discarded, so a caller cannot tell an empty table from a
                    // full one.
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                    deleteAllStatement.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Deletes by the questionId column, the same column getById reads by, so the questionId of a
     * bean returned by any read method can be passed straight back here.
     */
    @Override
    public Object deleteById(final long questionId, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The id is bound before beginTransaction because binding changes no database
                // state. Rows whose questionId differs are left in place, and an id with no match
                // deletes nothing without error.
                final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
                _stmt.bindLong(1, questionId);
                db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                    deleteByIdStatement.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Counts rows whose userName matches exactly, ignoring projcode, type and category, so the
     * total covers every draft of that user across all projects. For example, two drafts for one
     * user in project P1 and one in P2 give 3.
     */
    @Override
    public Object count(final String userName, final Continuation<? super Integer> continuation) {
        // A NULL userName matches no row, since "= NULL" is never true, so a null argument counts
        // 0.
        final String _sql = "SELECT count(*) from ZentaLorBean where userName =? ";
        // The 1 is the number of placeholders in _sql and must match the bind calls below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (userName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userName);
        }
        // The signal lets a cancelled coroutine abort the running query.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // The query is already bound before this call, but nothing touches the database until Room
        // runs call. false means no transaction is opened for this read.
        return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // DBUtil.query runs the bound SQL on db and returns a cursor positioned before the
                // first row. The false argument asks for the cursor as it is, without copying it
                // into memory first.
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    final Integer _result;
                    // count(*) with no GROUP BY always yields exactly one row, holding 0 when
                    // nothing matches.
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
                    // This boxed Integer is what the suspend count call resumes with. For example,
                    // three matching drafts give 3, and a user with none gives 0.
                    return _result;
                } finally {
                    // The cursor is closed and the query released in finally, so the pooled
                    // RoomSQLiteQuery is returned even if reading throws. _statement must not be
                    // reused after this.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Looks up by questionId, the column deleteById also uses. Unlike the list methods, it yields
     * either one bean or null, never a list.
     */
    @Override
    public Object getById(final long questionId,
            final Continuation<? super DraftQuestionBean> continuation) {
        // questionId is bound as a long, so the match is numeric on that column.
        final String _sql = "SELECT * from ZentaLorBean where questionId =?";
        // The query object comes from Room's shared pool. It is filled here on the caller's thread
        // and released only inside call, once the cursor is done with.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, questionId);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<DraftQuestionBean>() {
            @Override
            public DraftQuestionBean call() throws Exception {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    // Column positions are looked up by name rather than assumed, so the column
                    // order of SELECT * does not matter. getColumnIndexOrThrow throws if the table
                    // lacks any of the 22 names, for example after a column is renamed in the
                    // table but not here.
                    final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
                    final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
                    final int _cursorIndexOfProjcode = CursorUtil.getColumnIndexOrThrow(_cursor, "projcode");
                    final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
                    final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createDate");
                    final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
                    final int _cursorIndexOfRoom = CursorUtil.getColumnIndexOrThrow(_cursor, "room");
                    final int _cursorIndexOfImagePoint = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePoint");
                    final int _cursorIndexOfRoomLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "roomLabel");
                    final int _cursorIndexOfTestItems = CursorUtil.getColumnIndexOrThrow(_cursor, "testItems");
                    final int _cursorIndexOfTestItemsLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "testItemsLabel");
                    final int _cursorIndexOfCheckDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "checkDesc");
                    final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
                    final int _cursorIndexOfModifyDay = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyDay");
                    final int _cursorIndexOfModifyDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyDesc");
                    final int _cursorIndexOfModifyPeople = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyPeople");
                    final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
                    final int _cursorIndexOfCheckPeople = CursorUtil.getColumnIndexOrThrow(_cursor, "checkPeople");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "questionId");
                    final int _cursorIndexOfDepartmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "departmentId");
                    final int _cursorIndexOfDepartmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "departmentName");
                    final DraftQuestionBean _result;
                    // Only the first matching row is read. With no match the result is null, and
                    // any further matches are ignored.
                    if (_cursor.moveToFirst()) {
                        // userName is read first because it is the constructor's first argument.
                        // clientId, the first column of the table, waits until the bean exists.
                        final String _tmpUserName;
                        if (_cursor.isNull(_cursorIndexOfUserName)) {
                            _tmpUserName = null;
                        } else {
                            _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                        }
                        final String _tmpProjcode;
                        if (_cursor.isNull(_cursorIndexOfProjcode)) {
                            _tmpProjcode = null;
                        } else {
                            _tmpProjcode = _cursor.getString(_cursorIndexOfProjcode);
                        }
                        final String _tmpCategory;
                        if (_cursor.isNull(_cursorIndexOfCategory)) {
                            _tmpCategory = null;
                        } else {
                            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                        }
                        final String _tmpCreateDate;
                        if (_cursor.isNull(_cursorIndexOfCreateDate)) {
                            _tmpCreateDate = null;
                        } else {
                            _tmpCreateDate = _cursor.getString(_cursorIndexOfCreateDate);
                        }
                        // images is the only field read back as a list, a List<String>. Its text
                        // column is parsed by the same imagesConverter that wrote it in bind.
                        final List<String> _tmpImages;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfImages)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfImages);
                        }
                        // The converter is called even when the column is NULL, with null as its
                        // input. What that yields is up to stringToObject, so _tmpImages may be
                        // null or not.
                        _tmpImages = DraftQuestionDaoImpl.this.imagesConverter.stringToObject(_tmp);
                        final RoomBean _tmpRoom;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfRoom)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfRoom);
                        }
                        _tmpRoom = DraftQuestionDaoImpl.this.roomConverter.stringToObject(_tmp_1);
                        final ImagePoint _tmpImagePoint;
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfImagePoint)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfImagePoint);
                        }
                        _tmpImagePoint = DraftQuestionDaoImpl.this.imagePointConverter.stringToObject(_tmp_2);
                        final String _tmpRoomLabel;
                        if (_cursor.isNull(_cursorIndexOfRoomLabel)) {
                            _tmpRoomLabel = null;
                        } else {
                            _tmpRoomLabel = _cursor.getString(_cursorIndexOfRoomLabel);
                        }
                        final TestItems _tmpTestItems;
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfTestItems)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfTestItems);
                        }
                        _tmpTestItems = DraftQuestionDaoImpl.this.testItemsConverter.stringToObject(_tmp_3);
                        final String _tmpTestItemsLabel;
                        if (_cursor.isNull(_cursorIndexOfTestItemsLabel)) {
                            _tmpTestItemsLabel = null;
                        } else {
                            _tmpTestItemsLabel = _cursor.getString(_cursorIndexOfTestItemsLabel);
                        }
                        final String _tmpCheckDesc;
                        if (_cursor.isNull(_cursorIndexOfCheckDesc)) {
                            _tmpCheckDesc = null;
                        } else {
                            _tmpCheckDesc = _cursor.getString(_cursorIndexOfCheckDesc);
                        }
                        final String _tmpLevel;
                        if (_cursor.isNull(_cursorIndexOfLevel)) {
                            _tmpLevel = null;
                        } else {
                            _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
                        }
                        final String _tmpModifyDay;
                        if (_cursor.isNull(_cursorIndexOfModifyDay)) {
                            _tmpModifyDay = null;
                        } else {
                            _tmpModifyDay = _cursor.getString(_cursorIndexOfModifyDay);
                        }
                        final String _tmpModifyDesc;
                        if (_cursor.isNull(_cursorIndexOfModifyDesc)) {
                            _tmpModifyDesc = null;
                        } else {
                            _tmpModifyDesc = _cursor.getString(_cursorIndexOfModifyDesc);
                        }
                        final TestPeopleBean _tmpModifyPeople;
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfModifyPeople)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfModifyPeople);
                        }
                        _tmpModifyPeople = DraftQuestionDaoImpl.this.testPeopleConverter.stringToObject(_tmp_4);
                        final ProviderBean _tmpProvider;
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfProvider)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfProvider);
                        }
                        _tmpProvider = DraftQuestionDaoImpl.this.providerConverter.stringToObject(_tmp_5);
                        final TestPeopleBean _tmpCheckPeople;
                        final String _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfCheckPeople)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getString(_cursorIndexOfCheckPeople);
                        }
                        _tmpCheckPeople = DraftQuestionDaoImpl.this.testPeopleConverter.stringToObject(_tmp_6);
                        final int _tmpType;
                        // type and questionId are read with no isNull check, matching how bind
                        // writes them.
                        _tmpType = _cursor.getInt(_cursorIndexOfType);
                        final long _tmpQuestionId;
                        // getLong keeps the full 64-bit questionId that bind wrote with bindLong.
                        // Reading it with getInt would cut large ids short.
                        _tmpQuestionId = _cursor.getLong(_cursorIndexOfQuestionId);
                        final String _tmpDepartmentId;
                        if (_cursor.isNull(_cursorIndexOfDepartmentId)) {
                            _tmpDepartmentId = null;
                        } else {
                            _tmpDepartmentId = _cursor.getString(_cursorIndexOfDepartmentId);
                        }
                        final String _tmpDepartmentName;
                        if (_cursor.isNull(_cursorIndexOfDepartmentName)) {
                            _tmpDepartmentName = null;
                        } else {
                            _tmpDepartmentName = _cursor.getString(_cursorIndexOfDepartmentName);
                        }
                        // These arguments must follow the order of DraftQuestionBean's
                        // constructor, which has no clientId parameter. clientId is read
                        // afterwards and applied through setClientId.
                        _result = new DraftQuestionBean(_tmpUserName,_tmpProjcode,_tmpCategory,_tmpCreateDate,_tmpImages,_tmpRoom,_tmpImagePoint,_tmpRoomLabel,_tmpTestItems,_tmpTestItemsLabel,_tmpCheckDesc,_tmpLevel,_tmpModifyDay,_tmpModifyDesc,_tmpModifyPeople,_tmpProvider,_tmpCheckPeople,_tmpType,_tmpQuestionId,_tmpDepartmentId,_tmpDepartmentName);
                        final String _tmpClientId;
                        if (_cursor.isNull(_cursorIndexOfClientId)) {
                            _tmpClientId = null;
                        } else {
                            _tmpClientId = _cursor.getString(_cursorIndexOfClientId);
                        }
                        // The setter runs after construction, so a stored NULL leaves clientId
                        // null on the returned bean.
                        _result.setClientId(_tmpClientId);
                    } else {
                        _result = null;
                    }
                    // The return value is computed first; the finally block then closes the cursor
                    // and releases the query before the suspend getById resumes with the bean or
                    // null.
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns every row that matches all four filters, with no paging. The SQL has no ORDER BY, so
     * the row order is whatever SQLite produces and must not be relied on.
     */
    @Override
    public Object getList(final String userName, final String projcode,
                                                final int type, final String category,
                                                final Continuation<? super List<DraftQuestionBean>> continuation) {
        // All four filters must match. A NULL bound for any text filter matches no row, so a null
        // argument gives an empty list.
        final String _sql = "SELECT * from ZentaLorBean where userName =? and projcode =? and type =? and category=?";
        // The 4 is the placeholder count and must match the four bind calls, whose positions run 1
        // to 4 in the order the columns appear in _sql.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        if (userName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userName);
        }
        // Each position is assigned explicitly rather than incremented. A skipped or repeated
        // number here would bind two values to one slot and leave another slot NULL, which SQLite
        // accepts without error but which then matches no row.
        _argIndex = 2;
        if (projcode == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, projcode);
        }
        _argIndex = 3;
        // type is bound as a long and compared numerically with the stored value.
        _statement.bindLong(_argIndex, type);
        _argIndex = 4;
        if (category == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, category);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<DraftQuestionBean>>() {
            @Override
            public List<DraftQuestionBean> call() throws Exception {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                // Everything after the cursor opens sits inside this try. If a converter throws on
                // bad text partway through a row, the cursor is still closed and the query still
                // goes back to the pool.
                try {
                    // The index lookups happen once per query, before the loop, so each row costs
                    // only its column reads and converter calls, not 22 name lookups.
                    final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
                    final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
                    final int _cursorIndexOfProjcode = CursorUtil.getColumnIndexOrThrow(_cursor, "projcode");
                    final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
                    final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createDate");
                    final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
                    final int _cursorIndexOfRoom = CursorUtil.getColumnIndexOrThrow(_cursor, "room");
                    final int _cursorIndexOfImagePoint = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePoint");
                    final int _cursorIndexOfRoomLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "roomLabel");
                    final int _cursorIndexOfTestItems = CursorUtil.getColumnIndexOrThrow(_cursor, "testItems");
                    final int _cursorIndexOfTestItemsLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "testItemsLabel");
                    final int _cursorIndexOfCheckDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "checkDesc");
                    final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
                    final int _cursorIndexOfModifyDay = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyDay");
                    final int _cursorIndexOfModifyDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyDesc");
                    final int _cursorIndexOfModifyPeople = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyPeople");
                    final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
                    final int _cursorIndexOfCheckPeople = CursorUtil.getColumnIndexOrThrow(_cursor, "checkPeople");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "questionId");
                    final int _cursorIndexOfDepartmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "departmentId");
                    final int _cursorIndexOfDepartmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "departmentName");
                    // The list is pre-sized to the cursor's row count, so adding rows does not
                    // grow the array.
                    final List<DraftQuestionBean> _result = new ArrayList<DraftQuestionBean>(_cursor.getCount());
                    // The cursor starts before the first row, so moveToNext visits each row
                    // exactly once. With no rows the loop is skipped and an empty list is
                    // returned, never null.
                    while (_cursor.moveToNext()) {
                        // This per-row mapping repeats getById column by column and is repeated
                        // again in getPageList. A change to how one column is read must be made in
                        // all three places.
                        final String _tmpUserName;
                        if (_cursor.isNull(_cursorIndexOfUserName)) {
                            _tmpUserName = null;
                        } else {
                            _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                        }
                        final String _tmpProjcode;
                        if (_cursor.isNull(_cursorIndexOfProjcode)) {
                            _tmpProjcode = null;
                        } else {
                            _tmpProjcode = _cursor.getString(_cursorIndexOfProjcode);
                        }
                        final String _tmpCategory;
                        if (_cursor.isNull(_cursorIndexOfCategory)) {
                            _tmpCategory = null;
                        } else {
                            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                        }
                        final String _tmpCreateDate;
                        if (_cursor.isNull(_cursorIndexOfCreateDate)) {
                            _tmpCreateDate = null;
                        } else {
                            _tmpCreateDate = _cursor.getString(_cursorIndexOfCreateDate);
                        }
                        final List<String> _tmpImages;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfImages)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfImages);
                        }
                        _tmpImages = DraftQuestionDaoImpl.this.imagesConverter.stringToObject(_tmp);
                        final RoomBean _tmpRoom;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfRoom)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfRoom);
                        }
                        _tmpRoom = DraftQuestionDaoImpl.this.roomConverter.stringToObject(_tmp_1);
                        final ImagePoint _tmpImagePoint;
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfImagePoint)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfImagePoint);
                        }
                        _tmpImagePoint = DraftQuestionDaoImpl.this.imagePointConverter.stringToObject(_tmp_2);
                        final String _tmpRoomLabel;
                        if (_cursor.isNull(_cursorIndexOfRoomLabel)) {
                            _tmpRoomLabel = null;
                        } else {
                            _tmpRoomLabel = _cursor.getString(_cursorIndexOfRoomLabel);
                        }
                        final TestItems _tmpTestItems;
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfTestItems)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfTestItems);
                        }
                        _tmpTestItems = DraftQuestionDaoImpl.this.testItemsConverter.stringToObject(_tmp_3);
                        final String _tmpTestItemsLabel;
                        if (_cursor.isNull(_cursorIndexOfTestItemsLabel)) {
                            _tmpTestItemsLabel = null;
                        } else {
                            _tmpTestItemsLabel = _cursor.getString(_cursorIndexOfTestItemsLabel);
                        }
                        final String _tmpCheckDesc;
                        if (_cursor.isNull(_cursorIndexOfCheckDesc)) {
                            _tmpCheckDesc = null;
                        } else {
                            _tmpCheckDesc = _cursor.getString(_cursorIndexOfCheckDesc);
                        }
                        final String _tmpLevel;
                        if (_cursor.isNull(_cursorIndexOfLevel)) {
                            _tmpLevel = null;
                        } else {
                            _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
                        }
                        final String _tmpModifyDay;
                        if (_cursor.isNull(_cursorIndexOfModifyDay)) {
                            _tmpModifyDay = null;
                        } else {
                            _tmpModifyDay = _cursor.getString(_cursorIndexOfModifyDay);
                        }
                        final String _tmpModifyDesc;
                        if (_cursor.isNull(_cursorIndexOfModifyDesc)) {
                            _tmpModifyDesc = null;
                        } else {
                            _tmpModifyDesc = _cursor.getString(_cursorIndexOfModifyDesc);
                        }
                        final TestPeopleBean _tmpModifyPeople;
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfModifyPeople)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfModifyPeople);
                        }
                        _tmpModifyPeople = DraftQuestionDaoImpl.this.testPeopleConverter.stringToObject(_tmp_4);
                        final ProviderBean _tmpProvider;
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfProvider)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfProvider);
                        }
                        _tmpProvider = DraftQuestionDaoImpl.this.providerConverter.stringToObject(_tmp_5);
                        final TestPeopleBean _tmpCheckPeople;
                        final String _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfCheckPeople)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getString(_cursorIndexOfCheckPeople);
                        }
                        _tmpCheckPeople = DraftQuestionDaoImpl.this.testPeopleConverter.stringToObject(_tmp_6);
                        final int _tmpType;
                        _tmpType = _cursor.getInt(_cursorIndexOfType);
                        final long _tmpQuestionId;
                        _tmpQuestionId = _cursor.getLong(_cursorIndexOfQuestionId);
                        final String _tmpDepartmentId;
                        if (_cursor.isNull(_cursorIndexOfDepartmentId)) {
                            _tmpDepartmentId = null;
                        } else {
                            _tmpDepartmentId = _cursor.getString(_cursorIndexOfDepartmentId);
                        }
                        final String _tmpDepartmentName;
                        if (_cursor.isNull(_cursorIndexOfDepartmentName)) {
                            _tmpDepartmentName = null;
                        } else {
                            _tmpDepartmentName = _cursor.getString(_cursorIndexOfDepartmentName);
                        }
                        // The argument order must match DraftQuestionBean's constructor.
                        // Reordering any of these locals swaps field values without a compile
                        // error when the types agree.
                        DraftQuestionBean _item = new DraftQuestionBean(_tmpUserName,_tmpProjcode,_tmpCategory,_tmpCreateDate,_tmpImages,_tmpRoom,_tmpImagePoint,_tmpRoomLabel,_tmpTestItems,_tmpTestItemsLabel,_tmpCheckDesc,_tmpLevel,_tmpModifyDay,_tmpModifyDesc,_tmpModifyPeople,_tmpProvider,_tmpCheckPeople,_tmpType,_tmpQuestionId,_tmpDepartmentId,_tmpDepartmentName);
                        final String _tmpClientId;
                        if (_cursor.isNull(_cursorIndexOfClientId)) {
                            _tmpClientId = null;
                        } else {
                            _tmpClientId = _cursor.getString(_cursorIndexOfClientId);
                        }
                        // clientId is not a constructor parameter, so each item gets it through
                        // the setter before being added.
                        _item.setClientId(_tmpClientId);
                        // Items are appended in cursor order, so the list keeps whatever row order
                        // SQLite returned.
                        _result.add(_item);
                    }
                    // An empty list here means no row passed all four filters; a null text
                    // argument always gives this result.
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Filters like getList, then keeps only rows whose roomLabel or testItemsLabel contains the
     * keyword, sorts newest first by createDate and returns one window of that order. For example,
     * with keyword wall, a row labelled North Wall is kept because SQLite's LIKE ignores ASCII
     * case, while a row with neither label containing it is dropped.
     */
    @Override
    public Object getPageList(final String userName, final String projcode, final int type,
                             final String category, final String keyword, final int limit,
                             final int offset,
                             final Continuation<? super List<DraftQuestionBean>> continuation) {
        // The keyword placeholder appears twice, once per LIKE, so it is bound at positions 5 and
        // 6. A row is kept when either roomLabel or testItemsLabel contains the keyword. That
        // makes eight placeholders in all, which must equal the count passed to acquire below.
        final String _sql = "SELECT * from ZentaLorBean where userName =? and projcode =? and type =? and category=? "
                + "and (roomLabel Like '%' || ? || '%' or testItemsLabel Like '%' || ? || '%')"
                + "order by createDate desc LIMIT (?) "
                + " offset (?)";
        // The 8 counts every placeholder, including both keyword slots and the LIMIT and OFFSET
        // values.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 8);
        int _argIndex = 1;
        // Binding NULL never matches a stored NULL, because "userName = NULL" is never true in
        // SQL. A null userName, projcode or category therefore gives an empty page.
        if (userName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userName);
        }
        _argIndex = 2;
        if (projcode == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, projcode);
        }
        _argIndex = 3;
        // type is bound as a long, like in findByUserProjectTypeCategory, so the same numeric
        // comparison applies.
        _statement.bindLong(_argIndex, type);
        _argIndex = 4;
        if (category == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, category);
        }
        _argIndex = 5;
        // A null keyword makes '%' || NULL || '%' evaluate to NULL, so neither LIKE can be true.
        // The page then comes back empty rather than unfiltered. There is no ESCAPE clause, so a
        // '%' or '_' inside the keyword acts as a wildcard.
        if (keyword == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, keyword);
        }
        // Position 6 receives the same keyword as position 5. The two must stay equal, or the
        // roomLabel and testItemsLabel tests would search for different words.
        _argIndex = 6;
        if (keyword == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, keyword);
        }
        _argIndex = 7;
        // Rows are sorted by createDate descending before LIMIT and OFFSET apply. For example,
        // limit 20 and offset 40 return rows 41 to 60 of that order. In SQLite a negative LIMIT
        // means no upper bound.
        _statement.bindLong(_argIndex, limit);
        _argIndex = 8;
        // offset is counted in rows, not pages. The caller must pass page index times limit, for
        // example page 3 with limit 20 gives offset 40.
        _statement.bindLong(_argIndex, offset);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<DraftQuestionBean>>() {
            @Override
            public List<DraftQuestionBean> call() throws Exception {
                // createDate is stored through bindString, so ORDER BY compares it as text. Rows
                // come out newest first only when the stored date strings sort in time order.
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
                    final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
                    final int _cursorIndexOfProjcode = CursorUtil.getColumnIndexOrThrow(_cursor, "projcode");
                    final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
                    final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createDate");
                    final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
                    final int _cursorIndexOfRoom = CursorUtil.getColumnIndexOrThrow(_cursor, "room");
                    final int _cursorIndexOfImagePoint = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePoint");
                    final int _cursorIndexOfRoomLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "roomLabel");
                    final int _cursorIndexOfTestItems = CursorUtil.getColumnIndexOrThrow(_cursor, "testItems");
                    final int _cursorIndexOfTestItemsLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "testItemsLabel");
                    final int _cursorIndexOfCheckDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "checkDesc");
                    final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
                    final int _cursorIndexOfModifyDay = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyDay");
                    final int _cursorIndexOfModifyDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyDesc");
                    final int _cursorIndexOfModifyPeople = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyPeople");
                    final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
                    final int _cursorIndexOfCheckPeople = CursorUtil.getColumnIndexOrThrow(_cursor, "checkPeople");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "questionId");
                    final int _cursorIndexOfDepartmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "departmentId");
                    final int _cursorIndexOfDepartmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "departmentName");
                    // Sized from getCount, which with a non-negative limit is at most that limit.
                    // For example, a limit of 20 gives an initial capacity of at most 20, however
                    // large the table is.
                    final List<DraftQuestionBean> _result = new ArrayList<DraftQuestionBean>(_cursor.getCount());
                    // Rows arrive already sorted by createDate descending, so appending them in
                    // cursor order keeps the page order that the SQL produced.
                    while (_cursor.moveToNext()) {
                        final String _tmpUserName;
                        if (_cursor.isNull(_cursorIndexOfUserName)) {
                            _tmpUserName = null;
                        } else {
                            _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                        }
                        final String _tmpProjcode;
                        if (_cursor.isNull(_cursorIndexOfProjcode)) {
                            _tmpProjcode = null;
                        } else {
                            _tmpProjcode = _cursor.getString(_cursorIndexOfProjcode);
                        }
                        final String _tmpCategory;
                        if (_cursor.isNull(_cursorIndexOfCategory)) {
                            _tmpCategory = null;
                        } else {
                            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                        }
                        final String _tmpCreateDate;
                        if (_cursor.isNull(_cursorIndexOfCreateDate)) {
                            _tmpCreateDate = null;
                        } else {
                            _tmpCreateDate = _cursor.getString(_cursorIndexOfCreateDate);
                        }
                        final List<String> _tmpImages;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfImages)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfImages);
                        }
                        _tmpImages = DraftQuestionDaoImpl.this.imagesConverter.stringToObject(_tmp);
                        final RoomBean _tmpRoom;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfRoom)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfRoom);
                        }
                        _tmpRoom = DraftQuestionDaoImpl.this.roomConverter.stringToObject(_tmp_1);
                        final ImagePoint _tmpImagePoint;
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfImagePoint)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfImagePoint);
                        }
                        _tmpImagePoint = DraftQuestionDaoImpl.this.imagePointConverter.stringToObject(_tmp_2);
                        final String _tmpRoomLabel;
                        if (_cursor.isNull(_cursorIndexOfRoomLabel)) {
                            _tmpRoomLabel = null;
                        } else {
                            _tmpRoomLabel = _cursor.getString(_cursorIndexOfRoomLabel);
                        }
                        final TestItems _tmpTestItems;
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfTestItems)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfTestItems);
                        }
                        _tmpTestItems = DraftQuestionDaoImpl.this.testItemsConverter.stringToObject(_tmp_3);
                        final String _tmpTestItemsLabel;
                        if (_cursor.isNull(_cursorIndexOfTestItemsLabel)) {
                            _tmpTestItemsLabel = null;
                        } else {
                            _tmpTestItemsLabel = _cursor.getString(_cursorIndexOfTestItemsLabel);
                        }
                        final String _tmpCheckDesc;
                        if (_cursor.isNull(_cursorIndexOfCheckDesc)) {
                            _tmpCheckDesc = null;
                        } else {
                            _tmpCheckDesc = _cursor.getString(_cursorIndexOfCheckDesc);
                        }
                        final String _tmpLevel;
                        if (_cursor.isNull(_cursorIndexOfLevel)) {
                            _tmpLevel = null;
                        } else {
                            _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
                        }
                        final String _tmpModifyDay;
                        if (_cursor.isNull(_cursorIndexOfModifyDay)) {
                            _tmpModifyDay = null;
                        } else {
                            _tmpModifyDay = _cursor.getString(_cursorIndexOfModifyDay);
                        }
                        final String _tmpModifyDesc;
                        if (_cursor.isNull(_cursorIndexOfModifyDesc)) {
                            _tmpModifyDesc = null;
                        } else {
                            _tmpModifyDesc = _cursor.getString(_cursorIndexOfModifyDesc);
                        }
                        final TestPeopleBean _tmpModifyPeople;
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfModifyPeople)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfModifyPeople);
                        }
                        _tmpModifyPeople = DraftQuestionDaoImpl.this.testPeopleConverter.stringToObject(_tmp_4);
                        final ProviderBean _tmpProvider;
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfProvider)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfProvider);
                        }
                        _tmpProvider = DraftQuestionDaoImpl.this.providerConverter.stringToObject(_tmp_5);
                        final TestPeopleBean _tmpCheckPeople;
                        final String _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfCheckPeople)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getString(_cursorIndexOfCheckPeople);
                        }
                        _tmpCheckPeople = DraftQuestionDaoImpl.this.testPeopleConverter.stringToObject(_tmp_6);
                        final int _tmpType;
                        _tmpType = _cursor.getInt(_cursorIndexOfType);
                        final long _tmpQuestionId;
                        _tmpQuestionId = _cursor.getLong(_cursorIndexOfQuestionId);
                        final String _tmpDepartmentId;
                        if (_cursor.isNull(_cursorIndexOfDepartmentId)) {
                            _tmpDepartmentId = null;
                        } else {
                            _tmpDepartmentId = _cursor.getString(_cursorIndexOfDepartmentId);
                        }
                        final String _tmpDepartmentName;
                        if (_cursor.isNull(_cursorIndexOfDepartmentName)) {
                            _tmpDepartmentName = null;
                        } else {
                            _tmpDepartmentName = _cursor.getString(_cursorIndexOfDepartmentName);
                        }
                        // This must use the same constructor order as the other read methods, so
                        // that all three queries build identical beans from identical rows.
                        DraftQuestionBean _item = new DraftQuestionBean(_tmpUserName,_tmpProjcode,_tmpCategory,_tmpCreateDate,_tmpImages,_tmpRoom,_tmpImagePoint,_tmpRoomLabel,_tmpTestItems,_tmpTestItemsLabel,_tmpCheckDesc,_tmpLevel,_tmpModifyDay,_tmpModifyDesc,_tmpModifyPeople,_tmpProvider,_tmpCheckPeople,_tmpType,_tmpQuestionId,_tmpDepartmentId,_tmpDepartmentName);
                        final String _tmpClientId;
                        if (_cursor.isNull(_cursorIndexOfClientId)) {
                            _tmpClientId = null;
                        } else {
                            _tmpClientId = _cursor.getString(_cursorIndexOfClientId);
                        }
                        _item.setClientId(_tmpClientId);
                        _result.add(_item);
                    }
                    // The list holds at most limit rows, or all remaining rows when limit is
                    // negative.
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * This DAO creates its own converter instances in fields, so it asks Room to supply none.
     */
    public static List<Class<?>> getRequiredConverters() {
        // Collections.emptyList returns an immutable list, so a caller cannot add converter
        // classes to it.
        return Collections.emptyList();
    }
}
