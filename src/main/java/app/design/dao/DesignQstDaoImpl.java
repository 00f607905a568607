/*
 * Stores and reads DesignQstBean rows in the SQLite table design_qst through Room, with every
 * operation exposed as a Kotlin suspend function. Writes bind all 38 columns by position from a
 * bean: booleans become 1 or 0, and the image lists and logs pass through two converter objects
 * held as fields. Reads map each cursor row back into a new bean through the same converters. Each
 * write runs inside an explicit transaction on Room's coroutine executor, and each query borrows a
 * pooled statement that is released in a finally block. The single-id and delete-all statements
 * are shared objects, so every acquire is paired with a release.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brireno.librarydb.bean.convert.DesignQstLogConvert;
import com.brireno.librarydb.bean.convert.ImagesConvert;
import com.brireno.librarydb.bean.design.DesignQstBean;
import com.brireno.librarydb.bean.design.DesignQstLog;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements DesignQstDao on top of one RoomDatabase. The reusable statement objects are all built
 * in the constructor. Everything else a call needs lives in locals or in pooled statements that
 * are handed back before the call ends.
 */
public final class DesignQstDaoImpl implements DesignQstDao {
  /**
   * The database that every adapter, shared statement and query here is bound to. Calls on it also
   * begin, mark and end each write's transaction, so all writes in this class share its
   * transaction state.
   */
  private final RoomDatabase __db;

  /**
   * Used by both insert and insertAll. Its bind method fills parameters in exactly the order of
   * the column list in its createQuery, so the two must change together.
   */
  private final EntityInsertionAdapter<DesignQstBean> __insertionAdapterOfDesignQstBean;

  /**
   * Used only by update. It rewrites a whole row chosen by qstId, binding 38 column values plus
   * the key as a 39th parameter.
   */
  private final EntityDeletionOrUpdateAdapter<DesignQstBean> __updateAdapterOfDesignQstBean;

  /**
   * Shared DELETE keyed on the text id column, not on qstId. deleteById acquires it, binds
   * parameter 1, runs it and releases it afterwards.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Shared parameterless DELETE that empties design_qst, driven by deleteAll.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * One converter instance serves both directions. objectToString flattens productImgs and
   * designImgs to text on every write, and stringToObject rebuilds List<String> values from that
   * text on every read. What is stored therefore depends entirely on this converter's format.
   */
  private final ImagesConvert __imagesConvert = new ImagesConvert();

  /**
   * Same role as __imagesConvert, but for the logs column: it turns List<DesignQstLog> into text
   * on write and back on read.
   */
  private final DesignQstLogConvert __designQstLogConvert = new DesignQstLogConvert();

  /**
   * Wires each reusable statement to the given database. No SQL runs here; each object only
   * supplies its SQL text through createQuery, and the library compiles that text when the
   * statement is acquired for use.
   */
  public DesignQstDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDesignQstBean = new EntityInsertionAdapter<DesignQstBean>(__db) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final DesignQstBean entity) {
        // Parameter 1 feeds nullif(?, 0) in the INSERT, so a qstId of 0 is written as NULL. If
        // qstId is the table's integer primary key, SQLite then assigns a new rowid. A nonzero
        // qstId such as 42 is stored as given, so inserting it twice trips OR ABORT.
        statement.bindLong(1, entity.getQstId());
        // lastShowTime is a primitive long and is bound directly with no null branch;
        // getLastShownByStage orders rows by this column.
        statement.bindLong(2, entity.getLastShowTime());
        // Every nullable String column follows this pattern: a null getter result becomes SQL
        // NULL, and any other value is bound as text at its fixed position, here position 3 for
        // id.
        if (entity.getId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getId());
        }
        // productImgs goes into the table only as the converter's string form. A null from
        // objectToString stores NULL at position 4, and every reader feeds this column's text back
        // to stringToObject.
        final String _tmp = __imagesConvert.objectToString(entity.getProductImgs());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        // ifExpire is stored as an integer: true binds 1 and false binds 0. The readers turn any
        // nonzero stored value back into true.
        final int _tmp_1 = entity.getIfExpire() ? 1 : 0;
        statement.bindLong(5, _tmp_1);
        if (entity.getExpireTime() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getExpireTime());
        }
        // status is bound as a number at position 7. The paging and search queries that filter on
        // status also bind it with bindLong, so the comparison is numeric.
        statement.bindLong(7, entity.getStatus());
        if (entity.getOrgCode() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getOrgCode());
        }
        if (entity.getOrgName() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getOrgName());
        }
        if (entity.getProjectCode() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getProjectCode());
        }
        if (entity.getProjectName() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getProjectName());
        }
        if (entity.getStageCode() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getStageCode());
        }
        if (entity.getStageName() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getStageName());
        }
        if (entity.getProfessionalId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getProfessionalId());
        }
        if (entity.getProfessional() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getProfessional());
        }
        if (entity.getIssueId() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getIssueId());
        }
        if (entity.getIssue() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getIssue());
        }
        if (entity.getIssueReasonId() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getIssueReasonId());
        }
        if (entity.getIssueReason() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getIssueReason());
        }
        if (entity.getSn() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getSn());
        }
        if (entity.getStageId() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getStageId());
        }
        if (entity.getStage() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getStage());
        }
        // ifStop, at position 23, follows the same rule as ifExpire: 1 for true, 0 for false.
        final int _tmp_2 = entity.getIfStop() ? 1 : 0;
        statement.bindLong(23, _tmp_2);
        if (entity.getStopPointsId() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getStopPointsId());
        }
        if (entity.getStopPoints() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getStopPoints());
        }
        if (entity.getImportance() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getImportance());
        }
        // designImgs uses the same image converter as productImgs, so both lists share one storage
        // format; position 27 gets NULL when the converter returns null.
        final String _tmp_3 = __imagesConvert.objectToString(entity.getDesignImgs());
        if (_tmp_3 == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, _tmp_3);
        }
        if (entity.getProjectManager() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getProjectManager());
        }
        if (entity.getProjectManagerId() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.getProjectManagerId());
        }
        if (entity.getReviewUser() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, entity.getReviewUser());
        }
        if (entity.getReviewUserId() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, entity.getReviewUserId());
        }
        // The logs list goes through its own converter. A null result leaves position 32 as NULL,
        // and readers pass whatever text or NULL they find to stringToObject.
        final String _tmp_4 = __designQstLogConvert.objectToString(entity.getLogs());
        if (_tmp_4 == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, _tmp_4);
        }
        if (entity.getRectifyUser() == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, entity.getRectifyUser());
        }
        if (entity.getRectifyUserId() == null) {
          statement.bindNull(34);
        } else {
          statement.bindString(34, entity.getRectifyUserId());
        }
        if (entity.getCompleteDate() == null) {
          statement.bindNull(35);
        } else {
          statement.bindString(35, entity.getCompleteDate());
        }
        // updateDateTime is a primitive long at position 36. The latest, page and search queries
        // all sort on it in descending order, so larger values count as newer.
        statement.bindLong(36, entity.getUpdateDateTime());
        if (entity.getCreateUser() == null) {
          statement.bindNull(37);
        } else {
          statement.bindString(37, entity.getCreateUser());
        }
        if (entity.getCreateUserId() == null) {
          statement.bindNull(38);
        } else {
          statement.bindString(38, entity.getCreateUserId());
        }
      }

      @Override
      public String createQuery() {
        // OR ABORT makes a constraint failure, such as a repeated key, abort this statement and
        // throw. That exception skips setTransactionSuccessful in insert or insertAll, so their
        // transaction rolls back. The 38 columns named here line up one-to-one with the 38
        // positions filled by bind above.
        return "INSERT OR ABORT INTO `design_qst` (`qstId`,`lastShowTime`,`id`,`productImgs`,`ifExpire`,`expireTime`,`status`,`orgCode`,`orgName`,`projectCode`,`projectName`,`stageCode`,`stageName`,`professionalId`,`professional`,`issueId`,`issue`,`issueReasonId`,`issueReason`,`sn`,`stageId`,`stage`,`ifStop`,`stopPointsId`,`stopPoints`,`importance`,`designImgs`,`projectManager`,`projectManagerId`,`reviewUser`,`reviewUserId`,`logs`,`rectifyUser`,`rectifyUserId`,`completeDate`,`updateDateTime`,`createUser`,`createUserId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // The deletion adapter is created but never kept
    new EntityDeletionOrUpdateAdapter<DesignQstBean>(__db) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final DesignQstBean entity) {
        statement.bindLong(1, entity.getQstId());
      }

      @Override
      public String createQuery() {
        return "DELETE FROM `design_qst` WHERE `qstId` = ?";
      }
    };
    // Writes every column of the row whose qstId equals the bean's qstId. The first 38 bindings
    // repeat the insert adapter's layout to fill the SET list, and the WHERE key comes last.
    this.__updateAdapterOfDesignQstBean = new EntityDeletionOrUpdateAdapter<DesignQstBean>(__db) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final DesignQstBean entity) {
        // Position 1 sets qstId to the bean's own qstId, and position 39 matches on the same
        // getter. The row's key is therefore rewritten with its existing value and never moves.
        statement.bindLong(1, entity.getQstId());
        statement.bindLong(2, entity.getLastShowTime());
        if (entity.getId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getId());
        }
        // productImgs is flattened again on every update, so an update always replaces the stored
        // image text with the converter's output for the bean's current list.
        final String _tmp = __imagesConvert.objectToString(entity.getProductImgs());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        // Same boolean rule as on insert: 1 for true, 0 for false, at position 5.
        final int _tmp_1 = entity.getIfExpire() ? 1 : 0;
        statement.bindLong(5, _tmp_1);
        if (entity.getExpireTime() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getExpireTime());
        }
        // status, position 7, is bound numerically here too, keeping updated rows comparable with
        // the bindLong filters in the paging queries.
        statement.bindLong(7, entity.getStatus());
        if (entity.getOrgCode() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getOrgCode());
        }
        if (entity.getOrgName() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getOrgName());
        }
        if (entity.getProjectCode() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getProjectCode());
        }
        if (entity.getProjectName() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getProjectName());
        }
        if (entity.getStageCode() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getStageCode());
        }
        if (entity.getStageName() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getStageName());
        }
        if (entity.getProfessionalId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getProfessionalId());
        }
        if (entity.getProfessional() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getProfessional());
        }
        if (entity.getIssueId() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getIssueId());
        }
        if (entity.getIssue() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getIssue());
        }
        if (entity.getIssueReasonId() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getIssueReasonId());
        }
        if (entity.getIssueReason() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getIssueReason());
        }
        if (entity.getSn() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getSn());
        }
        if (entity.getStageId() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getStageId());
        }
        if (entity.getStage() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getStage());
        }
        final int _tmp_2 = entity.getIfStop() ? 1 : 0;
        statement.bindLong(23, _tmp_2);
        if (entity.getStopPointsId() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getStopPointsId());
        }
        if (entity.getStopPoints() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getStopPoints());
        }
        if (entity.getImportance() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getImportance());
        }
        final String _tmp_3 = __imagesConvert.objectToString(entity.getDesignImgs());
        if (_tmp_3 == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, _tmp_3);
        }
        if (entity.getProjectManager() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getProjectManager());
        }
        if (entity.getProjectManagerId() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.getProjectManagerId());
        }
        if (entity.getReviewUser() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, entity.getReviewUser());
        }
        if (entity.getReviewUserId() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, entity.getReviewUserId());
        }
        // The logs text is regenerated from the bean's list, so whatever logs the bean holds at
        // update time fully replace the stored value.
        final String _tmp_4 = __designQstLogConvert.objectToString(entity.getLogs());
        if (_tmp_4 == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, _tmp_4);
        }
        if (entity.getRectifyUser() == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, entity.getRectifyUser());
        }
        if (entity.getRectifyUserId() == null) {
          statement.bindNull(34);
        } else {
          statement.bindString(34, entity.getRectifyUserId());
        }
        if (entity.getCompleteDate() == null) {
          statement.bindNull(35);
        } else {
          statement.bindString(35, entity.getCompleteDate());
        }
        // updateDateTime is written exactly as the bean carries it. This statement does not stamp
        // a new time, so the caller decides the value the sorted queries will see.
        statement.bindLong(36, entity.getUpdateDateTime());
        if (entity.getCreateUser() == null) {
          statement.bindNull(37);
        } else {
          statement.bindString(37, entity.getCreateUser());
        }
        if (entity.getCreateUserId() == null) {
          statement.bindNull(38);
        } else {
          statement.bindString(38, entity.getCreateUserId());
        }
        // Parameter 39 is the WHERE key. A bean whose qstId matches no row updates nothing and
        // raises no error.
        statement.bindLong(39, entity.getQstId());
      }

      @Override
      public String createQuery() {
        // UPDATE OR ABORT throws if the new values break a table constraint. The exception
        // propagates out of update's try block, so its transaction is never marked successful and
        // rolls back.
        return "UPDATE OR ABORT `design_qst` SET `qstId` = ?,`lastShowTime` = ?,`id` = ?,`productImgs` = ?,`ifExpire` = ?,`expireTime` = ?,`status` = ?,`orgCode` = ?,`orgName` = ?,`projectCode` = ?,`projectName` = ?,`stageCode` = ?,`stageName` = ?,`professionalId` = ?,`professional` = ?,`issueId` = ?,`issue` = ?,`issueReasonId` = ?,`issueReason` = ?,`sn` = ?,`stageId` = ?,`stage` = ?,`ifStop` = ?,`stopPointsId` = ?,`stopPoints` = ?,`importance` = ?,`designImgs` = ?,`projectManager` = ?,`projectManagerId` = ?,`reviewUser` = ?,`reviewUserId` = ?,`logs` = ?,`rectifyUser` = ?,`rectifyUserId` = ?,`completeDate` = ?,`updateDateTime` = ?,`createUser` = ?,`createUserId` = ? WHERE `qstId` = ?";
      }
    };
    // Matches on the text id column. Binding a null id compares id = NULL, which is never true in
    // SQL, so that call deletes nothing.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM design_qst WHERE id = ?";
        return _query;
      }
    };
    // Deletes every row with no filter. It takes no parameters, so deleteAll binds nothing before
    // running it.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM design_qst";
        return _query;
      }
    };
  }

  /**
   * Runs on Room's transaction executor (the true argument passed below), and the result is
   * delivered through the continuation. The Object return and Continuation parameter are how a
   * Kotlin suspend function appears from Java: the value is either Unit or the coroutine
   * suspension marker.
   */
  @Override
  public Object insert(final DesignQstBean design,
      final Continuation<? super Unit> continuation) {
    // CoroutinesRoom.execute moves the callable off the caller's thread and resumes the
    // continuation with its return value, or with its exception if the insert fails.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The transaction opens before the insert, and endTransaction sits in finally.
        // endTransaction commits only if setTransactionSuccessful was reached; otherwise it rolls
        // back whatever this block wrote.
        __db.beginTransaction();
        try {
          // If this throws, __db.setTransactionSuccessful() is skipped and control goes straight to the finally block.
          __insertionAdapterOfDesignQstBean.insert(design);
          // Success is marked only after the insert has returned normally, so a failed insert can
          // never be committed.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Runs on every path, including exceptions, so this call never leaves the database
          // inside an open transaction.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Inserts the whole list in one pass inside a single try block. An exception on any bean skips
   * __db.setTransactionSuccessful() and goes straight to finally.
   */
  @Override
  public Object insertAll(final List<DesignQstBean> designs,
      final Continuation<? super Unit> continuation) {
    // The whole list is one unit: either every bean is committed or none is. Beans are inserted in
    // list order. For example, two beans that both carry qstId 0 each go in with a NULL key, while
    // two beans sharing qstId 7 make the second insert abort and discard the first. An empty list
    // commits an empty transaction.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // One transaction spans all rows, which also avoids a separate commit per bean.
        __db.beginTransaction();
        try {
          // The adapter binds and executes its INSERT once per bean, reusing one compiled
          // statement for the whole list.
          __insertionAdapterOfDesignQstBean.insert(designs);
          // Reached only if every bean went in, which gives the list its all-or-nothing commit.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Writes the bean over the stored row that has the same qstId, in its own transaction. The
   * changed-row count from handle is discarded, so a caller cannot tell whether a row actually
   * existed.
   */
  @Override
  public Object update(final DesignQstBean design,
      final Continuation<? super Unit> continuation) {
    // true selects the transaction executor, as in the other writes here.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The UPDATE and its commit share a single transaction, so a constraint failure leaves the
        // old row untouched.
        __db.beginTransaction();
        try {
          // handle binds the bean and executes the UPDATE once; zero matching rows is not treated
          // as an error.
          __updateAdapterOfDesignQstBean.handle(design);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Removes rows by their text id. The shared statement is acquired and bound before the
   * transaction starts and is released in finally after the transaction ends.
   */
  @Override
  public Object deleteById(final String id, final Continuation<? super Unit> continuation) {
    // A write, so it runs on the transaction executor (true).
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // acquire hands out the shared compiled statement, so it must be released exactly once.
        // The release sits in finally, so even a failing delete returns the statement.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        // A null id is bound as NULL, and the delete then removes nothing instead of throwing.
        if (id == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, id);
        }
        // The parameter is bound before beginTransaction; only the execution itself happens inside
        // the transaction.
        __db.beginTransaction();
        try {
          // The number of deleted rows is dropped. A missing id succeeds silently, and if several
          // rows share the id, all of them are removed.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Inside finally, the transaction is closed first and the statement is returned second.
          // Both steps run whether the delete succeeded or threw.
          __db.endTransaction();
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Empties design_qst in one transaction. On an already empty table the statement affects zero
   * rows and the call still completes normally.
   */
  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    // Runs on the transaction executor, like every other write in this class.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // There is nothing to bind, so the statement goes straight from acquire into the
        // transaction.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          // A single statement removes all rows, so a failure part-way leaves the table as it was
          // once the transaction rolls back.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Hands the shared statement back after the transaction ends, on success and on failure
          // alike.
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Deletes every row whose id is in the list, using one placeholder per element. The SQL text
   * depends on the list length, so this statement is compiled per call rather than shared like the
   * single-id delete.
   */
  @Override
  public Object deleteByIds(final List<String> ids, final Continuation<? super Unit> continuation) {
    // The statement is built and bound inside the callable, so it is compiled on the executor
    // thread, not on the caller's.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Assembles the SQL piece by piece. For ids ["a", "b", "c"] it yields DELETE FROM
        // design_qst WHERE id IN (?,?,?).
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM design_qst WHERE id IN (");
        // Writes ids.size() placeholders separated by commas. A null list throws
        // NullPointerException here, before anything reaches the database.
        StringUtil.appendPlaceholders(_stringBuilder, ids.size());
        // The closing parenthesis completes the IN list around the placeholders.
        final String _sql = _stringBuilder.append(")").toString();
        // Compiled directly on __db because the text varies with the list length. The number of
        // placeholders must stay within the number of host parameters SQLite accepts in one
        // statement.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        // Parameters are numbered from 1 and follow list order: the element at index 0 binds to
        // placeholder 1, and the element at index 2 to placeholder 3.
        int _argIndex = 1;
        for (String _item : ids) {
          // A null element binds NULL, which can never equal an id, so it removes nothing. A
          // duplicate element just repeats a value in the IN list and has no extra effect.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, _item);
          }
          _argIndex++;
        }
        // Binding is finished before the transaction opens; only the execution is transactional.
        __db.beginTransaction();
        try {
          // One statement removes all listed rows, so together with the transaction the deletion
          // is all-or-nothing.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Returns the row whose id equals the argument, or null when there is none. The argument is
   * bound on the calling thread, and the cursor is then read on Room's query executor.
   */
  @Override
  public Object getById(final String id, final Continuation<? super DesignQstBean> continuation) {
    // LIMIT 1 keeps at most one row. With no ORDER BY, SQL does not say which row comes back if
    // several share the id.
    final String _sql = "SELECT * FROM design_qst WHERE id =? LIMIT 1";
    // Takes a pooled query object sized for exactly one argument, matching the single ? in _sql.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Parameters count from 1; this query has only position 1.
    int _argIndex = 1;
    // A null id binds NULL. Because id = NULL matches nothing, the call then yields null rather
    // than an error.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // The signal is handed to CoroutinesRoom.execute together with the callable, tying the read to
    // the calling coroutine's cancellation.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means no transaction wraps the read; it runs on the query executor instead of the
    // transaction executor.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<DesignQstBean>() {
      @Override
      public DesignQstBean call() throws Exception {
        // Runs the bound query and returns a cursor that is read in place, without copying.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The column positions are looked up once, by name, before any row is read.
          // getColumnIndexOrThrow throws if a column is absent, so a table missing any of these 38
          // columns fails here.
          final int _cursorIndexOfQstId = CursorUtil.getColumnIndexOrThrow(_cursor, "qstId");
          final int _cursorIndexOfLastShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastShowTime");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProductImgs = CursorUtil.getColumnIndexOrThrow(_cursor, "productImgs");
          final int _cursorIndexOfIfExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "ifExpire");
          final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfOrgCode = CursorUtil.getColumnIndexOrThrow(_cursor, "orgCode");
          final int _cursorIndexOfOrgName = CursorUtil.getColumnIndexOrThrow(_cursor, "orgName");
          final int _cursorIndexOfProjectCode = CursorUtil.getColumnIndexOrThrow(_cursor, "projectCode");
          final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectName");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfStageName = CursorUtil.getColumnIndexOrThrow(_cursor, "stageName");
          final int _cursorIndexOfProfessionalId = CursorUtil.getColumnIndexOrThrow(_cursor, "professionalId");
          final int _cursorIndexOfProfessional = CursorUtil.getColumnIndexOrThrow(_cursor, "professional");
          final int _cursorIndexOfIssueId = CursorUtil.getColumnIndexOrThrow(_cursor, "issueId");
          final int _cursorIndexOfIssue = CursorUtil.getColumnIndexOrThrow(_cursor, "issue");
          final int _cursorIndexOfIssueReasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "issueReasonId");
          final int _cursorIndexOfIssueReason = CursorUtil.getColumnIndexOrThrow(_cursor, "issueReason");
          final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
          final int _cursorIndexOfStageId = CursorUtil.getColumnIndexOrThrow(_cursor, "stageId");
          final int _cursorIndexOfStage = CursorUtil.getColumnIndexOrThrow(_cursor, "stage");
          final int _cursorIndexOfIfStop = CursorUtil.getColumnIndexOrThrow(_cursor, "ifStop");
          final int _cursorIndexOfStopPointsId = CursorUtil.getColumnIndexOrThrow(_cursor, "stopPointsId");
          final int _cursorIndexOfStopPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "stopPoints");
          final int _cursorIndexOfImportance = CursorUtil.getColumnIndexOrThrow(_cursor, "importance");
          final int _cursorIndexOfDesignImgs = CursorUtil.getColumnIndexOrThrow(_cursor, "designImgs");
          final int _cursorIndexOfProjectManager = CursorUtil.getColumnIndexOrThrow(_cursor, "projectManager");
          final int _cursorIndexOfProjectManagerId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectManagerId");
          final int _cursorIndexOfReviewUser = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewUser");
          final int _cursorIndexOfReviewUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewUserId");
          final int _cursorIndexOfLogs = CursorUtil.getColumnIndexOrThrow(_cursor, "logs");
          final int _cursorIndexOfRectifyUser = CursorUtil.getColumnIndexOrThrow(_cursor, "rectifyUser");
          final int _cursorIndexOfRectifyUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "rectifyUserId");
          final int _cursorIndexOfCompleteDate = CursorUtil.getColumnIndexOrThrow(_cursor, "completeDate");
          final int _cursorIndexOfUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDateTime");
          final int _cursorIndexOfCreateUser = CursorUtil.getColumnIndexOrThrow(_cursor, "createUser");
          final int _cursorIndexOfCreateUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "createUserId");
          // Declared final without a value, so each branch below must assign it exactly once: a
          // mapped bean or null.
          final DesignQstBean _result;
          // moveToFirst returns false on an empty result, which leads to a null return; otherwise
          // only the first row is mapped.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            // The raw productImgs text is read into a temporary first, because the bean receives
            // the converted list, not the string.
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfProductImgs)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfProductImgs);
            }
            // The text, or null, goes straight into the converter. What comes back for a NULL
            // column is decided by the converter alone.
            final List<String> _tmpProductImgs = __imagesConvert.stringToObject(_tmp);
            final boolean _tmpIfExpire;
            final int _tmp_1;
            // ifExpire has no null check. The integer is compared with 0, so a stored 1, or any
            // other nonzero value such as 2, gives true, and 0 gives false.
            _tmp_1 = _cursor.getInt(_cursorIndexOfIfExpire);
            _tmpIfExpire = _tmp_1 != 0;
            final String _tmpExpireTime;
            if (_cursor.isNull(_cursorIndexOfExpireTime)) {
              _tmpExpireTime = null;
            } else {
              _tmpExpireTime = _cursor.getString(_cursorIndexOfExpireTime);
            }
            // status is read as an int without a null check, mirroring the primitive value written
            // by the adapters.
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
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
            final String _tmpSn;
            if (_cursor.isNull(_cursorIndexOfSn)) {
              _tmpSn = null;
            } else {
              _tmpSn = _cursor.getString(_cursorIndexOfSn);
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
            // ifStop is decoded with the same nonzero rule as ifExpire.
            final boolean _tmpIfStop;
            final int _tmp_2;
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
            final String _tmpImportance;
            if (_cursor.isNull(_cursorIndexOfImportance)) {
              _tmpImportance = null;
            } else {
              _tmpImportance = _cursor.getString(_cursorIndexOfImportance);
            }
            // designImgs text is read into its own temporary and converted separately from
            // productImgs, even though both use __imagesConvert.
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDesignImgs)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfDesignImgs);
            }
            final List<String> _tmpDesignImgs = __imagesConvert.stringToObject(_tmp_3);
            final String _tmpProjectManager;
            if (_cursor.isNull(_cursorIndexOfProjectManager)) {
              _tmpProjectManager = null;
            } else {
              _tmpProjectManager = _cursor.getString(_cursorIndexOfProjectManager);
            }
            final String _tmpProjectManagerId;
            if (_cursor.isNull(_cursorIndexOfProjectManagerId)) {
              _tmpProjectManagerId = null;
            } else {
              _tmpProjectManagerId = _cursor.getString(_cursorIndexOfProjectManagerId);
            }
            final String _tmpReviewUser;
            if (_cursor.isNull(_cursorIndexOfReviewUser)) {
              _tmpReviewUser = null;
            } else {
              _tmpReviewUser = _cursor.getString(_cursorIndexOfReviewUser);
            }
            final String _tmpReviewUserId;
            if (_cursor.isNull(_cursorIndexOfReviewUserId)) {
              _tmpReviewUserId = null;
            } else {
              _tmpReviewUserId = _cursor.getString(_cursorIndexOfReviewUserId);
            }
            // The logs column is read as text and handed to the logs converter below, not to the
            // image converter.
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfLogs)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfLogs);
            }
            // Rebuilds the bean's log list from stored text; a malformed value fails however
            // __designQstLogConvert.stringToObject fails, and that failure ends this read.
            final List<DesignQstLog> _tmpLogs = __designQstLogConvert.stringToObject(_tmp_4);
            final String _tmpRectifyUser;
            if (_cursor.isNull(_cursorIndexOfRectifyUser)) {
              _tmpRectifyUser = null;
            } else {
              _tmpRectifyUser = _cursor.getString(_cursorIndexOfRectifyUser);
            }
            final String _tmpRectifyUserId;
            if (_cursor.isNull(_cursorIndexOfRectifyUserId)) {
              _tmpRectifyUserId = null;
            } else {
              _tmpRectifyUserId = _cursor.getString(_cursorIndexOfRectifyUserId);
            }
            final String _tmpCompleteDate;
            if (_cursor.isNull(_cursorIndexOfCompleteDate)) {
              _tmpCompleteDate = null;
            } else {
              _tmpCompleteDate = _cursor.getString(_cursorIndexOfCompleteDate);
            }
            // updateDateTime is read as a long with no null check, the same width as the value the
            // adapters bind.
            final long _tmpUpdateDateTime;
            _tmpUpdateDateTime = _cursor.getLong(_cursorIndexOfUpdateDateTime);
            final String _tmpCreateUser;
            if (_cursor.isNull(_cursorIndexOfCreateUser)) {
              _tmpCreateUser = null;
            } else {
              _tmpCreateUser = _cursor.getString(_cursorIndexOfCreateUser);
            }
            final String _tmpCreateUserId;
            if (_cursor.isNull(_cursorIndexOfCreateUserId)) {
              _tmpCreateUserId = null;
            } else {
              _tmpCreateUserId = _cursor.getString(_cursorIndexOfCreateUserId);
            }
            // The bean is built from 36 values in the constructor's parameter order. Most are
            // Strings, so swapping two arguments would compile and silently exchange fields. qstId
            // and lastShowTime are not constructor arguments and are set right after.
            _result = new DesignQstBean(_tmpId,_tmpProductImgs,_tmpIfExpire,_tmpExpireTime,_tmpStatus,_tmpOrgCode,_tmpOrgName,_tmpProjectCode,_tmpProjectName,_tmpStageCode,_tmpStageName,_tmpProfessionalId,_tmpProfessional,_tmpIssueId,_tmpIssue,_tmpIssueReasonId,_tmpIssueReason,_tmpSn,_tmpStageId,_tmpStage,_tmpIfStop,_tmpStopPointsId,_tmpStopPoints,_tmpImportance,_tmpDesignImgs,_tmpProjectManager,_tmpProjectManagerId,_tmpReviewUser,_tmpReviewUserId,_tmpLogs,_tmpRectifyUser,_tmpRectifyUserId,_tmpCompleteDate,_tmpUpdateDateTime,_tmpCreateUser,_tmpCreateUserId);
            // qstId is read only now, after construction, because the bean receives it through a
            // setter rather than the constructor.
            final long _tmpQstId;
            _tmpQstId = _cursor.getLong(_cursorIndexOfQstId);
            // Copies the stored key into the bean. update matches rows on qstId, so this is what
            // lets a bean read here be written back to the same row.
            _result.setQstId(_tmpQstId);
            final long _tmpLastShowTime;
            _tmpLastShowTime = _cursor.getLong(_cursorIndexOfLastShowTime);
            // lastShowTime is also restored through a setter, so readers see the stored value
            // rather than whatever the constructor leaves there.
            _result.setLastShowTime(_tmpLastShowTime);
          } else {
            // No matching row gives null here, never an exception.
            _result = null;
          }
          // Returns the single mapped bean or null. The cursor and the pooled query are released
          // on the way out.
          return _result;
        } finally {
          // The cursor is closed and _statement.release() is called in finally, so both happen even when
          // a converter throws while mapping a row.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Among the rows with the given stageCode, returns the one with the largest updateDateTime. Rows
   * with values 100, 250 and 180 yield the 250 row. A null stageCode matches nothing and yields
   * null.
   */
  @Override
  public Object getLatestByStage(final String stageCode,
      final Continuation<? super DesignQstBean> continuation) {
    // ORDER BY updateDateTime DESC followed by LIMIT 1 keeps only the newest row. When two rows
    // tie on the top value, SQL leaves unspecified which of them is returned.
    final String _sql = "SELECT * FROM design_qst WHERE stageCode =? ORDER BY updateDateTime DESC LIMIT 1";
    // The pooled query is sized for one argument, the stageCode.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null stageCode compares stageCode = NULL, which is never true, so the result is null.
    if (stageCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stageCode);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false runs the read without a transaction, on the query executor.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<DesignQstBean>() {
      @Override
      public DesignQstBean call() throws Exception {
        // The cursor holds at most one row because of LIMIT 1.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The same 38 lookups as in getById; the SELECT * column set must contain each name or
          // the lookup throws before mapping.
          final int _cursorIndexOfQstId = CursorUtil.getColumnIndexOrThrow(_cursor, "qstId");
          final int _cursorIndexOfLastShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastShowTime");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProductImgs = CursorUtil.getColumnIndexOrThrow(_cursor, "productImgs");
          final int _cursorIndexOfIfExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "ifExpire");
          final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfOrgCode = CursorUtil.getColumnIndexOrThrow(_cursor, "orgCode");
          final int _cursorIndexOfOrgName = CursorUtil.getColumnIndexOrThrow(_cursor, "orgName");
          final int _cursorIndexOfProjectCode = CursorUtil.getColumnIndexOrThrow(_cursor, "projectCode");
          final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectName");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfStageName = CursorUtil.getColumnIndexOrThrow(_cursor, "stageName");
          final int _cursorIndexOfProfessionalId = CursorUtil.getColumnIndexOrThrow(_cursor, "professionalId");
          final int _cursorIndexOfProfessional = CursorUtil.getColumnIndexOrThrow(_cursor, "professional");
          final int _cursorIndexOfIssueId = CursorUtil.getColumnIndexOrThrow(_cursor, "issueId");
          final int _cursorIndexOfIssue = CursorUtil.getColumnIndexOrThrow(_cursor, "issue");
          final int _cursorIndexOfIssueReasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "issueReasonId");
          final int _cursorIndexOfIssueReason = CursorUtil.getColumnIndexOrThrow(_cursor, "issueReason");
          final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
          final int _cursorIndexOfStageId = CursorUtil.getColumnIndexOrThrow(_cursor, "stageId");
          final int _cursorIndexOfStage = CursorUtil.getColumnIndexOrThrow(_cursor, "stage");
          final int _cursorIndexOfIfStop = CursorUtil.getColumnIndexOrThrow(_cursor, "ifStop");
          final int _cursorIndexOfStopPointsId = CursorUtil.getColumnIndexOrThrow(_cursor, "stopPointsId");
          final int _cursorIndexOfStopPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "stopPoints");
          final int _cursorIndexOfImportance = CursorUtil.getColumnIndexOrThrow(_cursor, "importance");
          final int _cursorIndexOfDesignImgs = CursorUtil.getColumnIndexOrThrow(_cursor, "designImgs");
          final int _cursorIndexOfProjectManager = CursorUtil.getColumnIndexOrThrow(_cursor, "projectManager");
          final int _cursorIndexOfProjectManagerId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectManagerId");
          final int _cursorIndexOfReviewUser = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewUser");
          final int _cursorIndexOfReviewUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewUserId");
          final int _cursorIndexOfLogs = CursorUtil.getColumnIndexOrThrow(_cursor, "logs");
          final int _cursorIndexOfRectifyUser = CursorUtil.getColumnIndexOrThrow(_cursor, "rectifyUser");
          final int _cursorIndexOfRectifyUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "rectifyUserId");
          final int _cursorIndexOfCompleteDate = CursorUtil.getColumnIndexOrThrow(_cursor, "completeDate");
          final int _cursorIndexOfUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDateTime");
          final int _cursorIndexOfCreateUser = CursorUtil.getColumnIndexOrThrow(_cursor, "createUser");
          final int _cursorIndexOfCreateUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "createUserId");
          // Assigned exactly once below: the newest row's bean, or null.
          final DesignQstBean _result;
          // Only the first row is read; under the DESC ordering it is the newest.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfProductImgs)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfProductImgs);
            }
            // productImgs text becomes a list through the shared image converter, exactly as in
            // the other readers.
            final List<String> _tmpProductImgs = __imagesConvert.stringToObject(_tmp);
            final boolean _tmpIfExpire;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIfExpire);
            // Any nonzero ifExpire value reads as true.
            _tmpIfExpire = _tmp_1 != 0;
            final String _tmpExpireTime;
            if (_cursor.isNull(_cursorIndexOfExpireTime)) {
              _tmpExpireTime = null;
            } else {
              _tmpExpireTime = _cursor.getString(_cursorIndexOfExpireTime);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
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
            final String _tmpSn;
            if (_cursor.isNull(_cursorIndexOfSn)) {
              _tmpSn = null;
            } else {
              _tmpSn = _cursor.getString(_cursorIndexOfSn);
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
            final String _tmpImportance;
            if (_cursor.isNull(_cursorIndexOfImportance)) {
              _tmpImportance = null;
            } else {
              _tmpImportance = _cursor.getString(_cursorIndexOfImportance);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDesignImgs)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfDesignImgs);
            }
            final List<String> _tmpDesignImgs = __imagesConvert.stringToObject(_tmp_3);
            final String _tmpProjectManager;
            if (_cursor.isNull(_cursorIndexOfProjectManager)) {
              _tmpProjectManager = null;
            } else {
              _tmpProjectManager = _cursor.getString(_cursorIndexOfProjectManager);
            }
            final String _tmpProjectManagerId;
            if (_cursor.isNull(_cursorIndexOfProjectManagerId)) {
              _tmpProjectManagerId = null;
            } else {
              _tmpProjectManagerId = _cursor.getString(_cursorIndexOfProjectManagerId);
            }
            final String _tmpReviewUser;
            if (_cursor.isNull(_cursorIndexOfReviewUser)) {
              _tmpReviewUser = null;
            } else {
              _tmpReviewUser = _cursor.getString(_cursorIndexOfReviewUser);
            }
            final String _tmpReviewUserId;
            if (_cursor.isNull(_cursorIndexOfReviewUserId)) {
              _tmpReviewUserId = null;
            } else {
              _tmpReviewUserId = _cursor.getString(_cursorIndexOfReviewUserId);
            }
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfLogs)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfLogs);
            }
            // Stored logs text is turned back into List<DesignQstLog> by the logs converter.
            final List<DesignQstLog> _tmpLogs = __designQstLogConvert.stringToObject(_tmp_4);
            final String _tmpRectifyUser;
            if (_cursor.isNull(_cursorIndexOfRectifyUser)) {
              _tmpRectifyUser = null;
            } else {
              _tmpRectifyUser = _cursor.getString(_cursorIndexOfRectifyUser);
            }
            final String _tmpRectifyUserId;
            if (_cursor.isNull(_cursorIndexOfRectifyUserId)) {
              _tmpRectifyUserId = null;
            } else {
              _tmpRectifyUserId = _cursor.getString(_cursorIndexOfRectifyUserId);
            }
            final String _tmpCompleteDate;
            if (_cursor.isNull(_cursorIndexOfCompleteDate)) {
              _tmpCompleteDate = null;
            } else {
              _tmpCompleteDate = _cursor.getString(_cursorIndexOfCompleteDate);
            }
            final long _tmpUpdateDateTime;
            // The sort key itself is also copied into the bean, so a caller can see which time
            // made this row the latest.
            _tmpUpdateDateTime = _cursor.getLong(_cursorIndexOfUpdateDateTime);
            final String _tmpCreateUser;
            if (_cursor.isNull(_cursorIndexOfCreateUser)) {
              _tmpCreateUser = null;
            } else {
              _tmpCreateUser = _cursor.getString(_cursorIndexOfCreateUser);
            }
            final String _tmpCreateUserId;
            if (_cursor.isNull(_cursorIndexOfCreateUserId)) {
              _tmpCreateUserId = null;
            } else {
              _tmpCreateUserId = _cursor.getString(_cursorIndexOfCreateUserId);
            }
            // The constructor takes 36 values in a fixed order; qstId and lastShowTime follow
            // through setters.
            _result = new DesignQstBean(_tmpId,_tmpProductImgs,_tmpIfExpire,_tmpExpireTime,_tmpStatus,_tmpOrgCode,_tmpOrgName,_tmpProjectCode,_tmpProjectName,_tmpStageCode,_tmpStageName,_tmpProfessionalId,_tmpProfessional,_tmpIssueId,_tmpIssue,_tmpIssueReasonId,_tmpIssueReason,_tmpSn,_tmpStageId,_tmpStage,_tmpIfStop,_tmpStopPointsId,_tmpStopPoints,_tmpImportance,_tmpDesignImgs,_tmpProjectManager,_tmpProjectManagerId,_tmpReviewUser,_tmpReviewUserId,_tmpLogs,_tmpRectifyUser,_tmpRectifyUserId,_tmpCompleteDate,_tmpUpdateDateTime,_tmpCreateUser,_tmpCreateUserId);
            final long _tmpQstId;
            _tmpQstId = _cursor.getLong(_cursorIndexOfQstId);
            // Restoring qstId is what lets this bean be passed to update and hit the same row.
            _result.setQstId(_tmpQstId);
            final long _tmpLastShowTime;
            _tmpLastShowTime = _cursor.getLong(_cursorIndexOfLastShowTime);
            // lastShowTime is restored last, after the key.
            _result.setLastShowTime(_tmpLastShowTime);
          } else {
            // An empty stage gives null, not an exception.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query returned whether mapping succeeded or threw.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Returns one page of a stage's rows, newest updateDateTime first. With limit 20 and offset 40
   * it skips the first 40 matches and returns at most the next 20, rows 41 to 60. A page past the
   * end is an empty list, never null.
   */
  @Override
  public Object getPageByStage(final String stageCode, final int limit, final int offset,
      final Continuation<? super List<DesignQstBean>> continuation) {
    // SQLite treats a negative LIMIT as no upper bound and a negative OFFSET as zero. The
    // parentheses only wrap the bound values.
    final String _sql = "SELECT * FROM design_qst WHERE stageCode =? ORDER BY updateDateTime DESC LIMIT (?)  OFFSET (?)";
    // Three arguments: stageCode, limit and offset, in the order their placeholders appear.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (stageCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stageCode);
    }
    // Positions are fixed by the text: 1 is stageCode, 2 is limit, 3 is offset.
    _argIndex = 2;
    // limit is widened from int to long for binding, so its value is unchanged.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 3;
    // offset goes into the last placeholder; binding it to position 2 instead would swap page size
    // and skip count.
    _statement.bindLong(_argIndex, offset);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The callable returns a list, so the continuation resumes with List<DesignQstBean>.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DesignQstBean>>() {
      @Override
      public List<DesignQstBean> call() throws Exception {
        // The cursor covers only the requested page, since LIMIT and OFFSET are applied by SQLite.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved once per query and reused for every row in the loop
          // below.
          final int _cursorIndexOfQstId = CursorUtil.getColumnIndexOrThrow(_cursor, "qstId");
          final int _cursorIndexOfLastShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastShowTime");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProductImgs = CursorUtil.getColumnIndexOrThrow(_cursor, "productImgs");
          final int _cursorIndexOfIfExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "ifExpire");
          final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfOrgCode = CursorUtil.getColumnIndexOrThrow(_cursor, "orgCode");
          final int _cursorIndexOfOrgName = CursorUtil.getColumnIndexOrThrow(_cursor, "orgName");
          final int _cursorIndexOfProjectCode = CursorUtil.getColumnIndexOrThrow(_cursor, "projectCode");
          final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectName");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfStageName = CursorUtil.getColumnIndexOrThrow(_cursor, "stageName");
          final int _cursorIndexOfProfessionalId = CursorUtil.getColumnIndexOrThrow(_cursor, "professionalId");
          final int _cursorIndexOfProfessional = CursorUtil.getColumnIndexOrThrow(_cursor, "professional");
          final int _cursorIndexOfIssueId = CursorUtil.getColumnIndexOrThrow(_cursor, "issueId");
          final int _cursorIndexOfIssue = CursorUtil.getColumnIndexOrThrow(_cursor, "issue");
          final int _cursorIndexOfIssueReasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "issueReasonId");
          final int _cursorIndexOfIssueReason = CursorUtil.getColumnIndexOrThrow(_cursor, "issueReason");
          final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
          final int _cursorIndexOfStageId = CursorUtil.getColumnIndexOrThrow(_cursor, "stageId");
          final int _cursorIndexOfStage = CursorUtil.getColumnIndexOrThrow(_cursor, "stage");
          final int _cursorIndexOfIfStop = CursorUtil.getColumnIndexOrThrow(_cursor, "ifStop");
          final int _cursorIndexOfStopPointsId = CursorUtil.getColumnIndexOrThrow(_cursor, "stopPointsId");
          final int _cursorIndexOfStopPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "stopPoints");
          final int _cursorIndexOfImportance = CursorUtil.getColumnIndexOrThrow(_cursor, "importance");
          final int _cursorIndexOfDesignImgs = CursorUtil.getColumnIndexOrThrow(_cursor, "designImgs");
          final int _cursorIndexOfProjectManager = CursorUtil.getColumnIndexOrThrow(_cursor, "projectManager");
          final int _cursorIndexOfProjectManagerId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectManagerId");
          final int _cursorIndexOfReviewUser = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewUser");
          final int _cursorIndexOfReviewUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewUserId");
          final int _cursorIndexOfLogs = CursorUtil.getColumnIndexOrThrow(_cursor, "logs");
          final int _cursorIndexOfRectifyUser = CursorUtil.getColumnIndexOrThrow(_cursor, "rectifyUser");
          final int _cursorIndexOfRectifyUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "rectifyUserId");
          final int _cursorIndexOfCompleteDate = CursorUtil.getColumnIndexOrThrow(_cursor, "completeDate");
          final int _cursorIndexOfUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDateTime");
          final int _cursorIndexOfCreateUser = CursorUtil.getColumnIndexOrThrow(_cursor, "createUser");
          final int _cursorIndexOfCreateUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "createUserId");
          // The list is presized to the cursor's row count. Rows are then appended in cursor
          // order, preserving the ORDER BY.
          final List<DesignQstBean> _result = new ArrayList<DesignQstBean>(_cursor.getCount());
          // The cursor starts before the first row, so an empty result skips the loop and returns
          // an empty list.
          while (_cursor.moveToNext()) {
            // A fresh bean is built for each row; no object is reused across iterations.
            final DesignQstBean _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfProductImgs)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfProductImgs);
            }
            // Each row's productImgs text is converted separately, so one bad value stops the
            // whole page rather than a single row.
            final List<String> _tmpProductImgs = __imagesConvert.stringToObject(_tmp);
            final boolean _tmpIfExpire;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIfExpire);
            // ifExpire becomes true for any nonzero stored integer.
            _tmpIfExpire = _tmp_1 != 0;
            final String _tmpExpireTime;
            if (_cursor.isNull(_cursorIndexOfExpireTime)) {
              _tmpExpireTime = null;
            } else {
              _tmpExpireTime = _cursor.getString(_cursorIndexOfExpireTime);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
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
            final String _tmpSn;
            if (_cursor.isNull(_cursorIndexOfSn)) {
              _tmpSn = null;
            } else {
              _tmpSn = _cursor.getString(_cursorIndexOfSn);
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
            // ifStop uses the same nonzero test.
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
            final String _tmpImportance;
            if (_cursor.isNull(_cursorIndexOfImportance)) {
              _tmpImportance = null;
            } else {
              _tmpImportance = _cursor.getString(_cursorIndexOfImportance);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDesignImgs)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfDesignImgs);
            }
            final List<String> _tmpDesignImgs = __imagesConvert.stringToObject(_tmp_3);
            final String _tmpProjectManager;
            if (_cursor.isNull(_cursorIndexOfProjectManager)) {
              _tmpProjectManager = null;
            } else {
              _tmpProjectManager = _cursor.getString(_cursorIndexOfProjectManager);
            }
            final String _tmpProjectManagerId;
            if (_cursor.isNull(_cursorIndexOfProjectManagerId)) {
              _tmpProjectManagerId = null;
            } else {
              _tmpProjectManagerId = _cursor.getString(_cursorIndexOfProjectManagerId);
            }
            final String _tmpReviewUser;
            if (_cursor.isNull(_cursorIndexOfReviewUser)) {
              _tmpReviewUser = null;
            } else {
              _tmpReviewUser = _cursor.getString(_cursorIndexOfReviewUser);
            }
            final String _tmpReviewUserId;
            if (_cursor.isNull(_cursorIndexOfReviewUserId)) {
              _tmpReviewUserId = null;
            } else {
              _tmpReviewUserId = _cursor.getString(_cursorIndexOfReviewUserId);
            }
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfLogs)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfLogs);
            }
            // Logs are rebuilt per row by the logs converter.
            final List<DesignQstLog> _tmpLogs = __designQstLogConvert.stringToObject(_tmp_4);
            final String _tmpRectifyUser;
            if (_cursor.isNull(_cursorIndexOfRectifyUser)) {
              _tmpRectifyUser = null;
            } else {
              _tmpRectifyUser = _cursor.getString(_cursorIndexOfRectifyUser);
            }
            final String _tmpRectifyUserId;
            if (_cursor.isNull(_cursorIndexOfRectifyUserId)) {
              _tmpRectifyUserId = null;
            } else {
              _tmpRectifyUserId = _cursor.getString(_cursorIndexOfRectifyUserId);
            }
            final String _tmpCompleteDate;
            if (_cursor.isNull(_cursorIndexOfCompleteDate)) {
              _tmpCompleteDate = null;
            } else {
              _tmpCompleteDate = _cursor.getString(_cursorIndexOfCompleteDate);
            }
            final long _tmpUpdateDateTime;
            // This is the sort key; rows arrive here already in descending order of it.
            _tmpUpdateDateTime = _cursor.getLong(_cursorIndexOfUpdateDateTime);
            final String _tmpCreateUser;
            if (_cursor.isNull(_cursorIndexOfCreateUser)) {
              _tmpCreateUser = null;
            } else {
              _tmpCreateUser = _cursor.getString(_cursorIndexOfCreateUser);
            }
            final String _tmpCreateUserId;
            if (_cursor.isNull(_cursorIndexOfCreateUserId)) {
              _tmpCreateUserId = null;
            } else {
              _tmpCreateUserId = _cursor.getString(_cursorIndexOfCreateUserId);
            }
            // Same 36-argument constructor order as every other reader; the key and the show time
            // are set next.
            _item = new DesignQstBean(_tmpId,_tmpProductImgs,_tmpIfExpire,_tmpExpireTime,_tmpStatus,_tmpOrgCode,_tmpOrgName,_tmpProjectCode,_tmpProjectName,_tmpStageCode,_tmpStageName,_tmpProfessionalId,_tmpProfessional,_tmpIssueId,_tmpIssue,_tmpIssueReasonId,_tmpIssueReason,_tmpSn,_tmpStageId,_tmpStage,_tmpIfStop,_tmpStopPointsId,_tmpStopPoints,_tmpImportance,_tmpDesignImgs,_tmpProjectManager,_tmpProjectManagerId,_tmpReviewUser,_tmpReviewUserId,_tmpLogs,_tmpRectifyUser,_tmpRectifyUserId,_tmpCompleteDate,_tmpUpdateDateTime,_tmpCreateUser,_tmpCreateUserId);
            final long _tmpQstId;
            _tmpQstId = _cursor.getLong(_cursorIndexOfQstId);
            // Restores the stored key so each bean in the page can later be updated in place.
            _item.setQstId(_tmpQstId);
            final long _tmpLastShowTime;
            _tmpLastShowTime = _cursor.getLong(_cursorIndexOfLastShowTime);
            _item.setLastShowTime(_tmpLastShowTime);
            // Added after both setters run, so the list only ever holds fully populated beans.
            _result.add(_item);
          }
          // Returns the possibly empty page; callers page on by increasing offset by limit.
          return _result;
        } finally {
          // Closing the cursor and releasing the pooled query happen even if a converter throws
          // part-way through the page.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Same paging as getPageByStage, narrowed to one status value. Both conditions must hold, and
   * rows still come newest first.
   */
  @Override
  public Object getPageByStageAndStatus(final String stageCode, final int status, final int limit,
                                        final int offset, final Continuation<? super List<DesignQstBean>> continuation) {
    // status = ? is combined with the stage filter by AND, so a row must match both before LIMIT
    // and OFFSET count it.
    final String _sql = "SELECT * FROM design_qst WHERE stageCode =? AND status =? ORDER BY updateDateTime DESC LIMIT (?)  OFFSET (?)";
    // Four arguments: stageCode, status, limit, offset.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (stageCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stageCode);
    }
    // Positions follow the text: 1 stageCode, 2 status, 3 limit, 4 offset.
    _argIndex = 2;
    // status is bound as a long, the same way the adapters write it, so the comparison is numeric.
    _statement.bindLong(_argIndex, status);
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    // offset is the fourth and final placeholder.
    _argIndex = 4;
    _statement.bindLong(_argIndex, offset);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DesignQstBean>>() {
      @Override
      public List<DesignQstBean> call() throws Exception {
        // The cursor holds at most limit rows, already filtered and sorted by SQLite.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfQstId = CursorUtil.getColumnIndexOrThrow(_cursor, "qstId");
          final int _cursorIndexOfLastShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastShowTime");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProductImgs = CursorUtil.getColumnIndexOrThrow(_cursor, "productImgs");
          final int _cursorIndexOfIfExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "ifExpire");
          final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfOrgCode = CursorUtil.getColumnIndexOrThrow(_cursor, "orgCode");
          final int _cursorIndexOfOrgName = CursorUtil.getColumnIndexOrThrow(_cursor, "orgName");
          final int _cursorIndexOfProjectCode = CursorUtil.getColumnIndexOrThrow(_cursor, "projectCode");
          final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectName");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfStageName = CursorUtil.getColumnIndexOrThrow(_cursor, "stageName");
          final int _cursorIndexOfProfessionalId = CursorUtil.getColumnIndexOrThrow(_cursor, "professionalId");
          final int _cursorIndexOfProfessional = CursorUtil.getColumnIndexOrThrow(_cursor, "professional");
          final int _cursorIndexOfIssueId = CursorUtil.getColumnIndexOrThrow(_cursor, "issueId");
          final int _cursorIndexOfIssue = CursorUtil.getColumnIndexOrThrow(_cursor, "issue");
          final int _cursorIndexOfIssueReasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "issueReasonId");
          final int _cursorIndexOfIssueReason = CursorUtil.getColumnIndexOrThrow(_cursor, "issueReason");
          final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
          final int _cursorIndexOfStageId = CursorUtil.getColumnIndexOrThrow(_cursor, "stageId");
          final int _cursorIndexOfStage = CursorUtil.getColumnIndexOrThrow(_cursor, "stage");
          final int _cursorIndexOfIfStop = CursorUtil.getColumnIndexOrThrow(_cursor, "ifStop");
          final int _cursorIndexOfStopPointsId = CursorUtil.getColumnIndexOrThrow(_cursor, "stopPointsId");
          final int _cursorIndexOfStopPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "stopPoints");
          final int _cursorIndexOfImportance = CursorUtil.getColumnIndexOrThrow(_cursor, "importance");
          final int _cursorIndexOfDesignImgs = CursorUtil.getColumnIndexOrThrow(_cursor, "designImgs");
          final int _cursorIndexOfProjectManager = CursorUtil.getColumnIndexOrThrow(_cursor, "projectManager");
          final int _cursorIndexOfProjectManagerId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectManagerId");
          final int _cursorIndexOfReviewUser = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewUser");
          final int _cursorIndexOfReviewUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewUserId");
          final int _cursorIndexOfLogs = CursorUtil.getColumnIndexOrThrow(_cursor, "logs");
          final int _cursorIndexOfRectifyUser = CursorUtil.getColumnIndexOrThrow(_cursor, "rectifyUser");
          final int _cursorIndexOfRectifyUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "rectifyUserId");
          final int _cursorIndexOfCompleteDate = CursorUtil.getColumnIndexOrThrow(_cursor, "completeDate");
          final int _cursorIndexOfUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDateTime");
          final int _cursorIndexOfCreateUser = CursorUtil.getColumnIndexOrThrow(_cursor, "createUser");
          final int _cursorIndexOfCreateUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "createUserId");
          // Presized to the page's row count before the loop.
          final List<DesignQstBean> _result = new ArrayList<DesignQstBean>(_cursor.getCount());
          // An empty match leaves the list empty, never null.
          while (_cursor.moveToNext()) {
            final DesignQstBean _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfProductImgs)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfProductImgs);
            }
            final List<String> _tmpProductImgs = __imagesConvert.stringToObject(_tmp);
            final boolean _tmpIfExpire;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIfExpire);
            // Any nonzero ifExpire reads as true.
            _tmpIfExpire = _tmp_1 != 0;
            final String _tmpExpireTime;
            if (_cursor.isNull(_cursorIndexOfExpireTime)) {
              _tmpExpireTime = null;
            } else {
              _tmpExpireTime = _cursor.getString(_cursorIndexOfExpireTime);
            }
            final int _tmpStatus;
            // Every row here carries the requested status, because the WHERE clause already
            // filtered on it.
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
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
            final String _tmpSn;
            if (_cursor.isNull(_cursorIndexOfSn)) {
              _tmpSn = null;
            } else {
              _tmpSn = _cursor.getString(_cursorIndexOfSn);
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
            final String _tmpImportance;
            if (_cursor.isNull(_cursorIndexOfImportance)) {
              _tmpImportance = null;
            } else {
              _tmpImportance = _cursor.getString(_cursorIndexOfImportance);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDesignImgs)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfDesignImgs);
            }
            final List<String> _tmpDesignImgs = __imagesConvert.stringToObject(_tmp_3);
            final String _tmpProjectManager;
            if (_cursor.isNull(_cursorIndexOfProjectManager)) {
              _tmpProjectManager = null;
            } else {
              _tmpProjectManager = _cursor.getString(_cursorIndexOfProjectManager);
            }
            final String _tmpProjectManagerId;
            if (_cursor.isNull(_cursorIndexOfProjectManagerId)) {
              _tmpProjectManagerId = null;
            } else {
              _tmpProjectManagerId = _cursor.getString(_cursorIndexOfProjectManagerId);
            }
            final String _tmpReviewUser;
            if (_cursor.isNull(_cursorIndexOfReviewUser)) {
              _tmpReviewUser = null;
            } else {
              _tmpReviewUser = _cursor.getString(_cursorIndexOfReviewUser);
            }
            final String _tmpReviewUserId;
            if (_cursor.isNull(_cursorIndexOfReviewUserId)) {
              _tmpReviewUserId = null;
            } else {
              _tmpReviewUserId = _cursor.getString(_cursorIndexOfReviewUserId);
            }
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfLogs)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfLogs);
            }
            // The logs column is rebuilt for each row through the logs converter.
            final List<DesignQstLog> _tmpLogs = __designQstLogConvert.stringToObject(_tmp_4);
            final String _tmpRectifyUser;
            if (_cursor.isNull(_cursorIndexOfRectifyUser)) {
              _tmpRectifyUser = null;
            } else {
              _tmpRectifyUser = _cursor.getString(_cursorIndexOfRectifyUser);
            }
            final String _tmpRectifyUserId;
            if (_cursor.isNull(_cursorIndexOfRectifyUserId)) {
              _tmpRectifyUserId = null;
            } else {
              _tmpRectifyUserId = _cursor.getString(_cursorIndexOfRectifyUserId);
            }
            final String _tmpCompleteDate;
            if (_cursor.isNull(_cursorIndexOfCompleteDate)) {
              _tmpCompleteDate = null;
            } else {
              _tmpCompleteDate = _cursor.getString(_cursorIndexOfCompleteDate);
            }
            final long _tmpUpdateDateTime;
            _tmpUpdateDateTime = _cursor.getLong(_cursorIndexOfUpdateDateTime);
            final String _tmpCreateUser;
            if (_cursor.isNull(_cursorIndexOfCreateUser)) {
              _tmpCreateUser = null;
            } else {
              _tmpCreateUser = _cursor.getString(_cursorIndexOfCreateUser);
            }
            final String _tmpCreateUserId;
            if (_cursor.isNull(_cursorIndexOfCreateUserId)) {
              _tmpCreateUserId = null;
            } else {
              _tmpCreateUserId = _cursor.getString(_cursorIndexOfCreateUserId);
            }
            // Builds the row's bean in the constructor's fixed argument order.
            _item = new DesignQstBean(_tmpId,_tmpProductImgs,_tmpIfExpire,_tmpExpireTime,_tmpStatus,_tmpOrgCode,_tmpOrgName,_tmpProjectCode,_tmpProjectName,_tmpStageCode,_tmpStageName,_tmpProfessionalId,_tmpProfessional,_tmpIssueId,_tmpIssue,_tmpIssueReasonId,_tmpIssueReason,_tmpSn,_tmpStageId,_tmpStage,_tmpIfStop,_tmpStopPointsId,_tmpStopPoints,_tmpImportance,_tmpDesignImgs,_tmpProjectManager,_tmpProjectManagerId,_tmpReviewUser,_tmpReviewUserId,_tmpLogs,_tmpRectifyUser,_tmpRectifyUserId,_tmpCompleteDate,_tmpUpdateDateTime,_tmpCreateUser,_tmpCreateUserId);
            final long _tmpQstId;
            _tmpQstId = _cursor.getLong(_cursorIndexOfQstId);
            _item.setQstId(_tmpQstId);
            final long _tmpLastShowTime;
            _tmpLastShowTime = _cursor.getLong(_cursorIndexOfLastShowTime);
            _item.setLastShowTime(_tmpLastShowTime);
            // The bean joins the page only after its key and show time are set.
            _result.add(_item);
          }
          // Returns the page in newest-first order.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Finds a stage's rows whose professional, issue or issueReason contains the keyword anywhere,
   * newest first, with paging. The keyword "leak" becomes the pattern %leak% and matches a row
   * whose issue is "roof leak".
   */
  @Override
  public Object searchByStageAndKeyword(final String stageCode, final String keyword,
      final int limit, final int offset, final Continuation<? super List<DesignQstBean>> continuation) {
    // Each '%' || ? || '%' builds its pattern inside SQL. SQLite's LIKE ignores ASCII letter case
    // by default, and % or _ inside the keyword keep their wildcard meaning. The parentheses keep
    // the three ORs inside the stageCode filter, and a row whose three columns are all NULL never
    // matches.
    final String _sql = "SELECT * FROM design_qst WHERE stageCode =?  AND (professional LIKE '%' || ? || '%' OR issue LIKE '%' || ? || '%' OR issueReason LIKE '%' || ? || '%') order by updateDateTime DESC LIMIT (?)  OFFSET (?)";
    // Six arguments, because the keyword appears in three separate placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    if (stageCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stageCode);
    }
    // The keyword fills positions 2, 3 and 4, one per LIKE, since each ? is its own parameter. All
    // three must be bound with the same value for the search to be consistent.
    _argIndex = 2;
    // A null keyword makes every pattern NULL, so no LIKE is true and the page is empty. An empty
    // keyword gives %% and matches any non-NULL value in those columns.
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex = 3;
    // Second copy of the keyword, used by the issue LIKE.
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex = 4;
    // Third copy, used by the issueReason LIKE.
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    // Paging follows the three keyword positions: 5 is limit, 6 is offset.
    _argIndex = 5;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 6;
    // Binding offset last completes all six placeholders before the query runs.
    _statement.bindLong(_argIndex, offset);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DesignQstBean>>() {
      @Override
      public List<DesignQstBean> call() throws Exception {
        // SQLite applies the filter, sort and paging; the code below only maps rows.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfQstId = CursorUtil.getColumnIndexOrThrow(_cursor, "qstId");
          final int _cursorIndexOfLastShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastShowTime");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProductImgs = CursorUtil.getColumnIndexOrThrow(_cursor, "productImgs");
          final int _cursorIndexOfIfExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "ifExpire");
          final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfOrgCode = CursorUtil.getColumnIndexOrThrow(_cursor, "orgCode");
          final int _cursorIndexOfOrgName = CursorUtil.getColumnIndexOrThrow(_cursor, "orgName");
          final int _cursorIndexOfProjectCode = CursorUtil.getColumnIndexOrThrow(_cursor, "projectCode");
          final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectName");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfStageName = CursorUtil.getColumnIndexOrThrow(_cursor, "stageName");
          final int _cursorIndexOfProfessionalId = CursorUtil.getColumnIndexOrThrow(_cursor, "professionalId");
          final int _cursorIndexOfProfessional = CursorUtil.getColumnIndexOrThrow(_cursor, "professional");
          final int _cursorIndexOfIssueId = CursorUtil.getColumnIndexOrThrow(_cursor, "issueId");
          final int _cursorIndexOfIssue = CursorUtil.getColumnIndexOrThrow(_cursor, "issue");
          final int _cursorIndexOfIssueReasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "issueReasonId");
          final int _cursorIndexOfIssueReason = CursorUtil.getColumnIndexOrThrow(_cursor, "issueReason");
          final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
          final int _cursorIndexOfStageId = CursorUtil.getColumnIndexOrThrow(_cursor, "stageId");
          final int _cursorIndexOfStage = CursorUtil.getColumnIndexOrThrow(_cursor, "stage");
          final int _cursorIndexOfIfStop = CursorUtil.getColumnIndexOrThrow(_cursor, "ifStop");
          final int _cursorIndexOfStopPointsId = CursorUtil.getColumnIndexOrThrow(_cursor, "stopPointsId");
          final int _cursorIndexOfStopPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "stopPoints");
          final int _cursorIndexOfImportance = CursorUtil.getColumnIndexOrThrow(_cursor, "importance");
          final int _cursorIndexOfDesignImgs = CursorUtil.getColumnIndexOrThrow(_cursor, "designImgs");
          final int _cursorIndexOfProjectManager = CursorUtil.getColumnIndexOrThrow(_cursor, "projectManager");
          final int _cursorIndexOfProjectManagerId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectManagerId");
          final int _cursorIndexOfReviewUser = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewUser");
          final int _cursorIndexOfReviewUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewUserId");
          final int _cursorIndexOfLogs = CursorUtil.getColumnIndexOrThrow(_cursor, "logs");
          final int _cursorIndexOfRectifyUser = CursorUtil.getColumnIndexOrThrow(_cursor, "rectifyUser");
          final int _cursorIndexOfRectifyUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "rectifyUserId");
          final int _cursorIndexOfCompleteDate = CursorUtil.getColumnIndexOrThrow(_cursor, "completeDate");
          final int _cursorIndexOfUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDateTime");
          final int _cursorIndexOfCreateUser = CursorUtil.getColumnIndexOrThrow(_cursor, "createUser");
          final int _cursorIndexOfCreateUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "createUserId");
          // Presized to the number of matching rows on this page.
          final List<DesignQstBean> _result = new ArrayList<DesignQstBean>(_cursor.getCount());
          // Each matching row becomes one bean, in newest-first order.
          while (_cursor.moveToNext()) {
            final DesignQstBean _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfProductImgs)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfProductImgs);
            }
            // productImgs is converted per row; the keyword filter never looks at this column.
            final List<String> _tmpProductImgs = __imagesConvert.stringToObject(_tmp);
            final boolean _tmpIfExpire;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIfExpire);
            _tmpIfExpire = _tmp_1 != 0;
            final String _tmpExpireTime;
            if (_cursor.isNull(_cursorIndexOfExpireTime)) {
              _tmpExpireTime = null;
            } else {
              _tmpExpireTime = _cursor.getString(_cursorIndexOfExpireTime);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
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
            final String _tmpSn;
            if (_cursor.isNull(_cursorIndexOfSn)) {
              _tmpSn = null;
            } else {
              _tmpSn = _cursor.getString(_cursorIndexOfSn);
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
            final String _tmpImportance;
            if (_cursor.isNull(_cursorIndexOfImportance)) {
              _tmpImportance = null;
            } else {
              _tmpImportance = _cursor.getString(_cursorIndexOfImportance);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDesignImgs)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfDesignImgs);
            }
            final List<String> _tmpDesignImgs = __imagesConvert.stringToObject(_tmp_3);
            final String _tmpProjectManager;
            if (_cursor.isNull(_cursorIndexOfProjectManager)) {
              _tmpProjectManager = null;
            } else {
              _tmpProjectManager = _cursor.getString(_cursorIndexOfProjectManager);
            }
            final String _tmpProjectManagerId;
            if (_cursor.isNull(_cursorIndexOfProjectManagerId)) {
              _tmpProjectManagerId = null;
            } else {
              _tmpProjectManagerId = _cursor.getString(_cursorIndexOfProjectManagerId);
            }
            final String _tmpReviewUser;
            if (_cursor.isNull(_cursorIndexOfReviewUser)) {
              _tmpReviewUser = null;
            } else {
              _tmpReviewUser = _cursor.getString(_cursorIndexOfReviewUser);
            }
            final String _tmpReviewUserId;
            if (_cursor.isNull(_cursorIndexOfReviewUserId)) {
              _tmpReviewUserId = null;
            } else {
              _tmpReviewUserId = _cursor.getString(_cursorIndexOfReviewUserId);
            }
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfLogs)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfLogs);
            }
            // Logs text is rebuilt per row; the search does not match on logs.
            final List<DesignQstLog> _tmpLogs = __designQstLogConvert.stringToObject(_tmp_4);
            final String _tmpRectifyUser;
            if (_cursor.isNull(_cursorIndexOfRectifyUser)) {
              _tmpRectifyUser = null;
            } else {
              _tmpRectifyUser = _cursor.getString(_cursorIndexOfRectifyUser);
            }
            final String _tmpRectifyUserId;
            if (_cursor.isNull(_cursorIndexOfRectifyUserId)) {
              _tmpRectifyUserId = null;
            } else {
              _tmpRectifyUserId = _cursor.getString(_cursorIndexOfRectifyUserId);
            }
            final String _tmpCompleteDate;
            if (_cursor.isNull(_cursorIndexOfCompleteDate)) {
              _tmpCompleteDate = null;
            } else {
              _tmpCompleteDate = _cursor.getString(_cursorIndexOfCompleteDate);
            }
            final long _tmpUpdateDateTime;
            _tmpUpdateDateTime = _cursor.getLong(_cursorIndexOfUpdateDateTime);
            final String _tmpCreateUser;
            if (_cursor.isNull(_cursorIndexOfCreateUser)) {
              _tmpCreateUser = null;
            } else {
              _tmpCreateUser = _cursor.getString(_cursorIndexOfCreateUser);
            }
            final String _tmpCreateUserId;
            if (_cursor.isNull(_cursorIndexOfCreateUserId)) {
              _tmpCreateUserId = null;
            } else {
              _tmpCreateUserId = _cursor.getString(_cursorIndexOfCreateUserId);
            }
            // Same fixed argument order as the other readers.
            _item = new DesignQstBean(_tmpId,_tmpProductImgs,_tmpIfExpire,_tmpExpireTime,_tmpStatus,_tmpOrgCode,_tmpOrgName,_tmpProjectCode,_tmpProjectName,_tmpStageCode,_tmpStageName,_tmpProfessionalId,_tmpProfessional,_tmpIssueId,_tmpIssue,_tmpIssueReasonId,_tmpIssueReason,_tmpSn,_tmpStageId,_tmpStage,_tmpIfStop,_tmpStopPointsId,_tmpStopPoints,_tmpImportance,_tmpDesignImgs,_tmpProjectManager,_tmpProjectManagerId,_tmpReviewUser,_tmpReviewUserId,_tmpLogs,_tmpRectifyUser,_tmpRectifyUserId,_tmpCompleteDate,_tmpUpdateDateTime,_tmpCreateUser,_tmpCreateUserId);
            final long _tmpQstId;
            _tmpQstId = _cursor.getLong(_cursorIndexOfQstId);
            _item.setQstId(_tmpQstId);
            final long _tmpLastShowTime;
            _tmpLastShowTime = _cursor.getLong(_cursorIndexOfLastShowTime);
            _item.setLastShowTime(_tmpLastShowTime);
            // Appended only after its key and show time are restored.
            _result.add(_item);
          }
          // An empty list means no row on this page matched.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Works like searchByStageAndKeyword with an extra status filter. Every parameter position after
   * the first shifts by one.
   */
  @Override
  public Object searchByStageStatusAndKeyword(final String stageCode, final int status,
      final String keyword, final int limit, final int offset,
      final Continuation<? super List<DesignQstBean>> continuation) {
    // Three conditions are ANDed: stageCode, status, and the grouped keyword ORs. A row must meet
    // all three before paging counts it.
    final String _sql = "SELECT * FROM design_qst WHERE stageCode =? AND status =? AND (professional LIKE '%' || ? || '%' OR issue LIKE '%' || ? || '%' OR issueReason LIKE '%' || ? || '%') order by updateDateTime DESC LIMIT (?)  OFFSET (?)";
    // Seven arguments: stageCode, status, the keyword three times, limit, offset.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    int _argIndex = 1;
    if (stageCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stageCode);
    }
    // status takes position 2, so the keyword copies start at 3.
    _argIndex = 2;
    // Bound as a long, matching how the adapters store status.
    _statement.bindLong(_argIndex, status);
    // Keyword copies fill positions 3, 4 and 5, one per LIKE.
    _argIndex = 3;
    // A null keyword makes the patterns NULL and empties the result; an empty string matches every
    // non-NULL value.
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
    // With the keyword at 3 to 5, limit is position 6 and offset is position 7.
    _argIndex = 6;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 7;
    _statement.bindLong(_argIndex, offset);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DesignQstBean>>() {
      @Override
      public List<DesignQstBean> call() throws Exception {
        // The cursor contains at most limit rows that meet every condition.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfQstId = CursorUtil.getColumnIndexOrThrow(_cursor, "qstId");
          final int _cursorIndexOfLastShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastShowTime");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProductImgs = CursorUtil.getColumnIndexOrThrow(_cursor, "productImgs");
          final int _cursorIndexOfIfExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "ifExpire");
          final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfOrgCode = CursorUtil.getColumnIndexOrThrow(_cursor, "orgCode");
          final int _cursorIndexOfOrgName = CursorUtil.getColumnIndexOrThrow(_cursor, "orgName");
          final int _cursorIndexOfProjectCode = CursorUtil.getColumnIndexOrThrow(_cursor, "projectCode");
          final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectName");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfStageName = CursorUtil.getColumnIndexOrThrow(_cursor, "stageName");
          final int _cursorIndexOfProfessionalId = CursorUtil.getColumnIndexOrThrow(_cursor, "professionalId");
          final int _cursorIndexOfProfessional = CursorUtil.getColumnIndexOrThrow(_cursor, "professional");
          final int _cursorIndexOfIssueId = CursorUtil.getColumnIndexOrThrow(_cursor, "issueId");
          final int _cursorIndexOfIssue = CursorUtil.getColumnIndexOrThrow(_cursor, "issue");
          final int _cursorIndexOfIssueReasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "issueReasonId");
          final int _cursorIndexOfIssueReason = CursorUtil.getColumnIndexOrThrow(_cursor, "issueReason");
          final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
          final int _cursorIndexOfStageId = CursorUtil.getColumnIndexOrThrow(_cursor, "stageId");
          final int _cursorIndexOfStage = CursorUtil.getColumnIndexOrThrow(_cursor, "stage");
          final int _cursorIndexOfIfStop = CursorUtil.getColumnIndexOrThrow(_cursor, "ifStop");
          final int _cursorIndexOfStopPointsId = CursorUtil.getColumnIndexOrThrow(_cursor, "stopPointsId");
          final int _cursorIndexOfStopPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "stopPoints");
          final int _cursorIndexOfImportance = CursorUtil.getColumnIndexOrThrow(_cursor, "importance");
          final int _cursorIndexOfDesignImgs = CursorUtil.getColumnIndexOrThrow(_cursor, "designImgs");
          final int _cursorIndexOfProjectManager = CursorUtil.getColumnIndexOrThrow(_cursor, "projectManager");
          final int _cursorIndexOfProjectManagerId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectManagerId");
          final int _cursorIndexOfReviewUser = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewUser");
          final int _cursorIndexOfReviewUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewUserId");
          final int _cursorIndexOfLogs = CursorUtil.getColumnIndexOrThrow(_cursor, "logs");
          final int _cursorIndexOfRectifyUser = CursorUtil.getColumnIndexOrThrow(_cursor, "rectifyUser");
          final int _cursorIndexOfRectifyUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "rectifyUserId");
          final int _cursorIndexOfCompleteDate = CursorUtil.getColumnIndexOrThrow(_cursor, "completeDate");
          final int _cursorIndexOfUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDateTime");
          final int _cursorIndexOfCreateUser = CursorUtil.getColumnIndexOrThrow(_cursor, "createUser");
          final int _cursorIndexOfCreateUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "createUserId");
          // Presized to the page's row count.
          final List<DesignQstBean> _result = new ArrayList<DesignQstBean>(_cursor.getCount());
          // Rows are mapped in the order SQLite returned them, newest updateDateTime first.
          while (_cursor.moveToNext()) {
            final DesignQstBean _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfProductImgs)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfProductImgs);
            }
            final List<String> _tmpProductImgs = __imagesConvert.stringToObject(_tmp);
            final boolean _tmpIfExpire;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIfExpire);
            _tmpIfExpire = _tmp_1 != 0;
            final String _tmpExpireTime;
            if (_cursor.isNull(_cursorIndexOfExpireTime)) {
              _tmpExpireTime = null;
            } else {
              _tmpExpireTime = _cursor.getString(_cursorIndexOfExpireTime);
            }
            final int _tmpStatus;
            // Every row read here already carries the requested status.
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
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
            final String _tmpSn;
            if (_cursor.isNull(_cursorIndexOfSn)) {
              _tmpSn = null;
            } else {
              _tmpSn = _cursor.getString(_cursorIndexOfSn);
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
            final String _tmpImportance;
            if (_cursor.isNull(_cursorIndexOfImportance)) {
              _tmpImportance = null;
            } else {
              _tmpImportance = _cursor.getString(_cursorIndexOfImportance);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDesignImgs)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfDesignImgs);
            }
            final List<String> _tmpDesignImgs = __imagesConvert.stringToObject(_tmp_3);
            final String _tmpProjectManager;
            if (_cursor.isNull(_cursorIndexOfProjectManager)) {
              _tmpProjectManager = null;
            } else {
              _tmpProjectManager = _cursor.getString(_cursorIndexOfProjectManager);
            }
            final String _tmpProjectManagerId;
            if (_cursor.isNull(_cursorIndexOfProjectManagerId)) {
              _tmpProjectManagerId = null;
            } else {
              _tmpProjectManagerId = _cursor.getString(_cursorIndexOfProjectManagerId);
            }
            final String _tmpReviewUser;
            if (_cursor.isNull(_cursorIndexOfReviewUser)) {
              _tmpReviewUser = null;
            } else {
              _tmpReviewUser = _cursor.getString(_cursorIndexOfReviewUser);
            }
            final String _tmpReviewUserId;
            if (_cursor.isNull(_cursorIndexOfReviewUserId)) {
              _tmpReviewUserId = null;
            } else {
              _tmpReviewUserId = _cursor.getString(_cursorIndexOfReviewUserId);
            }
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfLogs)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfLogs);
            }
            // Logs text is rebuilt for each row by the logs converter.
            final List<DesignQstLog> _tmpLogs = __designQstLogConvert.stringToObject(_tmp_4);
            final String _tmpRectifyUser;
            if (_cursor.isNull(_cursorIndexOfRectifyUser)) {
              _tmpRectifyUser = null;
            } else {
              _tmpRectifyUser = _cursor.getString(_cursorIndexOfRectifyUser);
            }
            final String _tmpRectifyUserId;
            if (_cursor.isNull(_cursorIndexOfRectifyUserId)) {
              _tmpRectifyUserId = null;
            } else {
              _tmpRectifyUserId = _cursor.getString(_cursorIndexOfRectifyUserId);
            }
            final String _tmpCompleteDate;
            if (_cursor.isNull(_cursorIndexOfCompleteDate)) {
              _tmpCompleteDate = null;
            } else {
              _tmpCompleteDate = _cursor.getString(_cursorIndexOfCompleteDate);
            }
            final long _tmpUpdateDateTime;
            _tmpUpdateDateTime = _cursor.getLong(_cursorIndexOfUpdateDateTime);
            final String _tmpCreateUser;
            if (_cursor.isNull(_cursorIndexOfCreateUser)) {
              _tmpCreateUser = null;
            } else {
              _tmpCreateUser = _cursor.getString(_cursorIndexOfCreateUser);
            }
            final String _tmpCreateUserId;
            if (_cursor.isNull(_cursorIndexOfCreateUserId)) {
              _tmpCreateUserId = null;
            } else {
              _tmpCreateUserId = _cursor.getString(_cursorIndexOfCreateUserId);
            }
            // Same constructor argument order as the other readers.
            _item = new DesignQstBean(_tmpId,_tmpProductImgs,_tmpIfExpire,_tmpExpireTime,_tmpStatus,_tmpOrgCode,_tmpOrgName,_tmpProjectCode,_tmpProjectName,_tmpStageCode,_tmpStageName,_tmpProfessionalId,_tmpProfessional,_tmpIssueId,_tmpIssue,_tmpIssueReasonId,_tmpIssueReason,_tmpSn,_tmpStageId,_tmpStage,_tmpIfStop,_tmpStopPointsId,_tmpStopPoints,_tmpImportance,_tmpDesignImgs,_tmpProjectManager,_tmpProjectManagerId,_tmpReviewUser,_tmpReviewUserId,_tmpLogs,_tmpRectifyUser,_tmpRectifyUserId,_tmpCompleteDate,_tmpUpdateDateTime,_tmpCreateUser,_tmpCreateUserId);
            final long _tmpQstId;
            _tmpQstId = _cursor.getLong(_cursorIndexOfQstId);
            _item.setQstId(_tmpQstId);
            final long _tmpLastShowTime;
            _tmpLastShowTime = _cursor.getLong(_cursorIndexOfLastShowTime);
            _item.setLastShowTime(_tmpLastShowTime);
            // Only fully populated beans are added.
            _result.add(_item);
          }
          // Returns the page, possibly empty.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Counts the rows for one stage. count(*) with no GROUP BY always yields exactly one row holding
   * a non-NULL number, so a stage with no rows gives 0, not null.
   */
  @Override
  public Object countByStageCode(final String stageCode,
      final Continuation<? super Integer> continuation) {
    // The count covers every row of the stage, with no paging and no status filter.
    final String _sql = "SELECT count(*) FROM design_qst WHERE stageCode =? ";
    // One argument, the stageCode.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (stageCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stageCode);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The cursor holds the single aggregate row.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Integer rather than int, because the continuation carries a boxed value.
          final Integer _result;
          // Always true for this aggregate; the else branch below exists for a missing row.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            // Column 0 is read by position, since the SELECT has only that one column.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            // Yields null only when there is no row, which count(*) does not produce.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor and pooled query are released whether reading succeeded or not.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Counts rows that match both a status and a stage. status arrives here as a String and is bound
   * as text at position 1, with stageCode at position 2.
   */
  @Override
  public Object countByStatusAndStageCode(final String status, final String stageCode,
      final Continuation<? super Integer> continuation) {
    // Both equalities must hold; status is compared first in the WHERE clause.
    final String _sql = "SELECT count(*) FROM design_qst WHERE status =? AND stageCode =? ";
    // Two arguments, in the order status, then stageCode.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null status binds NULL, which matches no row, so the count is 0.
    if (status == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, status);
    }
    // stageCode is the second placeholder here, not the first as in the other stage queries.
    _argIndex = 2;
    if (stageCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stageCode);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Runs on the query executor without a transaction, like the other reads.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // The aggregate always has one row, so this branch is the one taken.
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
          // Returns the boxed count; a pair with no rows gives 0.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Returns the stage's row with the largest lastShowTime, the value written from getLastShowTime.
   * lastShowTime values 0, 500 and 300 yield the 500 row. An empty stage or a null stageCode
   * yields null.
   */
  @Override
  public Object getLastShownByStage(final String stageCode,
      final Continuation<? super DesignQstBean> continuation) {
    // Sorts on lastShowTime rather than updateDateTime, so the choice depends only on when a row
    // was last marked as shown; ties leave the pick to SQLite.
    final String _sql = "SELECT * FROM design_qst WHERE stageCode =? ORDER BY lastShowTime DESC LIMIT 1";
    // One argument, the stageCode.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null stageCode matches nothing and produces a null result.
    if (stageCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stageCode);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<DesignQstBean>() {
      @Override
      public DesignQstBean call() throws Exception {
        // The cursor holds at most one row because of LIMIT 1.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Same 38 column lookups; any missing name makes the read throw before mapping.
          final int _cursorIndexOfQstId = CursorUtil.getColumnIndexOrThrow(_cursor, "qstId");
          final int _cursorIndexOfLastShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastShowTime");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProductImgs = CursorUtil.getColumnIndexOrThrow(_cursor, "productImgs");
          final int _cursorIndexOfIfExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "ifExpire");
          final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfOrgCode = CursorUtil.getColumnIndexOrThrow(_cursor, "orgCode");
          final int _cursorIndexOfOrgName = CursorUtil.getColumnIndexOrThrow(_cursor, "orgName");
          final int _cursorIndexOfProjectCode = CursorUtil.getColumnIndexOrThrow(_cursor, "projectCode");
          final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectName");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfStageName = CursorUtil.getColumnIndexOrThrow(_cursor, "stageName");
          final int _cursorIndexOfProfessionalId = CursorUtil.getColumnIndexOrThrow(_cursor, "professionalId");
          final int _cursorIndexOfProfessional = CursorUtil.getColumnIndexOrThrow(_cursor, "professional");
          final int _cursorIndexOfIssueId = CursorUtil.getColumnIndexOrThrow(_cursor, "issueId");
          final int _cursorIndexOfIssue = CursorUtil.getColumnIndexOrThrow(_cursor, "issue");
          final int _cursorIndexOfIssueReasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "issueReasonId");
          final int _cursorIndexOfIssueReason = CursorUtil.getColumnIndexOrThrow(_cursor, "issueReason");
          final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
          final int _cursorIndexOfStageId = CursorUtil.getColumnIndexOrThrow(_cursor, "stageId");
          final int _cursorIndexOfStage = CursorUtil.getColumnIndexOrThrow(_cursor, "stage");
          final int _cursorIndexOfIfStop = CursorUtil.getColumnIndexOrThrow(_cursor, "ifStop");
          final int _cursorIndexOfStopPointsId = CursorUtil.getColumnIndexOrThrow(_cursor, "stopPointsId");
          final int _cursorIndexOfStopPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "stopPoints");
          final int _cursorIndexOfImportance = CursorUtil.getColumnIndexOrThrow(_cursor, "importance");
          final int _cursorIndexOfDesignImgs = CursorUtil.getColumnIndexOrThrow(_cursor, "designImgs");
          final int _cursorIndexOfProjectManager = CursorUtil.getColumnIndexOrThrow(_cursor, "projectManager");
          final int _cursorIndexOfProjectManagerId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectManagerId");
          final int _cursorIndexOfReviewUser = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewUser");
          final int _cursorIndexOfReviewUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewUserId");
          final int _cursorIndexOfLogs = CursorUtil.getColumnIndexOrThrow(_cursor, "logs");
          final int _cursorIndexOfRectifyUser = CursorUtil.getColumnIndexOrThrow(_cursor, "rectifyUser");
          final int _cursorIndexOfRectifyUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "rectifyUserId");
          final int _cursorIndexOfCompleteDate = CursorUtil.getColumnIndexOrThrow(_cursor, "completeDate");
          final int _cursorIndexOfUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDateTime");
          final int _cursorIndexOfCreateUser = CursorUtil.getColumnIndexOrThrow(_cursor, "createUser");
          final int _cursorIndexOfCreateUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "createUserId");
          final DesignQstBean _result;
          // Only the first row is read, which is the most recently shown one.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfProductImgs)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfProductImgs);
            }
            // productImgs text is converted to a list through the shared image converter.
            final List<String> _tmpProductImgs = __imagesConvert.stringToObject(_tmp);
            final boolean _tmpIfExpire;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIfExpire);
            _tmpIfExpire = _tmp_1 != 0;
            final String _tmpExpireTime;
            if (_cursor.isNull(_cursorIndexOfExpireTime)) {
              _tmpExpireTime = null;
            } else {
              _tmpExpireTime = _cursor.getString(_cursorIndexOfExpireTime);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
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
            final String _tmpSn;
            if (_cursor.isNull(_cursorIndexOfSn)) {
              _tmpSn = null;
            } else {
              _tmpSn = _cursor.getString(_cursorIndexOfSn);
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
            final String _tmpImportance;
            if (_cursor.isNull(_cursorIndexOfImportance)) {
              _tmpImportance = null;
            } else {
              _tmpImportance = _cursor.getString(_cursorIndexOfImportance);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDesignImgs)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfDesignImgs);
            }
            final List<String> _tmpDesignImgs = __imagesConvert.stringToObject(_tmp_3);
            final String _tmpProjectManager;
            if (_cursor.isNull(_cursorIndexOfProjectManager)) {
              _tmpProjectManager = null;
            } else {
              _tmpProjectManager = _cursor.getString(_cursorIndexOfProjectManager);
            }
            final String _tmpProjectManagerId;
            if (_cursor.isNull(_cursorIndexOfProjectManagerId)) {
              _tmpProjectManagerId = null;
            } else {
              _tmpProjectManagerId = _cursor.getString(_cursorIndexOfProjectManagerId);
            }
            final String _tmpReviewUser;
            if (_cursor.isNull(_cursorIndexOfReviewUser)) {
              _tmpReviewUser = null;
            } else {
              _tmpReviewUser = _cursor.getString(_cursorIndexOfReviewUser);
            }
            final String _tmpReviewUserId;
            if (_cursor.isNull(_cursorIndexOfReviewUserId)) {
              _tmpReviewUserId = null;
            } else {
              _tmpReviewUserId = _cursor.getString(_cursorIndexOfReviewUserId);
            }
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfLogs)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfLogs);
            }
            // The logs column becomes List<DesignQstLog> through the logs converter.
            final List<DesignQstLog> _tmpLogs = __designQstLogConvert.stringToObject(_tmp_4);
            final String _tmpRectifyUser;
            if (_cursor.isNull(_cursorIndexOfRectifyUser)) {
              _tmpRectifyUser = null;
            } else {
              _tmpRectifyUser = _cursor.getString(_cursorIndexOfRectifyUser);
            }
            final String _tmpRectifyUserId;
            if (_cursor.isNull(_cursorIndexOfRectifyUserId)) {
              _tmpRectifyUserId = null;
            } else {
              _tmpRectifyUserId = _cursor.getString(_cursorIndexOfRectifyUserId);
            }
            final String _tmpCompleteDate;
            if (_cursor.isNull(_cursorIndexOfCompleteDate)) {
              _tmpCompleteDate = null;
            } else {
              _tmpCompleteDate = _cursor.getString(_cursorIndexOfCompleteDate);
            }
            final long _tmpUpdateDateTime;
            _tmpUpdateDateTime = _cursor.getLong(_cursorIndexOfUpdateDateTime);
            final String _tmpCreateUser;
            if (_cursor.isNull(_cursorIndexOfCreateUser)) {
              _tmpCreateUser = null;
            } else {
              _tmpCreateUser = _cursor.getString(_cursorIndexOfCreateUser);
            }
            final String _tmpCreateUserId;
            if (_cursor.isNull(_cursorIndexOfCreateUserId)) {
              _tmpCreateUserId = null;
            } else {
              _tmpCreateUserId = _cursor.getString(_cursorIndexOfCreateUserId);
            }
            // Built in the fixed 36-argument order; the key and the show time follow through
            // setters.
            _result = new DesignQstBean(_tmpId,_tmpProductImgs,_tmpIfExpire,_tmpExpireTime,_tmpStatus,_tmpOrgCode,_tmpOrgName,_tmpProjectCode,_tmpProjectName,_tmpStageCode,_tmpStageName,_tmpProfessionalId,_tmpProfessional,_tmpIssueId,_tmpIssue,_tmpIssueReasonId,_tmpIssueReason,_tmpSn,_tmpStageId,_tmpStage,_tmpIfStop,_tmpStopPointsId,_tmpStopPoints,_tmpImportance,_tmpDesignImgs,_tmpProjectManager,_tmpProjectManagerId,_tmpReviewUser,_tmpReviewUserId,_tmpLogs,_tmpRectifyUser,_tmpRectifyUserId,_tmpCompleteDate,_tmpUpdateDateTime,_tmpCreateUser,_tmpCreateUserId);
            final long _tmpQstId;
            _tmpQstId = _cursor.getLong(_cursorIndexOfQstId);
            // Restoring qstId lets the caller update this row, for example with a new
            // lastShowTime.
            _result.setQstId(_tmpQstId);
            final long _tmpLastShowTime;
            _tmpLastShowTime = _cursor.getLong(_cursorIndexOfLastShowTime);
            // Carries the sort key back, so the caller can see which time made this row the pick.
            _result.setLastShowTime(_tmpLastShowTime);
          } else {
            // No row for the stage gives null.
            _result = null;
          }
          return _result;
        } finally {
          // Closing and releasing happen on success and on failure.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Returns an empty list: the two converters used here are created by this class as its own
   * fields, so none has to be supplied from outside.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
