/*
 * Stores, reads, counts and deletes PatrolProblemDetail rows in a Room-managed SQLite table. Each
 * query or write method hands its work to CoroutinesRoom.execute, so the caller suspends while the
 * SQL runs. Writes pass true and run inside an explicit transaction. Reads pass false together
 * with a cancellation signal. Writing binds an entity's fields to 40 positional parameters;
 * reading looks the same columns up by name and rebuilds the entity, with three converter fields
 * turning nested values to and from strings in both directions. Pooled or shared statement objects
 * are acquired before binding and released in finally blocks, and the two filter queries assemble
 * their SQL per call, sizing IN lists and parameter indexes from the list arguments.
 */
package app.patrol.dao;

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

import com.brireno.librarydb.bean.check.CheckPeopleBean;
import com.brireno.librarydb.bean.convert.CheckPeopleConvert;
import com.brireno.librarydb.bean.convert.CheckPeoplesConvert;
import com.brireno.librarydb.bean.convert.PatrolProblemLogConvert;
import com.brireno.librarydb.bean.patrol.PatrolProblemDetail;
import com.brireno.librarydb.bean.patrol.PatrolProblemLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements PatrolProblemDetailDao on top of one RoomDatabase, and all state is fixed at
 * construction. The shared statements and converters held in its fields are reused across calls
 * rather than rebuilt per call, so every method must release what it acquires. Methods return
 * Object because each one completes through the Continuation it is given: either a result, Unit,
 * or an exception thrown by SQLite or a converter.
 */
public final class ProblemDetailDaoImpl implements PatrolProblemDetailDao {
  /**
   * Database every statement runs against and whose transactions the write methods open and close;
   * the adapters and statements built in the constructor are bound to this same instance.
   */
  private final RoomDatabase __db;

  /**
   * Holds the compiled INSERT for a whole entity. It is reused by insert(), which must call it
   * inside a transaction it has opened itself.
   */
  private final EntityInsertionAdapter<PatrolProblemDetail> __insertionAdapterOfPatrolProblemDetail;

  /**
   * Reusable DELETE matching both id and dataOwner; acquired and released on each
   * deleteByIdAndOwner call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByIdAndOwner;

  /**
   * Reusable DELETE matching id alone, so rows with that id under any dataOwner are removed
   * together.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Reusable DELETE keyed on ckItemId only, with no owner or batch condition.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByCkItemId;

  /**
   * Reusable DELETE keyed on the integer keyID column.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByKeyId;

  /**
   * Turns the orderLogs list into the string stored in its column and back; used by insert and by
   * every method that rebuilds an entity from a cursor.
   */
  private final PatrolProblemLogConvert __problemLogConverter = new PatrolProblemLogConvert();

  /**
   * Single converter shared by the processor and reProcessor columns, since both hold one
   * CheckPeopleBean each.
   */
  private final CheckPeopleConvert __checkPeopleConverter = new CheckPeopleConvert();

  /**
   * Converter for copyProcessors, which holds a list of CheckPeopleBean rather than a single one.
   */
  private final CheckPeoplesConvert __checkPeoplesConverter = new CheckPeoplesConvert();

  /**
   * Builds the adapters and statements up front. Each supplies its SQL through createQuery, and
   * Room compiles that text only when the statement is first acquired, not here.
   */
  public ProblemDetailDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // The INSERT adapter's bind method must fill exactly the placeholders its createQuery
    // declares, in the same order; a mismatch would shift values into wrong columns or leave a
    // parameter unbound.
    this.__insertionAdapterOfPatrolProblemDetail = new EntityInsertionAdapter<PatrolProblemDetail>(__db) {
      @Override
      public String createQuery() {
        // Column order here fixes parameter positions 1 to 40 used by bind below, so adding or
        // moving a column means renumbering every bind call. OR ABORT makes a constraint conflict,
        // such as a duplicate key, throw instead of replacing or skipping the row. The last
        // placeholder is wrapped in nullif(?, 0): a keyID of 0 reaches the table as NULL, while a
        // value like 17 is stored as 17.
        return "INSERT OR ABORT INTO `PatrolProblemDetail` (`id`,`batchId`,`templateId`,`title`,`status`,`location`,`category`,`creator`,`createUser`,`dataOwner`,`stageCode`,`expireTime`,`lastUpdateTime`,`updateDate`,`orderLogs`,`ifExpire`,`ifReactivate`,`writeOffDays`,`ckItemName`,`ckItemId`,`importance`,`banCode`,`banName`,`unit`,`floor`,`checkImageUrl`,`pointX`,`pointY`,`roomCode`,`roomName`,`processor`,`reProcessor`,`copyProcessors`,`providerName`,`providerGuid`,`problemDraft`,`avatar`,`hasModifyData`,`delFlag`,`keyID`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PatrolProblemDetail value) {
        // Position 1 is id; the same null check then bindString shape repeats for every nullable
        // text column down to avatar at position 37.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getBatchId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBatchId());
        }
        if (value.getTemplateId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTemplateId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStatus());
        }
        if (value.getLocation() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLocation());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCategory());
        }
        if (value.getCreator() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCreator());
        }
        if (value.getCreateUser() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCreateUser());
        }
        if (value.getDataOwner() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDataOwner());
        }
        if (value.getStageCode() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getStageCode());
        }
        if (value.getExpireTime() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getExpireTime());
        }
        // lastUpdateTime and updateDate come from primitive getters, so there is no null branch;
        // an unset value is written as 0, not NULL, and later ordering by either column sees it as
        // the oldest.
        stmt.bindLong(13, value.getLastUpdateTime());
        stmt.bindLong(14, value.getUpdateDate());
        // orderLogs is stored as one string produced by the converter. If the converter returns
        // null, for example for a null list, the column gets SQL NULL.
        final String _tmp = __problemLogConverter.objectToString(value.getOrderLogs());
        if (_tmp == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp);
        }
        // Nullable Booleans are written in three states: null becomes SQL NULL, true becomes 1 and
        // false becomes 0. The same shape repeats for ifReactivate at 17 and delFlag at 39, and
        // reading maps any nonzero integer back to true.
        final Integer _tmp_1;
        if (value.getIfExpire() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getIfExpire() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.getIfReactivate() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getIfReactivate() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_2);
        }
        // writeOffDays is bound as text even though its name suggests a count; it is stored and
        // read back as a string, so numeric comparisons in SQL would follow SQLite's text rules.
        if (value.getWriteOffDays() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getWriteOffDays());
        }
        if (value.getCkItemName() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getCkItemName());
        }
        if (value.getCkItemId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getCkItemId());
        }
        if (value.getImportance() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getImportance());
        }
        if (value.getBanCode() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getBanCode());
        }
        if (value.getBanName() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getBanName());
        }
        if (value.getUnit() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getUnit());
        }
        if (value.getFloor() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getFloor());
        }
        if (value.getCheckImageUrl() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getCheckImageUrl());
        }
        // Coordinates are nullable Doubles bound with bindDouble, so a missing point stays NULL
        // instead of becoming 0.0, which would be a real position.
        if (value.getPointX() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindDouble(27, value.getPointX());
        }
        if (value.getPointY() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindDouble(28, value.getPointY());
        }
        if (value.getRoomCode() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getRoomCode());
        }
        if (value.getRoomName() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getRoomName());
        }
        // processor and reProcessor go through the same single-bean converter; their serialised
        // strings land in positions 31 and 32.
        final String _tmp_3 = __checkPeopleConverter.objectToString(value.getProcessor());
        if (_tmp_3 == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, _tmp_3);
        }
        final String _tmp_4 = __checkPeopleConverter.objectToString(value.getReProcessor());
        if (_tmp_4 == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, _tmp_4);
        }
        // copyProcessors serialises a whole list into one text column at position 33; the table
        // never sees individual entries, so SQL cannot filter on them.
        final String _tmp_5 = __checkPeoplesConverter.objectToString(value.getCopyProcessors());
        if (_tmp_5 == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, _tmp_5);
        }
        if (value.getProviderName() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getProviderName());
        }
        if (value.getProviderGuid() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getProviderGuid());
        }
        if (value.getProblemDraft() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getProblemDraft());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getAvatar());
        }
        // hasModifyData is a primitive boolean, so it is always written as 0 or 1 and never as
        // NULL.
        final int _tmp_6 = value.getHasModifyData() ? 1 : 0;
        stmt.bindLong(38, _tmp_6);
        // delFlag uses the three-state Boolean mapping; null, true and false give NULL, 1 and 0 at
        // position 39.
        final Integer _tmp_7;
        if (value.getDelFlag() == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = value.getDelFlag() ? 1 : 0;
        }
        if (_tmp_7 == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindLong(39, _tmp_7);
        }
        // keyID is a primitive int and always bound. Together with nullif in the INSERT, an entity
        // whose key is still 0 is written with NULL there, leaving the final value to whatever the
        // table definition does with a NULL key.
        stmt.bindLong(40, value.getKeyID());
      }
    };
    // The update adapter is built but never kept or used.
    new EntityDeletionOrUpdateAdapter<PatrolProblemDetail>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `PatrolProblemDetail` SET `id` = ?,`batchId` = ?,`templateId` = ?,`title` = ?,`status` = ?,`location` = ?,`category` = ?,`creator` = ?,`createUser` = ?,`dataOwner` = ?,`stageCode` = ?,`expireTime` = ?,`lastUpdateTime` = ?,`updateDate` = ?,`orderLogs` = ?,`ifExpire` = ?,`ifReactivate` = ?,`writeOffDays` = ?,`ckItemName` = ?,`ckItemId` = ?,`importance` = ?,`banCode` = ?,`banName` = ?,`unit` = ?,`floor` = ?,`checkImageUrl` = ?,`pointX` = ?,`pointY` = ?,`roomCode` = ?,`roomName` = ?,`processor` = ?,`reProcessor` = ?,`copyProcessors` = ?,`providerName` = ?,`providerGuid` = ?,`problemDraft` = ?,`avatar` = ?,`hasModifyData` = ?,`delFlag` = ?,`keyID` = ? WHERE `keyID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PatrolProblemDetail value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getBatchId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBatchId());
        }
        if (value.getTemplateId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTemplateId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStatus());
        }
        if (value.getLocation() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLocation());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCategory());
        }
        if (value.getCreator() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCreator());
        }
        if (value.getCreateUser() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCreateUser());
        }
        if (value.getDataOwner() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDataOwner());
        }
        if (value.getStageCode() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getStageCode());
        }
        if (value.getExpireTime() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getExpireTime());
        }
        stmt.bindLong(13, value.getLastUpdateTime());
        stmt.bindLong(14, value.getUpdateDate());
        final String _tmp = __problemLogConverter.objectToString(value.getOrderLogs());
        if (_tmp == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp);
        }
        final Integer _tmp_1;
        if (value.getIfExpire() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getIfExpire() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.getIfReactivate() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getIfReactivate() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_2);
        }
        if (value.getWriteOffDays() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getWriteOffDays());
        }
        if (value.getCkItemName() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getCkItemName());
        }
        if (value.getCkItemId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getCkItemId());
        }
        if (value.getImportance() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getImportance());
        }
        if (value.getBanCode() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getBanCode());
        }
        if (value.getBanName() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getBanName());
        }
        if (value.getUnit() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getUnit());
        }
        if (value.getFloor() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getFloor());
        }
        if (value.getCheckImageUrl() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getCheckImageUrl());
        }
        if (value.getPointX() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindDouble(27, value.getPointX());
        }
        if (value.getPointY() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindDouble(28, value.getPointY());
        }
        if (value.getRoomCode() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getRoomCode());
        }
        if (value.getRoomName() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getRoomName());
        }
        final String _tmp_3 = __checkPeopleConverter.objectToString(value.getProcessor());
        if (_tmp_3 == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, _tmp_3);
        }
        final String _tmp_4 = __checkPeopleConverter.objectToString(value.getReProcessor());
        if (_tmp_4 == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, _tmp_4);
        }
        final String _tmp_5 = __checkPeoplesConverter.objectToString(value.getCopyProcessors());
        if (_tmp_5 == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, _tmp_5);
        }
        if (value.getProviderName() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getProviderName());
        }
        if (value.getProviderGuid() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getProviderGuid());
        }
        if (value.getProblemDraft() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getProblemDraft());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getAvatar());
        }
        final int _tmp_6 = value.getHasModifyData() ? 1 : 0;
        stmt.bindLong(38, _tmp_6);
        final Integer _tmp_7;
        if (value.getDelFlag() == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = value.getDelFlag() ? 1 : 0;
        }
        if (_tmp_7 == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindLong(39, _tmp_7);
        }
        stmt.bindLong(40, value.getKeyID());
        stmt.bindLong(41, value.getKeyID());
      }
    };
    // Deletes rows only where both id and dataOwner match, so one owner's copy of an id can be
    // removed without touching another owner's row with the same id.
    this.__preparedStmtOfDeleteByIdAndOwner = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from PatrolProblemDetail where id=? and dataOwner =?";
        return _query;
      }
    };
    // Removes every row with this id regardless of owner, batch or key.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from PatrolProblemDetail where id=? ";
        return _query;
      }
    };
    // Matches ckItemId alone, so it clears that check item's rows across all owners and batches at
    // once.
    this.__preparedStmtOfDeleteByCkItemId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from PatrolProblemDetail where ckItemId=? ";
        return _query;
      }
    };
    // Matches the integer keyID; a row whose keyID was stored as NULL through nullif can never be
    // matched by any value bound here.
    this.__preparedStmtOfDeleteByKeyId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from PatrolProblemDetail where keyID=? ";
        return _query;
      }
    };
  }

  /**
   * Inserts one entity as a single row. The call suspends until the write finishes, then completes
   * with Unit; a constraint failure from OR ABORT surfaces as an exception through the
   * continuation.
   */
  @Override
  public Object insert(final PatrolProblemDetail problemDetail,
      final Continuation<? super Unit> $completion) {
    // true asks Room to run the callable as a write, in a transaction context, rather than on the
    // plain query path used by the read methods.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The explicit transaction makes the insert atomic and lets Room notify observers of the
        // table once it commits.
        __db.beginTransaction();
        try {
          // If the adapter throws, for example on an OR ABORT conflict, setTransactionSuccessful
          // is skipped and the finally block ends the transaction without committing, so nothing
          // is written.
          __insertionAdapterOfPatrolProblemDetail.insert(problemDetail);
          // Marking success must come after the insert and before endTransaction; without it,
          // endTransaction rolls the insert back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Runs on both success and failure so the transaction is always closed; a transaction
          // left open would block later writes on this database.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Deletes rows matching both id and dataOwner and completes with Unit whether zero, one or
   * several rows went away.
   */
  @Override
  public Object deleteByIdAndOwner(final String id, final String dataOwner,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // acquire hands out the shared compiled statement, or a fresh one if it is already in use
        // elsewhere; it must be released after use, which the finally block below does.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByIdAndOwner.acquire();
        int _argIndex = 1;
        // SQL equality never matches NULL, so a null id or null owner binds NULL and the delete
        // removes no rows instead of, say, rows with an empty id.
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        _argIndex = 2;
        if (dataOwner == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, dataOwner);
        }
        // Parameters are bound before the transaction starts; only the execution itself sits
        // inside the transaction.
        __db.beginTransaction();
        try {
          // The affected-row count returned here is discarded, so callers cannot learn whether
          // anything was deleted.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Release comes after endTransaction so the shared statement is returned to its holder
          // only once the transaction is closed, whether the delete succeeded or threw.
          __preparedStmtOfDeleteByIdAndOwner.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Deletes every row with the given id under any dataOwner, completing with Unit.
   */
  @Override
  public Object deleteById(final String id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        // A null id binds NULL, which matches no row, so deleteById(null) deletes nothing.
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
          // Returns the shared statement for reuse; skipping this would make every later call
          // compile a new statement.
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Deletes by check item id alone, touching all owners and batches; callers needing a narrower
   * delete must use deleteByIdAndOwner or deleteByKeyId.
   */
  @Override
  public Object deleteByCkItemId(final String ckItemId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCkItemId.acquire();
        int _argIndex = 1;
        // As with the other deletes, a null ckItemId binds NULL and removes nothing.
        if (ckItemId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, ckItemId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteByCkItemId.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Deletes by the integer key. The parameter is a primitive, so there is no null branch, and
   * passing 0 matches nothing for rows whose key went in as NULL via nullif.
   */
  @Override
  public Object deleteByKeyId(final int keyId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByKeyId.acquire();
        int _argIndex = 1;
        // keyId is widened to long for binding; every int fits, so no value is lost.
        _stmt.bindLong(_argIndex, keyId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteByKeyId.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Reads at most one entity by keyID and completes with null if no row has that key.
   */
  @Override
  public Object getByKeyId(final int keyId,
      final Continuation<? super PatrolProblemDetail> $completion) {
    // The SQL is a constant, but a pooled query object is still taken per call because bound
    // arguments are stored on it.
    final String _sql = "SELECT * from PatrolProblemDetail where keyID=?";
    // Takes a RoomSQLiteQuery from Room's pool sized for one argument; it must be released once
    // the cursor is done, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, keyId);
    // The signal lets Room cancel the running query when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false marks this as a read, so no transaction is opened and the callable runs on Room's
    // query path.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PatrolProblemDetail>() {
      @Override
      public PatrolProblemDetail call() throws Exception {
        // The cursor holds the SELECT * result; columns are then found by name, so their order in
        // the table does not matter here.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getColumnIndexOrThrow fails loudly if a column is missing from the result, for example
          // after a schema change, instead of reading a wrong index.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "batchId");
          final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "templateId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
          final int _cursorIndexOfCreateUser = CursorUtil.getColumnIndexOrThrow(_cursor, "createUser");
          final int _cursorIndexOfDataOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "dataOwner");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
          final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
          final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
          final int _cursorIndexOfOrderLogs = CursorUtil.getColumnIndexOrThrow(_cursor, "orderLogs");
          final int _cursorIndexOfIfExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "ifExpire");
          final int _cursorIndexOfIfReactivate = CursorUtil.getColumnIndexOrThrow(_cursor, "ifReactivate");
          final int _cursorIndexOfWriteOffDays = CursorUtil.getColumnIndexOrThrow(_cursor, "writeOffDays");
          final int _cursorIndexOfCkItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "ckItemName");
          final int _cursorIndexOfCkItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "ckItemId");
          final int _cursorIndexOfImportance = CursorUtil.getColumnIndexOrThrow(_cursor, "importance");
          final int _cursorIndexOfBanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "banCode");
          final int _cursorIndexOfBanName = CursorUtil.getColumnIndexOrThrow(_cursor, "banName");
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          final int _cursorIndexOfFloor = CursorUtil.getColumnIndexOrThrow(_cursor, "floor");
          final int _cursorIndexOfCheckImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "checkImageUrl");
          final int _cursorIndexOfPointX = CursorUtil.getColumnIndexOrThrow(_cursor, "pointX");
          final int _cursorIndexOfPointY = CursorUtil.getColumnIndexOrThrow(_cursor, "pointY");
          final int _cursorIndexOfRoomCode = CursorUtil.getColumnIndexOrThrow(_cursor, "roomCode");
          final int _cursorIndexOfRoomName = CursorUtil.getColumnIndexOrThrow(_cursor, "roomName");
          final int _cursorIndexOfProcessor = CursorUtil.getColumnIndexOrThrow(_cursor, "processor");
          final int _cursorIndexOfReProcessor = CursorUtil.getColumnIndexOrThrow(_cursor, "reProcessor");
          final int _cursorIndexOfCopyProcessors = CursorUtil.getColumnIndexOrThrow(_cursor, "copyProcessors");
          final int _cursorIndexOfProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "providerName");
          final int _cursorIndexOfProviderGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "providerGuid");
          final int _cursorIndexOfProblemDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "problemDraft");
          final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
          final int _cursorIndexOfHasModifyData = CursorUtil.getColumnIndexOrThrow(_cursor, "hasModifyData");
          final int _cursorIndexOfDelFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "delFlag");
          final int _cursorIndexOfKeyID = CursorUtil.getColumnIndexOrThrow(_cursor, "keyID");
          final PatrolProblemDetail _result;
          // moveToFirst is false on an empty result, which leads to the null return below; if more
          // than one row matched, only the first is read.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            // Each nullable text column is checked with isNull first so SQL NULL becomes Java null
            // rather than whatever getString would give for a missing value.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpBatchId;
            if (_cursor.isNull(_cursorIndexOfBatchId)) {
              _tmpBatchId = null;
            } else {
              _tmpBatchId = _cursor.getString(_cursorIndexOfBatchId);
            }
            final String _tmpTemplateId;
            if (_cursor.isNull(_cursorIndexOfTemplateId)) {
              _tmpTemplateId = null;
            } else {
              _tmpTemplateId = _cursor.getString(_cursorIndexOfTemplateId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmpLocation;
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _tmpLocation = null;
            } else {
              _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            }
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final String _tmpCreator;
            if (_cursor.isNull(_cursorIndexOfCreator)) {
              _tmpCreator = null;
            } else {
              _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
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
            // The two time columns are read without a null check into primitives, matching how
            // they are always written as numbers.
            final long _tmpLastUpdateTime;
            _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
            final long _tmpUpdateDate;
            _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfOrderLogs)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfOrderLogs);
            }
            // The converter receives the raw column text, including null when the column is NULL,
            // so it decides what an absent log list becomes.
            final List<PatrolProblemLog> _tmpOrderLogs;
            _tmpOrderLogs = __problemLogConverter.stringToObject(_tmp);
            // The three-state Boolean read: NULL stays null, 0 becomes false and any other
            // integer, such as 1 or 2, becomes true.
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIfExpire)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIfExpire);
            }
            final Boolean _tmpIfExpire;
            if (_tmp_1 == null) {
              _tmpIfExpire = null;
            } else {
              _tmpIfExpire = _tmp_1 != 0;
            }
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIfReactivate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIfReactivate);
            }
            final Boolean _tmpIfReactivate;
            if (_tmp_2 == null) {
              _tmpIfReactivate = null;
            } else {
              _tmpIfReactivate = _tmp_2 != 0;
            }
            final String _tmpWriteOffDays;
            if (_cursor.isNull(_cursorIndexOfWriteOffDays)) {
              _tmpWriteOffDays = null;
            } else {
              _tmpWriteOffDays = _cursor.getString(_cursorIndexOfWriteOffDays);
            }
            final String _tmpCkItemName;
            if (_cursor.isNull(_cursorIndexOfCkItemName)) {
              _tmpCkItemName = null;
            } else {
              _tmpCkItemName = _cursor.getString(_cursorIndexOfCkItemName);
            }
            final String _tmpCkItemId;
            if (_cursor.isNull(_cursorIndexOfCkItemId)) {
              _tmpCkItemId = null;
            } else {
              _tmpCkItemId = _cursor.getString(_cursorIndexOfCkItemId);
            }
            final String _tmpImportance;
            if (_cursor.isNull(_cursorIndexOfImportance)) {
              _tmpImportance = null;
            } else {
              _tmpImportance = _cursor.getString(_cursorIndexOfImportance);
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
            // Coordinates are read back as Double only when present, keeping a missing point as
            // null rather than 0.0.
            final Double _tmpPointX;
            if (_cursor.isNull(_cursorIndexOfPointX)) {
              _tmpPointX = null;
            } else {
              _tmpPointX = _cursor.getDouble(_cursorIndexOfPointX);
            }
            final Double _tmpPointY;
            if (_cursor.isNull(_cursorIndexOfPointY)) {
              _tmpPointY = null;
            } else {
              _tmpPointY = _cursor.getDouble(_cursorIndexOfPointY);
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
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfProcessor)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfProcessor);
            }
            // The single-bean converter rebuilds processor from its text; reProcessor below uses
            // the same converter on its own column.
            final CheckPeopleBean _tmpProcessor;
            _tmpProcessor = __checkPeopleConverter.stringToObject(_tmp_3);
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfReProcessor)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfReProcessor);
            }
            final CheckPeopleBean _tmpReProcessor;
            _tmpReProcessor = __checkPeopleConverter.stringToObject(_tmp_4);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfCopyProcessors)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfCopyProcessors);
            }
            // copyProcessors is rebuilt by the list converter from one text value.
            final List<CheckPeopleBean> _tmpCopyProcessors;
            _tmpCopyProcessors = __checkPeoplesConverter.stringToObject(_tmp_5);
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
            final String _tmpProblemDraft;
            if (_cursor.isNull(_cursorIndexOfProblemDraft)) {
              _tmpProblemDraft = null;
            } else {
              _tmpProblemDraft = _cursor.getString(_cursorIndexOfProblemDraft);
            }
            final String _tmpAvatar;
            if (_cursor.isNull(_cursorIndexOfAvatar)) {
              _tmpAvatar = null;
            } else {
              _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
            }
            // hasModifyData goes through an int and a nonzero test, so stored 1 gives true and 0
            // gives false; it has no null state.
            final boolean _tmpHasModifyData;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfHasModifyData);
            _tmpHasModifyData = _tmp_6 != 0;
            final Integer _tmp_7;
            if (_cursor.isNull(_cursorIndexOfDelFlag)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfDelFlag);
            }
            final Boolean _tmpDelFlag;
            if (_tmp_7 == null) {
              _tmpDelFlag = null;
            } else {
              _tmpDelFlag = _tmp_7 != 0;
            }
            // keyID is read as a primitive int without a null check.
            final int _tmpKeyID;
            _tmpKeyID = _cursor.getInt(_cursorIndexOfKeyID);
            // Arguments follow the entity constructor's parameter order, which matches the column
            // order of the INSERT; reordering either side without the other would swap fields.
            _result = new PatrolProblemDetail(_tmpId,_tmpBatchId,_tmpTemplateId,_tmpTitle,_tmpStatus,_tmpLocation,_tmpCategory,_tmpCreator,_tmpCreateUser,_tmpDataOwner,_tmpStageCode,_tmpExpireTime,_tmpLastUpdateTime,_tmpUpdateDate,_tmpOrderLogs,_tmpIfExpire,_tmpIfReactivate,_tmpWriteOffDays,_tmpCkItemName,_tmpCkItemId,_tmpImportance,_tmpBanCode,_tmpBanName,_tmpUnit,_tmpFloor,_tmpCheckImageUrl,_tmpPointX,_tmpPointY,_tmpRoomCode,_tmpRoomName,_tmpProcessor,_tmpReProcessor,_tmpCopyProcessors,_tmpProviderName,_tmpProviderGuid,_tmpProblemDraft,_tmpAvatar,_tmpHasModifyData,_tmpDelFlag,_tmpKeyID);
          } else {
            // No matching key gives null rather than an exception, so callers must handle a
            // missing row.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query released even if a converter throws while
          // building the entity.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Lists every entity matching all four values exactly; the result is empty, not null, when
   * nothing matches.
   */
  @Override
  public Object getByOwnerBatchTemplateAndItem(final String dataOwner, final String batchId,
      final String templateId, final String ckItemId,
      final Continuation<? super List<PatrolProblemDetail>> $completion) {
    // No ORDER BY is given, so the list's order is whatever SQLite yields and should not be relied
    // on.
    final String _sql = "SELECT * from PatrolProblemDetail where dataOwner=? and batchId=? and templateId=? and ckItemId=? ";
    // The pooled query is sized for four arguments, one per placeholder in the SQL above.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // Any null argument binds NULL, and since NULL never equals a column value, that single null
    // makes the whole query return an empty list.
    if (dataOwner == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dataOwner);
    }
    _argIndex = 2;
    if (batchId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, batchId);
    }
    _argIndex = 3;
    if (templateId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, templateId);
    }
    _argIndex = 4;
    if (ckItemId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ckItemId);
    }
    // Same cancellation link as the single-row reads: cancelling the caller stops the query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PatrolProblemDetail>>() {
      @Override
      public List<PatrolProblemDetail> call() throws Exception {
        // Opening the cursor inside the callable means the query runs on Room's executor, not on
        // the caller's thread.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "batchId");
          final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "templateId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
          final int _cursorIndexOfCreateUser = CursorUtil.getColumnIndexOrThrow(_cursor, "createUser");
          final int _cursorIndexOfDataOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "dataOwner");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
          final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
          final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
          final int _cursorIndexOfOrderLogs = CursorUtil.getColumnIndexOrThrow(_cursor, "orderLogs");
          final int _cursorIndexOfIfExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "ifExpire");
          final int _cursorIndexOfIfReactivate = CursorUtil.getColumnIndexOrThrow(_cursor, "ifReactivate");
          final int _cursorIndexOfWriteOffDays = CursorUtil.getColumnIndexOrThrow(_cursor, "writeOffDays");
          final int _cursorIndexOfCkItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "ckItemName");
          final int _cursorIndexOfCkItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "ckItemId");
          final int _cursorIndexOfImportance = CursorUtil.getColumnIndexOrThrow(_cursor, "importance");
          final int _cursorIndexOfBanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "banCode");
          final int _cursorIndexOfBanName = CursorUtil.getColumnIndexOrThrow(_cursor, "banName");
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          final int _cursorIndexOfFloor = CursorUtil.getColumnIndexOrThrow(_cursor, "floor");
          final int _cursorIndexOfCheckImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "checkImageUrl");
          final int _cursorIndexOfPointX = CursorUtil.getColumnIndexOrThrow(_cursor, "pointX");
          final int _cursorIndexOfPointY = CursorUtil.getColumnIndexOrThrow(_cursor, "pointY");
          final int _cursorIndexOfRoomCode = CursorUtil.getColumnIndexOrThrow(_cursor, "roomCode");
          final int _cursorIndexOfRoomName = CursorUtil.getColumnIndexOrThrow(_cursor, "roomName");
          final int _cursorIndexOfProcessor = CursorUtil.getColumnIndexOrThrow(_cursor, "processor");
          final int _cursorIndexOfReProcessor = CursorUtil.getColumnIndexOrThrow(_cursor, "reProcessor");
          final int _cursorIndexOfCopyProcessors = CursorUtil.getColumnIndexOrThrow(_cursor, "copyProcessors");
          final int _cursorIndexOfProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "providerName");
          final int _cursorIndexOfProviderGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "providerGuid");
          final int _cursorIndexOfProblemDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "problemDraft");
          final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
          final int _cursorIndexOfHasModifyData = CursorUtil.getColumnIndexOrThrow(_cursor, "hasModifyData");
          final int _cursorIndexOfDelFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "delFlag");
          final int _cursorIndexOfKeyID = CursorUtil.getColumnIndexOrThrow(_cursor, "keyID");
          // Presizing with getCount avoids regrowth; for 0 rows the list starts and stays empty.
          final List<PatrolProblemDetail> _result = new ArrayList<PatrolProblemDetail>(_cursor.getCount());
          // A fresh cursor sits before the first row, so moveToNext visits every row once,
          // starting with the first.
          while (_cursor.moveToNext()) {
            final PatrolProblemDetail _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpBatchId;
            if (_cursor.isNull(_cursorIndexOfBatchId)) {
              _tmpBatchId = null;
            } else {
              _tmpBatchId = _cursor.getString(_cursorIndexOfBatchId);
            }
            final String _tmpTemplateId;
            if (_cursor.isNull(_cursorIndexOfTemplateId)) {
              _tmpTemplateId = null;
            } else {
              _tmpTemplateId = _cursor.getString(_cursorIndexOfTemplateId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmpLocation;
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _tmpLocation = null;
            } else {
              _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            }
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final String _tmpCreator;
            if (_cursor.isNull(_cursorIndexOfCreator)) {
              _tmpCreator = null;
            } else {
              _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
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
            // As in the single-row reads, both time columns go straight into primitives with no
            // null check.
            final long _tmpLastUpdateTime;
            _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
            final long _tmpUpdateDate;
            _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfOrderLogs)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfOrderLogs);
            }
            final List<PatrolProblemLog> _tmpOrderLogs;
            _tmpOrderLogs = __problemLogConverter.stringToObject(_tmp);
            // ifExpire keeps three states: NULL to null, 0 to false, anything else to true.
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIfExpire)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIfExpire);
            }
            final Boolean _tmpIfExpire;
            if (_tmp_1 == null) {
              _tmpIfExpire = null;
            } else {
              _tmpIfExpire = _tmp_1 != 0;
            }
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIfReactivate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIfReactivate);
            }
            final Boolean _tmpIfReactivate;
            if (_tmp_2 == null) {
              _tmpIfReactivate = null;
            } else {
              _tmpIfReactivate = _tmp_2 != 0;
            }
            final String _tmpWriteOffDays;
            if (_cursor.isNull(_cursorIndexOfWriteOffDays)) {
              _tmpWriteOffDays = null;
            } else {
              _tmpWriteOffDays = _cursor.getString(_cursorIndexOfWriteOffDays);
            }
            final String _tmpCkItemName;
            if (_cursor.isNull(_cursorIndexOfCkItemName)) {
              _tmpCkItemName = null;
            } else {
              _tmpCkItemName = _cursor.getString(_cursorIndexOfCkItemName);
            }
            final String _tmpCkItemId;
            if (_cursor.isNull(_cursorIndexOfCkItemId)) {
              _tmpCkItemId = null;
            } else {
              _tmpCkItemId = _cursor.getString(_cursorIndexOfCkItemId);
            }
            final String _tmpImportance;
            if (_cursor.isNull(_cursorIndexOfImportance)) {
              _tmpImportance = null;
            } else {
              _tmpImportance = _cursor.getString(_cursorIndexOfImportance);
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
            final Double _tmpPointX;
            if (_cursor.isNull(_cursorIndexOfPointX)) {
              _tmpPointX = null;
            } else {
              _tmpPointX = _cursor.getDouble(_cursorIndexOfPointX);
            }
            final Double _tmpPointY;
            if (_cursor.isNull(_cursorIndexOfPointY)) {
              _tmpPointY = null;
            } else {
              _tmpPointY = _cursor.getDouble(_cursorIndexOfPointY);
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
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfProcessor)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfProcessor);
            }
            // Each row rebuilds its own processor object through the shared converter, so rows
            // never share one CheckPeopleBean instance unless the converter returns a shared one.
            final CheckPeopleBean _tmpProcessor;
            _tmpProcessor = __checkPeopleConverter.stringToObject(_tmp_3);
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfReProcessor)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfReProcessor);
            }
            final CheckPeopleBean _tmpReProcessor;
            _tmpReProcessor = __checkPeopleConverter.stringToObject(_tmp_4);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfCopyProcessors)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfCopyProcessors);
            }
            final List<CheckPeopleBean> _tmpCopyProcessors;
            _tmpCopyProcessors = __checkPeoplesConverter.stringToObject(_tmp_5);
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
            final String _tmpProblemDraft;
            if (_cursor.isNull(_cursorIndexOfProblemDraft)) {
              _tmpProblemDraft = null;
            } else {
              _tmpProblemDraft = _cursor.getString(_cursorIndexOfProblemDraft);
            }
            final String _tmpAvatar;
            if (_cursor.isNull(_cursorIndexOfAvatar)) {
              _tmpAvatar = null;
            } else {
              _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
            }
            // hasModifyData is two-state; any nonzero integer reads as true.
            final boolean _tmpHasModifyData;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfHasModifyData);
            _tmpHasModifyData = _tmp_6 != 0;
            final Integer _tmp_7;
            if (_cursor.isNull(_cursorIndexOfDelFlag)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfDelFlag);
            }
            final Boolean _tmpDelFlag;
            if (_tmp_7 == null) {
              _tmpDelFlag = null;
            } else {
              _tmpDelFlag = _tmp_7 != 0;
            }
            final int _tmpKeyID;
            _tmpKeyID = _cursor.getInt(_cursorIndexOfKeyID);
            // One new entity per row, with arguments in the entity constructor's order.
            _item = new PatrolProblemDetail(_tmpId,_tmpBatchId,_tmpTemplateId,_tmpTitle,_tmpStatus,_tmpLocation,_tmpCategory,_tmpCreator,_tmpCreateUser,_tmpDataOwner,_tmpStageCode,_tmpExpireTime,_tmpLastUpdateTime,_tmpUpdateDate,_tmpOrderLogs,_tmpIfExpire,_tmpIfReactivate,_tmpWriteOffDays,_tmpCkItemName,_tmpCkItemId,_tmpImportance,_tmpBanCode,_tmpBanName,_tmpUnit,_tmpFloor,_tmpCheckImageUrl,_tmpPointX,_tmpPointY,_tmpRoomCode,_tmpRoomName,_tmpProcessor,_tmpReProcessor,_tmpCopyProcessors,_tmpProviderName,_tmpProviderGuid,_tmpProblemDraft,_tmpAvatar,_tmpHasModifyData,_tmpDelFlag,_tmpKeyID);
            _result.add(_item);
          }
          // Returns the filled list; with no matching rows it is the empty presized list.
          return _result;
        } finally {
          // Cleanup runs even when a row fails to convert, so the pooled query is always returned.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Counts rows for one owner, batch and check item, completing with an Integer.
   */
  @Override
  public Object countByOwnerBatchAndItem(final String dataOwner, final String batchId,
      final String ckItemId, final Continuation<? super Integer> $completion) {
    // count(*) yields exactly one row, so the result is 0, not null, when nothing matches,
    // including when any argument is null.
    final String _sql = "SELECT count(*) from PatrolProblemDetail where dataOwner=? and  batchId=? and ckItemId=? ";
    // Three arguments are bound, matching the three placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (dataOwner == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dataOwner);
    }
    _argIndex = 2;
    if (batchId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, batchId);
    }
    _argIndex = 3;
    if (ckItemId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ckItemId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // The count row is read by position 0 because the result has a single unnamed column.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            // A COUNT value is never NULL, so this check reads the number itself in every normal
            // case.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            // Reached only if the cursor has no row; callers of this method must still accept a
            // null Integer from the declared type.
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
   * Counts rows for one owner, batch and template whose status is one of the three listed codes.
   */
  @Override
  public Object countActiveByOwnerBatchAndTemplate(final String dataOwner, final String batchId,
      final String templateId, final Continuation<? super Integer> $completion) {
    // The ORDER BY does not change a single count row. Status must equal one of 'DB0', 'DB1' or
    // 'DB2' exactly; a NULL status is never counted.
    final String _sql = "SELECT count(* ) from PatrolProblemDetail where dataOwner=?  and batchId=? and templateId=? and (status = 'DB0' or status = 'DB1' or status = 'DB2') order by updateDate desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (dataOwner == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dataOwner);
    }
    _argIndex = 2;
    if (batchId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, batchId);
    }
    _argIndex = 3;
    if (templateId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, templateId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // Same single-row read as the other counts; the result is the count of matching rows, 0
          // when none.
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
    }, $completion);
  }

  /**
   * Counts rows for one owner and batch with status among the same three codes, across all
   * templates and check items.
   */
  @Override
  public Object countActiveByOwnerAndBatch(final String dataOwner, final String batchId,
      final Continuation<? super Integer> $completion) {
    // Drops the templateId condition of the previous count; otherwise the filter and the harmless
    // ORDER BY are the same.
    final String _sql = "SELECT count(* ) from PatrolProblemDetail where dataOwner=?  and batchId=? and (status = 'DB0' or status = 'DB1' or status = 'DB2') order by updateDate desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (dataOwner == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dataOwner);
    }
    _argIndex = 2;
    if (batchId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, batchId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // A count query returns one row, so this branch supplies the answer; the null path needs
          // an empty cursor.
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
    }, $completion);
  }

  /**
   * Counts an owner's rows with status 'DB0', 'DB1' or 'DB2' across every batch.
   */
  @Override
  public Object countActiveByOwner(final String dataOwner, final Continuation<? super Integer> $completion) {
    // Only one placeholder; a null dataOwner matches no rows and the count is 0.
    final String _sql = "SELECT count(* ) from PatrolProblemDetail where dataOwner=? and (status = 'DB0' or status = 'DB1' or status = 'DB2') ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (dataOwner == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dataOwner);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // Reads the single count value at column 0.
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
    }, $completion);
  }

  /**
   * Counts rows in one owner's batch whose status is 'DB1' or 'DB2', a narrower set than the other
   * counts, which also accept 'DB0'.
   */
  @Override
  public Object countPendingByOwnerAndBatch(final String dataOwner, final String batchId,
      final Continuation<? super Integer> $completion) {
    // This status set matches the one used by getPendingByOwnerAndBatch, so this count equals the
    // size of the list that method returns for the same arguments.
    final String _sql = "SELECT count(*) from PatrolProblemDetail where dataOwner=? and batchId=? and (status = 'DB1' or status = 'DB2') ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (dataOwner == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dataOwner);
    }
    _argIndex = 2;
    if (batchId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, batchId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // As with the other counts, the value is 0 when nothing matches.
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
    }, $completion);
  }

  /**
   * Reads one entity by owner and id, completing with null when there is no match.
   */
  @Override
  public Object getByOwnerAndId(final String dataOwner, final String id,
      final Continuation<? super PatrolProblemDetail> $completion) {
    // If several rows share this owner and id, only the first one the cursor yields is returned,
    // and the SQL fixes no order among them.
    final String _sql = "SELECT * from PatrolProblemDetail where dataOwner=? and  id=? ";
    // Two arguments are bound, owner first, then id, following the placeholder order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (dataOwner == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dataOwner);
    }
    _argIndex = 2;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PatrolProblemDetail>() {
      @Override
      public PatrolProblemDetail call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "batchId");
          final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "templateId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
          final int _cursorIndexOfCreateUser = CursorUtil.getColumnIndexOrThrow(_cursor, "createUser");
          final int _cursorIndexOfDataOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "dataOwner");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
          final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
          final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
          final int _cursorIndexOfOrderLogs = CursorUtil.getColumnIndexOrThrow(_cursor, "orderLogs");
          final int _cursorIndexOfIfExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "ifExpire");
          final int _cursorIndexOfIfReactivate = CursorUtil.getColumnIndexOrThrow(_cursor, "ifReactivate");
          final int _cursorIndexOfWriteOffDays = CursorUtil.getColumnIndexOrThrow(_cursor, "writeOffDays");
          final int _cursorIndexOfCkItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "ckItemName");
          final int _cursorIndexOfCkItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "ckItemId");
          final int _cursorIndexOfImportance = CursorUtil.getColumnIndexOrThrow(_cursor, "importance");
          final int _cursorIndexOfBanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "banCode");
          final int _cursorIndexOfBanName = CursorUtil.getColumnIndexOrThrow(_cursor, "banName");
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          final int _cursorIndexOfFloor = CursorUtil.getColumnIndexOrThrow(_cursor, "floor");
          final int _cursorIndexOfCheckImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "checkImageUrl");
          final int _cursorIndexOfPointX = CursorUtil.getColumnIndexOrThrow(_cursor, "pointX");
          final int _cursorIndexOfPointY = CursorUtil.getColumnIndexOrThrow(_cursor, "pointY");
          final int _cursorIndexOfRoomCode = CursorUtil.getColumnIndexOrThrow(_cursor, "roomCode");
          final int _cursorIndexOfRoomName = CursorUtil.getColumnIndexOrThrow(_cursor, "roomName");
          final int _cursorIndexOfProcessor = CursorUtil.getColumnIndexOrThrow(_cursor, "processor");
          final int _cursorIndexOfReProcessor = CursorUtil.getColumnIndexOrThrow(_cursor, "reProcessor");
          final int _cursorIndexOfCopyProcessors = CursorUtil.getColumnIndexOrThrow(_cursor, "copyProcessors");
          final int _cursorIndexOfProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "providerName");
          final int _cursorIndexOfProviderGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "providerGuid");
          final int _cursorIndexOfProblemDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "problemDraft");
          final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
          final int _cursorIndexOfHasModifyData = CursorUtil.getColumnIndexOrThrow(_cursor, "hasModifyData");
          final int _cursorIndexOfDelFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "delFlag");
          final int _cursorIndexOfKeyID = CursorUtil.getColumnIndexOrThrow(_cursor, "keyID");
          final PatrolProblemDetail _result;
          // Reads only the first row even when more matched.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpBatchId;
            if (_cursor.isNull(_cursorIndexOfBatchId)) {
              _tmpBatchId = null;
            } else {
              _tmpBatchId = _cursor.getString(_cursorIndexOfBatchId);
            }
            final String _tmpTemplateId;
            if (_cursor.isNull(_cursorIndexOfTemplateId)) {
              _tmpTemplateId = null;
            } else {
              _tmpTemplateId = _cursor.getString(_cursorIndexOfTemplateId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmpLocation;
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _tmpLocation = null;
            } else {
              _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            }
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final String _tmpCreator;
            if (_cursor.isNull(_cursorIndexOfCreator)) {
              _tmpCreator = null;
            } else {
              _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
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
            final long _tmpUpdateDate;
            _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfOrderLogs)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfOrderLogs);
            }
            final List<PatrolProblemLog> _tmpOrderLogs;
            _tmpOrderLogs = __problemLogConverter.stringToObject(_tmp);
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIfExpire)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIfExpire);
            }
            final Boolean _tmpIfExpire;
            if (_tmp_1 == null) {
              _tmpIfExpire = null;
            } else {
              _tmpIfExpire = _tmp_1 != 0;
            }
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIfReactivate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIfReactivate);
            }
            final Boolean _tmpIfReactivate;
            if (_tmp_2 == null) {
              _tmpIfReactivate = null;
            } else {
              _tmpIfReactivate = _tmp_2 != 0;
            }
            final String _tmpWriteOffDays;
            if (_cursor.isNull(_cursorIndexOfWriteOffDays)) {
              _tmpWriteOffDays = null;
            } else {
              _tmpWriteOffDays = _cursor.getString(_cursorIndexOfWriteOffDays);
            }
            final String _tmpCkItemName;
            if (_cursor.isNull(_cursorIndexOfCkItemName)) {
              _tmpCkItemName = null;
            } else {
              _tmpCkItemName = _cursor.getString(_cursorIndexOfCkItemName);
            }
            final String _tmpCkItemId;
            if (_cursor.isNull(_cursorIndexOfCkItemId)) {
              _tmpCkItemId = null;
            } else {
              _tmpCkItemId = _cursor.getString(_cursorIndexOfCkItemId);
            }
            final String _tmpImportance;
            if (_cursor.isNull(_cursorIndexOfImportance)) {
              _tmpImportance = null;
            } else {
              _tmpImportance = _cursor.getString(_cursorIndexOfImportance);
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
            final Double _tmpPointX;
            if (_cursor.isNull(_cursorIndexOfPointX)) {
              _tmpPointX = null;
            } else {
              _tmpPointX = _cursor.getDouble(_cursorIndexOfPointX);
            }
            final Double _tmpPointY;
            if (_cursor.isNull(_cursorIndexOfPointY)) {
              _tmpPointY = null;
            } else {
              _tmpPointY = _cursor.getDouble(_cursorIndexOfPointY);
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
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfProcessor)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfProcessor);
            }
            final CheckPeopleBean _tmpProcessor;
            _tmpProcessor = __checkPeopleConverter.stringToObject(_tmp_3);
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfReProcessor)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfReProcessor);
            }
            final CheckPeopleBean _tmpReProcessor;
            _tmpReProcessor = __checkPeopleConverter.stringToObject(_tmp_4);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfCopyProcessors)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfCopyProcessors);
            }
            final List<CheckPeopleBean> _tmpCopyProcessors;
            _tmpCopyProcessors = __checkPeoplesConverter.stringToObject(_tmp_5);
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
            final String _tmpProblemDraft;
            if (_cursor.isNull(_cursorIndexOfProblemDraft)) {
              _tmpProblemDraft = null;
            } else {
              _tmpProblemDraft = _cursor.getString(_cursorIndexOfProblemDraft);
            }
            final String _tmpAvatar;
            if (_cursor.isNull(_cursorIndexOfAvatar)) {
              _tmpAvatar = null;
            } else {
              _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
            }
            final boolean _tmpHasModifyData;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfHasModifyData);
            _tmpHasModifyData = _tmp_6 != 0;
            final Integer _tmp_7;
            if (_cursor.isNull(_cursorIndexOfDelFlag)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfDelFlag);
            }
            final Boolean _tmpDelFlag;
            if (_tmp_7 == null) {
              _tmpDelFlag = null;
            } else {
              _tmpDelFlag = _tmp_7 != 0;
            }
            final int _tmpKeyID;
            _tmpKeyID = _cursor.getInt(_cursorIndexOfKeyID);
            // Builds the result from the first matching row only.
            _result = new PatrolProblemDetail(_tmpId,_tmpBatchId,_tmpTemplateId,_tmpTitle,_tmpStatus,_tmpLocation,_tmpCategory,_tmpCreator,_tmpCreateUser,_tmpDataOwner,_tmpStageCode,_tmpExpireTime,_tmpLastUpdateTime,_tmpUpdateDate,_tmpOrderLogs,_tmpIfExpire,_tmpIfReactivate,_tmpWriteOffDays,_tmpCkItemName,_tmpCkItemId,_tmpImportance,_tmpBanCode,_tmpBanName,_tmpUnit,_tmpFloor,_tmpCheckImageUrl,_tmpPointX,_tmpPointY,_tmpRoomCode,_tmpRoomName,_tmpProcessor,_tmpReProcessor,_tmpCopyProcessors,_tmpProviderName,_tmpProviderGuid,_tmpProblemDraft,_tmpAvatar,_tmpHasModifyData,_tmpDelFlag,_tmpKeyID);
          } else {
            // null signals no row for this owner and id.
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
   * Lists one owner's rows in a batch whose status is 'DB1' or 'DB2', without any ordering.
   */
  @Override
  public Object getPendingByOwnerAndBatch(final String dataOwner, final String batchId,
      final Continuation<? super List<PatrolProblemDetail>> $completion) {
    // Same status set as countPendingByOwnerAndBatch; rows with 'DB0' or any other code are left
    // out.
    final String _sql = "SELECT * from PatrolProblemDetail where dataOwner=? and  batchId=? and (status = 'DB1' or status = 'DB2') ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (dataOwner == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dataOwner);
    }
    _argIndex = 2;
    if (batchId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, batchId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PatrolProblemDetail>>() {
      @Override
      public List<PatrolProblemDetail> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "batchId");
          final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "templateId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
          final int _cursorIndexOfCreateUser = CursorUtil.getColumnIndexOrThrow(_cursor, "createUser");
          final int _cursorIndexOfDataOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "dataOwner");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
          final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
          final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
          final int _cursorIndexOfOrderLogs = CursorUtil.getColumnIndexOrThrow(_cursor, "orderLogs");
          final int _cursorIndexOfIfExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "ifExpire");
          final int _cursorIndexOfIfReactivate = CursorUtil.getColumnIndexOrThrow(_cursor, "ifReactivate");
          final int _cursorIndexOfWriteOffDays = CursorUtil.getColumnIndexOrThrow(_cursor, "writeOffDays");
          final int _cursorIndexOfCkItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "ckItemName");
          final int _cursorIndexOfCkItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "ckItemId");
          final int _cursorIndexOfImportance = CursorUtil.getColumnIndexOrThrow(_cursor, "importance");
          final int _cursorIndexOfBanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "banCode");
          final int _cursorIndexOfBanName = CursorUtil.getColumnIndexOrThrow(_cursor, "banName");
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          final int _cursorIndexOfFloor = CursorUtil.getColumnIndexOrThrow(_cursor, "floor");
          final int _cursorIndexOfCheckImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "checkImageUrl");
          final int _cursorIndexOfPointX = CursorUtil.getColumnIndexOrThrow(_cursor, "pointX");
          final int _cursorIndexOfPointY = CursorUtil.getColumnIndexOrThrow(_cursor, "pointY");
          final int _cursorIndexOfRoomCode = CursorUtil.getColumnIndexOrThrow(_cursor, "roomCode");
          final int _cursorIndexOfRoomName = CursorUtil.getColumnIndexOrThrow(_cursor, "roomName");
          final int _cursorIndexOfProcessor = CursorUtil.getColumnIndexOrThrow(_cursor, "processor");
          final int _cursorIndexOfReProcessor = CursorUtil.getColumnIndexOrThrow(_cursor, "reProcessor");
          final int _cursorIndexOfCopyProcessors = CursorUtil.getColumnIndexOrThrow(_cursor, "copyProcessors");
          final int _cursorIndexOfProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "providerName");
          final int _cursorIndexOfProviderGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "providerGuid");
          final int _cursorIndexOfProblemDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "problemDraft");
          final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
          final int _cursorIndexOfHasModifyData = CursorUtil.getColumnIndexOrThrow(_cursor, "hasModifyData");
          final int _cursorIndexOfDelFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "delFlag");
          final int _cursorIndexOfKeyID = CursorUtil.getColumnIndexOrThrow(_cursor, "keyID");
          // The list is presized to the cursor's row count and is empty when nothing matches.
          final List<PatrolProblemDetail> _result = new ArrayList<PatrolProblemDetail>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PatrolProblemDetail _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpBatchId;
            if (_cursor.isNull(_cursorIndexOfBatchId)) {
              _tmpBatchId = null;
            } else {
              _tmpBatchId = _cursor.getString(_cursorIndexOfBatchId);
            }
            final String _tmpTemplateId;
            if (_cursor.isNull(_cursorIndexOfTemplateId)) {
              _tmpTemplateId = null;
            } else {
              _tmpTemplateId = _cursor.getString(_cursorIndexOfTemplateId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmpLocation;
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _tmpLocation = null;
            } else {
              _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            }
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final String _tmpCreator;
            if (_cursor.isNull(_cursorIndexOfCreator)) {
              _tmpCreator = null;
            } else {
              _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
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
            final long _tmpUpdateDate;
            _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfOrderLogs)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfOrderLogs);
            }
            final List<PatrolProblemLog> _tmpOrderLogs;
            _tmpOrderLogs = __problemLogConverter.stringToObject(_tmp);
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIfExpire)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIfExpire);
            }
            final Boolean _tmpIfExpire;
            if (_tmp_1 == null) {
              _tmpIfExpire = null;
            } else {
              _tmpIfExpire = _tmp_1 != 0;
            }
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIfReactivate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIfReactivate);
            }
            final Boolean _tmpIfReactivate;
            if (_tmp_2 == null) {
              _tmpIfReactivate = null;
            } else {
              _tmpIfReactivate = _tmp_2 != 0;
            }
            final String _tmpWriteOffDays;
            if (_cursor.isNull(_cursorIndexOfWriteOffDays)) {
              _tmpWriteOffDays = null;
            } else {
              _tmpWriteOffDays = _cursor.getString(_cursorIndexOfWriteOffDays);
            }
            final String _tmpCkItemName;
            if (_cursor.isNull(_cursorIndexOfCkItemName)) {
              _tmpCkItemName = null;
            } else {
              _tmpCkItemName = _cursor.getString(_cursorIndexOfCkItemName);
            }
            final String _tmpCkItemId;
            if (_cursor.isNull(_cursorIndexOfCkItemId)) {
              _tmpCkItemId = null;
            } else {
              _tmpCkItemId = _cursor.getString(_cursorIndexOfCkItemId);
            }
            final String _tmpImportance;
            if (_cursor.isNull(_cursorIndexOfImportance)) {
              _tmpImportance = null;
            } else {
              _tmpImportance = _cursor.getString(_cursorIndexOfImportance);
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
            final Double _tmpPointX;
            if (_cursor.isNull(_cursorIndexOfPointX)) {
              _tmpPointX = null;
            } else {
              _tmpPointX = _cursor.getDouble(_cursorIndexOfPointX);
            }
            final Double _tmpPointY;
            if (_cursor.isNull(_cursorIndexOfPointY)) {
              _tmpPointY = null;
            } else {
              _tmpPointY = _cursor.getDouble(_cursorIndexOfPointY);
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
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfProcessor)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfProcessor);
            }
            final CheckPeopleBean _tmpProcessor;
            _tmpProcessor = __checkPeopleConverter.stringToObject(_tmp_3);
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfReProcessor)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfReProcessor);
            }
            final CheckPeopleBean _tmpReProcessor;
            _tmpReProcessor = __checkPeopleConverter.stringToObject(_tmp_4);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfCopyProcessors)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfCopyProcessors);
            }
            final List<CheckPeopleBean> _tmpCopyProcessors;
            _tmpCopyProcessors = __checkPeoplesConverter.stringToObject(_tmp_5);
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
            final String _tmpProblemDraft;
            if (_cursor.isNull(_cursorIndexOfProblemDraft)) {
              _tmpProblemDraft = null;
            } else {
              _tmpProblemDraft = _cursor.getString(_cursorIndexOfProblemDraft);
            }
            final String _tmpAvatar;
            if (_cursor.isNull(_cursorIndexOfAvatar)) {
              _tmpAvatar = null;
            } else {
              _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
            }
            final boolean _tmpHasModifyData;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfHasModifyData);
            _tmpHasModifyData = _tmp_6 != 0;
            final Integer _tmp_7;
            if (_cursor.isNull(_cursorIndexOfDelFlag)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfDelFlag);
            }
            final Boolean _tmpDelFlag;
            if (_tmp_7 == null) {
              _tmpDelFlag = null;
            } else {
              _tmpDelFlag = _tmp_7 != 0;
            }
            final int _tmpKeyID;
            _tmpKeyID = _cursor.getInt(_cursorIndexOfKeyID);
            // One entity per pending row, in cursor order.
            _item = new PatrolProblemDetail(_tmpId,_tmpBatchId,_tmpTemplateId,_tmpTitle,_tmpStatus,_tmpLocation,_tmpCategory,_tmpCreator,_tmpCreateUser,_tmpDataOwner,_tmpStageCode,_tmpExpireTime,_tmpLastUpdateTime,_tmpUpdateDate,_tmpOrderLogs,_tmpIfExpire,_tmpIfReactivate,_tmpWriteOffDays,_tmpCkItemName,_tmpCkItemId,_tmpImportance,_tmpBanCode,_tmpBanName,_tmpUnit,_tmpFloor,_tmpCheckImageUrl,_tmpPointX,_tmpPointY,_tmpRoomCode,_tmpRoomName,_tmpProcessor,_tmpReProcessor,_tmpCopyProcessors,_tmpProviderName,_tmpProviderGuid,_tmpProblemDraft,_tmpAvatar,_tmpHasModifyData,_tmpDelFlag,_tmpKeyID);
            _result.add(_item);
          }
          // Returns every pending row; the list is never null.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Fetches the owner's row with the largest lastUpdateTime, or null when the owner has none.
   */
  @Override
  public Object getLatestByOwner(final String dataOwner,
      final Continuation<? super PatrolProblemDetail> $completion) {
    // LIMIT 1 after sorting descending keeps only the newest row. When two rows tie on
    // lastUpdateTime, which one comes back is not fixed by the SQL. Rows written with the default
    // 0 sort last.
    final String _sql = "SELECT * from PatrolProblemDetail where dataOwner =?  order by lastUpdateTime desc LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (dataOwner == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dataOwner);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PatrolProblemDetail>() {
      @Override
      public PatrolProblemDetail call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "batchId");
          final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "templateId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
          final int _cursorIndexOfCreateUser = CursorUtil.getColumnIndexOrThrow(_cursor, "createUser");
          final int _cursorIndexOfDataOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "dataOwner");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
          final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
          final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
          final int _cursorIndexOfOrderLogs = CursorUtil.getColumnIndexOrThrow(_cursor, "orderLogs");
          final int _cursorIndexOfIfExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "ifExpire");
          final int _cursorIndexOfIfReactivate = CursorUtil.getColumnIndexOrThrow(_cursor, "ifReactivate");
          final int _cursorIndexOfWriteOffDays = CursorUtil.getColumnIndexOrThrow(_cursor, "writeOffDays");
          final int _cursorIndexOfCkItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "ckItemName");
          final int _cursorIndexOfCkItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "ckItemId");
          final int _cursorIndexOfImportance = CursorUtil.getColumnIndexOrThrow(_cursor, "importance");
          final int _cursorIndexOfBanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "banCode");
          final int _cursorIndexOfBanName = CursorUtil.getColumnIndexOrThrow(_cursor, "banName");
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          final int _cursorIndexOfFloor = CursorUtil.getColumnIndexOrThrow(_cursor, "floor");
          final int _cursorIndexOfCheckImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "checkImageUrl");
          final int _cursorIndexOfPointX = CursorUtil.getColumnIndexOrThrow(_cursor, "pointX");
          final int _cursorIndexOfPointY = CursorUtil.getColumnIndexOrThrow(_cursor, "pointY");
          final int _cursorIndexOfRoomCode = CursorUtil.getColumnIndexOrThrow(_cursor, "roomCode");
          final int _cursorIndexOfRoomName = CursorUtil.getColumnIndexOrThrow(_cursor, "roomName");
          final int _cursorIndexOfProcessor = CursorUtil.getColumnIndexOrThrow(_cursor, "processor");
          final int _cursorIndexOfReProcessor = CursorUtil.getColumnIndexOrThrow(_cursor, "reProcessor");
          final int _cursorIndexOfCopyProcessors = CursorUtil.getColumnIndexOrThrow(_cursor, "copyProcessors");
          final int _cursorIndexOfProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "providerName");
          final int _cursorIndexOfProviderGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "providerGuid");
          final int _cursorIndexOfProblemDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "problemDraft");
          final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
          final int _cursorIndexOfHasModifyData = CursorUtil.getColumnIndexOrThrow(_cursor, "hasModifyData");
          final int _cursorIndexOfDelFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "delFlag");
          final int _cursorIndexOfKeyID = CursorUtil.getColumnIndexOrThrow(_cursor, "keyID");
          final PatrolProblemDetail _result;
          // With LIMIT 1 there is at most one row, so moveToFirst decides between an entity and
          // null.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpBatchId;
            if (_cursor.isNull(_cursorIndexOfBatchId)) {
              _tmpBatchId = null;
            } else {
              _tmpBatchId = _cursor.getString(_cursorIndexOfBatchId);
            }
            final String _tmpTemplateId;
            if (_cursor.isNull(_cursorIndexOfTemplateId)) {
              _tmpTemplateId = null;
            } else {
              _tmpTemplateId = _cursor.getString(_cursorIndexOfTemplateId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmpLocation;
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _tmpLocation = null;
            } else {
              _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            }
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final String _tmpCreator;
            if (_cursor.isNull(_cursorIndexOfCreator)) {
              _tmpCreator = null;
            } else {
              _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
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
            final long _tmpUpdateDate;
            _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfOrderLogs)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfOrderLogs);
            }
            final List<PatrolProblemLog> _tmpOrderLogs;
            _tmpOrderLogs = __problemLogConverter.stringToObject(_tmp);
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIfExpire)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIfExpire);
            }
            final Boolean _tmpIfExpire;
            if (_tmp_1 == null) {
              _tmpIfExpire = null;
            } else {
              _tmpIfExpire = _tmp_1 != 0;
            }
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIfReactivate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIfReactivate);
            }
            final Boolean _tmpIfReactivate;
            if (_tmp_2 == null) {
              _tmpIfReactivate = null;
            } else {
              _tmpIfReactivate = _tmp_2 != 0;
            }
            final String _tmpWriteOffDays;
            if (_cursor.isNull(_cursorIndexOfWriteOffDays)) {
              _tmpWriteOffDays = null;
            } else {
              _tmpWriteOffDays = _cursor.getString(_cursorIndexOfWriteOffDays);
            }
            final String _tmpCkItemName;
            if (_cursor.isNull(_cursorIndexOfCkItemName)) {
              _tmpCkItemName = null;
            } else {
              _tmpCkItemName = _cursor.getString(_cursorIndexOfCkItemName);
            }
            final String _tmpCkItemId;
            if (_cursor.isNull(_cursorIndexOfCkItemId)) {
              _tmpCkItemId = null;
            } else {
              _tmpCkItemId = _cursor.getString(_cursorIndexOfCkItemId);
            }
            final String _tmpImportance;
            if (_cursor.isNull(_cursorIndexOfImportance)) {
              _tmpImportance = null;
            } else {
              _tmpImportance = _cursor.getString(_cursorIndexOfImportance);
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
            final Double _tmpPointX;
            if (_cursor.isNull(_cursorIndexOfPointX)) {
              _tmpPointX = null;
            } else {
              _tmpPointX = _cursor.getDouble(_cursorIndexOfPointX);
            }
            final Double _tmpPointY;
            if (_cursor.isNull(_cursorIndexOfPointY)) {
              _tmpPointY = null;
            } else {
              _tmpPointY = _cursor.getDouble(_cursorIndexOfPointY);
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
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfProcessor)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfProcessor);
            }
            final CheckPeopleBean _tmpProcessor;
            _tmpProcessor = __checkPeopleConverter.stringToObject(_tmp_3);
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfReProcessor)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfReProcessor);
            }
            final CheckPeopleBean _tmpReProcessor;
            _tmpReProcessor = __checkPeopleConverter.stringToObject(_tmp_4);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfCopyProcessors)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfCopyProcessors);
            }
            final List<CheckPeopleBean> _tmpCopyProcessors;
            _tmpCopyProcessors = __checkPeoplesConverter.stringToObject(_tmp_5);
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
            final String _tmpProblemDraft;
            if (_cursor.isNull(_cursorIndexOfProblemDraft)) {
              _tmpProblemDraft = null;
            } else {
              _tmpProblemDraft = _cursor.getString(_cursorIndexOfProblemDraft);
            }
            final String _tmpAvatar;
            if (_cursor.isNull(_cursorIndexOfAvatar)) {
              _tmpAvatar = null;
            } else {
              _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
            }
            final boolean _tmpHasModifyData;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfHasModifyData);
            _tmpHasModifyData = _tmp_6 != 0;
            final Integer _tmp_7;
            if (_cursor.isNull(_cursorIndexOfDelFlag)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfDelFlag);
            }
            final Boolean _tmpDelFlag;
            if (_tmp_7 == null) {
              _tmpDelFlag = null;
            } else {
              _tmpDelFlag = _tmp_7 != 0;
            }
            final int _tmpKeyID;
            _tmpKeyID = _cursor.getInt(_cursorIndexOfKeyID);
            // Builds the newest row's entity.
            _result = new PatrolProblemDetail(_tmpId,_tmpBatchId,_tmpTemplateId,_tmpTitle,_tmpStatus,_tmpLocation,_tmpCategory,_tmpCreator,_tmpCreateUser,_tmpDataOwner,_tmpStageCode,_tmpExpireTime,_tmpLastUpdateTime,_tmpUpdateDate,_tmpOrderLogs,_tmpIfExpire,_tmpIfReactivate,_tmpWriteOffDays,_tmpCkItemName,_tmpCkItemId,_tmpImportance,_tmpBanCode,_tmpBanName,_tmpUnit,_tmpFloor,_tmpCheckImageUrl,_tmpPointX,_tmpPointY,_tmpRoomCode,_tmpRoomName,_tmpProcessor,_tmpReProcessor,_tmpCopyProcessors,_tmpProviderName,_tmpProviderGuid,_tmpProblemDraft,_tmpAvatar,_tmpHasModifyData,_tmpDelFlag,_tmpKeyID);
          } else {
            // No rows for this owner gives null.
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
   * Fetches the newest row by lastUpdateTime within one owner's batch, or null when the batch has
   * none.
   */
  @Override
  public Object getLatestByOwnerAndBatch(final String dataOwner, final String batchId,
      final Continuation<? super PatrolProblemDetail> $completion) {
    // Same newest-first LIMIT 1 approach as getLatestByOwner, narrowed by batchId; ties on
    // lastUpdateTime have no fixed winner.
    final String _sql = "SELECT * from PatrolProblemDetail where dataOwner =? and batchId =?  order by lastUpdateTime desc LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (dataOwner == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dataOwner);
    }
    _argIndex = 2;
    if (batchId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, batchId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PatrolProblemDetail>() {
      @Override
      public PatrolProblemDetail call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "batchId");
          final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "templateId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
          final int _cursorIndexOfCreateUser = CursorUtil.getColumnIndexOrThrow(_cursor, "createUser");
          final int _cursorIndexOfDataOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "dataOwner");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
          final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
          final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
          final int _cursorIndexOfOrderLogs = CursorUtil.getColumnIndexOrThrow(_cursor, "orderLogs");
          final int _cursorIndexOfIfExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "ifExpire");
          final int _cursorIndexOfIfReactivate = CursorUtil.getColumnIndexOrThrow(_cursor, "ifReactivate");
          final int _cursorIndexOfWriteOffDays = CursorUtil.getColumnIndexOrThrow(_cursor, "writeOffDays");
          final int _cursorIndexOfCkItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "ckItemName");
          final int _cursorIndexOfCkItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "ckItemId");
          final int _cursorIndexOfImportance = CursorUtil.getColumnIndexOrThrow(_cursor, "importance");
          final int _cursorIndexOfBanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "banCode");
          final int _cursorIndexOfBanName = CursorUtil.getColumnIndexOrThrow(_cursor, "banName");
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          final int _cursorIndexOfFloor = CursorUtil.getColumnIndexOrThrow(_cursor, "floor");
          final int _cursorIndexOfCheckImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "checkImageUrl");
          final int _cursorIndexOfPointX = CursorUtil.getColumnIndexOrThrow(_cursor, "pointX");
          final int _cursorIndexOfPointY = CursorUtil.getColumnIndexOrThrow(_cursor, "pointY");
          final int _cursorIndexOfRoomCode = CursorUtil.getColumnIndexOrThrow(_cursor, "roomCode");
          final int _cursorIndexOfRoomName = CursorUtil.getColumnIndexOrThrow(_cursor, "roomName");
          final int _cursorIndexOfProcessor = CursorUtil.getColumnIndexOrThrow(_cursor, "processor");
          final int _cursorIndexOfReProcessor = CursorUtil.getColumnIndexOrThrow(_cursor, "reProcessor");
          final int _cursorIndexOfCopyProcessors = CursorUtil.getColumnIndexOrThrow(_cursor, "copyProcessors");
          final int _cursorIndexOfProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "providerName");
          final int _cursorIndexOfProviderGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "providerGuid");
          final int _cursorIndexOfProblemDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "problemDraft");
          final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
          final int _cursorIndexOfHasModifyData = CursorUtil.getColumnIndexOrThrow(_cursor, "hasModifyData");
          final int _cursorIndexOfDelFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "delFlag");
          final int _cursorIndexOfKeyID = CursorUtil.getColumnIndexOrThrow(_cursor, "keyID");
          final PatrolProblemDetail _result;
          // At most one row can come back, so this branch either builds it or falls through to
          // null.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpBatchId;
            if (_cursor.isNull(_cursorIndexOfBatchId)) {
              _tmpBatchId = null;
            } else {
              _tmpBatchId = _cursor.getString(_cursorIndexOfBatchId);
            }
            final String _tmpTemplateId;
            if (_cursor.isNull(_cursorIndexOfTemplateId)) {
              _tmpTemplateId = null;
            } else {
              _tmpTemplateId = _cursor.getString(_cursorIndexOfTemplateId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmpLocation;
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _tmpLocation = null;
            } else {
              _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            }
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final String _tmpCreator;
            if (_cursor.isNull(_cursorIndexOfCreator)) {
              _tmpCreator = null;
            } else {
              _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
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
            final long _tmpUpdateDate;
            _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfOrderLogs)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfOrderLogs);
            }
            final List<PatrolProblemLog> _tmpOrderLogs;
            _tmpOrderLogs = __problemLogConverter.stringToObject(_tmp);
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIfExpire)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIfExpire);
            }
            final Boolean _tmpIfExpire;
            if (_tmp_1 == null) {
              _tmpIfExpire = null;
            } else {
              _tmpIfExpire = _tmp_1 != 0;
            }
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIfReactivate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIfReactivate);
            }
            final Boolean _tmpIfReactivate;
            if (_tmp_2 == null) {
              _tmpIfReactivate = null;
            } else {
              _tmpIfReactivate = _tmp_2 != 0;
            }
            final String _tmpWriteOffDays;
            if (_cursor.isNull(_cursorIndexOfWriteOffDays)) {
              _tmpWriteOffDays = null;
            } else {
              _tmpWriteOffDays = _cursor.getString(_cursorIndexOfWriteOffDays);
            }
            final String _tmpCkItemName;
            if (_cursor.isNull(_cursorIndexOfCkItemName)) {
              _tmpCkItemName = null;
            } else {
              _tmpCkItemName = _cursor.getString(_cursorIndexOfCkItemName);
            }
            final String _tmpCkItemId;
            if (_cursor.isNull(_cursorIndexOfCkItemId)) {
              _tmpCkItemId = null;
            } else {
              _tmpCkItemId = _cursor.getString(_cursorIndexOfCkItemId);
            }
            final String _tmpImportance;
            if (_cursor.isNull(_cursorIndexOfImportance)) {
              _tmpImportance = null;
            } else {
              _tmpImportance = _cursor.getString(_cursorIndexOfImportance);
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
            final Double _tmpPointX;
            if (_cursor.isNull(_cursorIndexOfPointX)) {
              _tmpPointX = null;
            } else {
              _tmpPointX = _cursor.getDouble(_cursorIndexOfPointX);
            }
            final Double _tmpPointY;
            if (_cursor.isNull(_cursorIndexOfPointY)) {
              _tmpPointY = null;
            } else {
              _tmpPointY = _cursor.getDouble(_cursorIndexOfPointY);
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
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfProcessor)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfProcessor);
            }
            final CheckPeopleBean _tmpProcessor;
            _tmpProcessor = __checkPeopleConverter.stringToObject(_tmp_3);
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfReProcessor)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfReProcessor);
            }
            final CheckPeopleBean _tmpReProcessor;
            _tmpReProcessor = __checkPeopleConverter.stringToObject(_tmp_4);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfCopyProcessors)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfCopyProcessors);
            }
            final List<CheckPeopleBean> _tmpCopyProcessors;
            _tmpCopyProcessors = __checkPeoplesConverter.stringToObject(_tmp_5);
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
            final String _tmpProblemDraft;
            if (_cursor.isNull(_cursorIndexOfProblemDraft)) {
              _tmpProblemDraft = null;
            } else {
              _tmpProblemDraft = _cursor.getString(_cursorIndexOfProblemDraft);
            }
            final String _tmpAvatar;
            if (_cursor.isNull(_cursorIndexOfAvatar)) {
              _tmpAvatar = null;
            } else {
              _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
            }
            final boolean _tmpHasModifyData;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfHasModifyData);
            _tmpHasModifyData = _tmp_6 != 0;
            final Integer _tmp_7;
            if (_cursor.isNull(_cursorIndexOfDelFlag)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfDelFlag);
            }
            final Boolean _tmpDelFlag;
            if (_tmp_7 == null) {
              _tmpDelFlag = null;
            } else {
              _tmpDelFlag = _tmp_7 != 0;
            }
            final int _tmpKeyID;
            _tmpKeyID = _cursor.getInt(_cursorIndexOfKeyID);
            // Builds the entity for the newest row in the batch.
            _result = new PatrolProblemDetail(_tmpId,_tmpBatchId,_tmpTemplateId,_tmpTitle,_tmpStatus,_tmpLocation,_tmpCategory,_tmpCreator,_tmpCreateUser,_tmpDataOwner,_tmpStageCode,_tmpExpireTime,_tmpLastUpdateTime,_tmpUpdateDate,_tmpOrderLogs,_tmpIfExpire,_tmpIfReactivate,_tmpWriteOffDays,_tmpCkItemName,_tmpCkItemId,_tmpImportance,_tmpBanCode,_tmpBanName,_tmpUnit,_tmpFloor,_tmpCheckImageUrl,_tmpPointX,_tmpPointY,_tmpRoomCode,_tmpRoomName,_tmpProcessor,_tmpReProcessor,_tmpCopyProcessors,_tmpProviderName,_tmpProviderGuid,_tmpProblemDraft,_tmpAvatar,_tmpHasModifyData,_tmpDelFlag,_tmpKeyID);
          } else {
            // null when the owner has no rows in this batch or either argument is null.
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
   * Returns one page of an owner's batch, filtered by optional check item and expiry values and by
   * three optional IN lists, newest updateDate first. Each int flag switches its list on or off: 0
   * turns that condition off, any other value applies it. None of the three lists may be null,
   * because their sizes are read while building the SQL.
   */
  @Override
  public Object queryByFilters(final String dataOwner, final String batchId,
      final String ckItemId, final String ifExpire, final List<String> status,
      final List<String> banCode, final List<String> templateId, final int statusFilter,
      final int banCodesFilter, final int templateIdFilter, final int pageSize, final int offset,
      final Continuation<? super List<PatrolProblemDetail>> $completion) {
    // The SQL is built per call because the number of IN placeholders depends on the list sizes; a
    // fixed string could not hold a variable count.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * from PatrolProblemDetail where dataOwner=");
    _stringBuilder.append("?");
    _stringBuilder.append(" and batchId=");
    _stringBuilder.append("?");
    // The pair "ckItemId = ? or ? = ''" receives the same value twice. Binding an empty string
    // makes the second test true, so the item condition passes for every row; any other value must
    // equal ckItemId. A null binds NULL in both places, both tests yield NULL, and no row passes.
    _stringBuilder.append(" and (ckItemId=");
    _stringBuilder.append("?");
    _stringBuilder.append(" or ");
    _stringBuilder.append("?");
    // Expiry uses the same double-bound pattern: an empty string skips the test, another value is
    // compared with ifExpire, which insert stores as 0, 1 or NULL, and null matches nothing.
    _stringBuilder.append(" ='') and (ifExpire=");
    _stringBuilder.append("?");
    _stringBuilder.append(" or ");
    _stringBuilder.append("?");
    _stringBuilder.append(" ='')");
    // The closing parenthesis before this text leaves no space before "and", which SQLite still
    // reads as separate tokens.
    _stringBuilder.append("and (status in (");
    // Calling size() here means a null status list throws before any query runs; callers wanting
    // no status filter pass an empty list with statusFilter 0.
    final int _inputSize = status.size();
    // Appends one comma-separated ? per list entry, so a 3-element list gives "?,?,?"; an empty
    // list gives "in ()", which SQLite accepts and which matches no row.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") or ");
    _stringBuilder.append("?");
    // "? = 0" is where statusFilter is bound. With 0 the OR is true and the status list is
    // ignored; with, say, 1 only rows whose status is in the list pass. An empty list with a
    // nonzero flag therefore returns nothing.
    _stringBuilder.append("=0)");
    // banCode follows the same list-or-flag pattern, driven by banCodesFilter.
    _stringBuilder.append(" and (banCode in (");
    final int _inputSize_1 = banCode.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(") or ");
    _stringBuilder.append("?");
    _stringBuilder.append("=0)");
    // templateId follows the same list-or-flag pattern, driven by templateIdFilter.
    _stringBuilder.append(" and (templateId in (");
    final int _inputSize_2 = templateId.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_2);
    _stringBuilder.append(") or ");
    _stringBuilder.append("?");
    _stringBuilder.append("=0) ");
    // Newest updateDate first, applied before LIMIT and OFFSET so pages are cut from the sorted
    // order; rows with equal updateDate have no fixed relative order and can shift between pages.
    _stringBuilder.append(" order by updateDate desc");
    // pageSize caps the rows returned. In SQLite a negative LIMIT means no upper bound, so -1
    // would return all remaining rows.
    _stringBuilder.append(" LIMIT (");
    _stringBuilder.append("?");
    _stringBuilder.append(") ");
    // offset skips that many sorted rows first; pageSize 20 with offset 40 returns rows 41 to 60.
    _stringBuilder.append(" offset (");
    _stringBuilder.append("?");
    _stringBuilder.append(")");
    // Six scalar parameters plus each list's entries, three flags, LIMIT and OFFSET. With 2
    // statuses, 1 ban code and 3 templates: 7+2+1+1+1+3+1+1 = 17 parameters.
    final int _argCount = 7 + _inputSize + 1 + _inputSize_1 + 1 + _inputSize_2 + 1 + 1;
    // The pooled query must be sized to exactly the placeholder count above; binding past that
    // size would fail.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _argCount);
    int _argIndex = 1;
    if (dataOwner == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dataOwner);
    }
    _argIndex = 2;
    if (batchId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, batchId);
    }
    // ckItemId fills both halves of its OR test, at positions 3 and 4.
    _argIndex = 3;
    if (ckItemId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ckItemId);
    }
    _argIndex = 4;
    if (ckItemId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ckItemId);
    }
    // ifExpire fills positions 5 and 6 the same way.
    _argIndex = 5;
    if (ifExpire == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ifExpire);
    }
    _argIndex = 6;
    if (ifExpire == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ifExpire);
    }
    // Status entries start at position 7 and the index advances once per entry; null entries bind
    // NULL, which matches no row inside the IN list.
    _argIndex = 7;
    for (String _item : status) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The flag sits right after the status entries; with 2 statuses they take 7 and 8 and
    // statusFilter takes 9.
    _argIndex = 7 + _inputSize;
    _statement.bindLong(_argIndex, statusFilter);
    // Ban codes start one past the status flag; continuing the example, position 10.
    _argIndex = 7 + _inputSize + 1;
    for (String _item_1 : banCode) {
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item_1);
      }
      _argIndex++;
    }
    // banCodesFilter follows the last ban code; with 1 ban code that is position 11.
    _argIndex = 7 + _inputSize + 1 + _inputSize_1;
    _statement.bindLong(_argIndex, banCodesFilter);
    // Template ids start after the ban flag; in the example they take 12, 13 and 14.
    _argIndex = 7 + _inputSize + 1 + _inputSize_1 + 1;
    for (String _item_2 : templateId) {
      if (_item_2 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item_2);
      }
      _argIndex++;
    }
    // templateIdFilter follows the last template id, position 15 in the example.
    _argIndex = 7 + _inputSize + 1 + _inputSize_1 + 1 + _inputSize_2;
    _statement.bindLong(_argIndex, templateIdFilter);
    // pageSize is the second-last parameter, 16 in the example.
    _argIndex = 7 + _inputSize + 1 + _inputSize_1 + 1 + _inputSize_2 + 1;
    _statement.bindLong(_argIndex, pageSize);
    // offset is the last parameter and equals the argument count, 17 in the example.
    _argIndex = 7 + _inputSize + 1 + _inputSize_1 + 1 + _inputSize_2 + 1 + 1;
    _statement.bindLong(_argIndex, offset);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Binding finished before this point, so the callable only runs the query and maps rows.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PatrolProblemDetail>>() {
      @Override
      public List<PatrolProblemDetail> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "batchId");
          final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "templateId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
          final int _cursorIndexOfCreateUser = CursorUtil.getColumnIndexOrThrow(_cursor, "createUser");
          final int _cursorIndexOfDataOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "dataOwner");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
          final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
          final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
          final int _cursorIndexOfOrderLogs = CursorUtil.getColumnIndexOrThrow(_cursor, "orderLogs");
          final int _cursorIndexOfIfExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "ifExpire");
          final int _cursorIndexOfIfReactivate = CursorUtil.getColumnIndexOrThrow(_cursor, "ifReactivate");
          final int _cursorIndexOfWriteOffDays = CursorUtil.getColumnIndexOrThrow(_cursor, "writeOffDays");
          final int _cursorIndexOfCkItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "ckItemName");
          final int _cursorIndexOfCkItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "ckItemId");
          final int _cursorIndexOfImportance = CursorUtil.getColumnIndexOrThrow(_cursor, "importance");
          final int _cursorIndexOfBanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "banCode");
          final int _cursorIndexOfBanName = CursorUtil.getColumnIndexOrThrow(_cursor, "banName");
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          final int _cursorIndexOfFloor = CursorUtil.getColumnIndexOrThrow(_cursor, "floor");
          final int _cursorIndexOfCheckImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "checkImageUrl");
          final int _cursorIndexOfPointX = CursorUtil.getColumnIndexOrThrow(_cursor, "pointX");
          final int _cursorIndexOfPointY = CursorUtil.getColumnIndexOrThrow(_cursor, "pointY");
          final int _cursorIndexOfRoomCode = CursorUtil.getColumnIndexOrThrow(_cursor, "roomCode");
          final int _cursorIndexOfRoomName = CursorUtil.getColumnIndexOrThrow(_cursor, "roomName");
          final int _cursorIndexOfProcessor = CursorUtil.getColumnIndexOrThrow(_cursor, "processor");
          final int _cursorIndexOfReProcessor = CursorUtil.getColumnIndexOrThrow(_cursor, "reProcessor");
          final int _cursorIndexOfCopyProcessors = CursorUtil.getColumnIndexOrThrow(_cursor, "copyProcessors");
          final int _cursorIndexOfProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "providerName");
          final int _cursorIndexOfProviderGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "providerGuid");
          final int _cursorIndexOfProblemDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "problemDraft");
          final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
          final int _cursorIndexOfHasModifyData = CursorUtil.getColumnIndexOrThrow(_cursor, "hasModifyData");
          final int _cursorIndexOfDelFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "delFlag");
          final int _cursorIndexOfKeyID = CursorUtil.getColumnIndexOrThrow(_cursor, "keyID");
          // The list holds at most pageSize rows, fewer on the last page, and is empty past the
          // end.
          final List<PatrolProblemDetail> _result = new ArrayList<PatrolProblemDetail>(_cursor.getCount());
          // Rows arrive newest updateDate first, and the list keeps that order.
          while (_cursor.moveToNext()) {
            final PatrolProblemDetail _item_3;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpBatchId;
            if (_cursor.isNull(_cursorIndexOfBatchId)) {
              _tmpBatchId = null;
            } else {
              _tmpBatchId = _cursor.getString(_cursorIndexOfBatchId);
            }
            final String _tmpTemplateId;
            if (_cursor.isNull(_cursorIndexOfTemplateId)) {
              _tmpTemplateId = null;
            } else {
              _tmpTemplateId = _cursor.getString(_cursorIndexOfTemplateId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmpLocation;
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _tmpLocation = null;
            } else {
              _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            }
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final String _tmpCreator;
            if (_cursor.isNull(_cursorIndexOfCreator)) {
              _tmpCreator = null;
            } else {
              _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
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
            final long _tmpUpdateDate;
            _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfOrderLogs)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfOrderLogs);
            }
            final List<PatrolProblemLog> _tmpOrderLogs;
            _tmpOrderLogs = __problemLogConverter.stringToObject(_tmp);
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIfExpire)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIfExpire);
            }
            final Boolean _tmpIfExpire;
            if (_tmp_1 == null) {
              _tmpIfExpire = null;
            } else {
              _tmpIfExpire = _tmp_1 != 0;
            }
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIfReactivate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIfReactivate);
            }
            final Boolean _tmpIfReactivate;
            if (_tmp_2 == null) {
              _tmpIfReactivate = null;
            } else {
              _tmpIfReactivate = _tmp_2 != 0;
            }
            final String _tmpWriteOffDays;
            if (_cursor.isNull(_cursorIndexOfWriteOffDays)) {
              _tmpWriteOffDays = null;
            } else {
              _tmpWriteOffDays = _cursor.getString(_cursorIndexOfWriteOffDays);
            }
            final String _tmpCkItemName;
            if (_cursor.isNull(_cursorIndexOfCkItemName)) {
              _tmpCkItemName = null;
            } else {
              _tmpCkItemName = _cursor.getString(_cursorIndexOfCkItemName);
            }
            final String _tmpCkItemId;
            if (_cursor.isNull(_cursorIndexOfCkItemId)) {
              _tmpCkItemId = null;
            } else {
              _tmpCkItemId = _cursor.getString(_cursorIndexOfCkItemId);
            }
            final String _tmpImportance;
            if (_cursor.isNull(_cursorIndexOfImportance)) {
              _tmpImportance = null;
            } else {
              _tmpImportance = _cursor.getString(_cursorIndexOfImportance);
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
            final Double _tmpPointX;
            if (_cursor.isNull(_cursorIndexOfPointX)) {
              _tmpPointX = null;
            } else {
              _tmpPointX = _cursor.getDouble(_cursorIndexOfPointX);
            }
            final Double _tmpPointY;
            if (_cursor.isNull(_cursorIndexOfPointY)) {
              _tmpPointY = null;
            } else {
              _tmpPointY = _cursor.getDouble(_cursorIndexOfPointY);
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
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfProcessor)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfProcessor);
            }
            final CheckPeopleBean _tmpProcessor;
            _tmpProcessor = __checkPeopleConverter.stringToObject(_tmp_3);
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfReProcessor)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfReProcessor);
            }
            final CheckPeopleBean _tmpReProcessor;
            _tmpReProcessor = __checkPeopleConverter.stringToObject(_tmp_4);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfCopyProcessors)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfCopyProcessors);
            }
            final List<CheckPeopleBean> _tmpCopyProcessors;
            _tmpCopyProcessors = __checkPeoplesConverter.stringToObject(_tmp_5);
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
            final String _tmpProblemDraft;
            if (_cursor.isNull(_cursorIndexOfProblemDraft)) {
              _tmpProblemDraft = null;
            } else {
              _tmpProblemDraft = _cursor.getString(_cursorIndexOfProblemDraft);
            }
            final String _tmpAvatar;
            if (_cursor.isNull(_cursorIndexOfAvatar)) {
              _tmpAvatar = null;
            } else {
              _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
            }
            final boolean _tmpHasModifyData;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfHasModifyData);
            _tmpHasModifyData = _tmp_6 != 0;
            final Integer _tmp_7;
            if (_cursor.isNull(_cursorIndexOfDelFlag)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfDelFlag);
            }
            final Boolean _tmpDelFlag;
            if (_tmp_7 == null) {
              _tmpDelFlag = null;
            } else {
              _tmpDelFlag = _tmp_7 != 0;
            }
            final int _tmpKeyID;
            _tmpKeyID = _cursor.getInt(_cursorIndexOfKeyID);
            // Each page row becomes a new entity in the constructor's parameter order.
            _item_3 = new PatrolProblemDetail(_tmpId,_tmpBatchId,_tmpTemplateId,_tmpTitle,_tmpStatus,_tmpLocation,_tmpCategory,_tmpCreator,_tmpCreateUser,_tmpDataOwner,_tmpStageCode,_tmpExpireTime,_tmpLastUpdateTime,_tmpUpdateDate,_tmpOrderLogs,_tmpIfExpire,_tmpIfReactivate,_tmpWriteOffDays,_tmpCkItemName,_tmpCkItemId,_tmpImportance,_tmpBanCode,_tmpBanName,_tmpUnit,_tmpFloor,_tmpCheckImageUrl,_tmpPointX,_tmpPointY,_tmpRoomCode,_tmpRoomName,_tmpProcessor,_tmpReProcessor,_tmpCopyProcessors,_tmpProviderName,_tmpProviderGuid,_tmpProblemDraft,_tmpAvatar,_tmpHasModifyData,_tmpDelFlag,_tmpKeyID);
            _result.add(_item_3);
          }
          // The page is returned as a list even when empty, so callers can stop paging when it has
          // fewer than pageSize rows.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Same filters as queryByFilters but without paging, and additionally restricted to status 'DB0'
   * or 'DB1'. The three lists must be non-null and each int flag of 0 switches its list off.
   */
  @Override
  public Object queryActiveByFilters(final String dataOwner, final String batchId,
      final String ckItemId, final String ifExpire, final List<String> status,
      final List<String> banCode, final List<String> templateId, final int statusFilter,
      final int banCodesFilter, final int templateIdFilter,
      final Continuation<? super List<PatrolProblemDetail>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * from PatrolProblemDetail where dataOwner=");
    _stringBuilder.append("?");
    _stringBuilder.append(" and batchId=");
    _stringBuilder.append("?");
    // ckItemId is bound twice again: an empty string disables the item test and null makes the
    // query return nothing.
    _stringBuilder.append("  and (ckItemId=");
    _stringBuilder.append("?");
    _stringBuilder.append(" or ");
    _stringBuilder.append("?");
    _stringBuilder.append(" ='') ");
    _stringBuilder.append(" and (ifExpire=");
    _stringBuilder.append("?");
    _stringBuilder.append(" or ");
    _stringBuilder.append("?");
    _stringBuilder.append(" ='')");
    // The status list is combined with the fixed status test added below by AND, so only list
    // entries equal to 'DB0' or 'DB1' can ever produce rows.
    _stringBuilder.append("and (status in (");
    final int _inputSize = status.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") or ");
    _stringBuilder.append("?");
    _stringBuilder.append("=0)");
    _stringBuilder.append(" and (banCode in (");
    final int _inputSize_1 = banCode.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(") or ");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 0 )");
    _stringBuilder.append(" and (templateId in (");
    final int _inputSize_2 = templateId.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_2);
    _stringBuilder.append(") or ");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 0 )");
    // Fixed status restriction applied on top of the caller's filters; with statusFilter 0 it
    // alone decides which statuses appear.
    _stringBuilder.append(" and (status = 'DB0' or status = 'DB1')");
    // Sorted newest updateDate first with no LIMIT, so every matching row is loaded at once.
    _stringBuilder.append(" order by updateDate desc");
    // Two fewer parameters than the paged query because LIMIT and OFFSET are absent. With 2
    // statuses, 1 ban code and 3 templates: 6+2+1+1+1+3+1 = 15.
    final int _argCount = 6 + _inputSize + 1 + _inputSize_1 + 1 + _inputSize_2 + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _argCount);
    int _argIndex = 1;
    if (dataOwner == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dataOwner);
    }
    _argIndex = 2;
    if (batchId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, batchId);
    }
    _argIndex = 3;
    if (ckItemId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ckItemId);
    }
    _argIndex = 4;
    if (ckItemId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ckItemId);
    }
    _argIndex = 5;
    if (ifExpire == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ifExpire);
    }
    _argIndex = 6;
    if (ifExpire == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ifExpire);
    }
    // Positions 1 to 6 match the paged query, so the list indexes below are the same.
    _argIndex = 7;
    for (String _item : status) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // statusFilter follows the status entries, position 9 with two statuses.
    _argIndex = 7 + _inputSize;
    _statement.bindLong(_argIndex, statusFilter);
    _argIndex = 7 + _inputSize + 1;
    for (String _item_1 : banCode) {
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item_1);
      }
      _argIndex++;
    }
    _argIndex = 7 + _inputSize + 1 + _inputSize_1;
    _statement.bindLong(_argIndex, banCodesFilter);
    _argIndex = 7 + _inputSize + 1 + _inputSize_1 + 1;
    for (String _item_2 : templateId) {
      if (_item_2 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item_2);
      }
      _argIndex++;
    }
    // templateIdFilter is the last parameter here, so its index equals the argument count, 15 in
    // the example.
    _argIndex = 7 + _inputSize + 1 + _inputSize_1 + 1 + _inputSize_2;
    _statement.bindLong(_argIndex, templateIdFilter);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Runs as a read with the same cancellation behaviour as the other queries.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PatrolProblemDetail>>() {
      @Override
      public List<PatrolProblemDetail> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "batchId");
          final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "templateId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
          final int _cursorIndexOfCreateUser = CursorUtil.getColumnIndexOrThrow(_cursor, "createUser");
          final int _cursorIndexOfDataOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "dataOwner");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
          final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
          final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
          final int _cursorIndexOfOrderLogs = CursorUtil.getColumnIndexOrThrow(_cursor, "orderLogs");
          final int _cursorIndexOfIfExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "ifExpire");
          final int _cursorIndexOfIfReactivate = CursorUtil.getColumnIndexOrThrow(_cursor, "ifReactivate");
          final int _cursorIndexOfWriteOffDays = CursorUtil.getColumnIndexOrThrow(_cursor, "writeOffDays");
          final int _cursorIndexOfCkItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "ckItemName");
          final int _cursorIndexOfCkItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "ckItemId");
          final int _cursorIndexOfImportance = CursorUtil.getColumnIndexOrThrow(_cursor, "importance");
          final int _cursorIndexOfBanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "banCode");
          final int _cursorIndexOfBanName = CursorUtil.getColumnIndexOrThrow(_cursor, "banName");
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          final int _cursorIndexOfFloor = CursorUtil.getColumnIndexOrThrow(_cursor, "floor");
          final int _cursorIndexOfCheckImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "checkImageUrl");
          final int _cursorIndexOfPointX = CursorUtil.getColumnIndexOrThrow(_cursor, "pointX");
          final int _cursorIndexOfPointY = CursorUtil.getColumnIndexOrThrow(_cursor, "pointY");
          final int _cursorIndexOfRoomCode = CursorUtil.getColumnIndexOrThrow(_cursor, "roomCode");
          final int _cursorIndexOfRoomName = CursorUtil.getColumnIndexOrThrow(_cursor, "roomName");
          final int _cursorIndexOfProcessor = CursorUtil.getColumnIndexOrThrow(_cursor, "processor");
          final int _cursorIndexOfReProcessor = CursorUtil.getColumnIndexOrThrow(_cursor, "reProcessor");
          final int _cursorIndexOfCopyProcessors = CursorUtil.getColumnIndexOrThrow(_cursor, "copyProcessors");
          final int _cursorIndexOfProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "providerName");
          final int _cursorIndexOfProviderGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "providerGuid");
          final int _cursorIndexOfProblemDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "problemDraft");
          final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
          final int _cursorIndexOfHasModifyData = CursorUtil.getColumnIndexOrThrow(_cursor, "hasModifyData");
          final int _cursorIndexOfDelFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "delFlag");
          final int _cursorIndexOfKeyID = CursorUtil.getColumnIndexOrThrow(_cursor, "keyID");
          // Presized to the full match count, since no LIMIT caps it.
          final List<PatrolProblemDetail> _result = new ArrayList<PatrolProblemDetail>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PatrolProblemDetail _item_3;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpBatchId;
            if (_cursor.isNull(_cursorIndexOfBatchId)) {
              _tmpBatchId = null;
            } else {
              _tmpBatchId = _cursor.getString(_cursorIndexOfBatchId);
            }
            final String _tmpTemplateId;
            if (_cursor.isNull(_cursorIndexOfTemplateId)) {
              _tmpTemplateId = null;
            } else {
              _tmpTemplateId = _cursor.getString(_cursorIndexOfTemplateId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmpLocation;
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _tmpLocation = null;
            } else {
              _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            }
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final String _tmpCreator;
            if (_cursor.isNull(_cursorIndexOfCreator)) {
              _tmpCreator = null;
            } else {
              _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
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
            final long _tmpUpdateDate;
            _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfOrderLogs)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfOrderLogs);
            }
            final List<PatrolProblemLog> _tmpOrderLogs;
            _tmpOrderLogs = __problemLogConverter.stringToObject(_tmp);
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIfExpire)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIfExpire);
            }
            final Boolean _tmpIfExpire;
            if (_tmp_1 == null) {
              _tmpIfExpire = null;
            } else {
              _tmpIfExpire = _tmp_1 != 0;
            }
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIfReactivate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIfReactivate);
            }
            final Boolean _tmpIfReactivate;
            if (_tmp_2 == null) {
              _tmpIfReactivate = null;
            } else {
              _tmpIfReactivate = _tmp_2 != 0;
            }
            final String _tmpWriteOffDays;
            if (_cursor.isNull(_cursorIndexOfWriteOffDays)) {
              _tmpWriteOffDays = null;
            } else {
              _tmpWriteOffDays = _cursor.getString(_cursorIndexOfWriteOffDays);
            }
            final String _tmpCkItemName;
            if (_cursor.isNull(_cursorIndexOfCkItemName)) {
              _tmpCkItemName = null;
            } else {
              _tmpCkItemName = _cursor.getString(_cursorIndexOfCkItemName);
            }
            final String _tmpCkItemId;
            if (_cursor.isNull(_cursorIndexOfCkItemId)) {
              _tmpCkItemId = null;
            } else {
              _tmpCkItemId = _cursor.getString(_cursorIndexOfCkItemId);
            }
            final String _tmpImportance;
            if (_cursor.isNull(_cursorIndexOfImportance)) {
              _tmpImportance = null;
            } else {
              _tmpImportance = _cursor.getString(_cursorIndexOfImportance);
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
            final Double _tmpPointX;
            if (_cursor.isNull(_cursorIndexOfPointX)) {
              _tmpPointX = null;
            } else {
              _tmpPointX = _cursor.getDouble(_cursorIndexOfPointX);
            }
            final Double _tmpPointY;
            if (_cursor.isNull(_cursorIndexOfPointY)) {
              _tmpPointY = null;
            } else {
              _tmpPointY = _cursor.getDouble(_cursorIndexOfPointY);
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
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfProcessor)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfProcessor);
            }
            final CheckPeopleBean _tmpProcessor;
            _tmpProcessor = __checkPeopleConverter.stringToObject(_tmp_3);
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfReProcessor)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfReProcessor);
            }
            final CheckPeopleBean _tmpReProcessor;
            _tmpReProcessor = __checkPeopleConverter.stringToObject(_tmp_4);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfCopyProcessors)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfCopyProcessors);
            }
            final List<CheckPeopleBean> _tmpCopyProcessors;
            _tmpCopyProcessors = __checkPeoplesConverter.stringToObject(_tmp_5);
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
            final String _tmpProblemDraft;
            if (_cursor.isNull(_cursorIndexOfProblemDraft)) {
              _tmpProblemDraft = null;
            } else {
              _tmpProblemDraft = _cursor.getString(_cursorIndexOfProblemDraft);
            }
            final String _tmpAvatar;
            if (_cursor.isNull(_cursorIndexOfAvatar)) {
              _tmpAvatar = null;
            } else {
              _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
            }
            final boolean _tmpHasModifyData;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfHasModifyData);
            _tmpHasModifyData = _tmp_6 != 0;
            final Integer _tmp_7;
            if (_cursor.isNull(_cursorIndexOfDelFlag)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfDelFlag);
            }
            final Boolean _tmpDelFlag;
            if (_tmp_7 == null) {
              _tmpDelFlag = null;
            } else {
              _tmpDelFlag = _tmp_7 != 0;
            }
            final int _tmpKeyID;
            _tmpKeyID = _cursor.getInt(_cursorIndexOfKeyID);
            // Each matching row becomes one entity, preserving the updateDate order.
            _item_3 = new PatrolProblemDetail(_tmpId,_tmpBatchId,_tmpTemplateId,_tmpTitle,_tmpStatus,_tmpLocation,_tmpCategory,_tmpCreator,_tmpCreateUser,_tmpDataOwner,_tmpStageCode,_tmpExpireTime,_tmpLastUpdateTime,_tmpUpdateDate,_tmpOrderLogs,_tmpIfExpire,_tmpIfReactivate,_tmpWriteOffDays,_tmpCkItemName,_tmpCkItemId,_tmpImportance,_tmpBanCode,_tmpBanName,_tmpUnit,_tmpFloor,_tmpCheckImageUrl,_tmpPointX,_tmpPointY,_tmpRoomCode,_tmpRoomName,_tmpProcessor,_tmpReProcessor,_tmpCopyProcessors,_tmpProviderName,_tmpProviderGuid,_tmpProblemDraft,_tmpAvatar,_tmpHasModifyData,_tmpDelFlag,_tmpKeyID);
            _result.add(_item_3);
          }
          // Returns all matching rows, or an empty list.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Reports to Room which converters must be supplied from outside; the three used here are
   * created by this class's own field initialisers, so the list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
