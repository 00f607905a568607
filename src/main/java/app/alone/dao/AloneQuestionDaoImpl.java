/*
 * Stores and reads AloneQuestionBean records in the alone_question table using the Room
 * persistence library. Each method that takes a Continuation runs its SQL through
 * CoroutinesRoom.execute, so it suspends the caller and works off the calling thread.
 * insertQuestions and removeQuestionsByIds instead run directly on the calling thread. Writes use
 * one of two adapters that bind all 40 columns in one fixed order, or a shared prepared statement
 * that is acquired, bound, run and released on each call. Every write runs inside a
 * begin/setTransactionSuccessful/end block. Reads bind their arguments into a pooled query, walk
 * the cursor, and rebuild each row as a bean through its 30-argument constructor plus ten setters.
 */
package app.alone.dao;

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

import com.brireno.librarydb.bean.alone.AloneCheckDetail;
import com.brireno.librarydb.bean.alone.AloneQuestionBean;
import com.brireno.librarydb.bean.check.QuestionLog;
import com.brireno.librarydb.bean.convert.AloneCheckDetailConvert;
import com.brireno.librarydb.bean.convert.ImagesConvert;
import com.brireno.librarydb.bean.convert.QuestionLogConvert;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements AloneQuestionDao on a single RoomDatabase. Every field is final and is set in the
 * constructor, so one instance can serve any number of calls. Each shared statement is handed out
 * through acquire and must come back through release in a finally block. If one is not returned,
 * its lock stays taken and later callers get freshly compiled copies instead of the cached one.
 */
public final class AloneQuestionDaoImpl implements AloneQuestionDao {
  /**
   * Database handle used for transactions, statement compilation and queries. Every adapter and
   * shared statement below is tied to this same instance, so they all share its connection and
   * transaction state.
   */
  private final RoomDatabase __db;

  /**
   * Binds and runs the INSERT OR ABORT statement. saveQuestions, insertQuestion and
   * insertQuestions go through it, either one bean at a time or in batches.
   */
  private final EntityInsertionAdapter<AloneQuestionBean> __insertionAdapterOfAloneQuestionBean;

  /**
   * Binds and runs the full-row UPDATE keyed on det_id. In this class, saveQuestion is the method
   * that calls it.
   */
  private final EntityDeletionOrUpdateAdapter<AloneQuestionBean> __updateAdapterOfAloneQuestionBean;

  /**
   * Wraps the DELETE that matches the text id column. removeQuestion acquires it and releases it
   * afterwards.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Wraps the DELETE that matches addTime, limited to rows whose status is 0.
   * deleteQuestionByRowId acquires it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByAddTime;

  /**
   * Wraps a DELETE with no parameters that removes every row whose dataType is 1.
   * queryAllQuestions acquires it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByDataType;

  /**
   * Wraps an UPDATE that resets dataType from 1 to 0 for a single stageCode. deleteQuestionById
   * acquires it.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearDataTypeByStage;

  /**
   * Wraps the DELETE that matches banCode, limited to rows whose status is not 0. deleteQuestions
   * acquires it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByBanCode;

  /**
   * Wraps a DELETE with no parameters and no WHERE clause, which empties the table. clearQuestions
   * acquires it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Turns the ticketImg string list into the text stored in its column, and turns that text back
   * into a list on read. One instance serves both write adapters and every query mapping below.
   */
  private final ImagesConvert __imagesConvert = new ImagesConvert();

  /**
   * Converts the ticketLogs list of QuestionLog values to the text held in the ticketLogs column,
   * and back again when rows are read.
   */
  private final QuestionLogConvert __questionLogConvert = new QuestionLogConvert();

  /**
   * Converts the single AloneCheckDetail held in checkDetails to its column text, and back again.
   * It is used the same way as the other two converters.
   */
  private final AloneCheckDetailConvert __aloneCheckDetailConvert = new AloneCheckDetailConvert();

  /**
   * Only wires up the adapters and statement wrappers; no SQL runs here. Each wrapper compiles its
   * query the first time it is used, so building this object stays cheap even before the database
   * is opened.
   */
  public AloneQuestionDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // The insertion adapter owns how a bean is turned into one INSERT. Its createQuery text and
    // bind method must agree column by column, and placeholder N in the SQL receives whatever bind
    // writes at index N.
    this.__insertionAdapterOfAloneQuestionBean = new EntityInsertionAdapter<AloneQuestionBean>(__db) {
      @Override
      public String createQuery() {
        // Lists all 40 columns in the order bind fills them. nullif(?, 0) turns a det_id of 0 into
        // NULL, so a new bean whose det_id is still 0 does not insert a literal zero key. If
        // det_id is an integer primary key, SQLite then assigns the next rowid. OR ABORT makes a
        // constraint conflict throw and undo this statement.
        return "INSERT OR ABORT INTO `alone_question` (`det_id`,`category`,`showTime`,`addTime`,`lastShowTime`,`processorId`,`processorName`,`processorCode`,`dataType`,`type`,`id`,`stageCode`,`roomCode`,`batchId`,`lastUpdateTime`,`ticketImg`,`checkItemName`,`roomName`,`sn`,`status`,`writeOffDays`,`rectifyDate`,`ifExpire`,`expireDate`,`updateTime`,`createTime`,`ticketLogs`,`checkDetails`,`creatorId`,`creator`,`notes`,`providerName`,`providerGuid`,`banCode`,`dutyUserId`,`dutyUserName`,`bearingType`,`projectSiteId`,`projectSiteName`,`importance`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, AloneQuestionBean entity) {
        // det_id is a primitive long, so it is always bound. Because of the nullif wrapper in the
        // SQL, a value of 0 reaches the table as NULL while, for example, 15 is stored as 15.
        statement.bindLong(1, entity.getDet_id());
        // String columns use bindNull when the getter returns null. Passing null to bindString
        // would throw, so this check must stay for every nullable field.
        if (entity.getCategory() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCategory());
        }
        if (entity.getShowTime() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getShowTime());
        }
        // addTime and lastShowTime are primitive longs and are bound as they are. A bean that
        // never set them writes 0.
        statement.bindLong(4, entity.getAddTime());
        statement.bindLong(5, entity.getLastShowTime());
        if (entity.getProcessorId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getProcessorId());
        }
        if (entity.getProcessorName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getProcessorName());
        }
        if (entity.getProcessorCode() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getProcessorCode());
        }
        // dataType is a boxed Integer, so null is possible and is stored as NULL. Otherwise it is
        // widened to long for bindLong, so 1 becomes 1L.
        if (entity.getDataType() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getDataType());
        }
        // type is a primitive int and is always written, so 0 is stored when it was never set.
        statement.bindLong(10, entity.getType());
        if (entity.getId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getId());
        }
        if (entity.getStageCode() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getStageCode());
        }
        if (entity.getRoomCode() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getRoomCode());
        }
        if (entity.getBatchId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getBatchId());
        }
        statement.bindLong(15, entity.getLastUpdateTime());
        // The ticketImg list is first serialised to text by the converter. The column stores that
        // text, and a null result from the converter becomes NULL.
        final String _tmp;
        _tmp = __imagesConvert.objectToString(entity.getTicketImg());
        if (_tmp == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, _tmp);
        }
        if (entity.getCheckItemName() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getCheckItemName());
        }
        if (entity.getRoomName() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getRoomName());
        }
        if (entity.getSn() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getSn());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getStatus());
        }
        // writeOffDays is a primitive int, so a bean that never set it writes 0.
        statement.bindLong(21, entity.getWriteOffDays());
        // rectifyDate is a boxed Long. A missing date is stored as NULL rather than 0, which lets
        // reads tell an absent date from epoch zero.
        if (entity.getRectifyDate() == null) {
          statement.bindNull(22);
        } else {
          statement.bindLong(22, entity.getRectifyDate());
        }
        final int _tmp_1;
        // SQLite has no boolean column type, so ifExpire is stored as the integer 1 for true and 0
        // for false.
        _tmp_1 = entity.getIfExpire() ? 1 : 0;
        statement.bindLong(23, _tmp_1);
        // expireDate, updateTime and createTime are primitive longs. They are written even when
        // unset, and then hold 0.
        statement.bindLong(24, entity.getExpireDate());
        statement.bindLong(25, entity.getUpdateTime());
        statement.bindLong(26, entity.getCreateTime());
        final String _tmp_2;
        // ticketLogs goes through its converter before binding. The resulting string, or NULL,
        // fills placeholder 27.
        _tmp_2 = __questionLogConvert.objectToString(entity.getTicketLogs());
        if (_tmp_2 == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, _tmp_2);
        }
        final String _tmp_3;
        // checkDetails holds a single object rather than a list. Its converter output fills
        // placeholder 28, with NULL standing in for a null result.
        _tmp_3 = __aloneCheckDetailConvert.objectToString(entity.getCheckDetails());
        if (_tmp_3 == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, _tmp_3);
        }
        if (entity.getCreatorId() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.getCreatorId());
        }
        if (entity.getCreator() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, entity.getCreator());
        }
        if (entity.getNotes() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, entity.getNotes());
        }
        if (entity.getProviderName() == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, entity.getProviderName());
        }
        if (entity.getProviderGuid() == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, entity.getProviderGuid());
        }
        if (entity.getBanCode() == null) {
          statement.bindNull(34);
        } else {
          statement.bindString(34, entity.getBanCode());
        }
        if (entity.getDutyUserId() == null) {
          statement.bindNull(35);
        } else {
          statement.bindString(35, entity.getDutyUserId());
        }
        if (entity.getDutyUserName() == null) {
          statement.bindNull(36);
        } else {
          statement.bindString(36, entity.getDutyUserName());
        }
        if (entity.getBearingType() == null) {
          statement.bindNull(37);
        } else {
          statement.bindString(37, entity.getBearingType());
        }
        if (entity.getProjectSiteId() == null) {
          statement.bindNull(38);
        } else {
          statement.bindString(38, entity.getProjectSiteId());
        }
        if (entity.getProjectSiteName() == null) {
          statement.bindNull(39);
        } else {
          statement.bindString(39, entity.getProjectSiteName());
        }
        // importance fills the last of the 40 placeholders. A new column would need a new index
        // here, a new name in the column list, and the same change in the update adapter.
        if (entity.getImportance() == null) {
          statement.bindNull(40);
        } else {
          statement.bindString(40, entity.getImportance());
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<AloneQuestionBean>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `alone_question` WHERE `det_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, AloneQuestionBean entity) {
        statement.bindLong(1, entity.getDet_id());
      }
    };
    // The update adapter rewrites every column of the row whose det_id matches the bean. Fields
    // left null in the bean are therefore written as NULL, not kept from the stored row.
    this.__updateAdapterOfAloneQuestionBean = new EntityDeletionOrUpdateAdapter<AloneQuestionBean>(__db) {
      @Override
      public String createQuery() {
        // SETs all 40 columns, including det_id itself, and then matches the row with a 41st
        // placeholder in the WHERE clause. OR ABORT throws on a constraint conflict. If no row has
        // that det_id, nothing changes and no error is raised.
        return "UPDATE OR ABORT `alone_question` SET `det_id` = ?,`category` = ?,`showTime` = ?,`addTime` = ?,`lastShowTime` = ?,`processorId` = ?,`processorName` = ?,`processorCode` = ?,`dataType` = ?,`type` = ?,`id` = ?,`stageCode` = ?,`roomCode` = ?,`batchId` = ?,`lastUpdateTime` = ?,`ticketImg` = ?,`checkItemName` = ?,`roomName` = ?,`sn` = ?,`status` = ?,`writeOffDays` = ?,`rectifyDate` = ?,`ifExpire` = ?,`expireDate` = ?,`updateTime` = ?,`createTime` = ?,`ticketLogs` = ?,`checkDetails` = ?,`creatorId` = ?,`creator` = ?,`notes` = ?,`providerName` = ?,`providerGuid` = ?,`banCode` = ?,`dutyUserId` = ?,`dutyUserName` = ?,`bearingType` = ?,`projectSiteId` = ?,`projectSiteName` = ?,`importance` = ? WHERE `det_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, AloneQuestionBean entity) {
        // Placeholders 1 to 40 use the same order and the same null rules as the insert bind. Here
        // det_id is bound directly with no nullif wrapper, so 0 is written as 0.
        statement.bindLong(1, entity.getDet_id());
        if (entity.getCategory() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCategory());
        }
        if (entity.getShowTime() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getShowTime());
        }
        statement.bindLong(4, entity.getAddTime());
        statement.bindLong(5, entity.getLastShowTime());
        if (entity.getProcessorId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getProcessorId());
        }
        if (entity.getProcessorName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getProcessorName());
        }
        if (entity.getProcessorCode() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getProcessorCode());
        }
        if (entity.getDataType() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getDataType());
        }
        statement.bindLong(10, entity.getType());
        if (entity.getId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getId());
        }
        if (entity.getStageCode() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getStageCode());
        }
        if (entity.getRoomCode() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getRoomCode());
        }
        if (entity.getBatchId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getBatchId());
        }
        // lastUpdateTime is a primitive long and is always written. findQuestionDetail orders rows
        // by this column.
        statement.bindLong(15, entity.getLastUpdateTime());
        final String _tmp;
        _tmp = __imagesConvert.objectToString(entity.getTicketImg());
        if (_tmp == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, _tmp);
        }
        if (entity.getCheckItemName() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getCheckItemName());
        }
        if (entity.getRoomName() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getRoomName());
        }
        if (entity.getSn() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getSn());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getStatus());
        }
        statement.bindLong(21, entity.getWriteOffDays());
        if (entity.getRectifyDate() == null) {
          statement.bindNull(22);
        } else {
          statement.bindLong(22, entity.getRectifyDate());
        }
        final int _tmp_1;
        // The same true-to-1, false-to-0 mapping as the insert is used, so rows written by either
        // path read back the same way.
        _tmp_1 = entity.getIfExpire() ? 1 : 0;
        statement.bindLong(23, _tmp_1);
        statement.bindLong(24, entity.getExpireDate());
        statement.bindLong(25, entity.getUpdateTime());
        statement.bindLong(26, entity.getCreateTime());
        final String _tmp_2;
        // The same QuestionLog converter instance as the insert path is used. That keeps the
        // stored text format identical whether a row was inserted or updated.
        _tmp_2 = __questionLogConvert.objectToString(entity.getTicketLogs());
        if (_tmp_2 == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = __aloneCheckDetailConvert.objectToString(entity.getCheckDetails());
        if (_tmp_3 == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, _tmp_3);
        }
        if (entity.getCreatorId() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.getCreatorId());
        }
        if (entity.getCreator() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, entity.getCreator());
        }
        if (entity.getNotes() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, entity.getNotes());
        }
        if (entity.getProviderName() == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, entity.getProviderName());
        }
        if (entity.getProviderGuid() == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, entity.getProviderGuid());
        }
        if (entity.getBanCode() == null) {
          statement.bindNull(34);
        } else {
          statement.bindString(34, entity.getBanCode());
        }
        if (entity.getDutyUserId() == null) {
          statement.bindNull(35);
        } else {
          statement.bindString(35, entity.getDutyUserId());
        }
        if (entity.getDutyUserName() == null) {
          statement.bindNull(36);
        } else {
          statement.bindString(36, entity.getDutyUserName());
        }
        if (entity.getBearingType() == null) {
          statement.bindNull(37);
        } else {
          statement.bindString(37, entity.getBearingType());
        }
        if (entity.getProjectSiteId() == null) {
          statement.bindNull(38);
        } else {
          statement.bindString(38, entity.getProjectSiteId());
        }
        if (entity.getProjectSiteName() == null) {
          statement.bindNull(39);
        } else {
          statement.bindString(39, entity.getProjectSiteName());
        }
        if (entity.getImportance() == null) {
          statement.bindNull(40);
        } else {
          statement.bindString(40, entity.getImportance());
        }
        // Placeholder 41 is the WHERE det_id value. det_id is bound twice, at 1 and at 41, so the
        // key is rewritten to itself. For example, a bean with det_id 7 runs SET det_id = 7 …
        // WHERE det_id = 7.
        statement.bindLong(41, entity.getDet_id());
      }
    };
    // Matches rows by the text id column. A null id is bound as NULL, and id = NULL is never true
    // in SQL, so such a call removes nothing.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM alone_question WHERE id =?";
        return _query;
      }
    };
    // Removes rows with the given addTime only while their status equals 0. A row with the same
    // addTime but another status, or a NULL status, stays.
    this.__preparedStmtOfDeleteByAddTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM alone_question WHERE addTime =? and status = 0";
        return _query;
      }
    };
    // This statement has no placeholders, so callers acquire it and execute it without binding. It
    // deletes every row whose dataType is 1.
    this.__preparedStmtOfDeleteByDataType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM alone_question WHERE dataType =1";
        return _query;
      }
    };
    // Changes rows instead of deleting them. Within the bound stageCode, every row with dataType 1
    // gets dataType 0, while rows in other stages or with other dataType values keep theirs.
    this.__preparedStmtOfClearDataTypeByStage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With a NULL stageCode nothing matches, because stageCode = NULL is never true.
        final String _query = "UPDATE alone_question SET dataType= 0 where dataType = 1 and stageCode = ? ";
        return _query;
      }
    };
    // Deletes by banCode but keeps rows whose status is 0. A NULL status makes status != 0
    // evaluate to NULL rather than true, so those rows are kept as well.
    this.__preparedStmtOfDeleteByBanCode = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM alone_question WHERE banCode =? and status !=0";
        return _query;
      }
    };
    // Removes every row in the table. There are no placeholders to bind.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM alone_question";
        return _query;
      }
    };
  }

  /**
   * Writes the bean through the update adapter, not the insert adapter. The bean's det_id must
   * already exist in the table; otherwise the call finishes normally without storing anything.
   */
  @Override
  public Object saveQuestion(final AloneQuestionBean question,
      final Continuation<? super Unit> $completion) {
    // The second argument, true, asks CoroutinesRoom.execute to run the callable on Room's
    // transaction executor. The suspending caller resumes with Unit once it returns.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The explicit transaction makes the update all-or-nothing. If handle throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back.
        __db.beginTransaction();
        try {
          // handle returns the number of rows changed, which is discarded here. A missing det_id
          // therefore cannot be detected by the caller.
          __updateAdapterOfAloneQuestionBean.handle(question);
          // This must come after the write and before endTransaction. Only a transaction marked
          // successful is committed when it ends.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Runs even when the write throws, so the transaction is always closed and a failed
          // write is rolled back instead of left open.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Inserts the whole list inside one transaction. If any bean hits a constraint conflict under OR
   * ABORT, the exception skips setTransactionSuccessful and every row from the batch is rolled
   * back, including those already written.
   */
  @Override
  public Object saveQuestions(final List<AloneQuestionBean> questions,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // insert(Iterable) reuses one compiled statement, rebinding and executing it once per
          // bean in list order. An empty list executes nothing and commits an empty transaction.
          __insertionAdapterOfAloneQuestionBean.insert(questions);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Inserts one bean and resumes the caller with the row id SQLite reports for the new row. When
   * det_id was 0, that id is the key chosen by the database.
   */
  @Override
  public Object insertQuestion(final AloneQuestionBean question,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // insertAndReturnId hands back the rowid of the inserted row. With OR ABORT a conflict
          // throws rather than returning a value, so the caller receives the exception and nothing
          // is kept.
          long _result = __insertionAdapterOfAloneQuestionBean.insertAndReturnId(question);
          __db.setTransactionSuccessful();
          // The id is returned only after the transaction has been marked successful. The finally
          // block then commits before the value reaches the caller.
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Deletes rows for one banCode whose status is not 0, using the shared DELETE statement.
   */
  @Override
  public Object deleteQuestions(final String banCode, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is taken from the shared wrapper and bound before the transaction begins.
        // It must be handed back in the finally block below, or the wrapper stays locked and later
        // calls compile fresh copies.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByBanCode.acquire();
        int _argIndex = 1;
        // A null banCode is bound as NULL, which the equality test never matches, so the call
        // deletes nothing.
        if (banCode == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, banCode);
        }
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns the number of rows removed, which this method does not
          // report to its caller.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Releasing after endTransaction returns the statement to the wrapper whether the delete
          // succeeded or threw.
          __preparedStmtOfDeleteByBanCode.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Despite its name, this runs the UPDATE that resets dataType 1 to 0 for the given stageCode; no
   * rows are deleted. For example, three rows in stage S with dataType 1 all end with dataType 0.
   */
  @Override
  public Object deleteQuestionById(final String stageCode,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquires the stage-scoped UPDATE. Binding happens before the transaction, and release
        // happens in finally after endTransaction.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearDataTypeByStage.acquire();
        int _argIndex = 1;
        // A null stageCode binds NULL, which matches no stage, so no row changes.
        if (stageCode == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, stageCode);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfClearDataTypeByStage.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Deletes the rows whose text id equals the argument. Any number of rows with that id are
   * removed together, since nothing here limits the count.
   */
  @Override
  public Object removeQuestion(final String id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared DELETE-by-id statement is acquired before binding and released in finally, so
        // repeat calls reuse one compiled statement.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Despite its name, this performs a delete: every row whose dataType is 1 is removed, and the
   * caller resumes with Unit rather than a list.
   */
  @Override
  public Object queryAllQuestions(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement has no parameters, so it goes straight from acquire to execution without
        // any binding step.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByDataType.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteByDataType.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Deletes rows whose addTime equals the argument and whose status is 0. Despite the name, the
   * value is matched against addTime, not the row id or det_id.
   */
  @Override
  public Object deleteQuestionByRowId(final long addTime,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByAddTime.acquire();
        int _argIndex = 1;
        // addTime is a primitive long, so it is always bound and cannot be NULL. Passing 0 targets
        // rows whose addTime was stored as 0.
        _stmt.bindLong(_argIndex, addTime);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteByAddTime.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Empties the whole table in one transaction. Either every row is removed, or, on failure, the
   * rollback leaves all of them.
   */
  @Override
  public Object clearQuestions(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The table-wide DELETE needs no arguments. The acquire/execute/release cycle is otherwise
        // the same as the other write methods.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Returns every row matching batchId and category whose roomCode equals the third argument,
   * which is named status. Rows come back newest createTime first. No match yields an empty list
   * rather than null.
   */
  @Override
  public Object queryQuestionsByBatch(final String batchId, final String category,
      final String status, final Continuation<? super List<AloneQuestionBean>> $completion) {
    // The third placeholder stands for roomCode. Whatever is passed as status is therefore
    // compared with roomCode, not with the status column.
    final String _sql = "SELECT * FROM alone_question WHERE batchId=? AND category=? AND roomCode=? ORDER BY createTime DESC";
    // acquire takes a pooled query object sized for three arguments. It is returned to the pool by
    // release in the finally block once the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Each argument is bound positionally. A null becomes SQL NULL, and an equality against NULL
    // is never true, so any null argument makes the result empty.
    if (batchId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, batchId);
    }
    _argIndex = 2;
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    _argIndex = 3;
    if (status == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, status);
    }
    // The signal is created before launching. CoroutinesRoom.execute links it to the calling
    // coroutine and cancels it when that coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The second argument, false, runs the read outside a transaction. For reads,
    // CoroutinesRoom.execute uses Room's query executor instead of the transaction executor.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AloneQuestionBean>>() {
      @Override
      public List<AloneQuestionBean> call() throws Exception {
        // The third argument, false, tells DBUtil.query not to copy the cursor into memory first,
        // so rows are read straight from the live cursor.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop. The query is SELECT *,
          // so no fixed order is assumed. getColumnIndexOrThrow throws IllegalArgumentException if
          // the table lacks any of these 40 columns.
          final int _cursorIndexOfDetId = CursorUtil.getColumnIndexOrThrow(_cursor, "det_id");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "showTime");
          final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addTime");
          final int _cursorIndexOfLastShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastShowTime");
          final int _cursorIndexOfProcessorId = CursorUtil.getColumnIndexOrThrow(_cursor, "processorId");
          final int _cursorIndexOfProcessorName = CursorUtil.getColumnIndexOrThrow(_cursor, "processorName");
          final int _cursorIndexOfProcessorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "processorCode");
          final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfRoomCode = CursorUtil.getColumnIndexOrThrow(_cursor, "roomCode");
          final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "batchId");
          final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
          final int _cursorIndexOfTicketImg = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketImg");
          final int _cursorIndexOfCheckItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkItemName");
          final int _cursorIndexOfRoomName = CursorUtil.getColumnIndexOrThrow(_cursor, "roomName");
          final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfWriteOffDays = CursorUtil.getColumnIndexOrThrow(_cursor, "writeOffDays");
          final int _cursorIndexOfRectifyDate = CursorUtil.getColumnIndexOrThrow(_cursor, "rectifyDate");
          final int _cursorIndexOfIfExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "ifExpire");
          final int _cursorIndexOfExpireDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expireDate");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfTicketLogs = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketLogs");
          final int _cursorIndexOfCheckDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "checkDetails");
          final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorId");
          final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "providerName");
          final int _cursorIndexOfProviderGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "providerGuid");
          final int _cursorIndexOfBanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "banCode");
          final int _cursorIndexOfDutyUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "dutyUserId");
          final int _cursorIndexOfDutyUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "dutyUserName");
          final int _cursorIndexOfBearingType = CursorUtil.getColumnIndexOrThrow(_cursor, "bearingType");
          final int _cursorIndexOfProjectSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectSiteId");
          final int _cursorIndexOfProjectSiteName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectSiteName");
          final int _cursorIndexOfImportance = CursorUtil.getColumnIndexOrThrow(_cursor, "importance");
          // The list is presized to the cursor's row count. For example, 12 matching rows give an
          // ArrayList with capacity 12 and no regrowth while filling.
          final List<AloneQuestionBean> _result = new ArrayList<AloneQuestionBean>(_cursor.getCount());
          // moveToNext advances before each read, starting from before the first row. When no row
          // matches, the loop body never runs and the empty list is returned.
          while(_cursor.moveToNext()) {
            final AloneQuestionBean _item;
            // The 30 values needed by the bean's constructor are gathered first. The remaining ten
            // columns are applied through setters after construction.
            final String _tmpId;
            // Text columns are checked with isNull before getString, so a NULL cell becomes a Java
            // null rather than being read directly.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpStageCode;
            if (_cursor.isNull(_cursorIndexOfStageCode)) {
              _tmpStageCode = null;
            } else {
              _tmpStageCode = _cursor.getString(_cursorIndexOfStageCode);
            }
            final String _tmpRoomCode;
            if (_cursor.isNull(_cursorIndexOfRoomCode)) {
              _tmpRoomCode = null;
            } else {
              _tmpRoomCode = _cursor.getString(_cursorIndexOfRoomCode);
            }
            final String _tmpBatchId;
            if (_cursor.isNull(_cursorIndexOfBatchId)) {
              _tmpBatchId = null;
            } else {
              _tmpBatchId = _cursor.getString(_cursorIndexOfBatchId);
            }
            final long _tmpLastUpdateTime;
            // Primitive columns are read with no NULL check. On Android a NULL cell read through
            // getLong or getInt comes back as 0.
            _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
            final List<String> _tmpTicketImg;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfTicketImg)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTicketImg);
            }
            // The stored text goes back through the images converter. A NULL column passes null to
            // stringToObject, and the converter decides what list, if any, results.
            _tmpTicketImg = __imagesConvert.stringToObject(_tmp);
            final String _tmpCheckItemName;
            if (_cursor.isNull(_cursorIndexOfCheckItemName)) {
              _tmpCheckItemName = null;
            } else {
              _tmpCheckItemName = _cursor.getString(_cursorIndexOfCheckItemName);
            }
            final String _tmpRoomName;
            if (_cursor.isNull(_cursorIndexOfRoomName)) {
              _tmpRoomName = null;
            } else {
              _tmpRoomName = _cursor.getString(_cursorIndexOfRoomName);
            }
            final String _tmpSn;
            if (_cursor.isNull(_cursorIndexOfSn)) {
              _tmpSn = null;
            } else {
              _tmpSn = _cursor.getString(_cursorIndexOfSn);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final int _tmpWriteOffDays;
            _tmpWriteOffDays = _cursor.getInt(_cursorIndexOfWriteOffDays);
            // rectifyDate uses a boxed Long so that a NULL cell stays null instead of collapsing
            // to 0.
            final Long _tmpRectifyDate;
            if (_cursor.isNull(_cursorIndexOfRectifyDate)) {
              _tmpRectifyDate = null;
            } else {
              _tmpRectifyDate = _cursor.getLong(_cursorIndexOfRectifyDate);
            }
            final boolean _tmpIfExpire;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIfExpire);
            // Any non-zero integer reads as true. A stored 1 gives true, 0 gives false, and a NULL
            // cell reads as 0 and so gives false.
            _tmpIfExpire = _tmp_1 != 0;
            final long _tmpExpireDate;
            _tmpExpireDate = _cursor.getLong(_cursorIndexOfExpireDate);
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final List<QuestionLog> _tmpTicketLogs;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfTicketLogs)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfTicketLogs);
            }
            // ticketLogs text is decoded by the QuestionLog converter into a list; a NULL cell
            // hands the converter null.
            _tmpTicketLogs = __questionLogConvert.stringToObject(_tmp_2);
            final AloneCheckDetail _tmpCheckDetails;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfCheckDetails)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfCheckDetails);
            }
            // checkDetails is decoded into one AloneCheckDetail object, not a list, using the
            // detail converter.
            _tmpCheckDetails = __aloneCheckDetailConvert.stringToObject(_tmp_3);
            final String _tmpCreatorId;
            if (_cursor.isNull(_cursorIndexOfCreatorId)) {
              _tmpCreatorId = null;
            } else {
              _tmpCreatorId = _cursor.getString(_cursorIndexOfCreatorId);
            }
            final String _tmpCreator;
            if (_cursor.isNull(_cursorIndexOfCreator)) {
              _tmpCreator = null;
            } else {
              _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
            }
            final String _tmpNotes;
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            }
            final String _tmpProviderName;
            if (_cursor.isNull(_cursorIndexOfProviderName)) {
              _tmpProviderName = null;
            } else {
              _tmpProviderName = _cursor.getString(_cursorIndexOfProviderName);
            }
            final String _tmpProviderGuid;
            if (_cursor.isNull(_cursorIndexOfProviderGuid)) {
              _tmpProviderGuid = null;
            } else {
              _tmpProviderGuid = _cursor.getString(_cursorIndexOfProviderGuid);
            }
            final String _tmpBanCode;
            if (_cursor.isNull(_cursorIndexOfBanCode)) {
              _tmpBanCode = null;
            } else {
              _tmpBanCode = _cursor.getString(_cursorIndexOfBanCode);
            }
            final String _tmpDutyUserId;
            if (_cursor.isNull(_cursorIndexOfDutyUserId)) {
              _tmpDutyUserId = null;
            } else {
              _tmpDutyUserId = _cursor.getString(_cursorIndexOfDutyUserId);
            }
            final String _tmpDutyUserName;
            if (_cursor.isNull(_cursorIndexOfDutyUserName)) {
              _tmpDutyUserName = null;
            } else {
              _tmpDutyUserName = _cursor.getString(_cursorIndexOfDutyUserName);
            }
            final String _tmpBearingType;
            if (_cursor.isNull(_cursorIndexOfBearingType)) {
              _tmpBearingType = null;
            } else {
              _tmpBearingType = _cursor.getString(_cursorIndexOfBearingType);
            }
            final String _tmpProjectSiteId;
            if (_cursor.isNull(_cursorIndexOfProjectSiteId)) {
              _tmpProjectSiteId = null;
            } else {
              _tmpProjectSiteId = _cursor.getString(_cursorIndexOfProjectSiteId);
            }
            final String _tmpProjectSiteName;
            if (_cursor.isNull(_cursorIndexOfProjectSiteName)) {
              _tmpProjectSiteName = null;
            } else {
              _tmpProjectSiteName = _cursor.getString(_cursorIndexOfProjectSiteName);
            }
            final String _tmpImportance;
            if (_cursor.isNull(_cursorIndexOfImportance)) {
              _tmpImportance = null;
            } else {
              _tmpImportance = _cursor.getString(_cursorIndexOfImportance);
            }
            // Builds the bean from the 30 gathered values. The argument order must match the
            // bean's constructor exactly, and several neighbouring arguments share a type, so a
            // swap would compile and still put values in the wrong fields.
            _item = new AloneQuestionBean(_tmpId,_tmpStageCode,_tmpRoomCode,_tmpBatchId,_tmpLastUpdateTime,_tmpTicketImg,_tmpCheckItemName,_tmpRoomName,_tmpSn,_tmpStatus,_tmpWriteOffDays,_tmpRectifyDate,_tmpIfExpire,_tmpExpireDate,_tmpUpdateTime,_tmpCreateTime,_tmpTicketLogs,_tmpCheckDetails,_tmpCreatorId,_tmpCreator,_tmpNotes,_tmpProviderName,_tmpProviderGuid,_tmpBanCode,_tmpDutyUserId,_tmpDutyUserName,_tmpBearingType,_tmpProjectSiteId,_tmpProjectSiteName,_tmpImportance);
            // det_id is not a constructor argument. It is set after construction from the cursor,
            // so whatever the constructor put there is replaced by the stored key.
            final long _tmpDet_id;
            _tmpDet_id = _cursor.getLong(_cursorIndexOfDetId);
            _item.setDet_id(_tmpDet_id);
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            // category and showTime are nullable text and go through setters. A NULL cell sets
            // null.
            _item.setCategory(_tmpCategory);
            final String _tmpShowTime;
            if (_cursor.isNull(_cursorIndexOfShowTime)) {
              _tmpShowTime = null;
            } else {
              _tmpShowTime = _cursor.getString(_cursorIndexOfShowTime);
            }
            _item.setShowTime(_tmpShowTime);
            final long _tmpAddTime;
            _tmpAddTime = _cursor.getLong(_cursorIndexOfAddTime);
            // addTime and lastShowTime are primitive longs set after construction. A NULL cell
            // would give 0 here, following the Android cursor rule.
            _item.setAddTime(_tmpAddTime);
            final long _tmpLastShowTime;
            _tmpLastShowTime = _cursor.getLong(_cursorIndexOfLastShowTime);
            _item.setLastShowTime(_tmpLastShowTime);
            final String _tmpProcessorId;
            if (_cursor.isNull(_cursorIndexOfProcessorId)) {
              _tmpProcessorId = null;
            } else {
              _tmpProcessorId = _cursor.getString(_cursorIndexOfProcessorId);
            }
            _item.setProcessorId(_tmpProcessorId);
            final String _tmpProcessorName;
            if (_cursor.isNull(_cursorIndexOfProcessorName)) {
              _tmpProcessorName = null;
            } else {
              _tmpProcessorName = _cursor.getString(_cursorIndexOfProcessorName);
            }
            _item.setProcessorName(_tmpProcessorName);
            final String _tmpProcessorCode;
            if (_cursor.isNull(_cursorIndexOfProcessorCode)) {
              _tmpProcessorCode = null;
            } else {
              _tmpProcessorCode = _cursor.getString(_cursorIndexOfProcessorCode);
            }
            _item.setProcessorCode(_tmpProcessorCode);
            // dataType is read into a boxed Integer, so NULL stays null rather than becoming 0.
            // This lets callers tell an absent value from the 0 written by deleteQuestionById.
            final Integer _tmpDataType;
            if (_cursor.isNull(_cursorIndexOfDataType)) {
              _tmpDataType = null;
            } else {
              _tmpDataType = _cursor.getInt(_cursorIndexOfDataType);
            }
            _item.setDataType(_tmpDataType);
            final int _tmpType;
            // type is a primitive int and is set last, just before the bean is added to the
            // result.
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item.setType(_tmpType);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed first, then the pooled query is released. Both happen in finally,
          // so a mapping exception midway through still frees them.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Filters on four columns and returns rows newest createTime first. The parameter names do not
   * line up with the columns: status is compared with roomCode and id with status.
   */
  @Override
  public Object queryQuestionsByArea(final String batchId, final String category,
      final String status, final String id,
      final Continuation<? super List<AloneQuestionBean>> $completion) {
    // Placeholders, in order: batchId, category, roomCode, status. The Java arguments are bound in
    // declaration order, so argument 3 meets roomCode and argument 4 meets status.
    final String _sql = "SELECT * FROM alone_question WHERE batchId=? AND category=? AND roomCode=? AND status=? ORDER BY createTime DESC";
    // Sized for four arguments, matching the four placeholders. Changing the SQL's placeholder
    // count needs the same change in this number and in the bindings below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (batchId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, batchId);
    }
    _argIndex = 2;
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    // The parameter called status fills the roomCode placeholder.
    _argIndex = 3;
    if (status == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, status);
    }
    // The parameter called id fills the placeholder for the status column.
    _argIndex = 4;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AloneQuestionBean>>() {
      @Override
      public List<AloneQuestionBean> call() throws Exception {
        // The cursor comes from the shared database handle. Because the read runs outside a
        // transaction, it sees data that writers have committed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // All 40 indexes are resolved against this cursor once. Each loop pass then reads by
          // position, which saves repeating the name lookup for every row.
          final int _cursorIndexOfDetId = CursorUtil.getColumnIndexOrThrow(_cursor, "det_id");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "showTime");
          final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addTime");
          final int _cursorIndexOfLastShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastShowTime");
          final int _cursorIndexOfProcessorId = CursorUtil.getColumnIndexOrThrow(_cursor, "processorId");
          final int _cursorIndexOfProcessorName = CursorUtil.getColumnIndexOrThrow(_cursor, "processorName");
          final int _cursorIndexOfProcessorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "processorCode");
          final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfRoomCode = CursorUtil.getColumnIndexOrThrow(_cursor, "roomCode");
          final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "batchId");
          final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
          final int _cursorIndexOfTicketImg = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketImg");
          final int _cursorIndexOfCheckItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkItemName");
          final int _cursorIndexOfRoomName = CursorUtil.getColumnIndexOrThrow(_cursor, "roomName");
          final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfWriteOffDays = CursorUtil.getColumnIndexOrThrow(_cursor, "writeOffDays");
          final int _cursorIndexOfRectifyDate = CursorUtil.getColumnIndexOrThrow(_cursor, "rectifyDate");
          final int _cursorIndexOfIfExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "ifExpire");
          final int _cursorIndexOfExpireDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expireDate");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfTicketLogs = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketLogs");
          final int _cursorIndexOfCheckDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "checkDetails");
          final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorId");
          final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "providerName");
          final int _cursorIndexOfProviderGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "providerGuid");
          final int _cursorIndexOfBanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "banCode");
          final int _cursorIndexOfDutyUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "dutyUserId");
          final int _cursorIndexOfDutyUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "dutyUserName");
          final int _cursorIndexOfBearingType = CursorUtil.getColumnIndexOrThrow(_cursor, "bearingType");
          final int _cursorIndexOfProjectSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectSiteId");
          final int _cursorIndexOfProjectSiteName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectSiteName");
          final int _cursorIndexOfImportance = CursorUtil.getColumnIndexOrThrow(_cursor, "importance");
          // The capacity comes from getCount, which may need the cursor to count its rows. It is
          // done once before iterating.
          final List<AloneQuestionBean> _result = new ArrayList<AloneQuestionBean>(_cursor.getCount());
          // Rows are appended in cursor order, so the list keeps the createTime DESC ordering from
          // the SQL.
          while(_cursor.moveToNext()) {
            final AloneQuestionBean _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpStageCode;
            if (_cursor.isNull(_cursorIndexOfStageCode)) {
              _tmpStageCode = null;
            } else {
              _tmpStageCode = _cursor.getString(_cursorIndexOfStageCode);
            }
            final String _tmpRoomCode;
            if (_cursor.isNull(_cursorIndexOfRoomCode)) {
              _tmpRoomCode = null;
            } else {
              _tmpRoomCode = _cursor.getString(_cursorIndexOfRoomCode);
            }
            final String _tmpBatchId;
            if (_cursor.isNull(_cursorIndexOfBatchId)) {
              _tmpBatchId = null;
            } else {
              _tmpBatchId = _cursor.getString(_cursorIndexOfBatchId);
            }
            final long _tmpLastUpdateTime;
            _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
            final List<String> _tmpTicketImg;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfTicketImg)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTicketImg);
            }
            // The images converter sees either the stored text or null, and its result is passed
            // unchanged to the constructor.
            _tmpTicketImg = __imagesConvert.stringToObject(_tmp);
            final String _tmpCheckItemName;
            if (_cursor.isNull(_cursorIndexOfCheckItemName)) {
              _tmpCheckItemName = null;
            } else {
              _tmpCheckItemName = _cursor.getString(_cursorIndexOfCheckItemName);
            }
            final String _tmpRoomName;
            if (_cursor.isNull(_cursorIndexOfRoomName)) {
              _tmpRoomName = null;
            } else {
              _tmpRoomName = _cursor.getString(_cursorIndexOfRoomName);
            }
            final String _tmpSn;
            if (_cursor.isNull(_cursorIndexOfSn)) {
              _tmpSn = null;
            } else {
              _tmpSn = _cursor.getString(_cursorIndexOfSn);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final int _tmpWriteOffDays;
            _tmpWriteOffDays = _cursor.getInt(_cursorIndexOfWriteOffDays);
            final Long _tmpRectifyDate;
            if (_cursor.isNull(_cursorIndexOfRectifyDate)) {
              _tmpRectifyDate = null;
            } else {
              _tmpRectifyDate = _cursor.getLong(_cursorIndexOfRectifyDate);
            }
            final boolean _tmpIfExpire;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIfExpire);
            // The integer flag is compared with zero rather than with one, so a stored value such
            // as 2 also yields true.
            _tmpIfExpire = _tmp_1 != 0;
            final long _tmpExpireDate;
            _tmpExpireDate = _cursor.getLong(_cursorIndexOfExpireDate);
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final List<QuestionLog> _tmpTicketLogs;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfTicketLogs)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfTicketLogs);
            }
            _tmpTicketLogs = __questionLogConvert.stringToObject(_tmp_2);
            final AloneCheckDetail _tmpCheckDetails;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfCheckDetails)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfCheckDetails);
            }
            _tmpCheckDetails = __aloneCheckDetailConvert.stringToObject(_tmp_3);
            final String _tmpCreatorId;
            if (_cursor.isNull(_cursorIndexOfCreatorId)) {
              _tmpCreatorId = null;
            } else {
              _tmpCreatorId = _cursor.getString(_cursorIndexOfCreatorId);
            }
            final String _tmpCreator;
            if (_cursor.isNull(_cursorIndexOfCreator)) {
              _tmpCreator = null;
            } else {
              _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
            }
            final String _tmpNotes;
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            }
            final String _tmpProviderName;
            if (_cursor.isNull(_cursorIndexOfProviderName)) {
              _tmpProviderName = null;
            } else {
              _tmpProviderName = _cursor.getString(_cursorIndexOfProviderName);
            }
            final String _tmpProviderGuid;
            if (_cursor.isNull(_cursorIndexOfProviderGuid)) {
              _tmpProviderGuid = null;
            } else {
              _tmpProviderGuid = _cursor.getString(_cursorIndexOfProviderGuid);
            }
            final String _tmpBanCode;
            if (_cursor.isNull(_cursorIndexOfBanCode)) {
              _tmpBanCode = null;
            } else {
              _tmpBanCode = _cursor.getString(_cursorIndexOfBanCode);
            }
            final String _tmpDutyUserId;
            if (_cursor.isNull(_cursorIndexOfDutyUserId)) {
              _tmpDutyUserId = null;
            } else {
              _tmpDutyUserId = _cursor.getString(_cursorIndexOfDutyUserId);
            }
            final String _tmpDutyUserName;
            if (_cursor.isNull(_cursorIndexOfDutyUserName)) {
              _tmpDutyUserName = null;
            } else {
              _tmpDutyUserName = _cursor.getString(_cursorIndexOfDutyUserName);
            }
            final String _tmpBearingType;
            if (_cursor.isNull(_cursorIndexOfBearingType)) {
              _tmpBearingType = null;
            } else {
              _tmpBearingType = _cursor.getString(_cursorIndexOfBearingType);
            }
            final String _tmpProjectSiteId;
            if (_cursor.isNull(_cursorIndexOfProjectSiteId)) {
              _tmpProjectSiteId = null;
            } else {
              _tmpProjectSiteId = _cursor.getString(_cursorIndexOfProjectSiteId);
            }
            final String _tmpProjectSiteName;
            if (_cursor.isNull(_cursorIndexOfProjectSiteName)) {
              _tmpProjectSiteName = null;
            } else {
              _tmpProjectSiteName = _cursor.getString(_cursorIndexOfProjectSiteName);
            }
            final String _tmpImportance;
            if (_cursor.isNull(_cursorIndexOfImportance)) {
              _tmpImportance = null;
            } else {
              _tmpImportance = _cursor.getString(_cursorIndexOfImportance);
            }
            // The 30-argument constructor receives values in the exact order they were read above,
            // from id through importance.
            _item = new AloneQuestionBean(_tmpId,_tmpStageCode,_tmpRoomCode,_tmpBatchId,_tmpLastUpdateTime,_tmpTicketImg,_tmpCheckItemName,_tmpRoomName,_tmpSn,_tmpStatus,_tmpWriteOffDays,_tmpRectifyDate,_tmpIfExpire,_tmpExpireDate,_tmpUpdateTime,_tmpCreateTime,_tmpTicketLogs,_tmpCheckDetails,_tmpCreatorId,_tmpCreator,_tmpNotes,_tmpProviderName,_tmpProviderGuid,_tmpBanCode,_tmpDutyUserId,_tmpDutyUserName,_tmpBearingType,_tmpProjectSiteId,_tmpProjectSiteName,_tmpImportance);
            final long _tmpDet_id;
            _tmpDet_id = _cursor.getLong(_cursorIndexOfDetId);
            // The key from det_id is applied here, so each bean carries its own row key for a
            // later saveQuestion update.
            _item.setDet_id(_tmpDet_id);
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            _item.setCategory(_tmpCategory);
            final String _tmpShowTime;
            if (_cursor.isNull(_cursorIndexOfShowTime)) {
              _tmpShowTime = null;
            } else {
              _tmpShowTime = _cursor.getString(_cursorIndexOfShowTime);
            }
            _item.setShowTime(_tmpShowTime);
            final long _tmpAddTime;
            _tmpAddTime = _cursor.getLong(_cursorIndexOfAddTime);
            _item.setAddTime(_tmpAddTime);
            final long _tmpLastShowTime;
            _tmpLastShowTime = _cursor.getLong(_cursorIndexOfLastShowTime);
            _item.setLastShowTime(_tmpLastShowTime);
            final String _tmpProcessorId;
            if (_cursor.isNull(_cursorIndexOfProcessorId)) {
              _tmpProcessorId = null;
            } else {
              _tmpProcessorId = _cursor.getString(_cursorIndexOfProcessorId);
            }
            _item.setProcessorId(_tmpProcessorId);
            final String _tmpProcessorName;
            if (_cursor.isNull(_cursorIndexOfProcessorName)) {
              _tmpProcessorName = null;
            } else {
              _tmpProcessorName = _cursor.getString(_cursorIndexOfProcessorName);
            }
            _item.setProcessorName(_tmpProcessorName);
            final String _tmpProcessorCode;
            if (_cursor.isNull(_cursorIndexOfProcessorCode)) {
              _tmpProcessorCode = null;
            } else {
              _tmpProcessorCode = _cursor.getString(_cursorIndexOfProcessorCode);
            }
            _item.setProcessorCode(_tmpProcessorCode);
            final Integer _tmpDataType;
            if (_cursor.isNull(_cursorIndexOfDataType)) {
              _tmpDataType = null;
            } else {
              _tmpDataType = _cursor.getInt(_cursorIndexOfDataType);
            }
            // A NULL dataType is kept as null through the boxed setter, unlike the primitive type
            // column read next.
            _item.setDataType(_tmpDataType);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item.setType(_tmpType);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor must be closed before the query object goes back to the pool, since the
          // pool may rebind that object for another call.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Filters on five columns and returns rows newest createTime first. Arguments bind by position:
   * status meets roomCode, stage meets status, and room meets projectSiteId.
   */
  @Override
  public Object queryQuestionsBySearch(final String batchId, final String category,
      final String status, final String stage,
      final String room,
      final Continuation<? super List<AloneQuestionBean>> $completion) {
    // Placeholders, in order: batchId, category, roomCode, status, projectSiteId. The Java
    // parameters are bound to them in declaration order.
    final String _sql = "SELECT * FROM alone_question WHERE batchId=? AND category=? AND roomCode=? AND status=? AND projectSiteId=? ORDER BY createTime DESC";
    // Five pooled argument slots, one per placeholder. A null in any slot makes that equality
    // unknown, so no rows match.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (batchId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, batchId);
    }
    _argIndex = 2;
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    // The third argument, named status, is compared with roomCode.
    _argIndex = 3;
    if (status == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, status);
    }
    // stage fills the status placeholder; the stageCode column is not part of this filter.
    _argIndex = 4;
    if (stage == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stage);
    }
    // room fills the fifth placeholder, which tests projectSiteId.
    _argIndex = 5;
    if (room == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, room);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AloneQuestionBean>>() {
      @Override
      public List<AloneQuestionBean> call() throws Exception {
        // The query runs without a surrounding transaction, on the executor chosen by
        // CoroutinesRoom.execute for non-transactional work.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getColumnIndexOrThrow throws if a column named here is missing from the result. A
          // renamed column therefore fails loudly instead of silently reading the wrong cell.
          final int _cursorIndexOfDetId = CursorUtil.getColumnIndexOrThrow(_cursor, "det_id");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "showTime");
          final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addTime");
          final int _cursorIndexOfLastShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastShowTime");
          final int _cursorIndexOfProcessorId = CursorUtil.getColumnIndexOrThrow(_cursor, "processorId");
          final int _cursorIndexOfProcessorName = CursorUtil.getColumnIndexOrThrow(_cursor, "processorName");
          final int _cursorIndexOfProcessorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "processorCode");
          final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfRoomCode = CursorUtil.getColumnIndexOrThrow(_cursor, "roomCode");
          final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "batchId");
          final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
          final int _cursorIndexOfTicketImg = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketImg");
          final int _cursorIndexOfCheckItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkItemName");
          final int _cursorIndexOfRoomName = CursorUtil.getColumnIndexOrThrow(_cursor, "roomName");
          final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfWriteOffDays = CursorUtil.getColumnIndexOrThrow(_cursor, "writeOffDays");
          final int _cursorIndexOfRectifyDate = CursorUtil.getColumnIndexOrThrow(_cursor, "rectifyDate");
          final int _cursorIndexOfIfExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "ifExpire");
          final int _cursorIndexOfExpireDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expireDate");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfTicketLogs = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketLogs");
          final int _cursorIndexOfCheckDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "checkDetails");
          final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorId");
          final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "providerName");
          final int _cursorIndexOfProviderGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "providerGuid");
          final int _cursorIndexOfBanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "banCode");
          final int _cursorIndexOfDutyUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "dutyUserId");
          final int _cursorIndexOfDutyUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "dutyUserName");
          final int _cursorIndexOfBearingType = CursorUtil.getColumnIndexOrThrow(_cursor, "bearingType");
          final int _cursorIndexOfProjectSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectSiteId");
          final int _cursorIndexOfProjectSiteName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectSiteName");
          final int _cursorIndexOfImportance = CursorUtil.getColumnIndexOrThrow(_cursor, "importance");
          // One list entry is made per cursor row. No row yields a list of size zero, never null.
          final List<AloneQuestionBean> _result = new ArrayList<AloneQuestionBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AloneQuestionBean _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpStageCode;
            if (_cursor.isNull(_cursorIndexOfStageCode)) {
              _tmpStageCode = null;
            } else {
              _tmpStageCode = _cursor.getString(_cursorIndexOfStageCode);
            }
            final String _tmpRoomCode;
            if (_cursor.isNull(_cursorIndexOfRoomCode)) {
              _tmpRoomCode = null;
            } else {
              _tmpRoomCode = _cursor.getString(_cursorIndexOfRoomCode);
            }
            final String _tmpBatchId;
            if (_cursor.isNull(_cursorIndexOfBatchId)) {
              _tmpBatchId = null;
            } else {
              _tmpBatchId = _cursor.getString(_cursorIndexOfBatchId);
            }
            final long _tmpLastUpdateTime;
            _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
            final List<String> _tmpTicketImg;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfTicketImg)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTicketImg);
            }
            // Converted ticket images are handed to the constructor unchanged. What a NULL column
            // becomes depends on the converter.
            _tmpTicketImg = __imagesConvert.stringToObject(_tmp);
            final String _tmpCheckItemName;
            if (_cursor.isNull(_cursorIndexOfCheckItemName)) {
              _tmpCheckItemName = null;
            } else {
              _tmpCheckItemName = _cursor.getString(_cursorIndexOfCheckItemName);
            }
            final String _tmpRoomName;
            if (_cursor.isNull(_cursorIndexOfRoomName)) {
              _tmpRoomName = null;
            } else {
              _tmpRoomName = _cursor.getString(_cursorIndexOfRoomName);
            }
            final String _tmpSn;
            if (_cursor.isNull(_cursorIndexOfSn)) {
              _tmpSn = null;
            } else {
              _tmpSn = _cursor.getString(_cursorIndexOfSn);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final int _tmpWriteOffDays;
            _tmpWriteOffDays = _cursor.getInt(_cursorIndexOfWriteOffDays);
            final Long _tmpRectifyDate;
            if (_cursor.isNull(_cursorIndexOfRectifyDate)) {
              _tmpRectifyDate = null;
            } else {
              _tmpRectifyDate = _cursor.getLong(_cursorIndexOfRectifyDate);
            }
            final boolean _tmpIfExpire;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIfExpire);
            _tmpIfExpire = _tmp_1 != 0;
            final long _tmpExpireDate;
            _tmpExpireDate = _cursor.getLong(_cursorIndexOfExpireDate);
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final List<QuestionLog> _tmpTicketLogs;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfTicketLogs)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfTicketLogs);
            }
            // The ticketLogs text is decoded here once per row, so a long result list decodes each
            // row's logs separately.
            _tmpTicketLogs = __questionLogConvert.stringToObject(_tmp_2);
            final AloneCheckDetail _tmpCheckDetails;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfCheckDetails)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfCheckDetails);
            }
            _tmpCheckDetails = __aloneCheckDetailConvert.stringToObject(_tmp_3);
            final String _tmpCreatorId;
            if (_cursor.isNull(_cursorIndexOfCreatorId)) {
              _tmpCreatorId = null;
            } else {
              _tmpCreatorId = _cursor.getString(_cursorIndexOfCreatorId);
            }
            final String _tmpCreator;
            if (_cursor.isNull(_cursorIndexOfCreator)) {
              _tmpCreator = null;
            } else {
              _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
            }
            final String _tmpNotes;
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            }
            final String _tmpProviderName;
            if (_cursor.isNull(_cursorIndexOfProviderName)) {
              _tmpProviderName = null;
            } else {
              _tmpProviderName = _cursor.getString(_cursorIndexOfProviderName);
            }
            final String _tmpProviderGuid;
            if (_cursor.isNull(_cursorIndexOfProviderGuid)) {
              _tmpProviderGuid = null;
            } else {
              _tmpProviderGuid = _cursor.getString(_cursorIndexOfProviderGuid);
            }
            final String _tmpBanCode;
            if (_cursor.isNull(_cursorIndexOfBanCode)) {
              _tmpBanCode = null;
            } else {
              _tmpBanCode = _cursor.getString(_cursorIndexOfBanCode);
            }
            final String _tmpDutyUserId;
            if (_cursor.isNull(_cursorIndexOfDutyUserId)) {
              _tmpDutyUserId = null;
            } else {
              _tmpDutyUserId = _cursor.getString(_cursorIndexOfDutyUserId);
            }
            final String _tmpDutyUserName;
            if (_cursor.isNull(_cursorIndexOfDutyUserName)) {
              _tmpDutyUserName = null;
            } else {
              _tmpDutyUserName = _cursor.getString(_cursorIndexOfDutyUserName);
            }
            final String _tmpBearingType;
            if (_cursor.isNull(_cursorIndexOfBearingType)) {
              _tmpBearingType = null;
            } else {
              _tmpBearingType = _cursor.getString(_cursorIndexOfBearingType);
            }
            final String _tmpProjectSiteId;
            if (_cursor.isNull(_cursorIndexOfProjectSiteId)) {
              _tmpProjectSiteId = null;
            } else {
              _tmpProjectSiteId = _cursor.getString(_cursorIndexOfProjectSiteId);
            }
            final String _tmpProjectSiteName;
            if (_cursor.isNull(_cursorIndexOfProjectSiteName)) {
              _tmpProjectSiteName = null;
            } else {
              _tmpProjectSiteName = _cursor.getString(_cursorIndexOfProjectSiteName);
            }
            final String _tmpImportance;
            if (_cursor.isNull(_cursorIndexOfImportance)) {
              _tmpImportance = null;
            } else {
              _tmpImportance = _cursor.getString(_cursorIndexOfImportance);
            }
            // The bean is built from 30 values. Ten further columns, starting with det_id, are
            // applied through setters below.
            _item = new AloneQuestionBean(_tmpId,_tmpStageCode,_tmpRoomCode,_tmpBatchId,_tmpLastUpdateTime,_tmpTicketImg,_tmpCheckItemName,_tmpRoomName,_tmpSn,_tmpStatus,_tmpWriteOffDays,_tmpRectifyDate,_tmpIfExpire,_tmpExpireDate,_tmpUpdateTime,_tmpCreateTime,_tmpTicketLogs,_tmpCheckDetails,_tmpCreatorId,_tmpCreator,_tmpNotes,_tmpProviderName,_tmpProviderGuid,_tmpBanCode,_tmpDutyUserId,_tmpDutyUserName,_tmpBearingType,_tmpProjectSiteId,_tmpProjectSiteName,_tmpImportance);
            final long _tmpDet_id;
            _tmpDet_id = _cursor.getLong(_cursorIndexOfDetId);
            // det_id comes from the cursor and is set explicitly, replacing whatever value the
            // constructor gave it.
            _item.setDet_id(_tmpDet_id);
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            _item.setCategory(_tmpCategory);
            final String _tmpShowTime;
            if (_cursor.isNull(_cursorIndexOfShowTime)) {
              _tmpShowTime = null;
            } else {
              _tmpShowTime = _cursor.getString(_cursorIndexOfShowTime);
            }
            _item.setShowTime(_tmpShowTime);
            final long _tmpAddTime;
            _tmpAddTime = _cursor.getLong(_cursorIndexOfAddTime);
            _item.setAddTime(_tmpAddTime);
            final long _tmpLastShowTime;
            _tmpLastShowTime = _cursor.getLong(_cursorIndexOfLastShowTime);
            _item.setLastShowTime(_tmpLastShowTime);
            final String _tmpProcessorId;
            if (_cursor.isNull(_cursorIndexOfProcessorId)) {
              _tmpProcessorId = null;
            } else {
              _tmpProcessorId = _cursor.getString(_cursorIndexOfProcessorId);
            }
            _item.setProcessorId(_tmpProcessorId);
            final String _tmpProcessorName;
            if (_cursor.isNull(_cursorIndexOfProcessorName)) {
              _tmpProcessorName = null;
            } else {
              _tmpProcessorName = _cursor.getString(_cursorIndexOfProcessorName);
            }
            _item.setProcessorName(_tmpProcessorName);
            final String _tmpProcessorCode;
            if (_cursor.isNull(_cursorIndexOfProcessorCode)) {
              _tmpProcessorCode = null;
            } else {
              _tmpProcessorCode = _cursor.getString(_cursorIndexOfProcessorCode);
            }
            _item.setProcessorCode(_tmpProcessorCode);
            final Integer _tmpDataType;
            if (_cursor.isNull(_cursorIndexOfDataType)) {
              _tmpDataType = null;
            } else {
              _tmpDataType = _cursor.getInt(_cursorIndexOfDataType);
            }
            // dataType stays boxed, so callers can check it for null.
            _item.setDataType(_tmpDataType);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item.setType(_tmpType);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Cleanup runs in this order whether the loop finished or threw: close the cursor, then
          // release the pooled statement.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Looks up a single row by stageCode, category and banCode. When several rows match, the one
   * with the largest lastShowTime is returned; when none match, the caller receives null.
   */
  @Override
  public Object findQuestionByKey(final String stage, final String category, final String banCode,
      final Continuation<? super AloneQuestionBean> $completion) {
    // ORDER BY lastShowTime DESC with LIMIT 1 keeps the most recently shown row. For example,
    // among matches with lastShowTime 100 and 250, the row with 250 is returned. Ties leave the
    // choice to SQLite.
    final String _sql = "SELECT * FROM alone_question WHERE stageCode =? AND category=? AND banCode=?   ORDER BY lastShowTime DESC LIMIT 1";
    // Three pooled slots, for stage, category and banCode in that order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null stage becomes NULL and matches nothing, so the method then resumes with null.
    if (stage == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stage);
    }
    _argIndex = 2;
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    _argIndex = 3;
    if (banCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, banCode);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The callable's result type is a single bean, so the caller's continuation receives either
    // one object or null.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<AloneQuestionBean>() {
      @Override
      public AloneQuestionBean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are resolved even when the cursor turns out to be empty, so a missing column
          // throws before the empty case is reached.
          final int _cursorIndexOfDetId = CursorUtil.getColumnIndexOrThrow(_cursor, "det_id");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "showTime");
          final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addTime");
          final int _cursorIndexOfLastShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastShowTime");
          final int _cursorIndexOfProcessorId = CursorUtil.getColumnIndexOrThrow(_cursor, "processorId");
          final int _cursorIndexOfProcessorName = CursorUtil.getColumnIndexOrThrow(_cursor, "processorName");
          final int _cursorIndexOfProcessorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "processorCode");
          final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfRoomCode = CursorUtil.getColumnIndexOrThrow(_cursor, "roomCode");
          final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "batchId");
          final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
          final int _cursorIndexOfTicketImg = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketImg");
          final int _cursorIndexOfCheckItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkItemName");
          final int _cursorIndexOfRoomName = CursorUtil.getColumnIndexOrThrow(_cursor, "roomName");
          final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfWriteOffDays = CursorUtil.getColumnIndexOrThrow(_cursor, "writeOffDays");
          final int _cursorIndexOfRectifyDate = CursorUtil.getColumnIndexOrThrow(_cursor, "rectifyDate");
          final int _cursorIndexOfIfExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "ifExpire");
          final int _cursorIndexOfExpireDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expireDate");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfTicketLogs = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketLogs");
          final int _cursorIndexOfCheckDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "checkDetails");
          final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorId");
          final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "providerName");
          final int _cursorIndexOfProviderGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "providerGuid");
          final int _cursorIndexOfBanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "banCode");
          final int _cursorIndexOfDutyUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "dutyUserId");
          final int _cursorIndexOfDutyUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "dutyUserName");
          final int _cursorIndexOfBearingType = CursorUtil.getColumnIndexOrThrow(_cursor, "bearingType");
          final int _cursorIndexOfProjectSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectSiteId");
          final int _cursorIndexOfProjectSiteName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectSiteName");
          final int _cursorIndexOfImportance = CursorUtil.getColumnIndexOrThrow(_cursor, "importance");
          final AloneQuestionBean _result;
          // moveToFirst returns false on an empty cursor, which leads to the null branch below.
          // Otherwise only the first row is read; LIMIT 1 already leaves at most one.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpStageCode;
            if (_cursor.isNull(_cursorIndexOfStageCode)) {
              _tmpStageCode = null;
            } else {
              _tmpStageCode = _cursor.getString(_cursorIndexOfStageCode);
            }
            final String _tmpRoomCode;
            if (_cursor.isNull(_cursorIndexOfRoomCode)) {
              _tmpRoomCode = null;
            } else {
              _tmpRoomCode = _cursor.getString(_cursorIndexOfRoomCode);
            }
            final String _tmpBatchId;
            if (_cursor.isNull(_cursorIndexOfBatchId)) {
              _tmpBatchId = null;
            } else {
              _tmpBatchId = _cursor.getString(_cursorIndexOfBatchId);
            }
            final long _tmpLastUpdateTime;
            _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
            final List<String> _tmpTicketImg;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfTicketImg)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTicketImg);
            }
            // The image list is rebuilt for the one returned row only.
            _tmpTicketImg = __imagesConvert.stringToObject(_tmp);
            final String _tmpCheckItemName;
            if (_cursor.isNull(_cursorIndexOfCheckItemName)) {
              _tmpCheckItemName = null;
            } else {
              _tmpCheckItemName = _cursor.getString(_cursorIndexOfCheckItemName);
            }
            final String _tmpRoomName;
            if (_cursor.isNull(_cursorIndexOfRoomName)) {
              _tmpRoomName = null;
            } else {
              _tmpRoomName = _cursor.getString(_cursorIndexOfRoomName);
            }
            final String _tmpSn;
            if (_cursor.isNull(_cursorIndexOfSn)) {
              _tmpSn = null;
            } else {
              _tmpSn = _cursor.getString(_cursorIndexOfSn);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final int _tmpWriteOffDays;
            _tmpWriteOffDays = _cursor.getInt(_cursorIndexOfWriteOffDays);
            final Long _tmpRectifyDate;
            if (_cursor.isNull(_cursorIndexOfRectifyDate)) {
              _tmpRectifyDate = null;
            } else {
              _tmpRectifyDate = _cursor.getLong(_cursorIndexOfRectifyDate);
            }
            final boolean _tmpIfExpire;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIfExpire);
            // Non-zero reads as true, matching the 1/0 encoding used by both write adapters.
            _tmpIfExpire = _tmp_1 != 0;
            final long _tmpExpireDate;
            _tmpExpireDate = _cursor.getLong(_cursorIndexOfExpireDate);
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final List<QuestionLog> _tmpTicketLogs;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfTicketLogs)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfTicketLogs);
            }
            _tmpTicketLogs = __questionLogConvert.stringToObject(_tmp_2);
            final AloneCheckDetail _tmpCheckDetails;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfCheckDetails)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfCheckDetails);
            }
            _tmpCheckDetails = __aloneCheckDetailConvert.stringToObject(_tmp_3);
            final String _tmpCreatorId;
            if (_cursor.isNull(_cursorIndexOfCreatorId)) {
              _tmpCreatorId = null;
            } else {
              _tmpCreatorId = _cursor.getString(_cursorIndexOfCreatorId);
            }
            final String _tmpCreator;
            if (_cursor.isNull(_cursorIndexOfCreator)) {
              _tmpCreator = null;
            } else {
              _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
            }
            final String _tmpNotes;
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            }
            final String _tmpProviderName;
            if (_cursor.isNull(_cursorIndexOfProviderName)) {
              _tmpProviderName = null;
            } else {
              _tmpProviderName = _cursor.getString(_cursorIndexOfProviderName);
            }
            final String _tmpProviderGuid;
            if (_cursor.isNull(_cursorIndexOfProviderGuid)) {
              _tmpProviderGuid = null;
            } else {
              _tmpProviderGuid = _cursor.getString(_cursorIndexOfProviderGuid);
            }
            final String _tmpBanCode;
            if (_cursor.isNull(_cursorIndexOfBanCode)) {
              _tmpBanCode = null;
            } else {
              _tmpBanCode = _cursor.getString(_cursorIndexOfBanCode);
            }
            final String _tmpDutyUserId;
            if (_cursor.isNull(_cursorIndexOfDutyUserId)) {
              _tmpDutyUserId = null;
            } else {
              _tmpDutyUserId = _cursor.getString(_cursorIndexOfDutyUserId);
            }
            final String _tmpDutyUserName;
            if (_cursor.isNull(_cursorIndexOfDutyUserName)) {
              _tmpDutyUserName = null;
            } else {
              _tmpDutyUserName = _cursor.getString(_cursorIndexOfDutyUserName);
            }
            final String _tmpBearingType;
            if (_cursor.isNull(_cursorIndexOfBearingType)) {
              _tmpBearingType = null;
            } else {
              _tmpBearingType = _cursor.getString(_cursorIndexOfBearingType);
            }
            final String _tmpProjectSiteId;
            if (_cursor.isNull(_cursorIndexOfProjectSiteId)) {
              _tmpProjectSiteId = null;
            } else {
              _tmpProjectSiteId = _cursor.getString(_cursorIndexOfProjectSiteId);
            }
            final String _tmpProjectSiteName;
            if (_cursor.isNull(_cursorIndexOfProjectSiteName)) {
              _tmpProjectSiteName = null;
            } else {
              _tmpProjectSiteName = _cursor.getString(_cursorIndexOfProjectSiteName);
            }
            final String _tmpImportance;
            if (_cursor.isNull(_cursorIndexOfImportance)) {
              _tmpImportance = null;
            } else {
              _tmpImportance = _cursor.getString(_cursorIndexOfImportance);
            }
            // Only one bean is built, so the result is assigned directly instead of being
            // collected in a list.
            _result = new AloneQuestionBean(_tmpId,_tmpStageCode,_tmpRoomCode,_tmpBatchId,_tmpLastUpdateTime,_tmpTicketImg,_tmpCheckItemName,_tmpRoomName,_tmpSn,_tmpStatus,_tmpWriteOffDays,_tmpRectifyDate,_tmpIfExpire,_tmpExpireDate,_tmpUpdateTime,_tmpCreateTime,_tmpTicketLogs,_tmpCheckDetails,_tmpCreatorId,_tmpCreator,_tmpNotes,_tmpProviderName,_tmpProviderGuid,_tmpBanCode,_tmpDutyUserId,_tmpDutyUserName,_tmpBearingType,_tmpProjectSiteId,_tmpProjectSiteName,_tmpImportance);
            final long _tmpDet_id;
            _tmpDet_id = _cursor.getLong(_cursorIndexOfDetId);
            // det_id is copied onto the result so it can be passed back to saveQuestion, which
            // matches on this key.
            _result.setDet_id(_tmpDet_id);
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            _result.setCategory(_tmpCategory);
            final String _tmpShowTime;
            if (_cursor.isNull(_cursorIndexOfShowTime)) {
              _tmpShowTime = null;
            } else {
              _tmpShowTime = _cursor.getString(_cursorIndexOfShowTime);
            }
            _result.setShowTime(_tmpShowTime);
            final long _tmpAddTime;
            _tmpAddTime = _cursor.getLong(_cursorIndexOfAddTime);
            _result.setAddTime(_tmpAddTime);
            final long _tmpLastShowTime;
            _tmpLastShowTime = _cursor.getLong(_cursorIndexOfLastShowTime);
            _result.setLastShowTime(_tmpLastShowTime);
            final String _tmpProcessorId;
            if (_cursor.isNull(_cursorIndexOfProcessorId)) {
              _tmpProcessorId = null;
            } else {
              _tmpProcessorId = _cursor.getString(_cursorIndexOfProcessorId);
            }
            _result.setProcessorId(_tmpProcessorId);
            final String _tmpProcessorName;
            if (_cursor.isNull(_cursorIndexOfProcessorName)) {
              _tmpProcessorName = null;
            } else {
              _tmpProcessorName = _cursor.getString(_cursorIndexOfProcessorName);
            }
            _result.setProcessorName(_tmpProcessorName);
            final String _tmpProcessorCode;
            if (_cursor.isNull(_cursorIndexOfProcessorCode)) {
              _tmpProcessorCode = null;
            } else {
              _tmpProcessorCode = _cursor.getString(_cursorIndexOfProcessorCode);
            }
            _result.setProcessorCode(_tmpProcessorCode);
            final Integer _tmpDataType;
            if (_cursor.isNull(_cursorIndexOfDataType)) {
              _tmpDataType = null;
            } else {
              _tmpDataType = _cursor.getInt(_cursorIndexOfDataType);
            }
            _result.setDataType(_tmpDataType);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _result.setType(_tmpType);
          } else {
            // No matching row: the method reports null instead of throwing, so callers must check
            // for it.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor and the pooled query are freed whether a row was found or not.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Uses the same three-column lookup as findQuestionByKey but returns the row with the latest
   * lastUpdateTime, or null when nothing matches.
   */
  @Override
  public Object findQuestionDetail(final String stage, final String category, final String banCode,
      final Continuation<? super AloneQuestionBean> $completion) {
    // The two lookups differ only in the sort column: lastUpdateTime here, lastShowTime there. The
    // same filter can therefore return different rows from the two methods.
    final String _sql = "SELECT * FROM alone_question WHERE stageCode =? AND category=? AND banCode=?  ORDER BY lastUpdateTime DESC LIMIT 1";
    // The pooled statement holds three arguments and is released in the finally block after the
    // cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (stage == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stage);
    }
    _argIndex = 2;
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    _argIndex = 3;
    // A null banCode binds NULL, so no row can match and the result is null.
    if (banCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, banCode);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<AloneQuestionBean>() {
      @Override
      public AloneQuestionBean call() throws Exception {
        // Read with no transaction and no cursor copy. The one matching row, if any, is read
        // straight from the cursor.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDetId = CursorUtil.getColumnIndexOrThrow(_cursor, "det_id");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "showTime");
          final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addTime");
          final int _cursorIndexOfLastShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastShowTime");
          final int _cursorIndexOfProcessorId = CursorUtil.getColumnIndexOrThrow(_cursor, "processorId");
          final int _cursorIndexOfProcessorName = CursorUtil.getColumnIndexOrThrow(_cursor, "processorName");
          final int _cursorIndexOfProcessorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "processorCode");
          final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfRoomCode = CursorUtil.getColumnIndexOrThrow(_cursor, "roomCode");
          final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "batchId");
          final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
          final int _cursorIndexOfTicketImg = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketImg");
          final int _cursorIndexOfCheckItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkItemName");
          final int _cursorIndexOfRoomName = CursorUtil.getColumnIndexOrThrow(_cursor, "roomName");
          final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfWriteOffDays = CursorUtil.getColumnIndexOrThrow(_cursor, "writeOffDays");
          final int _cursorIndexOfRectifyDate = CursorUtil.getColumnIndexOrThrow(_cursor, "rectifyDate");
          final int _cursorIndexOfIfExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "ifExpire");
          final int _cursorIndexOfExpireDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expireDate");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfTicketLogs = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketLogs");
          final int _cursorIndexOfCheckDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "checkDetails");
          final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorId");
          final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "providerName");
          final int _cursorIndexOfProviderGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "providerGuid");
          final int _cursorIndexOfBanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "banCode");
          final int _cursorIndexOfDutyUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "dutyUserId");
          final int _cursorIndexOfDutyUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "dutyUserName");
          final int _cursorIndexOfBearingType = CursorUtil.getColumnIndexOrThrow(_cursor, "bearingType");
          final int _cursorIndexOfProjectSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectSiteId");
          final int _cursorIndexOfProjectSiteName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectSiteName");
          final int _cursorIndexOfImportance = CursorUtil.getColumnIndexOrThrow(_cursor, "importance");
          final AloneQuestionBean _result;
          // An empty cursor skips the mapping entirely and ends in the null branch.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpStageCode;
            if (_cursor.isNull(_cursorIndexOfStageCode)) {
              _tmpStageCode = null;
            } else {
              _tmpStageCode = _cursor.getString(_cursorIndexOfStageCode);
            }
            final String _tmpRoomCode;
            if (_cursor.isNull(_cursorIndexOfRoomCode)) {
              _tmpRoomCode = null;
            } else {
              _tmpRoomCode = _cursor.getString(_cursorIndexOfRoomCode);
            }
            final String _tmpBatchId;
            if (_cursor.isNull(_cursorIndexOfBatchId)) {
              _tmpBatchId = null;
            } else {
              _tmpBatchId = _cursor.getString(_cursorIndexOfBatchId);
            }
            final long _tmpLastUpdateTime;
            _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
            final List<String> _tmpTicketImg;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfTicketImg)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTicketImg);
            }
            _tmpTicketImg = __imagesConvert.stringToObject(_tmp);
            final String _tmpCheckItemName;
            if (_cursor.isNull(_cursorIndexOfCheckItemName)) {
              _tmpCheckItemName = null;
            } else {
              _tmpCheckItemName = _cursor.getString(_cursorIndexOfCheckItemName);
            }
            final String _tmpRoomName;
            if (_cursor.isNull(_cursorIndexOfRoomName)) {
              _tmpRoomName = null;
            } else {
              _tmpRoomName = _cursor.getString(_cursorIndexOfRoomName);
            }
            final String _tmpSn;
            if (_cursor.isNull(_cursorIndexOfSn)) {
              _tmpSn = null;
            } else {
              _tmpSn = _cursor.getString(_cursorIndexOfSn);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final int _tmpWriteOffDays;
            _tmpWriteOffDays = _cursor.getInt(_cursorIndexOfWriteOffDays);
            final Long _tmpRectifyDate;
            if (_cursor.isNull(_cursorIndexOfRectifyDate)) {
              _tmpRectifyDate = null;
            } else {
              _tmpRectifyDate = _cursor.getLong(_cursorIndexOfRectifyDate);
            }
            final boolean _tmpIfExpire;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIfExpire);
            // ifExpire is decoded with != 0, so any stored non-zero value gives true.
            _tmpIfExpire = _tmp_1 != 0;
            final long _tmpExpireDate;
            _tmpExpireDate = _cursor.getLong(_cursorIndexOfExpireDate);
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final List<QuestionLog> _tmpTicketLogs;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfTicketLogs)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfTicketLogs);
            }
            _tmpTicketLogs = __questionLogConvert.stringToObject(_tmp_2);
            final AloneCheckDetail _tmpCheckDetails;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfCheckDetails)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfCheckDetails);
            }
            // The single check-detail object is decoded here. A NULL cell hands the converter
            // null.
            _tmpCheckDetails = __aloneCheckDetailConvert.stringToObject(_tmp_3);
            final String _tmpCreatorId;
            if (_cursor.isNull(_cursorIndexOfCreatorId)) {
              _tmpCreatorId = null;
            } else {
              _tmpCreatorId = _cursor.getString(_cursorIndexOfCreatorId);
            }
            final String _tmpCreator;
            if (_cursor.isNull(_cursorIndexOfCreator)) {
              _tmpCreator = null;
            } else {
              _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
            }
            final String _tmpNotes;
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            }
            final String _tmpProviderName;
            if (_cursor.isNull(_cursorIndexOfProviderName)) {
              _tmpProviderName = null;
            } else {
              _tmpProviderName = _cursor.getString(_cursorIndexOfProviderName);
            }
            final String _tmpProviderGuid;
            if (_cursor.isNull(_cursorIndexOfProviderGuid)) {
              _tmpProviderGuid = null;
            } else {
              _tmpProviderGuid = _cursor.getString(_cursorIndexOfProviderGuid);
            }
            final String _tmpBanCode;
            if (_cursor.isNull(_cursorIndexOfBanCode)) {
              _tmpBanCode = null;
            } else {
              _tmpBanCode = _cursor.getString(_cursorIndexOfBanCode);
            }
            final String _tmpDutyUserId;
            if (_cursor.isNull(_cursorIndexOfDutyUserId)) {
              _tmpDutyUserId = null;
            } else {
              _tmpDutyUserId = _cursor.getString(_cursorIndexOfDutyUserId);
            }
            final String _tmpDutyUserName;
            if (_cursor.isNull(_cursorIndexOfDutyUserName)) {
              _tmpDutyUserName = null;
            } else {
              _tmpDutyUserName = _cursor.getString(_cursorIndexOfDutyUserName);
            }
            final String _tmpBearingType;
            if (_cursor.isNull(_cursorIndexOfBearingType)) {
              _tmpBearingType = null;
            } else {
              _tmpBearingType = _cursor.getString(_cursorIndexOfBearingType);
            }
            final String _tmpProjectSiteId;
            if (_cursor.isNull(_cursorIndexOfProjectSiteId)) {
              _tmpProjectSiteId = null;
            } else {
              _tmpProjectSiteId = _cursor.getString(_cursorIndexOfProjectSiteId);
            }
            final String _tmpProjectSiteName;
            if (_cursor.isNull(_cursorIndexOfProjectSiteName)) {
              _tmpProjectSiteName = null;
            } else {
              _tmpProjectSiteName = _cursor.getString(_cursorIndexOfProjectSiteName);
            }
            final String _tmpImportance;
            if (_cursor.isNull(_cursorIndexOfImportance)) {
              _tmpImportance = null;
            } else {
              _tmpImportance = _cursor.getString(_cursorIndexOfImportance);
            }
            // Constructs the bean from the 30 values read above; the ten setter-backed columns
            // follow.
            _result = new AloneQuestionBean(_tmpId,_tmpStageCode,_tmpRoomCode,_tmpBatchId,_tmpLastUpdateTime,_tmpTicketImg,_tmpCheckItemName,_tmpRoomName,_tmpSn,_tmpStatus,_tmpWriteOffDays,_tmpRectifyDate,_tmpIfExpire,_tmpExpireDate,_tmpUpdateTime,_tmpCreateTime,_tmpTicketLogs,_tmpCheckDetails,_tmpCreatorId,_tmpCreator,_tmpNotes,_tmpProviderName,_tmpProviderGuid,_tmpBanCode,_tmpDutyUserId,_tmpDutyUserName,_tmpBearingType,_tmpProjectSiteId,_tmpProjectSiteName,_tmpImportance);
            final long _tmpDet_id;
            _tmpDet_id = _cursor.getLong(_cursorIndexOfDetId);
            // The stored det_id replaces the constructor's value, keeping the bean tied to its row
            // for later updates.
            _result.setDet_id(_tmpDet_id);
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            _result.setCategory(_tmpCategory);
            final String _tmpShowTime;
            if (_cursor.isNull(_cursorIndexOfShowTime)) {
              _tmpShowTime = null;
            } else {
              _tmpShowTime = _cursor.getString(_cursorIndexOfShowTime);
            }
            _result.setShowTime(_tmpShowTime);
            final long _tmpAddTime;
            _tmpAddTime = _cursor.getLong(_cursorIndexOfAddTime);
            _result.setAddTime(_tmpAddTime);
            final long _tmpLastShowTime;
            _tmpLastShowTime = _cursor.getLong(_cursorIndexOfLastShowTime);
            _result.setLastShowTime(_tmpLastShowTime);
            final String _tmpProcessorId;
            if (_cursor.isNull(_cursorIndexOfProcessorId)) {
              _tmpProcessorId = null;
            } else {
              _tmpProcessorId = _cursor.getString(_cursorIndexOfProcessorId);
            }
            _result.setProcessorId(_tmpProcessorId);
            final String _tmpProcessorName;
            if (_cursor.isNull(_cursorIndexOfProcessorName)) {
              _tmpProcessorName = null;
            } else {
              _tmpProcessorName = _cursor.getString(_cursorIndexOfProcessorName);
            }
            _result.setProcessorName(_tmpProcessorName);
            final String _tmpProcessorCode;
            if (_cursor.isNull(_cursorIndexOfProcessorCode)) {
              _tmpProcessorCode = null;
            } else {
              _tmpProcessorCode = _cursor.getString(_cursorIndexOfProcessorCode);
            }
            _result.setProcessorCode(_tmpProcessorCode);
            final Integer _tmpDataType;
            if (_cursor.isNull(_cursorIndexOfDataType)) {
              _tmpDataType = null;
            } else {
              _tmpDataType = _cursor.getInt(_cursorIndexOfDataType);
            }
            // A NULL dataType remains null on the returned bean.
            _result.setDataType(_tmpDataType);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _result.setType(_tmpType);
          } else {
            // No match on stage, category and banCode gives null to the caller.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Fetches the row whose text id equals the argument, or null when there is none. A null id binds
   * NULL and also returns null.
   */
  @Override
  public Object findQuestionById(final String id,
      final Continuation<? super AloneQuestionBean> $completion) {
    // There is no ORDER BY, so if several rows share the id, which one LIMIT 1 keeps is left to
    // SQLite.
    final String _sql = "SELECT * FROM alone_question WHERE id =? LIMIT 1";
    // One pooled slot for the id. It is returned to the pool after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<AloneQuestionBean>() {
      @Override
      public AloneQuestionBean call() throws Exception {
        // Read outside a transaction, as the other single-row lookups are.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDetId = CursorUtil.getColumnIndexOrThrow(_cursor, "det_id");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "showTime");
          final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addTime");
          final int _cursorIndexOfLastShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastShowTime");
          final int _cursorIndexOfProcessorId = CursorUtil.getColumnIndexOrThrow(_cursor, "processorId");
          final int _cursorIndexOfProcessorName = CursorUtil.getColumnIndexOrThrow(_cursor, "processorName");
          final int _cursorIndexOfProcessorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "processorCode");
          final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfRoomCode = CursorUtil.getColumnIndexOrThrow(_cursor, "roomCode");
          final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "batchId");
          final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
          final int _cursorIndexOfTicketImg = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketImg");
          final int _cursorIndexOfCheckItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkItemName");
          final int _cursorIndexOfRoomName = CursorUtil.getColumnIndexOrThrow(_cursor, "roomName");
          final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfWriteOffDays = CursorUtil.getColumnIndexOrThrow(_cursor, "writeOffDays");
          final int _cursorIndexOfRectifyDate = CursorUtil.getColumnIndexOrThrow(_cursor, "rectifyDate");
          final int _cursorIndexOfIfExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "ifExpire");
          final int _cursorIndexOfExpireDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expireDate");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfTicketLogs = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketLogs");
          final int _cursorIndexOfCheckDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "checkDetails");
          final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorId");
          final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "providerName");
          final int _cursorIndexOfProviderGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "providerGuid");
          final int _cursorIndexOfBanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "banCode");
          final int _cursorIndexOfDutyUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "dutyUserId");
          final int _cursorIndexOfDutyUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "dutyUserName");
          final int _cursorIndexOfBearingType = CursorUtil.getColumnIndexOrThrow(_cursor, "bearingType");
          final int _cursorIndexOfProjectSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectSiteId");
          final int _cursorIndexOfProjectSiteName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectSiteName");
          final int _cursorIndexOfImportance = CursorUtil.getColumnIndexOrThrow(_cursor, "importance");
          final AloneQuestionBean _result;
          // At most one row is present because of LIMIT 1, and moveToFirst decides between
          // building a bean and returning null.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpStageCode;
            if (_cursor.isNull(_cursorIndexOfStageCode)) {
              _tmpStageCode = null;
            } else {
              _tmpStageCode = _cursor.getString(_cursorIndexOfStageCode);
            }
            final String _tmpRoomCode;
            if (_cursor.isNull(_cursorIndexOfRoomCode)) {
              _tmpRoomCode = null;
            } else {
              _tmpRoomCode = _cursor.getString(_cursorIndexOfRoomCode);
            }
            final String _tmpBatchId;
            if (_cursor.isNull(_cursorIndexOfBatchId)) {
              _tmpBatchId = null;
            } else {
              _tmpBatchId = _cursor.getString(_cursorIndexOfBatchId);
            }
            final long _tmpLastUpdateTime;
            _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
            final List<String> _tmpTicketImg;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfTicketImg)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTicketImg);
            }
            _tmpTicketImg = __imagesConvert.stringToObject(_tmp);
            final String _tmpCheckItemName;
            if (_cursor.isNull(_cursorIndexOfCheckItemName)) {
              _tmpCheckItemName = null;
            } else {
              _tmpCheckItemName = _cursor.getString(_cursorIndexOfCheckItemName);
            }
            final String _tmpRoomName;
            if (_cursor.isNull(_cursorIndexOfRoomName)) {
              _tmpRoomName = null;
            } else {
              _tmpRoomName = _cursor.getString(_cursorIndexOfRoomName);
            }
            final String _tmpSn;
            if (_cursor.isNull(_cursorIndexOfSn)) {
              _tmpSn = null;
            } else {
              _tmpSn = _cursor.getString(_cursorIndexOfSn);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final int _tmpWriteOffDays;
            _tmpWriteOffDays = _cursor.getInt(_cursorIndexOfWriteOffDays);
            final Long _tmpRectifyDate;
            if (_cursor.isNull(_cursorIndexOfRectifyDate)) {
              _tmpRectifyDate = null;
            } else {
              _tmpRectifyDate = _cursor.getLong(_cursorIndexOfRectifyDate);
            }
            final boolean _tmpIfExpire;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIfExpire);
            // Non-zero means true, so rows written by either adapter decode consistently.
            _tmpIfExpire = _tmp_1 != 0;
            final long _tmpExpireDate;
            _tmpExpireDate = _cursor.getLong(_cursorIndexOfExpireDate);
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final List<QuestionLog> _tmpTicketLogs;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfTicketLogs)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfTicketLogs);
            }
            _tmpTicketLogs = __questionLogConvert.stringToObject(_tmp_2);
            final AloneCheckDetail _tmpCheckDetails;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfCheckDetails)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfCheckDetails);
            }
            _tmpCheckDetails = __aloneCheckDetailConvert.stringToObject(_tmp_3);
            final String _tmpCreatorId;
            if (_cursor.isNull(_cursorIndexOfCreatorId)) {
              _tmpCreatorId = null;
            } else {
              _tmpCreatorId = _cursor.getString(_cursorIndexOfCreatorId);
            }
            final String _tmpCreator;
            if (_cursor.isNull(_cursorIndexOfCreator)) {
              _tmpCreator = null;
            } else {
              _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
            }
            final String _tmpNotes;
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            }
            final String _tmpProviderName;
            if (_cursor.isNull(_cursorIndexOfProviderName)) {
              _tmpProviderName = null;
            } else {
              _tmpProviderName = _cursor.getString(_cursorIndexOfProviderName);
            }
            final String _tmpProviderGuid;
            if (_cursor.isNull(_cursorIndexOfProviderGuid)) {
              _tmpProviderGuid = null;
            } else {
              _tmpProviderGuid = _cursor.getString(_cursorIndexOfProviderGuid);
            }
            final String _tmpBanCode;
            if (_cursor.isNull(_cursorIndexOfBanCode)) {
              _tmpBanCode = null;
            } else {
              _tmpBanCode = _cursor.getString(_cursorIndexOfBanCode);
            }
            final String _tmpDutyUserId;
            if (_cursor.isNull(_cursorIndexOfDutyUserId)) {
              _tmpDutyUserId = null;
            } else {
              _tmpDutyUserId = _cursor.getString(_cursorIndexOfDutyUserId);
            }
            final String _tmpDutyUserName;
            if (_cursor.isNull(_cursorIndexOfDutyUserName)) {
              _tmpDutyUserName = null;
            } else {
              _tmpDutyUserName = _cursor.getString(_cursorIndexOfDutyUserName);
            }
            final String _tmpBearingType;
            if (_cursor.isNull(_cursorIndexOfBearingType)) {
              _tmpBearingType = null;
            } else {
              _tmpBearingType = _cursor.getString(_cursorIndexOfBearingType);
            }
            final String _tmpProjectSiteId;
            if (_cursor.isNull(_cursorIndexOfProjectSiteId)) {
              _tmpProjectSiteId = null;
            } else {
              _tmpProjectSiteId = _cursor.getString(_cursorIndexOfProjectSiteId);
            }
            final String _tmpProjectSiteName;
            if (_cursor.isNull(_cursorIndexOfProjectSiteName)) {
              _tmpProjectSiteName = null;
            } else {
              _tmpProjectSiteName = _cursor.getString(_cursorIndexOfProjectSiteName);
            }
            final String _tmpImportance;
            if (_cursor.isNull(_cursorIndexOfImportance)) {
              _tmpImportance = null;
            } else {
              _tmpImportance = _cursor.getString(_cursorIndexOfImportance);
            }
            // Bean construction uses the same 30-value order as every other mapping in this class.
            _result = new AloneQuestionBean(_tmpId,_tmpStageCode,_tmpRoomCode,_tmpBatchId,_tmpLastUpdateTime,_tmpTicketImg,_tmpCheckItemName,_tmpRoomName,_tmpSn,_tmpStatus,_tmpWriteOffDays,_tmpRectifyDate,_tmpIfExpire,_tmpExpireDate,_tmpUpdateTime,_tmpCreateTime,_tmpTicketLogs,_tmpCheckDetails,_tmpCreatorId,_tmpCreator,_tmpNotes,_tmpProviderName,_tmpProviderGuid,_tmpBanCode,_tmpDutyUserId,_tmpDutyUserName,_tmpBearingType,_tmpProjectSiteId,_tmpProjectSiteName,_tmpImportance);
            final long _tmpDet_id;
            _tmpDet_id = _cursor.getLong(_cursorIndexOfDetId);
            // The key is read from the cursor and set, since the constructor has no det_id
            // argument.
            _result.setDet_id(_tmpDet_id);
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            _result.setCategory(_tmpCategory);
            final String _tmpShowTime;
            if (_cursor.isNull(_cursorIndexOfShowTime)) {
              _tmpShowTime = null;
            } else {
              _tmpShowTime = _cursor.getString(_cursorIndexOfShowTime);
            }
            _result.setShowTime(_tmpShowTime);
            final long _tmpAddTime;
            _tmpAddTime = _cursor.getLong(_cursorIndexOfAddTime);
            _result.setAddTime(_tmpAddTime);
            final long _tmpLastShowTime;
            _tmpLastShowTime = _cursor.getLong(_cursorIndexOfLastShowTime);
            _result.setLastShowTime(_tmpLastShowTime);
            final String _tmpProcessorId;
            if (_cursor.isNull(_cursorIndexOfProcessorId)) {
              _tmpProcessorId = null;
            } else {
              _tmpProcessorId = _cursor.getString(_cursorIndexOfProcessorId);
            }
            _result.setProcessorId(_tmpProcessorId);
            final String _tmpProcessorName;
            if (_cursor.isNull(_cursorIndexOfProcessorName)) {
              _tmpProcessorName = null;
            } else {
              _tmpProcessorName = _cursor.getString(_cursorIndexOfProcessorName);
            }
            _result.setProcessorName(_tmpProcessorName);
            final String _tmpProcessorCode;
            if (_cursor.isNull(_cursorIndexOfProcessorCode)) {
              _tmpProcessorCode = null;
            } else {
              _tmpProcessorCode = _cursor.getString(_cursorIndexOfProcessorCode);
            }
            _result.setProcessorCode(_tmpProcessorCode);
            final Integer _tmpDataType;
            if (_cursor.isNull(_cursorIndexOfDataType)) {
              _tmpDataType = null;
            } else {
              _tmpDataType = _cursor.getInt(_cursorIndexOfDataType);
            }
            _result.setDataType(_tmpDataType);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _result.setType(_tmpType);
          } else {
            // Returns null when no row has this id.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Filters on batchId, category, roomCode and projectSiteId, newest createTime first. status is
   * compared with roomCode and id with projectSiteId. Unlike queryQuestionsByArea, the status
   * column is not tested.
   */
  @Override
  public Object queryQuestionsByCategory(final String batchId, final String category,
      final String status, final String id,
      final Continuation<? super List<AloneQuestionBean>> $completion) {
    // Placeholders, in order: batchId, category, roomCode, projectSiteId. Arguments bind to them
    // in declaration order.
    final String _sql = "SELECT * FROM alone_question WHERE batchId=? AND category=? AND roomCode=?  AND projectSiteId=? ORDER BY createTime DESC";
    // Four pooled slots, one per placeholder, released after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (batchId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, batchId);
    }
    _argIndex = 2;
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    // The argument named status fills the roomCode slot.
    _argIndex = 3;
    if (status == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, status);
    }
    // The argument named id fills the projectSiteId slot.
    _argIndex = 4;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AloneQuestionBean>>() {
      @Override
      public List<AloneQuestionBean> call() throws Exception {
        // The cursor is read live, without a copy and without a transaction.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDetId = CursorUtil.getColumnIndexOrThrow(_cursor, "det_id");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "showTime");
          final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addTime");
          final int _cursorIndexOfLastShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastShowTime");
          final int _cursorIndexOfProcessorId = CursorUtil.getColumnIndexOrThrow(_cursor, "processorId");
          final int _cursorIndexOfProcessorName = CursorUtil.getColumnIndexOrThrow(_cursor, "processorName");
          final int _cursorIndexOfProcessorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "processorCode");
          final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfRoomCode = CursorUtil.getColumnIndexOrThrow(_cursor, "roomCode");
          final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "batchId");
          final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
          final int _cursorIndexOfTicketImg = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketImg");
          final int _cursorIndexOfCheckItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkItemName");
          final int _cursorIndexOfRoomName = CursorUtil.getColumnIndexOrThrow(_cursor, "roomName");
          final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfWriteOffDays = CursorUtil.getColumnIndexOrThrow(_cursor, "writeOffDays");
          final int _cursorIndexOfRectifyDate = CursorUtil.getColumnIndexOrThrow(_cursor, "rectifyDate");
          final int _cursorIndexOfIfExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "ifExpire");
          final int _cursorIndexOfExpireDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expireDate");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfTicketLogs = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketLogs");
          final int _cursorIndexOfCheckDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "checkDetails");
          final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorId");
          final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "providerName");
          final int _cursorIndexOfProviderGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "providerGuid");
          final int _cursorIndexOfBanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "banCode");
          final int _cursorIndexOfDutyUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "dutyUserId");
          final int _cursorIndexOfDutyUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "dutyUserName");
          final int _cursorIndexOfBearingType = CursorUtil.getColumnIndexOrThrow(_cursor, "bearingType");
          final int _cursorIndexOfProjectSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectSiteId");
          final int _cursorIndexOfProjectSiteName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectSiteName");
          final int _cursorIndexOfImportance = CursorUtil.getColumnIndexOrThrow(_cursor, "importance");
          // Presized from the row count, so filling the list causes no reallocation.
          final List<AloneQuestionBean> _result = new ArrayList<AloneQuestionBean>(_cursor.getCount());
          // The loop appends in cursor order, keeping createTime DESC. No rows gives an empty
          // list.
          while(_cursor.moveToNext()) {
            final AloneQuestionBean _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpStageCode;
            if (_cursor.isNull(_cursorIndexOfStageCode)) {
              _tmpStageCode = null;
            } else {
              _tmpStageCode = _cursor.getString(_cursorIndexOfStageCode);
            }
            final String _tmpRoomCode;
            if (_cursor.isNull(_cursorIndexOfRoomCode)) {
              _tmpRoomCode = null;
            } else {
              _tmpRoomCode = _cursor.getString(_cursorIndexOfRoomCode);
            }
            final String _tmpBatchId;
            if (_cursor.isNull(_cursorIndexOfBatchId)) {
              _tmpBatchId = null;
            } else {
              _tmpBatchId = _cursor.getString(_cursorIndexOfBatchId);
            }
            final long _tmpLastUpdateTime;
            _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
            final List<String> _tmpTicketImg;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfTicketImg)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTicketImg);
            }
            // Ticket images are decoded for each row independently.
            _tmpTicketImg = __imagesConvert.stringToObject(_tmp);
            final String _tmpCheckItemName;
            if (_cursor.isNull(_cursorIndexOfCheckItemName)) {
              _tmpCheckItemName = null;
            } else {
              _tmpCheckItemName = _cursor.getString(_cursorIndexOfCheckItemName);
            }
            final String _tmpRoomName;
            if (_cursor.isNull(_cursorIndexOfRoomName)) {
              _tmpRoomName = null;
            } else {
              _tmpRoomName = _cursor.getString(_cursorIndexOfRoomName);
            }
            final String _tmpSn;
            if (_cursor.isNull(_cursorIndexOfSn)) {
              _tmpSn = null;
            } else {
              _tmpSn = _cursor.getString(_cursorIndexOfSn);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final int _tmpWriteOffDays;
            _tmpWriteOffDays = _cursor.getInt(_cursorIndexOfWriteOffDays);
            final Long _tmpRectifyDate;
            if (_cursor.isNull(_cursorIndexOfRectifyDate)) {
              _tmpRectifyDate = null;
            } else {
              _tmpRectifyDate = _cursor.getLong(_cursorIndexOfRectifyDate);
            }
            final boolean _tmpIfExpire;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIfExpire);
            _tmpIfExpire = _tmp_1 != 0;
            final long _tmpExpireDate;
            _tmpExpireDate = _cursor.getLong(_cursorIndexOfExpireDate);
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final List<QuestionLog> _tmpTicketLogs;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfTicketLogs)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfTicketLogs);
            }
            // Each row's ticketLogs text is decoded into a fresh list.
            _tmpTicketLogs = __questionLogConvert.stringToObject(_tmp_2);
            final AloneCheckDetail _tmpCheckDetails;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfCheckDetails)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfCheckDetails);
            }
            _tmpCheckDetails = __aloneCheckDetailConvert.stringToObject(_tmp_3);
            final String _tmpCreatorId;
            if (_cursor.isNull(_cursorIndexOfCreatorId)) {
              _tmpCreatorId = null;
            } else {
              _tmpCreatorId = _cursor.getString(_cursorIndexOfCreatorId);
            }
            final String _tmpCreator;
            if (_cursor.isNull(_cursorIndexOfCreator)) {
              _tmpCreator = null;
            } else {
              _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
            }
            final String _tmpNotes;
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            }
            final String _tmpProviderName;
            if (_cursor.isNull(_cursorIndexOfProviderName)) {
              _tmpProviderName = null;
            } else {
              _tmpProviderName = _cursor.getString(_cursorIndexOfProviderName);
            }
            final String _tmpProviderGuid;
            if (_cursor.isNull(_cursorIndexOfProviderGuid)) {
              _tmpProviderGuid = null;
            } else {
              _tmpProviderGuid = _cursor.getString(_cursorIndexOfProviderGuid);
            }
            final String _tmpBanCode;
            if (_cursor.isNull(_cursorIndexOfBanCode)) {
              _tmpBanCode = null;
            } else {
              _tmpBanCode = _cursor.getString(_cursorIndexOfBanCode);
            }
            final String _tmpDutyUserId;
            if (_cursor.isNull(_cursorIndexOfDutyUserId)) {
              _tmpDutyUserId = null;
            } else {
              _tmpDutyUserId = _cursor.getString(_cursorIndexOfDutyUserId);
            }
            final String _tmpDutyUserName;
            if (_cursor.isNull(_cursorIndexOfDutyUserName)) {
              _tmpDutyUserName = null;
            } else {
              _tmpDutyUserName = _cursor.getString(_cursorIndexOfDutyUserName);
            }
            final String _tmpBearingType;
            if (_cursor.isNull(_cursorIndexOfBearingType)) {
              _tmpBearingType = null;
            } else {
              _tmpBearingType = _cursor.getString(_cursorIndexOfBearingType);
            }
            final String _tmpProjectSiteId;
            if (_cursor.isNull(_cursorIndexOfProjectSiteId)) {
              _tmpProjectSiteId = null;
            } else {
              _tmpProjectSiteId = _cursor.getString(_cursorIndexOfProjectSiteId);
            }
            final String _tmpProjectSiteName;
            if (_cursor.isNull(_cursorIndexOfProjectSiteName)) {
              _tmpProjectSiteName = null;
            } else {
              _tmpProjectSiteName = _cursor.getString(_cursorIndexOfProjectSiteName);
            }
            final String _tmpImportance;
            if (_cursor.isNull(_cursorIndexOfImportance)) {
              _tmpImportance = null;
            } else {
              _tmpImportance = _cursor.getString(_cursorIndexOfImportance);
            }
            // Construction order follows the constructor exactly. Reordering the SQL columns has
            // no effect here, because values come from the name-based indexes.
            _item = new AloneQuestionBean(_tmpId,_tmpStageCode,_tmpRoomCode,_tmpBatchId,_tmpLastUpdateTime,_tmpTicketImg,_tmpCheckItemName,_tmpRoomName,_tmpSn,_tmpStatus,_tmpWriteOffDays,_tmpRectifyDate,_tmpIfExpire,_tmpExpireDate,_tmpUpdateTime,_tmpCreateTime,_tmpTicketLogs,_tmpCheckDetails,_tmpCreatorId,_tmpCreator,_tmpNotes,_tmpProviderName,_tmpProviderGuid,_tmpBanCode,_tmpDutyUserId,_tmpDutyUserName,_tmpBearingType,_tmpProjectSiteId,_tmpProjectSiteName,_tmpImportance);
            final long _tmpDet_id;
            _tmpDet_id = _cursor.getLong(_cursorIndexOfDetId);
            // det_id is assigned after construction from the cursor's key column.
            _item.setDet_id(_tmpDet_id);
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            _item.setCategory(_tmpCategory);
            final String _tmpShowTime;
            if (_cursor.isNull(_cursorIndexOfShowTime)) {
              _tmpShowTime = null;
            } else {
              _tmpShowTime = _cursor.getString(_cursorIndexOfShowTime);
            }
            _item.setShowTime(_tmpShowTime);
            final long _tmpAddTime;
            _tmpAddTime = _cursor.getLong(_cursorIndexOfAddTime);
            _item.setAddTime(_tmpAddTime);
            final long _tmpLastShowTime;
            _tmpLastShowTime = _cursor.getLong(_cursorIndexOfLastShowTime);
            _item.setLastShowTime(_tmpLastShowTime);
            final String _tmpProcessorId;
            if (_cursor.isNull(_cursorIndexOfProcessorId)) {
              _tmpProcessorId = null;
            } else {
              _tmpProcessorId = _cursor.getString(_cursorIndexOfProcessorId);
            }
            _item.setProcessorId(_tmpProcessorId);
            final String _tmpProcessorName;
            if (_cursor.isNull(_cursorIndexOfProcessorName)) {
              _tmpProcessorName = null;
            } else {
              _tmpProcessorName = _cursor.getString(_cursorIndexOfProcessorName);
            }
            _item.setProcessorName(_tmpProcessorName);
            final String _tmpProcessorCode;
            if (_cursor.isNull(_cursorIndexOfProcessorCode)) {
              _tmpProcessorCode = null;
            } else {
              _tmpProcessorCode = _cursor.getString(_cursorIndexOfProcessorCode);
            }
            _item.setProcessorCode(_tmpProcessorCode);
            final Integer _tmpDataType;
            if (_cursor.isNull(_cursorIndexOfDataType)) {
              _tmpDataType = null;
            } else {
              _tmpDataType = _cursor.getInt(_cursorIndexOfDataType);
            }
            // The boxed dataType preserves NULL.
            _item.setDataType(_tmpDataType);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item.setType(_tmpType);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor closes before the pooled statement is released, even when mapping throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Filters on batchId, category, roomCode and status, newest createTime first, and returns one
   * page of rows. The page size comes from processorType and the number of rows to skip from
   * rowIndex.
   */
  @Override
  public Object queryQuestionsPage(final String batchId, final String category, final String status,
      final String processor, final int processorType, final int rowIndex,
      final Continuation<? super List<AloneQuestionBean>> $completion) {
    // Placeholders, in order: batchId, category, roomCode, status, LIMIT, OFFSET. For example,
    // processorType 20 with rowIndex 40 yields the 41st to 60th newest matches. In SQLite a
    // negative LIMIT means no upper bound.
    final String _sql = "SELECT * FROM alone_question WHERE batchId=? AND category=? AND roomCode=? AND status=? ORDER BY createTime DESC LIMIT (?) OFFSET (?)";
    // Six pooled slots: four text filters, then the two integers for paging.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    if (batchId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, batchId);
    }
    _argIndex = 2;
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    // The argument named status is compared with roomCode.
    _argIndex = 3;
    if (status == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, status);
    }
    // processor fills the status placeholder.
    _argIndex = 4;
    if (processor == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, processor);
    }
    // processorType is bound as the LIMIT. A value of 0 returns an empty list.
    _argIndex = 5;
    _statement.bindLong(_argIndex, processorType);
    // rowIndex is bound as the OFFSET, so it counts rows to skip, not a page number. For a page
    // size of 20, page 3 would need rowIndex 40.
    _argIndex = 6;
    _statement.bindLong(_argIndex, rowIndex);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AloneQuestionBean>>() {
      @Override
      public List<AloneQuestionBean> call() throws Exception {
        // The page is read outside a transaction. Two calls for consecutive pages can therefore
        // see different data if rows change between them.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDetId = CursorUtil.getColumnIndexOrThrow(_cursor, "det_id");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "showTime");
          final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addTime");
          final int _cursorIndexOfLastShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastShowTime");
          final int _cursorIndexOfProcessorId = CursorUtil.getColumnIndexOrThrow(_cursor, "processorId");
          final int _cursorIndexOfProcessorName = CursorUtil.getColumnIndexOrThrow(_cursor, "processorName");
          final int _cursorIndexOfProcessorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "processorCode");
          final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfRoomCode = CursorUtil.getColumnIndexOrThrow(_cursor, "roomCode");
          final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "batchId");
          final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
          final int _cursorIndexOfTicketImg = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketImg");
          final int _cursorIndexOfCheckItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkItemName");
          final int _cursorIndexOfRoomName = CursorUtil.getColumnIndexOrThrow(_cursor, "roomName");
          final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfWriteOffDays = CursorUtil.getColumnIndexOrThrow(_cursor, "writeOffDays");
          final int _cursorIndexOfRectifyDate = CursorUtil.getColumnIndexOrThrow(_cursor, "rectifyDate");
          final int _cursorIndexOfIfExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "ifExpire");
          final int _cursorIndexOfExpireDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expireDate");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfTicketLogs = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketLogs");
          final int _cursorIndexOfCheckDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "checkDetails");
          final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorId");
          final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "providerName");
          final int _cursorIndexOfProviderGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "providerGuid");
          final int _cursorIndexOfBanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "banCode");
          final int _cursorIndexOfDutyUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "dutyUserId");
          final int _cursorIndexOfDutyUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "dutyUserName");
          final int _cursorIndexOfBearingType = CursorUtil.getColumnIndexOrThrow(_cursor, "bearingType");
          final int _cursorIndexOfProjectSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectSiteId");
          final int _cursorIndexOfProjectSiteName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectSiteName");
          final int _cursorIndexOfImportance = CursorUtil.getColumnIndexOrThrow(_cursor, "importance");
          // Capacity is the cursor's count, which LIMIT caps at the page size.
          final List<AloneQuestionBean> _result = new ArrayList<AloneQuestionBean>(_cursor.getCount());
          // Rows arrive newest createTime first, within the requested window.
          while(_cursor.moveToNext()) {
            final AloneQuestionBean _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpStageCode;
            if (_cursor.isNull(_cursorIndexOfStageCode)) {
              _tmpStageCode = null;
            } else {
              _tmpStageCode = _cursor.getString(_cursorIndexOfStageCode);
            }
            final String _tmpRoomCode;
            if (_cursor.isNull(_cursorIndexOfRoomCode)) {
              _tmpRoomCode = null;
            } else {
              _tmpRoomCode = _cursor.getString(_cursorIndexOfRoomCode);
            }
            final String _tmpBatchId;
            if (_cursor.isNull(_cursorIndexOfBatchId)) {
              _tmpBatchId = null;
            } else {
              _tmpBatchId = _cursor.getString(_cursorIndexOfBatchId);
            }
            final long _tmpLastUpdateTime;
            _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
            final List<String> _tmpTicketImg;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfTicketImg)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTicketImg);
            }
            // The converter rebuilds ticketImg for each row on the page.
            _tmpTicketImg = __imagesConvert.stringToObject(_tmp);
            final String _tmpCheckItemName;
            if (_cursor.isNull(_cursorIndexOfCheckItemName)) {
              _tmpCheckItemName = null;
            } else {
              _tmpCheckItemName = _cursor.getString(_cursorIndexOfCheckItemName);
            }
            final String _tmpRoomName;
            if (_cursor.isNull(_cursorIndexOfRoomName)) {
              _tmpRoomName = null;
            } else {
              _tmpRoomName = _cursor.getString(_cursorIndexOfRoomName);
            }
            final String _tmpSn;
            if (_cursor.isNull(_cursorIndexOfSn)) {
              _tmpSn = null;
            } else {
              _tmpSn = _cursor.getString(_cursorIndexOfSn);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final int _tmpWriteOffDays;
            _tmpWriteOffDays = _cursor.getInt(_cursorIndexOfWriteOffDays);
            final Long _tmpRectifyDate;
            if (_cursor.isNull(_cursorIndexOfRectifyDate)) {
              _tmpRectifyDate = null;
            } else {
              _tmpRectifyDate = _cursor.getLong(_cursorIndexOfRectifyDate);
            }
            final boolean _tmpIfExpire;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIfExpire);
            // A non-zero stored flag becomes true.
            _tmpIfExpire = _tmp_1 != 0;
            final long _tmpExpireDate;
            _tmpExpireDate = _cursor.getLong(_cursorIndexOfExpireDate);
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final List<QuestionLog> _tmpTicketLogs;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfTicketLogs)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfTicketLogs);
            }
            _tmpTicketLogs = __questionLogConvert.stringToObject(_tmp_2);
            final AloneCheckDetail _tmpCheckDetails;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfCheckDetails)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfCheckDetails);
            }
            _tmpCheckDetails = __aloneCheckDetailConvert.stringToObject(_tmp_3);
            final String _tmpCreatorId;
            if (_cursor.isNull(_cursorIndexOfCreatorId)) {
              _tmpCreatorId = null;
            } else {
              _tmpCreatorId = _cursor.getString(_cursorIndexOfCreatorId);
            }
            final String _tmpCreator;
            if (_cursor.isNull(_cursorIndexOfCreator)) {
              _tmpCreator = null;
            } else {
              _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
            }
            final String _tmpNotes;
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            }
            final String _tmpProviderName;
            if (_cursor.isNull(_cursorIndexOfProviderName)) {
              _tmpProviderName = null;
            } else {
              _tmpProviderName = _cursor.getString(_cursorIndexOfProviderName);
            }
            final String _tmpProviderGuid;
            if (_cursor.isNull(_cursorIndexOfProviderGuid)) {
              _tmpProviderGuid = null;
            } else {
              _tmpProviderGuid = _cursor.getString(_cursorIndexOfProviderGuid);
            }
            final String _tmpBanCode;
            if (_cursor.isNull(_cursorIndexOfBanCode)) {
              _tmpBanCode = null;
            } else {
              _tmpBanCode = _cursor.getString(_cursorIndexOfBanCode);
            }
            final String _tmpDutyUserId;
            if (_cursor.isNull(_cursorIndexOfDutyUserId)) {
              _tmpDutyUserId = null;
            } else {
              _tmpDutyUserId = _cursor.getString(_cursorIndexOfDutyUserId);
            }
            final String _tmpDutyUserName;
            if (_cursor.isNull(_cursorIndexOfDutyUserName)) {
              _tmpDutyUserName = null;
            } else {
              _tmpDutyUserName = _cursor.getString(_cursorIndexOfDutyUserName);
            }
            final String _tmpBearingType;
            if (_cursor.isNull(_cursorIndexOfBearingType)) {
              _tmpBearingType = null;
            } else {
              _tmpBearingType = _cursor.getString(_cursorIndexOfBearingType);
            }
            final String _tmpProjectSiteId;
            if (_cursor.isNull(_cursorIndexOfProjectSiteId)) {
              _tmpProjectSiteId = null;
            } else {
              _tmpProjectSiteId = _cursor.getString(_cursorIndexOfProjectSiteId);
            }
            final String _tmpProjectSiteName;
            if (_cursor.isNull(_cursorIndexOfProjectSiteName)) {
              _tmpProjectSiteName = null;
            } else {
              _tmpProjectSiteName = _cursor.getString(_cursorIndexOfProjectSiteName);
            }
            final String _tmpImportance;
            if (_cursor.isNull(_cursorIndexOfImportance)) {
              _tmpImportance = null;
            } else {
              _tmpImportance = _cursor.getString(_cursorIndexOfImportance);
            }
            // Every row on the page goes through the same 30-argument constructor, followed by ten
            // setters.
            _item = new AloneQuestionBean(_tmpId,_tmpStageCode,_tmpRoomCode,_tmpBatchId,_tmpLastUpdateTime,_tmpTicketImg,_tmpCheckItemName,_tmpRoomName,_tmpSn,_tmpStatus,_tmpWriteOffDays,_tmpRectifyDate,_tmpIfExpire,_tmpExpireDate,_tmpUpdateTime,_tmpCreateTime,_tmpTicketLogs,_tmpCheckDetails,_tmpCreatorId,_tmpCreator,_tmpNotes,_tmpProviderName,_tmpProviderGuid,_tmpBanCode,_tmpDutyUserId,_tmpDutyUserName,_tmpBearingType,_tmpProjectSiteId,_tmpProjectSiteName,_tmpImportance);
            final long _tmpDet_id;
            _tmpDet_id = _cursor.getLong(_cursorIndexOfDetId);
            // The page's beans carry their det_id, so any of them can be passed to saveQuestion.
            _item.setDet_id(_tmpDet_id);
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            _item.setCategory(_tmpCategory);
            final String _tmpShowTime;
            if (_cursor.isNull(_cursorIndexOfShowTime)) {
              _tmpShowTime = null;
            } else {
              _tmpShowTime = _cursor.getString(_cursorIndexOfShowTime);
            }
            _item.setShowTime(_tmpShowTime);
            final long _tmpAddTime;
            _tmpAddTime = _cursor.getLong(_cursorIndexOfAddTime);
            _item.setAddTime(_tmpAddTime);
            final long _tmpLastShowTime;
            _tmpLastShowTime = _cursor.getLong(_cursorIndexOfLastShowTime);
            _item.setLastShowTime(_tmpLastShowTime);
            final String _tmpProcessorId;
            if (_cursor.isNull(_cursorIndexOfProcessorId)) {
              _tmpProcessorId = null;
            } else {
              _tmpProcessorId = _cursor.getString(_cursorIndexOfProcessorId);
            }
            _item.setProcessorId(_tmpProcessorId);
            final String _tmpProcessorName;
            if (_cursor.isNull(_cursorIndexOfProcessorName)) {
              _tmpProcessorName = null;
            } else {
              _tmpProcessorName = _cursor.getString(_cursorIndexOfProcessorName);
            }
            _item.setProcessorName(_tmpProcessorName);
            final String _tmpProcessorCode;
            if (_cursor.isNull(_cursorIndexOfProcessorCode)) {
              _tmpProcessorCode = null;
            } else {
              _tmpProcessorCode = _cursor.getString(_cursorIndexOfProcessorCode);
            }
            _item.setProcessorCode(_tmpProcessorCode);
            final Integer _tmpDataType;
            if (_cursor.isNull(_cursorIndexOfDataType)) {
              _tmpDataType = null;
            } else {
              _tmpDataType = _cursor.getInt(_cursorIndexOfDataType);
            }
            // dataType keeps NULL as null.
            _item.setDataType(_tmpDataType);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item.setType(_tmpType);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Both resources are freed in finally once the page has been built.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Returns a window of rows matching batchId, category and a roomCode supplied as status, newest
   * createTime first. For example, limit 10 and offset 20 give the 21st to 30th newest matches.
   */
  @Override
  public Object queryQuestionsByFilter(final String batchId, final String category,
      final String status, final int limit, final int offset,
      final Continuation<? super List<AloneQuestionBean>> $completion) {
    // Placeholders, in order: batchId, category, roomCode, LIMIT, OFFSET. The status column is not
    // filtered.
    final String _sql = "SELECT * FROM alone_question WHERE batchId=? AND category=? AND roomCode=? ORDER BY createTime DESC LIMIT (?) OFFSET (?)";
    // Five pooled slots. The last two are integers for limit and offset, and are always bound
    // because they are primitives.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (batchId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, batchId);
    }
    _argIndex = 2;
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    // status fills the roomCode placeholder.
    _argIndex = 3;
    if (status == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, status);
    }
    // limit caps the rows returned. 0 yields an empty list, and a negative value removes the cap
    // in SQLite.
    _argIndex = 4;
    _statement.bindLong(_argIndex, limit);
    // offset skips that many matching rows before the first returned one. An offset past the last
    // match gives an empty list.
    _argIndex = 5;
    _statement.bindLong(_argIndex, offset);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AloneQuestionBean>>() {
      @Override
      public List<AloneQuestionBean> call() throws Exception {
        // The query runs once per call, without a transaction.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDetId = CursorUtil.getColumnIndexOrThrow(_cursor, "det_id");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "showTime");
          final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addTime");
          final int _cursorIndexOfLastShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastShowTime");
          final int _cursorIndexOfProcessorId = CursorUtil.getColumnIndexOrThrow(_cursor, "processorId");
          final int _cursorIndexOfProcessorName = CursorUtil.getColumnIndexOrThrow(_cursor, "processorName");
          final int _cursorIndexOfProcessorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "processorCode");
          final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfRoomCode = CursorUtil.getColumnIndexOrThrow(_cursor, "roomCode");
          final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "batchId");
          final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
          final int _cursorIndexOfTicketImg = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketImg");
          final int _cursorIndexOfCheckItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkItemName");
          final int _cursorIndexOfRoomName = CursorUtil.getColumnIndexOrThrow(_cursor, "roomName");
          final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfWriteOffDays = CursorUtil.getColumnIndexOrThrow(_cursor, "writeOffDays");
          final int _cursorIndexOfRectifyDate = CursorUtil.getColumnIndexOrThrow(_cursor, "rectifyDate");
          final int _cursorIndexOfIfExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "ifExpire");
          final int _cursorIndexOfExpireDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expireDate");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfTicketLogs = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketLogs");
          final int _cursorIndexOfCheckDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "checkDetails");
          final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorId");
          final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "providerName");
          final int _cursorIndexOfProviderGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "providerGuid");
          final int _cursorIndexOfBanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "banCode");
          final int _cursorIndexOfDutyUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "dutyUserId");
          final int _cursorIndexOfDutyUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "dutyUserName");
          final int _cursorIndexOfBearingType = CursorUtil.getColumnIndexOrThrow(_cursor, "bearingType");
          final int _cursorIndexOfProjectSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectSiteId");
          final int _cursorIndexOfProjectSiteName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectSiteName");
          final int _cursorIndexOfImportance = CursorUtil.getColumnIndexOrThrow(_cursor, "importance");
          // The list is presized to the window's row count, which is at most limit when limit is
          // non-negative.
          final List<AloneQuestionBean> _result = new ArrayList<AloneQuestionBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AloneQuestionBean _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpStageCode;
            if (_cursor.isNull(_cursorIndexOfStageCode)) {
              _tmpStageCode = null;
            } else {
              _tmpStageCode = _cursor.getString(_cursorIndexOfStageCode);
            }
            final String _tmpRoomCode;
            if (_cursor.isNull(_cursorIndexOfRoomCode)) {
              _tmpRoomCode = null;
            } else {
              _tmpRoomCode = _cursor.getString(_cursorIndexOfRoomCode);
            }
            final String _tmpBatchId;
            if (_cursor.isNull(_cursorIndexOfBatchId)) {
              _tmpBatchId = null;
            } else {
              _tmpBatchId = _cursor.getString(_cursorIndexOfBatchId);
            }
            final long _tmpLastUpdateTime;
            _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
            final List<String> _tmpTicketImg;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfTicketImg)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTicketImg);
            }
            // Each returned row's ticketImg text is converted back through the shared converter.
            _tmpTicketImg = __imagesConvert.stringToObject(_tmp);
            final String _tmpCheckItemName;
            if (_cursor.isNull(_cursorIndexOfCheckItemName)) {
              _tmpCheckItemName = null;
            } else {
              _tmpCheckItemName = _cursor.getString(_cursorIndexOfCheckItemName);
            }
            final String _tmpRoomName;
            if (_cursor.isNull(_cursorIndexOfRoomName)) {
              _tmpRoomName = null;
            } else {
              _tmpRoomName = _cursor.getString(_cursorIndexOfRoomName);
            }
            final String _tmpSn;
            if (_cursor.isNull(_cursorIndexOfSn)) {
              _tmpSn = null;
            } else {
              _tmpSn = _cursor.getString(_cursorIndexOfSn);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final int _tmpWriteOffDays;
            _tmpWriteOffDays = _cursor.getInt(_cursorIndexOfWriteOffDays);
            final Long _tmpRectifyDate;
            if (_cursor.isNull(_cursorIndexOfRectifyDate)) {
              _tmpRectifyDate = null;
            } else {
              _tmpRectifyDate = _cursor.getLong(_cursorIndexOfRectifyDate);
            }
            final boolean _tmpIfExpire;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIfExpire);
            // Stored flags other than 0 read as true.
            _tmpIfExpire = _tmp_1 != 0;
            final long _tmpExpireDate;
            _tmpExpireDate = _cursor.getLong(_cursorIndexOfExpireDate);
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final List<QuestionLog> _tmpTicketLogs;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfTicketLogs)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfTicketLogs);
            }
            _tmpTicketLogs = __questionLogConvert.stringToObject(_tmp_2);
            final AloneCheckDetail _tmpCheckDetails;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfCheckDetails)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfCheckDetails);
            }
            _tmpCheckDetails = __aloneCheckDetailConvert.stringToObject(_tmp_3);
            final String _tmpCreatorId;
            if (_cursor.isNull(_cursorIndexOfCreatorId)) {
              _tmpCreatorId = null;
            } else {
              _tmpCreatorId = _cursor.getString(_cursorIndexOfCreatorId);
            }
            final String _tmpCreator;
            if (_cursor.isNull(_cursorIndexOfCreator)) {
              _tmpCreator = null;
            } else {
              _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
            }
            final String _tmpNotes;
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            }
            final String _tmpProviderName;
            if (_cursor.isNull(_cursorIndexOfProviderName)) {
              _tmpProviderName = null;
            } else {
              _tmpProviderName = _cursor.getString(_cursorIndexOfProviderName);
            }
            final String _tmpProviderGuid;
            if (_cursor.isNull(_cursorIndexOfProviderGuid)) {
              _tmpProviderGuid = null;
            } else {
              _tmpProviderGuid = _cursor.getString(_cursorIndexOfProviderGuid);
            }
            final String _tmpBanCode;
            if (_cursor.isNull(_cursorIndexOfBanCode)) {
              _tmpBanCode = null;
            } else {
              _tmpBanCode = _cursor.getString(_cursorIndexOfBanCode);
            }
            final String _tmpDutyUserId;
            if (_cursor.isNull(_cursorIndexOfDutyUserId)) {
              _tmpDutyUserId = null;
            } else {
              _tmpDutyUserId = _cursor.getString(_cursorIndexOfDutyUserId);
            }
            final String _tmpDutyUserName;
            if (_cursor.isNull(_cursorIndexOfDutyUserName)) {
              _tmpDutyUserName = null;
            } else {
              _tmpDutyUserName = _cursor.getString(_cursorIndexOfDutyUserName);
            }
            final String _tmpBearingType;
            if (_cursor.isNull(_cursorIndexOfBearingType)) {
              _tmpBearingType = null;
            } else {
              _tmpBearingType = _cursor.getString(_cursorIndexOfBearingType);
            }
            final String _tmpProjectSiteId;
            if (_cursor.isNull(_cursorIndexOfProjectSiteId)) {
              _tmpProjectSiteId = null;
            } else {
              _tmpProjectSiteId = _cursor.getString(_cursorIndexOfProjectSiteId);
            }
            final String _tmpProjectSiteName;
            if (_cursor.isNull(_cursorIndexOfProjectSiteName)) {
              _tmpProjectSiteName = null;
            } else {
              _tmpProjectSiteName = _cursor.getString(_cursorIndexOfProjectSiteName);
            }
            final String _tmpImportance;
            if (_cursor.isNull(_cursorIndexOfImportance)) {
              _tmpImportance = null;
            } else {
              _tmpImportance = _cursor.getString(_cursorIndexOfImportance);
            }
            // Built from 30 cursor values; the setters below complete the other ten columns.
            _item = new AloneQuestionBean(_tmpId,_tmpStageCode,_tmpRoomCode,_tmpBatchId,_tmpLastUpdateTime,_tmpTicketImg,_tmpCheckItemName,_tmpRoomName,_tmpSn,_tmpStatus,_tmpWriteOffDays,_tmpRectifyDate,_tmpIfExpire,_tmpExpireDate,_tmpUpdateTime,_tmpCreateTime,_tmpTicketLogs,_tmpCheckDetails,_tmpCreatorId,_tmpCreator,_tmpNotes,_tmpProviderName,_tmpProviderGuid,_tmpBanCode,_tmpDutyUserId,_tmpDutyUserName,_tmpBearingType,_tmpProjectSiteId,_tmpProjectSiteName,_tmpImportance);
            final long _tmpDet_id;
            _tmpDet_id = _cursor.getLong(_cursorIndexOfDetId);
            // The stored key is applied so the bean can later be updated by det_id.
            _item.setDet_id(_tmpDet_id);
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            _item.setCategory(_tmpCategory);
            final String _tmpShowTime;
            if (_cursor.isNull(_cursorIndexOfShowTime)) {
              _tmpShowTime = null;
            } else {
              _tmpShowTime = _cursor.getString(_cursorIndexOfShowTime);
            }
            _item.setShowTime(_tmpShowTime);
            final long _tmpAddTime;
            _tmpAddTime = _cursor.getLong(_cursorIndexOfAddTime);
            _item.setAddTime(_tmpAddTime);
            final long _tmpLastShowTime;
            _tmpLastShowTime = _cursor.getLong(_cursorIndexOfLastShowTime);
            _item.setLastShowTime(_tmpLastShowTime);
            final String _tmpProcessorId;
            if (_cursor.isNull(_cursorIndexOfProcessorId)) {
              _tmpProcessorId = null;
            } else {
              _tmpProcessorId = _cursor.getString(_cursorIndexOfProcessorId);
            }
            _item.setProcessorId(_tmpProcessorId);
            final String _tmpProcessorName;
            if (_cursor.isNull(_cursorIndexOfProcessorName)) {
              _tmpProcessorName = null;
            } else {
              _tmpProcessorName = _cursor.getString(_cursorIndexOfProcessorName);
            }
            _item.setProcessorName(_tmpProcessorName);
            final String _tmpProcessorCode;
            if (_cursor.isNull(_cursorIndexOfProcessorCode)) {
              _tmpProcessorCode = null;
            } else {
              _tmpProcessorCode = _cursor.getString(_cursorIndexOfProcessorCode);
            }
            _item.setProcessorCode(_tmpProcessorCode);
            final Integer _tmpDataType;
            if (_cursor.isNull(_cursorIndexOfDataType)) {
              _tmpDataType = null;
            } else {
              _tmpDataType = _cursor.getInt(_cursorIndexOfDataType);
            }
            // dataType stays null when its cell is NULL.
            _item.setDataType(_tmpDataType);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item.setType(_tmpType);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the query returned to the pool, regardless of outcome.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * A blocking counterpart of saveQuestions: it runs on the calling thread and inserts the list in
   * one transaction. A conflict on any bean rolls back the whole batch and throws to the caller.
   */
  @Override
  public void insertQuestions(final List<AloneQuestionBean> questions) {
    // This throws if a suspending Room transaction is active in the current context. Mixing a
    // blocking transaction into a coroutine transaction this way is not permitted.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Uses the same INSERT OR ABORT adapter as the suspending methods, so det_id 0 again becomes
      // NULL through nullif.
      __insertionAdapterOfAloneQuestionBean.insert(questions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes every row whose id appears in the list, in one transaction. The IN list is built for
   * the list's current size, so each call compiles its own statement instead of using a shared
   * one.
   */
  @Override
  public Object deleteQuestionsByIds(final List<String> ids,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The SQL is assembled inside the callable, so the list size is read when the work
        // actually runs on the executor.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM alone_question WHERE id IN (");
        final int _inputSize = ids.size();
        // appendPlaceholders writes one ? per id, separated by commas. For example, three ids
        // produce DELETE FROM alone_question WHERE id IN (?,?,?).
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The statement is compiled fresh from this call's SQL. The placeholder count changes with
        // the list size, so no cached statement fits every call.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // Ids are bound in list order, starting at index 1. A null entry binds NULL, which IN
        // never matches, while the other ids in the list still take effect.
        for (String _item : ids) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, _item);
          }
          _argIndex++;
        }
        // The transaction starts after binding, so a failure while building or binding never opens
        // one.
        __db.beginTransaction();
        try {
          // The number of rows removed is returned by executeUpdateDelete but discarded. Duplicate
          // ids in the list simply match the same rows again.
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
   * A blocking counterpart of deleteQuestionsByIds that runs on the calling thread. It builds the
   * same IN list, binds the same way and deletes inside one transaction.
   */
  @Override
  public void removeQuestionsByIds(final List<String> ids) {
    // Fails fast if a suspending Room transaction is open in the current context, before any SQL
    // is built.
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM alone_question WHERE id IN (");
    // The size is read once and sets the placeholder count. The loop below must bind exactly that
    // many values, one per list element.
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Each element takes the next index. For example, ids a, b and c bind to placeholders 1, 2 and
    // 3.
    for (String _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Deleting inside a transaction makes the multi-row removal all-or-nothing. If it throws,
    // endTransaction rolls it back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Reports no type converters for the database to supply. The three converters this class uses
   * are created directly as its own fields.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
