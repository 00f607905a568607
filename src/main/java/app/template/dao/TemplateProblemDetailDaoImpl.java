/*
 * Stores TemplateProblemDetail rows in a Room-managed SQLite table and reads them back by owner,
 * stage, id, keyID, status or dataType. Single-row writes go through two entity adapters that bind
 * 48 columns in one fixed order. Bulk changes go through five shared statements: one reset and
 * four deletes, each run inside its own transaction. Reads bind their arguments into a pooled
 * RoomSQLiteQuery, copy each cursor row field by field into the entity constructor, set dataType
 * afterwards through its setter, and then close the cursor and release the query. One
 * ProcessProblemLogConvert instance turns the issueProgress list into a text column on write and
 * parses it back on read. Methods that take a Continuation run through CoroutinesRoom, while the
 * three blocking methods refuse to run inside a suspending transaction.
 */
package app.template.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;

import com.brireno.librarydb.bean.convert.ProcessProblemLogConvert;
import com.brireno.librarydb.bean.process.ProcessProblemLog;
import com.brireno.librarydb.bean.template.TemplateProblemDetail;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements every TemplateProblemDetailDao operation against the one database passed to the
 * constructor. All adapters, statements and the converter are final and created once, so one
 * instance can serve many calls. insertDetail, updateDetail and findByOwnerAndIdSync block the
 * calling thread. Every other data method returns an Object through its Continuation, because it
 * runs as a suspending call. Writes are all wrapped in explicit transactions, so a failing write
 * leaves no partial change behind.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TemplateProblemDetailDaoImpl implements TemplateProblemDetailDao {
  // Every adapter, shared statement and query in this class compiles against this database, and
  // every transaction is opened and closed on it. It is never reassigned after construction.
  private final RoomDatabase __db;

  // Holds the INSERT for a whole entity. insertDetail and insertDetailAsync both use it, so the
  // column order and the nullif rule on keyID apply to both paths alike.
  private final EntityInsertionAdapter<TemplateProblemDetail> __insertionAdapterOfTemplateProblemDetail;

  // Shared by both adapters' bind methods and by every read method. It serialises the
  // issueProgress list into column 46 and parses that text back into a List of ProcessProblemLog.
  // Changing its format changes how rows already on disk are read back.
  private final ProcessProblemLogConvert converter = new ProcessProblemLogConvert();

  // Holds the UPDATE keyed on keyID that updateDetail and updateDetailAsync run. Rows are matched
  // only by keyID, never by id or owner.
  private final EntityDeletionOrUpdateAdapter<TemplateProblemDetail> __updateAdapterOfTemplateProblemDetail;

  // Reused by resetDataTypeByStageAndOwner. It carries two placeholders, stageCode first and owner
  // second, and each call binds them again before running the statement.
  private final SharedSQLiteStatement __preparedStmtOfUpdateDataTypeStatement;

  // Reused by deleteAllByDataType. It has no placeholders, so nothing is bound before it runs.
  private final SharedSQLiteStatement __preparedStmtOfDeleteDataTypeStatement;

  // Holds the DELETE of one stage and owner's downloaded rows.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByStageOwner;

  // Reused by deleteByIdAndOwner. Its two placeholders are bound in order: id first, then owner.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByByIdOwner;

  // Reused by deleteByKeyId. Its single placeholder takes the integer keyID.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByByKeyID;

  // Builds both entity adapters and all five shared statements. Each one supplies its SQL through
  // createQuery, and none of them runs any SQL here. The database passed in is kept for every
  // later transaction and query.
  public TemplateProblemDetailDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous adapter pairs one INSERT text with a bind method. Its positional indexes 1 to
    // 48 must stay in step with the column list in createQuery.
    this.__insertionAdapterOfTemplateProblemDetail = new EntityInsertionAdapter<TemplateProblemDetail>(__db) {
      @Override
      public String createQuery() {
        // Lists 48 columns and 48 placeholders. OR ABORT makes a constraint conflict end the
        // statement with an exception instead of replacing the row. The last value goes through
        // nullif(?, 0), so a keyID of 0 is stored as NULL. For an INTEGER PRIMARY KEY column,
        // SQLite then assigns the next rowid. For example, an entity with keyID 0 gets a fresh
        // key, while keyID 7 is inserted as 7 and aborts if 7 already exists.
        return "INSERT OR ABORT INTO `TemplateProblemDetail` (`dataType`,`id`,`detailId`,`type`,`sectionId`,`sectionName`,`checkId`,`checkName`,`checkPathName`,`partName`,`status`,`createUser`,`dataOwner`,`stageCode`,`stageName`,`projectName`,`expireTime`,`updateTime`,`updateDate`,`ifExpire`,`ifReactivate`,`writeOffDays`,`severity`,`banCode`,`banName`,`unit`,`floor`,`checkImageUrl`,`pointX`,`pointY`,`roomCode`,`roomName`,`deadlineDay`,`deadline`,`rectifyUserId`,`rectifyRealName`,`toDoUserId`,`toDoRealName`,`rectifyCompanyName`,`rectifyCompanyGuid`,`reviewUserId`,`reviewRealName`,`problemDraft`,`draftJson`,`avatar`,`issueProgress`,`hasModifyData`,`keyID`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TemplateProblemDetail entity) {
        // Each nullable field binds SQL NULL when it is null, and otherwise binds its value.
        // dataType is an Integer, so it is bound as a long at index 1, which matches the first
        // column named in the INSERT.
        if (entity.getDataType() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, entity.getDataType());
        }
        if (entity.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getId());
        }
        if (entity.getDetailId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getDetailId());
        }
        // type is a primitive int with no null case, so it is always bound as a number at index 4.
        stmt.bindLong(4, entity.getType());
        if (entity.getSectionId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getSectionId());
        }
        if (entity.getSectionName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getSectionName());
        }
        if (entity.getCheckId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.getCheckId());
        }
        if (entity.getCheckName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, entity.getCheckName());
        }
        if (entity.getCheckPathName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, entity.getCheckPathName());
        }
        if (entity.getPartName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.getPartName());
        }
        // status is stored as plain text. The reads and deletes below compare it with the literals
        // 'DB0' and 'DB1', so the exact text written here decides which of those queries match the
        // row.
        if (entity.getStatus() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, entity.getStatus());
        }
        if (entity.getCreateUser() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, entity.getCreateUser());
        }
        if (entity.getDataOwner() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, entity.getDataOwner());
        }
        if (entity.getStageCode() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, entity.getStageCode());
        }
        if (entity.getStageName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, entity.getStageName());
        }
        if (entity.getProjectName() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, entity.getProjectName());
        }
        if (entity.getExpireTime() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, entity.getExpireTime());
        }
        if (entity.getUpdateTime() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, entity.getUpdateTime());
        }
        // updateDate is a primitive long and is always bound. findLatestCompletedByStage and
        // findPageByStageAndDetail sort on this value in descending order.
        stmt.bindLong(19, entity.getUpdateDate());
        // ifExpire is a nullable Boolean stored as one of three states. null becomes NULL, true
        // becomes 1 and false becomes 0. Going through the Integer temporary keeps null distinct
        // from false.
        final Integer _tmp;
        if (entity.getIfExpire() == null) {
          _tmp = null;
        } else {
          _tmp = entity.getIfExpire() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp);
        }
        // ifReactivate follows the same three-state mapping as ifExpire, written at index 21. For
        // example, Boolean.FALSE binds 0, while a null field binds NULL.
        final Integer _tmp_1;
        if (entity.getIfReactivate() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.getIfReactivate() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_1);
        }
        if (entity.getWriteOffDays() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, entity.getWriteOffDays());
        }
        if (entity.getSeverity() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, entity.getSeverity());
        }
        if (entity.getBanCode() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, entity.getBanCode());
        }
        if (entity.getBanName() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, entity.getBanName());
        }
        if (entity.getUnit() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, entity.getUnit());
        }
        if (entity.getFloor() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, entity.getFloor());
        }
        if (entity.getCheckImageUrl() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, entity.getCheckImageUrl());
        }
        // pointX and pointY are bound with bindDouble. The reads fetch them with getFloat into
        // Float fields.
        if (entity.getPointX() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindDouble(29, entity.getPointX());
        }
        if (entity.getPointY() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindDouble(30, entity.getPointY());
        }
        if (entity.getRoomCode() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, entity.getRoomCode());
        }
        if (entity.getRoomName() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, entity.getRoomName());
        }
        if (entity.getDeadlineDay() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, entity.getDeadlineDay());
        }
        if (entity.getDeadline() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, entity.getDeadline());
        }
        if (entity.getRectifyUserId() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, entity.getRectifyUserId());
        }
        if (entity.getRectifyRealName() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, entity.getRectifyRealName());
        }
        if (entity.getToDoUserId() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, entity.getToDoUserId());
        }
        if (entity.getToDoRealName() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, entity.getToDoRealName());
        }
        if (entity.getRectifyCompanyName() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, entity.getRectifyCompanyName());
        }
        if (entity.getRectifyCompanyGuid() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, entity.getRectifyCompanyGuid());
        }
        if (entity.getReviewUserId() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, entity.getReviewUserId());
        }
        if (entity.getReviewRealName() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, entity.getReviewRealName());
        }
        if (entity.getProblemDraft() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, entity.getProblemDraft());
        }
        if (entity.getDraftJson() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, entity.getDraftJson());
        }
        if (entity.getAvatar() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, entity.getAvatar());
        }
        // The converter turns the issueProgress list into a string. If it returns null, the column
        // is set to NULL instead of an empty string.
        final String _tmp_2 = converter.objectToString(entity.getIssueProgress());
        if (_tmp_2 == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, _tmp_2);
        }
        // hasModifyData is a primitive boolean, so it never stores NULL: true binds 1 and false
        // binds 0.
        final int _tmp_3 = entity.getHasModifyData() ? 1 : 0;
        stmt.bindLong(47, _tmp_3);
        // keyID is bound as index 48, which feeds nullif(?, 0) in the INSERT. A value of 0
        // therefore reaches the table as NULL.
        stmt.bindLong(48, entity.getKeyID());
      }
    };
    // The update adapter binds 49 values: 48 for the SET list and one more for the WHERE clause.
    this.__updateAdapterOfTemplateProblemDetail = new EntityDeletionOrUpdateAdapter<TemplateProblemDetail>(__db) {
      @Override
      public String createQuery() {
        // Every column is overwritten, including keyID, and the row is chosen by keyID. A stale
        // entity therefore replaces all fields of its row. For example, a detail whose status was
        // changed elsewhere after it was loaded gets the old status back.
        return "UPDATE OR ABORT `TemplateProblemDetail` SET `dataType` = ?,`id` = ?,`detailId` = ?,`type` = ?,`sectionId` = ?,`sectionName` = ?,`checkId` = ?,`checkName` = ?,`checkPathName` = ?,`partName` = ?,`status` = ?,`createUser` = ?,`dataOwner` = ?,`stageCode` = ?,`stageName` = ?,`projectName` = ?,`expireTime` = ?,`updateTime` = ?,`updateDate` = ?,`ifExpire` = ?,`ifReactivate` = ?,`writeOffDays` = ?,`severity` = ?,`banCode` = ?,`banName` = ?,`unit` = ?,`floor` = ?,`checkImageUrl` = ?,`pointX` = ?,`pointY` = ?,`roomCode` = ?,`roomName` = ?,`deadlineDay` = ?,`deadline` = ?,`rectifyUserId` = ?,`rectifyRealName` = ?,`toDoUserId` = ?,`toDoRealName` = ?,`rectifyCompanyName` = ?,`rectifyCompanyGuid` = ?,`reviewUserId` = ?,`reviewRealName` = ?,`problemDraft` = ?,`draftJson` = ?,`avatar` = ?,`issueProgress` = ?,`hasModifyData` = ?,`keyID` = ? WHERE `keyID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TemplateProblemDetail entity) {
        // Indexes 1 to 48 follow the same column order as the INSERT, so both bind methods must
        // change together when a column is added.
        if (entity.getDataType() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, entity.getDataType());
        }
        if (entity.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getId());
        }
        if (entity.getDetailId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getDetailId());
        }
        // type is always bound as a number, as in the insert adapter.
        stmt.bindLong(4, entity.getType());
        if (entity.getSectionId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getSectionId());
        }
        if (entity.getSectionName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getSectionName());
        }
        if (entity.getCheckId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.getCheckId());
        }
        if (entity.getCheckName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, entity.getCheckName());
        }
        if (entity.getCheckPathName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, entity.getCheckPathName());
        }
        if (entity.getPartName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.getPartName());
        }
        if (entity.getStatus() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, entity.getStatus());
        }
        if (entity.getCreateUser() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, entity.getCreateUser());
        }
        if (entity.getDataOwner() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, entity.getDataOwner());
        }
        if (entity.getStageCode() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, entity.getStageCode());
        }
        if (entity.getStageName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, entity.getStageName());
        }
        if (entity.getProjectName() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, entity.getProjectName());
        }
        if (entity.getExpireTime() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, entity.getExpireTime());
        }
        if (entity.getUpdateTime() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, entity.getUpdateTime());
        }
        // updateDate is always bound as a long here as well, so an update also rewrites the sort
        // key used by the ordered reads.
        stmt.bindLong(19, entity.getUpdateDate());
        // Same null, 1 and 0 mapping for ifExpire as on insert, so an update can clear the flag
        // back to NULL.
        final Integer _tmp;
        if (entity.getIfExpire() == null) {
          _tmp = null;
        } else {
          _tmp = entity.getIfExpire() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp);
        }
        // ifReactivate is mapped to NULL, 1 or 0 at index 21.
        final Integer _tmp_1;
        if (entity.getIfReactivate() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.getIfReactivate() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_1);
        }
        if (entity.getWriteOffDays() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, entity.getWriteOffDays());
        }
        if (entity.getSeverity() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, entity.getSeverity());
        }
        if (entity.getBanCode() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, entity.getBanCode());
        }
        if (entity.getBanName() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, entity.getBanName());
        }
        if (entity.getUnit() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, entity.getUnit());
        }
        if (entity.getFloor() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, entity.getFloor());
        }
        if (entity.getCheckImageUrl() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, entity.getCheckImageUrl());
        }
        // The coordinates are written as doubles, as on insert.
        if (entity.getPointX() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindDouble(29, entity.getPointX());
        }
        if (entity.getPointY() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindDouble(30, entity.getPointY());
        }
        if (entity.getRoomCode() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, entity.getRoomCode());
        }
        if (entity.getRoomName() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, entity.getRoomName());
        }
        if (entity.getDeadlineDay() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, entity.getDeadlineDay());
        }
        if (entity.getDeadline() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, entity.getDeadline());
        }
        if (entity.getRectifyUserId() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, entity.getRectifyUserId());
        }
        if (entity.getRectifyRealName() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, entity.getRectifyRealName());
        }
        if (entity.getToDoUserId() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, entity.getToDoUserId());
        }
        if (entity.getToDoRealName() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, entity.getToDoRealName());
        }
        if (entity.getRectifyCompanyName() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, entity.getRectifyCompanyName());
        }
        if (entity.getRectifyCompanyGuid() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, entity.getRectifyCompanyGuid());
        }
        if (entity.getReviewUserId() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, entity.getReviewUserId());
        }
        if (entity.getReviewRealName() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, entity.getReviewRealName());
        }
        if (entity.getProblemDraft() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, entity.getProblemDraft());
        }
        if (entity.getDraftJson() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, entity.getDraftJson());
        }
        if (entity.getAvatar() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, entity.getAvatar());
        }
        // issueProgress is serialised by the same converter instance, so the insert and update
        // paths store the list in the same format.
        final String _tmp_2 = converter.objectToString(entity.getIssueProgress());
        if (_tmp_2 == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, _tmp_2);
        }
        // hasModifyData is written as 1 or 0.
        final int _tmp_3 = entity.getHasModifyData() ? 1 : 0;
        stmt.bindLong(47, _tmp_3);
        // The SET part writes keyID to itself. Here there is no nullif, so the value is bound
        // exactly as given.
        stmt.bindLong(48, entity.getKeyID());
        // The WHERE keyID value uses the same getter, so a row's key never changes through this
        // adapter. If no row has that keyID, nothing is updated and no error is raised. For
        // example, updating an entity still holding keyID 0 after insert matches nothing, because
        // the stored row got a real key.
        stmt.bindLong(49, entity.getKeyID());
      }
    };
    // Sets dataType to 0 only on rows where it is currently 1 and both the stage and owner match.
    // For example, with stage S and owner U, rows (1,S,U) become 0, while (1,S,V) and (2,S,U) stay
    // as they are.
    this.__preparedStmtOfUpdateDataTypeStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE TemplateProblemDetail SET dataType= 0 where dataType = 1 and stageCode = ? and dataOwner =?";
        return _query;
      }
    };
    // Deletes every row whose dataType is 1, across all stages and owners. The WHERE clause has no
    // parameter.
    this.__preparedStmtOfDeleteDataTypeStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from  TemplateProblemDetail where dataType =1";
        return _query;
      }
    };
    // Run by deleteDownloadedByStageAndOwner; the local drafts (DB0, DB1) stay.
    this.__preparedStmtOfDeleteByStageOwner = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The two inequality tests also exclude rows whose status is NULL, because a comparison
        // with NULL is never true in SQL. Such rows survive this delete, just like rows with 'DB0'
        // or 'DB1'.
        final String _query = "Delete from TemplateProblemDetail where stageCode=? and dataOwner =? and status !='DB0' and status !='DB1'";
        return _query;
      }
    };
    // Removes the rows that match both id and owner. Since nothing makes id unique here,
    // duplicates with the same pair are all removed together.
    this.__preparedStmtOfDeleteByByIdOwner = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from TemplateProblemDetail where id=? and dataOwner =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByByKeyID = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes at most the row with that keyID. A key that does not exist removes nothing.
        final String _query = "Delete from TemplateProblemDetail where keyID=? ";
        return _query;
      }
    };
  }

  // Returns an immutable empty list of classes. Nothing else in this class reads it.
  public static List<Class<?>> emptyClassList() {
    return Collections.emptyList();
  }

  // Blocking insert for callers that are not coroutines. It returns nothing, so the key that
  // SQLite assigns is not reported back to the caller.
  @Override
  public void insertDetail(final TemplateProblemDetail detail) {
    // Throws if a suspending transaction is in progress, so this blocking call cannot run next to
    // one.
    __db.assertNotSuspendingTransaction();
    // The insert runs inside an explicit transaction. If it throws, for instance on an OR ABORT
    // conflict, setTransactionSuccessful is skipped and endTransaction in finally rolls the change
    // back before the exception reaches the caller.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTemplateProblemDetail.insert(detail);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Suspending form of updateDetail. The coroutine resumes with Unit once the transaction has
  // committed, or with the exception if the update failed.
  @Override
  public Object updateDetailAsync(final TemplateProblemDetail detail,
      Continuation<? super Unit> arg1) {
    // The true flag makes CoroutinesRoom run the body as a transaction on the database's
    // transaction executor. The body still opens and closes its own transaction around the write.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds all 49 values and runs the UPDATE. The affected-row count it produces is
          // dropped, so callers cannot tell a match from no match.
          __updateAdapterOfTemplateProblemDetail.handle(detail);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  // Suspending form of insertDetail, run the same way as updateDetailAsync. A conflict on insert
  // surfaces as an exception in the calling coroutine.
  @Override
  public Object insertDetailAsync(final TemplateProblemDetail detail,
      Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfTemplateProblemDetail.insert(detail);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  // Blocking update, matched by keyID, with the same guard and rollback pattern as insertDetail.
  @Override
  public void updateDetail(final TemplateProblemDetail detail) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTemplateProblemDetail.handle(detail);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Marks this stage and owner's rows with dataType 1 as dataType 0, as a suspending call. It
  // affects no other stage or owner.
  @Override
  public Object resetDataTypeByStageAndOwner(final String stageCode, final String owner,
      Continuation<? super Unit> arg2) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is acquired and bound on the executor thread. The same compiled
        // statement is reused on every call, so a fresh binding is needed each time.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDataTypeStatement.acquire();
        // A null stageCode binds NULL, and "stageCode = NULL" never matches in SQL. A null stage
        // or owner therefore resets no rows instead of all of them.
        if (stageCode == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, stageCode);
        }
        if (owner == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindString(2, owner);
        }
        __db.beginTransaction();
        try {
          // Runs the UPDATE. The number of rows changed is not returned to the caller.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // The transaction is ended first and the statement is released second. Both sit in
          // finally, so the shared statement is handed back even when the update throws.
          __db.endTransaction();
          __preparedStmtOfUpdateDataTypeStatement.release(_stmt);
        }
      }
    }, arg2);
  }

  // Suspending delete of every dataType 1 row in the table, whatever its owner or stage.
  @Override
  public Object deleteAllByDataType(Continuation<? super Unit> arg0) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // No arguments are bound, because the statement has no placeholders.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDataTypeStatement.acquire();
        __db.beginTransaction();
        try {
          // Runs the DELETE inside the transaction. The deleted count is discarded.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // The shared statement is released after the transaction ends, including on failure.
          __preparedStmtOfDeleteDataTypeStatement.release(_stmt);
        }
      }
    }, arg0);
  }

  // Deletes this stage and owner's rows downloaded from the server and keeps the local drafts.
  @Override
  public Object deleteDownloadedByStageAndOwner(final String stageCode, final String owner,
      Continuation<? super Unit> arg2) {
    // Body runs in a transaction on the transaction executor. The filter on 'DB0' and 'DB1' lives
    // in the SQL, not here, and NULL statuses are also kept.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByStageOwner.acquire();
        // stageCode is bound first and owner second, in the order of the WHERE clause. A null
        // value for either one matches no rows.
        if (stageCode == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, stageCode);
        }
        if (owner == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindString(2, owner);
        }
        __db.beginTransaction();
        try {
          // Runs the DELETE. A rollback in endTransaction undoes the whole delete if it fails
          // partway through.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteByStageOwner.release(_stmt);
        }
      }
    }, arg2);
  }

  // Suspending delete keyed by id together with owner. It removes every row carrying that pair,
  // which may be several.
  @Override
  public Object deleteByIdAndOwner(final String id, final String owner,
      Continuation<? super Unit> arg2) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByByIdOwner.acquire();
        // A null id binds NULL, and "id = NULL" matches nothing, so a null id deletes no rows.
        if (id == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, id);
        }
        if (owner == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindString(2, owner);
        }
        __db.beginTransaction();
        try {
          // Runs the DELETE with the two bound values. The row count is not reported.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteByByIdOwner.release(_stmt);
        }
      }
    }, arg2);
  }

  // Suspending delete of the single row with the given keyID. Passing 0 deletes nothing, because
  // inserts never store 0 as a key through nullif.
  @Override
  public Object deleteByKeyId(final int keyID, Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByByKeyID.acquire();
        // keyID is an int parameter widened to a long, so there is no null case to handle.
        _stmt.bindLong(1, keyID);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteByByKeyID.release(_stmt);
        }
      }
    }, arg1);
  }

  // Blocking lookup of one row by owner and id. It returns null when no row matches.
  @Override
  public TemplateProblemDetail findByOwnerAndIdSync(String owner, String id) {
    // Both conditions must hold. If more than one row shares the owner and id, only the first row
    // the cursor yields is returned, and without ORDER BY that order is not fixed.
    final String _sql = "SELECT * from TemplateProblemDetail where dataOwner=? and  id=?";
    // Takes a query object from Room's pool, sized for two arguments. It must be released in
    // finally, which is done below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null owner or id binds NULL, which never equals anything, so the method then returns null.
    if (owner == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, owner);
    }
    _argIndex = 2;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Same guard as the other blocking methods: it throws if a suspending transaction is in
    // progress.
    __db.assertNotSuspendingTransaction();
    // Runs the query directly on this thread, with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before reading any row. getColumnIndexOrThrow
      // throws if a column is missing from the result, so a schema without one of these columns
      // fails here instead of returning a half-filled entity.
      final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDetailId = CursorUtil.getColumnIndexOrThrow(_cursor, "detailId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
      final int _cursorIndexOfSectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionName");
      final int _cursorIndexOfCheckId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkId");
      final int _cursorIndexOfCheckName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkName");
      final int _cursorIndexOfCheckPathName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkPathName");
      final int _cursorIndexOfPartName = CursorUtil.getColumnIndexOrThrow(_cursor, "partName");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCreateUser = CursorUtil.getColumnIndexOrThrow(_cursor, "createUser");
      final int _cursorIndexOfDataOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "dataOwner");
      final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
      final int _cursorIndexOfStageName = CursorUtil.getColumnIndexOrThrow(_cursor, "stageName");
      final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectName");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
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
      final int _cursorIndexOfKeyID = CursorUtil.getColumnIndexOrThrow(_cursor, "keyID");
      final TemplateProblemDetail _result;
      // Reads at most one row. An empty result falls through to the null branch.
      if(_cursor.moveToFirst()) {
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
        final int _tmpType;
        // type is read with getInt and no NULL check, because the entity field is a primitive int.
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpSectionId;
        if (_cursor.isNull(_cursorIndexOfSectionId)) {
          _tmpSectionId = null;
        } else {
          _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
        }
        final String _tmpSectionName;
        if (_cursor.isNull(_cursorIndexOfSectionName)) {
          _tmpSectionName = null;
        } else {
          _tmpSectionName = _cursor.getString(_cursorIndexOfSectionName);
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
        // status comes back exactly as stored. A NULL in the table becomes a null String here.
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
        final String _tmpStageName;
        if (_cursor.isNull(_cursorIndexOfStageName)) {
          _tmpStageName = null;
        } else {
          _tmpStageName = _cursor.getString(_cursorIndexOfStageName);
        }
        final String _tmpProjectName;
        if (_cursor.isNull(_cursorIndexOfProjectName)) {
          _tmpProjectName = null;
        } else {
          _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
        }
        final String _tmpExpireTime;
        if (_cursor.isNull(_cursorIndexOfExpireTime)) {
          _tmpExpireTime = null;
        } else {
          _tmpExpireTime = _cursor.getString(_cursorIndexOfExpireTime);
        }
        final String _tmpUpdateTime;
        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
          _tmpUpdateTime = null;
        } else {
          _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
        }
        final long _tmpUpdateDate;
        // updateDate is read as a primitive long, also without a NULL check.
        _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate);
        // Rebuilds the three-state flag. NULL gives null, 0 gives false, and any other number
        // gives true. For example, a stored 2 reads back as true.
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
        // ifReactivate is rebuilt the same way as ifExpire: NULL, zero or non-zero.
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
        // The coordinates are read as Float. A NULL column stays null instead of becoming 0.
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
        // The raw issueProgress text is read first. NULL is passed on as null to the converter.
        final String _tmpIssueProgressString;
        if (_cursor.isNull(_cursorIndexOfIssueProgress)) {
          _tmpIssueProgressString = null;
        } else {
          _tmpIssueProgressString = _cursor.getString(_cursorIndexOfIssueProgress);
        }
        final List<ProcessProblemLog> _tmpIssueProgress;
        // The converter parses the text into the List of ProcessProblemLog. What it returns for
        // null input is up to the converter.
        _tmpIssueProgress = this.converter.stringToObject(_tmpIssueProgressString);
        final boolean _tmpHasModifyData;
        final int _tmp_2;
        // hasModifyData is true for any non-zero value stored in the column.
        _tmp_2 = _cursor.getInt(_cursorIndexOfHasModifyData);
        _tmpHasModifyData = _tmp_2 != 0;
        final int _tmpKeyID;
        // keyID is read as an int and handed to the constructor.
        _tmpKeyID = _cursor.getInt(_cursorIndexOfKeyID);
        // The constructor takes 47 values in declaration order, from id through keyID. dataType is
        // not among them, so a constructor change must be mirrored in all six row-mapping blocks.
        _result = new TemplateProblemDetail(_tmpId,_tmpDetailId,_tmpType,_tmpSectionId,_tmpSectionName,_tmpCheckId,_tmpCheckName,_tmpCheckPathName,_tmpPartName,_tmpStatus,_tmpCreateUser,_tmpDataOwner,_tmpStageCode,_tmpStageName,_tmpProjectName,_tmpExpireTime,_tmpUpdateTime,_tmpUpdateDate,_tmpIfExpire,_tmpIfReactivate,_tmpWriteOffDays,_tmpSeverity,_tmpBanCode,_tmpBanName,_tmpUnit,_tmpFloor,_tmpCheckImageUrl,_tmpPointX,_tmpPointY,_tmpRoomCode,_tmpRoomName,_tmpDeadlineDay,_tmpDeadline,_tmpRectifyUserId,_tmpRectifyRealName,_tmpToDoUserId,_tmpToDoRealName,_tmpRectifyCompanyName,_tmpRectifyCompanyGuid,_tmpReviewUserId,_tmpReviewRealName,_tmpProblemDraft,_tmpDraftJson,_tmpAvatar,_tmpIssueProgress,_tmpHasModifyData,_tmpKeyID);
        // dataType is read separately and applied through setDataType after construction. NULL is
        // kept as null, not turned into 0.
        final Integer _tmpDataType;
        if (_cursor.isNull(_cursorIndexOfDataType)) {
          _tmpDataType = null;
        } else {
          _tmpDataType = _cursor.getInt(_cursorIndexOfDataType);
        }
        _result.setDataType(_tmpDataType);
      } else {
        // No matching row gives a null result instead of an exception.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released on every path, including when a column
      // lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Suspending form of findByOwnerAndIdSync, with the same SQL and the same null-on-no-match
  // result.
  @Override
  public Object findByOwnerAndId(String owner, String id,
      Continuation<? super TemplateProblemDetail> arg2) {
    final String _sql = "SELECT * from TemplateProblemDetail where dataOwner=? and  id=?";
    // Arguments are bound on the caller's thread before the query is handed to the executor. The
    // Callable reads the already bound statement later.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (owner == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, owner);
    }
    _argIndex = 2;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // The cancellation signal lets a cancelled coroutine stop the query that is running.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag runs the read outside a transaction, on the query executor, with the signal
    // attached.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<TemplateProblemDetail>() {
      @Override
      public TemplateProblemDetail call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDetailId = CursorUtil.getColumnIndexOrThrow(_cursor, "detailId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
          final int _cursorIndexOfSectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionName");
          final int _cursorIndexOfCheckId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkId");
          final int _cursorIndexOfCheckName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkName");
          final int _cursorIndexOfCheckPathName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkPathName");
          final int _cursorIndexOfPartName = CursorUtil.getColumnIndexOrThrow(_cursor, "partName");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCreateUser = CursorUtil.getColumnIndexOrThrow(_cursor, "createUser");
          final int _cursorIndexOfDataOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "dataOwner");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfStageName = CursorUtil.getColumnIndexOrThrow(_cursor, "stageName");
          final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectName");
          final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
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
          final int _cursorIndexOfKeyID = CursorUtil.getColumnIndexOrThrow(_cursor, "keyID");
          final TemplateProblemDetail _result;
          // Only the first row is mapped. Additional rows with the same owner and id are ignored.
          if(_cursor.moveToFirst()) {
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
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpSectionId;
            if (_cursor.isNull(_cursorIndexOfSectionId)) {
              _tmpSectionId = null;
            } else {
              _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
            }
            final String _tmpSectionName;
            if (_cursor.isNull(_cursorIndexOfSectionName)) {
              _tmpSectionName = null;
            } else {
              _tmpSectionName = _cursor.getString(_cursorIndexOfSectionName);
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
              // stageCode and dataOwner are read back so that the returned entity carries the
              // values the query matched on.
              _tmpStageCode = _cursor.getString(_cursorIndexOfStageCode);
            }
            final String _tmpStageName;
            if (_cursor.isNull(_cursorIndexOfStageName)) {
              _tmpStageName = null;
            } else {
              _tmpStageName = _cursor.getString(_cursorIndexOfStageName);
            }
            final String _tmpProjectName;
            if (_cursor.isNull(_cursorIndexOfProjectName)) {
              _tmpProjectName = null;
            } else {
              _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
            }
            final String _tmpExpireTime;
            if (_cursor.isNull(_cursorIndexOfExpireTime)) {
              _tmpExpireTime = null;
            } else {
              _tmpExpireTime = _cursor.getString(_cursorIndexOfExpireTime);
            }
            final String _tmpUpdateTime;
            if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
              _tmpUpdateTime = null;
            } else {
              _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
            }
            final long _tmpUpdateDate;
            _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate);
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
              // Any non-zero ifExpire reads as true, while NULL reads as null.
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
            final String _tmpIssueProgressString;
            if (_cursor.isNull(_cursorIndexOfIssueProgress)) {
              _tmpIssueProgressString = null;
            } else {
              _tmpIssueProgressString = _cursor.getString(_cursorIndexOfIssueProgress);
            }
            final List<ProcessProblemLog> _tmpIssueProgress;
            // The issueProgress text is parsed with the shared converter, as in the blocking
            // variant.
            _tmpIssueProgress = converter.stringToObject(_tmpIssueProgressString);
            final boolean _tmpHasModifyData;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfHasModifyData);
            _tmpHasModifyData = _tmp_2 != 0;
            final int _tmpKeyID;
            _tmpKeyID = _cursor.getInt(_cursorIndexOfKeyID);
            // The entity is built from the 47 column values.
            _result = new TemplateProblemDetail(_tmpId,_tmpDetailId,_tmpType,_tmpSectionId,_tmpSectionName,_tmpCheckId,_tmpCheckName,_tmpCheckPathName,_tmpPartName,_tmpStatus,_tmpCreateUser,_tmpDataOwner,_tmpStageCode,_tmpStageName,_tmpProjectName,_tmpExpireTime,_tmpUpdateTime,_tmpUpdateDate,_tmpIfExpire,_tmpIfReactivate,_tmpWriteOffDays,_tmpSeverity,_tmpBanCode,_tmpBanName,_tmpUnit,_tmpFloor,_tmpCheckImageUrl,_tmpPointX,_tmpPointY,_tmpRoomCode,_tmpRoomName,_tmpDeadlineDay,_tmpDeadline,_tmpRectifyUserId,_tmpRectifyRealName,_tmpToDoUserId,_tmpToDoRealName,_tmpRectifyCompanyName,_tmpRectifyCompanyGuid,_tmpReviewUserId,_tmpReviewRealName,_tmpProblemDraft,_tmpDraftJson,_tmpAvatar,_tmpIssueProgress,_tmpHasModifyData,_tmpKeyID);
            final Integer _tmpDataType;
            if (_cursor.isNull(_cursorIndexOfDataType)) {
              _tmpDataType = null;
            } else {
              _tmpDataType = _cursor.getInt(_cursorIndexOfDataType);
            }
            // dataType is applied after construction through setDataType.
            _result.setDataType(_tmpDataType);
          } else {
            _result = null;
          }
          // Returns the mapped entity, or null when the cursor was empty.
          return _result;
        } finally {
          // The cursor is closed and the query returned to the pool on success and on error alike.
          _cursor.close();
          _statement.release();
        }
      }
    }, arg2);
  }

  // Suspending lookup of a single row by keyID. Because the WHERE clause tests the key, at most
  // one row is expected.
  @Override
  public Object findByKeyId(int id, Continuation<? super TemplateProblemDetail> arg1) {
    final String _sql = "SELECT * from TemplateProblemDetail where keyID=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int key is bound as a long at index 1. There is no null case, since the parameter is a
    // primitive.
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The read runs outside a transaction, with a cancellation signal.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<TemplateProblemDetail>() {
      @Override
      public TemplateProblemDetail call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDetailId = CursorUtil.getColumnIndexOrThrow(_cursor, "detailId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
          final int _cursorIndexOfSectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionName");
          final int _cursorIndexOfCheckId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkId");
          final int _cursorIndexOfCheckName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkName");
          final int _cursorIndexOfCheckPathName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkPathName");
          final int _cursorIndexOfPartName = CursorUtil.getColumnIndexOrThrow(_cursor, "partName");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCreateUser = CursorUtil.getColumnIndexOrThrow(_cursor, "createUser");
          final int _cursorIndexOfDataOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "dataOwner");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfStageName = CursorUtil.getColumnIndexOrThrow(_cursor, "stageName");
          final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectName");
          final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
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
          final int _cursorIndexOfKeyID = CursorUtil.getColumnIndexOrThrow(_cursor, "keyID");
          final TemplateProblemDetail _result;
          // An unknown key leaves the cursor empty, so the result is null.
          if(_cursor.moveToFirst()) {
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
            final int _tmpType;
            // type is copied without a NULL check, as in the other reads.
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpSectionId;
            if (_cursor.isNull(_cursorIndexOfSectionId)) {
              _tmpSectionId = null;
            } else {
              _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
            }
            final String _tmpSectionName;
            if (_cursor.isNull(_cursorIndexOfSectionName)) {
              _tmpSectionName = null;
            } else {
              _tmpSectionName = _cursor.getString(_cursorIndexOfSectionName);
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
            final String _tmpStageName;
            if (_cursor.isNull(_cursorIndexOfStageName)) {
              _tmpStageName = null;
            } else {
              _tmpStageName = _cursor.getString(_cursorIndexOfStageName);
            }
            final String _tmpProjectName;
            if (_cursor.isNull(_cursorIndexOfProjectName)) {
              _tmpProjectName = null;
            } else {
              _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
            }
            final String _tmpExpireTime;
            if (_cursor.isNull(_cursorIndexOfExpireTime)) {
              _tmpExpireTime = null;
            } else {
              _tmpExpireTime = _cursor.getString(_cursorIndexOfExpireTime);
            }
            final String _tmpUpdateTime;
            if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
              _tmpUpdateTime = null;
            } else {
              _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
            }
            final long _tmpUpdateDate;
            _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate);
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
              // pointX is fetched with getFloat whenever it is not NULL.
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
            final String _tmpIssueProgressString;
            if (_cursor.isNull(_cursorIndexOfIssueProgress)) {
              _tmpIssueProgressString = null;
            } else {
              _tmpIssueProgressString = _cursor.getString(_cursorIndexOfIssueProgress);
            }
            final List<ProcessProblemLog> _tmpIssueProgress;
            // issueProgress text becomes the list through the converter.
            _tmpIssueProgress = converter.stringToObject(_tmpIssueProgressString);
            final boolean _tmpHasModifyData;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfHasModifyData);
            _tmpHasModifyData = _tmp_2 != 0;
            final int _tmpKeyID;
            _tmpKeyID = _cursor.getInt(_cursorIndexOfKeyID);
            // Builds the entity for the row found by key.
            _result = new TemplateProblemDetail(_tmpId,_tmpDetailId,_tmpType,_tmpSectionId,_tmpSectionName,_tmpCheckId,_tmpCheckName,_tmpCheckPathName,_tmpPartName,_tmpStatus,_tmpCreateUser,_tmpDataOwner,_tmpStageCode,_tmpStageName,_tmpProjectName,_tmpExpireTime,_tmpUpdateTime,_tmpUpdateDate,_tmpIfExpire,_tmpIfReactivate,_tmpWriteOffDays,_tmpSeverity,_tmpBanCode,_tmpBanName,_tmpUnit,_tmpFloor,_tmpCheckImageUrl,_tmpPointX,_tmpPointY,_tmpRoomCode,_tmpRoomName,_tmpDeadlineDay,_tmpDeadline,_tmpRectifyUserId,_tmpRectifyRealName,_tmpToDoUserId,_tmpToDoRealName,_tmpRectifyCompanyName,_tmpRectifyCompanyGuid,_tmpReviewUserId,_tmpReviewRealName,_tmpProblemDraft,_tmpDraftJson,_tmpAvatar,_tmpIssueProgress,_tmpHasModifyData,_tmpKeyID);
            final Integer _tmpDataType;
            if (_cursor.isNull(_cursorIndexOfDataType)) {
              _tmpDataType = null;
            } else {
              _tmpDataType = _cursor.getInt(_cursorIndexOfDataType);
            }
            // dataType is set last. A NULL column leaves it null.
            _result.setDataType(_tmpDataType);
          } else {
            _result = null;
          }
          // Returns the row, or null if no row has that keyID.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  // Returns the single row of this stage and owner with the largest updateDate, skipping 'DB0',
  // 'DB1' and NULL statuses. It returns null if none qualifies.
  @Override
  public Object findLatestCompletedByStage(String stageCode, String owner,
      Continuation<? super TemplateProblemDetail> arg2) {
    // ORDER BY updateDate desc with LIMIT 1 keeps the newest row. For example, updateDate values
    // 100, 250 and 180 return the row with 250. If two rows tie on the largest value, which one is
    // returned is not fixed.
    final String _sql = "select * from  TemplateProblemDetail where stageCode = ? and dataOwner =? and status !='DB0' and status !='DB1' ORDER BY updateDate desc  LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // stageCode is bound at index 1 and owner at index 2, matching the order of the placeholders.
    if (stageCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stageCode);
    }
    _argIndex = 2;
    if (owner == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, owner);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Runs on the query executor, outside a transaction, and can be cancelled.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<TemplateProblemDetail>() {
      @Override
      public TemplateProblemDetail call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDetailId = CursorUtil.getColumnIndexOrThrow(_cursor, "detailId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
          final int _cursorIndexOfSectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionName");
          final int _cursorIndexOfCheckId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkId");
          final int _cursorIndexOfCheckName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkName");
          final int _cursorIndexOfCheckPathName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkPathName");
          final int _cursorIndexOfPartName = CursorUtil.getColumnIndexOrThrow(_cursor, "partName");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCreateUser = CursorUtil.getColumnIndexOrThrow(_cursor, "createUser");
          final int _cursorIndexOfDataOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "dataOwner");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfStageName = CursorUtil.getColumnIndexOrThrow(_cursor, "stageName");
          final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectName");
          final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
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
          final int _cursorIndexOfKeyID = CursorUtil.getColumnIndexOrThrow(_cursor, "keyID");
          final TemplateProblemDetail _result;
          // At most one row can arrive because of LIMIT 1, so only moveToFirst is needed.
          if(_cursor.moveToFirst()) {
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
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpSectionId;
            if (_cursor.isNull(_cursorIndexOfSectionId)) {
              _tmpSectionId = null;
            } else {
              _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
            }
            final String _tmpSectionName;
            if (_cursor.isNull(_cursorIndexOfSectionName)) {
              _tmpSectionName = null;
            } else {
              _tmpSectionName = _cursor.getString(_cursorIndexOfSectionName);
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
              // status is returned as stored. Here it is never 'DB0' or 'DB1', because of the
              // filter.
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
            final String _tmpStageName;
            if (_cursor.isNull(_cursorIndexOfStageName)) {
              _tmpStageName = null;
            } else {
              _tmpStageName = _cursor.getString(_cursorIndexOfStageName);
            }
            final String _tmpProjectName;
            if (_cursor.isNull(_cursorIndexOfProjectName)) {
              _tmpProjectName = null;
            } else {
              _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
            }
            final String _tmpExpireTime;
            if (_cursor.isNull(_cursorIndexOfExpireTime)) {
              _tmpExpireTime = null;
            } else {
              _tmpExpireTime = _cursor.getString(_cursorIndexOfExpireTime);
            }
            final String _tmpUpdateTime;
            if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
              _tmpUpdateTime = null;
            } else {
              _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
            }
            final long _tmpUpdateDate;
            _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate);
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
            final String _tmpIssueProgressString;
            if (_cursor.isNull(_cursorIndexOfIssueProgress)) {
              _tmpIssueProgressString = null;
            } else {
              _tmpIssueProgressString = _cursor.getString(_cursorIndexOfIssueProgress);
            }
            final List<ProcessProblemLog> _tmpIssueProgress;
            // The issueProgress text is converted back into the list.
            _tmpIssueProgress = converter.stringToObject(_tmpIssueProgressString);
            final boolean _tmpHasModifyData;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfHasModifyData);
            _tmpHasModifyData = _tmp_2 != 0;
            final int _tmpKeyID;
            _tmpKeyID = _cursor.getInt(_cursorIndexOfKeyID);
            // The entity is built from the newest qualifying row.
            _result = new TemplateProblemDetail(_tmpId,_tmpDetailId,_tmpType,_tmpSectionId,_tmpSectionName,_tmpCheckId,_tmpCheckName,_tmpCheckPathName,_tmpPartName,_tmpStatus,_tmpCreateUser,_tmpDataOwner,_tmpStageCode,_tmpStageName,_tmpProjectName,_tmpExpireTime,_tmpUpdateTime,_tmpUpdateDate,_tmpIfExpire,_tmpIfReactivate,_tmpWriteOffDays,_tmpSeverity,_tmpBanCode,_tmpBanName,_tmpUnit,_tmpFloor,_tmpCheckImageUrl,_tmpPointX,_tmpPointY,_tmpRoomCode,_tmpRoomName,_tmpDeadlineDay,_tmpDeadline,_tmpRectifyUserId,_tmpRectifyRealName,_tmpToDoUserId,_tmpToDoRealName,_tmpRectifyCompanyName,_tmpRectifyCompanyGuid,_tmpReviewUserId,_tmpReviewRealName,_tmpProblemDraft,_tmpDraftJson,_tmpAvatar,_tmpIssueProgress,_tmpHasModifyData,_tmpKeyID);
            final Integer _tmpDataType;
            if (_cursor.isNull(_cursorIndexOfDataType)) {
              _tmpDataType = null;
            } else {
              _tmpDataType = _cursor.getInt(_cursorIndexOfDataType);
            }
            // dataType is applied through the setter after construction.
            _result.setDataType(_tmpDataType);
          } else {
            _result = null;
          }
          // Returns null when no row of the stage and owner passes the status filter.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg2);
  }

  // Returns all rows of the stage and owner whose status is exactly 'DB1', in no fixed order. The
  // parameters arrive as owner first and stageCode second, the reverse of the SQL placeholders.
  @Override
  public Object findDoneByStageAndOwner(String owner, String stageCode,
      Continuation<? super List<TemplateProblemDetail>> arg2) {
    // Only an exact 'DB1' matches. 'DB0', other values and NULL are left out.
    final String _sql = "SELECT * from TemplateProblemDetail where stageCode = ? and  dataOwner=? and status = 'DB1' ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Although owner is the first parameter, stageCode is bound to index 1 and owner to index 2,
    // which matches the order of the SQL. Swapping the arguments at a call site would silently
    // match nothing.
    if (stageCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stageCode);
    }
    _argIndex = 2;
    if (owner == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, owner);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Runs as a cancellable read that resolves to a List.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TemplateProblemDetail>>() {
      @Override
      public List<TemplateProblemDetail> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDetailId = CursorUtil.getColumnIndexOrThrow(_cursor, "detailId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
          final int _cursorIndexOfSectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionName");
          final int _cursorIndexOfCheckId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkId");
          final int _cursorIndexOfCheckName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkName");
          final int _cursorIndexOfCheckPathName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkPathName");
          final int _cursorIndexOfPartName = CursorUtil.getColumnIndexOrThrow(_cursor, "partName");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCreateUser = CursorUtil.getColumnIndexOrThrow(_cursor, "createUser");
          final int _cursorIndexOfDataOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "dataOwner");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfStageName = CursorUtil.getColumnIndexOrThrow(_cursor, "stageName");
          final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectName");
          final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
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
          final int _cursorIndexOfKeyID = CursorUtil.getColumnIndexOrThrow(_cursor, "keyID");
          // The list is sized from the cursor's row count up front.
          final List<TemplateProblemDetail> _result = new ArrayList<TemplateProblemDetail>(_cursor.getCount());
          // moveToNext starts before the first row, so every matching row is visited once.
          while(_cursor.moveToNext()) {
            final TemplateProblemDetail _item;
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
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpSectionId;
            if (_cursor.isNull(_cursorIndexOfSectionId)) {
              _tmpSectionId = null;
            } else {
              _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
            }
            final String _tmpSectionName;
            if (_cursor.isNull(_cursorIndexOfSectionName)) {
              _tmpSectionName = null;
            } else {
              _tmpSectionName = _cursor.getString(_cursorIndexOfSectionName);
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
            final String _tmpStageName;
            if (_cursor.isNull(_cursorIndexOfStageName)) {
              _tmpStageName = null;
            } else {
              _tmpStageName = _cursor.getString(_cursorIndexOfStageName);
            }
            final String _tmpProjectName;
            if (_cursor.isNull(_cursorIndexOfProjectName)) {
              _tmpProjectName = null;
            } else {
              _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
            }
            final String _tmpExpireTime;
            if (_cursor.isNull(_cursorIndexOfExpireTime)) {
              _tmpExpireTime = null;
            } else {
              _tmpExpireTime = _cursor.getString(_cursorIndexOfExpireTime);
            }
            final String _tmpUpdateTime;
            if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
              _tmpUpdateTime = null;
            } else {
              _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
            }
            final long _tmpUpdateDate;
            // updateDate is copied as a long for each row.
            _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate);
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
            final String _tmpIssueProgressString;
            if (_cursor.isNull(_cursorIndexOfIssueProgress)) {
              _tmpIssueProgressString = null;
            } else {
              _tmpIssueProgressString = _cursor.getString(_cursorIndexOfIssueProgress);
            }
            final List<ProcessProblemLog> _tmpIssueProgress;
            // The converter parses the issueProgress text for each row.
            _tmpIssueProgress = converter.stringToObject(_tmpIssueProgressString);
            final boolean _tmpHasModifyData;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfHasModifyData);
            _tmpHasModifyData = _tmp_2 != 0;
            final int _tmpKeyID;
            _tmpKeyID = _cursor.getInt(_cursorIndexOfKeyID);
            // Each row becomes its own TemplateProblemDetail.
            _item = new TemplateProblemDetail(_tmpId,_tmpDetailId,_tmpType,_tmpSectionId,_tmpSectionName,_tmpCheckId,_tmpCheckName,_tmpCheckPathName,_tmpPartName,_tmpStatus,_tmpCreateUser,_tmpDataOwner,_tmpStageCode,_tmpStageName,_tmpProjectName,_tmpExpireTime,_tmpUpdateTime,_tmpUpdateDate,_tmpIfExpire,_tmpIfReactivate,_tmpWriteOffDays,_tmpSeverity,_tmpBanCode,_tmpBanName,_tmpUnit,_tmpFloor,_tmpCheckImageUrl,_tmpPointX,_tmpPointY,_tmpRoomCode,_tmpRoomName,_tmpDeadlineDay,_tmpDeadline,_tmpRectifyUserId,_tmpRectifyRealName,_tmpToDoUserId,_tmpToDoRealName,_tmpRectifyCompanyName,_tmpRectifyCompanyGuid,_tmpReviewUserId,_tmpReviewRealName,_tmpProblemDraft,_tmpDraftJson,_tmpAvatar,_tmpIssueProgress,_tmpHasModifyData,_tmpKeyID);
            final Integer _tmpDataType;
            if (_cursor.isNull(_cursorIndexOfDataType)) {
              _tmpDataType = null;
            } else {
              _tmpDataType = _cursor.getInt(_cursorIndexOfDataType);
            }
            // dataType is set before the item is added, so every element in the list has its value
            // applied.
            _item.setDataType(_tmpDataType);
            _result.add(_item);
          }
          // No match returns an empty list, never null.
          return _result;
        } finally {
          // The cursor and pooled query are released even if mapping a row throws partway through
          // the list.
          _cursor.close();
          _statement.release();
        }
      }
    }, arg2);
  }

  // Counts the rows of the stage and owner whose status is exactly 'DB1'. Like
  // findDoneByStageAndOwner, it takes owner first while binding stageCode first.
  @Override
  public Object countDoneByStageAndOwner(String owner, String stageCode,
      Continuation<? super Integer> arg2) {
    // count(*) always yields exactly one row. If nothing matches, that row holds 0.
    final String _sql = "SELECT count(*) from TemplateProblemDetail where stageCode = ? and  dataOwner=? and status = 'DB1' ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // stageCode fills index 1 and owner fills index 2. If either is null, the count is 0.
    if (stageCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stageCode);
    }
    _argIndex = 2;
    if (owner == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, owner);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // Because count(*) always returns a row, the branch that returns null is not reached in
          // practice, and callers receive 0 when nothing matches.
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            // Reads column 0, the only column. It is checked for NULL before being boxed into an
            // Integer.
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
    }, arg2);
  }

  // Counts one owner's rows whose status is 'DB0' or 'DB1', across all stages.
  @Override
  public Object countPendingByOwner(String owner, Continuation<? super Integer> arg1) {
    // SQLite accepts == as equality. The parentheses keep the OR under the owner filter. Without
    // them, every owner's 'DB1' rows would be counted. For example, two of U's 'DB0' rows plus
    // three of V's 'DB1' rows would give 5 instead of 2.
    final String _sql = "SELECT count(*) from TemplateProblemDetail where dataOwner=?  and (status ==\'DB0\' or status ==\'DB1\')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null owner binds NULL, so the count is 0.
    if (owner == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, owner);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Runs the count query. The cursor holds a single row.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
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
          // Returns the count. It is 0, not null, when the owner has no such rows.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  // Returns one page of the rows that match stage, owner, detailId and type. Paging is done by the
  // limit and offset arguments.
  @Override
  public Object findPageByStageAndDetail(String stageCode, String owner, String detailId,
      int type, int limit, int offset, Continuation<? super List<TemplateProblemDetail>> arg6) {
    // Rows are sorted by status text ascending, and then newest updateDate first within each
    // status. SQLite places NULL status first in ascending order. LIMIT and OFFSET then cut out
    // one page of that sorted list.
    final String _sql = "SELECT * from TemplateProblemDetail where stageCode = ? and  dataOwner=? and  detailId =? and type =? ORDER BY status asc, updateDate desc LIMIT (?)  offset (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    // Arguments are bound in SQL order: stageCode, owner, detailId, type, limit, offset. The three
    // text values bind NULL when null, which makes the page empty.
    if (stageCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stageCode);
    }
    _argIndex = 2;
    if (owner == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, owner);
    }
    _argIndex = 3;
    if (detailId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, detailId);
    }
    _argIndex = 4;
    // type is compared as an integer, so it must equal the stored int exactly.
    _statement.bindLong(_argIndex, type);
    _argIndex = 5;
    // limit and offset are bound as numbers. For example, limit 20 with offset 40 returns sorted
    // rows 41 to 60, and an offset past the end gives an empty list. A negative limit means no
    // upper bound in SQLite.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 6;
    _statement.bindLong(_argIndex, offset);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Runs as a cancellable read outside a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TemplateProblemDetail>>() {
      @Override
      public List<TemplateProblemDetail> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDetailId = CursorUtil.getColumnIndexOrThrow(_cursor, "detailId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
          final int _cursorIndexOfSectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionName");
          final int _cursorIndexOfCheckId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkId");
          final int _cursorIndexOfCheckName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkName");
          final int _cursorIndexOfCheckPathName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkPathName");
          final int _cursorIndexOfPartName = CursorUtil.getColumnIndexOrThrow(_cursor, "partName");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCreateUser = CursorUtil.getColumnIndexOrThrow(_cursor, "createUser");
          final int _cursorIndexOfDataOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "dataOwner");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfStageName = CursorUtil.getColumnIndexOrThrow(_cursor, "stageName");
          final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectName");
          final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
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
          final int _cursorIndexOfKeyID = CursorUtil.getColumnIndexOrThrow(_cursor, "keyID");
          // The list is sized from the row count of the page, which is at most limit.
          final List<TemplateProblemDetail> _result = new ArrayList<TemplateProblemDetail>(_cursor.getCount());
          // Each row of the page is mapped in the order the ORDER BY produced.
          while(_cursor.moveToNext()) {
            final TemplateProblemDetail _item;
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
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpSectionId;
            if (_cursor.isNull(_cursorIndexOfSectionId)) {
              _tmpSectionId = null;
            } else {
              _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
            }
            final String _tmpSectionName;
            if (_cursor.isNull(_cursorIndexOfSectionName)) {
              _tmpSectionName = null;
            } else {
              _tmpSectionName = _cursor.getString(_cursorIndexOfSectionName);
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
              // status is read back as text, which is also the primary sort key of this page.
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
            final String _tmpStageName;
            if (_cursor.isNull(_cursorIndexOfStageName)) {
              _tmpStageName = null;
            } else {
              _tmpStageName = _cursor.getString(_cursorIndexOfStageName);
            }
            final String _tmpProjectName;
            if (_cursor.isNull(_cursorIndexOfProjectName)) {
              _tmpProjectName = null;
            } else {
              _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
            }
            final String _tmpExpireTime;
            if (_cursor.isNull(_cursorIndexOfExpireTime)) {
              _tmpExpireTime = null;
            } else {
              _tmpExpireTime = _cursor.getString(_cursorIndexOfExpireTime);
            }
            final String _tmpUpdateTime;
            if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
              _tmpUpdateTime = null;
            } else {
              _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
            }
            final long _tmpUpdateDate;
            // updateDate is the secondary sort key. Within one status, larger values come first.
            _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate);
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
            final String _tmpIssueProgressString;
            if (_cursor.isNull(_cursorIndexOfIssueProgress)) {
              _tmpIssueProgressString = null;
            } else {
              _tmpIssueProgressString = _cursor.getString(_cursorIndexOfIssueProgress);
            }
            final List<ProcessProblemLog> _tmpIssueProgress;
            // The issueProgress text is parsed for each row of the page.
            _tmpIssueProgress = converter.stringToObject(_tmpIssueProgressString);
            final boolean _tmpHasModifyData;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfHasModifyData);
            _tmpHasModifyData = _tmp_2 != 0;
            final int _tmpKeyID;
            _tmpKeyID = _cursor.getInt(_cursorIndexOfKeyID);
            // Builds the entity for the current row of the page.
            _item = new TemplateProblemDetail(_tmpId,_tmpDetailId,_tmpType,_tmpSectionId,_tmpSectionName,_tmpCheckId,_tmpCheckName,_tmpCheckPathName,_tmpPartName,_tmpStatus,_tmpCreateUser,_tmpDataOwner,_tmpStageCode,_tmpStageName,_tmpProjectName,_tmpExpireTime,_tmpUpdateTime,_tmpUpdateDate,_tmpIfExpire,_tmpIfReactivate,_tmpWriteOffDays,_tmpSeverity,_tmpBanCode,_tmpBanName,_tmpUnit,_tmpFloor,_tmpCheckImageUrl,_tmpPointX,_tmpPointY,_tmpRoomCode,_tmpRoomName,_tmpDeadlineDay,_tmpDeadline,_tmpRectifyUserId,_tmpRectifyRealName,_tmpToDoUserId,_tmpToDoRealName,_tmpRectifyCompanyName,_tmpRectifyCompanyGuid,_tmpReviewUserId,_tmpReviewRealName,_tmpProblemDraft,_tmpDraftJson,_tmpAvatar,_tmpIssueProgress,_tmpHasModifyData,_tmpKeyID);
            final Integer _tmpDataType;
            if (_cursor.isNull(_cursorIndexOfDataType)) {
              _tmpDataType = null;
            } else {
              _tmpDataType = _cursor.getInt(_cursorIndexOfDataType);
            }
            // dataType is set for each page item before it is added.
            _item.setDataType(_tmpDataType);
            _result.add(_item);
          }
          // An empty page returns an empty list. The caller can treat a list shorter than limit as
          // the last page.
          return _result;
        } finally {
          // The cursor is closed and the query released, including when mapping a row fails.
          _cursor.close();
          _statement.release();
        }
      }
    }, arg6);
  }
}
