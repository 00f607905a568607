/*
 * Stores, changes, removes and looks up rows of the design_qst_add table as DesignQstAddBean
 * objects, exposing each operation as a suspending call that CoroutinesRoom.execute runs against
 * one shared RoomDatabase. Writes go through three adapters and one reusable statement built once
 * in the constructor, and each write wraps its work in begin, mark-success and end so a failure
 * rolls it back. The four image lists are turned into strings by a single ImagesConvert on the way
 * in and back into List<String> on the way out, and booleans are stored as 1 or 0. Reads bind
 * their arguments into a pooled RoomSQLiteQuery, find columns by name, and build each bean from 27
 * constructor values before setting id, isUpdate and clientId. They then close the cursor and
 * release the query in a finally block.
 */
package app.design.dao;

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

import com.brireno.librarydb.bean.convert.ImagesConvert;
import com.brireno.librarydb.bean.design.DesignQstAddBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Each method returns Object because the coroutine form hands back either the finished value or a
 * suspension marker through its Continuation argument; callers of the suspending interface see
 * Unit, a bean, or a list.
 */
public final class DesignQstAddDaoImpl implements DesignQstAddDao {
  /**
   * Every adapter, statement and query in this class runs against this database; it is also passed
   * to each adapter's constructor so they compile their SQL on it.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole bean as a new row; its statement names all 30 columns and is filled by the bind
   * method of the anonymous adapter below.
   */
  private final EntityInsertionAdapter<DesignQstAddBean> __insertionAdapterOfDesignQstAddBean;

  /**
   * Rewrites every column of the row whose id equals the bean's id.
   */
  private final EntityDeletionOrUpdateAdapter<DesignQstAddBean> __updateAdapterOfDesignQstAddBean;

  /**
   * Removes a row by id alone; every other field of the bean is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<DesignQstAddBean> __deletionAdapterOfDesignQstAddBean;

  /**
   * Holds the parameterless statement that empties the table, so deleteAll can reuse the compiled
   * form across calls as long as each acquire is matched by a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * One converter instance serves all write binders and read loops, turning the four image lists
   * into strings for storage and back into List<String> on reads; both directions must agree for a
   * stored list to come back the same.
   */
  private final ImagesConvert __imagesConvert = new ImagesConvert();

  /**
   * Builds the three adapters and the delete-all statement once; they only hold SQL text and
   * binding logic, so building them here does not read or write the table.
   */
  public DesignQstAddDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDesignQstAddBean = new EntityInsertionAdapter<DesignQstAddBean>(__db) {
      @Override
      public String createQuery() {
        // The column order here is the contract for bind below: position 1 is id, 2 isUpdate, 3
        // clientId, and so on up to 30 for desImgs. nullif(?, 0) sends an id of 0 as NULL, while
        // an id such as 42 is written as 42. OR ABORT makes a constraint conflict fail the
        // statement with an exception instead of replacing the existing row.
        return "INSERT OR ABORT INTO `design_qst_add` (`id`,`isUpdate`,`clientId`,`productImgs`,`designImgs`,`professionalId`,`professional`,`stageId`,`stage`,`ifStop`,`stopPointsId`,`stopPoints`,`issueId`,`issue`,`issueReasonId`,`issueReason`,`importance`,`reviewUserId`,`reviewUser`,`extensions`,`orgCode`,`orgName`,`projectCode`,`projectName`,`stageCode`,`stageName`,`createUserId`,`reviewUserCode`,`proImgs`,`desImgs`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, DesignQstAddBean value) {
        // The raw long is always bound here, including 0; turning 0 into NULL is left to nullif in
        // the SQL text.
        statement.bindLong(1, value.getId());
        // Booleans are stored as integers, true as 1 and false as 0; findByStageAndCreator
        // compares against this encoding and the read loops decode it with != 0.
        final int _tmp = value.isUpdate() ? 1 : 0;
        statement.bindLong(2, _tmp);
        // Each nullable string field follows this pattern: a null value is bound as SQL NULL
        // instead of being passed to bindString, so the column holds NULL rather than text.
        if (value.getClientId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getClientId());
        }
        // The list is first turned into one string by the shared converter; a null result binds
        // NULL, any other result binds its text at position 4.
        final String _tmp_1 = __imagesConvert.objectToString(value.getProductImgs());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp_1);
        }
        // designImgs follows the same conversion as productImgs and lands at position 5.
        final String _tmp_2 = __imagesConvert.objectToString(value.getDesignImgs());
        if (_tmp_2 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_2);
        }
        // From here to position 28 the string fields are bound in the same order as the column
        // list in the INSERT text; swapping two lines would store values under the wrong columns
        // without any error.
        if (value.getProfessionalId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getProfessionalId());
        }
        if (value.getProfessional() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getProfessional());
        }
        if (value.getStageId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getStageId());
        }
        if (value.getStage() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getStage());
        }
        // ifStop comes from a primitive boolean getter, so it never binds NULL and always becomes
        // 1 or 0 like isUpdate.
        final int _tmp_3 = value.getIfStop() ? 1 : 0;
        statement.bindLong(10, _tmp_3);
        if (value.getStopPointsId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getStopPointsId());
        }
        if (value.getStopPoints() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getStopPoints());
        }
        if (value.getIssueId() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getIssueId());
        }
        if (value.getIssue() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.getIssue());
        }
        if (value.getIssueReasonId() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.getIssueReasonId());
        }
        if (value.getIssueReason() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, value.getIssueReason());
        }
        if (value.getImportance() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, value.getImportance());
        }
        if (value.getReviewUserId() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, value.getReviewUserId());
        }
        if (value.getReviewUser() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, value.getReviewUser());
        }
        // extensions is stored as plain text with no conversion, unlike the image lists.
        if (value.getExtensions() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, value.getExtensions());
        }
        if (value.getOrgCode() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, value.getOrgCode());
        }
        if (value.getOrgName() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, value.getOrgName());
        }
        if (value.getProjectCode() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, value.getProjectCode());
        }
        if (value.getProjectName() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, value.getProjectName());
        }
        if (value.getStageCode() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, value.getStageCode());
        }
        if (value.getStageName() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, value.getStageName());
        }
        if (value.getCreateUserId() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, value.getCreateUserId());
        }
        if (value.getReviewUserCode() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, value.getReviewUserCode());
        }
        // proImgs and desImgs at positions 29 and 30 pass through the same converter as the other
        // two lists, so all four list columns share one text format.
        final String _tmp_4 = __imagesConvert.objectToString(value.getProImgs());
        if (_tmp_4 == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, _tmp_4);
        }
        final String _tmp_5 = __imagesConvert.objectToString(value.getDesImgs());
        if (_tmp_5 == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, _tmp_5);
        }
      }
    };
    // Binds only the primary key, so two beans with the same id and different contents delete the
    // same row.
    this.__deletionAdapterOfDesignQstAddBean = new EntityDeletionOrUpdateAdapter<DesignQstAddBean>(__db) {
      @Override
      public String createQuery() {
        // Matches on id alone; a bean whose id has no row deletes nothing and raises no error.
        return "DELETE FROM `design_qst_add` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, DesignQstAddBean value) {
        // Position 1 fills the single placeholder in the WHERE clause.
        statement.bindLong(1, value.getId());
      }
    };
    // Uses the same 30 bindings as the insert adapter plus one more for the WHERE clause, so both
    // binders must change together when a column is added or reordered.
    this.__updateAdapterOfDesignQstAddBean = new EntityDeletionOrUpdateAdapter<DesignQstAddBean>(__db) {
      @Override
      public String createQuery() {
        // SET lists all 30 columns, id included, and WHERE id = ? picks the row; since both id
        // bindings read the same getter, the key is rewritten with its own value. When no row has
        // that id the statement changes nothing. OR ABORT fails the statement on a constraint
        // conflict.
        return "UPDATE OR ABORT `design_qst_add` SET `id` = ?,`isUpdate` = ?,`clientId` = ?,`productImgs` = ?,`designImgs` = ?,`professionalId` = ?,`professional` = ?,`stageId` = ?,`stage` = ?,`ifStop` = ?,`stopPointsId` = ?,`stopPoints` = ?,`issueId` = ?,`issue` = ?,`issueReasonId` = ?,`issueReason` = ?,`importance` = ?,`reviewUserId` = ?,`reviewUser` = ?,`extensions` = ?,`orgCode` = ?,`orgName` = ?,`projectCode` = ?,`projectName` = ?,`stageCode` = ?,`stageName` = ?,`createUserId` = ?,`reviewUserCode` = ?,`proImgs` = ?,`desImgs` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, DesignQstAddBean value) {
        // Positions 1 to 30 repeat the insert binding order exactly; a mismatch would write values
        // into the wrong columns of the matched row.
        statement.bindLong(1, value.getId());
        final int _tmp = value.isUpdate() ? 1 : 0;
        statement.bindLong(2, _tmp);
        if (value.getClientId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getClientId());
        }
        final String _tmp_1 = __imagesConvert.objectToString(value.getProductImgs());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp_1);
        }
        final String _tmp_2 = __imagesConvert.objectToString(value.getDesignImgs());
        if (_tmp_2 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_2);
        }
        if (value.getProfessionalId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getProfessionalId());
        }
        if (value.getProfessional() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getProfessional());
        }
        if (value.getStageId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getStageId());
        }
        if (value.getStage() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getStage());
        }
        // ifStop again binds 1 or 0, never NULL, matching what the insert adapter stores.
        final int _tmp_3 = value.getIfStop() ? 1 : 0;
        statement.bindLong(10, _tmp_3);
        if (value.getStopPointsId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getStopPointsId());
        }
        if (value.getStopPoints() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getStopPoints());
        }
        if (value.getIssueId() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getIssueId());
        }
        if (value.getIssue() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.getIssue());
        }
        if (value.getIssueReasonId() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.getIssueReasonId());
        }
        if (value.getIssueReason() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, value.getIssueReason());
        }
        if (value.getImportance() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, value.getImportance());
        }
        if (value.getReviewUserId() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, value.getReviewUserId());
        }
        if (value.getReviewUser() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, value.getReviewUser());
        }
        if (value.getExtensions() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, value.getExtensions());
        }
        if (value.getOrgCode() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, value.getOrgCode());
        }
        if (value.getOrgName() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, value.getOrgName());
        }
        if (value.getProjectCode() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, value.getProjectCode());
        }
        if (value.getProjectName() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, value.getProjectName());
        }
        if (value.getStageCode() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, value.getStageCode());
        }
        if (value.getStageName() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, value.getStageName());
        }
        if (value.getCreateUserId() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, value.getCreateUserId());
        }
        if (value.getReviewUserCode() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, value.getReviewUserCode());
        }
        final String _tmp_4 = __imagesConvert.objectToString(value.getProImgs());
        if (_tmp_4 == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, _tmp_4);
        }
        final String _tmp_5 = __imagesConvert.objectToString(value.getDesImgs());
        if (_tmp_5 == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, _tmp_5);
        }
        // Position 31 is the WHERE id = ? placeholder; for a bean with id 42 both position 1 and
        // position 31 receive 42.
        statement.bindLong(31, value.getId());
      }
    };
    // Shared so that deleteAll reuses one compiled statement through acquire and release instead
    // of building it on every call.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause every row is removed, whatever its stage, creator or isUpdate flag.
        final String _query = "DELETE FROM design_qst_add";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list because the only converter this class uses is created in its own field,
   * so nothing has to be supplied from outside.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Inserts one bean and returns Unit; any key the database picks for a 0 id is not written back
   * into the bean by this method, since the insert result is not read.
   */
  @Override
  public Object insert(final DesignQstAddBean bean, final Continuation<? super Unit> continuation) {
    // The true flag marks the block as transactional, so CoroutinesRoom runs it on the database's
    // transaction executor rather than on the caller's thread.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Begin, mark success, then end in finally: endTransaction commits only when
        // setTransactionSuccessful has run, so an exception from insert, such as an OR ABORT
        // conflict, rolls the work back and reaches the caller.
        __db.beginTransaction();
        try {
          __insertionAdapterOfDesignQstAddBean.insert(bean);
          // Reached only when insert returned without throwing.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Runs on both the normal and the exception path so the transaction is never left open.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Deletes the row whose id equals the bean's id inside its own transaction; the count returned
   * by handle is dropped, so callers cannot tell whether a row existed.
   */
  @Override
  public Object delete(final DesignQstAddBean bean, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the bean through the deletion adapter and executes the DELETE.
          __deletionAdapterOfDesignQstAddBean.handle(bean);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Rewrites the matching row inside a transaction; as with delete, the affected-row count is
   * dropped, so updating a bean that was never inserted finishes quietly with nothing changed.
   */
  @Override
  public Object update(final DesignQstAddBean bean, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle runs the UPDATE with the 31 bindings set up in the constructor.
          __updateAdapterOfDesignQstAddBean.handle(bean);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Empties the whole table in one transaction and returns Unit.
   */
  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Taken from the shared statement so the compiled DELETE is reused; it is handed back
        // through release in the finally block.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns how many rows were removed, but that count is not passed
          // on.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Releasing after endTransaction keeps the shared statement available to the next
          // deleteAll call.
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Looks up one row by id and yields the bean, or null when no row has that id; the lookup runs
   * outside a transaction and can be cancelled through the signal created below.
   */
  @Override
  public Object findById(final long id, final Continuation<? super DesignQstAddBean> continuation) {
    // LIMIT 1 means at most one row is read even if several rows shared the id.
    final String _sql = "SELECT * FROM design_qst_add WHERE id =? LIMIT 1";
    // Takes a pooled query object sized for one argument; release in the finally block returns it
    // to the pool, so it must not be used after the call completes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The signal lets CoroutinesRoom cancel the running query when the calling coroutine is
    // cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false marks this as a read that runs without a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<DesignQstAddBean>() {
      @Override
      public DesignQstAddBean call() throws Exception {
        // false means the cursor is read directly rather than copied into memory first.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before any row is read; a missing column
          // throws IllegalArgumentException here instead of reading the wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIsUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "isUpdate");
          final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
          final int _cursorIndexOfProductImgs = CursorUtil.getColumnIndexOrThrow(_cursor, "productImgs");
          final int _cursorIndexOfDesignImgs = CursorUtil.getColumnIndexOrThrow(_cursor, "designImgs");
          final int _cursorIndexOfProfessionalId = CursorUtil.getColumnIndexOrThrow(_cursor, "professionalId");
          final int _cursorIndexOfProfessional = CursorUtil.getColumnIndexOrThrow(_cursor, "professional");
          final int _cursorIndexOfStageId = CursorUtil.getColumnIndexOrThrow(_cursor, "stageId");
          final int _cursorIndexOfStage = CursorUtil.getColumnIndexOrThrow(_cursor, "stage");
          final int _cursorIndexOfIfStop = CursorUtil.getColumnIndexOrThrow(_cursor, "ifStop");
          final int _cursorIndexOfStopPointsId = CursorUtil.getColumnIndexOrThrow(_cursor, "stopPointsId");
          final int _cursorIndexOfStopPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "stopPoints");
          final int _cursorIndexOfIssueId = CursorUtil.getColumnIndexOrThrow(_cursor, "issueId");
          final int _cursorIndexOfIssue = CursorUtil.getColumnIndexOrThrow(_cursor, "issue");
          final int _cursorIndexOfIssueReasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "issueReasonId");
          final int _cursorIndexOfIssueReason = CursorUtil.getColumnIndexOrThrow(_cursor, "issueReason");
          final int _cursorIndexOfImportance = CursorUtil.getColumnIndexOrThrow(_cursor, "importance");
          final int _cursorIndexOfReviewUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewUserId");
          final int _cursorIndexOfReviewUser = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewUser");
          final int _cursorIndexOfExtensions = CursorUtil.getColumnIndexOrThrow(_cursor, "extensions");
          final int _cursorIndexOfOrgCode = CursorUtil.getColumnIndexOrThrow(_cursor, "orgCode");
          final int _cursorIndexOfOrgName = CursorUtil.getColumnIndexOrThrow(_cursor, "orgName");
          final int _cursorIndexOfProjectCode = CursorUtil.getColumnIndexOrThrow(_cursor, "projectCode");
          final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectName");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfStageName = CursorUtil.getColumnIndexOrThrow(_cursor, "stageName");
          final int _cursorIndexOfCreateUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "createUserId");
          final int _cursorIndexOfReviewUserCode = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewUserCode");
          final int _cursorIndexOfProImgs = CursorUtil.getColumnIndexOrThrow(_cursor, "proImgs");
          final int _cursorIndexOfDesImgs = CursorUtil.getColumnIndexOrThrow(_cursor, "desImgs");
          final DesignQstAddBean _result;
          // When the id matches nothing the cursor cannot move to a first row, and the method
          // yields null rather than throwing.
          if (_cursor.moveToFirst()) {
            final String _tmp;
            // Each nullable column is checked with isNull first so SQL NULL becomes Java null.
            if (_cursor.isNull(_cursorIndexOfProductImgs)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfProductImgs);
            }
            // The stored text goes back through the same converter used on writes; what a null
            // string turns into is decided by ImagesConvert.
            final List<String> _tmpProductImgs = __imagesConvert.stringToObject(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDesignImgs)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfDesignImgs);
            }
            final List<String> _tmpDesignImgs = __imagesConvert.stringToObject(_tmp_1);
            final String _tmpProfessionalId;
            if (_cursor.isNull(_cursorIndexOfProfessionalId)) {
              _tmpProfessionalId = null;
            } else {
              _tmpProfessionalId = _cursor.getString(_cursorIndexOfProfessionalId);
            }
            final String _tmpProfessional;
            if (_cursor.isNull(_cursorIndexOfProfessional)) {
              _tmpProfessional = null;
            } else {
              _tmpProfessional = _cursor.getString(_cursorIndexOfProfessional);
            }
            final String _tmpStageId;
            if (_cursor.isNull(_cursorIndexOfStageId)) {
              _tmpStageId = null;
            } else {
              _tmpStageId = _cursor.getString(_cursorIndexOfStageId);
            }
            final String _tmpStage;
            if (_cursor.isNull(_cursorIndexOfStage)) {
              _tmpStage = null;
            } else {
              _tmpStage = _cursor.getString(_cursorIndexOfStage);
            }
            final boolean _tmpIfStop;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIfStop);
            // Any nonzero integer, for example 1, reads as true and 0 reads as false, mirroring
            // the 1/0 binding on writes.
            _tmpIfStop = _tmp_2 != 0;
            final String _tmpStopPointsId;
            if (_cursor.isNull(_cursorIndexOfStopPointsId)) {
              _tmpStopPointsId = null;
            } else {
              _tmpStopPointsId = _cursor.getString(_cursorIndexOfStopPointsId);
            }
            final String _tmpStopPoints;
            if (_cursor.isNull(_cursorIndexOfStopPoints)) {
              _tmpStopPoints = null;
            } else {
              _tmpStopPoints = _cursor.getString(_cursorIndexOfStopPoints);
            }
            final String _tmpIssueId;
            if (_cursor.isNull(_cursorIndexOfIssueId)) {
              _tmpIssueId = null;
            } else {
              _tmpIssueId = _cursor.getString(_cursorIndexOfIssueId);
            }
            final String _tmpIssue;
            if (_cursor.isNull(_cursorIndexOfIssue)) {
              _tmpIssue = null;
            } else {
              _tmpIssue = _cursor.getString(_cursorIndexOfIssue);
            }
            final String _tmpIssueReasonId;
            if (_cursor.isNull(_cursorIndexOfIssueReasonId)) {
              _tmpIssueReasonId = null;
            } else {
              _tmpIssueReasonId = _cursor.getString(_cursorIndexOfIssueReasonId);
            }
            final String _tmpIssueReason;
            if (_cursor.isNull(_cursorIndexOfIssueReason)) {
              _tmpIssueReason = null;
            } else {
              _tmpIssueReason = _cursor.getString(_cursorIndexOfIssueReason);
            }
            final String _tmpImportance;
            if (_cursor.isNull(_cursorIndexOfImportance)) {
              _tmpImportance = null;
            } else {
              _tmpImportance = _cursor.getString(_cursorIndexOfImportance);
            }
            final String _tmpReviewUserId;
            if (_cursor.isNull(_cursorIndexOfReviewUserId)) {
              _tmpReviewUserId = null;
            } else {
              _tmpReviewUserId = _cursor.getString(_cursorIndexOfReviewUserId);
            }
            final String _tmpReviewUser;
            if (_cursor.isNull(_cursorIndexOfReviewUser)) {
              _tmpReviewUser = null;
            } else {
              _tmpReviewUser = _cursor.getString(_cursorIndexOfReviewUser);
            }
            final String _tmpExtensions;
            if (_cursor.isNull(_cursorIndexOfExtensions)) {
              _tmpExtensions = null;
            } else {
              _tmpExtensions = _cursor.getString(_cursorIndexOfExtensions);
            }
            final String _tmpOrgCode;
            if (_cursor.isNull(_cursorIndexOfOrgCode)) {
              _tmpOrgCode = null;
            } else {
              _tmpOrgCode = _cursor.getString(_cursorIndexOfOrgCode);
            }
            final String _tmpOrgName;
            if (_cursor.isNull(_cursorIndexOfOrgName)) {
              _tmpOrgName = null;
            } else {
              _tmpOrgName = _cursor.getString(_cursorIndexOfOrgName);
            }
            final String _tmpProjectCode;
            if (_cursor.isNull(_cursorIndexOfProjectCode)) {
              _tmpProjectCode = null;
            } else {
              _tmpProjectCode = _cursor.getString(_cursorIndexOfProjectCode);
            }
            final String _tmpProjectName;
            if (_cursor.isNull(_cursorIndexOfProjectName)) {
              _tmpProjectName = null;
            } else {
              _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
            }
            final String _tmpStageCode;
            if (_cursor.isNull(_cursorIndexOfStageCode)) {
              _tmpStageCode = null;
            } else {
              _tmpStageCode = _cursor.getString(_cursorIndexOfStageCode);
            }
            final String _tmpStageName;
            if (_cursor.isNull(_cursorIndexOfStageName)) {
              _tmpStageName = null;
            } else {
              _tmpStageName = _cursor.getString(_cursorIndexOfStageName);
            }
            final String _tmpCreateUserId;
            if (_cursor.isNull(_cursorIndexOfCreateUserId)) {
              _tmpCreateUserId = null;
            } else {
              _tmpCreateUserId = _cursor.getString(_cursorIndexOfCreateUserId);
            }
            final String _tmpReviewUserCode;
            if (_cursor.isNull(_cursorIndexOfReviewUserCode)) {
              _tmpReviewUserCode = null;
            } else {
              _tmpReviewUserCode = _cursor.getString(_cursorIndexOfReviewUserCode);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfProImgs)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfProImgs);
            }
            final List<String> _tmpProImgs = __imagesConvert.stringToObject(_tmp_3);
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDesImgs)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfDesImgs);
            }
            final List<String> _tmpDesImgs = __imagesConvert.stringToObject(_tmp_4);
            // The constructor takes 27 values in this order, from productImgs to desImgs; id,
            // isUpdate and clientId are not among them and are set after construction.
            _result = new DesignQstAddBean(_tmpProductImgs,_tmpDesignImgs,_tmpProfessionalId,_tmpProfessional,_tmpStageId,_tmpStage,_tmpIfStop,_tmpStopPointsId,_tmpStopPoints,_tmpIssueId,_tmpIssue,_tmpIssueReasonId,_tmpIssueReason,_tmpImportance,_tmpReviewUserId,_tmpReviewUser,_tmpExtensions,_tmpOrgCode,_tmpOrgName,_tmpProjectCode,_tmpProjectName,_tmpStageCode,_tmpStageName,_tmpCreateUserId,_tmpReviewUserCode,_tmpProImgs,_tmpDesImgs);
            // Without this the bean would not carry the row's key, and passing it later to update
            // or delete would target a different id.
            _result.setId(_cursor.getLong(_cursorIndexOfId));
            final boolean _tmpIsUpdate;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsUpdate);
            _tmpIsUpdate = _tmp_5 != 0;
            // isUpdate decodes like ifStop: 1 becomes true and 0 false.
            _result.setUpdate(_tmpIsUpdate);
            final String _tmpClientId;
            if (_cursor.isNull(_cursorIndexOfClientId)) {
              _tmpClientId = null;
            } else {
              _tmpClientId = _cursor.getString(_cursorIndexOfClientId);
            }
            // A NULL clientId column yields a null clientId on the bean.
            _result.setClientId(_tmpClientId);
          } else {
            // _result is final, so both branches must assign it; this null is what callers receive
            // for a missing id.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query released whether mapping succeeded or threw.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Returns the rows for one stage and creator whose professional, issue or issueReason contains
   * the keyword; the list is empty when nothing matches.
   */
  @Override
  public Object searchByKeyword(final String stageCode, final String creator, final String keyword,
      final Continuation<? super List<DesignQstAddBean>> continuation) {
    // Wrapping the keyword in '%' makes each LIKE a substring test, so keyword crack matches issue
    // wall crack and professional cracked; SQLite's default LIKE also ignores ASCII case. A null
    // stageCode or creator matches no rows because NULL = NULL is not true, and a null keyword
    // matches nothing because concatenating NULL yields NULL. Percent or underscore inside the
    // keyword act as wildcards.
    final String _sql = "SELECT * FROM design_qst_add WHERE stageCode =?  AND createUserId =? AND ( professional LIKE '%' || ? || '%' OR issue LIKE '%' || ? || '%' OR issueReason LIKE '%' || ? || '%') ";
    // Five arguments: one each for stage and creator and three copies of the keyword, one per
    // LIKE.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (stageCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stageCode);
    }
    // Each placeholder index is set explicitly and follows the order of ? in the SQL text.
    _argIndex = 2;
    if (creator == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, creator);
    }
    // The keyword is bound at positions 3, 4 and 5; changing the number of LIKE clauses means
    // changing both the count passed to acquire and these bindings.
    _argIndex = 3;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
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
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // A read without a transaction, cancellable through the signal created just above.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DesignQstAddBean>>() {
      @Override
      public List<DesignQstAddBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up again for this cursor, once per call, before the row
          // loop.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIsUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "isUpdate");
          final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
          final int _cursorIndexOfProductImgs = CursorUtil.getColumnIndexOrThrow(_cursor, "productImgs");
          final int _cursorIndexOfDesignImgs = CursorUtil.getColumnIndexOrThrow(_cursor, "designImgs");
          final int _cursorIndexOfProfessionalId = CursorUtil.getColumnIndexOrThrow(_cursor, "professionalId");
          final int _cursorIndexOfProfessional = CursorUtil.getColumnIndexOrThrow(_cursor, "professional");
          final int _cursorIndexOfStageId = CursorUtil.getColumnIndexOrThrow(_cursor, "stageId");
          final int _cursorIndexOfStage = CursorUtil.getColumnIndexOrThrow(_cursor, "stage");
          final int _cursorIndexOfIfStop = CursorUtil.getColumnIndexOrThrow(_cursor, "ifStop");
          final int _cursorIndexOfStopPointsId = CursorUtil.getColumnIndexOrThrow(_cursor, "stopPointsId");
          final int _cursorIndexOfStopPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "stopPoints");
          final int _cursorIndexOfIssueId = CursorUtil.getColumnIndexOrThrow(_cursor, "issueId");
          final int _cursorIndexOfIssue = CursorUtil.getColumnIndexOrThrow(_cursor, "issue");
          final int _cursorIndexOfIssueReasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "issueReasonId");
          final int _cursorIndexOfIssueReason = CursorUtil.getColumnIndexOrThrow(_cursor, "issueReason");
          final int _cursorIndexOfImportance = CursorUtil.getColumnIndexOrThrow(_cursor, "importance");
          final int _cursorIndexOfReviewUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewUserId");
          final int _cursorIndexOfReviewUser = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewUser");
          final int _cursorIndexOfExtensions = CursorUtil.getColumnIndexOrThrow(_cursor, "extensions");
          final int _cursorIndexOfOrgCode = CursorUtil.getColumnIndexOrThrow(_cursor, "orgCode");
          final int _cursorIndexOfOrgName = CursorUtil.getColumnIndexOrThrow(_cursor, "orgName");
          final int _cursorIndexOfProjectCode = CursorUtil.getColumnIndexOrThrow(_cursor, "projectCode");
          final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectName");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfStageName = CursorUtil.getColumnIndexOrThrow(_cursor, "stageName");
          final int _cursorIndexOfCreateUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "createUserId");
          final int _cursorIndexOfReviewUserCode = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewUserCode");
          final int _cursorIndexOfProImgs = CursorUtil.getColumnIndexOrThrow(_cursor, "proImgs");
          final int _cursorIndexOfDesImgs = CursorUtil.getColumnIndexOrThrow(_cursor, "desImgs");
          // The list is sized to the row count so it does not grow while filling; with zero rows
          // it stays empty and is still returned.
          final List<DesignQstAddBean> _result = new ArrayList<DesignQstAddBean>(_cursor.getCount());
          // A fresh cursor sits before the first row, so moveToNext visits every row starting with
          // the first and stops after the last.
          while (_cursor.moveToNext()) {
            final DesignQstAddBean _item;
            final String _tmp;
            // Each row is mapped the same way as in findById: list columns go through the
            // converter and string columns stay null when NULL.
            if (_cursor.isNull(_cursorIndexOfProductImgs)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfProductImgs);
            }
            final List<String> _tmpProductImgs = __imagesConvert.stringToObject(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDesignImgs)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfDesignImgs);
            }
            final List<String> _tmpDesignImgs = __imagesConvert.stringToObject(_tmp_1);
            final String _tmpProfessionalId;
            if (_cursor.isNull(_cursorIndexOfProfessionalId)) {
              _tmpProfessionalId = null;
            } else {
              _tmpProfessionalId = _cursor.getString(_cursorIndexOfProfessionalId);
            }
            final String _tmpProfessional;
            if (_cursor.isNull(_cursorIndexOfProfessional)) {
              _tmpProfessional = null;
            } else {
              _tmpProfessional = _cursor.getString(_cursorIndexOfProfessional);
            }
            final String _tmpStageId;
            if (_cursor.isNull(_cursorIndexOfStageId)) {
              _tmpStageId = null;
            } else {
              _tmpStageId = _cursor.getString(_cursorIndexOfStageId);
            }
            final String _tmpStage;
            if (_cursor.isNull(_cursorIndexOfStage)) {
              _tmpStage = null;
            } else {
              _tmpStage = _cursor.getString(_cursorIndexOfStage);
            }
            final boolean _tmpIfStop;
            final int _tmp_2;
            // ifStop reads 0 as false and any other value as true.
            _tmp_2 = _cursor.getInt(_cursorIndexOfIfStop);
            _tmpIfStop = _tmp_2 != 0;
            final String _tmpStopPointsId;
            if (_cursor.isNull(_cursorIndexOfStopPointsId)) {
              _tmpStopPointsId = null;
            } else {
              _tmpStopPointsId = _cursor.getString(_cursorIndexOfStopPointsId);
            }
            final String _tmpStopPoints;
            if (_cursor.isNull(_cursorIndexOfStopPoints)) {
              _tmpStopPoints = null;
            } else {
              _tmpStopPoints = _cursor.getString(_cursorIndexOfStopPoints);
            }
            final String _tmpIssueId;
            if (_cursor.isNull(_cursorIndexOfIssueId)) {
              _tmpIssueId = null;
            } else {
              _tmpIssueId = _cursor.getString(_cursorIndexOfIssueId);
            }
            final String _tmpIssue;
            if (_cursor.isNull(_cursorIndexOfIssue)) {
              _tmpIssue = null;
            } else {
              _tmpIssue = _cursor.getString(_cursorIndexOfIssue);
            }
            final String _tmpIssueReasonId;
            if (_cursor.isNull(_cursorIndexOfIssueReasonId)) {
              _tmpIssueReasonId = null;
            } else {
              _tmpIssueReasonId = _cursor.getString(_cursorIndexOfIssueReasonId);
            }
            final String _tmpIssueReason;
            if (_cursor.isNull(_cursorIndexOfIssueReason)) {
              _tmpIssueReason = null;
            } else {
              _tmpIssueReason = _cursor.getString(_cursorIndexOfIssueReason);
            }
            final String _tmpImportance;
            if (_cursor.isNull(_cursorIndexOfImportance)) {
              _tmpImportance = null;
            } else {
              _tmpImportance = _cursor.getString(_cursorIndexOfImportance);
            }
            final String _tmpReviewUserId;
            if (_cursor.isNull(_cursorIndexOfReviewUserId)) {
              _tmpReviewUserId = null;
            } else {
              _tmpReviewUserId = _cursor.getString(_cursorIndexOfReviewUserId);
            }
            final String _tmpReviewUser;
            if (_cursor.isNull(_cursorIndexOfReviewUser)) {
              _tmpReviewUser = null;
            } else {
              _tmpReviewUser = _cursor.getString(_cursorIndexOfReviewUser);
            }
            final String _tmpExtensions;
            if (_cursor.isNull(_cursorIndexOfExtensions)) {
              _tmpExtensions = null;
            } else {
              _tmpExtensions = _cursor.getString(_cursorIndexOfExtensions);
            }
            final String _tmpOrgCode;
            if (_cursor.isNull(_cursorIndexOfOrgCode)) {
              _tmpOrgCode = null;
            } else {
              _tmpOrgCode = _cursor.getString(_cursorIndexOfOrgCode);
            }
            final String _tmpOrgName;
            if (_cursor.isNull(_cursorIndexOfOrgName)) {
              _tmpOrgName = null;
            } else {
              _tmpOrgName = _cursor.getString(_cursorIndexOfOrgName);
            }
            final String _tmpProjectCode;
            if (_cursor.isNull(_cursorIndexOfProjectCode)) {
              _tmpProjectCode = null;
            } else {
              _tmpProjectCode = _cursor.getString(_cursorIndexOfProjectCode);
            }
            final String _tmpProjectName;
            if (_cursor.isNull(_cursorIndexOfProjectName)) {
              _tmpProjectName = null;
            } else {
              _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
            }
            final String _tmpStageCode;
            if (_cursor.isNull(_cursorIndexOfStageCode)) {
              _tmpStageCode = null;
            } else {
              _tmpStageCode = _cursor.getString(_cursorIndexOfStageCode);
            }
            final String _tmpStageName;
            if (_cursor.isNull(_cursorIndexOfStageName)) {
              _tmpStageName = null;
            } else {
              _tmpStageName = _cursor.getString(_cursorIndexOfStageName);
            }
            final String _tmpCreateUserId;
            if (_cursor.isNull(_cursorIndexOfCreateUserId)) {
              _tmpCreateUserId = null;
            } else {
              _tmpCreateUserId = _cursor.getString(_cursorIndexOfCreateUserId);
            }
            final String _tmpReviewUserCode;
            if (_cursor.isNull(_cursorIndexOfReviewUserCode)) {
              _tmpReviewUserCode = null;
            } else {
              _tmpReviewUserCode = _cursor.getString(_cursorIndexOfReviewUserCode);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfProImgs)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfProImgs);
            }
            final List<String> _tmpProImgs = __imagesConvert.stringToObject(_tmp_3);
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDesImgs)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfDesImgs);
            }
            final List<String> _tmpDesImgs = __imagesConvert.stringToObject(_tmp_4);
            // Constructor arguments keep the same 27-value order as in findById.
            _item = new DesignQstAddBean(_tmpProductImgs,_tmpDesignImgs,_tmpProfessionalId,_tmpProfessional,_tmpStageId,_tmpStage,_tmpIfStop,_tmpStopPointsId,_tmpStopPoints,_tmpIssueId,_tmpIssue,_tmpIssueReasonId,_tmpIssueReason,_tmpImportance,_tmpReviewUserId,_tmpReviewUser,_tmpExtensions,_tmpOrgCode,_tmpOrgName,_tmpProjectCode,_tmpProjectName,_tmpStageCode,_tmpStageName,_tmpCreateUserId,_tmpReviewUserCode,_tmpProImgs,_tmpDesImgs);
            // id, isUpdate and clientId are not constructor parameters, so they are set after
            // construction on every item.
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            final boolean _tmpIsUpdate;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsUpdate);
            _tmpIsUpdate = _tmp_5 != 0;
            _item.setUpdate(_tmpIsUpdate);
            final String _tmpClientId;
            if (_cursor.isNull(_cursorIndexOfClientId)) {
              _tmpClientId = null;
            } else {
              _tmpClientId = _cursor.getString(_cursorIndexOfClientId);
            }
            _item.setClientId(_tmpClientId);
            // Rows are added in the order the cursor returns them; the SQL has no ORDER BY, so
            // this query does not fix that order.
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing and releasing in finally also covers a column lookup that throws before the
          // loop starts.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Returns every row for one stage and creator whose isUpdate flag equals the argument, or an
   * empty list when none match.
   */
  @Override
  public Object findByStageAndCreator(final String stageCode, final String creator,
      final boolean isUpdate, final Continuation<? super List<DesignQstAddBean>> continuation) {
    // All three conditions are exact matches; a null stageCode or creator binds NULL and so
    // matches no rows.
    final String _sql = "SELECT * FROM design_qst_add WHERE stageCode =? AND createUserId =? AND isUpdate =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (stageCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stageCode);
    }
    _argIndex = 2;
    if (creator == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, creator);
    }
    _argIndex = 3;
    // true is bound as 1 and false as 0, the same encoding the insert and update adapters store,
    // so the comparison lines up with stored values.
    final int _tmp = isUpdate ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Same execution as the other reads: no transaction, cancellable through the signal.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DesignQstAddBean>>() {
      @Override
      public List<DesignQstAddBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are resolved once per call before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIsUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "isUpdate");
          final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
          final int _cursorIndexOfProductImgs = CursorUtil.getColumnIndexOrThrow(_cursor, "productImgs");
          final int _cursorIndexOfDesignImgs = CursorUtil.getColumnIndexOrThrow(_cursor, "designImgs");
          final int _cursorIndexOfProfessionalId = CursorUtil.getColumnIndexOrThrow(_cursor, "professionalId");
          final int _cursorIndexOfProfessional = CursorUtil.getColumnIndexOrThrow(_cursor, "professional");
          final int _cursorIndexOfStageId = CursorUtil.getColumnIndexOrThrow(_cursor, "stageId");
          final int _cursorIndexOfStage = CursorUtil.getColumnIndexOrThrow(_cursor, "stage");
          final int _cursorIndexOfIfStop = CursorUtil.getColumnIndexOrThrow(_cursor, "ifStop");
          final int _cursorIndexOfStopPointsId = CursorUtil.getColumnIndexOrThrow(_cursor, "stopPointsId");
          final int _cursorIndexOfStopPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "stopPoints");
          final int _cursorIndexOfIssueId = CursorUtil.getColumnIndexOrThrow(_cursor, "issueId");
          final int _cursorIndexOfIssue = CursorUtil.getColumnIndexOrThrow(_cursor, "issue");
          final int _cursorIndexOfIssueReasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "issueReasonId");
          final int _cursorIndexOfIssueReason = CursorUtil.getColumnIndexOrThrow(_cursor, "issueReason");
          final int _cursorIndexOfImportance = CursorUtil.getColumnIndexOrThrow(_cursor, "importance");
          final int _cursorIndexOfReviewUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewUserId");
          final int _cursorIndexOfReviewUser = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewUser");
          final int _cursorIndexOfExtensions = CursorUtil.getColumnIndexOrThrow(_cursor, "extensions");
          final int _cursorIndexOfOrgCode = CursorUtil.getColumnIndexOrThrow(_cursor, "orgCode");
          final int _cursorIndexOfOrgName = CursorUtil.getColumnIndexOrThrow(_cursor, "orgName");
          final int _cursorIndexOfProjectCode = CursorUtil.getColumnIndexOrThrow(_cursor, "projectCode");
          final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectName");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfStageName = CursorUtil.getColumnIndexOrThrow(_cursor, "stageName");
          final int _cursorIndexOfCreateUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "createUserId");
          final int _cursorIndexOfReviewUserCode = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewUserCode");
          final int _cursorIndexOfProImgs = CursorUtil.getColumnIndexOrThrow(_cursor, "proImgs");
          final int _cursorIndexOfDesImgs = CursorUtil.getColumnIndexOrThrow(_cursor, "desImgs");
          // Sized to the cursor's row count; an empty list is returned when nothing matches.
          final List<DesignQstAddBean> _result = new ArrayList<DesignQstAddBean>(_cursor.getCount());
          // Produces one bean for each row, in cursor order.
          while (_cursor.moveToNext()) {
            final DesignQstAddBean _item;
            final String _tmp_1;
            // Numbering starts at _tmp_1 because _tmp already holds the bound isUpdate value; each
            // temporary holds one raw column before conversion.
            if (_cursor.isNull(_cursorIndexOfProductImgs)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfProductImgs);
            }
            final List<String> _tmpProductImgs = __imagesConvert.stringToObject(_tmp_1);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDesignImgs)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfDesignImgs);
            }
            final List<String> _tmpDesignImgs = __imagesConvert.stringToObject(_tmp_2);
            final String _tmpProfessionalId;
            if (_cursor.isNull(_cursorIndexOfProfessionalId)) {
              _tmpProfessionalId = null;
            } else {
              _tmpProfessionalId = _cursor.getString(_cursorIndexOfProfessionalId);
            }
            final String _tmpProfessional;
            if (_cursor.isNull(_cursorIndexOfProfessional)) {
              _tmpProfessional = null;
            } else {
              _tmpProfessional = _cursor.getString(_cursorIndexOfProfessional);
            }
            final String _tmpStageId;
            if (_cursor.isNull(_cursorIndexOfStageId)) {
              _tmpStageId = null;
            } else {
              _tmpStageId = _cursor.getString(_cursorIndexOfStageId);
            }
            final String _tmpStage;
            if (_cursor.isNull(_cursorIndexOfStage)) {
              _tmpStage = null;
            } else {
              _tmpStage = _cursor.getString(_cursorIndexOfStage);
            }
            final boolean _tmpIfStop;
            final int _tmp_3;
            // ifStop decodes 0 as false and any other value as true.
            _tmp_3 = _cursor.getInt(_cursorIndexOfIfStop);
            _tmpIfStop = _tmp_3 != 0;
            final String _tmpStopPointsId;
            if (_cursor.isNull(_cursorIndexOfStopPointsId)) {
              _tmpStopPointsId = null;
            } else {
              _tmpStopPointsId = _cursor.getString(_cursorIndexOfStopPointsId);
            }
            final String _tmpStopPoints;
            if (_cursor.isNull(_cursorIndexOfStopPoints)) {
              _tmpStopPoints = null;
            } else {
              _tmpStopPoints = _cursor.getString(_cursorIndexOfStopPoints);
            }
            final String _tmpIssueId;
            if (_cursor.isNull(_cursorIndexOfIssueId)) {
              _tmpIssueId = null;
            } else {
              _tmpIssueId = _cursor.getString(_cursorIndexOfIssueId);
            }
            final String _tmpIssue;
            if (_cursor.isNull(_cursorIndexOfIssue)) {
              _tmpIssue = null;
            } else {
              _tmpIssue = _cursor.getString(_cursorIndexOfIssue);
            }
            final String _tmpIssueReasonId;
            if (_cursor.isNull(_cursorIndexOfIssueReasonId)) {
              _tmpIssueReasonId = null;
            } else {
              _tmpIssueReasonId = _cursor.getString(_cursorIndexOfIssueReasonId);
            }
            final String _tmpIssueReason;
            if (_cursor.isNull(_cursorIndexOfIssueReason)) {
              _tmpIssueReason = null;
            } else {
              _tmpIssueReason = _cursor.getString(_cursorIndexOfIssueReason);
            }
            final String _tmpImportance;
            if (_cursor.isNull(_cursorIndexOfImportance)) {
              _tmpImportance = null;
            } else {
              _tmpImportance = _cursor.getString(_cursorIndexOfImportance);
            }
            final String _tmpReviewUserId;
            if (_cursor.isNull(_cursorIndexOfReviewUserId)) {
              _tmpReviewUserId = null;
            } else {
              _tmpReviewUserId = _cursor.getString(_cursorIndexOfReviewUserId);
            }
            final String _tmpReviewUser;
            if (_cursor.isNull(_cursorIndexOfReviewUser)) {
              _tmpReviewUser = null;
            } else {
              _tmpReviewUser = _cursor.getString(_cursorIndexOfReviewUser);
            }
            final String _tmpExtensions;
            if (_cursor.isNull(_cursorIndexOfExtensions)) {
              _tmpExtensions = null;
            } else {
              _tmpExtensions = _cursor.getString(_cursorIndexOfExtensions);
            }
            final String _tmpOrgCode;
            if (_cursor.isNull(_cursorIndexOfOrgCode)) {
              _tmpOrgCode = null;
            } else {
              _tmpOrgCode = _cursor.getString(_cursorIndexOfOrgCode);
            }
            final String _tmpOrgName;
            if (_cursor.isNull(_cursorIndexOfOrgName)) {
              _tmpOrgName = null;
            } else {
              _tmpOrgName = _cursor.getString(_cursorIndexOfOrgName);
            }
            final String _tmpProjectCode;
            if (_cursor.isNull(_cursorIndexOfProjectCode)) {
              _tmpProjectCode = null;
            } else {
              _tmpProjectCode = _cursor.getString(_cursorIndexOfProjectCode);
            }
            final String _tmpProjectName;
            if (_cursor.isNull(_cursorIndexOfProjectName)) {
              _tmpProjectName = null;
            } else {
              _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
            }
            final String _tmpStageCode;
            if (_cursor.isNull(_cursorIndexOfStageCode)) {
              _tmpStageCode = null;
            } else {
              _tmpStageCode = _cursor.getString(_cursorIndexOfStageCode);
            }
            final String _tmpStageName;
            if (_cursor.isNull(_cursorIndexOfStageName)) {
              _tmpStageName = null;
            } else {
              _tmpStageName = _cursor.getString(_cursorIndexOfStageName);
            }
            final String _tmpCreateUserId;
            if (_cursor.isNull(_cursorIndexOfCreateUserId)) {
              _tmpCreateUserId = null;
            } else {
              _tmpCreateUserId = _cursor.getString(_cursorIndexOfCreateUserId);
            }
            final String _tmpReviewUserCode;
            if (_cursor.isNull(_cursorIndexOfReviewUserCode)) {
              _tmpReviewUserCode = null;
            } else {
              _tmpReviewUserCode = _cursor.getString(_cursorIndexOfReviewUserCode);
            }
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfProImgs)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfProImgs);
            }
            final List<String> _tmpProImgs = __imagesConvert.stringToObject(_tmp_4);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfDesImgs)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfDesImgs);
            }
            final List<String> _tmpDesImgs = __imagesConvert.stringToObject(_tmp_5);
            // The same 27-value constructor order as in the other two reads.
            _item = new DesignQstAddBean(_tmpProductImgs,_tmpDesignImgs,_tmpProfessionalId,_tmpProfessional,_tmpStageId,_tmpStage,_tmpIfStop,_tmpStopPointsId,_tmpStopPoints,_tmpIssueId,_tmpIssue,_tmpIssueReasonId,_tmpIssueReason,_tmpImportance,_tmpReviewUserId,_tmpReviewUser,_tmpExtensions,_tmpOrgCode,_tmpOrgName,_tmpProjectCode,_tmpProjectName,_tmpStageCode,_tmpStageName,_tmpCreateUserId,_tmpReviewUserCode,_tmpProImgs,_tmpDesImgs);
            // The row's key is copied onto the bean so it can later be passed to update or delete.
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            final boolean _tmpIsUpdate;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsUpdate);
            _tmpIsUpdate = _tmp_6 != 0;
            // Given the WHERE clause, every returned bean carries the same isUpdate value as the
            // argument: passing true binds 1, and rows holding 1 decode to true.
            _item.setUpdate(_tmpIsUpdate);
            final String _tmpClientId;
            if (_cursor.isNull(_cursorIndexOfClientId)) {
              _tmpClientId = null;
            } else {
              _tmpClientId = _cursor.getString(_cursorIndexOfClientId);
            }
            // clientId is set last, null when its column is NULL.
            _item.setClientId(_tmpClientId);
            // Each finished bean is appended before the cursor moves on.
            _result.add(_item);
          }
          // The list is handed back through the continuation once every row is mapped.
          return _result;
        } finally {
          // Closed and released on every path, so the pooled query is not reused while still
          // bound.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
