/*
 * Persists and reads ModifyBean rows through Room, with each operation written as a suspending
 * call that resumes through the passed Continuation. The constructor prepares one insert adapter
 * and two reusable delete statements. Insert and both deletes run inside write transactions. The
 * two lookups bind their arguments on the calling thread, then read the cursor inside the callable
 * that Room's coroutine support runs. The images and peopleBean values pass through the two
 * converter fields both when binding and when reading, so the stored text is whatever those
 * converters write and accept.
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

import com.brireno.librarydb.bean.check.ModifyBean;
import com.brireno.librarydb.bean.convert.ImagesConvert;
import com.brireno.librarydb.bean.convert.TestPeopleConvert;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ModifyDaoImpl implements ModifyDao {
  // Every adapter, shared statement and query below is built on this database, and each method
  // opens its transaction or cursor against it.
  private final RoomDatabase database;

  // Compiled INSERT plus the binder that maps a ModifyBean onto the ten placeholders in the
  // query's column order.
  private final EntityInsertionAdapter<ModifyBean> insertionAdapter;

  // Turns the images list into one text column and back; the same instance serves the insert
  // binding and both reads.
  private final ImagesConvert imagesConvert = new ImagesConvert();

  // Turns peopleBean into one text column and back; getList and getByUserAndQuestion rebuild it
  // with the same instance that bind used.
  private final TestPeopleConvert testPeopleConvert = new TestPeopleConvert();

  // Reusable compiled delete-by-id statement; each use must acquire it and release it in a finally
  // block so the next call can reuse it.
  private final SharedSQLiteStatement deleteByIdStatement;

  // Reusable compiled statement that empties the table; it has no placeholders, so nothing is
  // bound before running it.
  private final SharedSQLiteStatement clearStatement;

  public ModifyDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<ModifyBean>(database) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict fail the statement with an exception, which the
        // insert transaction then rolls back. The id placeholder is wrapped in nullif, so a bean
        // whose id is 0 is stored with NULL as its id, while an id such as 42 is written as 42.
        return "INSERT OR ABORT INTO `ModifyBean` (`clientId`,`images`,`content`,`projcode`,`category`,`type`,`peopleBean`,`questionId`,`userName`,`id`) VALUES (?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ModifyBean value) {
        if (value.getClientId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getClientId());
        }
        // A null from the converter is stored as NULL in the images column, and the reads later
        // hand that NULL back to stringToObject as null.
        final String tmp = imagesConvert.objectToString(value.getImages());
        if (tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, tmp);
        }
        if (value.getContent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContent());
        }
        if (value.getProjcode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getProjcode());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCategory());
        }
        stmt.bindLong(6, value.getType());
        final String _tmp = testPeopleConvert.objectToString(value.getPeopleBean());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp);
        }
        stmt.bindLong(8, value.getQuestionId());
        if (value.getUserName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUserName());
        }
        // Bound as a plain long; turning 0 into NULL is done by the nullif in the query.
        stmt.bindLong(10, value.getId());
      }
    };
    // The ? placeholder lets deleteById bind a different id on each use of the same compiled
    // statement.
    this.deleteByIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "delete from ModifyBean where id =?";
        return _query;
      }
    };
    this.clearStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ModifyBean";
        return _query;
      }
    };
  }

  // Returns an empty list because the converters this class uses are created as its own fields
  // rather than supplied from outside.
  public static List<Class<?>> requiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insert(final ModifyBean modifyBean, final Continuation<? super Unit> $completion) {
    // Passing true makes Room run the callable as a write transaction; the caller suspends until
    // it finishes or throws.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The row is committed only if insert returns normally. If it throws, endTransaction runs
        // without the success mark and the insert is rolled back.
        database.beginTransaction();
        try {
          insertionAdapter.insert(modifyBean);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired before the transaction and released only after endTransaction, so the compiled
        // statement is not handed to another caller while it is still in use.
        final SupportSQLiteStatement _stmt = clearStatement.acquire();
        database.beginTransaction();
        try {
          // Removes every row with no condition; on an empty table it affects zero rows and still
          // succeeds.
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          clearStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteById(final long id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
        // Bound before the transaction begins. An id that matches no row deletes nothing and is
        // not reported, because the affected-row count is discarded.
        _stmt.bindLong(1, id);
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          deleteByIdStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getList(final String user, final String project,
      final Continuation<? super List<ModifyBean>> $completion) {
    // The argument order in this SQL fixes the bind indices below: 1 is the user and 2 is the
    // project.
    final String _sql = "SELECT * from ModifyBean where userName =? and projcode=?";
    // Takes a pooled query sized for two arguments; it must be released in the finally below,
    // after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // A null user binds NULL, and userName = NULL is never true in SQL, so a null user or project
    // yields an empty list rather than the rows whose value is NULL.
    if (user == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, user);
    }
    if (project == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, project);
    }
    // Passing false runs a plain read outside a transaction; the signal is cancelled if the
    // calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<ModifyBean>>() {
      @Override
      public List<ModifyBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column positions are looked up by name once per query, so the order of SELECT * does
          // not matter; a missing column throws before any row is read.
          final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfProjcode = CursorUtil.getColumnIndexOrThrow(_cursor, "projcode");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfPeopleBean = CursorUtil.getColumnIndexOrThrow(_cursor, "peopleBean");
          final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "questionId");
          final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // Presized to the row count; with no matching rows the method returns this empty list,
          // never null.
          final List<ModifyBean> _result = new ArrayList<ModifyBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final java.util.List<String> _tmpImages;
            final String _tmp;
            // Each text column is checked with isNull first, so a stored NULL stays null instead
            // of being read as a string.
            if (_cursor.isNull(_cursorIndexOfImages)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfImages);
            }
            _tmpImages = imagesConvert.stringToObject(_tmp);
            final java.lang.String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final java.lang.String _tmpProjcode;
            if (_cursor.isNull(_cursorIndexOfProjcode)) {
              _tmpProjcode = null;
            } else {
              _tmpProjcode = _cursor.getString(_cursorIndexOfProjcode);
            }
            final java.lang.String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final int _tmpType;
            // type, questionId and id are primitives and are read without an isNull check.
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final com.brireno.librarydb.bean.batches.TestPeopleBean _tmpPeopleBean;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfPeopleBean)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfPeopleBean);
            }
            // A NULL peopleBean column reaches the converter as null; what comes back is up to
            // stringToObject.
            _tmpPeopleBean = testPeopleConvert.stringToObject(_tmp_1);
            final long _tmpQuestionId;
            _tmpQuestionId = _cursor.getLong(_cursorIndexOfQuestionId);
            final java.lang.String _tmpUserName;
            if (_cursor.isNull(_cursorIndexOfUserName)) {
              _tmpUserName = null;
            } else {
              _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
            }
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            // The constructor takes nine values and clientId is not among them, so clientId is
            // filled in through the setter right after.
            final ModifyBean _item = new ModifyBean(_tmpImages,_tmpContent,_tmpProjcode,_tmpCategory,_tmpType,_tmpPeopleBean,_tmpQuestionId,_tmpUserName,_tmpId);
            final java.lang.String _tmpClientId;
            if (_cursor.isNull(_cursorIndexOfClientId)) {
              _tmpClientId = null;
            } else {
              _tmpClientId = _cursor.getString(_cursorIndexOfClientId);
            }
            _item.setClientId(_tmpClientId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed before the query goes back to the pool, on both the normal path
          // and the exception path.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getByUserAndQuestion(final String user, final long questionId,
      final Continuation<? super ModifyBean> $completion) {
    // Binds index 1 the same way getList does, so a null user matches no row and the method
    // returns null.
    final String _sql = "SELECT * from ModifyBean where userName =? and questionId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (user == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, user);
    }
    // questionId is a primitive and is always bound as a number, including 0.
    _statement.bindLong(2, questionId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<ModifyBean>() {
      @Override
      public ModifyBean call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfProjcode = CursorUtil.getColumnIndexOrThrow(_cursor, "projcode");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfPeopleBean = CursorUtil.getColumnIndexOrThrow(_cursor, "peopleBean");
          final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "questionId");
          final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final ModifyBean _result;
          // Only the first matching row is mapped. If several rows share the user and question id
          // the rest are ignored, and with no row the result is null.
          if (_cursor.moveToFirst()) {
            final java.util.List<String> _tmpImages;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfImages)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfImages);
            }
            _tmpImages = imagesConvert.stringToObject(_tmp);
            final java.lang.String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final java.lang.String _tmpProjcode;
            if (_cursor.isNull(_cursorIndexOfProjcode)) {
              _tmpProjcode = null;
            } else {
              _tmpProjcode = _cursor.getString(_cursorIndexOfProjcode);
            }
            final java.lang.String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final com.brireno.librarydb.bean.batches.TestPeopleBean _tmpPeopleBean;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfPeopleBean)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfPeopleBean);
            }
            _tmpPeopleBean = testPeopleConvert.stringToObject(_tmp_1);
            final long _tmpQuestionId;
            _tmpQuestionId = _cursor.getLong(_cursorIndexOfQuestionId);
            final java.lang.String _tmpUserName;
            if (_cursor.isNull(_cursorIndexOfUserName)) {
              _tmpUserName = null;
            } else {
              _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
            }
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result = new ModifyBean(_tmpImages,_tmpContent,_tmpProjcode,_tmpCategory,_tmpType,_tmpPeopleBean,_tmpQuestionId,_tmpUserName,_tmpId);
            final java.lang.String _tmpClientId;
            if (_cursor.isNull(_cursorIndexOfClientId)) {
              _tmpClientId = null;
            } else {
              _tmpClientId = _cursor.getString(_cursorIndexOfClientId);
            }
            _result.setClientId(_tmpClientId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query released even when mapping throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }
}
