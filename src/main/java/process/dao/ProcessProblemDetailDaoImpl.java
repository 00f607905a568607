/*
 * Stores and reads ProcessProblemDetail rows in one SQLite table through Room, implementing
 * ProcessProblemDao. The constructor builds an insert adapter, a keyID-matched update adapter and
 * five reusable write statements, all bound to the RoomDatabase it receives. Each public method
 * binds its arguments, then either runs one write inside its own transaction or opens a cursor and
 * maps each row back into an entity, column by column. Methods that take a Continuation are
 * suspending and hand their work to CoroutinesRoom.execute. The others block the calling thread.
 * The shared ProcessProblemLogConvert turns the issueProgress list into a string on the way in and
 * back into a list on the way out.
 */
package process.dao;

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

import com.brireno.librarydb.bean.convert.ProcessProblemLogConvert;
import com.brireno.librarydb.bean.process.ProcessProblemDetail;
import com.brireno.librarydb.bean.process.ProcessProblemLog;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * All fields are final and set once in the constructor, and no method keeps per-call state in a
 * field. Every call therefore reuses the same database handle, adapters, shared statements and
 * converter, and concurrent callers share them through Room's own pooling.
 */
public final class ProcessProblemDetailDaoImpl
    implements ProcessProblemDao {
  /**
   * Every query, transaction and shared statement in this class runs against this database.
   * Blocking methods use it directly on the caller's thread, while suspending methods reach it
   * through CoroutinesRoom.execute.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the 47-column INSERT used by insertProblem and cacheProblem. Its bind method
   * must fill placeholders in exactly the order of the column list in its SQL, or values land in
   * the wrong columns without any error.
   */
  private final EntityInsertionAdapter<ProcessProblemDetail> __insertionAdapterOfProcessProblemDetail;

  /**
   * A single converter instance serves both adapters, which use it to turn issueProgress into a
   * string, and every row reader, which uses it to turn that string back into a list. Any change
   * to its string format has to stay readable for rows already stored.
   */
  private final ProcessProblemLogConvert converter = new ProcessProblemLogConvert();

  /**
   * Builds the keyID-matched UPDATE used by updateProblem and saveProblemDetail. It rewrites all
   * 47 columns from the entity, so a null field in the entity replaces the stored value with SQL
   * NULL rather than leaving it unchanged.
   */
  private final EntityDeletionOrUpdateAdapter<ProcessProblemDetail> __updateAdapterOfProcessProblemDetail;

  /**
   * Reusable UPDATE that changes dataType from 1 to 0 for one stageCode and dataOwner pair. Only
   * deleteProblemsOfCheck acquires it, so that method changes rows but does not remove them.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearDataType;

  /**
   * Reusable DELETE of every row whose dataType is 1, with no stage or owner filter. Only
   * clearProblems acquires it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteDataType;

  /**
   * Reusable DELETE limited to one stageCode and dataOwner pair. It spares rows whose status is
   * DB1 or DB0, and only deleteProblems acquires it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByStage;

  /**
   * Reusable DELETE matched on the integer keyID column. The blocking removeProblemById and the
   * suspending deleteProblemById share it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByKeyId;

  /**
   * Reusable DELETE matched on the string id column, not on keyID. The suspending
   * deleteProblemsByPile and the blocking removeProblemsByCode share it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Creates each adapter and shared statement as an object but compiles no SQL yet. A
   * SharedSQLiteStatement, and the insertion and update adapters built on the same base, compiles
   * its query from createQuery on first use and caches the result for later calls.
   */
  public ProcessProblemDetailDaoImpl(final RoomDatabase __db) {
    // The database is stored before the adapters are built because every anonymous adapter and
    // statement below is handed this same instance and runs against it.
    this.__db = __db;
    // INSERT OR ABORT makes a constraint clash, such as a duplicate unique value, abort this
    // statement with an exception. The surrounding transaction in insertProblem or cacheProblem
    // then rolls back, and the existing row is not replaced.
    this.__insertionAdapterOfProcessProblemDetail = new EntityInsertionAdapter<ProcessProblemDetail>(__db) {
      @Override
      public String createQuery() {
        // The last placeholder is wrapped in nullif(?, 0): a keyID of 0 is inserted as NULL, and
        // any other keyID is inserted unchanged. When keyID is the table's integer primary key, a
        // NULL there lets SQLite assign the next key itself.
        return "INSERT OR ABORT INTO `ProcessProblemDetail` (`dataType`,`id`,`detailId`,`flowId`,`sectionId`,`checkId`,`checkName`,`checkPathName`,`partName`,`status`,`createUser`,`dataOwner`,`stageCode`,`expireTime`,`lastUpdateTime`,`updateDate`,`updateTime`,`ifExpire`,`ifReactivate`,`writeOffDays`,`severity`,`banCode`,`banName`,`unit`,`floor`,`checkImageUrl`,`pointX`,`pointY`,`roomCode`,`roomName`,`deadlineDay`,`deadline`,`rectifyUserId`,`rectifyRealName`,`toDoUserId`,`toDoRealName`,`rectifyCompanyName`,`rectifyCompanyGuid`,`reviewUserId`,`reviewRealName`,`problemDraft`,`draftJson`,`avatar`,`issueProgress`,`hasModifyData`,`delFlag`,`keyID`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      // Fills placeholders 1 to 47 in the column order of the SQL above. Each nullable field is
      // tested first and bound as SQL NULL when null, because bindString, bindLong and bindDouble
      // take non-null values only.
      @Override
      public void bind(final SupportSQLiteStatement statement,
          final ProcessProblemDetail entity) {
        // dataType is an Integer bound as a long, so it is stored as an integer. It is the first
        // column here, but on the read side it is not a constructor argument and is set afterwards
        // with setDataType.
        if (entity.getDataType() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getDataType());
        }
        // id is a string column separate from keyID. findProblem, findProblemDetail,
        // deleteProblemsByPile and removeProblemsByCode match on it, and more than one row may
        // carry the same id.
        if (entity.getId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getId());
        }
        // detailId is the column that findProblemsOfPile, findProblemsByPile, countProblemsOfCheck
        // and findProblemsByFilter filter on. A row stored with a NULL detailId is matched by none
        // of them, because detailId = ? is never true for NULL.
        if (entity.getDetailId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDetailId());
        }
        // flowId, sectionId, checkId, checkName, checkPathName and partName are plain text
        // columns. No query in this class filters on them; they are only stored and read back.
        if (entity.getFlowId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getFlowId());
        }
        if (entity.getSectionId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSectionId());
        }
        if (entity.getCheckId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getCheckId());
        }
        if (entity.getCheckName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getCheckName());
        }
        if (entity.getCheckPathName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getCheckPathName());
        }
        if (entity.getPartName() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getPartName());
        }
        // status is compared with the literals DB0, DB1, GXYSP04 and GXYSP05 in the queries below.
        // A NULL status is neither equal nor unequal to a literal in SQL, so such a row passes
        // none of those status tests.
        if (entity.getStatus() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getStatus());
        }
        // createUser is stored as text and read back unchanged. No query here filters on it.
        if (entity.getCreateUser() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getCreateUser());
        }
        // dataOwner appears in nearly every WHERE clause as dataOwner = ?. A row stored with NULL
        // here is never matched by those filters, and binding a null argument matches nothing.
        if (entity.getDataOwner() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getDataOwner());
        }
        // stageCode scopes the stage queries as well as the clear and delete statements. As with
        // dataOwner, a NULL value keeps the row out of every stageCode = ? match.
        if (entity.getStageCode() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getStageCode());
        }
        // expireTime is held as a String and stored as text. No query here compares it.
        if (entity.getExpireTime() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getExpireTime());
        }
        // lastUpdateTime is a primitive long, so it has no null case and is bound directly. The
        // readers also read it back with getLong and no NULL test.
        statement.bindLong(15, entity.getLastUpdateTime());
        // updateDate is text. findProblemDetailByCode sorts on it as text, so the stored format
        // decides which row counts as the latest.
        if (entity.getUpdateDate() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getUpdateDate());
        }
        // updateTime is a primitive long bound directly. findProblemsByFilter orders by it in
        // descending order, so larger values come first in each page.
        statement.bindLong(17, entity.getUpdateTime());
        // A nullable Boolean is stored in three states: true binds 1, false binds 0 and null binds
        // SQL NULL. The readers rebuild the same three states from these values.
        final Integer _tmp;
        if (entity.getIfExpire() == null) {
          _tmp = null;
        } else {
          // A Boolean is unboxed here only after the null check above, so this conditional
          // expression cannot throw NullPointerException.
          _tmp = entity.getIfExpire() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, _tmp);
        }
        // ifReactivate uses the same three-state encoding as ifExpire: 1 for true, 0 for false,
        // NULL for null.
        final Integer _tmp_1;
        if (entity.getIfReactivate() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.getIfReactivate() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, _tmp_1);
        }
        // writeOffDays is held as a String and bound as text, so it is stored as written rather
        // than as a number.
        if (entity.getWriteOffDays() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getWriteOffDays());
        }
        // severity and the banCode, banName, unit and floor fields below are plain text columns.
        // None of the queries here filter on them.
        if (entity.getSeverity() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getSeverity());
        }
        if (entity.getBanCode() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getBanCode());
        }
        if (entity.getBanName() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getBanName());
        }
        if (entity.getUnit() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getUnit());
        }
        if (entity.getFloor() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getFloor());
        }
        // checkImageUrl is stored as text exactly as the entity holds it. No query in this class
        // reads it apart from the full-row mapping.
        if (entity.getCheckImageUrl() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getCheckImageUrl());
        }
        // pointX is bound with bindDouble, which widens the float to a double. The readers narrow
        // it back with getFloat, so a value such as 1.5 comes back unchanged.
        if (entity.getPointX() == null) {
          statement.bindNull(27);
        } else {
          statement.bindDouble(27, entity.getPointX());
        }
        // pointY follows the same float-to-double storage as pointX, with NULL when the field is
        // null.
        if (entity.getPointY() == null) {
          statement.bindNull(28);
        } else {
          statement.bindDouble(28, entity.getPointY());
        }
        // roomCode, roomName, deadlineDay and deadline are all stored as text, including the two
        // deadline fields.
        if (entity.getRoomCode() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.getRoomCode());
        }
        if (entity.getRoomName() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, entity.getRoomName());
        }
        if (entity.getDeadlineDay() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, entity.getDeadlineDay());
        }
        if (entity.getDeadline() == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, entity.getDeadline());
        }
        // The rectify, to-do and review user and company fields from here to placeholder 40 are
        // text columns that are stored and read back with no filtering here.
        if (entity.getRectifyUserId() == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, entity.getRectifyUserId());
        }
        if (entity.getRectifyRealName() == null) {
          statement.bindNull(34);
        } else {
          statement.bindString(34, entity.getRectifyRealName());
        }
        if (entity.getToDoUserId() == null) {
          statement.bindNull(35);
        } else {
          statement.bindString(35, entity.getToDoUserId());
        }
        if (entity.getToDoRealName() == null) {
          statement.bindNull(36);
        } else {
          statement.bindString(36, entity.getToDoRealName());
        }
        if (entity.getRectifyCompanyName() == null) {
          statement.bindNull(37);
        } else {
          statement.bindString(37, entity.getRectifyCompanyName());
        }
        if (entity.getRectifyCompanyGuid() == null) {
          statement.bindNull(38);
        } else {
          statement.bindString(38, entity.getRectifyCompanyGuid());
        }
        if (entity.getReviewUserId() == null) {
          statement.bindNull(39);
        } else {
          statement.bindString(39, entity.getReviewUserId());
        }
        if (entity.getReviewRealName() == null) {
          statement.bindNull(40);
        } else {
          statement.bindString(40, entity.getReviewRealName());
        }
        // problemDraft and draftJson are separate text columns and are stored as the entity holds
        // them, with no parsing in this class.
        if (entity.getProblemDraft() == null) {
          statement.bindNull(41);
        } else {
          statement.bindString(41, entity.getProblemDraft());
        }
        if (entity.getDraftJson() == null) {
          statement.bindNull(42);
        } else {
          statement.bindString(42, entity.getDraftJson());
        }
        // avatar is the last plain text column before the converted list.
        if (entity.getAvatar() == null) {
          statement.bindNull(43);
        } else {
          statement.bindString(43, entity.getAvatar());
        }
        // issueProgress is a list, so the converter first turns it into one string. Whatever
        // objectToString returns is stored, and a null return is stored as SQL NULL.
        final String _tmp_2 = converter.objectToString(entity.getIssueProgress());
        if (_tmp_2 == null) {
          statement.bindNull(44);
        } else {
          statement.bindString(44, _tmp_2);
        }
        // hasModifyData is a primitive boolean with no null case: true binds 1 and false binds 0.
        final int _tmp_3 = entity.getHasModifyData() ? 1 : 0;
        statement.bindLong(45, _tmp_3);
        // delFlag uses the nullable three-state encoding. None of the queries in this class filter
        // on it.
        final Integer _tmp_4;
        if (entity.getDelFlag() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = entity.getDelFlag() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          statement.bindNull(46);
        } else {
          statement.bindLong(46, _tmp_4);
        }
        // keyID goes into placeholder 47, the nullif slot of the SQL. A 0 is inserted as NULL and
        // any other value is inserted unchanged.
        statement.bindLong(47, entity.getKeyID());
      }
    };
    // UPDATE OR ABORT matched on keyID. Placeholders 1 to 47 take the new values, and placeholder
    // 48 takes the key that selects the row. A constraint clash aborts the statement and throws.
    this.__updateAdapterOfProcessProblemDetail = new EntityDeletionOrUpdateAdapter<ProcessProblemDetail>(__db) {
      @Override
      public String createQuery() {
        // Every column is rewritten, including keyID itself. Because the same keyID is bound for
        // both SET and WHERE, the key stays the same. A keyID that matches no row updates nothing
        // and raises no error.
        return "UPDATE OR ABORT `ProcessProblemDetail` SET `dataType` = ?,`id` = ?,`detailId` = ?,`flowId` = ?,`sectionId` = ?,`checkId` = ?,`checkName` = ?,`checkPathName` = ?,`partName` = ?,`status` = ?,`createUser` = ?,`dataOwner` = ?,`stageCode` = ?,`expireTime` = ?,`lastUpdateTime` = ?,`updateDate` = ?,`updateTime` = ?,`ifExpire` = ?,`ifReactivate` = ?,`writeOffDays` = ?,`severity` = ?,`banCode` = ?,`banName` = ?,`unit` = ?,`floor` = ?,`checkImageUrl` = ?,`pointX` = ?,`pointY` = ?,`roomCode` = ?,`roomName` = ?,`deadlineDay` = ?,`deadline` = ?,`rectifyUserId` = ?,`rectifyRealName` = ?,`toDoUserId` = ?,`toDoRealName` = ?,`rectifyCompanyName` = ?,`rectifyCompanyGuid` = ?,`reviewUserId` = ?,`reviewRealName` = ?,`problemDraft` = ?,`draftJson` = ?,`avatar` = ?,`issueProgress` = ?,`hasModifyData` = ?,`delFlag` = ?,`keyID` = ? WHERE `keyID` = ?";
      }

      // Binds the same 47 values in the same order as the insert adapter, then the key for the
      // WHERE clause. If a column is added, both bind methods and both SQL strings must change
      // together.
      @Override
      public void bind(final SupportSQLiteStatement statement,
          final ProcessProblemDetail entity) {
        // The null handling from here through placeholder 46 mirrors the insert adapter line for
        // line, so the two stay interchangeable for the same entity.
        if (entity.getDataType() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getDataType());
        }
        if (entity.getId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getId());
        }
        if (entity.getDetailId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDetailId());
        }
        if (entity.getFlowId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getFlowId());
        }
        if (entity.getSectionId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSectionId());
        }
        if (entity.getCheckId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getCheckId());
        }
        if (entity.getCheckName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getCheckName());
        }
        if (entity.getCheckPathName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getCheckPathName());
        }
        if (entity.getPartName() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getPartName());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getStatus());
        }
        if (entity.getCreateUser() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getCreateUser());
        }
        if (entity.getDataOwner() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getDataOwner());
        }
        if (entity.getStageCode() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getStageCode());
        }
        if (entity.getExpireTime() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getExpireTime());
        }
        // lastUpdateTime is bound without a null check, as in the insert, so every update writes a
        // concrete number into this column.
        statement.bindLong(15, entity.getLastUpdateTime());
        if (entity.getUpdateDate() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getUpdateDate());
        }
        statement.bindLong(17, entity.getUpdateTime());
        // ifExpire keeps its three-state encoding on update, so a null flag in the entity replaces
        // a stored 1 or 0 with NULL.
        final Integer _tmp;
        if (entity.getIfExpire() == null) {
          _tmp = null;
        } else {
          _tmp = entity.getIfExpire() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, _tmp);
        }
        final Integer _tmp_1;
        if (entity.getIfReactivate() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.getIfReactivate() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, _tmp_1);
        }
        if (entity.getWriteOffDays() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getWriteOffDays());
        }
        if (entity.getSeverity() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getSeverity());
        }
        if (entity.getBanCode() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getBanCode());
        }
        if (entity.getBanName() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getBanName());
        }
        if (entity.getUnit() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getUnit());
        }
        if (entity.getFloor() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getFloor());
        }
        if (entity.getCheckImageUrl() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getCheckImageUrl());
        }
        // pointX is widened to a double here as well, so an update stores the same value an insert
        // would.
        if (entity.getPointX() == null) {
          statement.bindNull(27);
        } else {
          statement.bindDouble(27, entity.getPointX());
        }
        if (entity.getPointY() == null) {
          statement.bindNull(28);
        } else {
          statement.bindDouble(28, entity.getPointY());
        }
        if (entity.getRoomCode() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.getRoomCode());
        }
        if (entity.getRoomName() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, entity.getRoomName());
        }
        if (entity.getDeadlineDay() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, entity.getDeadlineDay());
        }
        if (entity.getDeadline() == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, entity.getDeadline());
        }
        if (entity.getRectifyUserId() == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, entity.getRectifyUserId());
        }
        if (entity.getRectifyRealName() == null) {
          statement.bindNull(34);
        } else {
          statement.bindString(34, entity.getRectifyRealName());
        }
        if (entity.getToDoUserId() == null) {
          statement.bindNull(35);
        } else {
          statement.bindString(35, entity.getToDoUserId());
        }
        if (entity.getToDoRealName() == null) {
          statement.bindNull(36);
        } else {
          statement.bindString(36, entity.getToDoRealName());
        }
        if (entity.getRectifyCompanyName() == null) {
          statement.bindNull(37);
        } else {
          statement.bindString(37, entity.getRectifyCompanyName());
        }
        if (entity.getRectifyCompanyGuid() == null) {
          statement.bindNull(38);
        } else {
          statement.bindString(38, entity.getRectifyCompanyGuid());
        }
        if (entity.getReviewUserId() == null) {
          statement.bindNull(39);
        } else {
          statement.bindString(39, entity.getReviewUserId());
        }
        if (entity.getReviewRealName() == null) {
          statement.bindNull(40);
        } else {
          statement.bindString(40, entity.getReviewRealName());
        }
        if (entity.getProblemDraft() == null) {
          statement.bindNull(41);
        } else {
          statement.bindString(41, entity.getProblemDraft());
        }
        if (entity.getDraftJson() == null) {
          statement.bindNull(42);
        } else {
          statement.bindString(42, entity.getDraftJson());
        }
        if (entity.getAvatar() == null) {
          statement.bindNull(43);
        } else {
          statement.bindString(43, entity.getAvatar());
        }
        // issueProgress is converted again on every update. The stored string is replaced by the
        // converter's output for the entity's current list.
        final String _tmp_2 = converter.objectToString(entity.getIssueProgress());
        if (_tmp_2 == null) {
          statement.bindNull(44);
        } else {
          statement.bindString(44, _tmp_2);
        }
        // hasModifyData is always written as 1 or 0 on update, because the entity holds it as a
        // primitive.
        final int _tmp_3 = entity.getHasModifyData() ? 1 : 0;
        statement.bindLong(45, _tmp_3);
        // delFlag keeps its three-state encoding on update, so a null flag overwrites a stored 1
        // or 0 with NULL.
        final Integer _tmp_4;
        if (entity.getDelFlag() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = entity.getDelFlag() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          statement.bindNull(46);
        } else {
          statement.bindLong(46, _tmp_4);
        }
        // Unlike the insert, keyID is bound here without nullif. An entity with keyID 0 sets keyID
        // to 0 and targets only a row whose key is 0.
        statement.bindLong(47, entity.getKeyID());
        // Placeholder 48 feeds WHERE keyID = ?. With keyID 12, placeholders 47 and 48 both receive
        // 12, so row 12 is overwritten in place.
        statement.bindLong(48, entity.getKeyID());
      }
    };
    // Only rows whose dataType is exactly 1 change. Rows with dataType 0, any other number or NULL
    // are left as they are.
    this.__preparedStmtOfClearDataType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is stageCode and placeholder 2 is dataOwner. If either is bound as NULL,
        // the equality fails for every row and nothing is updated.
        final String _query = "UPDATE ProcessProblemDetail SET dataType= 0 where dataType = 1 and stageCode = ? and dataOwner =?";
        return _query;
      }
    };
    // This statement has no placeholders, so each run removes every dataType 1 row whatever its
    // stage or owner.
    this.__preparedStmtOfDeleteDataType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from  ProcessProblemDetail where dataType =1";
        return _query;
      }
    };
    // This statement has two placeholders, stageCode then dataOwner, bound by deleteProblems
    // before execution.
    this.__preparedStmtOfDeleteByStage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A row survives if its status is DB1 or DB0, and also if its status is NULL, since NULL
        // != 'DB1' is not true. For example, statuses DB1, X and NULL for the same stage and owner
        // lose only the X row.
        final String _query = "Delete from  ProcessProblemDetail where stageCode = ? and dataOwner =? and  status != 'DB1' and status != 'DB0' ";
        return _query;
      }
    };
    // Matched on keyID, an integer column, so callers bind it with bindLong.
    this.__preparedStmtOfDeleteByKeyId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only rows whose keyID equals the bound value are deleted. If no row has that keyID,
        // nothing happens and no error is raised.
        final String _query = "Delete from ProcessProblemDetail where keyID=? ";
        return _query;
      }
    };
    // Matched on the string id column rather than keyID, so callers bind it with bindString.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Every row sharing the given id is removed in one run, not just one row.
        final String _query = "Delete from ProcessProblemDetail where id=? ";
        return _query;
      }
    };
  }

  /**
   * Always returns the shared empty list from Collections, which throws if anything tries to add
   * to it.
   */
  public static List<Class<?>> requiredTables() {
    return Collections.emptyList();
  }

  /**
   * Suspending delete of one stage and owner's rows that keeps those with status DB1, DB0 or NULL.
   * It completes with Unit once the transaction commits.
   */
  @Override
  public Object deleteProblems(final String stageCode, final String dataOwner,
      final Continuation<? super Unit> continuation) {
    // With true, CoroutinesRoom.execute calls the block directly if the database is already in a
    // transaction, and otherwise switches to Room's transaction dispatcher. The Object return is
    // the Kotlin suspend result or the suspension marker.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // acquire returns the cached compiled statement, or a fresh one while another caller holds
        // the cached one. It must be released in the finally block below either way.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByStage.acquire();
        // A null stageCode binds NULL, which makes stageCode = ? false for every row, so the call
        // then deletes nothing.
        if (stageCode == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, stageCode);
        }
        // A null dataOwner has the same effect: nothing is deleted.
        if (dataOwner == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindString(2, dataOwner);
        }
        // The delete runs in its own transaction. If executeUpdateDelete throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the change back.
        __db.beginTransaction();
        try {
          // The count of deleted rows that executeUpdateDelete returns is discarded, so callers
          // learn only whether the call succeeded or threw.
          _stmt.executeUpdateDelete();
          // Marking the transaction successful before returning is what lets endTransaction in the
          // finally block commit rather than roll back.
          __db.setTransactionSuccessful();
          // Unit.INSTANCE is the value the suspending caller receives on success.
          return Unit.INSTANCE;
        } finally {
          // The transaction is ended first and the statement released second. Both run on success
          // and on failure, so the shared statement goes back to the pool either way.
          __db.endTransaction();
          __preparedStmtOfDeleteByStage.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Suspending lookup of the row matching both dataOwner and id. It yields the first matching row,
   * or null when no row matches.
   */
  @Override
  public Object findProblem(final String dataOwner, final String id,
      final Continuation<? super ProcessProblemDetail> continuation) {
    // There is no ORDER BY, so if several rows share the same owner and id, SQLite decides which
    // one is first.
    final String _sql = "SELECT * from ProcessProblemDetail where dataOwner=? and  id=?";
    // RoomSQLiteQuery.acquire takes a pooled query object with room for two arguments. It is
    // released in the finally block after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // A null dataOwner binds NULL, which matches no row, so the lookup then returns null.
    if (dataOwner == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, dataOwner);
    }
    // A null id has the same effect and produces a null result.
    if (id == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, id);
    }
    // CoroutinesRoom.execute is given this signal and cancels it if the calling coroutine is
    // cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // With false, no transaction is opened and the read is dispatched to Room's query executor
    // unless the caller is already in a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ProcessProblemDetail>() {
      @Override
      public ProcessProblemDetail call() throws Exception {
        // The false flag tells DBUtil.query not to copy the cursor into memory first. The null
        // argument is the per-query cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each column's position is looked up by name once, before any row is read.
          // getColumnIndexOrThrow throws IllegalArgumentException if SELECT * does not return a
          // column with that name.
          final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDetailId = CursorUtil.getColumnIndexOrThrow(_cursor, "detailId");
          final int _cursorIndexOfFlowId = CursorUtil.getColumnIndexOrThrow(_cursor, "flowId");
          final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
          final int _cursorIndexOfCheckId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkId");
          final int _cursorIndexOfCheckName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkName");
          final int _cursorIndexOfCheckPathName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkPathName");
          final int _cursorIndexOfPartName = CursorUtil.getColumnIndexOrThrow(_cursor, "partName");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCreateUser = CursorUtil.getColumnIndexOrThrow(_cursor, "createUser");
          // dataOwner and stageCode are looked up like any other column, even though the WHERE
          // clause already fixes dataOwner.
          final int _cursorIndexOfDataOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "dataOwner");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
          // The two time columns are resolved here and later read as primitive longs.
          final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
          final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          // The three nullable flags ifExpire, ifReactivate and delFlag are resolved by name and
          // decoded from integers further down.
          final int _cursorIndexOfIfExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "ifExpire");
          final int _cursorIndexOfIfReactivate = CursorUtil.getColumnIndexOrThrow(_cursor, "ifReactivate");
          final int _cursorIndexOfWriteOffDays = CursorUtil.getColumnIndexOrThrow(_cursor, "writeOffDays");
          final int _cursorIndexOfSeverity = CursorUtil.getColumnIndexOrThrow(_cursor, "severity");
          final int _cursorIndexOfBanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "banCode");
          final int _cursorIndexOfBanName = CursorUtil.getColumnIndexOrThrow(_cursor, "banName");
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          final int _cursorIndexOfFloor = CursorUtil.getColumnIndexOrThrow(_cursor, "floor");
          final int _cursorIndexOfCheckImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "checkImageUrl");
          final int _cursorIndexOfPointX = CursorUtil.getColumnIndexOrThrow(_cursor, "pointX");
          final int _cursorIndexOfPointY = CursorUtil.getColumnIndexOrThrow(_cursor, "pointY");
          final int _cursorIndexOfRoomCode = CursorUtil.getColumnIndexOrThrow(_cursor, "roomCode");
          final int _cursorIndexOfRoomName = CursorUtil.getColumnIndexOrThrow(_cursor, "roomName");
          final int _cursorIndexOfDeadlineDay = CursorUtil.getColumnIndexOrThrow(_cursor, "deadlineDay");
          final int _cursorIndexOfDeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "deadline");
          final int _cursorIndexOfRectifyUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "rectifyUserId");
          final int _cursorIndexOfRectifyRealName = CursorUtil.getColumnIndexOrThrow(_cursor, "rectifyRealName");
          final int _cursorIndexOfToDoUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "toDoUserId");
          final int _cursorIndexOfToDoRealName = CursorUtil.getColumnIndexOrThrow(_cursor, "toDoRealName");
          final int _cursorIndexOfRectifyCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "rectifyCompanyName");
          final int _cursorIndexOfRectifyCompanyGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "rectifyCompanyGuid");
          final int _cursorIndexOfReviewUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewUserId");
          final int _cursorIndexOfReviewRealName = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewRealName");
          final int _cursorIndexOfProblemDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "problemDraft");
          final int _cursorIndexOfDraftJson = CursorUtil.getColumnIndexOrThrow(_cursor, "draftJson");
          final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
          // issueProgress is resolved as a plain text column. Turning it into a list happens after
          // it is read.
          final int _cursorIndexOfIssueProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "issueProgress");
          final int _cursorIndexOfHasModifyData = CursorUtil.getColumnIndexOrThrow(_cursor, "hasModifyData");
          final int _cursorIndexOfDelFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "delFlag");
          // keyID is resolved last, matching its last position in the constructor call below.
          final int _cursorIndexOfKeyID = CursorUtil.getColumnIndexOrThrow(_cursor, "keyID");
          // The result stays null unless a row is found.
          final ProcessProblemDetail _result;
          // moveToFirst returns false for an empty result, which leads to the null return. When
          // rows exist, only the first one is mapped.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            // Each text column is checked with isNull before getString, so a stored NULL reaches
            // the entity as null rather than as some placeholder value.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpDetailId;
            if (_cursor.isNull(_cursorIndexOfDetailId)) {
              _tmpDetailId = null;
            } else {
              _tmpDetailId = _cursor.getString(_cursorIndexOfDetailId);
            }
            final String _tmpFlowId;
            if (_cursor.isNull(_cursorIndexOfFlowId)) {
              _tmpFlowId = null;
            } else {
              _tmpFlowId = _cursor.getString(_cursorIndexOfFlowId);
            }
            final String _tmpSectionId;
            if (_cursor.isNull(_cursorIndexOfSectionId)) {
              _tmpSectionId = null;
            } else {
              _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
            }
            final String _tmpCheckId;
            if (_cursor.isNull(_cursorIndexOfCheckId)) {
              _tmpCheckId = null;
            } else {
              _tmpCheckId = _cursor.getString(_cursorIndexOfCheckId);
            }
            final String _tmpCheckName;
            if (_cursor.isNull(_cursorIndexOfCheckName)) {
              _tmpCheckName = null;
            } else {
              _tmpCheckName = _cursor.getString(_cursorIndexOfCheckName);
            }
            final String _tmpCheckPathName;
            if (_cursor.isNull(_cursorIndexOfCheckPathName)) {
              _tmpCheckPathName = null;
            } else {
              _tmpCheckPathName = _cursor.getString(_cursorIndexOfCheckPathName);
            }
            final String _tmpPartName;
            if (_cursor.isNull(_cursorIndexOfPartName)) {
              _tmpPartName = null;
            } else {
              _tmpPartName = _cursor.getString(_cursorIndexOfPartName);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmpCreateUser;
            if (_cursor.isNull(_cursorIndexOfCreateUser)) {
              _tmpCreateUser = null;
            } else {
              _tmpCreateUser = _cursor.getString(_cursorIndexOfCreateUser);
            }
            final String _tmpDataOwner;
            if (_cursor.isNull(_cursorIndexOfDataOwner)) {
              _tmpDataOwner = null;
            } else {
              _tmpDataOwner = _cursor.getString(_cursorIndexOfDataOwner);
            }
            final String _tmpStageCode;
            if (_cursor.isNull(_cursorIndexOfStageCode)) {
              _tmpStageCode = null;
            } else {
              _tmpStageCode = _cursor.getString(_cursorIndexOfStageCode);
            }
            final String _tmpExpireTime;
            if (_cursor.isNull(_cursorIndexOfExpireTime)) {
              _tmpExpireTime = null;
            } else {
              _tmpExpireTime = _cursor.getString(_cursorIndexOfExpireTime);
            }
            // lastUpdateTime and updateTime are read with getLong and no NULL test because the
            // entity holds them as primitive longs.
            final long _tmpLastUpdateTime;
            _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
            final String _tmpUpdateDate;
            if (_cursor.isNull(_cursorIndexOfUpdateDate)) {
              _tmpUpdateDate = null;
            } else {
              _tmpUpdateDate = _cursor.getString(_cursorIndexOfUpdateDate);
            }
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            // Nullable flags are rebuilt in two steps: NULL stays null, and otherwise any non-zero
            // integer means true. A stored 2 would read as true and 0 as false.
            final Boolean _tmpIfExpire;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIfExpire)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIfExpire);
            }
            if (_tmp == null) {
              _tmpIfExpire = null;
            } else {
              // Comparing the unboxed integer with zero is the whole decoding rule: 1 gives true
              // and 0 gives false.
              _tmpIfExpire = _tmp != 0;
            }
            final Boolean _tmpIfReactivate;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIfReactivate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIfReactivate);
            }
            if (_tmp_1 == null) {
              _tmpIfReactivate = null;
            } else {
              _tmpIfReactivate = _tmp_1 != 0;
            }
            final String _tmpWriteOffDays;
            if (_cursor.isNull(_cursorIndexOfWriteOffDays)) {
              _tmpWriteOffDays = null;
            } else {
              _tmpWriteOffDays = _cursor.getString(_cursorIndexOfWriteOffDays);
            }
            final String _tmpSeverity;
            if (_cursor.isNull(_cursorIndexOfSeverity)) {
              _tmpSeverity = null;
            } else {
              _tmpSeverity = _cursor.getString(_cursorIndexOfSeverity);
            }
            final String _tmpBanCode;
            if (_cursor.isNull(_cursorIndexOfBanCode)) {
              _tmpBanCode = null;
            } else {
              _tmpBanCode = _cursor.getString(_cursorIndexOfBanCode);
            }
            final String _tmpBanName;
            if (_cursor.isNull(_cursorIndexOfBanName)) {
              _tmpBanName = null;
            } else {
              _tmpBanName = _cursor.getString(_cursorIndexOfBanName);
            }
            final String _tmpUnit;
            if (_cursor.isNull(_cursorIndexOfUnit)) {
              _tmpUnit = null;
            } else {
              _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            }
            final String _tmpFloor;
            if (_cursor.isNull(_cursorIndexOfFloor)) {
              _tmpFloor = null;
            } else {
              _tmpFloor = _cursor.getString(_cursorIndexOfFloor);
            }
            final String _tmpCheckImageUrl;
            if (_cursor.isNull(_cursorIndexOfCheckImageUrl)) {
              _tmpCheckImageUrl = null;
            } else {
              _tmpCheckImageUrl = _cursor.getString(_cursorIndexOfCheckImageUrl);
            }
            // getFloat narrows the double written by bindDouble back to a Float, and a NULL column
            // gives a null Float.
            final Float _tmpPointX;
            if (_cursor.isNull(_cursorIndexOfPointX)) {
              _tmpPointX = null;
            } else {
              _tmpPointX = _cursor.getFloat(_cursorIndexOfPointX);
            }
            final Float _tmpPointY;
            if (_cursor.isNull(_cursorIndexOfPointY)) {
              _tmpPointY = null;
            } else {
              _tmpPointY = _cursor.getFloat(_cursorIndexOfPointY);
            }
            final String _tmpRoomCode;
            if (_cursor.isNull(_cursorIndexOfRoomCode)) {
              _tmpRoomCode = null;
            } else {
              _tmpRoomCode = _cursor.getString(_cursorIndexOfRoomCode);
            }
            final String _tmpRoomName;
            if (_cursor.isNull(_cursorIndexOfRoomName)) {
              _tmpRoomName = null;
            } else {
              _tmpRoomName = _cursor.getString(_cursorIndexOfRoomName);
            }
            final String _tmpDeadlineDay;
            if (_cursor.isNull(_cursorIndexOfDeadlineDay)) {
              _tmpDeadlineDay = null;
            } else {
              _tmpDeadlineDay = _cursor.getString(_cursorIndexOfDeadlineDay);
            }
            final String _tmpDeadline;
            if (_cursor.isNull(_cursorIndexOfDeadline)) {
              _tmpDeadline = null;
            } else {
              _tmpDeadline = _cursor.getString(_cursorIndexOfDeadline);
            }
            final String _tmpRectifyUserId;
            if (_cursor.isNull(_cursorIndexOfRectifyUserId)) {
              _tmpRectifyUserId = null;
            } else {
              _tmpRectifyUserId = _cursor.getString(_cursorIndexOfRectifyUserId);
            }
            final String _tmpRectifyRealName;
            if (_cursor.isNull(_cursorIndexOfRectifyRealName)) {
              _tmpRectifyRealName = null;
            } else {
              _tmpRectifyRealName = _cursor.getString(_cursorIndexOfRectifyRealName);
            }
            final String _tmpToDoUserId;
            if (_cursor.isNull(_cursorIndexOfToDoUserId)) {
              _tmpToDoUserId = null;
            } else {
              _tmpToDoUserId = _cursor.getString(_cursorIndexOfToDoUserId);
            }
            final String _tmpToDoRealName;
            if (_cursor.isNull(_cursorIndexOfToDoRealName)) {
              _tmpToDoRealName = null;
            } else {
              _tmpToDoRealName = _cursor.getString(_cursorIndexOfToDoRealName);
            }
            final String _tmpRectifyCompanyName;
            if (_cursor.isNull(_cursorIndexOfRectifyCompanyName)) {
              _tmpRectifyCompanyName = null;
            } else {
              _tmpRectifyCompanyName = _cursor.getString(_cursorIndexOfRectifyCompanyName);
            }
            final String _tmpRectifyCompanyGuid;
            if (_cursor.isNull(_cursorIndexOfRectifyCompanyGuid)) {
              _tmpRectifyCompanyGuid = null;
            } else {
              _tmpRectifyCompanyGuid = _cursor.getString(_cursorIndexOfRectifyCompanyGuid);
            }
            final String _tmpReviewUserId;
            if (_cursor.isNull(_cursorIndexOfReviewUserId)) {
              _tmpReviewUserId = null;
            } else {
              _tmpReviewUserId = _cursor.getString(_cursorIndexOfReviewUserId);
            }
            final String _tmpReviewRealName;
            if (_cursor.isNull(_cursorIndexOfReviewRealName)) {
              _tmpReviewRealName = null;
            } else {
              _tmpReviewRealName = _cursor.getString(_cursorIndexOfReviewRealName);
            }
            final String _tmpProblemDraft;
            if (_cursor.isNull(_cursorIndexOfProblemDraft)) {
              _tmpProblemDraft = null;
            } else {
              _tmpProblemDraft = _cursor.getString(_cursorIndexOfProblemDraft);
            }
            final String _tmpDraftJson;
            if (_cursor.isNull(_cursorIndexOfDraftJson)) {
              _tmpDraftJson = null;
            } else {
              _tmpDraftJson = _cursor.getString(_cursorIndexOfDraftJson);
            }
            final String _tmpAvatar;
            if (_cursor.isNull(_cursorIndexOfAvatar)) {
              _tmpAvatar = null;
            } else {
              _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
            }
            // The issueProgress text is read into a temporary first, with NULL kept as null,
            // because the converter needs the raw string.
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIssueProgress)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfIssueProgress);
            }
            // The stored string, or null, is passed to the converter to rebuild the list. What
            // comes back for null depends entirely on stringToObject.
            final List<ProcessProblemLog> _tmpIssueProgress = converter.stringToObject(_tmp_2);
            final boolean _tmpHasModifyData;
            final int _tmp_3;
            // hasModifyData is a primitive boolean, so it is read without a NULL test, and any
            // non-zero value becomes true.
            _tmp_3 = _cursor.getInt(_cursorIndexOfHasModifyData);
            _tmpHasModifyData = _tmp_3 != 0;
            // delFlag is rebuilt with the same three-state rule as ifExpire.
            final Boolean _tmpDelFlag;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDelFlag)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfDelFlag);
            }
            if (_tmp_4 == null) {
              _tmpDelFlag = null;
            } else {
              _tmpDelFlag = _tmp_4 != 0;
            }
            final int _tmpKeyID;
            // keyID is read as an int to fit the constructor's int parameter, although the
            // adapters bind it as a long.
            _tmpKeyID = _cursor.getInt(_cursorIndexOfKeyID);
            // The constructor takes 46 values, every column except dataType, in this exact order.
            // A new column must be placed here at its matching position or fields will be swapped.
            _result = new ProcessProblemDetail(_tmpId,_tmpDetailId,_tmpFlowId,_tmpSectionId,_tmpCheckId,_tmpCheckName,_tmpCheckPathName,_tmpPartName,_tmpStatus,_tmpCreateUser,_tmpDataOwner,_tmpStageCode,_tmpExpireTime,_tmpLastUpdateTime,_tmpUpdateDate,_tmpUpdateTime,_tmpIfExpire,_tmpIfReactivate,_tmpWriteOffDays,_tmpSeverity,_tmpBanCode,_tmpBanName,_tmpUnit,_tmpFloor,_tmpCheckImageUrl,_tmpPointX,_tmpPointY,_tmpRoomCode,_tmpRoomName,_tmpDeadlineDay,_tmpDeadline,_tmpRectifyUserId,_tmpRectifyRealName,_tmpToDoUserId,_tmpToDoRealName,_tmpRectifyCompanyName,_tmpRectifyCompanyGuid,_tmpReviewUserId,_tmpReviewRealName,_tmpProblemDraft,_tmpDraftJson,_tmpAvatar,_tmpIssueProgress,_tmpHasModifyData,_tmpDelFlag,_tmpKeyID);
            // dataType is not a constructor argument, so it is read after construction and set
            // with setDataType, keeping NULL as null.
            final Integer _tmpDataType;
            if (_cursor.isNull(_cursorIndexOfDataType)) {
              _tmpDataType = null;
            } else {
              _tmpDataType = _cursor.getInt(_cursorIndexOfDataType);
            }
            _result.setDataType(_tmpDataType);
          } else {
            // An empty cursor produces null, so callers must handle a missing row.
            _result = null;
          }
          // The mapped entity or null is returned through the suspending call.
          return _result;
        } finally {
          // The cursor is closed and the pooled query released even if mapping throws, so neither
          // leaks.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Suspending lookup by keyID. It returns the first row with that key, or null when no row has
   * it.
   */
  @Override
  public Object findProblemById(final int keyId,
      final Continuation<? super ProcessProblemDetail> continuation) {
    // keyID = ? compares integers, so the argument is bound as a number rather than as text.
    final String _sql = "SELECT * from ProcessProblemDetail where keyID=?";
    // The pooled query object is sized for one argument and released in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // keyId is a primitive int and can never be null, so it is widened to a long and bound
    // directly with no null branch.
    _statement.bindLong(1, keyId);
    // CoroutinesRoom.execute cancels this signal when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // This read runs outside a transaction and is dispatched to Room's query executor unless the
    // caller already holds one.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ProcessProblemDetail>() {
      @Override
      public ProcessProblemDetail call() throws Exception {
        // The cursor holds every column of the matching rows because the query selects all of
        // them.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The column lookup block is the same as in findProblem, so a schema change must be made
          // in every reader in this class.
          final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDetailId = CursorUtil.getColumnIndexOrThrow(_cursor, "detailId");
          final int _cursorIndexOfFlowId = CursorUtil.getColumnIndexOrThrow(_cursor, "flowId");
          final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
          final int _cursorIndexOfCheckId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkId");
          final int _cursorIndexOfCheckName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkName");
          final int _cursorIndexOfCheckPathName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkPathName");
          final int _cursorIndexOfPartName = CursorUtil.getColumnIndexOrThrow(_cursor, "partName");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCreateUser = CursorUtil.getColumnIndexOrThrow(_cursor, "createUser");
          final int _cursorIndexOfDataOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "dataOwner");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
          final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
          final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfIfExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "ifExpire");
          final int _cursorIndexOfIfReactivate = CursorUtil.getColumnIndexOrThrow(_cursor, "ifReactivate");
          final int _cursorIndexOfWriteOffDays = CursorUtil.getColumnIndexOrThrow(_cursor, "writeOffDays");
          final int _cursorIndexOfSeverity = CursorUtil.getColumnIndexOrThrow(_cursor, "severity");
          final int _cursorIndexOfBanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "banCode");
          final int _cursorIndexOfBanName = CursorUtil.getColumnIndexOrThrow(_cursor, "banName");
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          final int _cursorIndexOfFloor = CursorUtil.getColumnIndexOrThrow(_cursor, "floor");
          final int _cursorIndexOfCheckImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "checkImageUrl");
          final int _cursorIndexOfPointX = CursorUtil.getColumnIndexOrThrow(_cursor, "pointX");
          final int _cursorIndexOfPointY = CursorUtil.getColumnIndexOrThrow(_cursor, "pointY");
          final int _cursorIndexOfRoomCode = CursorUtil.getColumnIndexOrThrow(_cursor, "roomCode");
          final int _cursorIndexOfRoomName = CursorUtil.getColumnIndexOrThrow(_cursor, "roomName");
          final int _cursorIndexOfDeadlineDay = CursorUtil.getColumnIndexOrThrow(_cursor, "deadlineDay");
          final int _cursorIndexOfDeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "deadline");
          final int _cursorIndexOfRectifyUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "rectifyUserId");
          final int _cursorIndexOfRectifyRealName = CursorUtil.getColumnIndexOrThrow(_cursor, "rectifyRealName");
          final int _cursorIndexOfToDoUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "toDoUserId");
          final int _cursorIndexOfToDoRealName = CursorUtil.getColumnIndexOrThrow(_cursor, "toDoRealName");
          final int _cursorIndexOfRectifyCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "rectifyCompanyName");
          final int _cursorIndexOfRectifyCompanyGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "rectifyCompanyGuid");
          final int _cursorIndexOfReviewUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewUserId");
          final int _cursorIndexOfReviewRealName = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewRealName");
          final int _cursorIndexOfProblemDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "problemDraft");
          final int _cursorIndexOfDraftJson = CursorUtil.getColumnIndexOrThrow(_cursor, "draftJson");
          final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
          final int _cursorIndexOfIssueProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "issueProgress");
          final int _cursorIndexOfHasModifyData = CursorUtil.getColumnIndexOrThrow(_cursor, "hasModifyData");
          final int _cursorIndexOfDelFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "delFlag");
          // keyID is the column this query filters on, yet it is still read back from the row so
          // the entity carries it.
          final int _cursorIndexOfKeyID = CursorUtil.getColumnIndexOrThrow(_cursor, "keyID");
          // The result stays null unless a row with this keyID exists.
          final ProcessProblemDetail _result;
          // Only the first row is mapped. If no row carries the given keyID, the method returns
          // null.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpDetailId;
            if (_cursor.isNull(_cursorIndexOfDetailId)) {
              _tmpDetailId = null;
            } else {
              _tmpDetailId = _cursor.getString(_cursorIndexOfDetailId);
            }
            final String _tmpFlowId;
            if (_cursor.isNull(_cursorIndexOfFlowId)) {
              _tmpFlowId = null;
            } else {
              _tmpFlowId = _cursor.getString(_cursorIndexOfFlowId);
            }
            final String _tmpSectionId;
            if (_cursor.isNull(_cursorIndexOfSectionId)) {
              _tmpSectionId = null;
            } else {
              _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
            }
            final String _tmpCheckId;
            if (_cursor.isNull(_cursorIndexOfCheckId)) {
              _tmpCheckId = null;
            } else {
              _tmpCheckId = _cursor.getString(_cursorIndexOfCheckId);
            }
            final String _tmpCheckName;
            if (_cursor.isNull(_cursorIndexOfCheckName)) {
              _tmpCheckName = null;
            } else {
              _tmpCheckName = _cursor.getString(_cursorIndexOfCheckName);
            }
            final String _tmpCheckPathName;
            if (_cursor.isNull(_cursorIndexOfCheckPathName)) {
              _tmpCheckPathName = null;
            } else {
              _tmpCheckPathName = _cursor.getString(_cursorIndexOfCheckPathName);
            }
            final String _tmpPartName;
            if (_cursor.isNull(_cursorIndexOfPartName)) {
              _tmpPartName = null;
            } else {
              _tmpPartName = _cursor.getString(_cursorIndexOfPartName);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmpCreateUser;
            if (_cursor.isNull(_cursorIndexOfCreateUser)) {
              _tmpCreateUser = null;
            } else {
              _tmpCreateUser = _cursor.getString(_cursorIndexOfCreateUser);
            }
            final String _tmpDataOwner;
            if (_cursor.isNull(_cursorIndexOfDataOwner)) {
              _tmpDataOwner = null;
            } else {
              _tmpDataOwner = _cursor.getString(_cursorIndexOfDataOwner);
            }
            final String _tmpStageCode;
            if (_cursor.isNull(_cursorIndexOfStageCode)) {
              _tmpStageCode = null;
            } else {
              _tmpStageCode = _cursor.getString(_cursorIndexOfStageCode);
            }
            final String _tmpExpireTime;
            if (_cursor.isNull(_cursorIndexOfExpireTime)) {
              _tmpExpireTime = null;
            } else {
              _tmpExpireTime = _cursor.getString(_cursorIndexOfExpireTime);
            }
            final long _tmpLastUpdateTime;
            _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
            final String _tmpUpdateDate;
            if (_cursor.isNull(_cursorIndexOfUpdateDate)) {
              _tmpUpdateDate = null;
            } else {
              _tmpUpdateDate = _cursor.getString(_cursorIndexOfUpdateDate);
            }
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            final Boolean _tmpIfExpire;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIfExpire)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIfExpire);
            }
            if (_tmp == null) {
              _tmpIfExpire = null;
            } else {
              _tmpIfExpire = _tmp != 0;
            }
            final Boolean _tmpIfReactivate;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIfReactivate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIfReactivate);
            }
            if (_tmp_1 == null) {
              _tmpIfReactivate = null;
            } else {
              _tmpIfReactivate = _tmp_1 != 0;
            }
            final String _tmpWriteOffDays;
            if (_cursor.isNull(_cursorIndexOfWriteOffDays)) {
              _tmpWriteOffDays = null;
            } else {
              _tmpWriteOffDays = _cursor.getString(_cursorIndexOfWriteOffDays);
            }
            final String _tmpSeverity;
            if (_cursor.isNull(_cursorIndexOfSeverity)) {
              _tmpSeverity = null;
            } else {
              _tmpSeverity = _cursor.getString(_cursorIndexOfSeverity);
            }
            final String _tmpBanCode;
            if (_cursor.isNull(_cursorIndexOfBanCode)) {
              _tmpBanCode = null;
            } else {
              _tmpBanCode = _cursor.getString(_cursorIndexOfBanCode);
            }
            final String _tmpBanName;
            if (_cursor.isNull(_cursorIndexOfBanName)) {
              _tmpBanName = null;
            } else {
              _tmpBanName = _cursor.getString(_cursorIndexOfBanName);
            }
            final String _tmpUnit;
            if (_cursor.isNull(_cursorIndexOfUnit)) {
              _tmpUnit = null;
            } else {
              _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            }
            final String _tmpFloor;
            if (_cursor.isNull(_cursorIndexOfFloor)) {
              _tmpFloor = null;
            } else {
              _tmpFloor = _cursor.getString(_cursorIndexOfFloor);
            }
            final String _tmpCheckImageUrl;
            if (_cursor.isNull(_cursorIndexOfCheckImageUrl)) {
              _tmpCheckImageUrl = null;
            } else {
              _tmpCheckImageUrl = _cursor.getString(_cursorIndexOfCheckImageUrl);
            }
            final Float _tmpPointX;
            if (_cursor.isNull(_cursorIndexOfPointX)) {
              _tmpPointX = null;
            } else {
              _tmpPointX = _cursor.getFloat(_cursorIndexOfPointX);
            }
            final Float _tmpPointY;
            if (_cursor.isNull(_cursorIndexOfPointY)) {
              _tmpPointY = null;
            } else {
              _tmpPointY = _cursor.getFloat(_cursorIndexOfPointY);
            }
            final String _tmpRoomCode;
            if (_cursor.isNull(_cursorIndexOfRoomCode)) {
              _tmpRoomCode = null;
            } else {
              _tmpRoomCode = _cursor.getString(_cursorIndexOfRoomCode);
            }
            final String _tmpRoomName;
            if (_cursor.isNull(_cursorIndexOfRoomName)) {
              _tmpRoomName = null;
            } else {
              _tmpRoomName = _cursor.getString(_cursorIndexOfRoomName);
            }
            final String _tmpDeadlineDay;
            if (_cursor.isNull(_cursorIndexOfDeadlineDay)) {
              _tmpDeadlineDay = null;
            } else {
              _tmpDeadlineDay = _cursor.getString(_cursorIndexOfDeadlineDay);
            }
            final String _tmpDeadline;
            if (_cursor.isNull(_cursorIndexOfDeadline)) {
              _tmpDeadline = null;
            } else {
              _tmpDeadline = _cursor.getString(_cursorIndexOfDeadline);
            }
            final String _tmpRectifyUserId;
            if (_cursor.isNull(_cursorIndexOfRectifyUserId)) {
              _tmpRectifyUserId = null;
            } else {
              _tmpRectifyUserId = _cursor.getString(_cursorIndexOfRectifyUserId);
            }
            final String _tmpRectifyRealName;
            if (_cursor.isNull(_cursorIndexOfRectifyRealName)) {
              _tmpRectifyRealName = null;
            } else {
              _tmpRectifyRealName = _cursor.getString(_cursorIndexOfRectifyRealName);
            }
            final String _tmpToDoUserId;
            if (_cursor.isNull(_cursorIndexOfToDoUserId)) {
              _tmpToDoUserId = null;
            } else {
              _tmpToDoUserId = _cursor.getString(_cursorIndexOfToDoUserId);
            }
            final String _tmpToDoRealName;
            if (_cursor.isNull(_cursorIndexOfToDoRealName)) {
              _tmpToDoRealName = null;
            } else {
              _tmpToDoRealName = _cursor.getString(_cursorIndexOfToDoRealName);
            }
            final String _tmpRectifyCompanyName;
            if (_cursor.isNull(_cursorIndexOfRectifyCompanyName)) {
              _tmpRectifyCompanyName = null;
            } else {
              _tmpRectifyCompanyName = _cursor.getString(_cursorIndexOfRectifyCompanyName);
            }
            final String _tmpRectifyCompanyGuid;
            if (_cursor.isNull(_cursorIndexOfRectifyCompanyGuid)) {
              _tmpRectifyCompanyGuid = null;
            } else {
              _tmpRectifyCompanyGuid = _cursor.getString(_cursorIndexOfRectifyCompanyGuid);
            }
            final String _tmpReviewUserId;
            if (_cursor.isNull(_cursorIndexOfReviewUserId)) {
              _tmpReviewUserId = null;
            } else {
              _tmpReviewUserId = _cursor.getString(_cursorIndexOfReviewUserId);
            }
            final String _tmpReviewRealName;
            if (_cursor.isNull(_cursorIndexOfReviewRealName)) {
              _tmpReviewRealName = null;
            } else {
              _tmpReviewRealName = _cursor.getString(_cursorIndexOfReviewRealName);
            }
            final String _tmpProblemDraft;
            if (_cursor.isNull(_cursorIndexOfProblemDraft)) {
              _tmpProblemDraft = null;
            } else {
              _tmpProblemDraft = _cursor.getString(_cursorIndexOfProblemDraft);
            }
            final String _tmpDraftJson;
            if (_cursor.isNull(_cursorIndexOfDraftJson)) {
              _tmpDraftJson = null;
            } else {
              _tmpDraftJson = _cursor.getString(_cursorIndexOfDraftJson);
            }
            final String _tmpAvatar;
            if (_cursor.isNull(_cursorIndexOfAvatar)) {
              _tmpAvatar = null;
            } else {
              _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
            }
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIssueProgress)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfIssueProgress);
            }
            // The converter rebuilds the issueProgress list exactly as it does in findProblem, so
            // both lookups give equal entities for the same row.
            final List<ProcessProblemLog> _tmpIssueProgress = converter.stringToObject(_tmp_2);
            final boolean _tmpHasModifyData;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfHasModifyData);
            // A stored 0 gives false and anything else gives true, because the column is read as a
            // primitive.
            _tmpHasModifyData = _tmp_3 != 0;
            final Boolean _tmpDelFlag;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDelFlag)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfDelFlag);
            }
            if (_tmp_4 == null) {
              _tmpDelFlag = null;
            } else {
              _tmpDelFlag = _tmp_4 != 0;
            }
            final int _tmpKeyID;
            // keyID is read back as an int to match the constructor.
            _tmpKeyID = _cursor.getInt(_cursorIndexOfKeyID);
            // The argument order here must stay identical to the other readers, since all of them
            // call the same 46-argument constructor.
            _result = new ProcessProblemDetail(_tmpId,_tmpDetailId,_tmpFlowId,_tmpSectionId,_tmpCheckId,_tmpCheckName,_tmpCheckPathName,_tmpPartName,_tmpStatus,_tmpCreateUser,_tmpDataOwner,_tmpStageCode,_tmpExpireTime,_tmpLastUpdateTime,_tmpUpdateDate,_tmpUpdateTime,_tmpIfExpire,_tmpIfReactivate,_tmpWriteOffDays,_tmpSeverity,_tmpBanCode,_tmpBanName,_tmpUnit,_tmpFloor,_tmpCheckImageUrl,_tmpPointX,_tmpPointY,_tmpRoomCode,_tmpRoomName,_tmpDeadlineDay,_tmpDeadline,_tmpRectifyUserId,_tmpRectifyRealName,_tmpToDoUserId,_tmpToDoRealName,_tmpRectifyCompanyName,_tmpRectifyCompanyGuid,_tmpReviewUserId,_tmpReviewRealName,_tmpProblemDraft,_tmpDraftJson,_tmpAvatar,_tmpIssueProgress,_tmpHasModifyData,_tmpDelFlag,_tmpKeyID);
            final Integer _tmpDataType;
            if (_cursor.isNull(_cursorIndexOfDataType)) {
              _tmpDataType = null;
            } else {
              _tmpDataType = _cursor.getInt(_cursorIndexOfDataType);
            }
            // dataType is restored after construction, as in every reader in this class.
            _result.setDataType(_tmpDataType);
          } else {
            // No row with this keyID gives a null result rather than an exception.
            _result = null;
          }
          // The single entity or null is handed back to the suspending caller.
          return _result;
        } finally {
          // The cursor is closed and the pooled query is returned on every exit path, including a
          // failure while mapping.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Suspending read of every row with the given detailId, in the order SQLite returns them. It
   * returns an empty list, not null, when nothing matches.
   */
  @Override
  public Object findProblemsOfPile(final String detailId,
      final Continuation<? super List<ProcessProblemDetail>> continuation) {
    // There is no ORDER BY, so callers must not rely on the order of the returned rows.
    final String _sql = "SELECT * from ProcessProblemDetail where detailId = ?";
    // The pooled query is sized for the single detailId argument.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null detailId binds NULL, which matches no row, so the result is then an empty list.
    if (detailId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, detailId);
    }
    // CoroutinesRoom.execute cancels this signal when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The list is built on Room's query executor and returned through the suspending call.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ProcessProblemDetail>>() {
      @Override
      public List<ProcessProblemDetail> call() throws Exception {
        // The cursor is read in one pass by the loop below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved once before the loop, so each row is read by index
          // without repeated name lookups.
          final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDetailId = CursorUtil.getColumnIndexOrThrow(_cursor, "detailId");
          final int _cursorIndexOfFlowId = CursorUtil.getColumnIndexOrThrow(_cursor, "flowId");
          final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
          final int _cursorIndexOfCheckId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkId");
          final int _cursorIndexOfCheckName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkName");
          final int _cursorIndexOfCheckPathName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkPathName");
          final int _cursorIndexOfPartName = CursorUtil.getColumnIndexOrThrow(_cursor, "partName");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCreateUser = CursorUtil.getColumnIndexOrThrow(_cursor, "createUser");
          final int _cursorIndexOfDataOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "dataOwner");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
          final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
          final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfIfExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "ifExpire");
          final int _cursorIndexOfIfReactivate = CursorUtil.getColumnIndexOrThrow(_cursor, "ifReactivate");
          final int _cursorIndexOfWriteOffDays = CursorUtil.getColumnIndexOrThrow(_cursor, "writeOffDays");
          final int _cursorIndexOfSeverity = CursorUtil.getColumnIndexOrThrow(_cursor, "severity");
          final int _cursorIndexOfBanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "banCode");
          final int _cursorIndexOfBanName = CursorUtil.getColumnIndexOrThrow(_cursor, "banName");
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          final int _cursorIndexOfFloor = CursorUtil.getColumnIndexOrThrow(_cursor, "floor");
          final int _cursorIndexOfCheckImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "checkImageUrl");
          final int _cursorIndexOfPointX = CursorUtil.getColumnIndexOrThrow(_cursor, "pointX");
          final int _cursorIndexOfPointY = CursorUtil.getColumnIndexOrThrow(_cursor, "pointY");
          final int _cursorIndexOfRoomCode = CursorUtil.getColumnIndexOrThrow(_cursor, "roomCode");
          final int _cursorIndexOfRoomName = CursorUtil.getColumnIndexOrThrow(_cursor, "roomName");
          final int _cursorIndexOfDeadlineDay = CursorUtil.getColumnIndexOrThrow(_cursor, "deadlineDay");
          final int _cursorIndexOfDeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "deadline");
          final int _cursorIndexOfRectifyUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "rectifyUserId");
          final int _cursorIndexOfRectifyRealName = CursorUtil.getColumnIndexOrThrow(_cursor, "rectifyRealName");
          final int _cursorIndexOfToDoUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "toDoUserId");
          final int _cursorIndexOfToDoRealName = CursorUtil.getColumnIndexOrThrow(_cursor, "toDoRealName");
          final int _cursorIndexOfRectifyCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "rectifyCompanyName");
          final int _cursorIndexOfRectifyCompanyGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "rectifyCompanyGuid");
          final int _cursorIndexOfReviewUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewUserId");
          final int _cursorIndexOfReviewRealName = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewRealName");
          final int _cursorIndexOfProblemDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "problemDraft");
          final int _cursorIndexOfDraftJson = CursorUtil.getColumnIndexOrThrow(_cursor, "draftJson");
          final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
          final int _cursorIndexOfIssueProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "issueProgress");
          final int _cursorIndexOfHasModifyData = CursorUtil.getColumnIndexOrThrow(_cursor, "hasModifyData");
          final int _cursorIndexOfDelFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "delFlag");
          final int _cursorIndexOfKeyID = CursorUtil.getColumnIndexOrThrow(_cursor, "keyID");
          // The list is presized from getCount, so adding every row needs no regrowth. It starts
          // empty, so no match returns an empty list.
          final List<ProcessProblemDetail> _result = new ArrayList<ProcessProblemDetail>(_cursor.getCount());
          // The cursor starts before the first row, so this loop visits each row exactly once and
          // stops after the last.
          while (_cursor.moveToNext()) {
            // A fresh entity is built for every row, so no two list elements share an object.
            final ProcessProblemDetail _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpDetailId;
            if (_cursor.isNull(_cursorIndexOfDetailId)) {
              _tmpDetailId = null;
            } else {
              _tmpDetailId = _cursor.getString(_cursorIndexOfDetailId);
            }
            final String _tmpFlowId;
            if (_cursor.isNull(_cursorIndexOfFlowId)) {
              _tmpFlowId = null;
            } else {
              _tmpFlowId = _cursor.getString(_cursorIndexOfFlowId);
            }
            final String _tmpSectionId;
            if (_cursor.isNull(_cursorIndexOfSectionId)) {
              _tmpSectionId = null;
            } else {
              _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
            }
            final String _tmpCheckId;
            if (_cursor.isNull(_cursorIndexOfCheckId)) {
              _tmpCheckId = null;
            } else {
              _tmpCheckId = _cursor.getString(_cursorIndexOfCheckId);
            }
            final String _tmpCheckName;
            if (_cursor.isNull(_cursorIndexOfCheckName)) {
              _tmpCheckName = null;
            } else {
              _tmpCheckName = _cursor.getString(_cursorIndexOfCheckName);
            }
            final String _tmpCheckPathName;
            if (_cursor.isNull(_cursorIndexOfCheckPathName)) {
              _tmpCheckPathName = null;
            } else {
              _tmpCheckPathName = _cursor.getString(_cursorIndexOfCheckPathName);
            }
            final String _tmpPartName;
            if (_cursor.isNull(_cursorIndexOfPartName)) {
              _tmpPartName = null;
            } else {
              _tmpPartName = _cursor.getString(_cursorIndexOfPartName);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmpCreateUser;
            if (_cursor.isNull(_cursorIndexOfCreateUser)) {
              _tmpCreateUser = null;
            } else {
              _tmpCreateUser = _cursor.getString(_cursorIndexOfCreateUser);
            }
            final String _tmpDataOwner;
            if (_cursor.isNull(_cursorIndexOfDataOwner)) {
              _tmpDataOwner = null;
            } else {
              _tmpDataOwner = _cursor.getString(_cursorIndexOfDataOwner);
            }
            final String _tmpStageCode;
            if (_cursor.isNull(_cursorIndexOfStageCode)) {
              _tmpStageCode = null;
            } else {
              _tmpStageCode = _cursor.getString(_cursorIndexOfStageCode);
            }
            final String _tmpExpireTime;
            if (_cursor.isNull(_cursorIndexOfExpireTime)) {
              _tmpExpireTime = null;
            } else {
              _tmpExpireTime = _cursor.getString(_cursorIndexOfExpireTime);
            }
            final long _tmpLastUpdateTime;
            _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
            final String _tmpUpdateDate;
            if (_cursor.isNull(_cursorIndexOfUpdateDate)) {
              _tmpUpdateDate = null;
            } else {
              _tmpUpdateDate = _cursor.getString(_cursorIndexOfUpdateDate);
            }
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            final Boolean _tmpIfExpire;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIfExpire)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIfExpire);
            }
            if (_tmp == null) {
              _tmpIfExpire = null;
            } else {
              _tmpIfExpire = _tmp != 0;
            }
            final Boolean _tmpIfReactivate;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIfReactivate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIfReactivate);
            }
            if (_tmp_1 == null) {
              _tmpIfReactivate = null;
            } else {
              _tmpIfReactivate = _tmp_1 != 0;
            }
            final String _tmpWriteOffDays;
            if (_cursor.isNull(_cursorIndexOfWriteOffDays)) {
              _tmpWriteOffDays = null;
            } else {
              _tmpWriteOffDays = _cursor.getString(_cursorIndexOfWriteOffDays);
            }
            final String _tmpSeverity;
            if (_cursor.isNull(_cursorIndexOfSeverity)) {
              _tmpSeverity = null;
            } else {
              _tmpSeverity = _cursor.getString(_cursorIndexOfSeverity);
            }
            final String _tmpBanCode;
            if (_cursor.isNull(_cursorIndexOfBanCode)) {
              _tmpBanCode = null;
            } else {
              _tmpBanCode = _cursor.getString(_cursorIndexOfBanCode);
            }
            final String _tmpBanName;
            if (_cursor.isNull(_cursorIndexOfBanName)) {
              _tmpBanName = null;
            } else {
              _tmpBanName = _cursor.getString(_cursorIndexOfBanName);
            }
            final String _tmpUnit;
            if (_cursor.isNull(_cursorIndexOfUnit)) {
              _tmpUnit = null;
            } else {
              _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            }
            final String _tmpFloor;
            if (_cursor.isNull(_cursorIndexOfFloor)) {
              _tmpFloor = null;
            } else {
              _tmpFloor = _cursor.getString(_cursorIndexOfFloor);
            }
            final String _tmpCheckImageUrl;
            if (_cursor.isNull(_cursorIndexOfCheckImageUrl)) {
              _tmpCheckImageUrl = null;
            } else {
              _tmpCheckImageUrl = _cursor.getString(_cursorIndexOfCheckImageUrl);
            }
            final Float _tmpPointX;
            if (_cursor.isNull(_cursorIndexOfPointX)) {
              _tmpPointX = null;
            } else {
              _tmpPointX = _cursor.getFloat(_cursorIndexOfPointX);
            }
            final Float _tmpPointY;
            if (_cursor.isNull(_cursorIndexOfPointY)) {
              _tmpPointY = null;
            } else {
              _tmpPointY = _cursor.getFloat(_cursorIndexOfPointY);
            }
            final String _tmpRoomCode;
            if (_cursor.isNull(_cursorIndexOfRoomCode)) {
              _tmpRoomCode = null;
            } else {
              _tmpRoomCode = _cursor.getString(_cursorIndexOfRoomCode);
            }
            final String _tmpRoomName;
            if (_cursor.isNull(_cursorIndexOfRoomName)) {
              _tmpRoomName = null;
            } else {
              _tmpRoomName = _cursor.getString(_cursorIndexOfRoomName);
            }
            final String _tmpDeadlineDay;
            if (_cursor.isNull(_cursorIndexOfDeadlineDay)) {
              _tmpDeadlineDay = null;
            } else {
              _tmpDeadlineDay = _cursor.getString(_cursorIndexOfDeadlineDay);
            }
            final String _tmpDeadline;
            if (_cursor.isNull(_cursorIndexOfDeadline)) {
              _tmpDeadline = null;
            } else {
              _tmpDeadline = _cursor.getString(_cursorIndexOfDeadline);
            }
            final String _tmpRectifyUserId;
            if (_cursor.isNull(_cursorIndexOfRectifyUserId)) {
              _tmpRectifyUserId = null;
            } else {
              _tmpRectifyUserId = _cursor.getString(_cursorIndexOfRectifyUserId);
            }
            final String _tmpRectifyRealName;
            if (_cursor.isNull(_cursorIndexOfRectifyRealName)) {
              _tmpRectifyRealName = null;
            } else {
              _tmpRectifyRealName = _cursor.getString(_cursorIndexOfRectifyRealName);
            }
            final String _tmpToDoUserId;
            if (_cursor.isNull(_cursorIndexOfToDoUserId)) {
              _tmpToDoUserId = null;
            } else {
              _tmpToDoUserId = _cursor.getString(_cursorIndexOfToDoUserId);
            }
            final String _tmpToDoRealName;
            if (_cursor.isNull(_cursorIndexOfToDoRealName)) {
              _tmpToDoRealName = null;
            } else {
              _tmpToDoRealName = _cursor.getString(_cursorIndexOfToDoRealName);
            }
            final String _tmpRectifyCompanyName;
            if (_cursor.isNull(_cursorIndexOfRectifyCompanyName)) {
              _tmpRectifyCompanyName = null;
            } else {
              _tmpRectifyCompanyName = _cursor.getString(_cursorIndexOfRectifyCompanyName);
            }
            final String _tmpRectifyCompanyGuid;
            if (_cursor.isNull(_cursorIndexOfRectifyCompanyGuid)) {
              _tmpRectifyCompanyGuid = null;
            } else {
              _tmpRectifyCompanyGuid = _cursor.getString(_cursorIndexOfRectifyCompanyGuid);
            }
            final String _tmpReviewUserId;
            if (_cursor.isNull(_cursorIndexOfReviewUserId)) {
              _tmpReviewUserId = null;
            } else {
              _tmpReviewUserId = _cursor.getString(_cursorIndexOfReviewUserId);
            }
            final String _tmpReviewRealName;
            if (_cursor.isNull(_cursorIndexOfReviewRealName)) {
              _tmpReviewRealName = null;
            } else {
              _tmpReviewRealName = _cursor.getString(_cursorIndexOfReviewRealName);
            }
            final String _tmpProblemDraft;
            if (_cursor.isNull(_cursorIndexOfProblemDraft)) {
              _tmpProblemDraft = null;
            } else {
              _tmpProblemDraft = _cursor.getString(_cursorIndexOfProblemDraft);
            }
            final String _tmpDraftJson;
            if (_cursor.isNull(_cursorIndexOfDraftJson)) {
              _tmpDraftJson = null;
            } else {
              _tmpDraftJson = _cursor.getString(_cursorIndexOfDraftJson);
            }
            final String _tmpAvatar;
            if (_cursor.isNull(_cursorIndexOfAvatar)) {
              _tmpAvatar = null;
            } else {
              _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
            }
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIssueProgress)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfIssueProgress);
            }
            // Each row's issueProgress string is passed to the converter separately, so every
            // entity gets its own list.
            final List<ProcessProblemLog> _tmpIssueProgress = converter.stringToObject(_tmp_2);
            final boolean _tmpHasModifyData;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfHasModifyData);
            _tmpHasModifyData = _tmp_3 != 0;
            final Boolean _tmpDelFlag;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDelFlag)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfDelFlag);
            }
            if (_tmp_4 == null) {
              _tmpDelFlag = null;
            } else {
              _tmpDelFlag = _tmp_4 != 0;
            }
            final int _tmpKeyID;
            _tmpKeyID = _cursor.getInt(_cursorIndexOfKeyID);
            // Each row goes through the same 46-argument constructor as the single-row readers.
            _item = new ProcessProblemDetail(_tmpId,_tmpDetailId,_tmpFlowId,_tmpSectionId,_tmpCheckId,_tmpCheckName,_tmpCheckPathName,_tmpPartName,_tmpStatus,_tmpCreateUser,_tmpDataOwner,_tmpStageCode,_tmpExpireTime,_tmpLastUpdateTime,_tmpUpdateDate,_tmpUpdateTime,_tmpIfExpire,_tmpIfReactivate,_tmpWriteOffDays,_tmpSeverity,_tmpBanCode,_tmpBanName,_tmpUnit,_tmpFloor,_tmpCheckImageUrl,_tmpPointX,_tmpPointY,_tmpRoomCode,_tmpRoomName,_tmpDeadlineDay,_tmpDeadline,_tmpRectifyUserId,_tmpRectifyRealName,_tmpToDoUserId,_tmpToDoRealName,_tmpRectifyCompanyName,_tmpRectifyCompanyGuid,_tmpReviewUserId,_tmpReviewRealName,_tmpProblemDraft,_tmpDraftJson,_tmpAvatar,_tmpIssueProgress,_tmpHasModifyData,_tmpDelFlag,_tmpKeyID);
            final Integer _tmpDataType;
            if (_cursor.isNull(_cursorIndexOfDataType)) {
              _tmpDataType = null;
            } else {
              _tmpDataType = _cursor.getInt(_cursorIndexOfDataType);
            }
            // dataType is set on each item before it joins the list, so no listed entity is
            // missing it.
            _item.setDataType(_tmpDataType);
            // Items are appended in cursor order, so the list keeps the order SQLite produced.
            _result.add(_item);
          }
          // The list is returned even when empty.
          return _result;
        } finally {
          // The cursor and the pooled query are released whether the loop finishes or throws
          // part-way.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Suspending count of the rows for one detailId and dataOwner whose status is none of DB0,
   * GXYSP04 and GXYSP05.
   */
  @Override
  public Object countProblemsOfCheck(final String detailId, final String dataOwner,
      final Continuation<? super Integer> continuation) {
    // Rows with a NULL status fail all three != tests and are not counted. For example, statuses
    // DB1, DB0, NULL and X for the same detailId and owner give a count of 2.
    final String _sql = "SELECT count(*) from ProcessProblemDetail where detailId = ? and  dataOwner=? and status != 'DB0'  and status !='GXYSP04'  and status !='GXYSP05' ";
    // The pooled query is sized for two arguments: detailId first, then dataOwner.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // A null detailId binds NULL, which matches no row, so the count then comes out as 0.
    if (detailId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, detailId);
    }
    if (dataOwner == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, dataOwner);
    }
    // CoroutinesRoom.execute cancels this signal when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The count runs on Room's query executor without opening a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Only the single count column is read from this cursor.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The result is boxed as an Integer because the suspending interface returns an object.
          final Integer _result;
          // count(*) produces one row with one unnamed column, so the value is read by position 0
          // rather than by name.
          if (_cursor.moveToFirst()) {
            // The isNull check guards the read at position 0 before getInt is called.
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              // getInt reads the count as an int. For three matching rows it returns 3.
              _result = _cursor.getInt(0);
            }
          } else {
            // Without a first row, the result is left null.
            _result = null;
          }
          // The boxed count is returned to the suspending caller.
          return _result;
        } finally {
          // The cursor and the pooled query are released even if reading the count fails.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Suspending delete of every row whose string id equals the argument. It uses the same shared
   * statement as removeProblemsByCode.
   */
  @Override
  public Object deleteProblemsByPile(final String id,
      final Continuation<? super Unit> continuation) {
    // With true, the delete runs on Room's transaction dispatcher unless the caller is already
    // inside a transaction.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The cached compiled statement is taken here and returned in the finally block below.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        // A null id binds NULL, which matches no row, so nothing is deleted.
        if (id == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, id);
        }
        // The delete runs in its own transaction. An exception skips setTransactionSuccessful, and
        // the change is rolled back.
        __db.beginTransaction();
        try {
          // Every row with this id is deleted at once, and the deleted-row count is discarded.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          // The suspending caller receives Unit once the transaction has been marked successful.
          return Unit.INSTANCE;
        } finally {
          // The transaction is ended before the statement is released, on both success and
          // failure.
          __db.endTransaction();
          // Releasing the statement lets the next acquire reuse the compiled statement instead of
          // compiling a new one.
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Blocking twin of deleteProblemsByPile. It deletes rows by the string id on the calling thread,
   * inside its own transaction.
   */
  @Override
  public void removeProblemsByCode(final String id) {
    // Room's guard throws if this blocking call is made while a suspending transaction is in
    // progress on this database.
    __db.assertNotSuspendingTransaction();
    // The statement is acquired only after the guard passes, so a rejected call holds nothing that
    // would need releasing.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    // A null id binds NULL and deletes nothing.
    if (id == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, id);
    }
    // Room also refuses to begin a transaction on the main thread unless the database allows
    // main-thread queries, so callers run this off the UI thread.
    __db.beginTransaction();
    try {
      // The delete blocks the caller until SQLite finishes, and its row count is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // The transaction is closed, committing only if it was marked successful, and then the
      // statement is returned to the pool.
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  /**
   * Suspending keyID-matched overwrite of every column of one row. A problem whose keyID matches
   * no row changes nothing.
   */
  @Override
  public Object updateProblem(final ProcessProblemDetail problem,
      final Continuation<? super Unit> continuation) {
    // The update is dispatched to Room's transaction dispatcher unless the caller is already
    // inside a transaction.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The single update still gets its own transaction, so a failure rolls back cleanly.
        __db.beginTransaction();
        try {
          // handle binds the entity through the update adapter and executes it. Its count of
          // updated rows is discarded here.
          __updateAdapterOfProcessProblemDetail.handle(problem);
          // The transaction is marked successful only after handle returns without an exception.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // endTransaction commits or rolls back. No statement is released here because the update
          // adapter manages its own.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Blocking delete of the row or rows with this keyID, run on the caller's thread.
   */
  @Override
  public void removeProblemById(final int keyId) {
    // The guard throws if a suspending transaction is active, before anything is acquired or
    // bound.
    __db.assertNotSuspendingTransaction();
    // The shared keyID statement is also used by deleteProblemById, and Room hands out a separate
    // one if that method holds it at the same moment.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByKeyId.acquire();
    // keyId is a primitive int, so no null branch is needed before binding.
    _stmt.bindLong(1, keyId);
    // Beginning the transaction blocks until Room grants this thread access to the database.
    __db.beginTransaction();
    try {
      // If no row carries this keyID, executeUpdateDelete affects zero rows and no error is
      // raised.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // The transaction is ended, committing only when marked successful.
      __db.endTransaction();
      // The statement is returned to the pool on every exit path.
      __preparedStmtOfDeleteByKeyId.release(_stmt);
    }
  }

  /**
   * Suspending counterpart of removeProblemById. The parameter named id is bound to keyID, not to
   * the string id column.
   */
  @Override
  public Object deleteProblemById(final int id, final Continuation<? super Unit> continuation) {
    // The delete is dispatched to Room's transaction dispatcher unless the caller is already
    // inside a transaction.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared keyID statement is acquired inside the callable, so it is held only while the
        // delete runs.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByKeyId.acquire();
        // The int is widened to a long for binding against the integer keyID column.
        _stmt.bindLong(1, id);
        // The delete runs in its own transaction and rolls back if executeUpdateDelete throws.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // The transaction is closed before the shared statement is released, on both success and
          // failure.
          __db.endTransaction();
          __preparedStmtOfDeleteByKeyId.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Blocking version of findProblem. It runs the same query with the same first-row-or-null
   * result, on the calling thread.
   */
  @Override
  public ProcessProblemDetail findProblemDetail(final String dataOwner, final String id) {
    // There is no ORDER BY, so which matching row is returned first is up to SQLite.
    final String _sql = "SELECT * from ProcessProblemDetail where dataOwner=? and  id=?";
    // The pooled query has two argument slots and is released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // A null dataOwner or id binds NULL and leads to a null result.
    if (dataOwner == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, dataOwner);
    }
    if (id == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, id);
    }
    // The guard runs after binding but before the cursor opens, so a rejected call never touches
    // the database. The pooled query is then not released, because the try block is never entered.
    __db.assertNotSuspendingTransaction();
    // The query runs on the caller's thread, and the cursor is read directly in this method.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are resolved by name once, and a missing column throws before any row is read.
      final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDetailId = CursorUtil.getColumnIndexOrThrow(_cursor, "detailId");
      final int _cursorIndexOfFlowId = CursorUtil.getColumnIndexOrThrow(_cursor, "flowId");
      final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
      final int _cursorIndexOfCheckId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkId");
      final int _cursorIndexOfCheckName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkName");
      final int _cursorIndexOfCheckPathName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkPathName");
      final int _cursorIndexOfPartName = CursorUtil.getColumnIndexOrThrow(_cursor, "partName");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCreateUser = CursorUtil.getColumnIndexOrThrow(_cursor, "createUser");
      final int _cursorIndexOfDataOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "dataOwner");
      final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
      final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
      final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfIfExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "ifExpire");
      final int _cursorIndexOfIfReactivate = CursorUtil.getColumnIndexOrThrow(_cursor, "ifReactivate");
      final int _cursorIndexOfWriteOffDays = CursorUtil.getColumnIndexOrThrow(_cursor, "writeOffDays");
      final int _cursorIndexOfSeverity = CursorUtil.getColumnIndexOrThrow(_cursor, "severity");
      final int _cursorIndexOfBanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "banCode");
      final int _cursorIndexOfBanName = CursorUtil.getColumnIndexOrThrow(_cursor, "banName");
      final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
      final int _cursorIndexOfFloor = CursorUtil.getColumnIndexOrThrow(_cursor, "floor");
      final int _cursorIndexOfCheckImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "checkImageUrl");
      final int _cursorIndexOfPointX = CursorUtil.getColumnIndexOrThrow(_cursor, "pointX");
      final int _cursorIndexOfPointY = CursorUtil.getColumnIndexOrThrow(_cursor, "pointY");
      final int _cursorIndexOfRoomCode = CursorUtil.getColumnIndexOrThrow(_cursor, "roomCode");
      final int _cursorIndexOfRoomName = CursorUtil.getColumnIndexOrThrow(_cursor, "roomName");
      final int _cursorIndexOfDeadlineDay = CursorUtil.getColumnIndexOrThrow(_cursor, "deadlineDay");
      final int _cursorIndexOfDeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "deadline");
      final int _cursorIndexOfRectifyUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "rectifyUserId");
      final int _cursorIndexOfRectifyRealName = CursorUtil.getColumnIndexOrThrow(_cursor, "rectifyRealName");
      final int _cursorIndexOfToDoUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "toDoUserId");
      final int _cursorIndexOfToDoRealName = CursorUtil.getColumnIndexOrThrow(_cursor, "toDoRealName");
      final int _cursorIndexOfRectifyCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "rectifyCompanyName");
      final int _cursorIndexOfRectifyCompanyGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "rectifyCompanyGuid");
      final int _cursorIndexOfReviewUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewUserId");
      final int _cursorIndexOfReviewRealName = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewRealName");
      final int _cursorIndexOfProblemDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "problemDraft");
      final int _cursorIndexOfDraftJson = CursorUtil.getColumnIndexOrThrow(_cursor, "draftJson");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfIssueProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "issueProgress");
      final int _cursorIndexOfHasModifyData = CursorUtil.getColumnIndexOrThrow(_cursor, "hasModifyData");
      final int _cursorIndexOfDelFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "delFlag");
      final int _cursorIndexOfKeyID = CursorUtil.getColumnIndexOrThrow(_cursor, "keyID");
      // The result stays null when the cursor is empty.
      final ProcessProblemDetail _result;
      // Only the first row is mapped, as in findProblem.
      if (_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpDetailId;
        if (_cursor.isNull(_cursorIndexOfDetailId)) {
          _tmpDetailId = null;
        } else {
          _tmpDetailId = _cursor.getString(_cursorIndexOfDetailId);
        }
        final String _tmpFlowId;
        if (_cursor.isNull(_cursorIndexOfFlowId)) {
          _tmpFlowId = null;
        } else {
          _tmpFlowId = _cursor.getString(_cursorIndexOfFlowId);
        }
        final String _tmpSectionId;
        if (_cursor.isNull(_cursorIndexOfSectionId)) {
          _tmpSectionId = null;
        } else {
          _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
        }
        final String _tmpCheckId;
        if (_cursor.isNull(_cursorIndexOfCheckId)) {
          _tmpCheckId = null;
        } else {
          _tmpCheckId = _cursor.getString(_cursorIndexOfCheckId);
        }
        final String _tmpCheckName;
        if (_cursor.isNull(_cursorIndexOfCheckName)) {
          _tmpCheckName = null;
        } else {
          _tmpCheckName = _cursor.getString(_cursorIndexOfCheckName);
        }
        final String _tmpCheckPathName;
        if (_cursor.isNull(_cursorIndexOfCheckPathName)) {
          _tmpCheckPathName = null;
        } else {
          _tmpCheckPathName = _cursor.getString(_cursorIndexOfCheckPathName);
        }
        final String _tmpPartName;
        if (_cursor.isNull(_cursorIndexOfPartName)) {
          _tmpPartName = null;
        } else {
          _tmpPartName = _cursor.getString(_cursorIndexOfPartName);
        }
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        final String _tmpCreateUser;
        if (_cursor.isNull(_cursorIndexOfCreateUser)) {
          _tmpCreateUser = null;
        } else {
          _tmpCreateUser = _cursor.getString(_cursorIndexOfCreateUser);
        }
        final String _tmpDataOwner;
        if (_cursor.isNull(_cursorIndexOfDataOwner)) {
          _tmpDataOwner = null;
        } else {
          _tmpDataOwner = _cursor.getString(_cursorIndexOfDataOwner);
        }
        final String _tmpStageCode;
        if (_cursor.isNull(_cursorIndexOfStageCode)) {
          _tmpStageCode = null;
        } else {
          _tmpStageCode = _cursor.getString(_cursorIndexOfStageCode);
        }
        final String _tmpExpireTime;
        if (_cursor.isNull(_cursorIndexOfExpireTime)) {
          _tmpExpireTime = null;
        } else {
          _tmpExpireTime = _cursor.getString(_cursorIndexOfExpireTime);
        }
        final long _tmpLastUpdateTime;
        _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
        final String _tmpUpdateDate;
        if (_cursor.isNull(_cursorIndexOfUpdateDate)) {
          _tmpUpdateDate = null;
        } else {
          _tmpUpdateDate = _cursor.getString(_cursorIndexOfUpdateDate);
        }
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        final Boolean _tmpIfExpire;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIfExpire)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIfExpire);
        }
        if (_tmp == null) {
          _tmpIfExpire = null;
        } else {
          _tmpIfExpire = _tmp != 0;
        }
        final Boolean _tmpIfReactivate;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIfReactivate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIfReactivate);
        }
        if (_tmp_1 == null) {
          _tmpIfReactivate = null;
        } else {
          _tmpIfReactivate = _tmp_1 != 0;
        }
        final String _tmpWriteOffDays;
        if (_cursor.isNull(_cursorIndexOfWriteOffDays)) {
          _tmpWriteOffDays = null;
        } else {
          _tmpWriteOffDays = _cursor.getString(_cursorIndexOfWriteOffDays);
        }
        final String _tmpSeverity;
        if (_cursor.isNull(_cursorIndexOfSeverity)) {
          _tmpSeverity = null;
        } else {
          _tmpSeverity = _cursor.getString(_cursorIndexOfSeverity);
        }
        final String _tmpBanCode;
        if (_cursor.isNull(_cursorIndexOfBanCode)) {
          _tmpBanCode = null;
        } else {
          _tmpBanCode = _cursor.getString(_cursorIndexOfBanCode);
        }
        final String _tmpBanName;
        if (_cursor.isNull(_cursorIndexOfBanName)) {
          _tmpBanName = null;
        } else {
          _tmpBanName = _cursor.getString(_cursorIndexOfBanName);
        }
        final String _tmpUnit;
        if (_cursor.isNull(_cursorIndexOfUnit)) {
          _tmpUnit = null;
        } else {
          _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
        }
        final String _tmpFloor;
        if (_cursor.isNull(_cursorIndexOfFloor)) {
          _tmpFloor = null;
        } else {
          _tmpFloor = _cursor.getString(_cursorIndexOfFloor);
        }
        final String _tmpCheckImageUrl;
        if (_cursor.isNull(_cursorIndexOfCheckImageUrl)) {
          _tmpCheckImageUrl = null;
        } else {
          _tmpCheckImageUrl = _cursor.getString(_cursorIndexOfCheckImageUrl);
        }
        final Float _tmpPointX;
        if (_cursor.isNull(_cursorIndexOfPointX)) {
          _tmpPointX = null;
        } else {
          _tmpPointX = _cursor.getFloat(_cursorIndexOfPointX);
        }
        final Float _tmpPointY;
        if (_cursor.isNull(_cursorIndexOfPointY)) {
          _tmpPointY = null;
        } else {
          _tmpPointY = _cursor.getFloat(_cursorIndexOfPointY);
        }
        final String _tmpRoomCode;
        if (_cursor.isNull(_cursorIndexOfRoomCode)) {
          _tmpRoomCode = null;
        } else {
          _tmpRoomCode = _cursor.getString(_cursorIndexOfRoomCode);
        }
        final String _tmpRoomName;
        if (_cursor.isNull(_cursorIndexOfRoomName)) {
          _tmpRoomName = null;
        } else {
          _tmpRoomName = _cursor.getString(_cursorIndexOfRoomName);
        }
        final String _tmpDeadlineDay;
        if (_cursor.isNull(_cursorIndexOfDeadlineDay)) {
          _tmpDeadlineDay = null;
        } else {
          _tmpDeadlineDay = _cursor.getString(_cursorIndexOfDeadlineDay);
        }
        final String _tmpDeadline;
        if (_cursor.isNull(_cursorIndexOfDeadline)) {
          _tmpDeadline = null;
        } else {
          _tmpDeadline = _cursor.getString(_cursorIndexOfDeadline);
        }
        final String _tmpRectifyUserId;
        if (_cursor.isNull(_cursorIndexOfRectifyUserId)) {
          _tmpRectifyUserId = null;
        } else {
          _tmpRectifyUserId = _cursor.getString(_cursorIndexOfRectifyUserId);
        }
        final String _tmpRectifyRealName;
        if (_cursor.isNull(_cursorIndexOfRectifyRealName)) {
          _tmpRectifyRealName = null;
        } else {
          _tmpRectifyRealName = _cursor.getString(_cursorIndexOfRectifyRealName);
        }
        final String _tmpToDoUserId;
        if (_cursor.isNull(_cursorIndexOfToDoUserId)) {
          _tmpToDoUserId = null;
        } else {
          _tmpToDoUserId = _cursor.getString(_cursorIndexOfToDoUserId);
        }
        final String _tmpToDoRealName;
        if (_cursor.isNull(_cursorIndexOfToDoRealName)) {
          _tmpToDoRealName = null;
        } else {
          _tmpToDoRealName = _cursor.getString(_cursorIndexOfToDoRealName);
        }
        final String _tmpRectifyCompanyName;
        if (_cursor.isNull(_cursorIndexOfRectifyCompanyName)) {
          _tmpRectifyCompanyName = null;
        } else {
          _tmpRectifyCompanyName = _cursor.getString(_cursorIndexOfRectifyCompanyName);
        }
        final String _tmpRectifyCompanyGuid;
        if (_cursor.isNull(_cursorIndexOfRectifyCompanyGuid)) {
          _tmpRectifyCompanyGuid = null;
        } else {
          _tmpRectifyCompanyGuid = _cursor.getString(_cursorIndexOfRectifyCompanyGuid);
        }
        final String _tmpReviewUserId;
        if (_cursor.isNull(_cursorIndexOfReviewUserId)) {
          _tmpReviewUserId = null;
        } else {
          _tmpReviewUserId = _cursor.getString(_cursorIndexOfReviewUserId);
        }
        final String _tmpReviewRealName;
        if (_cursor.isNull(_cursorIndexOfReviewRealName)) {
          _tmpReviewRealName = null;
        } else {
          _tmpReviewRealName = _cursor.getString(_cursorIndexOfReviewRealName);
        }
        final String _tmpProblemDraft;
        if (_cursor.isNull(_cursorIndexOfProblemDraft)) {
          _tmpProblemDraft = null;
        } else {
          _tmpProblemDraft = _cursor.getString(_cursorIndexOfProblemDraft);
        }
        final String _tmpDraftJson;
        if (_cursor.isNull(_cursorIndexOfDraftJson)) {
          _tmpDraftJson = null;
        } else {
          _tmpDraftJson = _cursor.getString(_cursorIndexOfDraftJson);
        }
        final String _tmpAvatar;
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIssueProgress)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfIssueProgress);
        }
        // issueProgress is rebuilt by the shared converter in the same way as in the suspending
        // readers.
        final List<ProcessProblemLog> _tmpIssueProgress = converter.stringToObject(_tmp_2);
        final boolean _tmpHasModifyData;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfHasModifyData);
        _tmpHasModifyData = _tmp_3 != 0;
        final Boolean _tmpDelFlag;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfDelFlag)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfDelFlag);
        }
        if (_tmp_4 == null) {
          _tmpDelFlag = null;
        } else {
          _tmpDelFlag = _tmp_4 != 0;
        }
        final int _tmpKeyID;
        _tmpKeyID = _cursor.getInt(_cursorIndexOfKeyID);
        // The entity is built from the 46 values in the shared constructor order.
        _result = new ProcessProblemDetail(_tmpId,_tmpDetailId,_tmpFlowId,_tmpSectionId,_tmpCheckId,_tmpCheckName,_tmpCheckPathName,_tmpPartName,_tmpStatus,_tmpCreateUser,_tmpDataOwner,_tmpStageCode,_tmpExpireTime,_tmpLastUpdateTime,_tmpUpdateDate,_tmpUpdateTime,_tmpIfExpire,_tmpIfReactivate,_tmpWriteOffDays,_tmpSeverity,_tmpBanCode,_tmpBanName,_tmpUnit,_tmpFloor,_tmpCheckImageUrl,_tmpPointX,_tmpPointY,_tmpRoomCode,_tmpRoomName,_tmpDeadlineDay,_tmpDeadline,_tmpRectifyUserId,_tmpRectifyRealName,_tmpToDoUserId,_tmpToDoRealName,_tmpRectifyCompanyName,_tmpRectifyCompanyGuid,_tmpReviewUserId,_tmpReviewRealName,_tmpProblemDraft,_tmpDraftJson,_tmpAvatar,_tmpIssueProgress,_tmpHasModifyData,_tmpDelFlag,_tmpKeyID);
        final Integer _tmpDataType;
        if (_cursor.isNull(_cursorIndexOfDataType)) {
          _tmpDataType = null;
        } else {
          _tmpDataType = _cursor.getInt(_cursorIndexOfDataType);
        }
        // dataType is set after construction, keeping NULL as null.
        _result.setDataType(_tmpDataType);
      } else {
        // An empty result returns null to the blocking caller.
        _result = null;
      }
      // The entity or null is returned directly, with no coroutine involved.
      return _result;
    } finally {
      // The cursor and the pooled query are released even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Suspending lookup of the single latest row, by updateDate, for one stage and owner whose
   * status is neither DB0 nor DB1.
   */
  @Override
  public Object findProblemDetailByCode(final String stageCode, final String dataOwner,
      final Continuation<? super ProcessProblemDetail> continuation) {
    // ORDER BY updateDate desc compares stored text, so between values 9 and 10 the row with 9
    // comes first, and NULL dates sort last. LIMIT 1 keeps only the top row, and rows with a NULL
    // status are excluded.
    final String _sql = "select * from  ProcessProblemDetail where stageCode = ? and dataOwner =? and status !='DB0' and status !='DB1' ORDER BY updateDate desc  LIMIT 1";
    // The pooled query has two slots, stageCode then dataOwner.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // A null stageCode binds NULL, which matches no row, so the result is then null.
    if (stageCode == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, stageCode);
    }
    if (dataOwner == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, dataOwner);
    }
    // CoroutinesRoom.execute cancels this signal when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The read runs on Room's query executor without opening a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ProcessProblemDetail>() {
      @Override
      public ProcessProblemDetail call() throws Exception {
        // Because of LIMIT 1, this cursor holds at most one row.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // All columns are still resolved by name, because the query selects every column.
          final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDetailId = CursorUtil.getColumnIndexOrThrow(_cursor, "detailId");
          final int _cursorIndexOfFlowId = CursorUtil.getColumnIndexOrThrow(_cursor, "flowId");
          final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
          final int _cursorIndexOfCheckId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkId");
          final int _cursorIndexOfCheckName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkName");
          final int _cursorIndexOfCheckPathName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkPathName");
          final int _cursorIndexOfPartName = CursorUtil.getColumnIndexOrThrow(_cursor, "partName");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCreateUser = CursorUtil.getColumnIndexOrThrow(_cursor, "createUser");
          final int _cursorIndexOfDataOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "dataOwner");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
          final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
          final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfIfExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "ifExpire");
          final int _cursorIndexOfIfReactivate = CursorUtil.getColumnIndexOrThrow(_cursor, "ifReactivate");
          final int _cursorIndexOfWriteOffDays = CursorUtil.getColumnIndexOrThrow(_cursor, "writeOffDays");
          final int _cursorIndexOfSeverity = CursorUtil.getColumnIndexOrThrow(_cursor, "severity");
          final int _cursorIndexOfBanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "banCode");
          final int _cursorIndexOfBanName = CursorUtil.getColumnIndexOrThrow(_cursor, "banName");
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          final int _cursorIndexOfFloor = CursorUtil.getColumnIndexOrThrow(_cursor, "floor");
          final int _cursorIndexOfCheckImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "checkImageUrl");
          final int _cursorIndexOfPointX = CursorUtil.getColumnIndexOrThrow(_cursor, "pointX");
          final int _cursorIndexOfPointY = CursorUtil.getColumnIndexOrThrow(_cursor, "pointY");
          final int _cursorIndexOfRoomCode = CursorUtil.getColumnIndexOrThrow(_cursor, "roomCode");
          final int _cursorIndexOfRoomName = CursorUtil.getColumnIndexOrThrow(_cursor, "roomName");
          final int _cursorIndexOfDeadlineDay = CursorUtil.getColumnIndexOrThrow(_cursor, "deadlineDay");
          final int _cursorIndexOfDeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "deadline");
          final int _cursorIndexOfRectifyUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "rectifyUserId");
          final int _cursorIndexOfRectifyRealName = CursorUtil.getColumnIndexOrThrow(_cursor, "rectifyRealName");
          final int _cursorIndexOfToDoUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "toDoUserId");
          final int _cursorIndexOfToDoRealName = CursorUtil.getColumnIndexOrThrow(_cursor, "toDoRealName");
          final int _cursorIndexOfRectifyCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "rectifyCompanyName");
          final int _cursorIndexOfRectifyCompanyGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "rectifyCompanyGuid");
          final int _cursorIndexOfReviewUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewUserId");
          final int _cursorIndexOfReviewRealName = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewRealName");
          final int _cursorIndexOfProblemDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "problemDraft");
          final int _cursorIndexOfDraftJson = CursorUtil.getColumnIndexOrThrow(_cursor, "draftJson");
          final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
          final int _cursorIndexOfIssueProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "issueProgress");
          final int _cursorIndexOfHasModifyData = CursorUtil.getColumnIndexOrThrow(_cursor, "hasModifyData");
          final int _cursorIndexOfDelFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "delFlag");
          final int _cursorIndexOfKeyID = CursorUtil.getColumnIndexOrThrow(_cursor, "keyID");
          // The result stays null unless a row passes all the filters.
          final ProcessProblemDetail _result;
          // moveToFirst lands on the single row the limit allows, if there is one.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpDetailId;
            if (_cursor.isNull(_cursorIndexOfDetailId)) {
              _tmpDetailId = null;
            } else {
              _tmpDetailId = _cursor.getString(_cursorIndexOfDetailId);
            }
            final String _tmpFlowId;
            if (_cursor.isNull(_cursorIndexOfFlowId)) {
              _tmpFlowId = null;
            } else {
              _tmpFlowId = _cursor.getString(_cursorIndexOfFlowId);
            }
            final String _tmpSectionId;
            if (_cursor.isNull(_cursorIndexOfSectionId)) {
              _tmpSectionId = null;
            } else {
              _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
            }
            final String _tmpCheckId;
            if (_cursor.isNull(_cursorIndexOfCheckId)) {
              _tmpCheckId = null;
            } else {
              _tmpCheckId = _cursor.getString(_cursorIndexOfCheckId);
            }
            final String _tmpCheckName;
            if (_cursor.isNull(_cursorIndexOfCheckName)) {
              _tmpCheckName = null;
            } else {
              _tmpCheckName = _cursor.getString(_cursorIndexOfCheckName);
            }
            final String _tmpCheckPathName;
            if (_cursor.isNull(_cursorIndexOfCheckPathName)) {
              _tmpCheckPathName = null;
            } else {
              _tmpCheckPathName = _cursor.getString(_cursorIndexOfCheckPathName);
            }
            final String _tmpPartName;
            if (_cursor.isNull(_cursorIndexOfPartName)) {
              _tmpPartName = null;
            } else {
              _tmpPartName = _cursor.getString(_cursorIndexOfPartName);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmpCreateUser;
            if (_cursor.isNull(_cursorIndexOfCreateUser)) {
              _tmpCreateUser = null;
            } else {
              _tmpCreateUser = _cursor.getString(_cursorIndexOfCreateUser);
            }
            final String _tmpDataOwner;
            if (_cursor.isNull(_cursorIndexOfDataOwner)) {
              _tmpDataOwner = null;
            } else {
              _tmpDataOwner = _cursor.getString(_cursorIndexOfDataOwner);
            }
            final String _tmpStageCode;
            if (_cursor.isNull(_cursorIndexOfStageCode)) {
              _tmpStageCode = null;
            } else {
              _tmpStageCode = _cursor.getString(_cursorIndexOfStageCode);
            }
            final String _tmpExpireTime;
            if (_cursor.isNull(_cursorIndexOfExpireTime)) {
              _tmpExpireTime = null;
            } else {
              _tmpExpireTime = _cursor.getString(_cursorIndexOfExpireTime);
            }
            final long _tmpLastUpdateTime;
            _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
            final String _tmpUpdateDate;
            if (_cursor.isNull(_cursorIndexOfUpdateDate)) {
              _tmpUpdateDate = null;
            } else {
              _tmpUpdateDate = _cursor.getString(_cursorIndexOfUpdateDate);
            }
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            final Boolean _tmpIfExpire;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIfExpire)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIfExpire);
            }
            if (_tmp == null) {
              _tmpIfExpire = null;
            } else {
              _tmpIfExpire = _tmp != 0;
            }
            final Boolean _tmpIfReactivate;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIfReactivate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIfReactivate);
            }
            if (_tmp_1 == null) {
              _tmpIfReactivate = null;
            } else {
              _tmpIfReactivate = _tmp_1 != 0;
            }
            final String _tmpWriteOffDays;
            if (_cursor.isNull(_cursorIndexOfWriteOffDays)) {
              _tmpWriteOffDays = null;
            } else {
              _tmpWriteOffDays = _cursor.getString(_cursorIndexOfWriteOffDays);
            }
            final String _tmpSeverity;
            if (_cursor.isNull(_cursorIndexOfSeverity)) {
              _tmpSeverity = null;
            } else {
              _tmpSeverity = _cursor.getString(_cursorIndexOfSeverity);
            }
            final String _tmpBanCode;
            if (_cursor.isNull(_cursorIndexOfBanCode)) {
              _tmpBanCode = null;
            } else {
              _tmpBanCode = _cursor.getString(_cursorIndexOfBanCode);
            }
            final String _tmpBanName;
            if (_cursor.isNull(_cursorIndexOfBanName)) {
              _tmpBanName = null;
            } else {
              _tmpBanName = _cursor.getString(_cursorIndexOfBanName);
            }
            final String _tmpUnit;
            if (_cursor.isNull(_cursorIndexOfUnit)) {
              _tmpUnit = null;
            } else {
              _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            }
            final String _tmpFloor;
            if (_cursor.isNull(_cursorIndexOfFloor)) {
              _tmpFloor = null;
            } else {
              _tmpFloor = _cursor.getString(_cursorIndexOfFloor);
            }
            final String _tmpCheckImageUrl;
            if (_cursor.isNull(_cursorIndexOfCheckImageUrl)) {
              _tmpCheckImageUrl = null;
            } else {
              _tmpCheckImageUrl = _cursor.getString(_cursorIndexOfCheckImageUrl);
            }
            final Float _tmpPointX;
            if (_cursor.isNull(_cursorIndexOfPointX)) {
              _tmpPointX = null;
            } else {
              _tmpPointX = _cursor.getFloat(_cursorIndexOfPointX);
            }
            final Float _tmpPointY;
            if (_cursor.isNull(_cursorIndexOfPointY)) {
              _tmpPointY = null;
            } else {
              _tmpPointY = _cursor.getFloat(_cursorIndexOfPointY);
            }
            final String _tmpRoomCode;
            if (_cursor.isNull(_cursorIndexOfRoomCode)) {
              _tmpRoomCode = null;
            } else {
              _tmpRoomCode = _cursor.getString(_cursorIndexOfRoomCode);
            }
            final String _tmpRoomName;
            if (_cursor.isNull(_cursorIndexOfRoomName)) {
              _tmpRoomName = null;
            } else {
              _tmpRoomName = _cursor.getString(_cursorIndexOfRoomName);
            }
            final String _tmpDeadlineDay;
            if (_cursor.isNull(_cursorIndexOfDeadlineDay)) {
              _tmpDeadlineDay = null;
            } else {
              _tmpDeadlineDay = _cursor.getString(_cursorIndexOfDeadlineDay);
            }
            final String _tmpDeadline;
            if (_cursor.isNull(_cursorIndexOfDeadline)) {
              _tmpDeadline = null;
            } else {
              _tmpDeadline = _cursor.getString(_cursorIndexOfDeadline);
            }
            final String _tmpRectifyUserId;
            if (_cursor.isNull(_cursorIndexOfRectifyUserId)) {
              _tmpRectifyUserId = null;
            } else {
              _tmpRectifyUserId = _cursor.getString(_cursorIndexOfRectifyUserId);
            }
            final String _tmpRectifyRealName;
            if (_cursor.isNull(_cursorIndexOfRectifyRealName)) {
              _tmpRectifyRealName = null;
            } else {
              _tmpRectifyRealName = _cursor.getString(_cursorIndexOfRectifyRealName);
            }
            final String _tmpToDoUserId;
            if (_cursor.isNull(_cursorIndexOfToDoUserId)) {
              _tmpToDoUserId = null;
            } else {
              _tmpToDoUserId = _cursor.getString(_cursorIndexOfToDoUserId);
            }
            final String _tmpToDoRealName;
            if (_cursor.isNull(_cursorIndexOfToDoRealName)) {
              _tmpToDoRealName = null;
            } else {
              _tmpToDoRealName = _cursor.getString(_cursorIndexOfToDoRealName);
            }
            final String _tmpRectifyCompanyName;
            if (_cursor.isNull(_cursorIndexOfRectifyCompanyName)) {
              _tmpRectifyCompanyName = null;
            } else {
              _tmpRectifyCompanyName = _cursor.getString(_cursorIndexOfRectifyCompanyName);
            }
            final String _tmpRectifyCompanyGuid;
            if (_cursor.isNull(_cursorIndexOfRectifyCompanyGuid)) {
              _tmpRectifyCompanyGuid = null;
            } else {
              _tmpRectifyCompanyGuid = _cursor.getString(_cursorIndexOfRectifyCompanyGuid);
            }
            final String _tmpReviewUserId;
            if (_cursor.isNull(_cursorIndexOfReviewUserId)) {
              _tmpReviewUserId = null;
            } else {
              _tmpReviewUserId = _cursor.getString(_cursorIndexOfReviewUserId);
            }
            final String _tmpReviewRealName;
            if (_cursor.isNull(_cursorIndexOfReviewRealName)) {
              _tmpReviewRealName = null;
            } else {
              _tmpReviewRealName = _cursor.getString(_cursorIndexOfReviewRealName);
            }
            final String _tmpProblemDraft;
            if (_cursor.isNull(_cursorIndexOfProblemDraft)) {
              _tmpProblemDraft = null;
            } else {
              _tmpProblemDraft = _cursor.getString(_cursorIndexOfProblemDraft);
            }
            final String _tmpDraftJson;
            if (_cursor.isNull(_cursorIndexOfDraftJson)) {
              _tmpDraftJson = null;
            } else {
              _tmpDraftJson = _cursor.getString(_cursorIndexOfDraftJson);
            }
            final String _tmpAvatar;
            if (_cursor.isNull(_cursorIndexOfAvatar)) {
              _tmpAvatar = null;
            } else {
              _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
            }
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIssueProgress)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfIssueProgress);
            }
            // The latest row's issueProgress string is turned back into a list by the shared
            // converter.
            final List<ProcessProblemLog> _tmpIssueProgress = converter.stringToObject(_tmp_2);
            final boolean _tmpHasModifyData;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfHasModifyData);
            _tmpHasModifyData = _tmp_3 != 0;
            final Boolean _tmpDelFlag;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDelFlag)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfDelFlag);
            }
            if (_tmp_4 == null) {
              _tmpDelFlag = null;
            } else {
              _tmpDelFlag = _tmp_4 != 0;
            }
            final int _tmpKeyID;
            _tmpKeyID = _cursor.getInt(_cursorIndexOfKeyID);
            // The entity is built from the same 46 values in the same order as every other reader.
            _result = new ProcessProblemDetail(_tmpId,_tmpDetailId,_tmpFlowId,_tmpSectionId,_tmpCheckId,_tmpCheckName,_tmpCheckPathName,_tmpPartName,_tmpStatus,_tmpCreateUser,_tmpDataOwner,_tmpStageCode,_tmpExpireTime,_tmpLastUpdateTime,_tmpUpdateDate,_tmpUpdateTime,_tmpIfExpire,_tmpIfReactivate,_tmpWriteOffDays,_tmpSeverity,_tmpBanCode,_tmpBanName,_tmpUnit,_tmpFloor,_tmpCheckImageUrl,_tmpPointX,_tmpPointY,_tmpRoomCode,_tmpRoomName,_tmpDeadlineDay,_tmpDeadline,_tmpRectifyUserId,_tmpRectifyRealName,_tmpToDoUserId,_tmpToDoRealName,_tmpRectifyCompanyName,_tmpRectifyCompanyGuid,_tmpReviewUserId,_tmpReviewRealName,_tmpProblemDraft,_tmpDraftJson,_tmpAvatar,_tmpIssueProgress,_tmpHasModifyData,_tmpDelFlag,_tmpKeyID);
            final Integer _tmpDataType;
            if (_cursor.isNull(_cursorIndexOfDataType)) {
              _tmpDataType = null;
            } else {
              _tmpDataType = _cursor.getInt(_cursorIndexOfDataType);
            }
            // dataType is restored after construction.
            _result.setDataType(_tmpDataType);
          } else {
            // If every candidate row is filtered out by status, stage or owner, the result is
            // null.
            _result = null;
          }
          // The single latest entity or null is returned to the suspending caller.
          return _result;
        } finally {
          // The cursor and the pooled query are released on every exit path.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Blocking twin of findProblemsOfPile. It returns every row with this detailId, as a possibly
   * empty list, read on the calling thread.
   */
  @Override
  public List<ProcessProblemDetail> findProblemsByPile(final String detailId) {
    // There is no ORDER BY, so the list order is up to SQLite.
    final String _sql = "SELECT * from ProcessProblemDetail where detailId = ?";
    // The pooled query has one slot for detailId.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null detailId binds NULL and yields an empty list.
    if (detailId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, detailId);
    }
    // The guard throws if a suspending transaction is active on this database. The pooled query is
    // then not released, because the try block is never entered.
    __db.assertNotSuspendingTransaction();
    // The query runs synchronously, and the cursor is consumed before the method returns.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are resolved once before the loop.
      final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDetailId = CursorUtil.getColumnIndexOrThrow(_cursor, "detailId");
      final int _cursorIndexOfFlowId = CursorUtil.getColumnIndexOrThrow(_cursor, "flowId");
      final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
      final int _cursorIndexOfCheckId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkId");
      final int _cursorIndexOfCheckName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkName");
      final int _cursorIndexOfCheckPathName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkPathName");
      final int _cursorIndexOfPartName = CursorUtil.getColumnIndexOrThrow(_cursor, "partName");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCreateUser = CursorUtil.getColumnIndexOrThrow(_cursor, "createUser");
      final int _cursorIndexOfDataOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "dataOwner");
      final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
      final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
      final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfIfExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "ifExpire");
      final int _cursorIndexOfIfReactivate = CursorUtil.getColumnIndexOrThrow(_cursor, "ifReactivate");
      final int _cursorIndexOfWriteOffDays = CursorUtil.getColumnIndexOrThrow(_cursor, "writeOffDays");
      final int _cursorIndexOfSeverity = CursorUtil.getColumnIndexOrThrow(_cursor, "severity");
      final int _cursorIndexOfBanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "banCode");
      final int _cursorIndexOfBanName = CursorUtil.getColumnIndexOrThrow(_cursor, "banName");
      final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
      final int _cursorIndexOfFloor = CursorUtil.getColumnIndexOrThrow(_cursor, "floor");
      final int _cursorIndexOfCheckImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "checkImageUrl");
      final int _cursorIndexOfPointX = CursorUtil.getColumnIndexOrThrow(_cursor, "pointX");
      final int _cursorIndexOfPointY = CursorUtil.getColumnIndexOrThrow(_cursor, "pointY");
      final int _cursorIndexOfRoomCode = CursorUtil.getColumnIndexOrThrow(_cursor, "roomCode");
      final int _cursorIndexOfRoomName = CursorUtil.getColumnIndexOrThrow(_cursor, "roomName");
      final int _cursorIndexOfDeadlineDay = CursorUtil.getColumnIndexOrThrow(_cursor, "deadlineDay");
      final int _cursorIndexOfDeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "deadline");
      final int _cursorIndexOfRectifyUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "rectifyUserId");
      final int _cursorIndexOfRectifyRealName = CursorUtil.getColumnIndexOrThrow(_cursor, "rectifyRealName");
      final int _cursorIndexOfToDoUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "toDoUserId");
      final int _cursorIndexOfToDoRealName = CursorUtil.getColumnIndexOrThrow(_cursor, "toDoRealName");
      final int _cursorIndexOfRectifyCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "rectifyCompanyName");
      final int _cursorIndexOfRectifyCompanyGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "rectifyCompanyGuid");
      final int _cursorIndexOfReviewUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewUserId");
      final int _cursorIndexOfReviewRealName = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewRealName");
      final int _cursorIndexOfProblemDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "problemDraft");
      final int _cursorIndexOfDraftJson = CursorUtil.getColumnIndexOrThrow(_cursor, "draftJson");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfIssueProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "issueProgress");
      final int _cursorIndexOfHasModifyData = CursorUtil.getColumnIndexOrThrow(_cursor, "hasModifyData");
      final int _cursorIndexOfDelFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "delFlag");
      final int _cursorIndexOfKeyID = CursorUtil.getColumnIndexOrThrow(_cursor, "keyID");
      // The list is presized from the row count and stays empty when nothing matches.
      final List<ProcessProblemDetail> _result = new ArrayList<ProcessProblemDetail>(_cursor.getCount());
      // Each row is visited once, from first to last.
      while (_cursor.moveToNext()) {
        final ProcessProblemDetail _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpDetailId;
        if (_cursor.isNull(_cursorIndexOfDetailId)) {
          _tmpDetailId = null;
        } else {
          _tmpDetailId = _cursor.getString(_cursorIndexOfDetailId);
        }
        final String _tmpFlowId;
        if (_cursor.isNull(_cursorIndexOfFlowId)) {
          _tmpFlowId = null;
        } else {
          _tmpFlowId = _cursor.getString(_cursorIndexOfFlowId);
        }
        final String _tmpSectionId;
        if (_cursor.isNull(_cursorIndexOfSectionId)) {
          _tmpSectionId = null;
        } else {
          _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
        }
        final String _tmpCheckId;
        if (_cursor.isNull(_cursorIndexOfCheckId)) {
          _tmpCheckId = null;
        } else {
          _tmpCheckId = _cursor.getString(_cursorIndexOfCheckId);
        }
        final String _tmpCheckName;
        if (_cursor.isNull(_cursorIndexOfCheckName)) {
          _tmpCheckName = null;
        } else {
          _tmpCheckName = _cursor.getString(_cursorIndexOfCheckName);
        }
        final String _tmpCheckPathName;
        if (_cursor.isNull(_cursorIndexOfCheckPathName)) {
          _tmpCheckPathName = null;
        } else {
          _tmpCheckPathName = _cursor.getString(_cursorIndexOfCheckPathName);
        }
        final String _tmpPartName;
        if (_cursor.isNull(_cursorIndexOfPartName)) {
          _tmpPartName = null;
        } else {
          _tmpPartName = _cursor.getString(_cursorIndexOfPartName);
        }
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        final String _tmpCreateUser;
        if (_cursor.isNull(_cursorIndexOfCreateUser)) {
          _tmpCreateUser = null;
        } else {
          _tmpCreateUser = _cursor.getString(_cursorIndexOfCreateUser);
        }
        final String _tmpDataOwner;
        if (_cursor.isNull(_cursorIndexOfDataOwner)) {
          _tmpDataOwner = null;
        } else {
          _tmpDataOwner = _cursor.getString(_cursorIndexOfDataOwner);
        }
        final String _tmpStageCode;
        if (_cursor.isNull(_cursorIndexOfStageCode)) {
          _tmpStageCode = null;
        } else {
          _tmpStageCode = _cursor.getString(_cursorIndexOfStageCode);
        }
        final String _tmpExpireTime;
        if (_cursor.isNull(_cursorIndexOfExpireTime)) {
          _tmpExpireTime = null;
        } else {
          _tmpExpireTime = _cursor.getString(_cursorIndexOfExpireTime);
        }
        final long _tmpLastUpdateTime;
        _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
        final String _tmpUpdateDate;
        if (_cursor.isNull(_cursorIndexOfUpdateDate)) {
          _tmpUpdateDate = null;
        } else {
          _tmpUpdateDate = _cursor.getString(_cursorIndexOfUpdateDate);
        }
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        final Boolean _tmpIfExpire;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIfExpire)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIfExpire);
        }
        if (_tmp == null) {
          _tmpIfExpire = null;
        } else {
          _tmpIfExpire = _tmp != 0;
        }
        final Boolean _tmpIfReactivate;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIfReactivate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIfReactivate);
        }
        if (_tmp_1 == null) {
          _tmpIfReactivate = null;
        } else {
          _tmpIfReactivate = _tmp_1 != 0;
        }
        final String _tmpWriteOffDays;
        if (_cursor.isNull(_cursorIndexOfWriteOffDays)) {
          _tmpWriteOffDays = null;
        } else {
          _tmpWriteOffDays = _cursor.getString(_cursorIndexOfWriteOffDays);
        }
        final String _tmpSeverity;
        if (_cursor.isNull(_cursorIndexOfSeverity)) {
          _tmpSeverity = null;
        } else {
          _tmpSeverity = _cursor.getString(_cursorIndexOfSeverity);
        }
        final String _tmpBanCode;
        if (_cursor.isNull(_cursorIndexOfBanCode)) {
          _tmpBanCode = null;
        } else {
          _tmpBanCode = _cursor.getString(_cursorIndexOfBanCode);
        }
        final String _tmpBanName;
        if (_cursor.isNull(_cursorIndexOfBanName)) {
          _tmpBanName = null;
        } else {
          _tmpBanName = _cursor.getString(_cursorIndexOfBanName);
        }
        final String _tmpUnit;
        if (_cursor.isNull(_cursorIndexOfUnit)) {
          _tmpUnit = null;
        } else {
          _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
        }
        final String _tmpFloor;
        if (_cursor.isNull(_cursorIndexOfFloor)) {
          _tmpFloor = null;
        } else {
          _tmpFloor = _cursor.getString(_cursorIndexOfFloor);
        }
        final String _tmpCheckImageUrl;
        if (_cursor.isNull(_cursorIndexOfCheckImageUrl)) {
          _tmpCheckImageUrl = null;
        } else {
          _tmpCheckImageUrl = _cursor.getString(_cursorIndexOfCheckImageUrl);
        }
        final Float _tmpPointX;
        if (_cursor.isNull(_cursorIndexOfPointX)) {
          _tmpPointX = null;
        } else {
          _tmpPointX = _cursor.getFloat(_cursorIndexOfPointX);
        }
        final Float _tmpPointY;
        if (_cursor.isNull(_cursorIndexOfPointY)) {
          _tmpPointY = null;
        } else {
          _tmpPointY = _cursor.getFloat(_cursorIndexOfPointY);
        }
        final String _tmpRoomCode;
        if (_cursor.isNull(_cursorIndexOfRoomCode)) {
          _tmpRoomCode = null;
        } else {
          _tmpRoomCode = _cursor.getString(_cursorIndexOfRoomCode);
        }
        final String _tmpRoomName;
        if (_cursor.isNull(_cursorIndexOfRoomName)) {
          _tmpRoomName = null;
        } else {
          _tmpRoomName = _cursor.getString(_cursorIndexOfRoomName);
        }
        final String _tmpDeadlineDay;
        if (_cursor.isNull(_cursorIndexOfDeadlineDay)) {
          _tmpDeadlineDay = null;
        } else {
          _tmpDeadlineDay = _cursor.getString(_cursorIndexOfDeadlineDay);
        }
        final String _tmpDeadline;
        if (_cursor.isNull(_cursorIndexOfDeadline)) {
          _tmpDeadline = null;
        } else {
          _tmpDeadline = _cursor.getString(_cursorIndexOfDeadline);
        }
        final String _tmpRectifyUserId;
        if (_cursor.isNull(_cursorIndexOfRectifyUserId)) {
          _tmpRectifyUserId = null;
        } else {
          _tmpRectifyUserId = _cursor.getString(_cursorIndexOfRectifyUserId);
        }
        final String _tmpRectifyRealName;
        if (_cursor.isNull(_cursorIndexOfRectifyRealName)) {
          _tmpRectifyRealName = null;
        } else {
          _tmpRectifyRealName = _cursor.getString(_cursorIndexOfRectifyRealName);
        }
        final String _tmpToDoUserId;
        if (_cursor.isNull(_cursorIndexOfToDoUserId)) {
          _tmpToDoUserId = null;
        } else {
          _tmpToDoUserId = _cursor.getString(_cursorIndexOfToDoUserId);
        }
        final String _tmpToDoRealName;
        if (_cursor.isNull(_cursorIndexOfToDoRealName)) {
          _tmpToDoRealName = null;
        } else {
          _tmpToDoRealName = _cursor.getString(_cursorIndexOfToDoRealName);
        }
        final String _tmpRectifyCompanyName;
        if (_cursor.isNull(_cursorIndexOfRectifyCompanyName)) {
          _tmpRectifyCompanyName = null;
        } else {
          _tmpRectifyCompanyName = _cursor.getString(_cursorIndexOfRectifyCompanyName);
        }
        final String _tmpRectifyCompanyGuid;
        if (_cursor.isNull(_cursorIndexOfRectifyCompanyGuid)) {
          _tmpRectifyCompanyGuid = null;
        } else {
          _tmpRectifyCompanyGuid = _cursor.getString(_cursorIndexOfRectifyCompanyGuid);
        }
        final String _tmpReviewUserId;
        if (_cursor.isNull(_cursorIndexOfReviewUserId)) {
          _tmpReviewUserId = null;
        } else {
          _tmpReviewUserId = _cursor.getString(_cursorIndexOfReviewUserId);
        }
        final String _tmpReviewRealName;
        if (_cursor.isNull(_cursorIndexOfReviewRealName)) {
          _tmpReviewRealName = null;
        } else {
          _tmpReviewRealName = _cursor.getString(_cursorIndexOfReviewRealName);
        }
        final String _tmpProblemDraft;
        if (_cursor.isNull(_cursorIndexOfProblemDraft)) {
          _tmpProblemDraft = null;
        } else {
          _tmpProblemDraft = _cursor.getString(_cursorIndexOfProblemDraft);
        }
        final String _tmpDraftJson;
        if (_cursor.isNull(_cursorIndexOfDraftJson)) {
          _tmpDraftJson = null;
        } else {
          _tmpDraftJson = _cursor.getString(_cursorIndexOfDraftJson);
        }
        final String _tmpAvatar;
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIssueProgress)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfIssueProgress);
        }
        // Each row gets its own issueProgress list from the converter.
        final List<ProcessProblemLog> _tmpIssueProgress = converter.stringToObject(_tmp_2);
        final boolean _tmpHasModifyData;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfHasModifyData);
        _tmpHasModifyData = _tmp_3 != 0;
        final Boolean _tmpDelFlag;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfDelFlag)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfDelFlag);
        }
        if (_tmp_4 == null) {
          _tmpDelFlag = null;
        } else {
          _tmpDelFlag = _tmp_4 != 0;
        }
        final int _tmpKeyID;
        _tmpKeyID = _cursor.getInt(_cursorIndexOfKeyID);
        // Each row is built with the shared 46-argument constructor.
        _item = new ProcessProblemDetail(_tmpId,_tmpDetailId,_tmpFlowId,_tmpSectionId,_tmpCheckId,_tmpCheckName,_tmpCheckPathName,_tmpPartName,_tmpStatus,_tmpCreateUser,_tmpDataOwner,_tmpStageCode,_tmpExpireTime,_tmpLastUpdateTime,_tmpUpdateDate,_tmpUpdateTime,_tmpIfExpire,_tmpIfReactivate,_tmpWriteOffDays,_tmpSeverity,_tmpBanCode,_tmpBanName,_tmpUnit,_tmpFloor,_tmpCheckImageUrl,_tmpPointX,_tmpPointY,_tmpRoomCode,_tmpRoomName,_tmpDeadlineDay,_tmpDeadline,_tmpRectifyUserId,_tmpRectifyRealName,_tmpToDoUserId,_tmpToDoRealName,_tmpRectifyCompanyName,_tmpRectifyCompanyGuid,_tmpReviewUserId,_tmpReviewRealName,_tmpProblemDraft,_tmpDraftJson,_tmpAvatar,_tmpIssueProgress,_tmpHasModifyData,_tmpDelFlag,_tmpKeyID);
        final Integer _tmpDataType;
        if (_cursor.isNull(_cursorIndexOfDataType)) {
          _tmpDataType = null;
        } else {
          _tmpDataType = _cursor.getInt(_cursorIndexOfDataType);
        }
        _item.setDataType(_tmpDataType);
        // Items keep the order of the cursor.
        _result.add(_item);
      }
      // The list is returned to the blocking caller, even when empty.
      return _result;
    } finally {
      // The cursor and the pooled query are released even if the loop throws part-way.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Suspending read of every row for one stage and owner whose status is exactly DB1. It returns
   * an empty list when none match.
   */
  @Override
  public Object findProblems(final String stageCode, final String dataOwner,
      final Continuation<? super List<ProcessProblemDetail>> continuation) {
    // status = 'DB1' excludes every other status, NULL included. No ORDER BY is given.
    final String _sql = "SELECT * from ProcessProblemDetail where stageCode = ? and dataOwner=? and status = 'DB1' ";
    // The pooled query has two slots, stageCode then dataOwner.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // A null stageCode binds NULL and yields an empty list.
    if (stageCode == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, stageCode);
    }
    // A null dataOwner likewise yields an empty list.
    if (dataOwner == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, dataOwner);
    }
    // CoroutinesRoom.execute cancels this signal when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The list is built on Room's query executor outside any transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ProcessProblemDetail>>() {
      @Override
      public List<ProcessProblemDetail> call() throws Exception {
        // The cursor holds only DB1 rows for the given stage and owner.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are resolved by name once, before the loop.
          final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDetailId = CursorUtil.getColumnIndexOrThrow(_cursor, "detailId");
          final int _cursorIndexOfFlowId = CursorUtil.getColumnIndexOrThrow(_cursor, "flowId");
          final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
          final int _cursorIndexOfCheckId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkId");
          final int _cursorIndexOfCheckName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkName");
          final int _cursorIndexOfCheckPathName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkPathName");
          final int _cursorIndexOfPartName = CursorUtil.getColumnIndexOrThrow(_cursor, "partName");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCreateUser = CursorUtil.getColumnIndexOrThrow(_cursor, "createUser");
          final int _cursorIndexOfDataOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "dataOwner");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
          final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
          final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfIfExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "ifExpire");
          final int _cursorIndexOfIfReactivate = CursorUtil.getColumnIndexOrThrow(_cursor, "ifReactivate");
          final int _cursorIndexOfWriteOffDays = CursorUtil.getColumnIndexOrThrow(_cursor, "writeOffDays");
          final int _cursorIndexOfSeverity = CursorUtil.getColumnIndexOrThrow(_cursor, "severity");
          final int _cursorIndexOfBanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "banCode");
          final int _cursorIndexOfBanName = CursorUtil.getColumnIndexOrThrow(_cursor, "banName");
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          final int _cursorIndexOfFloor = CursorUtil.getColumnIndexOrThrow(_cursor, "floor");
          final int _cursorIndexOfCheckImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "checkImageUrl");
          final int _cursorIndexOfPointX = CursorUtil.getColumnIndexOrThrow(_cursor, "pointX");
          final int _cursorIndexOfPointY = CursorUtil.getColumnIndexOrThrow(_cursor, "pointY");
          final int _cursorIndexOfRoomCode = CursorUtil.getColumnIndexOrThrow(_cursor, "roomCode");
          final int _cursorIndexOfRoomName = CursorUtil.getColumnIndexOrThrow(_cursor, "roomName");
          final int _cursorIndexOfDeadlineDay = CursorUtil.getColumnIndexOrThrow(_cursor, "deadlineDay");
          final int _cursorIndexOfDeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "deadline");
          final int _cursorIndexOfRectifyUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "rectifyUserId");
          final int _cursorIndexOfRectifyRealName = CursorUtil.getColumnIndexOrThrow(_cursor, "rectifyRealName");
          final int _cursorIndexOfToDoUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "toDoUserId");
          final int _cursorIndexOfToDoRealName = CursorUtil.getColumnIndexOrThrow(_cursor, "toDoRealName");
          final int _cursorIndexOfRectifyCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "rectifyCompanyName");
          final int _cursorIndexOfRectifyCompanyGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "rectifyCompanyGuid");
          final int _cursorIndexOfReviewUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewUserId");
          final int _cursorIndexOfReviewRealName = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewRealName");
          final int _cursorIndexOfProblemDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "problemDraft");
          final int _cursorIndexOfDraftJson = CursorUtil.getColumnIndexOrThrow(_cursor, "draftJson");
          final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
          final int _cursorIndexOfIssueProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "issueProgress");
          final int _cursorIndexOfHasModifyData = CursorUtil.getColumnIndexOrThrow(_cursor, "hasModifyData");
          final int _cursorIndexOfDelFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "delFlag");
          final int _cursorIndexOfKeyID = CursorUtil.getColumnIndexOrThrow(_cursor, "keyID");
          // The list is presized from the row count, so its size equals what countProblems would
          // report for the same arguments at the same moment.
          final List<ProcessProblemDetail> _result = new ArrayList<ProcessProblemDetail>(_cursor.getCount());
          // Each matching row is visited once.
          while (_cursor.moveToNext()) {
            final ProcessProblemDetail _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpDetailId;
            if (_cursor.isNull(_cursorIndexOfDetailId)) {
              _tmpDetailId = null;
            } else {
              _tmpDetailId = _cursor.getString(_cursorIndexOfDetailId);
            }
            final String _tmpFlowId;
            if (_cursor.isNull(_cursorIndexOfFlowId)) {
              _tmpFlowId = null;
            } else {
              _tmpFlowId = _cursor.getString(_cursorIndexOfFlowId);
            }
            final String _tmpSectionId;
            if (_cursor.isNull(_cursorIndexOfSectionId)) {
              _tmpSectionId = null;
            } else {
              _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
            }
            final String _tmpCheckId;
            if (_cursor.isNull(_cursorIndexOfCheckId)) {
              _tmpCheckId = null;
            } else {
              _tmpCheckId = _cursor.getString(_cursorIndexOfCheckId);
            }
            final String _tmpCheckName;
            if (_cursor.isNull(_cursorIndexOfCheckName)) {
              _tmpCheckName = null;
            } else {
              _tmpCheckName = _cursor.getString(_cursorIndexOfCheckName);
            }
            final String _tmpCheckPathName;
            if (_cursor.isNull(_cursorIndexOfCheckPathName)) {
              _tmpCheckPathName = null;
            } else {
              _tmpCheckPathName = _cursor.getString(_cursorIndexOfCheckPathName);
            }
            final String _tmpPartName;
            if (_cursor.isNull(_cursorIndexOfPartName)) {
              _tmpPartName = null;
            } else {
              _tmpPartName = _cursor.getString(_cursorIndexOfPartName);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmpCreateUser;
            if (_cursor.isNull(_cursorIndexOfCreateUser)) {
              _tmpCreateUser = null;
            } else {
              _tmpCreateUser = _cursor.getString(_cursorIndexOfCreateUser);
            }
            final String _tmpDataOwner;
            if (_cursor.isNull(_cursorIndexOfDataOwner)) {
              _tmpDataOwner = null;
            } else {
              _tmpDataOwner = _cursor.getString(_cursorIndexOfDataOwner);
            }
            final String _tmpStageCode;
            if (_cursor.isNull(_cursorIndexOfStageCode)) {
              _tmpStageCode = null;
            } else {
              _tmpStageCode = _cursor.getString(_cursorIndexOfStageCode);
            }
            final String _tmpExpireTime;
            if (_cursor.isNull(_cursorIndexOfExpireTime)) {
              _tmpExpireTime = null;
            } else {
              _tmpExpireTime = _cursor.getString(_cursorIndexOfExpireTime);
            }
            final long _tmpLastUpdateTime;
            _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
            final String _tmpUpdateDate;
            if (_cursor.isNull(_cursorIndexOfUpdateDate)) {
              _tmpUpdateDate = null;
            } else {
              _tmpUpdateDate = _cursor.getString(_cursorIndexOfUpdateDate);
            }
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            final Boolean _tmpIfExpire;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIfExpire)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIfExpire);
            }
            if (_tmp == null) {
              _tmpIfExpire = null;
            } else {
              _tmpIfExpire = _tmp != 0;
            }
            final Boolean _tmpIfReactivate;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIfReactivate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIfReactivate);
            }
            if (_tmp_1 == null) {
              _tmpIfReactivate = null;
            } else {
              _tmpIfReactivate = _tmp_1 != 0;
            }
            final String _tmpWriteOffDays;
            if (_cursor.isNull(_cursorIndexOfWriteOffDays)) {
              _tmpWriteOffDays = null;
            } else {
              _tmpWriteOffDays = _cursor.getString(_cursorIndexOfWriteOffDays);
            }
            final String _tmpSeverity;
            if (_cursor.isNull(_cursorIndexOfSeverity)) {
              _tmpSeverity = null;
            } else {
              _tmpSeverity = _cursor.getString(_cursorIndexOfSeverity);
            }
            final String _tmpBanCode;
            if (_cursor.isNull(_cursorIndexOfBanCode)) {
              _tmpBanCode = null;
            } else {
              _tmpBanCode = _cursor.getString(_cursorIndexOfBanCode);
            }
            final String _tmpBanName;
            if (_cursor.isNull(_cursorIndexOfBanName)) {
              _tmpBanName = null;
            } else {
              _tmpBanName = _cursor.getString(_cursorIndexOfBanName);
            }
            final String _tmpUnit;
            if (_cursor.isNull(_cursorIndexOfUnit)) {
              _tmpUnit = null;
            } else {
              _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            }
            final String _tmpFloor;
            if (_cursor.isNull(_cursorIndexOfFloor)) {
              _tmpFloor = null;
            } else {
              _tmpFloor = _cursor.getString(_cursorIndexOfFloor);
            }
            final String _tmpCheckImageUrl;
            if (_cursor.isNull(_cursorIndexOfCheckImageUrl)) {
              _tmpCheckImageUrl = null;
            } else {
              _tmpCheckImageUrl = _cursor.getString(_cursorIndexOfCheckImageUrl);
            }
            final Float _tmpPointX;
            if (_cursor.isNull(_cursorIndexOfPointX)) {
              _tmpPointX = null;
            } else {
              _tmpPointX = _cursor.getFloat(_cursorIndexOfPointX);
            }
            final Float _tmpPointY;
            if (_cursor.isNull(_cursorIndexOfPointY)) {
              _tmpPointY = null;
            } else {
              _tmpPointY = _cursor.getFloat(_cursorIndexOfPointY);
            }
            final String _tmpRoomCode;
            if (_cursor.isNull(_cursorIndexOfRoomCode)) {
              _tmpRoomCode = null;
            } else {
              _tmpRoomCode = _cursor.getString(_cursorIndexOfRoomCode);
            }
            final String _tmpRoomName;
            if (_cursor.isNull(_cursorIndexOfRoomName)) {
              _tmpRoomName = null;
            } else {
              _tmpRoomName = _cursor.getString(_cursorIndexOfRoomName);
            }
            final String _tmpDeadlineDay;
            if (_cursor.isNull(_cursorIndexOfDeadlineDay)) {
              _tmpDeadlineDay = null;
            } else {
              _tmpDeadlineDay = _cursor.getString(_cursorIndexOfDeadlineDay);
            }
            final String _tmpDeadline;
            if (_cursor.isNull(_cursorIndexOfDeadline)) {
              _tmpDeadline = null;
            } else {
              _tmpDeadline = _cursor.getString(_cursorIndexOfDeadline);
            }
            final String _tmpRectifyUserId;
            if (_cursor.isNull(_cursorIndexOfRectifyUserId)) {
              _tmpRectifyUserId = null;
            } else {
              _tmpRectifyUserId = _cursor.getString(_cursorIndexOfRectifyUserId);
            }
            final String _tmpRectifyRealName;
            if (_cursor.isNull(_cursorIndexOfRectifyRealName)) {
              _tmpRectifyRealName = null;
            } else {
              _tmpRectifyRealName = _cursor.getString(_cursorIndexOfRectifyRealName);
            }
            final String _tmpToDoUserId;
            if (_cursor.isNull(_cursorIndexOfToDoUserId)) {
              _tmpToDoUserId = null;
            } else {
              _tmpToDoUserId = _cursor.getString(_cursorIndexOfToDoUserId);
            }
            final String _tmpToDoRealName;
            if (_cursor.isNull(_cursorIndexOfToDoRealName)) {
              _tmpToDoRealName = null;
            } else {
              _tmpToDoRealName = _cursor.getString(_cursorIndexOfToDoRealName);
            }
            final String _tmpRectifyCompanyName;
            if (_cursor.isNull(_cursorIndexOfRectifyCompanyName)) {
              _tmpRectifyCompanyName = null;
            } else {
              _tmpRectifyCompanyName = _cursor.getString(_cursorIndexOfRectifyCompanyName);
            }
            final String _tmpRectifyCompanyGuid;
            if (_cursor.isNull(_cursorIndexOfRectifyCompanyGuid)) {
              _tmpRectifyCompanyGuid = null;
            } else {
              _tmpRectifyCompanyGuid = _cursor.getString(_cursorIndexOfRectifyCompanyGuid);
            }
            final String _tmpReviewUserId;
            if (_cursor.isNull(_cursorIndexOfReviewUserId)) {
              _tmpReviewUserId = null;
            } else {
              _tmpReviewUserId = _cursor.getString(_cursorIndexOfReviewUserId);
            }
            final String _tmpReviewRealName;
            if (_cursor.isNull(_cursorIndexOfReviewRealName)) {
              _tmpReviewRealName = null;
            } else {
              _tmpReviewRealName = _cursor.getString(_cursorIndexOfReviewRealName);
            }
            final String _tmpProblemDraft;
            if (_cursor.isNull(_cursorIndexOfProblemDraft)) {
              _tmpProblemDraft = null;
            } else {
              _tmpProblemDraft = _cursor.getString(_cursorIndexOfProblemDraft);
            }
            final String _tmpDraftJson;
            if (_cursor.isNull(_cursorIndexOfDraftJson)) {
              _tmpDraftJson = null;
            } else {
              _tmpDraftJson = _cursor.getString(_cursorIndexOfDraftJson);
            }
            final String _tmpAvatar;
            if (_cursor.isNull(_cursorIndexOfAvatar)) {
              _tmpAvatar = null;
            } else {
              _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
            }
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIssueProgress)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfIssueProgress);
            }
            // Each row's issueProgress string is turned into a list separately.
            final List<ProcessProblemLog> _tmpIssueProgress = converter.stringToObject(_tmp_2);
            final boolean _tmpHasModifyData;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfHasModifyData);
            _tmpHasModifyData = _tmp_3 != 0;
            final Boolean _tmpDelFlag;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDelFlag)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfDelFlag);
            }
            if (_tmp_4 == null) {
              _tmpDelFlag = null;
            } else {
              _tmpDelFlag = _tmp_4 != 0;
            }
            final int _tmpKeyID;
            _tmpKeyID = _cursor.getInt(_cursorIndexOfKeyID);
            // The item is built with the shared 46-argument constructor.
            _item = new ProcessProblemDetail(_tmpId,_tmpDetailId,_tmpFlowId,_tmpSectionId,_tmpCheckId,_tmpCheckName,_tmpCheckPathName,_tmpPartName,_tmpStatus,_tmpCreateUser,_tmpDataOwner,_tmpStageCode,_tmpExpireTime,_tmpLastUpdateTime,_tmpUpdateDate,_tmpUpdateTime,_tmpIfExpire,_tmpIfReactivate,_tmpWriteOffDays,_tmpSeverity,_tmpBanCode,_tmpBanName,_tmpUnit,_tmpFloor,_tmpCheckImageUrl,_tmpPointX,_tmpPointY,_tmpRoomCode,_tmpRoomName,_tmpDeadlineDay,_tmpDeadline,_tmpRectifyUserId,_tmpRectifyRealName,_tmpToDoUserId,_tmpToDoRealName,_tmpRectifyCompanyName,_tmpRectifyCompanyGuid,_tmpReviewUserId,_tmpReviewRealName,_tmpProblemDraft,_tmpDraftJson,_tmpAvatar,_tmpIssueProgress,_tmpHasModifyData,_tmpDelFlag,_tmpKeyID);
            final Integer _tmpDataType;
            if (_cursor.isNull(_cursorIndexOfDataType)) {
              _tmpDataType = null;
            } else {
              _tmpDataType = _cursor.getInt(_cursorIndexOfDataType);
            }
            // dataType is set before the item is added.
            _item.setDataType(_tmpDataType);
            // Items are appended in cursor order.
            _result.add(_item);
          }
          // The list is returned even when empty.
          return _result;
        } finally {
          // The cursor and the pooled query are released on every exit path.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Suspending count of the rows findProblems would return, using the same stage, owner and DB1
   * status filter.
   */
  @Override
  public Object countProblems(final String stageCode, final String dataOwner,
      final Continuation<? super Integer> continuation) {
    // A row with a NULL status, or any status other than DB1, is not counted.
    final String _sql = "SELECT count(*) from ProcessProblemDetail where stageCode = ? and  dataOwner=? and status = 'DB1' ";
    // The pooled query has two slots, stageCode then dataOwner.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // A null stageCode binds NULL, so no row is counted.
    if (stageCode == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, stageCode);
    }
    if (dataOwner == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, dataOwner);
    }
    // CoroutinesRoom.execute cancels this signal when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The count runs on Room's query executor without a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // This cursor holds the single count row.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The count is boxed because the suspending interface returns an object.
          final Integer _result;
          // count(*) returns one row, and its only column is read by position 0.
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              // With four DB1 rows for the stage and owner, getInt returns 4.
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          // The boxed count is returned to the suspending caller.
          return _result;
        } finally {
          // The cursor and the pooled query are released even if reading fails.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Runs the dataType-clearing UPDATE, not a DELETE. For the given stage and owner, rows with
   * dataType 1 are set to 0 and stay in the table.
   */
  @Override
  public Object deleteProblemsOfCheck(final String stageCode, final String dataOwner,
      final Continuation<? super Unit> continuation) {
    // The update is dispatched to Room's transaction dispatcher unless the caller is already
    // inside a transaction.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is the ClearDataType one, so no row is removed by this method.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearDataType.acquire();
        // A null stageCode binds NULL, so no row is updated.
        if (stageCode == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, stageCode);
        }
        if (dataOwner == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindString(2, dataOwner);
        }
        // The update runs in its own transaction and rolls back if it throws.
        __db.beginTransaction();
        try {
          // Every dataType 1 row for the stage and owner changes in one statement, and the count
          // of changed rows is discarded.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // The transaction is ended first.
          __db.endTransaction();
          // The shared statement is then returned to the pool, whether the update succeeded or
          // failed.
          __preparedStmtOfClearDataType.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Suspending delete of every row whose dataType is 1, with no stage or owner filter. Rows that
   * deleteProblemsOfCheck has already reset to 0 therefore survive it.
   */
  @Override
  public Object clearProblems(final Continuation<? super Unit> continuation) {
    // The delete is dispatched to Room's transaction dispatcher unless the caller is already
    // inside a transaction.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // This statement has no placeholders, so nothing is bound before it runs.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDataType.acquire();
        // The delete runs in its own transaction, so a failure removes nothing.
        __db.beginTransaction();
        try {
          // All dataType 1 rows across every stage and owner are deleted at once.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // The transaction is closed and the shared statement released on every exit path.
          __db.endTransaction();
          __preparedStmtOfDeleteDataType.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Suspending insert of one entity inside a transaction. A constraint clash throws, and the
   * insert is rolled back.
   */
  @Override
  public Object insertProblem(final ProcessProblemDetail problem,
      final Continuation<? super Unit> continuation) {
    // The insert is dispatched to Room's transaction dispatcher unless the caller is already
    // inside a transaction.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The single insert is wrapped in its own transaction, so a failure leaves the table
        // unchanged.
        __db.beginTransaction();
        try {
          // insert binds the entity through the insertion adapter. A keyID of 0 is therefore
          // inserted as NULL, and any other keyID is inserted as given.
          __insertionAdapterOfProcessProblemDetail.insert(problem);
          // The transaction is marked successful only after the insert returns without an
          // exception.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // endTransaction commits or rolls back. The insertion adapter returns its own statement,
          // so nothing is released here.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Blocking twin of insertProblem. It inserts on the caller's thread with the same
   * abort-on-conflict rule.
   */
  @Override
  public void cacheProblem(final ProcessProblemDetail problem) {
    // The guard throws if this blocking insert is made while a suspending transaction is active.
    __db.assertNotSuspendingTransaction();
    // Room refuses to begin a transaction on the main thread unless the database allows
    // main-thread queries.
    __db.beginTransaction();
    try {
      // The insert uses the same adapter and nullif keyID rule as insertProblem.
      __insertionAdapterOfProcessProblemDetail.insert(problem);
      __db.setTransactionSuccessful();
    } finally {
      // The insert commits if it was marked successful and rolls back otherwise.
      __db.endTransaction();
    }
  }

  /**
   * This is the same keyID-matched update as updateProblem, but it runs on the calling thread.
   */
  @Override
  public void saveProblemDetail(final ProcessProblemDetail problem) {
    // Same guard as the other blocking methods: it throws if a suspending transaction is in
    // progress on this database.
    __db.assertNotSuspendingTransaction();
    // The update gets its own transaction, so a failure leaves the row unchanged.
    __db.beginTransaction();
    try {
      // handle runs the update adapter once for this entity. Its values replace every column of
      // the row whose keyID equals the entity's keyID.
      __updateAdapterOfProcessProblemDetail.handle(problem);
      __db.setTransactionSuccessful();
    } finally {
      // The update commits if it was marked successful and rolls back if handle threw.
      __db.endTransaction();
    }
  }

  /**
   * Suspending page of rows for one stage, owner and detailId, with the highest updateTime first.
   * limit and offset select the page.
   */
  @Override
  public Object findProblemsByFilter(final String stageCode, final String dataOwner,
      final String detailId, final int limit, final int offset,
      final Continuation<? super List<ProcessProblemDetail>> continuation) {
    // A negative LIMIT makes SQLite return every row after the offset. Rows with equal updateTime
    // have no further sort key, so their relative order is left to SQLite.
    final String _sql = "SELECT * from ProcessProblemDetail where stageCode = ? and  dataOwner=? and  detailId =? ORDER BY updateTime desc LIMIT (?)  offset (?)";
    // The pooled query has five slots: three strings for the filters, then LIMIT and OFFSET.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    // A null stageCode binds NULL, which matches no row, so the page is then empty.
    if (stageCode == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, stageCode);
    }
    // A null dataOwner likewise produces an empty page.
    if (dataOwner == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, dataOwner);
    }
    // A null detailId also produces an empty page, since all three filters must match.
    if (detailId == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, detailId);
    }
    // Position 4 fills LIMIT and position 5 fills OFFSET. With limit = 15 and offset = 30, the
    // query returns at most 15 rows after skipping the first 30.
    _statement.bindLong(4, limit);
    // An offset of 0 starts from the row with the highest updateTime. An offset at or past the
    // number of matching rows yields an empty list.
    _statement.bindLong(5, offset);
    // CoroutinesRoom.execute cancels this signal when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The page is read on Room's query executor outside any transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ProcessProblemDetail>>() {
      @Override
      public List<ProcessProblemDetail> call() throws Exception {
        // The cursor holds at most limit rows when limit is non-negative.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are resolved by name once, before the loop.
          final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDetailId = CursorUtil.getColumnIndexOrThrow(_cursor, "detailId");
          final int _cursorIndexOfFlowId = CursorUtil.getColumnIndexOrThrow(_cursor, "flowId");
          final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
          final int _cursorIndexOfCheckId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkId");
          final int _cursorIndexOfCheckName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkName");
          final int _cursorIndexOfCheckPathName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkPathName");
          final int _cursorIndexOfPartName = CursorUtil.getColumnIndexOrThrow(_cursor, "partName");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCreateUser = CursorUtil.getColumnIndexOrThrow(_cursor, "createUser");
          final int _cursorIndexOfDataOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "dataOwner");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
          final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
          final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfIfExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "ifExpire");
          final int _cursorIndexOfIfReactivate = CursorUtil.getColumnIndexOrThrow(_cursor, "ifReactivate");
          final int _cursorIndexOfWriteOffDays = CursorUtil.getColumnIndexOrThrow(_cursor, "writeOffDays");
          final int _cursorIndexOfSeverity = CursorUtil.getColumnIndexOrThrow(_cursor, "severity");
          final int _cursorIndexOfBanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "banCode");
          final int _cursorIndexOfBanName = CursorUtil.getColumnIndexOrThrow(_cursor, "banName");
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          final int _cursorIndexOfFloor = CursorUtil.getColumnIndexOrThrow(_cursor, "floor");
          final int _cursorIndexOfCheckImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "checkImageUrl");
          final int _cursorIndexOfPointX = CursorUtil.getColumnIndexOrThrow(_cursor, "pointX");
          final int _cursorIndexOfPointY = CursorUtil.getColumnIndexOrThrow(_cursor, "pointY");
          final int _cursorIndexOfRoomCode = CursorUtil.getColumnIndexOrThrow(_cursor, "roomCode");
          final int _cursorIndexOfRoomName = CursorUtil.getColumnIndexOrThrow(_cursor, "roomName");
          final int _cursorIndexOfDeadlineDay = CursorUtil.getColumnIndexOrThrow(_cursor, "deadlineDay");
          final int _cursorIndexOfDeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "deadline");
          final int _cursorIndexOfRectifyUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "rectifyUserId");
          final int _cursorIndexOfRectifyRealName = CursorUtil.getColumnIndexOrThrow(_cursor, "rectifyRealName");
          final int _cursorIndexOfToDoUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "toDoUserId");
          final int _cursorIndexOfToDoRealName = CursorUtil.getColumnIndexOrThrow(_cursor, "toDoRealName");
          final int _cursorIndexOfRectifyCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "rectifyCompanyName");
          final int _cursorIndexOfRectifyCompanyGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "rectifyCompanyGuid");
          final int _cursorIndexOfReviewUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewUserId");
          final int _cursorIndexOfReviewRealName = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewRealName");
          final int _cursorIndexOfProblemDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "problemDraft");
          final int _cursorIndexOfDraftJson = CursorUtil.getColumnIndexOrThrow(_cursor, "draftJson");
          final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
          final int _cursorIndexOfIssueProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "issueProgress");
          final int _cursorIndexOfHasModifyData = CursorUtil.getColumnIndexOrThrow(_cursor, "hasModifyData");
          final int _cursorIndexOfDelFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "delFlag");
          final int _cursorIndexOfKeyID = CursorUtil.getColumnIndexOrThrow(_cursor, "keyID");
          // The list is presized from the page's row count.
          final List<ProcessProblemDetail> _result = new ArrayList<ProcessProblemDetail>(_cursor.getCount());
          // Rows are visited in descending updateTime order, as the query sorts them.
          while (_cursor.moveToNext()) {
            final ProcessProblemDetail _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpDetailId;
            if (_cursor.isNull(_cursorIndexOfDetailId)) {
              _tmpDetailId = null;
            } else {
              _tmpDetailId = _cursor.getString(_cursorIndexOfDetailId);
            }
            final String _tmpFlowId;
            if (_cursor.isNull(_cursorIndexOfFlowId)) {
              _tmpFlowId = null;
            } else {
              _tmpFlowId = _cursor.getString(_cursorIndexOfFlowId);
            }
            final String _tmpSectionId;
            if (_cursor.isNull(_cursorIndexOfSectionId)) {
              _tmpSectionId = null;
            } else {
              _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
            }
            final String _tmpCheckId;
            if (_cursor.isNull(_cursorIndexOfCheckId)) {
              _tmpCheckId = null;
            } else {
              _tmpCheckId = _cursor.getString(_cursorIndexOfCheckId);
            }
            final String _tmpCheckName;
            if (_cursor.isNull(_cursorIndexOfCheckName)) {
              _tmpCheckName = null;
            } else {
              _tmpCheckName = _cursor.getString(_cursorIndexOfCheckName);
            }
            final String _tmpCheckPathName;
            if (_cursor.isNull(_cursorIndexOfCheckPathName)) {
              _tmpCheckPathName = null;
            } else {
              _tmpCheckPathName = _cursor.getString(_cursorIndexOfCheckPathName);
            }
            final String _tmpPartName;
            if (_cursor.isNull(_cursorIndexOfPartName)) {
              _tmpPartName = null;
            } else {
              _tmpPartName = _cursor.getString(_cursorIndexOfPartName);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmpCreateUser;
            if (_cursor.isNull(_cursorIndexOfCreateUser)) {
              _tmpCreateUser = null;
            } else {
              _tmpCreateUser = _cursor.getString(_cursorIndexOfCreateUser);
            }
            final String _tmpDataOwner;
            if (_cursor.isNull(_cursorIndexOfDataOwner)) {
              _tmpDataOwner = null;
            } else {
              _tmpDataOwner = _cursor.getString(_cursorIndexOfDataOwner);
            }
            final String _tmpStageCode;
            if (_cursor.isNull(_cursorIndexOfStageCode)) {
              _tmpStageCode = null;
            } else {
              _tmpStageCode = _cursor.getString(_cursorIndexOfStageCode);
            }
            final String _tmpExpireTime;
            if (_cursor.isNull(_cursorIndexOfExpireTime)) {
              _tmpExpireTime = null;
            } else {
              _tmpExpireTime = _cursor.getString(_cursorIndexOfExpireTime);
            }
            final long _tmpLastUpdateTime;
            _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
            final String _tmpUpdateDate;
            if (_cursor.isNull(_cursorIndexOfUpdateDate)) {
              _tmpUpdateDate = null;
            } else {
              _tmpUpdateDate = _cursor.getString(_cursorIndexOfUpdateDate);
            }
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            final Boolean _tmpIfExpire;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIfExpire)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIfExpire);
            }
            if (_tmp == null) {
              _tmpIfExpire = null;
            } else {
              _tmpIfExpire = _tmp != 0;
            }
            final Boolean _tmpIfReactivate;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIfReactivate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIfReactivate);
            }
            if (_tmp_1 == null) {
              _tmpIfReactivate = null;
            } else {
              _tmpIfReactivate = _tmp_1 != 0;
            }
            final String _tmpWriteOffDays;
            if (_cursor.isNull(_cursorIndexOfWriteOffDays)) {
              _tmpWriteOffDays = null;
            } else {
              _tmpWriteOffDays = _cursor.getString(_cursorIndexOfWriteOffDays);
            }
            final String _tmpSeverity;
            if (_cursor.isNull(_cursorIndexOfSeverity)) {
              _tmpSeverity = null;
            } else {
              _tmpSeverity = _cursor.getString(_cursorIndexOfSeverity);
            }
            final String _tmpBanCode;
            if (_cursor.isNull(_cursorIndexOfBanCode)) {
              _tmpBanCode = null;
            } else {
              _tmpBanCode = _cursor.getString(_cursorIndexOfBanCode);
            }
            final String _tmpBanName;
            if (_cursor.isNull(_cursorIndexOfBanName)) {
              _tmpBanName = null;
            } else {
              _tmpBanName = _cursor.getString(_cursorIndexOfBanName);
            }
            final String _tmpUnit;
            if (_cursor.isNull(_cursorIndexOfUnit)) {
              _tmpUnit = null;
            } else {
              _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            }
            final String _tmpFloor;
            if (_cursor.isNull(_cursorIndexOfFloor)) {
              _tmpFloor = null;
            } else {
              _tmpFloor = _cursor.getString(_cursorIndexOfFloor);
            }
            final String _tmpCheckImageUrl;
            if (_cursor.isNull(_cursorIndexOfCheckImageUrl)) {
              _tmpCheckImageUrl = null;
            } else {
              _tmpCheckImageUrl = _cursor.getString(_cursorIndexOfCheckImageUrl);
            }
            final Float _tmpPointX;
            if (_cursor.isNull(_cursorIndexOfPointX)) {
              _tmpPointX = null;
            } else {
              _tmpPointX = _cursor.getFloat(_cursorIndexOfPointX);
            }
            final Float _tmpPointY;
            if (_cursor.isNull(_cursorIndexOfPointY)) {
              _tmpPointY = null;
            } else {
              _tmpPointY = _cursor.getFloat(_cursorIndexOfPointY);
            }
            final String _tmpRoomCode;
            if (_cursor.isNull(_cursorIndexOfRoomCode)) {
              _tmpRoomCode = null;
            } else {
              _tmpRoomCode = _cursor.getString(_cursorIndexOfRoomCode);
            }
            final String _tmpRoomName;
            if (_cursor.isNull(_cursorIndexOfRoomName)) {
              _tmpRoomName = null;
            } else {
              _tmpRoomName = _cursor.getString(_cursorIndexOfRoomName);
            }
            final String _tmpDeadlineDay;
            if (_cursor.isNull(_cursorIndexOfDeadlineDay)) {
              _tmpDeadlineDay = null;
            } else {
              _tmpDeadlineDay = _cursor.getString(_cursorIndexOfDeadlineDay);
            }
            final String _tmpDeadline;
            if (_cursor.isNull(_cursorIndexOfDeadline)) {
              _tmpDeadline = null;
            } else {
              _tmpDeadline = _cursor.getString(_cursorIndexOfDeadline);
            }
            final String _tmpRectifyUserId;
            if (_cursor.isNull(_cursorIndexOfRectifyUserId)) {
              _tmpRectifyUserId = null;
            } else {
              _tmpRectifyUserId = _cursor.getString(_cursorIndexOfRectifyUserId);
            }
            final String _tmpRectifyRealName;
            if (_cursor.isNull(_cursorIndexOfRectifyRealName)) {
              _tmpRectifyRealName = null;
            } else {
              _tmpRectifyRealName = _cursor.getString(_cursorIndexOfRectifyRealName);
            }
            final String _tmpToDoUserId;
            if (_cursor.isNull(_cursorIndexOfToDoUserId)) {
              _tmpToDoUserId = null;
            } else {
              _tmpToDoUserId = _cursor.getString(_cursorIndexOfToDoUserId);
            }
            final String _tmpToDoRealName;
            if (_cursor.isNull(_cursorIndexOfToDoRealName)) {
              _tmpToDoRealName = null;
            } else {
              _tmpToDoRealName = _cursor.getString(_cursorIndexOfToDoRealName);
            }
            final String _tmpRectifyCompanyName;
            if (_cursor.isNull(_cursorIndexOfRectifyCompanyName)) {
              _tmpRectifyCompanyName = null;
            } else {
              _tmpRectifyCompanyName = _cursor.getString(_cursorIndexOfRectifyCompanyName);
            }
            final String _tmpRectifyCompanyGuid;
            if (_cursor.isNull(_cursorIndexOfRectifyCompanyGuid)) {
              _tmpRectifyCompanyGuid = null;
            } else {
              _tmpRectifyCompanyGuid = _cursor.getString(_cursorIndexOfRectifyCompanyGuid);
            }
            final String _tmpReviewUserId;
            if (_cursor.isNull(_cursorIndexOfReviewUserId)) {
              _tmpReviewUserId = null;
            } else {
              _tmpReviewUserId = _cursor.getString(_cursorIndexOfReviewUserId);
            }
            final String _tmpReviewRealName;
            if (_cursor.isNull(_cursorIndexOfReviewRealName)) {
              _tmpReviewRealName = null;
            } else {
              _tmpReviewRealName = _cursor.getString(_cursorIndexOfReviewRealName);
            }
            final String _tmpProblemDraft;
            if (_cursor.isNull(_cursorIndexOfProblemDraft)) {
              _tmpProblemDraft = null;
            } else {
              _tmpProblemDraft = _cursor.getString(_cursorIndexOfProblemDraft);
            }
            final String _tmpDraftJson;
            if (_cursor.isNull(_cursorIndexOfDraftJson)) {
              _tmpDraftJson = null;
            } else {
              _tmpDraftJson = _cursor.getString(_cursorIndexOfDraftJson);
            }
            final String _tmpAvatar;
            if (_cursor.isNull(_cursorIndexOfAvatar)) {
              _tmpAvatar = null;
            } else {
              _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
            }
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIssueProgress)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfIssueProgress);
            }
            // Each row's issueProgress string is turned into a list separately.
            final List<ProcessProblemLog> _tmpIssueProgress = converter.stringToObject(_tmp_2);
            final boolean _tmpHasModifyData;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfHasModifyData);
            _tmpHasModifyData = _tmp_3 != 0;
            final Boolean _tmpDelFlag;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDelFlag)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfDelFlag);
            }
            if (_tmp_4 == null) {
              _tmpDelFlag = null;
            } else {
              _tmpDelFlag = _tmp_4 != 0;
            }
            final int _tmpKeyID;
            _tmpKeyID = _cursor.getInt(_cursorIndexOfKeyID);
            // The item is built with the shared 46-argument constructor.
            _item = new ProcessProblemDetail(_tmpId,_tmpDetailId,_tmpFlowId,_tmpSectionId,_tmpCheckId,_tmpCheckName,_tmpCheckPathName,_tmpPartName,_tmpStatus,_tmpCreateUser,_tmpDataOwner,_tmpStageCode,_tmpExpireTime,_tmpLastUpdateTime,_tmpUpdateDate,_tmpUpdateTime,_tmpIfExpire,_tmpIfReactivate,_tmpWriteOffDays,_tmpSeverity,_tmpBanCode,_tmpBanName,_tmpUnit,_tmpFloor,_tmpCheckImageUrl,_tmpPointX,_tmpPointY,_tmpRoomCode,_tmpRoomName,_tmpDeadlineDay,_tmpDeadline,_tmpRectifyUserId,_tmpRectifyRealName,_tmpToDoUserId,_tmpToDoRealName,_tmpRectifyCompanyName,_tmpRectifyCompanyGuid,_tmpReviewUserId,_tmpReviewRealName,_tmpProblemDraft,_tmpDraftJson,_tmpAvatar,_tmpIssueProgress,_tmpHasModifyData,_tmpDelFlag,_tmpKeyID);
            final Integer _tmpDataType;
            if (_cursor.isNull(_cursorIndexOfDataType)) {
              _tmpDataType = null;
            } else {
              _tmpDataType = _cursor.getInt(_cursorIndexOfDataType);
            }
            // dataType is set before the item joins the page.
            _item.setDataType(_tmpDataType);
            // Appending in cursor order keeps the page sorted with the highest updateTime first.
            _result.add(_item);
          }
          // The page is returned even when empty.
          return _result;
        } finally {
          // The cursor and the pooled query are released on every exit path.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
