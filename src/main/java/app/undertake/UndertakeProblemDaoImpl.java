/*
 * Maps UndertakeProblemResponse objects to rows of the UndertakeProblemResponse SQLite table
 * through Room, and maps rows back. Each operation is a suspend-style method that takes a
 * Continuation and finishes through CoroutinesRoom.execute. Writes go through an insertion
 * adapter, an update adapter, pooled shared statements, or statements compiled per call from an id
 * list, and each write runs in its own transaction. Reads acquire a pooled RoomSQLiteQuery and
 * bind its arguments on the calling thread. They then look up all 49 column indexes once and
 * decode each column into an entity by its type. The nullable integer localType splits the table
 * into two groups: rows with localType 0, and rows where it is NULL or non-zero. Every filter here
 * picks one of those groups, and fixNoByLocalIds moves rows into the first.
 */
package app.undertake;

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

import com.brireno.librarydb.bean.convert.StringConvert;
import com.brireno.librarydb.bean.convert.UndertakeProblemLogConvert;
import com.brireno.librarydb.bean.undertake.UndertakeProblemResponse;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements CheckProblemApi over one RoomDatabase. Every field is created once in the constructor
 * and reused by all later calls, so one instance serves all reads and writes for the database it
 * was built with.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UndertakeProblemDaoImpl implements CheckProblemApi {
  // The database that every adapter, shared statement and query in this class is compiled against.
  // It also provides beginTransaction, setTransactionSuccessful and endTransaction, which wrap
  // each write method.
  private final RoomDatabase __db;

  // Builds and runs the 49-parameter INSERT OR ABORT. Both add overloads use it, and it executes
  // once per entity.
  private final EntityInsertionAdapter<UndertakeProblemResponse> __insertionAdapterOfUndertakeProblemResponse;

  // Runs the UPDATE keyed by localId. Only update uses it, and it rewrites all 49 columns of the
  // matching row.
  private final EntityDeletionOrUpdateAdapter<UndertakeProblemResponse> __updateAdapterOfUndertakeProblemResponse;

  // Turns the orderImg list of strings into stored text with list2Json and back with json2List.
  // This one instance is shared by the insert binder, the update binder and every row reader in
  // this class.
  private final StringConvert __mStringConvert = new StringConvert();

  // Plays the same role as the converter above, but for the orderLogs list. Readers keep its
  // json2List result in a raw List before handing it to the entity constructor.
  private final UndertakeProblemLogConvert __undertakeUndertakeProblemLogConvert = new UndertakeProblemLogConvert();

  // Pooled statement with no arguments that empties the whole table. deleteAll uses it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Pooled delete keyed by the id text column, not by localId. deleteById uses it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Its SQL removes rows whose localType is 0 and whose stage, batch and ban codes all match the
  // bound values. deleteNoLocalByStageBatch uses it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteNoLocalByStageBatch;

  // Removes every row whose localType is NULL or non-zero, in all stages at once. deleteNoLocal
  // uses it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteNoLocal;

  // Stage-scoped form of the NULL-or-non-zero delete above. deleteNoLocalByStage uses it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteNoLocalByStage_1;

  // Removes the NULL-or-non-zero localType rows that match a stage, batch and ban code.
  // deleteNoLocalByStageBatchBan uses it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteNoLocalByStageBatchBan_1;

  // Creates every adapter and shared statement against the given database. No SQL is compiled at
  // this point: a SharedSQLiteStatement asks createQuery for its text only when it is first
  // acquired. A wrong column name in one of these strings therefore shows up as an error on the
  // first call that uses that statement, not at construction.
  public UndertakeProblemDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Insertion adapter. createQuery supplies the SQL text, and bind fills its 49 placeholders
    // from one entity. The column order in the SQL and the placeholder numbers in bind must stay
    // in step with each other.
    this.__insertionAdapterOfUndertakeProblemResponse = new EntityInsertionAdapter<UndertakeProblemResponse>(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is localId, 24 is id and 49 is returnNum. nullif(?, 0) turns a bound
        // localId of 0 into NULL; if localId is the table's integer primary key, SQLite then picks
        // the key itself. A non-zero localId is inserted as given. Under OR ABORT, a constraint
        // clash makes the statement fail with an exception instead of replacing the existing row.
        return "INSERT OR ABORT INTO `UndertakeProblemResponse` (`localId`,`localType`,`banCode`,`batchId`,`batchName`,`bearingType`,`checkSign`,`checkType`,`ckDescName`,`ckItemId`,`ckItemName`,`ckOneId`,`ckOneName`,`ckTwoId`,`ckTwoName`,`complateDate`,`content`,`createDate`,`creator`,`creatorId`,`creatorName`,`dutyUserId`,`dutyUserName`,`id`,`ifExpire`,`img`,`importance`,`importanceName`,`isInform`,`lastUpdateTime`,`offDate`,`orderLogs`,`processorCode`,`processorId`,`processorName`,`providerGuid`,`providerName`,`roomCode`,`roomName`,`sn`,`stageCode`,`status`,`statusName`,`orderImg`,`title`,`unit`,`updateDate`,`writeOffDays`,`returnNum`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Called once per entity before each execution. It overwrites every one of the 49
      // placeholders, so nothing from the previous entity's binding carries over.
      @Override
      public void bind(SupportSQLiteStatement stmt, UndertakeProblemResponse value) {
        // localId is bound with no null branch. A value of 0 reaches the nullif in the SQL and is
        // stored as NULL; for example, localId 0 inserts NULL, while localId 17 inserts 17.
        stmt.bindLong(1, value.getLocalId());
        // localType is a nullable Integer, so a null value is stored as SQL NULL rather than 0.
        // That difference matters because the queries group NULL together with the non-zero values
        // and keep 0 apart.
        if (value.getLocalType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getLocalType());
        }
        // Every nullable String column follows this pattern. A null property binds SQL NULL; any
        // other value, including an empty string, is bound as text.
        if (value.getBanCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBanCode());
        }
        if (value.getBatchId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBatchId());
        }
        if (value.getBatchName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBatchName());
        }
        if (value.getBearingType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBearingType());
        }
        if (value.getCheckSign() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCheckSign());
        }
        if (value.getCheckType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCheckType());
        }
        if (value.getCkDescName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCkDescName());
        }
        if (value.getCkItemId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCkItemId());
        }
        if (value.getCkItemName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCkItemName());
        }
        if (value.getCkOneId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCkOneId());
        }
        if (value.getCkOneName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCkOneName());
        }
        if (value.getCkTwoId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCkTwoId());
        }
        if (value.getCkTwoName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCkTwoName());
        }
        if (value.getComplateDate() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getComplateDate());
        }
        if (value.getContent() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getContent());
        }
        if (value.getCreateDate() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getCreateDate());
        }
        if (value.getCreator() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getCreator());
        }
        if (value.getCreatorId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getCreatorId());
        }
        if (value.getCreatorName() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getCreatorName());
        }
        if (value.getDutyUserId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getDutyUserId());
        }
        if (value.getDutyUserName() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getDutyUserName());
        }
        // id is the text column that deleteById, deleteByIds, deleteLocalByIds and getLocalById
        // filter on. A null id is stored as NULL, and since an equality test against NULL is never
        // true, those methods cannot reach that row.
        if (value.getId() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getId());
        }
        // SQLite has no boolean type, so ifExpire is stored as the integer 1 for true and 0 for
        // false. The readers below treat any non-zero value as true.
        final int _tmp;
        _tmp = value.getIfExpire() ? 1 : 0;
        stmt.bindLong(25, _tmp);
        if (value.getImg() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getImg());
        }
        if (value.getImportance() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getImportance());
        }
        if (value.getImportanceName() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getImportanceName());
        }
        // isInform is stored the same way, with true as 1 and false as 0.
        final int _tmp_1;
        _tmp_1 = value.isInform() ? 1 : 0;
        stmt.bindLong(29, _tmp_1);
        // lastUpdateTime is bound as a plain long with no null branch. The last-order queries sort
        // by this column, so the row with the largest value is the one they return.
        stmt.bindLong(30, value.getLastUpdateTime());
        if (value.getOffDate() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getOffDate());
        }
        // The log converter serializes the orderLogs list to text before it is bound. If the
        // converter returns null, the column is stored as NULL, and the readers later pass that
        // null back to the same converter.
        final String _tmp_2 = __undertakeUndertakeProblemLogConvert.list2Json(value.getOrderLogs());
        if (_tmp_2 == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, _tmp_2);
        }
        if (value.getProcessorCode() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getProcessorCode());
        }
        if (value.getProcessorId() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getProcessorId());
        }
        if (value.getProcessorName() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getProcessorName());
        }
        if (value.getProviderGuid() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getProviderGuid());
        }
        if (value.getProviderName() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getProviderName());
        }
        if (value.getRoomCode() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getRoomCode());
        }
        if (value.getRoomName() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getRoomName());
        }
        if (value.getSn() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getSn());
        }
        if (value.getStageCode() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getStageCode());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getStatus());
        }
        if (value.getStatusName() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getStatusName());
        }
        // orderImg goes through the string-list converter in the same way. A null result from the
        // converter binds NULL at placeholder 44.
        final String _tmp_3 = __mStringConvert.list2Json(value.getOrderImg());
        if (_tmp_3 == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, _tmp_3);
        }
        if (value.getTitle() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, value.getTitle());
        }
        if (value.getUnit() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.getUnit());
        }
        if (value.getUpdateDate() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.getUpdateDate());
        }
        // writeOffDays and returnNum are bound without a null branch. They fill the last two
        // placeholders, 48 and 49.
        stmt.bindLong(48, value.getWriteOffDays());
        stmt.bindLong(49, value.getReturnNum());
      }
    };
    // Created but not kept; nothing in this class uses it.
    new EntityDeletionOrUpdateAdapter<UndertakeProblemResponse>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `UndertakeProblemResponse` WHERE `localId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UndertakeProblemResponse value) {
        stmt.bindLong(1, value.getLocalId());
      }
    };
    // Update adapter. It rewrites every column of the row whose localId equals the entity's
    // localId, including localId itself, which it sets to the same value.
    this.__updateAdapterOfUndertakeProblemResponse = new EntityDeletionOrUpdateAdapter<UndertakeProblemResponse>(__db) {
      @Override
      public String createQuery() {
        // The statement has 50 placeholders: 49 for the SET list, in the same order as the insert,
        // and a 50th for WHERE localId. Under OR ABORT, a constraint failure on any column stops
        // the statement and raises an exception. If no row has that localId, the statement changes
        // nothing and reports no error.
        return "UPDATE OR ABORT `UndertakeProblemResponse` SET `localId` = ?,`localType` = ?,`banCode` = ?,`batchId` = ?,`batchName` = ?,`bearingType` = ?,`checkSign` = ?,`checkType` = ?,`ckDescName` = ?,`ckItemId` = ?,`ckItemName` = ?,`ckOneId` = ?,`ckOneName` = ?,`ckTwoId` = ?,`ckTwoName` = ?,`complateDate` = ?,`content` = ?,`createDate` = ?,`creator` = ?,`creatorId` = ?,`creatorName` = ?,`dutyUserId` = ?,`dutyUserName` = ?,`id` = ?,`ifExpire` = ?,`img` = ?,`importance` = ?,`importanceName` = ?,`isInform` = ?,`lastUpdateTime` = ?,`offDate` = ?,`orderLogs` = ?,`processorCode` = ?,`processorId` = ?,`processorName` = ?,`providerGuid` = ?,`providerName` = ?,`roomCode` = ?,`roomName` = ?,`sn` = ?,`stageCode` = ?,`status` = ?,`statusName` = ?,`orderImg` = ?,`title` = ?,`unit` = ?,`updateDate` = ?,`writeOffDays` = ?,`returnNum` = ? WHERE `localId` = ?";
      }

      // Binds all 50 placeholders. The first 49 mirror the insert binder one for one, and the last
      // one repeats the key.
      @Override
      public void bind(SupportSQLiteStatement stmt, UndertakeProblemResponse value) {
        // There is no nullif here, unlike the insert. A localId of 0 is written as 0 and also used
        // as the WHERE key, so an entity whose localId is still 0 only updates a row whose stored
        // localId is 0.
        stmt.bindLong(1, value.getLocalId());
        // localType keeps NULL as NULL on update too. Updating an entity whose localType is null
        // therefore moves the row into the NULL-or-non-zero group that the NoLocal queries and
        // deletes select.
        if (value.getLocalType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getLocalType());
        }
        if (value.getBanCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBanCode());
        }
        if (value.getBatchId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBatchId());
        }
        if (value.getBatchName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBatchName());
        }
        if (value.getBearingType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBearingType());
        }
        if (value.getCheckSign() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCheckSign());
        }
        if (value.getCheckType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCheckType());
        }
        if (value.getCkDescName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCkDescName());
        }
        if (value.getCkItemId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCkItemId());
        }
        if (value.getCkItemName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCkItemName());
        }
        if (value.getCkOneId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCkOneId());
        }
        if (value.getCkOneName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCkOneName());
        }
        if (value.getCkTwoId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCkTwoId());
        }
        if (value.getCkTwoName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCkTwoName());
        }
        if (value.getComplateDate() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getComplateDate());
        }
        if (value.getContent() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getContent());
        }
        if (value.getCreateDate() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getCreateDate());
        }
        if (value.getCreator() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getCreator());
        }
        if (value.getCreatorId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getCreatorId());
        }
        if (value.getCreatorName() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getCreatorName());
        }
        if (value.getDutyUserId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getDutyUserId());
        }
        if (value.getDutyUserName() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getDutyUserName());
        }
        if (value.getId() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getId());
        }
        // The two boolean columns are rewritten as exactly 1 or 0, as on insert. After an update,
        // ifExpire and isInform hold only those two values.
        final int _tmp;
        _tmp = value.getIfExpire() ? 1 : 0;
        stmt.bindLong(25, _tmp);
        if (value.getImg() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getImg());
        }
        if (value.getImportance() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getImportance());
        }
        if (value.getImportanceName() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getImportanceName());
        }
        final int _tmp_1;
        _tmp_1 = value.isInform() ? 1 : 0;
        stmt.bindLong(29, _tmp_1);
        stmt.bindLong(30, value.getLastUpdateTime());
        if (value.getOffDate() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getOffDate());
        }
        // orderLogs is serialized again in full on every update. The stored text is replaced by
        // the converter's output for the current list; it is not merged with what was stored
        // before.
        final String _tmp_2 = __undertakeUndertakeProblemLogConvert.list2Json(value.getOrderLogs());
        if (_tmp_2 == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, _tmp_2);
        }
        if (value.getProcessorCode() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getProcessorCode());
        }
        if (value.getProcessorId() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getProcessorId());
        }
        if (value.getProcessorName() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getProcessorName());
        }
        if (value.getProviderGuid() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getProviderGuid());
        }
        if (value.getProviderName() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getProviderName());
        }
        if (value.getRoomCode() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getRoomCode());
        }
        if (value.getRoomName() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getRoomName());
        }
        if (value.getSn() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getSn());
        }
        if (value.getStageCode() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getStageCode());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getStatus());
        }
        if (value.getStatusName() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getStatusName());
        }
        // orderImg is likewise replaced with the text the string-list converter produces for the
        // entity's current list.
        final String _tmp_3 = __mStringConvert.list2Json(value.getOrderImg());
        if (_tmp_3 == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, _tmp_3);
        }
        if (value.getTitle() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, value.getTitle());
        }
        if (value.getUnit() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.getUnit());
        }
        if (value.getUpdateDate() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.getUpdateDate());
        }
        // Placeholders 48 and 49 carry the last two SET values, writeOffDays and returnNum.
        stmt.bindLong(48, value.getWriteOffDays());
        stmt.bindLong(49, value.getReturnNum());
        // Placeholder 50 is the WHERE key, and it reads getLocalId again. The key is therefore the
        // entity's current localId: if localId is changed on an entity before update, the
        // statement targets the row with the new value, not the old one.
        stmt.bindLong(50, value.getLocalId());
      }
    };
    // The SQL text never changes. acquire returns a compiled statement that is reused while no
    // other call holds it, and release hands it back.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row is removed, whatever its localType or stage.
        final String _query = "DELETE FROM UndertakeProblemResponse";
        return _query;
      }
    };
    // Shared statement for deleteById, with one placeholder for the id text.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Every row whose id equals the bound text is removed, whatever its localType. Rows with a
        // NULL id are never removed, because id = NULL is not true in SQL.
        final String _query = "delete from UndertakeProblemResponse where (id = ?)";
        return _query;
      }
    };
    // The next four statements are created but not kept; nothing in this class uses them.
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update UndertakeProblemResponse set localType = 0 where (localType is null or localType != 0) and stageCode = ? ";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update UndertakeProblemResponse set localType = 0 where (localType is null or localType != 0) and stageCode = ? and batchId = ?";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from UndertakeProblemResponse where (localType == 0 and stageCode = ?)";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from UndertakeProblemResponse where (localType == 0 and stageCode = ? and batchId = ?)";
        return _query;
      }
    };
    // Shared statement for deleteNoLocalByStageBatch. Its three placeholders are filled in the
    // order stage, batch, ban.
    this.__preparedStmtOfDeleteNoLocalByStageBatch = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only rows whose localType is exactly 0 qualify. A NULL localType fails localType == 0,
        // so rows with a NULL localType are kept along with the non-zero ones.
        final String _query = "delete from UndertakeProblemResponse where (localType == 0 and stageCode = ? and batchId = ? and banCode = ?)";
        return _query;
      }
    };
    // Shared statement for deleteNoLocal, which takes no arguments.
    this.__preparedStmtOfDeleteNoLocal = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The explicit localType is null test is needed because NULL != 0 evaluates to NULL, not
        // true; without it, rows with a NULL localType would survive. For example, rows with
        // localType NULL, 0 and 2 lose the NULL and 2 rows and keep the 0 row.
        final String _query = "delete from UndertakeProblemResponse where (localType is null or localType != 0)";
        return _query;
      }
    };
    // Shared statement for deleteNoLocalByStage, with one placeholder for stageCode.
    this.__preparedStmtOfDeleteNoLocalByStage_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Uses the same localType test as deleteNoLocal, limited to one stage. Rows whose
        // stageCode is NULL are never matched.
        final String _query = "delete from UndertakeProblemResponse where (stageCode = ? and (localType is null or localType != 0)) ";
        return _query;
      }
    };
    // Shared statement for deleteNoLocalByStageBatchBan, with three code placeholders.
    this.__preparedStmtOfDeleteNoLocalByStageBatchBan_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // All three codes must equal the bound values, and localType must be NULL or non-zero. A
        // NULL bound for any of the codes matches nothing, so that call deletes no rows.
        final String _query = "delete from UndertakeProblemResponse where (stageCode = ? and batchId = ? and banCode = ? and (localType is null or localType != 0)) ";
        return _query;
      }
    };
    // Created but not kept; nothing in this class uses it.
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update UndertakeProblemResponse set localType = 0 where id = ?";
        return _query;
      }
    };
  }

  // Lists the converter classes that the database would have to supply from outside. The list is
  // empty because both converters are created directly by this class's field initializers.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Inserts one entity on Room's executor and resumes the caller once the transaction has
  // finished. Nothing here writes the key SQLite assigns back into the entity, so an entity
  // inserted with localId 0 still reports 0 afterwards. To update it later, read it back first.
  @Override
  public Object add(final UndertakeProblemResponse undertakeProblemResponse,
      final Continuation<? super Unit> continuation) {
    // Passing true tells CoroutinesRoom that the block is a transaction, so it runs on Room's
    // transaction dispatcher rather than the caller's thread.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The explicit transaction makes the insert all-or-nothing. If insert throws,
        // setTransactionSuccessful is skipped and endTransaction in the finally rolls the write
        // back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfUndertakeProblemResponse.insert(undertakeProblemResponse);
          // Success must be marked after the insert and before endTransaction; endTransaction then
          // commits.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // This runs on both success and failure, so the transaction is closed either way. Any
          // exception still propagates out of call and reaches the caller through the
          // continuation.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Inserts a whole list inside one transaction. Because of OR ABORT, a single failing row undoes
  // the rows before it: if the third of five entities clashes on localId, the first two are rolled
  // back and none of the five remain. An empty list commits a transaction that inserts nothing.
  @Override
  public Object add(final List<UndertakeProblemResponse> list,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // insert(list) binds and executes the adapter's statement once per element, in list
          // order. The first failure stops the loop and leaves the rest of the list unattempted.
          __insertionAdapterOfUndertakeProblemResponse.insert(list);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Updates one entity by its localId inside its own transaction. The count returned by handle is
  // discarded, so the caller cannot tell whether any row matched.
  @Override
  public Object update(final UndertakeProblemResponse undertakeProblemResponse,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the entity through the update adapter and runs the UPDATE once.
          __updateAdapterOfUndertakeProblemResponse.handle(undertakeProblemResponse);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Deletes every row of the table in one transaction, whatever its localType, stage or batch.
  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The pooled statement is taken before the transaction begins and returned only after it
        // ends. Because release sits in the finally, the statement goes back to the pool even if
        // the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns the number of rows removed, and this method ignores it.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // release comes after endTransaction in the same finally block, so it runs whether the
          // transaction committed or rolled back.
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }

  // Deletes every row whose id equals the given text, whatever its localType. deleteByIds does the
  // same for a list, and deleteLocalByIds does it only for localType 0 rows.
  @Override
  public Object deleteById(final String id, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        // The argument is bound inside the block, on the executor thread, before the transaction
        // starts. A null id binds NULL, and since id = NULL is never true, the call then deletes
        // nothing.
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        // The delete runs in its own transaction; it commits only if executeUpdateDelete returns
        // normally.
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
    }, continuation);
  }

  // Returns the row with the largest lastUpdateTime among the localType 0 rows of the given stage,
  // or null when that stage has none. Rows with a NULL or non-zero localType are ignored even if
  // they are newer.
  @Override
  public Object getStageLastOrder(final String stageCode,
      final Continuation<? super UndertakeProblemResponse> continuation) {
    // ORDER BY lastUpdateTime DESC LIMIT 1 keeps only the newest row. For rows with lastUpdateTime
    // 100, 250 and 180, the 250 row is returned. When two rows share the top value, which one
    // comes back is left to SQLite.
    final String _sql = "select * from UndertakeProblemResponse where (localType == 0 and stageCode = ?) order by lastUpdateTime desc limit 1";
    // acquire takes a pooled query object sized for one argument. It must be released once the
    // cursor is finished, which the finally inside the block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Arguments are bound here, on the caller's thread, before the block is scheduled. A null
    // stageCode binds NULL, so no row matches and the result is null.
    if (stageCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stageCode);
    }
    // The signal is passed to CoroutinesRoom.execute, which cancels it if the calling coroutine is
    // cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Passing false marks the block as a plain read. It runs on Room's query dispatcher without
    // opening a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<UndertakeProblemResponse>() {
      @Override
      public UndertakeProblemResponse call() throws Exception {
        // Runs the bound query on the executor thread. The false argument asks DBUtil not to copy
        // the cursor into memory before returning it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // All 49 column indexes are looked up by name once, before any row is read.
          // getColumnIndexOrThrow throws if a name is missing from the result, so a column renamed
          // in the table without a matching change here fails on the first call.
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
          final int _cursorIndexOfLocalType = CursorUtil.getColumnIndexOrThrow(_cursor, "localType");
          final int _cursorIndexOfBanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "banCode");
          final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "batchId");
          final int _cursorIndexOfBatchName = CursorUtil.getColumnIndexOrThrow(_cursor, "batchName");
          final int _cursorIndexOfBearingType = CursorUtil.getColumnIndexOrThrow(_cursor, "bearingType");
          final int _cursorIndexOfCheckSign = CursorUtil.getColumnIndexOrThrow(_cursor, "checkSign");
          final int _cursorIndexOfCheckType = CursorUtil.getColumnIndexOrThrow(_cursor, "checkType");
          final int _cursorIndexOfCkDescName = CursorUtil.getColumnIndexOrThrow(_cursor, "ckDescName");
          final int _cursorIndexOfCkItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "ckItemId");
          final int _cursorIndexOfCkItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "ckItemName");
          final int _cursorIndexOfCkOneId = CursorUtil.getColumnIndexOrThrow(_cursor, "ckOneId");
          final int _cursorIndexOfCkOneName = CursorUtil.getColumnIndexOrThrow(_cursor, "ckOneName");
          final int _cursorIndexOfCkTwoId = CursorUtil.getColumnIndexOrThrow(_cursor, "ckTwoId");
          final int _cursorIndexOfCkTwoName = CursorUtil.getColumnIndexOrThrow(_cursor, "ckTwoName");
          final int _cursorIndexOfComplateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "complateDate");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createDate");
          final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
          final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorId");
          final int _cursorIndexOfCreatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorName");
          final int _cursorIndexOfDutyUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "dutyUserId");
          final int _cursorIndexOfDutyUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "dutyUserName");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIfExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "ifExpire");
          final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
          final int _cursorIndexOfImportance = CursorUtil.getColumnIndexOrThrow(_cursor, "importance");
          final int _cursorIndexOfImportanceName = CursorUtil.getColumnIndexOrThrow(_cursor, "importanceName");
          final int _cursorIndexOfIsInform = CursorUtil.getColumnIndexOrThrow(_cursor, "isInform");
          final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
          final int _cursorIndexOfOffDate = CursorUtil.getColumnIndexOrThrow(_cursor, "offDate");
          final int _cursorIndexOfOrderLogs = CursorUtil.getColumnIndexOrThrow(_cursor, "orderLogs");
          final int _cursorIndexOfProcessorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "processorCode");
          final int _cursorIndexOfProcessorId = CursorUtil.getColumnIndexOrThrow(_cursor, "processorId");
          final int _cursorIndexOfProcessorName = CursorUtil.getColumnIndexOrThrow(_cursor, "processorName");
          final int _cursorIndexOfProviderGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "providerGuid");
          final int _cursorIndexOfProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "providerName");
          final int _cursorIndexOfRoomCode = CursorUtil.getColumnIndexOrThrow(_cursor, "roomCode");
          final int _cursorIndexOfRoomName = CursorUtil.getColumnIndexOrThrow(_cursor, "roomName");
          final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfStatusName = CursorUtil.getColumnIndexOrThrow(_cursor, "statusName");
          final int _cursorIndexOfOrderImg = CursorUtil.getColumnIndexOrThrow(_cursor, "orderImg");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
          final int _cursorIndexOfWriteOffDays = CursorUtil.getColumnIndexOrThrow(_cursor, "writeOffDays");
          final int _cursorIndexOfReturnNum = CursorUtil.getColumnIndexOrThrow(_cursor, "returnNum");
          final UndertakeProblemResponse _result;
          // On an empty result moveToFirst returns false, which leads to the null return below.
          // Otherwise only the first row is decoded, and with LIMIT 1 it is the only row.
          if(_cursor.moveToFirst()) {
            final String _tmpBanCode;
            // Each text column is tested with isNull before it is read, so a stored NULL becomes a
            // null property rather than some other value.
            if (_cursor.isNull(_cursorIndexOfBanCode)) {
              _tmpBanCode = null;
            } else {
              _tmpBanCode = _cursor.getString(_cursorIndexOfBanCode);
            }
            final String _tmpBatchId;
            if (_cursor.isNull(_cursorIndexOfBatchId)) {
              _tmpBatchId = null;
            } else {
              _tmpBatchId = _cursor.getString(_cursorIndexOfBatchId);
            }
            final String _tmpBatchName;
            if (_cursor.isNull(_cursorIndexOfBatchName)) {
              _tmpBatchName = null;
            } else {
              _tmpBatchName = _cursor.getString(_cursorIndexOfBatchName);
            }
            final String _tmpBearingType;
            if (_cursor.isNull(_cursorIndexOfBearingType)) {
              _tmpBearingType = null;
            } else {
              _tmpBearingType = _cursor.getString(_cursorIndexOfBearingType);
            }
            final String _tmpCheckSign;
            if (_cursor.isNull(_cursorIndexOfCheckSign)) {
              _tmpCheckSign = null;
            } else {
              _tmpCheckSign = _cursor.getString(_cursorIndexOfCheckSign);
            }
            final String _tmpCheckType;
            if (_cursor.isNull(_cursorIndexOfCheckType)) {
              _tmpCheckType = null;
            } else {
              _tmpCheckType = _cursor.getString(_cursorIndexOfCheckType);
            }
            final String _tmpCkDescName;
            if (_cursor.isNull(_cursorIndexOfCkDescName)) {
              _tmpCkDescName = null;
            } else {
              _tmpCkDescName = _cursor.getString(_cursorIndexOfCkDescName);
            }
            final String _tmpCkItemId;
            if (_cursor.isNull(_cursorIndexOfCkItemId)) {
              _tmpCkItemId = null;
            } else {
              _tmpCkItemId = _cursor.getString(_cursorIndexOfCkItemId);
            }
            final String _tmpCkItemName;
            if (_cursor.isNull(_cursorIndexOfCkItemName)) {
              _tmpCkItemName = null;
            } else {
              _tmpCkItemName = _cursor.getString(_cursorIndexOfCkItemName);
            }
            final String _tmpCkOneId;
            if (_cursor.isNull(_cursorIndexOfCkOneId)) {
              _tmpCkOneId = null;
            } else {
              _tmpCkOneId = _cursor.getString(_cursorIndexOfCkOneId);
            }
            final String _tmpCkOneName;
            if (_cursor.isNull(_cursorIndexOfCkOneName)) {
              _tmpCkOneName = null;
            } else {
              _tmpCkOneName = _cursor.getString(_cursorIndexOfCkOneName);
            }
            final String _tmpCkTwoId;
            if (_cursor.isNull(_cursorIndexOfCkTwoId)) {
              _tmpCkTwoId = null;
            } else {
              _tmpCkTwoId = _cursor.getString(_cursorIndexOfCkTwoId);
            }
            final String _tmpCkTwoName;
            if (_cursor.isNull(_cursorIndexOfCkTwoName)) {
              _tmpCkTwoName = null;
            } else {
              _tmpCkTwoName = _cursor.getString(_cursorIndexOfCkTwoName);
            }
            final String _tmpComplateDate;
            if (_cursor.isNull(_cursorIndexOfComplateDate)) {
              _tmpComplateDate = null;
            } else {
              _tmpComplateDate = _cursor.getString(_cursorIndexOfComplateDate);
            }
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final String _tmpCreateDate;
            if (_cursor.isNull(_cursorIndexOfCreateDate)) {
              _tmpCreateDate = null;
            } else {
              _tmpCreateDate = _cursor.getString(_cursorIndexOfCreateDate);
            }
            final String _tmpCreator;
            if (_cursor.isNull(_cursorIndexOfCreator)) {
              _tmpCreator = null;
            } else {
              _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
            }
            final String _tmpCreatorId;
            if (_cursor.isNull(_cursorIndexOfCreatorId)) {
              _tmpCreatorId = null;
            } else {
              _tmpCreatorId = _cursor.getString(_cursorIndexOfCreatorId);
            }
            final String _tmpCreatorName;
            if (_cursor.isNull(_cursorIndexOfCreatorName)) {
              _tmpCreatorName = null;
            } else {
              _tmpCreatorName = _cursor.getString(_cursorIndexOfCreatorName);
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
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            // Booleans come back as ints: 0 is false and any other value, such as 1 or 2, is true.
            // There is no isNull test, so a NULL in this column also goes through getInt.
            final boolean _tmpIfExpire;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIfExpire);
            _tmpIfExpire = _tmp != 0;
            final String _tmpImg;
            if (_cursor.isNull(_cursorIndexOfImg)) {
              _tmpImg = null;
            } else {
              _tmpImg = _cursor.getString(_cursorIndexOfImg);
            }
            final String _tmpImportance;
            if (_cursor.isNull(_cursorIndexOfImportance)) {
              _tmpImportance = null;
            } else {
              _tmpImportance = _cursor.getString(_cursorIndexOfImportance);
            }
            final String _tmpImportanceName;
            if (_cursor.isNull(_cursorIndexOfImportanceName)) {
              _tmpImportanceName = null;
            } else {
              _tmpImportanceName = _cursor.getString(_cursorIndexOfImportanceName);
            }
            // isInform is decoded the same way as ifExpire: 0 means false and anything else means
            // true.
            final boolean _tmpIsInform;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsInform);
            _tmpIsInform = _tmp_1 != 0;
            // lastUpdateTime is read with getLong and no null test, matching the long it was bound
            // from on insert.
            final long _tmpLastUpdateTime;
            _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
            final String _tmpOffDate;
            if (_cursor.isNull(_cursorIndexOfOffDate)) {
              _tmpOffDate = null;
            } else {
              _tmpOffDate = _cursor.getString(_cursorIndexOfOffDate);
            }
            // The raw orderLogs text is read first, with NULL mapped to null, and then handed to
            // the log converter.
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfOrderLogs)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfOrderLogs);
            }
            final List _tmpOrderLogs;
            // json2List rebuilds the list from the stored text. What a null input becomes is
            // decided by the converter, not here.
            _tmpOrderLogs = __undertakeUndertakeProblemLogConvert.json2List(_tmp_2);
            final String _tmpProcessorCode;
            if (_cursor.isNull(_cursorIndexOfProcessorCode)) {
              _tmpProcessorCode = null;
            } else {
              _tmpProcessorCode = _cursor.getString(_cursorIndexOfProcessorCode);
            }
            final String _tmpProcessorId;
            if (_cursor.isNull(_cursorIndexOfProcessorId)) {
              _tmpProcessorId = null;
            } else {
              _tmpProcessorId = _cursor.getString(_cursorIndexOfProcessorId);
            }
            final String _tmpProcessorName;
            if (_cursor.isNull(_cursorIndexOfProcessorName)) {
              _tmpProcessorName = null;
            } else {
              _tmpProcessorName = _cursor.getString(_cursorIndexOfProcessorName);
            }
            final String _tmpProviderGuid;
            if (_cursor.isNull(_cursorIndexOfProviderGuid)) {
              _tmpProviderGuid = null;
            } else {
              _tmpProviderGuid = _cursor.getString(_cursorIndexOfProviderGuid);
            }
            final String _tmpProviderName;
            if (_cursor.isNull(_cursorIndexOfProviderName)) {
              _tmpProviderName = null;
            } else {
              _tmpProviderName = _cursor.getString(_cursorIndexOfProviderName);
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
            final String _tmpSn;
            if (_cursor.isNull(_cursorIndexOfSn)) {
              _tmpSn = null;
            } else {
              _tmpSn = _cursor.getString(_cursorIndexOfSn);
            }
            final String _tmpStageCode;
            if (_cursor.isNull(_cursorIndexOfStageCode)) {
              _tmpStageCode = null;
            } else {
              _tmpStageCode = _cursor.getString(_cursorIndexOfStageCode);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmpStatusName;
            if (_cursor.isNull(_cursorIndexOfStatusName)) {
              _tmpStatusName = null;
            } else {
              _tmpStatusName = _cursor.getString(_cursorIndexOfStatusName);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfOrderImg)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfOrderImg);
            }
            // orderImg is rebuilt the same way, through the string-list converter, from the text
            // or null read just above.
            final List<String> _tmpOrderImg;
            _tmpOrderImg = __mStringConvert.json2List(_tmp_3);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpUnit;
            if (_cursor.isNull(_cursorIndexOfUnit)) {
              _tmpUnit = null;
            } else {
              _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            }
            final String _tmpUpdateDate;
            if (_cursor.isNull(_cursorIndexOfUpdateDate)) {
              _tmpUpdateDate = null;
            } else {
              _tmpUpdateDate = _cursor.getString(_cursorIndexOfUpdateDate);
            }
            // writeOffDays and returnNum are read with getInt and no null test, matching how they
            // were bound.
            final int _tmpWriteOffDays;
            _tmpWriteOffDays = _cursor.getInt(_cursorIndexOfWriteOffDays);
            final int _tmpReturnNum;
            _tmpReturnNum = _cursor.getInt(_cursorIndexOfReturnNum);
            // The constructor takes 47 values in a fixed order, from banCode through returnNum.
            // localId and localType are not among them; they are set just below, which brings the
            // total to 49 columns. Many neighbouring arguments are Strings, so swapping two of
            // them would compile and silently exchange fields.
            _result = new UndertakeProblemResponse(_tmpBanCode,_tmpBatchId,_tmpBatchName,_tmpBearingType,_tmpCheckSign,_tmpCheckType,_tmpCkDescName,_tmpCkItemId,_tmpCkItemName,_tmpCkOneId,_tmpCkOneName,_tmpCkTwoId,_tmpCkTwoName,_tmpComplateDate,_tmpContent,_tmpCreateDate,_tmpCreator,_tmpCreatorId,_tmpCreatorName,_tmpDutyUserId,_tmpDutyUserName,_tmpId,_tmpIfExpire,_tmpImg,_tmpImportance,_tmpImportanceName,_tmpIsInform,_tmpLastUpdateTime,_tmpOffDate,_tmpOrderLogs,_tmpProcessorCode,_tmpProcessorId,_tmpProcessorName,_tmpProviderGuid,_tmpProviderName,_tmpRoomCode,_tmpRoomName,_tmpSn,_tmpStageCode,_tmpStatus,_tmpStatusName,_tmpOrderImg,_tmpTitle,_tmpUnit,_tmpUpdateDate,_tmpWriteOffDays,_tmpReturnNum);
            // localId is copied from the row, so passing the returned entity to update targets
            // this same row.
            _result.setLocalId(_cursor.getLong(_cursorIndexOfLocalId));
            // The null test keeps a NULL localType distinct from 0. In this query the WHERE clause
            // already admits only localType 0, so the value set here is 0.
            _result.setLocalType(_cursor.isNull(_cursorIndexOfLocalType) ? null : _cursor.getInt(_cursorIndexOfLocalType));
          } else {
            // An empty result is reported as null rather than as an exception.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query released in the finally, so both are freed
          // even if decoding a column throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Like getStageLastOrder, but batchId must match as well. Returns the localType 0 row with the
  // largest lastUpdateTime for that stage and batch, or null.
  @Override
  public Object getStageBatchLastOrder(final String stageCode, final String batchId,
      final Continuation<? super UndertakeProblemResponse> continuation) {
    // The two placeholders take stageCode and then batchId. Ties on lastUpdateTime leave the
    // choice of row to SQLite.
    final String _sql = "select * from UndertakeProblemResponse where (localType == 0 and stageCode = ? and batchId = ?) order by lastUpdateTime desc limit 1";
    // The argument count given to acquire, 2, has to equal the number of placeholders in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (stageCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stageCode);
    }
    // Placeholder indexes start at 1, so batchId goes into slot 2. A null batchId binds NULL, and
    // the query then returns null because batchId = NULL is never true.
    _argIndex = 2;
    if (batchId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, batchId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // A read-only block: no transaction, run on the query dispatcher, and tied to the caller's
    // cancellation through the signal.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<UndertakeProblemResponse>() {
      @Override
      public UndertakeProblemResponse call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name rather than by position, so the column order that SELECT *
          // produces does not affect the mapping.
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
          final int _cursorIndexOfLocalType = CursorUtil.getColumnIndexOrThrow(_cursor, "localType");
          final int _cursorIndexOfBanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "banCode");
          final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "batchId");
          final int _cursorIndexOfBatchName = CursorUtil.getColumnIndexOrThrow(_cursor, "batchName");
          final int _cursorIndexOfBearingType = CursorUtil.getColumnIndexOrThrow(_cursor, "bearingType");
          final int _cursorIndexOfCheckSign = CursorUtil.getColumnIndexOrThrow(_cursor, "checkSign");
          final int _cursorIndexOfCheckType = CursorUtil.getColumnIndexOrThrow(_cursor, "checkType");
          final int _cursorIndexOfCkDescName = CursorUtil.getColumnIndexOrThrow(_cursor, "ckDescName");
          final int _cursorIndexOfCkItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "ckItemId");
          final int _cursorIndexOfCkItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "ckItemName");
          final int _cursorIndexOfCkOneId = CursorUtil.getColumnIndexOrThrow(_cursor, "ckOneId");
          final int _cursorIndexOfCkOneName = CursorUtil.getColumnIndexOrThrow(_cursor, "ckOneName");
          final int _cursorIndexOfCkTwoId = CursorUtil.getColumnIndexOrThrow(_cursor, "ckTwoId");
          final int _cursorIndexOfCkTwoName = CursorUtil.getColumnIndexOrThrow(_cursor, "ckTwoName");
          final int _cursorIndexOfComplateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "complateDate");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createDate");
          final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
          final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorId");
          final int _cursorIndexOfCreatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorName");
          final int _cursorIndexOfDutyUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "dutyUserId");
          final int _cursorIndexOfDutyUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "dutyUserName");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIfExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "ifExpire");
          final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
          final int _cursorIndexOfImportance = CursorUtil.getColumnIndexOrThrow(_cursor, "importance");
          final int _cursorIndexOfImportanceName = CursorUtil.getColumnIndexOrThrow(_cursor, "importanceName");
          final int _cursorIndexOfIsInform = CursorUtil.getColumnIndexOrThrow(_cursor, "isInform");
          final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
          final int _cursorIndexOfOffDate = CursorUtil.getColumnIndexOrThrow(_cursor, "offDate");
          final int _cursorIndexOfOrderLogs = CursorUtil.getColumnIndexOrThrow(_cursor, "orderLogs");
          final int _cursorIndexOfProcessorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "processorCode");
          final int _cursorIndexOfProcessorId = CursorUtil.getColumnIndexOrThrow(_cursor, "processorId");
          final int _cursorIndexOfProcessorName = CursorUtil.getColumnIndexOrThrow(_cursor, "processorName");
          final int _cursorIndexOfProviderGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "providerGuid");
          final int _cursorIndexOfProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "providerName");
          final int _cursorIndexOfRoomCode = CursorUtil.getColumnIndexOrThrow(_cursor, "roomCode");
          final int _cursorIndexOfRoomName = CursorUtil.getColumnIndexOrThrow(_cursor, "roomName");
          final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfStatusName = CursorUtil.getColumnIndexOrThrow(_cursor, "statusName");
          final int _cursorIndexOfOrderImg = CursorUtil.getColumnIndexOrThrow(_cursor, "orderImg");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
          final int _cursorIndexOfWriteOffDays = CursorUtil.getColumnIndexOrThrow(_cursor, "writeOffDays");
          final int _cursorIndexOfReturnNum = CursorUtil.getColumnIndexOrThrow(_cursor, "returnNum");
          final UndertakeProblemResponse _result;
          // Only the first row is decoded; with LIMIT 1 there is at most one.
          if(_cursor.moveToFirst()) {
            final String _tmpBanCode;
            if (_cursor.isNull(_cursorIndexOfBanCode)) {
              _tmpBanCode = null;
            } else {
              _tmpBanCode = _cursor.getString(_cursorIndexOfBanCode);
            }
            final String _tmpBatchId;
            if (_cursor.isNull(_cursorIndexOfBatchId)) {
              _tmpBatchId = null;
            } else {
              _tmpBatchId = _cursor.getString(_cursorIndexOfBatchId);
            }
            final String _tmpBatchName;
            if (_cursor.isNull(_cursorIndexOfBatchName)) {
              _tmpBatchName = null;
            } else {
              _tmpBatchName = _cursor.getString(_cursorIndexOfBatchName);
            }
            final String _tmpBearingType;
            if (_cursor.isNull(_cursorIndexOfBearingType)) {
              _tmpBearingType = null;
            } else {
              _tmpBearingType = _cursor.getString(_cursorIndexOfBearingType);
            }
            final String _tmpCheckSign;
            if (_cursor.isNull(_cursorIndexOfCheckSign)) {
              _tmpCheckSign = null;
            } else {
              _tmpCheckSign = _cursor.getString(_cursorIndexOfCheckSign);
            }
            final String _tmpCheckType;
            if (_cursor.isNull(_cursorIndexOfCheckType)) {
              _tmpCheckType = null;
            } else {
              _tmpCheckType = _cursor.getString(_cursorIndexOfCheckType);
            }
            final String _tmpCkDescName;
            if (_cursor.isNull(_cursorIndexOfCkDescName)) {
              _tmpCkDescName = null;
            } else {
              _tmpCkDescName = _cursor.getString(_cursorIndexOfCkDescName);
            }
            final String _tmpCkItemId;
            if (_cursor.isNull(_cursorIndexOfCkItemId)) {
              _tmpCkItemId = null;
            } else {
              _tmpCkItemId = _cursor.getString(_cursorIndexOfCkItemId);
            }
            final String _tmpCkItemName;
            if (_cursor.isNull(_cursorIndexOfCkItemName)) {
              _tmpCkItemName = null;
            } else {
              _tmpCkItemName = _cursor.getString(_cursorIndexOfCkItemName);
            }
            final String _tmpCkOneId;
            if (_cursor.isNull(_cursorIndexOfCkOneId)) {
              _tmpCkOneId = null;
            } else {
              _tmpCkOneId = _cursor.getString(_cursorIndexOfCkOneId);
            }
            final String _tmpCkOneName;
            if (_cursor.isNull(_cursorIndexOfCkOneName)) {
              _tmpCkOneName = null;
            } else {
              _tmpCkOneName = _cursor.getString(_cursorIndexOfCkOneName);
            }
            final String _tmpCkTwoId;
            if (_cursor.isNull(_cursorIndexOfCkTwoId)) {
              _tmpCkTwoId = null;
            } else {
              _tmpCkTwoId = _cursor.getString(_cursorIndexOfCkTwoId);
            }
            final String _tmpCkTwoName;
            if (_cursor.isNull(_cursorIndexOfCkTwoName)) {
              _tmpCkTwoName = null;
            } else {
              _tmpCkTwoName = _cursor.getString(_cursorIndexOfCkTwoName);
            }
            final String _tmpComplateDate;
            if (_cursor.isNull(_cursorIndexOfComplateDate)) {
              _tmpComplateDate = null;
            } else {
              _tmpComplateDate = _cursor.getString(_cursorIndexOfComplateDate);
            }
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final String _tmpCreateDate;
            if (_cursor.isNull(_cursorIndexOfCreateDate)) {
              _tmpCreateDate = null;
            } else {
              _tmpCreateDate = _cursor.getString(_cursorIndexOfCreateDate);
            }
            final String _tmpCreator;
            if (_cursor.isNull(_cursorIndexOfCreator)) {
              _tmpCreator = null;
            } else {
              _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
            }
            final String _tmpCreatorId;
            if (_cursor.isNull(_cursorIndexOfCreatorId)) {
              _tmpCreatorId = null;
            } else {
              _tmpCreatorId = _cursor.getString(_cursorIndexOfCreatorId);
            }
            final String _tmpCreatorName;
            if (_cursor.isNull(_cursorIndexOfCreatorName)) {
              _tmpCreatorName = null;
            } else {
              _tmpCreatorName = _cursor.getString(_cursorIndexOfCreatorName);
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
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            // Boolean decode: a stored 0 gives false, and any other integer gives true.
            final boolean _tmpIfExpire;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIfExpire);
            _tmpIfExpire = _tmp != 0;
            final String _tmpImg;
            if (_cursor.isNull(_cursorIndexOfImg)) {
              _tmpImg = null;
            } else {
              _tmpImg = _cursor.getString(_cursorIndexOfImg);
            }
            final String _tmpImportance;
            if (_cursor.isNull(_cursorIndexOfImportance)) {
              _tmpImportance = null;
            } else {
              _tmpImportance = _cursor.getString(_cursorIndexOfImportance);
            }
            final String _tmpImportanceName;
            if (_cursor.isNull(_cursorIndexOfImportanceName)) {
              _tmpImportanceName = null;
            } else {
              _tmpImportanceName = _cursor.getString(_cursorIndexOfImportanceName);
            }
            final boolean _tmpIsInform;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsInform);
            _tmpIsInform = _tmp_1 != 0;
            final long _tmpLastUpdateTime;
            _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
            final String _tmpOffDate;
            if (_cursor.isNull(_cursorIndexOfOffDate)) {
              _tmpOffDate = null;
            } else {
              _tmpOffDate = _cursor.getString(_cursorIndexOfOffDate);
            }
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfOrderLogs)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfOrderLogs);
            }
            // The raw List type holds whatever element type the log converter produces; no cast or
            // check is applied here.
            final List _tmpOrderLogs;
            _tmpOrderLogs = __undertakeUndertakeProblemLogConvert.json2List(_tmp_2);
            final String _tmpProcessorCode;
            if (_cursor.isNull(_cursorIndexOfProcessorCode)) {
              _tmpProcessorCode = null;
            } else {
              _tmpProcessorCode = _cursor.getString(_cursorIndexOfProcessorCode);
            }
            final String _tmpProcessorId;
            if (_cursor.isNull(_cursorIndexOfProcessorId)) {
              _tmpProcessorId = null;
            } else {
              _tmpProcessorId = _cursor.getString(_cursorIndexOfProcessorId);
            }
            final String _tmpProcessorName;
            if (_cursor.isNull(_cursorIndexOfProcessorName)) {
              _tmpProcessorName = null;
            } else {
              _tmpProcessorName = _cursor.getString(_cursorIndexOfProcessorName);
            }
            final String _tmpProviderGuid;
            if (_cursor.isNull(_cursorIndexOfProviderGuid)) {
              _tmpProviderGuid = null;
            } else {
              _tmpProviderGuid = _cursor.getString(_cursorIndexOfProviderGuid);
            }
            final String _tmpProviderName;
            if (_cursor.isNull(_cursorIndexOfProviderName)) {
              _tmpProviderName = null;
            } else {
              _tmpProviderName = _cursor.getString(_cursorIndexOfProviderName);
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
            final String _tmpSn;
            if (_cursor.isNull(_cursorIndexOfSn)) {
              _tmpSn = null;
            } else {
              _tmpSn = _cursor.getString(_cursorIndexOfSn);
            }
            final String _tmpStageCode;
            if (_cursor.isNull(_cursorIndexOfStageCode)) {
              _tmpStageCode = null;
            } else {
              _tmpStageCode = _cursor.getString(_cursorIndexOfStageCode);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmpStatusName;
            if (_cursor.isNull(_cursorIndexOfStatusName)) {
              _tmpStatusName = null;
            } else {
              _tmpStatusName = _cursor.getString(_cursorIndexOfStatusName);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfOrderImg)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfOrderImg);
            }
            final List<String> _tmpOrderImg;
            _tmpOrderImg = __mStringConvert.json2List(_tmp_3);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpUnit;
            if (_cursor.isNull(_cursorIndexOfUnit)) {
              _tmpUnit = null;
            } else {
              _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            }
            final String _tmpUpdateDate;
            if (_cursor.isNull(_cursorIndexOfUpdateDate)) {
              _tmpUpdateDate = null;
            } else {
              _tmpUpdateDate = _cursor.getString(_cursorIndexOfUpdateDate);
            }
            final int _tmpWriteOffDays;
            _tmpWriteOffDays = _cursor.getInt(_cursorIndexOfWriteOffDays);
            final int _tmpReturnNum;
            _tmpReturnNum = _cursor.getInt(_cursorIndexOfReturnNum);
            // This is the same 47-argument constructor call as in every other reader. A change to
            // the entity's constructor has to be repeated in each of them, in the same argument
            // order.
            _result = new UndertakeProblemResponse(_tmpBanCode,_tmpBatchId,_tmpBatchName,_tmpBearingType,_tmpCheckSign,_tmpCheckType,_tmpCkDescName,_tmpCkItemId,_tmpCkItemName,_tmpCkOneId,_tmpCkOneName,_tmpCkTwoId,_tmpCkTwoName,_tmpComplateDate,_tmpContent,_tmpCreateDate,_tmpCreator,_tmpCreatorId,_tmpCreatorName,_tmpDutyUserId,_tmpDutyUserName,_tmpId,_tmpIfExpire,_tmpImg,_tmpImportance,_tmpImportanceName,_tmpIsInform,_tmpLastUpdateTime,_tmpOffDate,_tmpOrderLogs,_tmpProcessorCode,_tmpProcessorId,_tmpProcessorName,_tmpProviderGuid,_tmpProviderName,_tmpRoomCode,_tmpRoomName,_tmpSn,_tmpStageCode,_tmpStatus,_tmpStatusName,_tmpOrderImg,_tmpTitle,_tmpUnit,_tmpUpdateDate,_tmpWriteOffDays,_tmpReturnNum);
            _result.setLocalId(_cursor.getLong(_cursorIndexOfLocalId));
            // Every row this query can return has localType 0, because of its WHERE clause, so
            // this sets 0.
            _result.setLocalType(_cursor.isNull(_cursorIndexOfLocalType) ? null : _cursor.getInt(_cursorIndexOfLocalType));
          } else {
            // If no localType 0 row matches both codes, the method returns null.
            _result = null;
          }
          return _result;
        } finally {
          // Cleanup runs on every path, including an exception thrown while building the entity.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Narrows the last-order lookup to a stage, batch and ban code together. Returns the newest
  // localType 0 row for that combination, or null.
  @Override
  public Object getStageBatchBanLastOrder(final String stageCode, final String batchId,
      final String banCode, final Continuation<? super UndertakeProblemResponse> continuation) {
    // The three placeholders are bound stageCode, batchId, banCode in that order. All three are
    // text, so passing two arguments in swapped order would go unnoticed and simply match
    // different rows.
    final String _sql = "select * from UndertakeProblemResponse where (localType == 0 and stageCode = ? and batchId = ? and banCode = ?) order by lastUpdateTime desc limit 1";
    // The pooled query is sized for three arguments, one per placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (stageCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stageCode);
    }
    _argIndex = 2;
    if (batchId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, batchId);
    }
    // A null banCode makes the result null even when rows exist for that stage and batch, because
    // banCode = NULL matches nothing.
    _argIndex = 3;
    if (banCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, banCode);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<UndertakeProblemResponse>() {
      @Override
      public UndertakeProblemResponse call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
          final int _cursorIndexOfLocalType = CursorUtil.getColumnIndexOrThrow(_cursor, "localType");
          final int _cursorIndexOfBanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "banCode");
          final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "batchId");
          final int _cursorIndexOfBatchName = CursorUtil.getColumnIndexOrThrow(_cursor, "batchName");
          final int _cursorIndexOfBearingType = CursorUtil.getColumnIndexOrThrow(_cursor, "bearingType");
          final int _cursorIndexOfCheckSign = CursorUtil.getColumnIndexOrThrow(_cursor, "checkSign");
          final int _cursorIndexOfCheckType = CursorUtil.getColumnIndexOrThrow(_cursor, "checkType");
          final int _cursorIndexOfCkDescName = CursorUtil.getColumnIndexOrThrow(_cursor, "ckDescName");
          final int _cursorIndexOfCkItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "ckItemId");
          final int _cursorIndexOfCkItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "ckItemName");
          final int _cursorIndexOfCkOneId = CursorUtil.getColumnIndexOrThrow(_cursor, "ckOneId");
          final int _cursorIndexOfCkOneName = CursorUtil.getColumnIndexOrThrow(_cursor, "ckOneName");
          final int _cursorIndexOfCkTwoId = CursorUtil.getColumnIndexOrThrow(_cursor, "ckTwoId");
          final int _cursorIndexOfCkTwoName = CursorUtil.getColumnIndexOrThrow(_cursor, "ckTwoName");
          final int _cursorIndexOfComplateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "complateDate");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createDate");
          final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
          final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorId");
          final int _cursorIndexOfCreatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorName");
          final int _cursorIndexOfDutyUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "dutyUserId");
          final int _cursorIndexOfDutyUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "dutyUserName");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIfExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "ifExpire");
          final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
          final int _cursorIndexOfImportance = CursorUtil.getColumnIndexOrThrow(_cursor, "importance");
          final int _cursorIndexOfImportanceName = CursorUtil.getColumnIndexOrThrow(_cursor, "importanceName");
          final int _cursorIndexOfIsInform = CursorUtil.getColumnIndexOrThrow(_cursor, "isInform");
          final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
          final int _cursorIndexOfOffDate = CursorUtil.getColumnIndexOrThrow(_cursor, "offDate");
          final int _cursorIndexOfOrderLogs = CursorUtil.getColumnIndexOrThrow(_cursor, "orderLogs");
          final int _cursorIndexOfProcessorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "processorCode");
          final int _cursorIndexOfProcessorId = CursorUtil.getColumnIndexOrThrow(_cursor, "processorId");
          final int _cursorIndexOfProcessorName = CursorUtil.getColumnIndexOrThrow(_cursor, "processorName");
          final int _cursorIndexOfProviderGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "providerGuid");
          final int _cursorIndexOfProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "providerName");
          final int _cursorIndexOfRoomCode = CursorUtil.getColumnIndexOrThrow(_cursor, "roomCode");
          final int _cursorIndexOfRoomName = CursorUtil.getColumnIndexOrThrow(_cursor, "roomName");
          final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfStatusName = CursorUtil.getColumnIndexOrThrow(_cursor, "statusName");
          final int _cursorIndexOfOrderImg = CursorUtil.getColumnIndexOrThrow(_cursor, "orderImg");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
          final int _cursorIndexOfWriteOffDays = CursorUtil.getColumnIndexOrThrow(_cursor, "writeOffDays");
          final int _cursorIndexOfReturnNum = CursorUtil.getColumnIndexOrThrow(_cursor, "returnNum");
          final UndertakeProblemResponse _result;
          // moveToFirst is false when no row matches, and the method then returns null.
          if(_cursor.moveToFirst()) {
            final String _tmpBanCode;
            if (_cursor.isNull(_cursorIndexOfBanCode)) {
              _tmpBanCode = null;
            } else {
              _tmpBanCode = _cursor.getString(_cursorIndexOfBanCode);
            }
            final String _tmpBatchId;
            if (_cursor.isNull(_cursorIndexOfBatchId)) {
              _tmpBatchId = null;
            } else {
              _tmpBatchId = _cursor.getString(_cursorIndexOfBatchId);
            }
            final String _tmpBatchName;
            if (_cursor.isNull(_cursorIndexOfBatchName)) {
              _tmpBatchName = null;
            } else {
              _tmpBatchName = _cursor.getString(_cursorIndexOfBatchName);
            }
            final String _tmpBearingType;
            if (_cursor.isNull(_cursorIndexOfBearingType)) {
              _tmpBearingType = null;
            } else {
              _tmpBearingType = _cursor.getString(_cursorIndexOfBearingType);
            }
            final String _tmpCheckSign;
            if (_cursor.isNull(_cursorIndexOfCheckSign)) {
              _tmpCheckSign = null;
            } else {
              _tmpCheckSign = _cursor.getString(_cursorIndexOfCheckSign);
            }
            final String _tmpCheckType;
            if (_cursor.isNull(_cursorIndexOfCheckType)) {
              _tmpCheckType = null;
            } else {
              _tmpCheckType = _cursor.getString(_cursorIndexOfCheckType);
            }
            final String _tmpCkDescName;
            if (_cursor.isNull(_cursorIndexOfCkDescName)) {
              _tmpCkDescName = null;
            } else {
              _tmpCkDescName = _cursor.getString(_cursorIndexOfCkDescName);
            }
            final String _tmpCkItemId;
            if (_cursor.isNull(_cursorIndexOfCkItemId)) {
              _tmpCkItemId = null;
            } else {
              _tmpCkItemId = _cursor.getString(_cursorIndexOfCkItemId);
            }
            final String _tmpCkItemName;
            if (_cursor.isNull(_cursorIndexOfCkItemName)) {
              _tmpCkItemName = null;
            } else {
              _tmpCkItemName = _cursor.getString(_cursorIndexOfCkItemName);
            }
            final String _tmpCkOneId;
            if (_cursor.isNull(_cursorIndexOfCkOneId)) {
              _tmpCkOneId = null;
            } else {
              _tmpCkOneId = _cursor.getString(_cursorIndexOfCkOneId);
            }
            final String _tmpCkOneName;
            if (_cursor.isNull(_cursorIndexOfCkOneName)) {
              _tmpCkOneName = null;
            } else {
              _tmpCkOneName = _cursor.getString(_cursorIndexOfCkOneName);
            }
            final String _tmpCkTwoId;
            if (_cursor.isNull(_cursorIndexOfCkTwoId)) {
              _tmpCkTwoId = null;
            } else {
              _tmpCkTwoId = _cursor.getString(_cursorIndexOfCkTwoId);
            }
            final String _tmpCkTwoName;
            if (_cursor.isNull(_cursorIndexOfCkTwoName)) {
              _tmpCkTwoName = null;
            } else {
              _tmpCkTwoName = _cursor.getString(_cursorIndexOfCkTwoName);
            }
            final String _tmpComplateDate;
            if (_cursor.isNull(_cursorIndexOfComplateDate)) {
              _tmpComplateDate = null;
            } else {
              _tmpComplateDate = _cursor.getString(_cursorIndexOfComplateDate);
            }
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final String _tmpCreateDate;
            if (_cursor.isNull(_cursorIndexOfCreateDate)) {
              _tmpCreateDate = null;
            } else {
              _tmpCreateDate = _cursor.getString(_cursorIndexOfCreateDate);
            }
            final String _tmpCreator;
            if (_cursor.isNull(_cursorIndexOfCreator)) {
              _tmpCreator = null;
            } else {
              _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
            }
            final String _tmpCreatorId;
            if (_cursor.isNull(_cursorIndexOfCreatorId)) {
              _tmpCreatorId = null;
            } else {
              _tmpCreatorId = _cursor.getString(_cursorIndexOfCreatorId);
            }
            final String _tmpCreatorName;
            if (_cursor.isNull(_cursorIndexOfCreatorName)) {
              _tmpCreatorName = null;
            } else {
              _tmpCreatorName = _cursor.getString(_cursorIndexOfCreatorName);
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
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            // ifExpire is decoded as true for any non-zero stored value.
            final boolean _tmpIfExpire;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIfExpire);
            _tmpIfExpire = _tmp != 0;
            final String _tmpImg;
            if (_cursor.isNull(_cursorIndexOfImg)) {
              _tmpImg = null;
            } else {
              _tmpImg = _cursor.getString(_cursorIndexOfImg);
            }
            final String _tmpImportance;
            if (_cursor.isNull(_cursorIndexOfImportance)) {
              _tmpImportance = null;
            } else {
              _tmpImportance = _cursor.getString(_cursorIndexOfImportance);
            }
            final String _tmpImportanceName;
            if (_cursor.isNull(_cursorIndexOfImportanceName)) {
              _tmpImportanceName = null;
            } else {
              _tmpImportanceName = _cursor.getString(_cursorIndexOfImportanceName);
            }
            final boolean _tmpIsInform;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsInform);
            _tmpIsInform = _tmp_1 != 0;
            final long _tmpLastUpdateTime;
            _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
            final String _tmpOffDate;
            if (_cursor.isNull(_cursorIndexOfOffDate)) {
              _tmpOffDate = null;
            } else {
              _tmpOffDate = _cursor.getString(_cursorIndexOfOffDate);
            }
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfOrderLogs)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfOrderLogs);
            }
            // orderLogs text is turned back into a list by the log converter, whether the text is
            // present or null.
            final List _tmpOrderLogs;
            _tmpOrderLogs = __undertakeUndertakeProblemLogConvert.json2List(_tmp_2);
            final String _tmpProcessorCode;
            if (_cursor.isNull(_cursorIndexOfProcessorCode)) {
              _tmpProcessorCode = null;
            } else {
              _tmpProcessorCode = _cursor.getString(_cursorIndexOfProcessorCode);
            }
            final String _tmpProcessorId;
            if (_cursor.isNull(_cursorIndexOfProcessorId)) {
              _tmpProcessorId = null;
            } else {
              _tmpProcessorId = _cursor.getString(_cursorIndexOfProcessorId);
            }
            final String _tmpProcessorName;
            if (_cursor.isNull(_cursorIndexOfProcessorName)) {
              _tmpProcessorName = null;
            } else {
              _tmpProcessorName = _cursor.getString(_cursorIndexOfProcessorName);
            }
            final String _tmpProviderGuid;
            if (_cursor.isNull(_cursorIndexOfProviderGuid)) {
              _tmpProviderGuid = null;
            } else {
              _tmpProviderGuid = _cursor.getString(_cursorIndexOfProviderGuid);
            }
            final String _tmpProviderName;
            if (_cursor.isNull(_cursorIndexOfProviderName)) {
              _tmpProviderName = null;
            } else {
              _tmpProviderName = _cursor.getString(_cursorIndexOfProviderName);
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
            final String _tmpSn;
            if (_cursor.isNull(_cursorIndexOfSn)) {
              _tmpSn = null;
            } else {
              _tmpSn = _cursor.getString(_cursorIndexOfSn);
            }
            final String _tmpStageCode;
            if (_cursor.isNull(_cursorIndexOfStageCode)) {
              _tmpStageCode = null;
            } else {
              _tmpStageCode = _cursor.getString(_cursorIndexOfStageCode);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmpStatusName;
            if (_cursor.isNull(_cursorIndexOfStatusName)) {
              _tmpStatusName = null;
            } else {
              _tmpStatusName = _cursor.getString(_cursorIndexOfStatusName);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfOrderImg)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfOrderImg);
            }
            final List<String> _tmpOrderImg;
            _tmpOrderImg = __mStringConvert.json2List(_tmp_3);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpUnit;
            if (_cursor.isNull(_cursorIndexOfUnit)) {
              _tmpUnit = null;
            } else {
              _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            }
            final String _tmpUpdateDate;
            if (_cursor.isNull(_cursorIndexOfUpdateDate)) {
              _tmpUpdateDate = null;
            } else {
              _tmpUpdateDate = _cursor.getString(_cursorIndexOfUpdateDate);
            }
            final int _tmpWriteOffDays;
            _tmpWriteOffDays = _cursor.getInt(_cursorIndexOfWriteOffDays);
            final int _tmpReturnNum;
            _tmpReturnNum = _cursor.getInt(_cursorIndexOfReturnNum);
            // The entity is built from the 47 decoded values, and the two local fields are set
            // just after.
            _result = new UndertakeProblemResponse(_tmpBanCode,_tmpBatchId,_tmpBatchName,_tmpBearingType,_tmpCheckSign,_tmpCheckType,_tmpCkDescName,_tmpCkItemId,_tmpCkItemName,_tmpCkOneId,_tmpCkOneName,_tmpCkTwoId,_tmpCkTwoName,_tmpComplateDate,_tmpContent,_tmpCreateDate,_tmpCreator,_tmpCreatorId,_tmpCreatorName,_tmpDutyUserId,_tmpDutyUserName,_tmpId,_tmpIfExpire,_tmpImg,_tmpImportance,_tmpImportanceName,_tmpIsInform,_tmpLastUpdateTime,_tmpOffDate,_tmpOrderLogs,_tmpProcessorCode,_tmpProcessorId,_tmpProcessorName,_tmpProviderGuid,_tmpProviderName,_tmpRoomCode,_tmpRoomName,_tmpSn,_tmpStageCode,_tmpStatus,_tmpStatusName,_tmpOrderImg,_tmpTitle,_tmpUnit,_tmpUpdateDate,_tmpWriteOffDays,_tmpReturnNum);
            _result.setLocalId(_cursor.getLong(_cursorIndexOfLocalId));
            // Because of the WHERE clause, the localType read back here is 0.
            _result.setLocalType(_cursor.isNull(_cursorIndexOfLocalType) ? null : _cursor.getInt(_cursorIndexOfLocalType));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Frees the cursor and the pooled query whether decoding succeeded or not.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Deletes the rows of one stage whose localType is NULL or non-zero. That stage's localType 0
  // rows, and all rows in other stages, are left untouched.
  @Override
  public Object deleteNoLocalByStage(final String stageCode,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Takes the pooled stage-scoped statement. Each call binds its own stageCode before
        // executing, replacing any earlier binding.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNoLocalByStage_1.acquire();
        int _argIndex = 1;
        // A null stageCode binds NULL, and the delete then matches no row.
        if (stageCode == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, stageCode);
        }
        // The single DELETE is wrapped in a transaction that commits only if executeUpdateDelete
        // returns normally.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // The statement goes back to the pool after the transaction ends, on success or failure.
          __preparedStmtOfDeleteNoLocalByStage_1.release(_stmt);
        }
      }
    }, continuation);
  }

  // Deletes the localType 0 rows whose stageCode, batchId and banCode all equal the arguments.
  // Rows with a NULL or non-zero localType are kept; that is the opposite group from the one
  // deleteNoLocalByStageBatchBan removes with the same three arguments.
  @Override
  public Object deleteNoLocalByStageBatch(final String stageCode, final String batchId,
      final String banCode, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Uses the statement held in __preparedStmtOfDeleteNoLocalByStageBatch, whose SQL tests
        // localType == 0.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNoLocalByStageBatch.acquire();
        int _argIndex = 1;
        if (stageCode == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, stageCode);
        }
        // Arguments fill slots 1, 2 and 3 as stage, batch, ban. If any of them is null, the delete
        // matches nothing.
        _argIndex = 2;
        if (batchId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, batchId);
        }
        _argIndex = 3;
        if (banCode == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, banCode);
        }
        // Runs the delete inside its own transaction; an exception skips the success mark and
        // rolls it back.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Returns the statement to its pool after the transaction is closed.
          __preparedStmtOfDeleteNoLocalByStageBatch.release(_stmt);
        }
      }
    }, continuation);
  }

  // Deletes the rows with a NULL or non-zero localType for one stage, batch and ban code. Called
  // with the same arguments, this and deleteNoLocalByStageBatch together clear every row of that
  // combination, whatever its localType.
  @Override
  public Object deleteNoLocalByStageBatchBan(final String stageCode, final String batchId,
      final String banCode, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Takes the pooled statement whose SQL tests localType is null or != 0.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNoLocalByStageBatchBan_1.acquire();
        int _argIndex = 1;
        if (stageCode == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, stageCode);
        }
        _argIndex = 2;
        if (batchId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, batchId);
        }
        // banCode fills slot 3, the last placeholder.
        _argIndex = 3;
        if (banCode == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, banCode);
        }
        // The delete is committed only if it completes without throwing.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // The statement goes back to the pool after endTransaction, whatever the outcome.
          __preparedStmtOfDeleteNoLocalByStageBatchBan_1.release(_stmt);
        }
      }
    }, continuation);
  }

  // Deletes every row with a NULL or non-zero localType in all stages, leaving only localType 0
  // rows. For example, rows with localType 0, 0, NULL and 3 end up as the two 0 rows.
  @Override
  public Object deleteNoLocal(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Takes the argument-free pooled statement; with nothing to bind, it is executed directly
        // inside the transaction.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNoLocal.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Release runs after the transaction is closed, on success or failure.
          __preparedStmtOfDeleteNoLocal.release(_stmt);
        }
      }
    }, continuation);
  }

  // Deletes the rows whose id is in the list and whose localType is 0. Rows with those ids whose
  // localType is NULL or non-zero are kept.
  @Override
  public Object deleteLocalByIds(final List<String> idList,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The SQL depends on the list's length, so it is built and compiled on each call, inside
        // the block, instead of using a pooled statement.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("delete from UndertakeProblemResponse where (id IN (");
        // One ? is added per id, separated by commas; for three ids the clause reads id IN
        // (?,?,?). Each id uses one host parameter, so the list's length is bounded by SQLite's
        // limit on parameters per statement.
        StringUtil.appendPlaceholders(_stringBuilder, idList.size());
        // The localType test comes after the IN list, inside the outer parentheses, so it applies
        // to every listed id.
        final String _sql = _stringBuilder.append(") and localType == 0)").toString();
        // The statement is compiled on the executor thread, against the same database that runs
        // the transaction below.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        // idList must be non-null, because its size was read above and it is iterated here. The
        // loop binds in list order, so the k-th id fills placeholder k.
        int _argIndex = 1;
        for (String _item : idList) {
          // A null element binds NULL, which the IN test never matches; the other elements still
          // take effect. A repeated id simply fills two placeholders with the same value.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, _item);
          }
          _argIndex++;
        }
        // Binding finishes before the transaction opens; only the delete itself runs inside it.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Deletes every row whose id is in the list, whatever its localType. deleteLocalByIds is the
  // same except that it also requires localType 0.
  @Override
  public Object deleteByIds(final List<String> idList,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("delete from UndertakeProblemResponse where (id in (");
        // One placeholder is added per list element; two ids produce (id in (?,?)).
        StringUtil.appendPlaceholders(_stringBuilder, idList.size());
        final String _sql = _stringBuilder.append("))").toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // Bound in the list's iteration order, starting at placeholder 1, with a null element
        // binding NULL.
        for (String _item : idList) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, _item);
          }
          _argIndex++;
        }
        // The delete commits as a single unit, or not at all if it throws.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Sets localType to 0 for the rows whose localId is in the list. Those rows are then picked up
  // by the localType 0 queries and deletes, and dropped by the NULL-or-non-zero ones such as
  // deleteNoLocal. Rows that are already 0 are rewritten with the same value.
  @Override
  public Object fixNoByLocalIds(final List<Long> localIdList,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Keyed by localId, the same key update uses, rather than by the id text column that the
        // delete-by-id methods use.
        _stringBuilder.append("update UndertakeProblemResponse set localType = 0 where (localId IN (");
        // One placeholder is added per localId; the list [5, 9] gives localId IN (?,?).
        StringUtil.appendPlaceholders(_stringBuilder, localIdList.size());
        final String _sql = _stringBuilder.append("))").toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // The elements are boxed Longs. Each non-null one is unboxed into bindLong, and a null one
        // binds NULL, which matches no row.
        for (Long _item : localIdList) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        // The whole UPDATE commits or rolls back as one unit.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Returns every row of one stage whose localType is NULL or non-zero. When none match, the
  // result is an empty list, not null.
  @Override
  public Object getNoLocalByStage(final String stageCode,
      final Continuation<? super List<UndertakeProblemResponse>> continuation) {
    // There is no ORDER BY, so rows arrive in whatever order SQLite produces. The WHERE clause is
    // the same as in the stage-scoped delete, so this returns exactly the rows
    // deleteNoLocalByStage would remove.
    final String _sql = "select * from UndertakeProblemResponse where (stageCode = ? and (localType is null or localType != 0))";
    // Pooled query object for the one stage argument.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null stageCode binds NULL, and the call returns an empty list.
    if (stageCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stageCode);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<UndertakeProblemResponse>>() {
      @Override
      public List<UndertakeProblemResponse> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
          final int _cursorIndexOfLocalType = CursorUtil.getColumnIndexOrThrow(_cursor, "localType");
          final int _cursorIndexOfBanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "banCode");
          final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "batchId");
          final int _cursorIndexOfBatchName = CursorUtil.getColumnIndexOrThrow(_cursor, "batchName");
          final int _cursorIndexOfBearingType = CursorUtil.getColumnIndexOrThrow(_cursor, "bearingType");
          final int _cursorIndexOfCheckSign = CursorUtil.getColumnIndexOrThrow(_cursor, "checkSign");
          final int _cursorIndexOfCheckType = CursorUtil.getColumnIndexOrThrow(_cursor, "checkType");
          final int _cursorIndexOfCkDescName = CursorUtil.getColumnIndexOrThrow(_cursor, "ckDescName");
          final int _cursorIndexOfCkItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "ckItemId");
          final int _cursorIndexOfCkItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "ckItemName");
          final int _cursorIndexOfCkOneId = CursorUtil.getColumnIndexOrThrow(_cursor, "ckOneId");
          final int _cursorIndexOfCkOneName = CursorUtil.getColumnIndexOrThrow(_cursor, "ckOneName");
          final int _cursorIndexOfCkTwoId = CursorUtil.getColumnIndexOrThrow(_cursor, "ckTwoId");
          final int _cursorIndexOfCkTwoName = CursorUtil.getColumnIndexOrThrow(_cursor, "ckTwoName");
          final int _cursorIndexOfComplateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "complateDate");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createDate");
          final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
          final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorId");
          final int _cursorIndexOfCreatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorName");
          final int _cursorIndexOfDutyUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "dutyUserId");
          final int _cursorIndexOfDutyUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "dutyUserName");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIfExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "ifExpire");
          final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
          final int _cursorIndexOfImportance = CursorUtil.getColumnIndexOrThrow(_cursor, "importance");
          final int _cursorIndexOfImportanceName = CursorUtil.getColumnIndexOrThrow(_cursor, "importanceName");
          final int _cursorIndexOfIsInform = CursorUtil.getColumnIndexOrThrow(_cursor, "isInform");
          final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
          final int _cursorIndexOfOffDate = CursorUtil.getColumnIndexOrThrow(_cursor, "offDate");
          final int _cursorIndexOfOrderLogs = CursorUtil.getColumnIndexOrThrow(_cursor, "orderLogs");
          final int _cursorIndexOfProcessorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "processorCode");
          final int _cursorIndexOfProcessorId = CursorUtil.getColumnIndexOrThrow(_cursor, "processorId");
          final int _cursorIndexOfProcessorName = CursorUtil.getColumnIndexOrThrow(_cursor, "processorName");
          final int _cursorIndexOfProviderGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "providerGuid");
          final int _cursorIndexOfProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "providerName");
          final int _cursorIndexOfRoomCode = CursorUtil.getColumnIndexOrThrow(_cursor, "roomCode");
          final int _cursorIndexOfRoomName = CursorUtil.getColumnIndexOrThrow(_cursor, "roomName");
          final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfStatusName = CursorUtil.getColumnIndexOrThrow(_cursor, "statusName");
          final int _cursorIndexOfOrderImg = CursorUtil.getColumnIndexOrThrow(_cursor, "orderImg");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
          final int _cursorIndexOfWriteOffDays = CursorUtil.getColumnIndexOrThrow(_cursor, "writeOffDays");
          final int _cursorIndexOfReturnNum = CursorUtil.getColumnIndexOrThrow(_cursor, "returnNum");
          // The list is sized from the cursor's row count up front. The cursor starts before the
          // first row, so the moveToNext loop visits every row in cursor order and runs zero times
          // on an empty result.
          final List<UndertakeProblemResponse> _result = new ArrayList<UndertakeProblemResponse>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            // Each row is decoded into a fresh entity using the same column-by-column steps as the
            // single-row readers.
            final UndertakeProblemResponse _item;
            final String _tmpBanCode;
            if (_cursor.isNull(_cursorIndexOfBanCode)) {
              _tmpBanCode = null;
            } else {
              _tmpBanCode = _cursor.getString(_cursorIndexOfBanCode);
            }
            final String _tmpBatchId;
            if (_cursor.isNull(_cursorIndexOfBatchId)) {
              _tmpBatchId = null;
            } else {
              _tmpBatchId = _cursor.getString(_cursorIndexOfBatchId);
            }
            final String _tmpBatchName;
            if (_cursor.isNull(_cursorIndexOfBatchName)) {
              _tmpBatchName = null;
            } else {
              _tmpBatchName = _cursor.getString(_cursorIndexOfBatchName);
            }
            final String _tmpBearingType;
            if (_cursor.isNull(_cursorIndexOfBearingType)) {
              _tmpBearingType = null;
            } else {
              _tmpBearingType = _cursor.getString(_cursorIndexOfBearingType);
            }
            final String _tmpCheckSign;
            if (_cursor.isNull(_cursorIndexOfCheckSign)) {
              _tmpCheckSign = null;
            } else {
              _tmpCheckSign = _cursor.getString(_cursorIndexOfCheckSign);
            }
            final String _tmpCheckType;
            if (_cursor.isNull(_cursorIndexOfCheckType)) {
              _tmpCheckType = null;
            } else {
              _tmpCheckType = _cursor.getString(_cursorIndexOfCheckType);
            }
            final String _tmpCkDescName;
            if (_cursor.isNull(_cursorIndexOfCkDescName)) {
              _tmpCkDescName = null;
            } else {
              _tmpCkDescName = _cursor.getString(_cursorIndexOfCkDescName);
            }
            final String _tmpCkItemId;
            if (_cursor.isNull(_cursorIndexOfCkItemId)) {
              _tmpCkItemId = null;
            } else {
              _tmpCkItemId = _cursor.getString(_cursorIndexOfCkItemId);
            }
            final String _tmpCkItemName;
            if (_cursor.isNull(_cursorIndexOfCkItemName)) {
              _tmpCkItemName = null;
            } else {
              _tmpCkItemName = _cursor.getString(_cursorIndexOfCkItemName);
            }
            final String _tmpCkOneId;
            if (_cursor.isNull(_cursorIndexOfCkOneId)) {
              _tmpCkOneId = null;
            } else {
              _tmpCkOneId = _cursor.getString(_cursorIndexOfCkOneId);
            }
            final String _tmpCkOneName;
            if (_cursor.isNull(_cursorIndexOfCkOneName)) {
              _tmpCkOneName = null;
            } else {
              _tmpCkOneName = _cursor.getString(_cursorIndexOfCkOneName);
            }
            final String _tmpCkTwoId;
            if (_cursor.isNull(_cursorIndexOfCkTwoId)) {
              _tmpCkTwoId = null;
            } else {
              _tmpCkTwoId = _cursor.getString(_cursorIndexOfCkTwoId);
            }
            final String _tmpCkTwoName;
            if (_cursor.isNull(_cursorIndexOfCkTwoName)) {
              _tmpCkTwoName = null;
            } else {
              _tmpCkTwoName = _cursor.getString(_cursorIndexOfCkTwoName);
            }
            final String _tmpComplateDate;
            if (_cursor.isNull(_cursorIndexOfComplateDate)) {
              _tmpComplateDate = null;
            } else {
              _tmpComplateDate = _cursor.getString(_cursorIndexOfComplateDate);
            }
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final String _tmpCreateDate;
            if (_cursor.isNull(_cursorIndexOfCreateDate)) {
              _tmpCreateDate = null;
            } else {
              _tmpCreateDate = _cursor.getString(_cursorIndexOfCreateDate);
            }
            final String _tmpCreator;
            if (_cursor.isNull(_cursorIndexOfCreator)) {
              _tmpCreator = null;
            } else {
              _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
            }
            final String _tmpCreatorId;
            if (_cursor.isNull(_cursorIndexOfCreatorId)) {
              _tmpCreatorId = null;
            } else {
              _tmpCreatorId = _cursor.getString(_cursorIndexOfCreatorId);
            }
            final String _tmpCreatorName;
            if (_cursor.isNull(_cursorIndexOfCreatorName)) {
              _tmpCreatorName = null;
            } else {
              _tmpCreatorName = _cursor.getString(_cursorIndexOfCreatorName);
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
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            // A stored 0 gives false and any other integer gives true.
            final boolean _tmpIfExpire;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIfExpire);
            _tmpIfExpire = _tmp != 0;
            final String _tmpImg;
            if (_cursor.isNull(_cursorIndexOfImg)) {
              _tmpImg = null;
            } else {
              _tmpImg = _cursor.getString(_cursorIndexOfImg);
            }
            final String _tmpImportance;
            if (_cursor.isNull(_cursorIndexOfImportance)) {
              _tmpImportance = null;
            } else {
              _tmpImportance = _cursor.getString(_cursorIndexOfImportance);
            }
            final String _tmpImportanceName;
            if (_cursor.isNull(_cursorIndexOfImportanceName)) {
              _tmpImportanceName = null;
            } else {
              _tmpImportanceName = _cursor.getString(_cursorIndexOfImportanceName);
            }
            final boolean _tmpIsInform;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsInform);
            _tmpIsInform = _tmp_1 != 0;
            final long _tmpLastUpdateTime;
            _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
            final String _tmpOffDate;
            if (_cursor.isNull(_cursorIndexOfOffDate)) {
              _tmpOffDate = null;
            } else {
              _tmpOffDate = _cursor.getString(_cursorIndexOfOffDate);
            }
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfOrderLogs)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfOrderLogs);
            }
            final List _tmpOrderLogs;
            // The log converter rebuilds orderLogs from the text or null read just above.
            _tmpOrderLogs = __undertakeUndertakeProblemLogConvert.json2List(_tmp_2);
            final String _tmpProcessorCode;
            if (_cursor.isNull(_cursorIndexOfProcessorCode)) {
              _tmpProcessorCode = null;
            } else {
              _tmpProcessorCode = _cursor.getString(_cursorIndexOfProcessorCode);
            }
            final String _tmpProcessorId;
            if (_cursor.isNull(_cursorIndexOfProcessorId)) {
              _tmpProcessorId = null;
            } else {
              _tmpProcessorId = _cursor.getString(_cursorIndexOfProcessorId);
            }
            final String _tmpProcessorName;
            if (_cursor.isNull(_cursorIndexOfProcessorName)) {
              _tmpProcessorName = null;
            } else {
              _tmpProcessorName = _cursor.getString(_cursorIndexOfProcessorName);
            }
            final String _tmpProviderGuid;
            if (_cursor.isNull(_cursorIndexOfProviderGuid)) {
              _tmpProviderGuid = null;
            } else {
              _tmpProviderGuid = _cursor.getString(_cursorIndexOfProviderGuid);
            }
            final String _tmpProviderName;
            if (_cursor.isNull(_cursorIndexOfProviderName)) {
              _tmpProviderName = null;
            } else {
              _tmpProviderName = _cursor.getString(_cursorIndexOfProviderName);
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
            final String _tmpSn;
            if (_cursor.isNull(_cursorIndexOfSn)) {
              _tmpSn = null;
            } else {
              _tmpSn = _cursor.getString(_cursorIndexOfSn);
            }
            final String _tmpStageCode;
            if (_cursor.isNull(_cursorIndexOfStageCode)) {
              _tmpStageCode = null;
            } else {
              _tmpStageCode = _cursor.getString(_cursorIndexOfStageCode);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmpStatusName;
            if (_cursor.isNull(_cursorIndexOfStatusName)) {
              _tmpStatusName = null;
            } else {
              _tmpStatusName = _cursor.getString(_cursorIndexOfStatusName);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfOrderImg)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfOrderImg);
            }
            final List<String> _tmpOrderImg;
            // orderImg is rebuilt by the string-list converter.
            _tmpOrderImg = __mStringConvert.json2List(_tmp_3);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpUnit;
            if (_cursor.isNull(_cursorIndexOfUnit)) {
              _tmpUnit = null;
            } else {
              _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            }
            final String _tmpUpdateDate;
            if (_cursor.isNull(_cursorIndexOfUpdateDate)) {
              _tmpUpdateDate = null;
            } else {
              _tmpUpdateDate = _cursor.getString(_cursorIndexOfUpdateDate);
            }
            final int _tmpWriteOffDays;
            _tmpWriteOffDays = _cursor.getInt(_cursorIndexOfWriteOffDays);
            final int _tmpReturnNum;
            _tmpReturnNum = _cursor.getInt(_cursorIndexOfReturnNum);
            // Builds each entity from the 47 decoded values, in the constructor's fixed order.
            _item = new UndertakeProblemResponse(_tmpBanCode,_tmpBatchId,_tmpBatchName,_tmpBearingType,_tmpCheckSign,_tmpCheckType,_tmpCkDescName,_tmpCkItemId,_tmpCkItemName,_tmpCkOneId,_tmpCkOneName,_tmpCkTwoId,_tmpCkTwoName,_tmpComplateDate,_tmpContent,_tmpCreateDate,_tmpCreator,_tmpCreatorId,_tmpCreatorName,_tmpDutyUserId,_tmpDutyUserName,_tmpId,_tmpIfExpire,_tmpImg,_tmpImportance,_tmpImportanceName,_tmpIsInform,_tmpLastUpdateTime,_tmpOffDate,_tmpOrderLogs,_tmpProcessorCode,_tmpProcessorId,_tmpProcessorName,_tmpProviderGuid,_tmpProviderName,_tmpRoomCode,_tmpRoomName,_tmpSn,_tmpStageCode,_tmpStatus,_tmpStatusName,_tmpOrderImg,_tmpTitle,_tmpUnit,_tmpUpdateDate,_tmpWriteOffDays,_tmpReturnNum);
            _item.setLocalId(_cursor.getLong(_cursorIndexOfLocalId));
            // Here localType may be NULL or any non-zero value. The null test keeps NULL distinct
            // from 0, so writing the entity back through update leaves it in the same group.
            _item.setLocalType(_cursor.isNull(_cursorIndexOfLocalType) ? null : _cursor.getInt(_cursorIndexOfLocalType));
            // Entities are appended in cursor order.
            _result.add(_item);
          }
          return _result;
        } finally {
          // Both the cursor and the pooled query are freed, even if decoding a row throws partway
          // through the list.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns every row with a NULL or non-zero localType for one stage, batch and ban code. These
  // are exactly the rows deleteNoLocalByStageBatchBan would remove with the same arguments.
  @Override
  public Object getNoLocalByStageBatchBan(final String stageCode, final String batchId,
      final String banCode, final Continuation<? super List<UndertakeProblemResponse>> continuation) {
    // Unordered, like getNoLocalByStage. The localType test is wrapped in its own parentheses
    // because AND binds tighter than OR; without them, any row with a non-zero localType would
    // match whatever its codes were.
    final String _sql = "select * from UndertakeProblemResponse where (stageCode = ? and batchId = ? and banCode = ? and (localType is null or localType != 0))";
    // Three arguments: stage, batch and ban.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (stageCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stageCode);
    }
    _argIndex = 2;
    if (batchId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, batchId);
    }
    // banCode goes into slot 3; a null here makes the result an empty list.
    _argIndex = 3;
    if (banCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, banCode);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<UndertakeProblemResponse>>() {
      @Override
      public List<UndertakeProblemResponse> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
          final int _cursorIndexOfLocalType = CursorUtil.getColumnIndexOrThrow(_cursor, "localType");
          final int _cursorIndexOfBanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "banCode");
          final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "batchId");
          final int _cursorIndexOfBatchName = CursorUtil.getColumnIndexOrThrow(_cursor, "batchName");
          final int _cursorIndexOfBearingType = CursorUtil.getColumnIndexOrThrow(_cursor, "bearingType");
          final int _cursorIndexOfCheckSign = CursorUtil.getColumnIndexOrThrow(_cursor, "checkSign");
          final int _cursorIndexOfCheckType = CursorUtil.getColumnIndexOrThrow(_cursor, "checkType");
          final int _cursorIndexOfCkDescName = CursorUtil.getColumnIndexOrThrow(_cursor, "ckDescName");
          final int _cursorIndexOfCkItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "ckItemId");
          final int _cursorIndexOfCkItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "ckItemName");
          final int _cursorIndexOfCkOneId = CursorUtil.getColumnIndexOrThrow(_cursor, "ckOneId");
          final int _cursorIndexOfCkOneName = CursorUtil.getColumnIndexOrThrow(_cursor, "ckOneName");
          final int _cursorIndexOfCkTwoId = CursorUtil.getColumnIndexOrThrow(_cursor, "ckTwoId");
          final int _cursorIndexOfCkTwoName = CursorUtil.getColumnIndexOrThrow(_cursor, "ckTwoName");
          final int _cursorIndexOfComplateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "complateDate");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createDate");
          final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
          final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorId");
          final int _cursorIndexOfCreatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorName");
          final int _cursorIndexOfDutyUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "dutyUserId");
          final int _cursorIndexOfDutyUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "dutyUserName");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIfExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "ifExpire");
          final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
          final int _cursorIndexOfImportance = CursorUtil.getColumnIndexOrThrow(_cursor, "importance");
          final int _cursorIndexOfImportanceName = CursorUtil.getColumnIndexOrThrow(_cursor, "importanceName");
          final int _cursorIndexOfIsInform = CursorUtil.getColumnIndexOrThrow(_cursor, "isInform");
          final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
          final int _cursorIndexOfOffDate = CursorUtil.getColumnIndexOrThrow(_cursor, "offDate");
          final int _cursorIndexOfOrderLogs = CursorUtil.getColumnIndexOrThrow(_cursor, "orderLogs");
          final int _cursorIndexOfProcessorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "processorCode");
          final int _cursorIndexOfProcessorId = CursorUtil.getColumnIndexOrThrow(_cursor, "processorId");
          final int _cursorIndexOfProcessorName = CursorUtil.getColumnIndexOrThrow(_cursor, "processorName");
          final int _cursorIndexOfProviderGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "providerGuid");
          final int _cursorIndexOfProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "providerName");
          final int _cursorIndexOfRoomCode = CursorUtil.getColumnIndexOrThrow(_cursor, "roomCode");
          final int _cursorIndexOfRoomName = CursorUtil.getColumnIndexOrThrow(_cursor, "roomName");
          final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfStatusName = CursorUtil.getColumnIndexOrThrow(_cursor, "statusName");
          final int _cursorIndexOfOrderImg = CursorUtil.getColumnIndexOrThrow(_cursor, "orderImg");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
          final int _cursorIndexOfWriteOffDays = CursorUtil.getColumnIndexOrThrow(_cursor, "writeOffDays");
          final int _cursorIndexOfReturnNum = CursorUtil.getColumnIndexOrThrow(_cursor, "returnNum");
          // Sized from the row count, so appending does not grow the list.
          final List<UndertakeProblemResponse> _result = new ArrayList<UndertakeProblemResponse>(_cursor.getCount());
          // Visits each row once; an empty result leaves the list empty.
          while(_cursor.moveToNext()) {
            final UndertakeProblemResponse _item;
            final String _tmpBanCode;
            if (_cursor.isNull(_cursorIndexOfBanCode)) {
              _tmpBanCode = null;
            } else {
              _tmpBanCode = _cursor.getString(_cursorIndexOfBanCode);
            }
            final String _tmpBatchId;
            if (_cursor.isNull(_cursorIndexOfBatchId)) {
              _tmpBatchId = null;
            } else {
              _tmpBatchId = _cursor.getString(_cursorIndexOfBatchId);
            }
            final String _tmpBatchName;
            if (_cursor.isNull(_cursorIndexOfBatchName)) {
              _tmpBatchName = null;
            } else {
              _tmpBatchName = _cursor.getString(_cursorIndexOfBatchName);
            }
            final String _tmpBearingType;
            if (_cursor.isNull(_cursorIndexOfBearingType)) {
              _tmpBearingType = null;
            } else {
              _tmpBearingType = _cursor.getString(_cursorIndexOfBearingType);
            }
            final String _tmpCheckSign;
            if (_cursor.isNull(_cursorIndexOfCheckSign)) {
              _tmpCheckSign = null;
            } else {
              _tmpCheckSign = _cursor.getString(_cursorIndexOfCheckSign);
            }
            final String _tmpCheckType;
            if (_cursor.isNull(_cursorIndexOfCheckType)) {
              _tmpCheckType = null;
            } else {
              _tmpCheckType = _cursor.getString(_cursorIndexOfCheckType);
            }
            final String _tmpCkDescName;
            if (_cursor.isNull(_cursorIndexOfCkDescName)) {
              _tmpCkDescName = null;
            } else {
              _tmpCkDescName = _cursor.getString(_cursorIndexOfCkDescName);
            }
            final String _tmpCkItemId;
            if (_cursor.isNull(_cursorIndexOfCkItemId)) {
              _tmpCkItemId = null;
            } else {
              _tmpCkItemId = _cursor.getString(_cursorIndexOfCkItemId);
            }
            final String _tmpCkItemName;
            if (_cursor.isNull(_cursorIndexOfCkItemName)) {
              _tmpCkItemName = null;
            } else {
              _tmpCkItemName = _cursor.getString(_cursorIndexOfCkItemName);
            }
            final String _tmpCkOneId;
            if (_cursor.isNull(_cursorIndexOfCkOneId)) {
              _tmpCkOneId = null;
            } else {
              _tmpCkOneId = _cursor.getString(_cursorIndexOfCkOneId);
            }
            final String _tmpCkOneName;
            if (_cursor.isNull(_cursorIndexOfCkOneName)) {
              _tmpCkOneName = null;
            } else {
              _tmpCkOneName = _cursor.getString(_cursorIndexOfCkOneName);
            }
            final String _tmpCkTwoId;
            if (_cursor.isNull(_cursorIndexOfCkTwoId)) {
              _tmpCkTwoId = null;
            } else {
              _tmpCkTwoId = _cursor.getString(_cursorIndexOfCkTwoId);
            }
            final String _tmpCkTwoName;
            if (_cursor.isNull(_cursorIndexOfCkTwoName)) {
              _tmpCkTwoName = null;
            } else {
              _tmpCkTwoName = _cursor.getString(_cursorIndexOfCkTwoName);
            }
            final String _tmpComplateDate;
            if (_cursor.isNull(_cursorIndexOfComplateDate)) {
              _tmpComplateDate = null;
            } else {
              _tmpComplateDate = _cursor.getString(_cursorIndexOfComplateDate);
            }
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final String _tmpCreateDate;
            if (_cursor.isNull(_cursorIndexOfCreateDate)) {
              _tmpCreateDate = null;
            } else {
              _tmpCreateDate = _cursor.getString(_cursorIndexOfCreateDate);
            }
            final String _tmpCreator;
            if (_cursor.isNull(_cursorIndexOfCreator)) {
              _tmpCreator = null;
            } else {
              _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
            }
            final String _tmpCreatorId;
            if (_cursor.isNull(_cursorIndexOfCreatorId)) {
              _tmpCreatorId = null;
            } else {
              _tmpCreatorId = _cursor.getString(_cursorIndexOfCreatorId);
            }
            final String _tmpCreatorName;
            if (_cursor.isNull(_cursorIndexOfCreatorName)) {
              _tmpCreatorName = null;
            } else {
              _tmpCreatorName = _cursor.getString(_cursorIndexOfCreatorName);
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
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            // Boolean columns are decoded as not equal to 0.
            final boolean _tmpIfExpire;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIfExpire);
            _tmpIfExpire = _tmp != 0;
            final String _tmpImg;
            if (_cursor.isNull(_cursorIndexOfImg)) {
              _tmpImg = null;
            } else {
              _tmpImg = _cursor.getString(_cursorIndexOfImg);
            }
            final String _tmpImportance;
            if (_cursor.isNull(_cursorIndexOfImportance)) {
              _tmpImportance = null;
            } else {
              _tmpImportance = _cursor.getString(_cursorIndexOfImportance);
            }
            final String _tmpImportanceName;
            if (_cursor.isNull(_cursorIndexOfImportanceName)) {
              _tmpImportanceName = null;
            } else {
              _tmpImportanceName = _cursor.getString(_cursorIndexOfImportanceName);
            }
            final boolean _tmpIsInform;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsInform);
            _tmpIsInform = _tmp_1 != 0;
            final long _tmpLastUpdateTime;
            _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
            final String _tmpOffDate;
            if (_cursor.isNull(_cursorIndexOfOffDate)) {
              _tmpOffDate = null;
            } else {
              _tmpOffDate = _cursor.getString(_cursorIndexOfOffDate);
            }
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfOrderLogs)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfOrderLogs);
            }
            final List _tmpOrderLogs;
            // orderLogs is rebuilt through the log converter, as in the other readers.
            _tmpOrderLogs = __undertakeUndertakeProblemLogConvert.json2List(_tmp_2);
            final String _tmpProcessorCode;
            if (_cursor.isNull(_cursorIndexOfProcessorCode)) {
              _tmpProcessorCode = null;
            } else {
              _tmpProcessorCode = _cursor.getString(_cursorIndexOfProcessorCode);
            }
            final String _tmpProcessorId;
            if (_cursor.isNull(_cursorIndexOfProcessorId)) {
              _tmpProcessorId = null;
            } else {
              _tmpProcessorId = _cursor.getString(_cursorIndexOfProcessorId);
            }
            final String _tmpProcessorName;
            if (_cursor.isNull(_cursorIndexOfProcessorName)) {
              _tmpProcessorName = null;
            } else {
              _tmpProcessorName = _cursor.getString(_cursorIndexOfProcessorName);
            }
            final String _tmpProviderGuid;
            if (_cursor.isNull(_cursorIndexOfProviderGuid)) {
              _tmpProviderGuid = null;
            } else {
              _tmpProviderGuid = _cursor.getString(_cursorIndexOfProviderGuid);
            }
            final String _tmpProviderName;
            if (_cursor.isNull(_cursorIndexOfProviderName)) {
              _tmpProviderName = null;
            } else {
              _tmpProviderName = _cursor.getString(_cursorIndexOfProviderName);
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
            final String _tmpSn;
            if (_cursor.isNull(_cursorIndexOfSn)) {
              _tmpSn = null;
            } else {
              _tmpSn = _cursor.getString(_cursorIndexOfSn);
            }
            final String _tmpStageCode;
            if (_cursor.isNull(_cursorIndexOfStageCode)) {
              _tmpStageCode = null;
            } else {
              _tmpStageCode = _cursor.getString(_cursorIndexOfStageCode);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmpStatusName;
            if (_cursor.isNull(_cursorIndexOfStatusName)) {
              _tmpStatusName = null;
            } else {
              _tmpStatusName = _cursor.getString(_cursorIndexOfStatusName);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfOrderImg)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfOrderImg);
            }
            final List<String> _tmpOrderImg;
            _tmpOrderImg = __mStringConvert.json2List(_tmp_3);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpUnit;
            if (_cursor.isNull(_cursorIndexOfUnit)) {
              _tmpUnit = null;
            } else {
              _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            }
            final String _tmpUpdateDate;
            if (_cursor.isNull(_cursorIndexOfUpdateDate)) {
              _tmpUpdateDate = null;
            } else {
              _tmpUpdateDate = _cursor.getString(_cursorIndexOfUpdateDate);
            }
            final int _tmpWriteOffDays;
            _tmpWriteOffDays = _cursor.getInt(_cursorIndexOfWriteOffDays);
            final int _tmpReturnNum;
            _tmpReturnNum = _cursor.getInt(_cursorIndexOfReturnNum);
            // Builds the entity with the 47-argument constructor; localId and localType are set
            // next.
            _item = new UndertakeProblemResponse(_tmpBanCode,_tmpBatchId,_tmpBatchName,_tmpBearingType,_tmpCheckSign,_tmpCheckType,_tmpCkDescName,_tmpCkItemId,_tmpCkItemName,_tmpCkOneId,_tmpCkOneName,_tmpCkTwoId,_tmpCkTwoName,_tmpComplateDate,_tmpContent,_tmpCreateDate,_tmpCreator,_tmpCreatorId,_tmpCreatorName,_tmpDutyUserId,_tmpDutyUserName,_tmpId,_tmpIfExpire,_tmpImg,_tmpImportance,_tmpImportanceName,_tmpIsInform,_tmpLastUpdateTime,_tmpOffDate,_tmpOrderLogs,_tmpProcessorCode,_tmpProcessorId,_tmpProcessorName,_tmpProviderGuid,_tmpProviderName,_tmpRoomCode,_tmpRoomName,_tmpSn,_tmpStageCode,_tmpStatus,_tmpStatusName,_tmpOrderImg,_tmpTitle,_tmpUnit,_tmpUpdateDate,_tmpWriteOffDays,_tmpReturnNum);
            _item.setLocalId(_cursor.getLong(_cursorIndexOfLocalId));
            // Keeps NULL as null; the non-zero values this query admits are copied as they are.
            _item.setLocalType(_cursor.isNull(_cursorIndexOfLocalType) ? null : _cursor.getInt(_cursorIndexOfLocalType));
            // Entities are added in cursor order.
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query released on every path out of the block.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns every localType 0 row of one stage, oldest lastUpdateTime first. Barring ties, the
  // last element is the row that getStageLastOrder returns for the same stage.
  @Override
  public Object getAllMarriedDataByStage(final String stageCode,
      final Continuation<? super List<UndertakeProblemResponse>> continuation) {
    // Ascending order: rows with lastUpdateTime 300, 100 and 200 come back as 100, 200, 300. Rows
    // that share a value keep whatever order SQLite gives them.
    final String _sql = "select * from UndertakeProblemResponse where (localType == 0 and stageCode = ?) order by lastUpdateTime asc";
    // Pooled query for the one stage argument.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (stageCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stageCode);
    }
    // Created here and tied to the calling coroutine's cancellation by CoroutinesRoom.execute.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<UndertakeProblemResponse>>() {
      @Override
      public List<UndertakeProblemResponse> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
          final int _cursorIndexOfLocalType = CursorUtil.getColumnIndexOrThrow(_cursor, "localType");
          final int _cursorIndexOfBanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "banCode");
          final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "batchId");
          final int _cursorIndexOfBatchName = CursorUtil.getColumnIndexOrThrow(_cursor, "batchName");
          final int _cursorIndexOfBearingType = CursorUtil.getColumnIndexOrThrow(_cursor, "bearingType");
          final int _cursorIndexOfCheckSign = CursorUtil.getColumnIndexOrThrow(_cursor, "checkSign");
          final int _cursorIndexOfCheckType = CursorUtil.getColumnIndexOrThrow(_cursor, "checkType");
          final int _cursorIndexOfCkDescName = CursorUtil.getColumnIndexOrThrow(_cursor, "ckDescName");
          final int _cursorIndexOfCkItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "ckItemId");
          final int _cursorIndexOfCkItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "ckItemName");
          final int _cursorIndexOfCkOneId = CursorUtil.getColumnIndexOrThrow(_cursor, "ckOneId");
          final int _cursorIndexOfCkOneName = CursorUtil.getColumnIndexOrThrow(_cursor, "ckOneName");
          final int _cursorIndexOfCkTwoId = CursorUtil.getColumnIndexOrThrow(_cursor, "ckTwoId");
          final int _cursorIndexOfCkTwoName = CursorUtil.getColumnIndexOrThrow(_cursor, "ckTwoName");
          final int _cursorIndexOfComplateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "complateDate");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createDate");
          final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
          final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorId");
          final int _cursorIndexOfCreatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorName");
          final int _cursorIndexOfDutyUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "dutyUserId");
          final int _cursorIndexOfDutyUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "dutyUserName");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIfExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "ifExpire");
          final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
          final int _cursorIndexOfImportance = CursorUtil.getColumnIndexOrThrow(_cursor, "importance");
          final int _cursorIndexOfImportanceName = CursorUtil.getColumnIndexOrThrow(_cursor, "importanceName");
          final int _cursorIndexOfIsInform = CursorUtil.getColumnIndexOrThrow(_cursor, "isInform");
          final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
          final int _cursorIndexOfOffDate = CursorUtil.getColumnIndexOrThrow(_cursor, "offDate");
          final int _cursorIndexOfOrderLogs = CursorUtil.getColumnIndexOrThrow(_cursor, "orderLogs");
          final int _cursorIndexOfProcessorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "processorCode");
          final int _cursorIndexOfProcessorId = CursorUtil.getColumnIndexOrThrow(_cursor, "processorId");
          final int _cursorIndexOfProcessorName = CursorUtil.getColumnIndexOrThrow(_cursor, "processorName");
          final int _cursorIndexOfProviderGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "providerGuid");
          final int _cursorIndexOfProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "providerName");
          final int _cursorIndexOfRoomCode = CursorUtil.getColumnIndexOrThrow(_cursor, "roomCode");
          final int _cursorIndexOfRoomName = CursorUtil.getColumnIndexOrThrow(_cursor, "roomName");
          final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfStatusName = CursorUtil.getColumnIndexOrThrow(_cursor, "statusName");
          final int _cursorIndexOfOrderImg = CursorUtil.getColumnIndexOrThrow(_cursor, "orderImg");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
          final int _cursorIndexOfWriteOffDays = CursorUtil.getColumnIndexOrThrow(_cursor, "writeOffDays");
          final int _cursorIndexOfReturnNum = CursorUtil.getColumnIndexOrThrow(_cursor, "returnNum");
          // Empty result gives an empty list; otherwise one entity per row, in the sorted order.
          final List<UndertakeProblemResponse> _result = new ArrayList<UndertakeProblemResponse>(_cursor.getCount());
          // The ascending lastUpdateTime order from the SQL is kept, because entities are appended
          // as the cursor visits them.
          while(_cursor.moveToNext()) {
            final UndertakeProblemResponse _item;
            final String _tmpBanCode;
            if (_cursor.isNull(_cursorIndexOfBanCode)) {
              _tmpBanCode = null;
            } else {
              _tmpBanCode = _cursor.getString(_cursorIndexOfBanCode);
            }
            final String _tmpBatchId;
            if (_cursor.isNull(_cursorIndexOfBatchId)) {
              _tmpBatchId = null;
            } else {
              _tmpBatchId = _cursor.getString(_cursorIndexOfBatchId);
            }
            final String _tmpBatchName;
            if (_cursor.isNull(_cursorIndexOfBatchName)) {
              _tmpBatchName = null;
            } else {
              _tmpBatchName = _cursor.getString(_cursorIndexOfBatchName);
            }
            final String _tmpBearingType;
            if (_cursor.isNull(_cursorIndexOfBearingType)) {
              _tmpBearingType = null;
            } else {
              _tmpBearingType = _cursor.getString(_cursorIndexOfBearingType);
            }
            final String _tmpCheckSign;
            if (_cursor.isNull(_cursorIndexOfCheckSign)) {
              _tmpCheckSign = null;
            } else {
              _tmpCheckSign = _cursor.getString(_cursorIndexOfCheckSign);
            }
            final String _tmpCheckType;
            if (_cursor.isNull(_cursorIndexOfCheckType)) {
              _tmpCheckType = null;
            } else {
              _tmpCheckType = _cursor.getString(_cursorIndexOfCheckType);
            }
            final String _tmpCkDescName;
            if (_cursor.isNull(_cursorIndexOfCkDescName)) {
              _tmpCkDescName = null;
            } else {
              _tmpCkDescName = _cursor.getString(_cursorIndexOfCkDescName);
            }
            final String _tmpCkItemId;
            if (_cursor.isNull(_cursorIndexOfCkItemId)) {
              _tmpCkItemId = null;
            } else {
              _tmpCkItemId = _cursor.getString(_cursorIndexOfCkItemId);
            }
            final String _tmpCkItemName;
            if (_cursor.isNull(_cursorIndexOfCkItemName)) {
              _tmpCkItemName = null;
            } else {
              _tmpCkItemName = _cursor.getString(_cursorIndexOfCkItemName);
            }
            final String _tmpCkOneId;
            if (_cursor.isNull(_cursorIndexOfCkOneId)) {
              _tmpCkOneId = null;
            } else {
              _tmpCkOneId = _cursor.getString(_cursorIndexOfCkOneId);
            }
            final String _tmpCkOneName;
            if (_cursor.isNull(_cursorIndexOfCkOneName)) {
              _tmpCkOneName = null;
            } else {
              _tmpCkOneName = _cursor.getString(_cursorIndexOfCkOneName);
            }
            final String _tmpCkTwoId;
            if (_cursor.isNull(_cursorIndexOfCkTwoId)) {
              _tmpCkTwoId = null;
            } else {
              _tmpCkTwoId = _cursor.getString(_cursorIndexOfCkTwoId);
            }
            final String _tmpCkTwoName;
            if (_cursor.isNull(_cursorIndexOfCkTwoName)) {
              _tmpCkTwoName = null;
            } else {
              _tmpCkTwoName = _cursor.getString(_cursorIndexOfCkTwoName);
            }
            final String _tmpComplateDate;
            if (_cursor.isNull(_cursorIndexOfComplateDate)) {
              _tmpComplateDate = null;
            } else {
              _tmpComplateDate = _cursor.getString(_cursorIndexOfComplateDate);
            }
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final String _tmpCreateDate;
            if (_cursor.isNull(_cursorIndexOfCreateDate)) {
              _tmpCreateDate = null;
            } else {
              _tmpCreateDate = _cursor.getString(_cursorIndexOfCreateDate);
            }
            final String _tmpCreator;
            if (_cursor.isNull(_cursorIndexOfCreator)) {
              _tmpCreator = null;
            } else {
              _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
            }
            final String _tmpCreatorId;
            if (_cursor.isNull(_cursorIndexOfCreatorId)) {
              _tmpCreatorId = null;
            } else {
              _tmpCreatorId = _cursor.getString(_cursorIndexOfCreatorId);
            }
            final String _tmpCreatorName;
            if (_cursor.isNull(_cursorIndexOfCreatorName)) {
              _tmpCreatorName = null;
            } else {
              _tmpCreatorName = _cursor.getString(_cursorIndexOfCreatorName);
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
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            // Boolean decode: non-zero means true.
            final boolean _tmpIfExpire;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIfExpire);
            _tmpIfExpire = _tmp != 0;
            final String _tmpImg;
            if (_cursor.isNull(_cursorIndexOfImg)) {
              _tmpImg = null;
            } else {
              _tmpImg = _cursor.getString(_cursorIndexOfImg);
            }
            final String _tmpImportance;
            if (_cursor.isNull(_cursorIndexOfImportance)) {
              _tmpImportance = null;
            } else {
              _tmpImportance = _cursor.getString(_cursorIndexOfImportance);
            }
            final String _tmpImportanceName;
            if (_cursor.isNull(_cursorIndexOfImportanceName)) {
              _tmpImportanceName = null;
            } else {
              _tmpImportanceName = _cursor.getString(_cursorIndexOfImportanceName);
            }
            final boolean _tmpIsInform;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsInform);
            _tmpIsInform = _tmp_1 != 0;
            final long _tmpLastUpdateTime;
            _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
            final String _tmpOffDate;
            if (_cursor.isNull(_cursorIndexOfOffDate)) {
              _tmpOffDate = null;
            } else {
              _tmpOffDate = _cursor.getString(_cursorIndexOfOffDate);
            }
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfOrderLogs)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfOrderLogs);
            }
            final List _tmpOrderLogs;
            // The log converter rebuilds the orderLogs list for this row.
            _tmpOrderLogs = __undertakeUndertakeProblemLogConvert.json2List(_tmp_2);
            final String _tmpProcessorCode;
            if (_cursor.isNull(_cursorIndexOfProcessorCode)) {
              _tmpProcessorCode = null;
            } else {
              _tmpProcessorCode = _cursor.getString(_cursorIndexOfProcessorCode);
            }
            final String _tmpProcessorId;
            if (_cursor.isNull(_cursorIndexOfProcessorId)) {
              _tmpProcessorId = null;
            } else {
              _tmpProcessorId = _cursor.getString(_cursorIndexOfProcessorId);
            }
            final String _tmpProcessorName;
            if (_cursor.isNull(_cursorIndexOfProcessorName)) {
              _tmpProcessorName = null;
            } else {
              _tmpProcessorName = _cursor.getString(_cursorIndexOfProcessorName);
            }
            final String _tmpProviderGuid;
            if (_cursor.isNull(_cursorIndexOfProviderGuid)) {
              _tmpProviderGuid = null;
            } else {
              _tmpProviderGuid = _cursor.getString(_cursorIndexOfProviderGuid);
            }
            final String _tmpProviderName;
            if (_cursor.isNull(_cursorIndexOfProviderName)) {
              _tmpProviderName = null;
            } else {
              _tmpProviderName = _cursor.getString(_cursorIndexOfProviderName);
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
            final String _tmpSn;
            if (_cursor.isNull(_cursorIndexOfSn)) {
              _tmpSn = null;
            } else {
              _tmpSn = _cursor.getString(_cursorIndexOfSn);
            }
            final String _tmpStageCode;
            if (_cursor.isNull(_cursorIndexOfStageCode)) {
              _tmpStageCode = null;
            } else {
              _tmpStageCode = _cursor.getString(_cursorIndexOfStageCode);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmpStatusName;
            if (_cursor.isNull(_cursorIndexOfStatusName)) {
              _tmpStatusName = null;
            } else {
              _tmpStatusName = _cursor.getString(_cursorIndexOfStatusName);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfOrderImg)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfOrderImg);
            }
            final List<String> _tmpOrderImg;
            _tmpOrderImg = __mStringConvert.json2List(_tmp_3);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpUnit;
            if (_cursor.isNull(_cursorIndexOfUnit)) {
              _tmpUnit = null;
            } else {
              _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            }
            final String _tmpUpdateDate;
            if (_cursor.isNull(_cursorIndexOfUpdateDate)) {
              _tmpUpdateDate = null;
            } else {
              _tmpUpdateDate = _cursor.getString(_cursorIndexOfUpdateDate);
            }
            final int _tmpWriteOffDays;
            _tmpWriteOffDays = _cursor.getInt(_cursorIndexOfWriteOffDays);
            final int _tmpReturnNum;
            _tmpReturnNum = _cursor.getInt(_cursorIndexOfReturnNum);
            // Builds each entity in the constructor's fixed argument order.
            _item = new UndertakeProblemResponse(_tmpBanCode,_tmpBatchId,_tmpBatchName,_tmpBearingType,_tmpCheckSign,_tmpCheckType,_tmpCkDescName,_tmpCkItemId,_tmpCkItemName,_tmpCkOneId,_tmpCkOneName,_tmpCkTwoId,_tmpCkTwoName,_tmpComplateDate,_tmpContent,_tmpCreateDate,_tmpCreator,_tmpCreatorId,_tmpCreatorName,_tmpDutyUserId,_tmpDutyUserName,_tmpId,_tmpIfExpire,_tmpImg,_tmpImportance,_tmpImportanceName,_tmpIsInform,_tmpLastUpdateTime,_tmpOffDate,_tmpOrderLogs,_tmpProcessorCode,_tmpProcessorId,_tmpProcessorName,_tmpProviderGuid,_tmpProviderName,_tmpRoomCode,_tmpRoomName,_tmpSn,_tmpStageCode,_tmpStatus,_tmpStatusName,_tmpOrderImg,_tmpTitle,_tmpUnit,_tmpUpdateDate,_tmpWriteOffDays,_tmpReturnNum);
            _item.setLocalId(_cursor.getLong(_cursorIndexOfLocalId));
            // The WHERE clause admits only localType 0, so each entity in this list gets 0.
            _item.setLocalType(_cursor.isNull(_cursorIndexOfLocalType) ? null : _cursor.getInt(_cursorIndexOfLocalType));
            // Rows are appended in lastUpdateTime order.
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

  // Returns the localType 0 row with the given id, or null. Rows with that id whose localType is
  // NULL or non-zero are not visible to this call.
  @Override
  public Object getLocalById(final String id,
      final Continuation<? super UndertakeProblemResponse> continuation) {
    // This query writes = where the others write ==, and SQLite treats the two the same. There is
    // no ORDER BY or LIMIT, so if several localType 0 rows share the id, the first row the cursor
    // yields is returned and the rest are dropped.
    final String _sql = "select * from UndertakeProblemResponse where (localType = 0 and id = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and the method then returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<UndertakeProblemResponse>() {
      @Override
      public UndertakeProblemResponse call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
          final int _cursorIndexOfLocalType = CursorUtil.getColumnIndexOrThrow(_cursor, "localType");
          final int _cursorIndexOfBanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "banCode");
          final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "batchId");
          final int _cursorIndexOfBatchName = CursorUtil.getColumnIndexOrThrow(_cursor, "batchName");
          final int _cursorIndexOfBearingType = CursorUtil.getColumnIndexOrThrow(_cursor, "bearingType");
          final int _cursorIndexOfCheckSign = CursorUtil.getColumnIndexOrThrow(_cursor, "checkSign");
          final int _cursorIndexOfCheckType = CursorUtil.getColumnIndexOrThrow(_cursor, "checkType");
          final int _cursorIndexOfCkDescName = CursorUtil.getColumnIndexOrThrow(_cursor, "ckDescName");
          final int _cursorIndexOfCkItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "ckItemId");
          final int _cursorIndexOfCkItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "ckItemName");
          final int _cursorIndexOfCkOneId = CursorUtil.getColumnIndexOrThrow(_cursor, "ckOneId");
          final int _cursorIndexOfCkOneName = CursorUtil.getColumnIndexOrThrow(_cursor, "ckOneName");
          final int _cursorIndexOfCkTwoId = CursorUtil.getColumnIndexOrThrow(_cursor, "ckTwoId");
          final int _cursorIndexOfCkTwoName = CursorUtil.getColumnIndexOrThrow(_cursor, "ckTwoName");
          final int _cursorIndexOfComplateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "complateDate");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createDate");
          final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
          final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorId");
          final int _cursorIndexOfCreatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorName");
          final int _cursorIndexOfDutyUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "dutyUserId");
          final int _cursorIndexOfDutyUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "dutyUserName");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIfExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "ifExpire");
          final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
          final int _cursorIndexOfImportance = CursorUtil.getColumnIndexOrThrow(_cursor, "importance");
          final int _cursorIndexOfImportanceName = CursorUtil.getColumnIndexOrThrow(_cursor, "importanceName");
          final int _cursorIndexOfIsInform = CursorUtil.getColumnIndexOrThrow(_cursor, "isInform");
          final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
          final int _cursorIndexOfOffDate = CursorUtil.getColumnIndexOrThrow(_cursor, "offDate");
          final int _cursorIndexOfOrderLogs = CursorUtil.getColumnIndexOrThrow(_cursor, "orderLogs");
          final int _cursorIndexOfProcessorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "processorCode");
          final int _cursorIndexOfProcessorId = CursorUtil.getColumnIndexOrThrow(_cursor, "processorId");
          final int _cursorIndexOfProcessorName = CursorUtil.getColumnIndexOrThrow(_cursor, "processorName");
          final int _cursorIndexOfProviderGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "providerGuid");
          final int _cursorIndexOfProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "providerName");
          final int _cursorIndexOfRoomCode = CursorUtil.getColumnIndexOrThrow(_cursor, "roomCode");
          final int _cursorIndexOfRoomName = CursorUtil.getColumnIndexOrThrow(_cursor, "roomName");
          final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfStatusName = CursorUtil.getColumnIndexOrThrow(_cursor, "statusName");
          final int _cursorIndexOfOrderImg = CursorUtil.getColumnIndexOrThrow(_cursor, "orderImg");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
          final int _cursorIndexOfWriteOffDays = CursorUtil.getColumnIndexOrThrow(_cursor, "writeOffDays");
          final int _cursorIndexOfReturnNum = CursorUtil.getColumnIndexOrThrow(_cursor, "returnNum");
          final UndertakeProblemResponse _result;
          // Only the first row is decoded; any further matching rows are ignored.
          if(_cursor.moveToFirst()) {
            final String _tmpBanCode;
            if (_cursor.isNull(_cursorIndexOfBanCode)) {
              _tmpBanCode = null;
            } else {
              _tmpBanCode = _cursor.getString(_cursorIndexOfBanCode);
            }
            final String _tmpBatchId;
            if (_cursor.isNull(_cursorIndexOfBatchId)) {
              _tmpBatchId = null;
            } else {
              _tmpBatchId = _cursor.getString(_cursorIndexOfBatchId);
            }
            final String _tmpBatchName;
            if (_cursor.isNull(_cursorIndexOfBatchName)) {
              _tmpBatchName = null;
            } else {
              _tmpBatchName = _cursor.getString(_cursorIndexOfBatchName);
            }
            final String _tmpBearingType;
            if (_cursor.isNull(_cursorIndexOfBearingType)) {
              _tmpBearingType = null;
            } else {
              _tmpBearingType = _cursor.getString(_cursorIndexOfBearingType);
            }
            final String _tmpCheckSign;
            if (_cursor.isNull(_cursorIndexOfCheckSign)) {
              _tmpCheckSign = null;
            } else {
              _tmpCheckSign = _cursor.getString(_cursorIndexOfCheckSign);
            }
            final String _tmpCheckType;
            if (_cursor.isNull(_cursorIndexOfCheckType)) {
              _tmpCheckType = null;
            } else {
              _tmpCheckType = _cursor.getString(_cursorIndexOfCheckType);
            }
            final String _tmpCkDescName;
            if (_cursor.isNull(_cursorIndexOfCkDescName)) {
              _tmpCkDescName = null;
            } else {
              _tmpCkDescName = _cursor.getString(_cursorIndexOfCkDescName);
            }
            final String _tmpCkItemId;
            if (_cursor.isNull(_cursorIndexOfCkItemId)) {
              _tmpCkItemId = null;
            } else {
              _tmpCkItemId = _cursor.getString(_cursorIndexOfCkItemId);
            }
            final String _tmpCkItemName;
            if (_cursor.isNull(_cursorIndexOfCkItemName)) {
              _tmpCkItemName = null;
            } else {
              _tmpCkItemName = _cursor.getString(_cursorIndexOfCkItemName);
            }
            final String _tmpCkOneId;
            if (_cursor.isNull(_cursorIndexOfCkOneId)) {
              _tmpCkOneId = null;
            } else {
              _tmpCkOneId = _cursor.getString(_cursorIndexOfCkOneId);
            }
            final String _tmpCkOneName;
            if (_cursor.isNull(_cursorIndexOfCkOneName)) {
              _tmpCkOneName = null;
            } else {
              _tmpCkOneName = _cursor.getString(_cursorIndexOfCkOneName);
            }
            final String _tmpCkTwoId;
            if (_cursor.isNull(_cursorIndexOfCkTwoId)) {
              _tmpCkTwoId = null;
            } else {
              _tmpCkTwoId = _cursor.getString(_cursorIndexOfCkTwoId);
            }
            final String _tmpCkTwoName;
            if (_cursor.isNull(_cursorIndexOfCkTwoName)) {
              _tmpCkTwoName = null;
            } else {
              _tmpCkTwoName = _cursor.getString(_cursorIndexOfCkTwoName);
            }
            final String _tmpComplateDate;
            if (_cursor.isNull(_cursorIndexOfComplateDate)) {
              _tmpComplateDate = null;
            } else {
              _tmpComplateDate = _cursor.getString(_cursorIndexOfComplateDate);
            }
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final String _tmpCreateDate;
            if (_cursor.isNull(_cursorIndexOfCreateDate)) {
              _tmpCreateDate = null;
            } else {
              _tmpCreateDate = _cursor.getString(_cursorIndexOfCreateDate);
            }
            final String _tmpCreator;
            if (_cursor.isNull(_cursorIndexOfCreator)) {
              _tmpCreator = null;
            } else {
              _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
            }
            final String _tmpCreatorId;
            if (_cursor.isNull(_cursorIndexOfCreatorId)) {
              _tmpCreatorId = null;
            } else {
              _tmpCreatorId = _cursor.getString(_cursorIndexOfCreatorId);
            }
            final String _tmpCreatorName;
            if (_cursor.isNull(_cursorIndexOfCreatorName)) {
              _tmpCreatorName = null;
            } else {
              _tmpCreatorName = _cursor.getString(_cursorIndexOfCreatorName);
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
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final boolean _tmpIfExpire;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIfExpire);
            _tmpIfExpire = _tmp != 0;
            final String _tmpImg;
            if (_cursor.isNull(_cursorIndexOfImg)) {
              _tmpImg = null;
            } else {
              _tmpImg = _cursor.getString(_cursorIndexOfImg);
            }
            final String _tmpImportance;
            if (_cursor.isNull(_cursorIndexOfImportance)) {
              _tmpImportance = null;
            } else {
              _tmpImportance = _cursor.getString(_cursorIndexOfImportance);
            }
            final String _tmpImportanceName;
            if (_cursor.isNull(_cursorIndexOfImportanceName)) {
              _tmpImportanceName = null;
            } else {
              _tmpImportanceName = _cursor.getString(_cursorIndexOfImportanceName);
            }
            final boolean _tmpIsInform;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsInform);
            _tmpIsInform = _tmp_1 != 0;
            final long _tmpLastUpdateTime;
            _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
            final String _tmpOffDate;
            if (_cursor.isNull(_cursorIndexOfOffDate)) {
              _tmpOffDate = null;
            } else {
              _tmpOffDate = _cursor.getString(_cursorIndexOfOffDate);
            }
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfOrderLogs)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfOrderLogs);
            }
            final List _tmpOrderLogs;
            _tmpOrderLogs = __undertakeUndertakeProblemLogConvert.json2List(_tmp_2);
            final String _tmpProcessorCode;
            if (_cursor.isNull(_cursorIndexOfProcessorCode)) {
              _tmpProcessorCode = null;
            } else {
              _tmpProcessorCode = _cursor.getString(_cursorIndexOfProcessorCode);
            }
            final String _tmpProcessorId;
            if (_cursor.isNull(_cursorIndexOfProcessorId)) {
              _tmpProcessorId = null;
            } else {
              _tmpProcessorId = _cursor.getString(_cursorIndexOfProcessorId);
            }
            final String _tmpProcessorName;
            if (_cursor.isNull(_cursorIndexOfProcessorName)) {
              _tmpProcessorName = null;
            } else {
              _tmpProcessorName = _cursor.getString(_cursorIndexOfProcessorName);
            }
            final String _tmpProviderGuid;
            if (_cursor.isNull(_cursorIndexOfProviderGuid)) {
              _tmpProviderGuid = null;
            } else {
              _tmpProviderGuid = _cursor.getString(_cursorIndexOfProviderGuid);
            }
            final String _tmpProviderName;
            if (_cursor.isNull(_cursorIndexOfProviderName)) {
              _tmpProviderName = null;
            } else {
              _tmpProviderName = _cursor.getString(_cursorIndexOfProviderName);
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
            final String _tmpSn;
            if (_cursor.isNull(_cursorIndexOfSn)) {
              _tmpSn = null;
            } else {
              _tmpSn = _cursor.getString(_cursorIndexOfSn);
            }
            final String _tmpStageCode;
            if (_cursor.isNull(_cursorIndexOfStageCode)) {
              _tmpStageCode = null;
            } else {
              _tmpStageCode = _cursor.getString(_cursorIndexOfStageCode);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmpStatusName;
            if (_cursor.isNull(_cursorIndexOfStatusName)) {
              _tmpStatusName = null;
            } else {
              _tmpStatusName = _cursor.getString(_cursorIndexOfStatusName);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfOrderImg)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfOrderImg);
            }
            final List<String> _tmpOrderImg;
            _tmpOrderImg = __mStringConvert.json2List(_tmp_3);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpUnit;
            if (_cursor.isNull(_cursorIndexOfUnit)) {
              _tmpUnit = null;
            } else {
              _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            }
            final String _tmpUpdateDate;
            if (_cursor.isNull(_cursorIndexOfUpdateDate)) {
              _tmpUpdateDate = null;
            } else {
              _tmpUpdateDate = _cursor.getString(_cursorIndexOfUpdateDate);
            }
            final int _tmpWriteOffDays;
            _tmpWriteOffDays = _cursor.getInt(_cursorIndexOfWriteOffDays);
            final int _tmpReturnNum;
            _tmpReturnNum = _cursor.getInt(_cursorIndexOfReturnNum);
            // Builds the single result entity from the decoded values.
            _result = new UndertakeProblemResponse(_tmpBanCode,_tmpBatchId,_tmpBatchName,_tmpBearingType,_tmpCheckSign,_tmpCheckType,_tmpCkDescName,_tmpCkItemId,_tmpCkItemName,_tmpCkOneId,_tmpCkOneName,_tmpCkTwoId,_tmpCkTwoName,_tmpComplateDate,_tmpContent,_tmpCreateDate,_tmpCreator,_tmpCreatorId,_tmpCreatorName,_tmpDutyUserId,_tmpDutyUserName,_tmpId,_tmpIfExpire,_tmpImg,_tmpImportance,_tmpImportanceName,_tmpIsInform,_tmpLastUpdateTime,_tmpOffDate,_tmpOrderLogs,_tmpProcessorCode,_tmpProcessorId,_tmpProcessorName,_tmpProviderGuid,_tmpProviderName,_tmpRoomCode,_tmpRoomName,_tmpSn,_tmpStageCode,_tmpStatus,_tmpStatusName,_tmpOrderImg,_tmpTitle,_tmpUnit,_tmpUpdateDate,_tmpWriteOffDays,_tmpReturnNum);
            _result.setLocalId(_cursor.getLong(_cursorIndexOfLocalId));
            // The query admits only localType 0, so 0 is set here.
            _result.setLocalType(_cursor.isNull(_cursorIndexOfLocalType) ? null : _cursor.getInt(_cursorIndexOfLocalType));
          } else {
            // No matching row gives null.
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

  // Returns the localType 0 rows for one batch and room code, newest createDate first, or an empty
  // list when none match.
  @Override
  public Object getLocalByBatch(final String batchId, final String roomCode,
      final Continuation<? super List<UndertakeProblemResponse>> continuation) {
    // createDate is written with bindString, so the sort follows the stored text; it matches time
    // order only if the text format sorts that way. In descending order, SQLite puts rows with a
    // NULL createDate last.
    final String _sql = "select * from UndertakeProblemResponse where (localType == 0 and batchId = ? and roomCode = ?) order by createDate desc";
    // Two arguments: batchId, then roomCode.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (batchId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, batchId);
    }
    // roomCode fills slot 2; a null value binds NULL and empties the result.
    _argIndex = 2;
    if (roomCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, roomCode);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<UndertakeProblemResponse>>() {
      @Override
      public List<UndertakeProblemResponse> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
          final int _cursorIndexOfLocalType = CursorUtil.getColumnIndexOrThrow(_cursor, "localType");
          final int _cursorIndexOfBanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "banCode");
          final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "batchId");
          final int _cursorIndexOfBatchName = CursorUtil.getColumnIndexOrThrow(_cursor, "batchName");
          final int _cursorIndexOfBearingType = CursorUtil.getColumnIndexOrThrow(_cursor, "bearingType");
          final int _cursorIndexOfCheckSign = CursorUtil.getColumnIndexOrThrow(_cursor, "checkSign");
          final int _cursorIndexOfCheckType = CursorUtil.getColumnIndexOrThrow(_cursor, "checkType");
          final int _cursorIndexOfCkDescName = CursorUtil.getColumnIndexOrThrow(_cursor, "ckDescName");
          final int _cursorIndexOfCkItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "ckItemId");
          final int _cursorIndexOfCkItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "ckItemName");
          final int _cursorIndexOfCkOneId = CursorUtil.getColumnIndexOrThrow(_cursor, "ckOneId");
          final int _cursorIndexOfCkOneName = CursorUtil.getColumnIndexOrThrow(_cursor, "ckOneName");
          final int _cursorIndexOfCkTwoId = CursorUtil.getColumnIndexOrThrow(_cursor, "ckTwoId");
          final int _cursorIndexOfCkTwoName = CursorUtil.getColumnIndexOrThrow(_cursor, "ckTwoName");
          final int _cursorIndexOfComplateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "complateDate");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createDate");
          final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
          final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorId");
          final int _cursorIndexOfCreatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorName");
          final int _cursorIndexOfDutyUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "dutyUserId");
          final int _cursorIndexOfDutyUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "dutyUserName");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIfExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "ifExpire");
          final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
          final int _cursorIndexOfImportance = CursorUtil.getColumnIndexOrThrow(_cursor, "importance");
          final int _cursorIndexOfImportanceName = CursorUtil.getColumnIndexOrThrow(_cursor, "importanceName");
          final int _cursorIndexOfIsInform = CursorUtil.getColumnIndexOrThrow(_cursor, "isInform");
          final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
          final int _cursorIndexOfOffDate = CursorUtil.getColumnIndexOrThrow(_cursor, "offDate");
          final int _cursorIndexOfOrderLogs = CursorUtil.getColumnIndexOrThrow(_cursor, "orderLogs");
          final int _cursorIndexOfProcessorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "processorCode");
          final int _cursorIndexOfProcessorId = CursorUtil.getColumnIndexOrThrow(_cursor, "processorId");
          final int _cursorIndexOfProcessorName = CursorUtil.getColumnIndexOrThrow(_cursor, "processorName");
          final int _cursorIndexOfProviderGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "providerGuid");
          final int _cursorIndexOfProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "providerName");
          final int _cursorIndexOfRoomCode = CursorUtil.getColumnIndexOrThrow(_cursor, "roomCode");
          final int _cursorIndexOfRoomName = CursorUtil.getColumnIndexOrThrow(_cursor, "roomName");
          final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfStatusName = CursorUtil.getColumnIndexOrThrow(_cursor, "statusName");
          final int _cursorIndexOfOrderImg = CursorUtil.getColumnIndexOrThrow(_cursor, "orderImg");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
          final int _cursorIndexOfWriteOffDays = CursorUtil.getColumnIndexOrThrow(_cursor, "writeOffDays");
          final int _cursorIndexOfReturnNum = CursorUtil.getColumnIndexOrThrow(_cursor, "returnNum");
          // The list is pre-sized and filled in the createDate order the SQL produced.
          final List<UndertakeProblemResponse> _result = new ArrayList<UndertakeProblemResponse>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UndertakeProblemResponse _item;
            final String _tmpBanCode;
            if (_cursor.isNull(_cursorIndexOfBanCode)) {
              _tmpBanCode = null;
            } else {
              _tmpBanCode = _cursor.getString(_cursorIndexOfBanCode);
            }
            final String _tmpBatchId;
            if (_cursor.isNull(_cursorIndexOfBatchId)) {
              _tmpBatchId = null;
            } else {
              _tmpBatchId = _cursor.getString(_cursorIndexOfBatchId);
            }
            final String _tmpBatchName;
            if (_cursor.isNull(_cursorIndexOfBatchName)) {
              _tmpBatchName = null;
            } else {
              _tmpBatchName = _cursor.getString(_cursorIndexOfBatchName);
            }
            final String _tmpBearingType;
            if (_cursor.isNull(_cursorIndexOfBearingType)) {
              _tmpBearingType = null;
            } else {
              _tmpBearingType = _cursor.getString(_cursorIndexOfBearingType);
            }
            final String _tmpCheckSign;
            if (_cursor.isNull(_cursorIndexOfCheckSign)) {
              _tmpCheckSign = null;
            } else {
              _tmpCheckSign = _cursor.getString(_cursorIndexOfCheckSign);
            }
            final String _tmpCheckType;
            if (_cursor.isNull(_cursorIndexOfCheckType)) {
              _tmpCheckType = null;
            } else {
              _tmpCheckType = _cursor.getString(_cursorIndexOfCheckType);
            }
            final String _tmpCkDescName;
            if (_cursor.isNull(_cursorIndexOfCkDescName)) {
              _tmpCkDescName = null;
            } else {
              _tmpCkDescName = _cursor.getString(_cursorIndexOfCkDescName);
            }
            final String _tmpCkItemId;
            if (_cursor.isNull(_cursorIndexOfCkItemId)) {
              _tmpCkItemId = null;
            } else {
              _tmpCkItemId = _cursor.getString(_cursorIndexOfCkItemId);
            }
            final String _tmpCkItemName;
            if (_cursor.isNull(_cursorIndexOfCkItemName)) {
              _tmpCkItemName = null;
            } else {
              _tmpCkItemName = _cursor.getString(_cursorIndexOfCkItemName);
            }
            final String _tmpCkOneId;
            if (_cursor.isNull(_cursorIndexOfCkOneId)) {
              _tmpCkOneId = null;
            } else {
              _tmpCkOneId = _cursor.getString(_cursorIndexOfCkOneId);
            }
            final String _tmpCkOneName;
            if (_cursor.isNull(_cursorIndexOfCkOneName)) {
              _tmpCkOneName = null;
            } else {
              _tmpCkOneName = _cursor.getString(_cursorIndexOfCkOneName);
            }
            final String _tmpCkTwoId;
            if (_cursor.isNull(_cursorIndexOfCkTwoId)) {
              _tmpCkTwoId = null;
            } else {
              _tmpCkTwoId = _cursor.getString(_cursorIndexOfCkTwoId);
            }
            final String _tmpCkTwoName;
            if (_cursor.isNull(_cursorIndexOfCkTwoName)) {
              _tmpCkTwoName = null;
            } else {
              _tmpCkTwoName = _cursor.getString(_cursorIndexOfCkTwoName);
            }
            final String _tmpComplateDate;
            if (_cursor.isNull(_cursorIndexOfComplateDate)) {
              _tmpComplateDate = null;
            } else {
              _tmpComplateDate = _cursor.getString(_cursorIndexOfComplateDate);
            }
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final String _tmpCreateDate;
            if (_cursor.isNull(_cursorIndexOfCreateDate)) {
              _tmpCreateDate = null;
            } else {
              _tmpCreateDate = _cursor.getString(_cursorIndexOfCreateDate);
            }
            final String _tmpCreator;
            if (_cursor.isNull(_cursorIndexOfCreator)) {
              _tmpCreator = null;
            } else {
              _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
            }
            final String _tmpCreatorId;
            if (_cursor.isNull(_cursorIndexOfCreatorId)) {
              _tmpCreatorId = null;
            } else {
              _tmpCreatorId = _cursor.getString(_cursorIndexOfCreatorId);
            }
            final String _tmpCreatorName;
            if (_cursor.isNull(_cursorIndexOfCreatorName)) {
              _tmpCreatorName = null;
            } else {
              _tmpCreatorName = _cursor.getString(_cursorIndexOfCreatorName);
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
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final boolean _tmpIfExpire;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIfExpire);
            _tmpIfExpire = _tmp != 0;
            final String _tmpImg;
            if (_cursor.isNull(_cursorIndexOfImg)) {
              _tmpImg = null;
            } else {
              _tmpImg = _cursor.getString(_cursorIndexOfImg);
            }
            final String _tmpImportance;
            if (_cursor.isNull(_cursorIndexOfImportance)) {
              _tmpImportance = null;
            } else {
              _tmpImportance = _cursor.getString(_cursorIndexOfImportance);
            }
            final String _tmpImportanceName;
            if (_cursor.isNull(_cursorIndexOfImportanceName)) {
              _tmpImportanceName = null;
            } else {
              _tmpImportanceName = _cursor.getString(_cursorIndexOfImportanceName);
            }
            final boolean _tmpIsInform;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsInform);
            _tmpIsInform = _tmp_1 != 0;
            final long _tmpLastUpdateTime;
            _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
            final String _tmpOffDate;
            if (_cursor.isNull(_cursorIndexOfOffDate)) {
              _tmpOffDate = null;
            } else {
              _tmpOffDate = _cursor.getString(_cursorIndexOfOffDate);
            }
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfOrderLogs)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfOrderLogs);
            }
            final List _tmpOrderLogs;
            _tmpOrderLogs = __undertakeUndertakeProblemLogConvert.json2List(_tmp_2);
            final String _tmpProcessorCode;
            if (_cursor.isNull(_cursorIndexOfProcessorCode)) {
              _tmpProcessorCode = null;
            } else {
              _tmpProcessorCode = _cursor.getString(_cursorIndexOfProcessorCode);
            }
            final String _tmpProcessorId;
            if (_cursor.isNull(_cursorIndexOfProcessorId)) {
              _tmpProcessorId = null;
            } else {
              _tmpProcessorId = _cursor.getString(_cursorIndexOfProcessorId);
            }
            final String _tmpProcessorName;
            if (_cursor.isNull(_cursorIndexOfProcessorName)) {
              _tmpProcessorName = null;
            } else {
              _tmpProcessorName = _cursor.getString(_cursorIndexOfProcessorName);
            }
            final String _tmpProviderGuid;
            if (_cursor.isNull(_cursorIndexOfProviderGuid)) {
              _tmpProviderGuid = null;
            } else {
              _tmpProviderGuid = _cursor.getString(_cursorIndexOfProviderGuid);
            }
            final String _tmpProviderName;
            if (_cursor.isNull(_cursorIndexOfProviderName)) {
              _tmpProviderName = null;
            } else {
              _tmpProviderName = _cursor.getString(_cursorIndexOfProviderName);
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
            final String _tmpSn;
            if (_cursor.isNull(_cursorIndexOfSn)) {
              _tmpSn = null;
            } else {
              _tmpSn = _cursor.getString(_cursorIndexOfSn);
            }
            final String _tmpStageCode;
            if (_cursor.isNull(_cursorIndexOfStageCode)) {
              _tmpStageCode = null;
            } else {
              _tmpStageCode = _cursor.getString(_cursorIndexOfStageCode);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmpStatusName;
            if (_cursor.isNull(_cursorIndexOfStatusName)) {
              _tmpStatusName = null;
            } else {
              _tmpStatusName = _cursor.getString(_cursorIndexOfStatusName);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfOrderImg)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfOrderImg);
            }
            final List<String> _tmpOrderImg;
            _tmpOrderImg = __mStringConvert.json2List(_tmp_3);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpUnit;
            if (_cursor.isNull(_cursorIndexOfUnit)) {
              _tmpUnit = null;
            } else {
              _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            }
            final String _tmpUpdateDate;
            if (_cursor.isNull(_cursorIndexOfUpdateDate)) {
              _tmpUpdateDate = null;
            } else {
              _tmpUpdateDate = _cursor.getString(_cursorIndexOfUpdateDate);
            }
            final int _tmpWriteOffDays;
            _tmpWriteOffDays = _cursor.getInt(_cursorIndexOfWriteOffDays);
            final int _tmpReturnNum;
            _tmpReturnNum = _cursor.getInt(_cursorIndexOfReturnNum);
            // Builds each entity with the 47-argument constructor.
            _item = new UndertakeProblemResponse(_tmpBanCode,_tmpBatchId,_tmpBatchName,_tmpBearingType,_tmpCheckSign,_tmpCheckType,_tmpCkDescName,_tmpCkItemId,_tmpCkItemName,_tmpCkOneId,_tmpCkOneName,_tmpCkTwoId,_tmpCkTwoName,_tmpComplateDate,_tmpContent,_tmpCreateDate,_tmpCreator,_tmpCreatorId,_tmpCreatorName,_tmpDutyUserId,_tmpDutyUserName,_tmpId,_tmpIfExpire,_tmpImg,_tmpImportance,_tmpImportanceName,_tmpIsInform,_tmpLastUpdateTime,_tmpOffDate,_tmpOrderLogs,_tmpProcessorCode,_tmpProcessorId,_tmpProcessorName,_tmpProviderGuid,_tmpProviderName,_tmpRoomCode,_tmpRoomName,_tmpSn,_tmpStageCode,_tmpStatus,_tmpStatusName,_tmpOrderImg,_tmpTitle,_tmpUnit,_tmpUpdateDate,_tmpWriteOffDays,_tmpReturnNum);
            _item.setLocalId(_cursor.getLong(_cursorIndexOfLocalId));
            _item.setLocalType(_cursor.isNull(_cursorIndexOfLocalType) ? null : _cursor.getInt(_cursorIndexOfLocalType));
            // Appended in cursor order, which keeps the newest-createDate-first sort.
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

  // Like getLocalByBatch, but it drops rows whose status equals 52 and returns the rest in no
  // defined order.
  @Override
  public Object getLocalByBatchHandled(final String batchId, final String roomCode,
      final Continuation<? super List<UndertakeProblemResponse>> continuation) {
    // status is stored through bindString, while 52 is a numeric literal, so how the comparison
    // treats a stored text value depends on the column's declared affinity. A NULL status makes
    // status != 52 evaluate to NULL, so rows with a NULL status are left out as well.
    final String _sql = "select * from UndertakeProblemResponse where (localType == 0 and batchId = ? and roomCode = ? and status != 52)";
    // Two arguments, batchId and roomCode; the status filter is fixed in the SQL text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (batchId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, batchId);
    }
    _argIndex = 2;
    if (roomCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, roomCode);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<UndertakeProblemResponse>>() {
      @Override
      public List<UndertakeProblemResponse> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
          final int _cursorIndexOfLocalType = CursorUtil.getColumnIndexOrThrow(_cursor, "localType");
          final int _cursorIndexOfBanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "banCode");
          final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "batchId");
          final int _cursorIndexOfBatchName = CursorUtil.getColumnIndexOrThrow(_cursor, "batchName");
          final int _cursorIndexOfBearingType = CursorUtil.getColumnIndexOrThrow(_cursor, "bearingType");
          final int _cursorIndexOfCheckSign = CursorUtil.getColumnIndexOrThrow(_cursor, "checkSign");
          final int _cursorIndexOfCheckType = CursorUtil.getColumnIndexOrThrow(_cursor, "checkType");
          final int _cursorIndexOfCkDescName = CursorUtil.getColumnIndexOrThrow(_cursor, "ckDescName");
          final int _cursorIndexOfCkItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "ckItemId");
          final int _cursorIndexOfCkItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "ckItemName");
          final int _cursorIndexOfCkOneId = CursorUtil.getColumnIndexOrThrow(_cursor, "ckOneId");
          final int _cursorIndexOfCkOneName = CursorUtil.getColumnIndexOrThrow(_cursor, "ckOneName");
          final int _cursorIndexOfCkTwoId = CursorUtil.getColumnIndexOrThrow(_cursor, "ckTwoId");
          final int _cursorIndexOfCkTwoName = CursorUtil.getColumnIndexOrThrow(_cursor, "ckTwoName");
          final int _cursorIndexOfComplateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "complateDate");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createDate");
          final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
          final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorId");
          final int _cursorIndexOfCreatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorName");
          final int _cursorIndexOfDutyUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "dutyUserId");
          final int _cursorIndexOfDutyUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "dutyUserName");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIfExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "ifExpire");
          final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
          final int _cursorIndexOfImportance = CursorUtil.getColumnIndexOrThrow(_cursor, "importance");
          final int _cursorIndexOfImportanceName = CursorUtil.getColumnIndexOrThrow(_cursor, "importanceName");
          final int _cursorIndexOfIsInform = CursorUtil.getColumnIndexOrThrow(_cursor, "isInform");
          final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
          final int _cursorIndexOfOffDate = CursorUtil.getColumnIndexOrThrow(_cursor, "offDate");
          final int _cursorIndexOfOrderLogs = CursorUtil.getColumnIndexOrThrow(_cursor, "orderLogs");
          final int _cursorIndexOfProcessorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "processorCode");
          final int _cursorIndexOfProcessorId = CursorUtil.getColumnIndexOrThrow(_cursor, "processorId");
          final int _cursorIndexOfProcessorName = CursorUtil.getColumnIndexOrThrow(_cursor, "processorName");
          final int _cursorIndexOfProviderGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "providerGuid");
          final int _cursorIndexOfProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "providerName");
          final int _cursorIndexOfRoomCode = CursorUtil.getColumnIndexOrThrow(_cursor, "roomCode");
          final int _cursorIndexOfRoomName = CursorUtil.getColumnIndexOrThrow(_cursor, "roomName");
          final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfStatusName = CursorUtil.getColumnIndexOrThrow(_cursor, "statusName");
          final int _cursorIndexOfOrderImg = CursorUtil.getColumnIndexOrThrow(_cursor, "orderImg");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
          final int _cursorIndexOfWriteOffDays = CursorUtil.getColumnIndexOrThrow(_cursor, "writeOffDays");
          final int _cursorIndexOfReturnNum = CursorUtil.getColumnIndexOrThrow(_cursor, "returnNum");
          // An empty list is returned when every matching row is filtered out by status.
          final List<UndertakeProblemResponse> _result = new ArrayList<UndertakeProblemResponse>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UndertakeProblemResponse _item;
            final String _tmpBanCode;
            if (_cursor.isNull(_cursorIndexOfBanCode)) {
              _tmpBanCode = null;
            } else {
              _tmpBanCode = _cursor.getString(_cursorIndexOfBanCode);
            }
            final String _tmpBatchId;
            if (_cursor.isNull(_cursorIndexOfBatchId)) {
              _tmpBatchId = null;
            } else {
              _tmpBatchId = _cursor.getString(_cursorIndexOfBatchId);
            }
            final String _tmpBatchName;
            if (_cursor.isNull(_cursorIndexOfBatchName)) {
              _tmpBatchName = null;
            } else {
              _tmpBatchName = _cursor.getString(_cursorIndexOfBatchName);
            }
            final String _tmpBearingType;
            if (_cursor.isNull(_cursorIndexOfBearingType)) {
              _tmpBearingType = null;
            } else {
              _tmpBearingType = _cursor.getString(_cursorIndexOfBearingType);
            }
            final String _tmpCheckSign;
            if (_cursor.isNull(_cursorIndexOfCheckSign)) {
              _tmpCheckSign = null;
            } else {
              _tmpCheckSign = _cursor.getString(_cursorIndexOfCheckSign);
            }
            final String _tmpCheckType;
            if (_cursor.isNull(_cursorIndexOfCheckType)) {
              _tmpCheckType = null;
            } else {
              _tmpCheckType = _cursor.getString(_cursorIndexOfCheckType);
            }
            final String _tmpCkDescName;
            if (_cursor.isNull(_cursorIndexOfCkDescName)) {
              _tmpCkDescName = null;
            } else {
              _tmpCkDescName = _cursor.getString(_cursorIndexOfCkDescName);
            }
            final String _tmpCkItemId;
            if (_cursor.isNull(_cursorIndexOfCkItemId)) {
              _tmpCkItemId = null;
            } else {
              _tmpCkItemId = _cursor.getString(_cursorIndexOfCkItemId);
            }
            final String _tmpCkItemName;
            if (_cursor.isNull(_cursorIndexOfCkItemName)) {
              _tmpCkItemName = null;
            } else {
              _tmpCkItemName = _cursor.getString(_cursorIndexOfCkItemName);
            }
            final String _tmpCkOneId;
            if (_cursor.isNull(_cursorIndexOfCkOneId)) {
              _tmpCkOneId = null;
            } else {
              _tmpCkOneId = _cursor.getString(_cursorIndexOfCkOneId);
            }
            final String _tmpCkOneName;
            if (_cursor.isNull(_cursorIndexOfCkOneName)) {
              _tmpCkOneName = null;
            } else {
              _tmpCkOneName = _cursor.getString(_cursorIndexOfCkOneName);
            }
            final String _tmpCkTwoId;
            if (_cursor.isNull(_cursorIndexOfCkTwoId)) {
              _tmpCkTwoId = null;
            } else {
              _tmpCkTwoId = _cursor.getString(_cursorIndexOfCkTwoId);
            }
            final String _tmpCkTwoName;
            if (_cursor.isNull(_cursorIndexOfCkTwoName)) {
              _tmpCkTwoName = null;
            } else {
              _tmpCkTwoName = _cursor.getString(_cursorIndexOfCkTwoName);
            }
            final String _tmpComplateDate;
            if (_cursor.isNull(_cursorIndexOfComplateDate)) {
              _tmpComplateDate = null;
            } else {
              _tmpComplateDate = _cursor.getString(_cursorIndexOfComplateDate);
            }
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final String _tmpCreateDate;
            if (_cursor.isNull(_cursorIndexOfCreateDate)) {
              _tmpCreateDate = null;
            } else {
              _tmpCreateDate = _cursor.getString(_cursorIndexOfCreateDate);
            }
            final String _tmpCreator;
            if (_cursor.isNull(_cursorIndexOfCreator)) {
              _tmpCreator = null;
            } else {
              _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
            }
            final String _tmpCreatorId;
            if (_cursor.isNull(_cursorIndexOfCreatorId)) {
              _tmpCreatorId = null;
            } else {
              _tmpCreatorId = _cursor.getString(_cursorIndexOfCreatorId);
            }
            final String _tmpCreatorName;
            if (_cursor.isNull(_cursorIndexOfCreatorName)) {
              _tmpCreatorName = null;
            } else {
              _tmpCreatorName = _cursor.getString(_cursorIndexOfCreatorName);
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
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final boolean _tmpIfExpire;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIfExpire);
            _tmpIfExpire = _tmp != 0;
            final String _tmpImg;
            if (_cursor.isNull(_cursorIndexOfImg)) {
              _tmpImg = null;
            } else {
              _tmpImg = _cursor.getString(_cursorIndexOfImg);
            }
            final String _tmpImportance;
            if (_cursor.isNull(_cursorIndexOfImportance)) {
              _tmpImportance = null;
            } else {
              _tmpImportance = _cursor.getString(_cursorIndexOfImportance);
            }
            final String _tmpImportanceName;
            if (_cursor.isNull(_cursorIndexOfImportanceName)) {
              _tmpImportanceName = null;
            } else {
              _tmpImportanceName = _cursor.getString(_cursorIndexOfImportanceName);
            }
            final boolean _tmpIsInform;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsInform);
            _tmpIsInform = _tmp_1 != 0;
            final long _tmpLastUpdateTime;
            _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
            final String _tmpOffDate;
            if (_cursor.isNull(_cursorIndexOfOffDate)) {
              _tmpOffDate = null;
            } else {
              _tmpOffDate = _cursor.getString(_cursorIndexOfOffDate);
            }
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfOrderLogs)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfOrderLogs);
            }
            final List _tmpOrderLogs;
            _tmpOrderLogs = __undertakeUndertakeProblemLogConvert.json2List(_tmp_2);
            final String _tmpProcessorCode;
            if (_cursor.isNull(_cursorIndexOfProcessorCode)) {
              _tmpProcessorCode = null;
            } else {
              _tmpProcessorCode = _cursor.getString(_cursorIndexOfProcessorCode);
            }
            final String _tmpProcessorId;
            if (_cursor.isNull(_cursorIndexOfProcessorId)) {
              _tmpProcessorId = null;
            } else {
              _tmpProcessorId = _cursor.getString(_cursorIndexOfProcessorId);
            }
            final String _tmpProcessorName;
            if (_cursor.isNull(_cursorIndexOfProcessorName)) {
              _tmpProcessorName = null;
            } else {
              _tmpProcessorName = _cursor.getString(_cursorIndexOfProcessorName);
            }
            final String _tmpProviderGuid;
            if (_cursor.isNull(_cursorIndexOfProviderGuid)) {
              _tmpProviderGuid = null;
            } else {
              _tmpProviderGuid = _cursor.getString(_cursorIndexOfProviderGuid);
            }
            final String _tmpProviderName;
            if (_cursor.isNull(_cursorIndexOfProviderName)) {
              _tmpProviderName = null;
            } else {
              _tmpProviderName = _cursor.getString(_cursorIndexOfProviderName);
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
            final String _tmpSn;
            if (_cursor.isNull(_cursorIndexOfSn)) {
              _tmpSn = null;
            } else {
              _tmpSn = _cursor.getString(_cursorIndexOfSn);
            }
            final String _tmpStageCode;
            if (_cursor.isNull(_cursorIndexOfStageCode)) {
              _tmpStageCode = null;
            } else {
              _tmpStageCode = _cursor.getString(_cursorIndexOfStageCode);
            }
            // status comes back as text, the same type it was bound with on insert.
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmpStatusName;
            if (_cursor.isNull(_cursorIndexOfStatusName)) {
              _tmpStatusName = null;
            } else {
              _tmpStatusName = _cursor.getString(_cursorIndexOfStatusName);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfOrderImg)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfOrderImg);
            }
            final List<String> _tmpOrderImg;
            _tmpOrderImg = __mStringConvert.json2List(_tmp_3);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpUnit;
            if (_cursor.isNull(_cursorIndexOfUnit)) {
              _tmpUnit = null;
            } else {
              _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            }
            final String _tmpUpdateDate;
            if (_cursor.isNull(_cursorIndexOfUpdateDate)) {
              _tmpUpdateDate = null;
            } else {
              _tmpUpdateDate = _cursor.getString(_cursorIndexOfUpdateDate);
            }
            final int _tmpWriteOffDays;
            _tmpWriteOffDays = _cursor.getInt(_cursorIndexOfWriteOffDays);
            final int _tmpReturnNum;
            _tmpReturnNum = _cursor.getInt(_cursorIndexOfReturnNum);
            // Builds each entity in the constructor's fixed order.
            _item = new UndertakeProblemResponse(_tmpBanCode,_tmpBatchId,_tmpBatchName,_tmpBearingType,_tmpCheckSign,_tmpCheckType,_tmpCkDescName,_tmpCkItemId,_tmpCkItemName,_tmpCkOneId,_tmpCkOneName,_tmpCkTwoId,_tmpCkTwoName,_tmpComplateDate,_tmpContent,_tmpCreateDate,_tmpCreator,_tmpCreatorId,_tmpCreatorName,_tmpDutyUserId,_tmpDutyUserName,_tmpId,_tmpIfExpire,_tmpImg,_tmpImportance,_tmpImportanceName,_tmpIsInform,_tmpLastUpdateTime,_tmpOffDate,_tmpOrderLogs,_tmpProcessorCode,_tmpProcessorId,_tmpProcessorName,_tmpProviderGuid,_tmpProviderName,_tmpRoomCode,_tmpRoomName,_tmpSn,_tmpStageCode,_tmpStatus,_tmpStatusName,_tmpOrderImg,_tmpTitle,_tmpUnit,_tmpUpdateDate,_tmpWriteOffDays,_tmpReturnNum);
            _item.setLocalId(_cursor.getLong(_cursorIndexOfLocalId));
            _item.setLocalType(_cursor.isNull(_cursorIndexOfLocalType) ? null : _cursor.getInt(_cursorIndexOfLocalType));
            // Appended in whatever order the unordered query produced.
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

  // Counts the localType 0 rows for one batch and room code; these are the same rows
  // getLocalByBatch returns.
  @Override
  public Object getLocalCountByBatch(final String batchId, final String roomCode,
      final Continuation<? super Integer> continuation) {
    // count(*) without GROUP BY yields exactly one row, so the answer is 0, not null, when nothing
    // matches.
    final String _sql = "select count(*) from UndertakeProblemResponse where (localType == 0 and batchId = ? and roomCode = ?)";
    // Pooled query for the two code arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (batchId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, batchId);
    }
    _argIndex = 2;
    if (roomCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, roomCode);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The only column is read by position 0; no column-name lookup is needed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // The single aggregate row is always present, so this branch reads the count.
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
          return _result;
        } finally {
          // The cursor and the pooled query are freed once the count has been read.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Counts the localType 0 rows for one batch and room whose status equals the given int.
  @Override
  public Object getLocalCountByHandledStatus(final String batchId, final String roomCode,
      final int status, final Continuation<? super Integer> continuation) {
    // The three placeholders take batchId, roomCode and then status, in that order.
    final String _sql = "select count(*) from UndertakeProblemResponse where (localType == 0 and batchId = ? and roomCode = ? and status = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (batchId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, batchId);
    }
    _argIndex = 2;
    if (roomCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, roomCode);
    }
    _argIndex = 3;
    // status is bound as an integer through bindLong, while inserts store status through
    // bindString; whether a stored text value equals the bound number depends on the column's
    // affinity.
    _statement.bindLong(_argIndex, status);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // count(*) always returns one row, so the count is read from column 0 and is 0 when
          // nothing matches.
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
          return _result;
        } finally {
          // Frees the cursor and the pooled query whether or not reading the count succeeded.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
