/*
 * Saves and reads offline patrol problem handlings (PatrolModifyBean rows) through Room, with each
 * suspending method running its SQL through CoroutinesRoom.execute. The insert and the three
 * deletes run inside an explicit transaction and complete with Unit. The reads bind their
 * arguments first, then run the query in a Callable that can be cancelled, and either map each
 * cursor row back into a bean or return a count. The two converter fields serve both directions:
 * they turn the image list and the CheckUser into text when a row is bound, and parse that text
 * back when a row is read.
 */
package app.patrol.dao;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import com.brireno.librarydb.bean.patrol.PatrolModifyBean;
import com.brireno.librarydb.bean.check.CheckUser;
import com.brireno.librarydb.bean.convert.CheckUserConvert;
import com.brireno.librarydb.bean.convert.ImagesConvert;

/**
 * Room DAO implementation for the PatrolModifyBean table: handlings of patrol problems recorded offline,
 * waiting to be uploaded.
 */
public final class PatrolModifyDaoImpl implements CheckItemDao {
  /**
   * Room database that every statement, query and transaction in this class runs against.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter built on INSERT OR REPLACE, so a bean whose key matches an existing row
   * overwrites that row instead of failing.
   */
  private final EntityInsertionAdapter<PatrolModifyBean> __insertionAdapterOfPatrolModifyBeanReplace;

  /**
   * Serialises peopleBean to text in bind and parses it back in getPendingModifies.
   */
  private final CheckUserConvert __checkUserConvert = new CheckUserConvert();

  /**
   * Serialises the images list to text in bind and parses it back in getPendingModifies.
   */
  private final ImagesConvert __imagesConvert = new ImagesConvert();

  public PatrolModifyDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPatrolModifyBeanReplace = new EntityInsertionAdapter<PatrolModifyBean>(__db) {
      @Override
      public String createQuery() {
        // The column order fixes the bind indexes 1 to 9 below. nullif(?, 0) turns an id of 0 into
        // NULL. A new bean with id 0 therefore inserts a NULL id, which SQLite replaces with a
        // fresh key when id is an integer primary key. A bean with id 5 keeps 5 and, under
        // REPLACE, overwrites row 5.
        return "INSERT OR REPLACE INTO `PatrolModifyBean` (`images`,`content`,`stageCode`,`type`,`peopleBean`,`problemId`,`userId`,`batchId`,`id`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PatrolModifyBean value) {
        // The images list goes through the converter first, and a null result is stored as SQL
        // NULL rather than as text.
        final String _tmpimages = __imagesConvert.objectToString(value.getImages());
        if (_tmpimages == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmpimages);
        }
        if (value.getContent() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContent());
        }
        if (value.getStageCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStageCode());
        }
        // type is a primitive int, so it is always bound as a number and never as NULL.
        stmt.bindLong(4, value.getType());
        final String _tmppeopleBean = __checkUserConvert.objectToString(value.getPeopleBean());
        if (_tmppeopleBean == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmppeopleBean);
        }
        if (value.getProblemId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getProblemId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUserId());
        }
        if (value.getBatchId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBatchId());
        }
        // The id is bound into the nullif slot, so 0 becomes NULL as explained above the query.
        stmt.bindLong(9, value.getId());
      }
    };
  }

  @Override
  public Object insert(final PatrolModifyBean bean, final Continuation<? super Unit> $completion) {
    // The true flag makes Room run the callable as a transaction. The explicit begin and end below
    // wrap the single adapter insert.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfPatrolModifyBeanReplace.insert(bean);
          // This is reached only if the insert did not throw. Otherwise endTransaction in the
          // finally block rolls back, and the exception reaches the caller through the
          // continuation.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
                } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getPendingModifies(final String userId, final String batchId, final Continuation<? super List<PatrolModifyBean>> $completion) {
    // `= ?` never matches NULL in SQL, so a null userId or batchId yields an empty list. Matching
    // rows come back in ascending id order.
    final String _sql = "SELECT * FROM PatrolModifyBean WHERE userId = ? AND batchId = ? ORDER BY id";
    // Takes a pooled statement with two argument slots. It is handed back by release() in the
    // finally block, after the query has run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex++;
    if (batchId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, batchId);
    }
    _argIndex++;
    // Lets cancelling the calling coroutine abort a query that is still running.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PatrolModifyBean>>() {
      @Override
      public List<PatrolModifyBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each column index is looked up once before the loop. getColumnIndexOrThrow fails
          // immediately if the table lacks the column, instead of reading a wrong index on every
          // row.
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfPeopleBean = CursorUtil.getColumnIndexOrThrow(_cursor, "peopleBean");
          final int _cursorIndexOfProblemId = CursorUtil.getColumnIndexOrThrow(_cursor, "problemId");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "batchId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // The list is presized to the cursor's row count, so an empty result is simply an empty
          // list.
          final List<PatrolModifyBean> _result = new ArrayList<PatrolModifyBean>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PatrolModifyBean _item;
            final String _tmpImagesJson = _cursor.isNull(_cursorIndexOfImages) ? null : _cursor.getString(_cursorIndexOfImages);
            // A NULL images column passes null to the converter, and the converter decides what
            // the bean receives.
            final List<String> _tmpImages = __imagesConvert.stringToObject(_tmpImagesJson);
            final String _tmpContent = _cursor.isNull(_cursorIndexOfContent) ? null : _cursor.getString(_cursorIndexOfContent);
            final String _tmpStageCode = _cursor.isNull(_cursorIndexOfStageCode) ? null : _cursor.getString(_cursorIndexOfStageCode);
            final int _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpPeopleBeanJson = _cursor.isNull(_cursorIndexOfPeopleBean) ? null : _cursor.getString(_cursorIndexOfPeopleBean);
            final CheckUser _tmpPeopleBean = __checkUserConvert.stringToObject(_tmpPeopleBeanJson);
            final String _tmpProblemId = _cursor.isNull(_cursorIndexOfProblemId) ? null : _cursor.getString(_cursorIndexOfProblemId);
            final String _tmpUserId = _cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId);
            final String _tmpBatchId = _cursor.isNull(_cursorIndexOfBatchId) ? null : _cursor.getString(_cursorIndexOfBatchId);
            final long _tmpId = _cursor.getLong(_cursorIndexOfId);
            // The arguments follow the same column order that the insert query uses.
            _item = new PatrolModifyBean(_tmpImages, _tmpContent, _tmpStageCode, _tmpType, _tmpPeopleBean, _tmpProblemId, _tmpUserId, _tmpBatchId, _tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Runs even when mapping throws, so the cursor is closed and the pooled statement
          // returned on every path.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object countModifyData(final String problemId, final String userId, final Continuation<? super Integer> $completion) {
    // Counts the handlings stored for one problem and one user. A null argument matches nothing,
    // so the count is 0.
    final String _sql = "SELECT count(*) FROM PatrolModifyBean WHERE problemId = ? AND userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (problemId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, problemId);
    }
    _argIndex++;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // count(*) yields a single row. Its first column is the result, and 0 is used if that
          // row or value is missing.
          if (_cursor.moveToFirst()) {
            _result = _cursor.isNull(0) ? 0 : _cursor.getInt(0);
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object countCheckItems(final String userId, final Continuation<? super Integer> $completion) {
    // Counts every row of one user across all problems and batches. A null userId gives 0.
    final String _sql = "SELECT count(*) FROM PatrolModifyBean WHERE userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            _result = _cursor.isNull(0) ? 0 : _cursor.getInt(0);
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteById(final long id, final Continuation<? super Unit> $completion) {
    // Each delete compiles its statement inside the callable, so the statement is built on the
    // thread that Room runs the transaction on.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final String _sql = "DELETE FROM PatrolModifyBean WHERE id = ?";
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // The id is bound as a long. If no row has this id, nothing is deleted and no error is
        // raised, because the affected-row count is not checked.
        _stmt.bindLong(_argIndex, id);
        _argIndex++;
__db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
                } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteByProblemId(final String problemId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Removes every handling recorded for the problem. A null problemId binds NULL and deletes
        // nothing.
        final String _sql = "DELETE FROM PatrolModifyBean WHERE problemId = ?";
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        if (problemId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, problemId);
        }
        _argIndex++;
__db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
                } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object clearChecks(final String stageCode, final String userId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Both the stageCode and the userId must match, so only one user's rows for that stage are
        // cleared. A null in either argument deletes nothing.
        final String _sql = "DELETE FROM PatrolModifyBean WHERE stageCode = ? AND userId = ?";
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        if (stageCode == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, stageCode);
        }
        _argIndex++;
        if (userId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, userId);
        }
        _argIndex++;
__db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
                } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Lists no converter classes, because the converters used here are created directly as fields of
   * this class.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
