/*
 * Stores and reads QuestionBean rows in one Room/SQLite table, with every public method exposed to
 * Kotlin as a suspend call: it takes a Continuation and returns Object from
 * CoroutinesRoom.execute. Writes go through statements compiled once in the constructor and
 * reused, and each write runs inside an explicit transaction on Room's transaction executor. Reads
 * bind their arguments on the calling thread into a pooled RoomSQLiteQuery, then run it on the
 * query executor with a cancellation signal and map every column back into a QuestionBean. All
 * methods share the database handle, and one images converter serves both directions.
 */
package app.db.dao;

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

import com.brireno.librarydb.bean.check.QuestionBean;
import com.brireno.librarydb.bean.convert.ImagesConvert;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements the QuestionDao contract over a single RoomDatabase. Each method's Object return is
 * either its result or the coroutine suspension marker. The Continuation passed last is resumed
 * with Unit for writes, with an Integer for counts, and with a bean, a list or null for reads.
 */
@SuppressWarnings("unchecked")
public final class QuestionDaoImpl implements QuestionDao {
  /**
   * Database handle shared by every adapter, statement and query below. Transactions begun on it
   * must be ended on the same thread, which is why each write keeps begin and end inside one
   * Callable.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT, compiles it on first use and rebinds it for each bean. Its bind method must
   * keep every index in step with the column list in createQuery.
   */
  private final EntityInsertionAdapter<QuestionBean> insertionAdapter;

  /**
   * One converter instance works in both directions. objectToString flattens the images list when
   * binding column 11 on insert and update, and stringToObject rebuilds it in every read that
   * returns beans. A format change must stay readable by the other direction, or stored rows will
   * not load back as equal lists.
   */
  private final ImagesConvert imagesConverter = new ImagesConvert();

  /**
   * Performs the update keyed by id. Its bind fills 22 placeholders: the first 21 match the
   * insert's order, and the last selects the row to change.
   */
  private final EntityDeletionOrUpdateAdapter<QuestionBean> updateAdapter;

  /**
   * Reusable delete-by-id statement. deleteById acquires it, binds the one placeholder, executes
   * it and releases it in finally, so the compiled form can serve the next call.
   */
  private final SharedSQLiteStatement deleteByIdStatement;

  /**
   * Removes every row with the given questionId. That can be several rows, since nothing in this
   * class keeps questionId unique.
   */
  private final SharedSQLiteStatement deleteByQuestionIdStatement;

  /**
   * Deletes rows matching both questionId and admin. deleteByIdAndName binds these two values, in
   * that order.
   */
  private final SharedSQLiteStatement deleteByQuestionIdAndAdminStatement;

  /**
   * Has no placeholders, so deleteAll executes it straight after acquiring it, with nothing to
   * bind.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  /**
   * Builds every adapter and statement up front. None of them touches the database here, because
   * each compiles its SQL only when first acquired or used.
   */
  public QuestionDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.insertionAdapter = new EntityInsertionAdapter<QuestionBean>(__db) {
      @Override
      public String createQuery() {
        // The order of this column list fixes every bind index below: 1 is lastUpdateTimeSync, 11
        // is images, 18 is id and 21 is departmentName. nullif(?, 0) on id stores NULL when the
        // bean's id is 0 and otherwise stores the value itself, so 42 stays 42. OR ABORT makes a
        // constraint conflict throw and abort the statement instead of replacing the existing row.
        return "INSERT OR ABORT INTO `QuestionBean` (`lastUpdateTimeSync`,`admin`,`creator`,`processorCode`,`reProcessorCode`,`projcode`,`category`,`updateTime`,`createTime`,`lastUpdateTime`,`images`,`roomLabel`,`testItemsLabel`,`level`,`type`,`status`,`questionId`,`id`,`syncEnable`,`departmentId`,`departmentName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuestionBean value) {
        // Values held as primitive longs and ints are bound directly. Each nullable String is
        // checked first because Android's bindString rejects null, so a null field becomes SQL
        // NULL instead of an exception.
        stmt.bindLong(1, value.getLastUpdateTimeSync());
        if (value.getAdmin() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAdmin());
        }
        if (value.getCreator() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCreator());
        }
        if (value.getProcessorCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getProcessorCode());
        }
        if (value.getReProcessorCode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getReProcessorCode());
        }
        if (value.getProjcode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getProjcode());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCategory());
        }
        if (value.getUpdateTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUpdateTime());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCreateTime());
        }
        stmt.bindLong(10, value.getLastUpdateTime());
        final String _tmp;
        // The converter flattens the images list into a single string for one text column. If it
        // yields null, the column gets NULL.
        _tmp = imagesConverter.objectToString(value.getImages());
        if (_tmp == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp);
        }
        if (value.getRoomLabel() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getRoomLabel());
        }
        if (value.getTestItemsLabel() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTestItemsLabel());
        }
        if (value.getLevel() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getLevel());
        }
        // type and status are ints, widened to long because SQLite statements bind whole numbers
        // as long.
        stmt.bindLong(15, value.getType());
        stmt.bindLong(16, value.getStatus());
        stmt.bindLong(17, value.getQuestionId());
        // This value lands on the nullif placeholder, so an id of 0 is stored as NULL while any
        // other value is stored unchanged.
        stmt.bindLong(18, value.getId());
        final int _tmp_1;
        // The boolean is encoded as 1 for true and 0 for false. The read path turns any nonzero
        // value back into true.
        _tmp_1 = value.getSyncEnable() ? 1 : 0;
        stmt.bindLong(19, _tmp_1);
        if (value.getDepartmentId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getDepartmentId());
        }
        if (value.getDepartmentName() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getDepartmentName());
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<QuestionBean>(__db) {
      @Override
      public String createQuery() {
        // Rewrites every column, id included, for the row whose id equals the bean's id. A bean
        // whose id matches no row changes nothing and raises no error. OR ABORT makes a constraint
        // conflict throw rather than replace anything.
        return "UPDATE OR ABORT `QuestionBean` SET `lastUpdateTimeSync` = ?,`admin` = ?,`creator` = ?,`processorCode` = ?,`reProcessorCode` = ?,`projcode` = ?,`category` = ?,`updateTime` = ?,`createTime` = ?,`lastUpdateTime` = ?,`images` = ?,`roomLabel` = ?,`testItemsLabel` = ?,`level` = ?,`type` = ?,`status` = ?,`questionId` = ?,`id` = ?,`syncEnable` = ?,`departmentId` = ?,`departmentName` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuestionBean value) {
        // Indexes 1 to 21 follow the insert's order exactly but without nullif, so the id is
        // written back as given. Index 22 repeats the id to pick the row.
        stmt.bindLong(1, value.getLastUpdateTimeSync());
        if (value.getAdmin() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAdmin());
        }
        if (value.getCreator() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCreator());
        }
        if (value.getProcessorCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getProcessorCode());
        }
        if (value.getReProcessorCode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getReProcessorCode());
        }
        if (value.getProjcode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getProjcode());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCategory());
        }
        if (value.getUpdateTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUpdateTime());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCreateTime());
        }
        stmt.bindLong(10, value.getLastUpdateTime());
        final String _tmp;
        // Same conversion as on insert, so an updated images list is stored in the same text form
        // that the readers parse back.
        _tmp = imagesConverter.objectToString(value.getImages());
        if (_tmp == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp);
        }
        if (value.getRoomLabel() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getRoomLabel());
        }
        if (value.getTestItemsLabel() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTestItemsLabel());
        }
        if (value.getLevel() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getLevel());
        }
        stmt.bindLong(15, value.getType());
        stmt.bindLong(16, value.getStatus());
        stmt.bindLong(17, value.getQuestionId());
        // Setting id to the same value used in the WHERE clause leaves the key unchanged. For
        // example, id 7 produces SET id = 7 ... WHERE id = 7.
        stmt.bindLong(18, value.getId());
        final int _tmp_1;
        // Same 1/0 boolean encoding as the insert, so rows written by either path read back alike.
        _tmp_1 = value.getSyncEnable() ? 1 : 0;
        stmt.bindLong(19, _tmp_1);
        if (value.getDepartmentId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getDepartmentId());
        }
        if (value.getDepartmentName() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getDepartmentName());
        }
        // WHERE `id` = ?
        stmt.bindLong(22, value.getId());
      }
    };
    this.deleteByIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from QuestionBean where id =?";
        return _query;
      }
    };
    this.deleteByQuestionIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from QuestionBean where questionId =?";
        return _query;
      }
    };
    this.deleteByQuestionIdAndAdminStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is questionId and placeholder 2 is admin. In SQL, admin = NULL is never
        // true, so binding a null admin removes no rows.
        final String _query = "delete from QuestionBean where questionId =? and admin =?";
        return _query;
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so executing this removes every row in the table.
        final String _query = "DELETE FROM QuestionBean";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list, meaning no converter instance has to be supplied from outside. The
   * images converter is created directly in a field of this class.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * The true flag routes the work to Room's transaction executor. Inside, the single insert runs
   * in an explicit transaction, and the continuation resumes with Unit once it commits.
   */
  @Override
  public Object insert(final QuestionBean questionBean,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The transaction opens before the insert, so a throw from the insert leaves it unmarked
        // and endTransaction rolls it back.
        __db.beginTransaction();
        try {
          insertionAdapter.insert(questionBean);
          // Success is marked only after the insert returns. Reaching endTransaction without this
          // mark discards the write.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Runs on both the success and the exception path, so the connection is never left
          // inside an open transaction. The exception still propagates to the caller's coroutine.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Follows the same transactional pattern as insert but calls handle, which binds and executes
   * the UPDATE. handle returns an affected-row count that is not used here, so the caller cannot
   * tell whether any row matched.
   */
  @Override
  public Object update(final QuestionBean questionBean,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds all 22 placeholders from this one bean and runs the UPDATE once.
          updateAdapter.handle(questionBean);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Acquires the shared statement and binds the id before opening the transaction, then executes
   * inside it. The finally block ends the transaction first and then releases the statement, so
   * the statement goes back only after its last use.
   */
  @Override
  public Object deleteById(final long id, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // This acquire must be matched by the release in finally. Without the release the shared
        // statement stays marked as in use.
        final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
        _stmt.bindLong(1, id);
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns how many rows were removed, and the value is ignored.
          // Deleting an id that has no row still commits, having removed zero rows.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          deleteByIdStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Same flow as deleteById, but bound to questionId. Every row sharing that value goes in one
   * statement, so three rows with questionId 5 are removed together or not at all.
   */
  @Override
  public Object deleteByQuestionId(final long questionId,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = deleteByQuestionIdStatement.acquire();
        _stmt.bindLong(1, questionId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          deleteByQuestionIdStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Binds questionId at index 1 and admin at index 2, then deletes inside a transaction. Like the
   * other deletes, it releases the shared statement only after the transaction ends.
   */
  @Override
  public Object deleteByIdAndName(final long questionId, final String admin,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = deleteByQuestionIdAndAdminStatement.acquire();
        _stmt.bindLong(1, questionId);
        // A null admin is bound as SQL NULL so the second placeholder is still filled. Because
        // admin = NULL never holds, the call then deletes nothing.
        if (admin == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindString(2, admin);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          deleteByQuestionIdAndAdminStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Clears the whole table in one transaction. With no arguments, nothing happens between
   * acquiring the statement and executing it.
   */
  @Override
  public Object deleteAll(Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          deleteAllStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Counts rows matching admin, projcode and category together. The arguments are bound on the
   * calling thread into a pooled query sized for three. The false flag runs it outside a
   * transaction on the query executor, and the cancellation signal lets a cancelled coroutine stop
   * the running query.
   */
  @Override
  public Object count(final String admin, final String projcode,
      final String category, Continuation<? super Integer> continuation) {
    final String _sql = "SELECT count(*) from QuestionBean where admin =? and projcode =? and category=?";
    // acquire takes a query object from Room's shared pool. The release in finally returns it,
    // after which it must not be read or rebound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Each filter String is bound as NULL when null. Since an = NULL comparison never holds in
    // SQL, any null filter makes the count 0.
    if (admin == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, admin);
    }
    _argIndex = 2;
    if (projcode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projcode);
    }
    _argIndex = 3;
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    // Created before the work is dispatched and handed to CoroutinesRoom, which can cancel it when
    // the coroutine is cancelled. This interrupts the query instead of letting it run to
    // completion.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The false argument means the cursor is read as returned rather than first copied into
        // memory, which matters little for a single-value result.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // count(*) without GROUP BY always yields exactly one non-NULL row, so this path is the
          // one taken. For example, two matching rows give a result of 2.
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
          return _result;
        } finally {
          // Both steps run even if reading throws, so the cursor is always closed and the pooled
          // query always returned.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Like count, but with status as a leading equality filter. For example, status 1 with a given
   * admin, projcode and category counts only rows where all four columns match.
   */
  @Override
  public Object countByParent(final int status, final String admin,
      final String projcode, final String category, Continuation<? super Integer> continuation) {
    final String _sql = "SELECT count(*) from QuestionBean where status=? and admin =? and projcode =? and category=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // status is an int bound as a long. Unlike the String filters it can never be NULL, so it
    // always takes part in the comparison.
    _statement.bindLong(_argIndex, status);
    _argIndex = 2;
    if (admin == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, admin);
    }
    _argIndex = 3;
    if (projcode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projcode);
    }
    _argIndex = 4;
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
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
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Returns one page of beans that match admin, projcode and category and whose roomLabel or
   * testItemsLabel contains keyword, newest updateTime first. The placeholder order differs from
   * the parameter order: category is bound third though passed sixth, and keyword fills two
   * placeholders.
   */
  @Override
  public Object getPageList(final String admin, final String projcode, final String keyword,
      final int limit, final int offset, final String category,
      Continuation<? super List<QuestionBean>> continuation) {
    // '%' || ? || '%' builds a contains-pattern, so keyword B2 becomes %B2% and matches a label
    // such as Room B2-east. % and _ inside keyword act as wildcards. A NULL keyword makes both
    // patterns NULL, so no row matches. LIMIT 20 with offset 40 returns rows 41 to 60 of the
    // sorted set. A negative LIMIT means no limit in SQLite.
    final String _sql = "SELECT * from QuestionBean where admin =? and projcode =? and category=? and (roomLabel Like '%' || ? || '%' or testItemsLabel Like '%' || ? || '%') order by updateTime desc LIMIT (?)  offset (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    int _argIndex = 1;
    if (admin == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, admin);
    }
    _argIndex = 2;
    if (projcode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projcode);
    }
    _argIndex = 3;
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    // The keyword is bound twice because the SQL has a separate placeholder for each label column.
    // Both must hold the same value, or the two LIKE tests would look for different text.
    _argIndex = 4;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex = 5;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex = 6;
    // limit and offset are ints widened to long. A caller showing page 3 of 20 rows would pass 20
    // and 40.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 7;
    _statement.bindLong(_argIndex, offset);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The list is built entirely inside the Callable, and the continuation receives it only after
    // the cursor is closed and the query released.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<QuestionBean>>() {
      @Override
      public List<QuestionBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are resolved once by name before the loop, not per row.
          // getColumnIndexOrThrow throws if SELECT * lacks a named column, so a schema mismatch
          // fails here before any bean is built.
          final int _cursorIndexOfLastUpdateTimeSync = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTimeSync");
          final int _cursorIndexOfAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "admin");
          final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
          final int _cursorIndexOfProcessorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "processorCode");
          final int _cursorIndexOfReProcessorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "reProcessorCode");
          final int _cursorIndexOfProjcode = CursorUtil.getColumnIndexOrThrow(_cursor, "projcode");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfRoomLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "roomLabel");
          final int _cursorIndexOfTestItemsLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "testItemsLabel");
          final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "questionId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSyncEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "syncEnable");
          final int _cursorIndexOfDepartmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "departmentId");
          final int _cursorIndexOfDepartmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "departmentName");
          // getCount sizes the list up front. A query matching nothing returns an empty list
          // rather than null.
          final List<QuestionBean> _result = new ArrayList<QuestionBean>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row exactly once and
          // stops when the rows run out.
          while(_cursor.moveToNext()) {
            final QuestionBean _item;
            final String _tmpAdmin;
            if (_cursor.isNull(_cursorIndexOfAdmin)) {
              _tmpAdmin = null;
            } else {
              _tmpAdmin = _cursor.getString(_cursorIndexOfAdmin);
            }
            final String _tmpCreator;
            if (_cursor.isNull(_cursorIndexOfCreator)) {
              _tmpCreator = null;
            } else {
              _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
            }
            final String _tmpProcessorCode;
            if (_cursor.isNull(_cursorIndexOfProcessorCode)) {
              _tmpProcessorCode = null;
            } else {
              _tmpProcessorCode = _cursor.getString(_cursorIndexOfProcessorCode);
            }
            final String _tmpReProcessorCode;
            if (_cursor.isNull(_cursorIndexOfReProcessorCode)) {
              _tmpReProcessorCode = null;
            } else {
              _tmpReProcessorCode = _cursor.getString(_cursorIndexOfReProcessorCode);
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
            final String _tmpUpdateTime;
            if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
              _tmpUpdateTime = null;
            } else {
              _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
            }
            final String _tmpCreateTime;
            if (_cursor.isNull(_cursorIndexOfCreateTime)) {
              _tmpCreateTime = null;
            } else {
              _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
            }
            final long _tmpLastUpdateTime;
            // lastUpdateTime is read without an isNull check because the bean holds it as a
            // primitive long.
            _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
            final List<String> _tmpImages;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfImages)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfImages);
            }
            // A NULL images column passes null into stringToObject. Whatever that returns becomes
            // the bean's images.
            _tmpImages = imagesConverter.stringToObject(_tmp);
            final String _tmpRoomLabel;
            if (_cursor.isNull(_cursorIndexOfRoomLabel)) {
              _tmpRoomLabel = null;
            } else {
              _tmpRoomLabel = _cursor.getString(_cursorIndexOfRoomLabel);
            }
            final String _tmpTestItemsLabel;
            if (_cursor.isNull(_cursorIndexOfTestItemsLabel)) {
              _tmpTestItemsLabel = null;
            } else {
              _tmpTestItemsLabel = _cursor.getString(_cursorIndexOfTestItemsLabel);
            }
            final String _tmpLevel;
            if (_cursor.isNull(_cursorIndexOfLevel)) {
              _tmpLevel = null;
            } else {
              _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
            }
            final int _tmpType;
            // type, status, questionId and id are primitives in the bean, so they are read
            // directly, with no null branch.
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final long _tmpQuestionId;
            _tmpQuestionId = _cursor.getLong(_cursorIndexOfQuestionId);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final boolean _tmpSyncEnable;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSyncEnable);
            // Any nonzero stored value means true: 1 or 2 read as true, and 0 reads as false.
            _tmpSyncEnable = _tmp_1 != 0;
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
            // The constructor takes twenty values in this exact order. Reordering them would
            // silently swap same-typed fields such as admin and creator. lastUpdateTimeSync is not
            // among them and is set just after.
            _item = new QuestionBean(_tmpAdmin,_tmpCreator,_tmpProcessorCode,_tmpReProcessorCode,_tmpProjcode,_tmpCategory,_tmpUpdateTime,_tmpCreateTime,_tmpLastUpdateTime,_tmpImages,_tmpRoomLabel,_tmpTestItemsLabel,_tmpLevel,_tmpType,_tmpStatus,_tmpQuestionId,_tmpId,_tmpSyncEnable,_tmpDepartmentId,_tmpDepartmentName);
            final long _tmpLastUpdateTimeSync;
            _tmpLastUpdateTimeSync = _cursor.getLong(_cursorIndexOfLastUpdateTimeSync);
            // Without this setter call the bean would keep whatever lastUpdateTimeSync its
            // constructor leaves, not the stored value. getByKeyLink sorts on this column.
            _item.setLastUpdateTimeSync(_tmpLastUpdateTimeSync);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Works like getPageList, with status added as an equality filter. Its placeholder shifts
   * keyword to indexes 5 and 6 and limit and offset to 7 and 8, for eight arguments in all,
   * matching the acquire count.
   */
  @Override
  public Object getPageListByStatus(final String admin, final String projcode, final int status,
      final String keyword, final int limit, final int offset, final String category,
      Continuation<? super List<QuestionBean>> continuation) {
    // The status test sits between category and the keyword group. Every placeholder after it is
    // one higher than in getPageList, and the binding below follows that shift.
    final String _sql = "SELECT * from QuestionBean where admin =? and projcode =? and category=? and status =? and (roomLabel Like '%' || ? || '%' or testItemsLabel Like '%' || ? || '%') order by updateTime desc LIMIT (?)  offset (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 8);
    int _argIndex = 1;
    if (admin == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, admin);
    }
    _argIndex = 2;
    if (projcode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projcode);
    }
    _argIndex = 3;
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    _argIndex = 4;
    // status is bound at index 4. Binding it anywhere else would compare status with a string and
    // shift every later value.
    _statement.bindLong(_argIndex, status);
    _argIndex = 5;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      // Same contains-pattern as getPageList. A null keyword again leaves both LIKE tests NULL and
      // the page empty.
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex = 6;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex = 7;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 8;
    // offset is the last placeholder, 8. For example, offset 0 with limit 10 returns the ten
    // newest matching rows for this status.
    _statement.bindLong(_argIndex, offset);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<QuestionBean>>() {
      @Override
      public List<QuestionBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The same name-based column lookup as getPageList. The row mapping below must stay
          // identical in both methods so the two pages build equal beans from equal rows.
          final int _cursorIndexOfLastUpdateTimeSync = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTimeSync");
          final int _cursorIndexOfAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "admin");
          final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
          final int _cursorIndexOfProcessorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "processorCode");
          final int _cursorIndexOfReProcessorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "reProcessorCode");
          final int _cursorIndexOfProjcode = CursorUtil.getColumnIndexOrThrow(_cursor, "projcode");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfRoomLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "roomLabel");
          final int _cursorIndexOfTestItemsLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "testItemsLabel");
          final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "questionId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSyncEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "syncEnable");
          final int _cursorIndexOfDepartmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "departmentId");
          final int _cursorIndexOfDepartmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "departmentName");
          // Sized from getCount. When no row has the requested status, the result is an empty
          // list, not null.
          final List<QuestionBean> _result = new ArrayList<QuestionBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final QuestionBean _item;
            final String _tmpAdmin;
            if (_cursor.isNull(_cursorIndexOfAdmin)) {
              _tmpAdmin = null;
            } else {
              _tmpAdmin = _cursor.getString(_cursorIndexOfAdmin);
            }
            final String _tmpCreator;
            if (_cursor.isNull(_cursorIndexOfCreator)) {
              _tmpCreator = null;
            } else {
              _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
            }
            final String _tmpProcessorCode;
            if (_cursor.isNull(_cursorIndexOfProcessorCode)) {
              _tmpProcessorCode = null;
            } else {
              _tmpProcessorCode = _cursor.getString(_cursorIndexOfProcessorCode);
            }
            final String _tmpReProcessorCode;
            if (_cursor.isNull(_cursorIndexOfReProcessorCode)) {
              _tmpReProcessorCode = null;
            } else {
              _tmpReProcessorCode = _cursor.getString(_cursorIndexOfReProcessorCode);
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
            final String _tmpUpdateTime;
            if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
              _tmpUpdateTime = null;
            } else {
              _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
            }
            final String _tmpCreateTime;
            if (_cursor.isNull(_cursorIndexOfCreateTime)) {
              _tmpCreateTime = null;
            } else {
              _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
            }
            final long _tmpLastUpdateTime;
            _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
            final List<String> _tmpImages;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfImages)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfImages);
            }
            // The images text is parsed back with the same converter that wrote it on insert and
            // update.
            _tmpImages = imagesConverter.stringToObject(_tmp);
            final String _tmpRoomLabel;
            if (_cursor.isNull(_cursorIndexOfRoomLabel)) {
              _tmpRoomLabel = null;
            } else {
              _tmpRoomLabel = _cursor.getString(_cursorIndexOfRoomLabel);
            }
            final String _tmpTestItemsLabel;
            if (_cursor.isNull(_cursorIndexOfTestItemsLabel)) {
              _tmpTestItemsLabel = null;
            } else {
              _tmpTestItemsLabel = _cursor.getString(_cursorIndexOfTestItemsLabel);
            }
            final String _tmpLevel;
            if (_cursor.isNull(_cursorIndexOfLevel)) {
              _tmpLevel = null;
            } else {
              _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final long _tmpQuestionId;
            _tmpQuestionId = _cursor.getLong(_cursorIndexOfQuestionId);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final boolean _tmpSyncEnable;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSyncEnable);
            // Stored 1/0 values map back to the boolean, with any nonzero value read as true.
            _tmpSyncEnable = _tmp_1 != 0;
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
            // Same twenty-argument order as the other readers. lastUpdateTimeSync is filled in on
            // the next lines.
            _item = new QuestionBean(_tmpAdmin,_tmpCreator,_tmpProcessorCode,_tmpReProcessorCode,_tmpProjcode,_tmpCategory,_tmpUpdateTime,_tmpCreateTime,_tmpLastUpdateTime,_tmpImages,_tmpRoomLabel,_tmpTestItemsLabel,_tmpLevel,_tmpType,_tmpStatus,_tmpQuestionId,_tmpId,_tmpSyncEnable,_tmpDepartmentId,_tmpDepartmentName);
            final long _tmpLastUpdateTimeSync;
            _tmpLastUpdateTimeSync = _cursor.getLong(_cursorIndexOfLastUpdateTimeSync);
            _item.setLastUpdateTimeSync(_tmpLastUpdateTimeSync);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Looks up one bean by questionId and admin, returning null when no row matches. The query has
   * no ORDER BY, so if several rows match, only the first row the cursor yields is returned.
   */
  @Override
  public Object getByIdAndName(final long questionId, final String admin,
      Continuation<? super QuestionBean> continuation) {
    // A null admin compares as unknown in SQL, so such a lookup always finds nothing and returns
    // null.
    final String _sql = "SELECT * from QuestionBean where questionId =? and admin =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, questionId);
    _argIndex = 2;
    if (admin == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, admin);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Resolves the continuation with a single bean or null instead of a list. Callers must handle
    // the null case.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<QuestionBean>() {
      @Override
      public QuestionBean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up even when no row exists. A missing column therefore
          // throws even for a lookup that would have found nothing.
          final int _cursorIndexOfLastUpdateTimeSync = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTimeSync");
          final int _cursorIndexOfAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "admin");
          final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
          final int _cursorIndexOfProcessorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "processorCode");
          final int _cursorIndexOfReProcessorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "reProcessorCode");
          final int _cursorIndexOfProjcode = CursorUtil.getColumnIndexOrThrow(_cursor, "projcode");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfRoomLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "roomLabel");
          final int _cursorIndexOfTestItemsLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "testItemsLabel");
          final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "questionId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSyncEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "syncEnable");
          final int _cursorIndexOfDepartmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "departmentId");
          final int _cursorIndexOfDepartmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "departmentName");
          final QuestionBean _result;
          // moveToFirst returns false on an empty result, which leads to the null branch below.
          // Any further matching rows are never read.
          if (_cursor.moveToFirst()) {
            final String _tmpAdmin;
            if (_cursor.isNull(_cursorIndexOfAdmin)) {
              _tmpAdmin = null;
            } else {
              _tmpAdmin = _cursor.getString(_cursorIndexOfAdmin);
            }
            final String _tmpCreator;
            if (_cursor.isNull(_cursorIndexOfCreator)) {
              _tmpCreator = null;
            } else {
              _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
            }
            final String _tmpProcessorCode;
            if (_cursor.isNull(_cursorIndexOfProcessorCode)) {
              _tmpProcessorCode = null;
            } else {
              _tmpProcessorCode = _cursor.getString(_cursorIndexOfProcessorCode);
            }
            final String _tmpReProcessorCode;
            if (_cursor.isNull(_cursorIndexOfReProcessorCode)) {
              _tmpReProcessorCode = null;
            } else {
              _tmpReProcessorCode = _cursor.getString(_cursorIndexOfReProcessorCode);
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
            final String _tmpUpdateTime;
            if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
              _tmpUpdateTime = null;
            } else {
              _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
            }
            final String _tmpCreateTime;
            if (_cursor.isNull(_cursorIndexOfCreateTime)) {
              _tmpCreateTime = null;
            } else {
              _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
            }
            final long _tmpLastUpdateTime;
            _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
            final List<String> _tmpImages;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfImages)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfImages);
            }
            // NULL images text is handed to the converter as null, as in the list readers.
            _tmpImages = imagesConverter.stringToObject(_tmp);
            final String _tmpRoomLabel;
            if (_cursor.isNull(_cursorIndexOfRoomLabel)) {
              _tmpRoomLabel = null;
            } else {
              _tmpRoomLabel = _cursor.getString(_cursorIndexOfRoomLabel);
            }
            final String _tmpTestItemsLabel;
            if (_cursor.isNull(_cursorIndexOfTestItemsLabel)) {
              _tmpTestItemsLabel = null;
            } else {
              _tmpTestItemsLabel = _cursor.getString(_cursorIndexOfTestItemsLabel);
            }
            final String _tmpLevel;
            if (_cursor.isNull(_cursorIndexOfLevel)) {
              _tmpLevel = null;
            } else {
              _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final long _tmpQuestionId;
            _tmpQuestionId = _cursor.getLong(_cursorIndexOfQuestionId);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final boolean _tmpSyncEnable;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSyncEnable);
            _tmpSyncEnable = _tmp_1 != 0;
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
            // Built with the same argument order as the list readers. Any change to the
            // constructor must be mirrored in all four mapping blocks.
            _result = new QuestionBean(_tmpAdmin,_tmpCreator,_tmpProcessorCode,_tmpReProcessorCode,_tmpProjcode,_tmpCategory,_tmpUpdateTime,_tmpCreateTime,_tmpLastUpdateTime,_tmpImages,_tmpRoomLabel,_tmpTestItemsLabel,_tmpLevel,_tmpType,_tmpStatus,_tmpQuestionId,_tmpId,_tmpSyncEnable,_tmpDepartmentId,_tmpDepartmentName);
            final long _tmpLastUpdateTimeSync;
            _tmpLastUpdateTimeSync = _cursor.getLong(_cursorIndexOfLastUpdateTimeSync);
            // The stored sync time is copied in through the setter because the constructor does
            // not take it.
            _result.setLastUpdateTimeSync(_tmpLastUpdateTimeSync);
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

  /**
   * Returns the row for the admin, projcode and category triple with the largest
   * lastUpdateTimeSync, or null when none match. If several rows share that largest value, SQLite
   * decides which of them comes first.
   */
  @Override
  public Object getByKeyLink(final String admin, final String projcode,
      final String category, Continuation<? super QuestionBean> continuation) {
    // For example, matching rows with lastUpdateTimeSync 100, 250 and 180 sort as 250, 180, 100,
    // and LIMIT 1 keeps only the row with 250.
    final String _sql = "SELECT * from QuestionBean where admin =? and projcode =? and category =? order by lastUpdateTimeSync desc LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (admin == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, admin);
    }
    _argIndex = 2;
    if (projcode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projcode);
    }
    _argIndex = 3;
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    // As in the other reads, the arguments were already bound on the calling thread. Only the
    // query execution and mapping happen on Room's executor.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<QuestionBean>() {
      @Override
      public QuestionBean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLastUpdateTimeSync = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTimeSync");
          final int _cursorIndexOfAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "admin");
          final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
          final int _cursorIndexOfProcessorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "processorCode");
          final int _cursorIndexOfReProcessorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "reProcessorCode");
          final int _cursorIndexOfProjcode = CursorUtil.getColumnIndexOrThrow(_cursor, "projcode");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfRoomLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "roomLabel");
          final int _cursorIndexOfTestItemsLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "testItemsLabel");
          final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "questionId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSyncEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "syncEnable");
          final int _cursorIndexOfDepartmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "departmentId");
          final int _cursorIndexOfDepartmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "departmentName");
          final QuestionBean _result;
          // With LIMIT 1 there is at most one row. An empty match skips the mapping and returns
          // null.
          if (_cursor.moveToFirst()) {
            final String _tmpAdmin;
            if (_cursor.isNull(_cursorIndexOfAdmin)) {
              _tmpAdmin = null;
            } else {
              _tmpAdmin = _cursor.getString(_cursorIndexOfAdmin);
            }
            final String _tmpCreator;
            if (_cursor.isNull(_cursorIndexOfCreator)) {
              _tmpCreator = null;
            } else {
              _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
            }
            final String _tmpProcessorCode;
            if (_cursor.isNull(_cursorIndexOfProcessorCode)) {
              _tmpProcessorCode = null;
            } else {
              _tmpProcessorCode = _cursor.getString(_cursorIndexOfProcessorCode);
            }
            final String _tmpReProcessorCode;
            if (_cursor.isNull(_cursorIndexOfReProcessorCode)) {
              _tmpReProcessorCode = null;
            } else {
              _tmpReProcessorCode = _cursor.getString(_cursorIndexOfReProcessorCode);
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
            final String _tmpUpdateTime;
            if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
              _tmpUpdateTime = null;
            } else {
              _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
            }
            final String _tmpCreateTime;
            if (_cursor.isNull(_cursorIndexOfCreateTime)) {
              _tmpCreateTime = null;
            } else {
              _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
            }
            final long _tmpLastUpdateTime;
            _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
            final List<String> _tmpImages;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfImages)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfImages);
            }
            // The images text is rebuilt by the shared converter, so this bean carries the same
            // list form as those from the other reads.
            _tmpImages = imagesConverter.stringToObject(_tmp);
            final String _tmpRoomLabel;
            if (_cursor.isNull(_cursorIndexOfRoomLabel)) {
              _tmpRoomLabel = null;
            } else {
              _tmpRoomLabel = _cursor.getString(_cursorIndexOfRoomLabel);
            }
            final String _tmpTestItemsLabel;
            if (_cursor.isNull(_cursorIndexOfTestItemsLabel)) {
              _tmpTestItemsLabel = null;
            } else {
              _tmpTestItemsLabel = _cursor.getString(_cursorIndexOfTestItemsLabel);
            }
            final String _tmpLevel;
            if (_cursor.isNull(_cursorIndexOfLevel)) {
              _tmpLevel = null;
            } else {
              _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final long _tmpQuestionId;
            _tmpQuestionId = _cursor.getLong(_cursorIndexOfQuestionId);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final boolean _tmpSyncEnable;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSyncEnable);
            // Nonzero reads as true, so the stored flag round-trips through the 1/0 encoding used
            // on insert and update.
            _tmpSyncEnable = _tmp_1 != 0;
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
            _result = new QuestionBean(_tmpAdmin,_tmpCreator,_tmpProcessorCode,_tmpReProcessorCode,_tmpProjcode,_tmpCategory,_tmpUpdateTime,_tmpCreateTime,_tmpLastUpdateTime,_tmpImages,_tmpRoomLabel,_tmpTestItemsLabel,_tmpLevel,_tmpType,_tmpStatus,_tmpQuestionId,_tmpId,_tmpSyncEnable,_tmpDepartmentId,_tmpDepartmentName);
            final long _tmpLastUpdateTimeSync;
            _tmpLastUpdateTimeSync = _cursor.getLong(_cursorIndexOfLastUpdateTimeSync);
            // Setting the sync time keeps the returned bean's lastUpdateTimeSync equal to the
            // value this query ordered by.
            _result.setLastUpdateTimeSync(_tmpLastUpdateTimeSync);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Runs on every path, including a throw during mapping, so the cursor is always closed
          // and the pooled query always returned.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
