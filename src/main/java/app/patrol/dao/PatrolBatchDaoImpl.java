/*
 * Stores, changes, deletes and reads PatrolBatch rows in the `PatrolBatch` table through Room,
 * with every operation run as a coroutine-friendly call on the shared RoomDatabase. Writes go
 * through an insertion adapter, an update adapter and two shared DELETE statements, and each one
 * runs inside its own transaction. Reads bind their arguments on the calling thread and then run
 * the query in a Callable. That Callable turns each cursor row back into a PatrolBatch by the same
 * 26-column mapping. The three converter fields are shared by the write and read paths: they turn
 * the user lists and the two version objects into strings for storage, and back into objects when
 * read.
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

import com.brireno.librarydb.bean.convert.PatrolCheckItemVersionConvert;
import com.brireno.librarydb.bean.convert.PatrolSectionVersionConvert;
import com.brireno.librarydb.bean.convert.SectionUserConvert;
import com.brireno.librarydb.bean.patrol.PatrolBatch;
import com.brireno.librarydb.bean.patrol.PatrolCheckItemVersion;
import com.brireno.librarydb.bean.patrol.PatrolSectionVersion;
import com.brireno.librarydb.bean.patrol.SectionUser;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Each overriding method takes a Kotlin Continuation and returns Object, so it acts as the Java
 * side of a suspend function: the value handed back by CoroutinesRoom.execute is either the
 * finished result or a suspension marker, and callers see only the result type named in the
 * Continuation.
 */
public final class PatrolBatchDaoImpl implements PatrolBatchDao {
  /**
   * Every statement, query, cursor and transaction in this class is opened against this one
   * database, so the begin/setTransactionSuccessful/end triples in the write methods all act on
   * the same connection state the adapters use.
   */
  private final RoomDatabase __db;

  /**
   * Holds the single INSERT used by insert.
   */
  private final EntityInsertionAdapter<PatrolBatch> __insertionAdapterOfPatrolBatch;

  /**
   * Holds the UPDATE used by update.
   */
  private final EntityDeletionOrUpdateAdapter<PatrolBatch> __updateAdapterOfPatrolBatch;

  /**
   * Reused by deleteByStageCode: each call acquires it, binds the single stage code, runs it and
   * hands it back with release, so a call that skipped the release would leave the shared
   * statement held.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByStageCode;

  /**
   * Reused by deleteById in the same acquire, bind, execute and release cycle, with the row id as
   * its only argument.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Used for two columns, copyUsers and checkUsers. objectToString is called on the write path and
   * stringToObject on the read path, so both lists share one stored string format.
   */
  private final SectionUserConvert sectionUserConvert = new SectionUserConvert();

  /**
   * Turns the checkItemOffline value to and from the string kept in its column. A null string from
   * objectToString is stored as SQL NULL.
   */
  private final PatrolCheckItemVersionConvert checkItemVersionConvert = new PatrolCheckItemVersionConvert();

  /**
   * Turns the sectionOffline value to and from the string kept in its column. Reading passes the
   * raw column text, or null for a NULL column, to stringToObject.
   */
  private final PatrolSectionVersionConvert sectionVersionConvert = new PatrolSectionVersionConvert();

  /**
   * Builds the two adapters and the two shared statements once, so later calls only bind values
   * and execute. Each createQuery supplies the SQL text that Room compiles when the statement is
   * first needed.
   */
  public PatrolBatchDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPatrolBatch = new EntityInsertionAdapter<PatrolBatch>(__db) {
      @Override
      public String createQuery() {
        // The column list and the 26 placeholders follow the same order as the bind indices below,
        // so adding, removing or moving a column means changing the SQL text, the bind index and
        // the reading code in every query together. OR ABORT means a row that breaks a table
        // constraint makes SQLite throw instead of replacing or skipping the row.
        return "INSERT OR ABORT INTO `PatrolBatch` (`id`,`name`,`method`,`type`,`typeName`,`sectionName`,`sectionId`,`templateId`,`templateName`,`score`,`batchOfflineUrl`,`assessYear`,`assessMonth`,`stageCode`,`stageName`,`createUserName`,`createUser`,`createUserId`,`createDate`,`downloadStatus`,`finish`,`hasNewVersion`,`copyUsers`,`checkUsers`,`checkItemOffline`,`sectionOffline`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PatrolBatch value) {
        // bindString cannot take null, so every nullable text property is checked first and
        // written as SQL NULL when absent. For example, a batch with a null name stores NULL in
        // column 2, and readers get null back.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getMethod() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMethod());
        }
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getType());
        }
        if (value.getTypeName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTypeName());
        }
        if (value.getSectionName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSectionName());
        }
        if (value.getSectionId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSectionId());
        }
        if (value.getTemplateId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTemplateId());
        }
        if (value.getTemplateName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTemplateName());
        }
        // Score is a boxed Double, so it has its own null check before bindDouble. A score of 87.5
        // is stored as the real 87.5, and a missing score as NULL.
        if (value.getScore() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindDouble(10, value.getScore());
        }
        if (value.getBatchOfflineUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getBatchOfflineUrl());
        }
        if (value.getAssessYear() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAssessYear());
        }
        if (value.getAssessMonth() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getAssessMonth());
        }
        if (value.getStageCode() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getStageCode());
        }
        if (value.getStageName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getStageName());
        }
        if (value.getCreateUserName() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getCreateUserName());
        }
        if (value.getCreateUser() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCreateUser());
        }
        if (value.getCreateUserId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getCreateUserId());
        }
        if (value.getCreateDate() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getCreateDate());
        }
        // downloadStatus is a primitive boolean, so it is always written as 1 or 0 and never as
        // NULL. True becomes 1 and false becomes 0.
        final int _tmp;
        _tmp = value.getDownloadStatus() ? 1 : 0;
        stmt.bindLong(20, _tmp);
        // finish is a nullable Boolean and keeps three states in the column: null becomes NULL,
        // true becomes 1 and false becomes 0. Readers map them back the same way, so an unknown
        // state is not lost.
        final Integer _tmp_1;
        if (value.getFinish() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getFinish() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_1);
        }
        // hasNewVersion, like downloadStatus, is a primitive flag and always stored as 1 or 0.
        final int _tmp_2;
        _tmp_2 = value.getHasNewVersion() ? 1 : 0;
        stmt.bindLong(22, _tmp_2);
        // The list of copy users is turned into one string by the converter before binding.
        // Whatever null the converter returns is kept as NULL rather than as an empty string.
        final String _tmp_3;
        _tmp_3 = sectionUserConvert.objectToString(value.getCopyUsers());
        if (_tmp_3 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_3);
        }
        // checkUsers goes through the same converter as copyUsers, so both columns hold strings in
        // one format.
        final String _tmp_4;
        _tmp_4 = sectionUserConvert.objectToString(value.getCheckUsers());
        if (_tmp_4 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_4);
        }
        final String _tmp_5;
        // The check-item version object is stored as converter text in column 25. A null result
        // from the converter becomes NULL.
        _tmp_5 = checkItemVersionConvert.objectToString(value.getCheckItemOffline());
        if (_tmp_5 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, _tmp_5);
        }
        final String _tmp_6;
        // The section version object fills column 26, the last column, so this is the final bind
        // of the insert.
        _tmp_6 = sectionVersionConvert.objectToString(value.getSectionOffline());
        if (_tmp_6 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, _tmp_6);
        }
      }
    };
    // The update adapter is kept for update.
    this.__updateAdapterOfPatrolBatch = new EntityDeletionOrUpdateAdapter<PatrolBatch>(__db) {
      @Override
      public String createQuery() {
        // The statement has 27 parameters: 26 for the SET list and one for the WHERE clause. The
        // id is both set and matched, and both get the same value from the batch, so an update
        // rewrites the other 25 columns of the matching row and leaves its key unchanged.
        return "UPDATE OR ABORT `PatrolBatch` SET `id` = ?,`name` = ?,`method` = ?,`type` = ?,`typeName` = ?,`sectionName` = ?,`sectionId` = ?,`templateId` = ?,`templateName` = ?,`score` = ?,`batchOfflineUrl` = ?,`assessYear` = ?,`assessMonth` = ?,`stageCode` = ?,`stageName` = ?,`createUserName` = ?,`createUser` = ?,`createUserId` = ?,`createDate` = ?,`downloadStatus` = ?,`finish` = ?,`hasNewVersion` = ?,`copyUsers` = ?,`checkUsers` = ?,`checkItemOffline` = ?,`sectionOffline` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PatrolBatch value) {
        // Indices 1 to 26 here must stay in step with both the SET list above and the insert
        // binding. Any change to the column order has to be made in all three places, or values
        // will land in the wrong columns.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getMethod() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMethod());
        }
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getType());
        }
        if (value.getTypeName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTypeName());
        }
        if (value.getSectionName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSectionName());
        }
        if (value.getSectionId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSectionId());
        }
        if (value.getTemplateId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTemplateId());
        }
        if (value.getTemplateName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTemplateName());
        }
        // The same null check on the boxed score as in the insert keeps a missing score as NULL on
        // update, not zero.
        if (value.getScore() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindDouble(10, value.getScore());
        }
        if (value.getBatchOfflineUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getBatchOfflineUrl());
        }
        if (value.getAssessYear() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAssessYear());
        }
        if (value.getAssessMonth() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getAssessMonth());
        }
        if (value.getStageCode() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getStageCode());
        }
        if (value.getStageName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getStageName());
        }
        if (value.getCreateUserName() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getCreateUserName());
        }
        if (value.getCreateUser() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCreateUser());
        }
        if (value.getCreateUserId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getCreateUserId());
        }
        if (value.getCreateDate() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getCreateDate());
        }
        final int _tmp;
        _tmp = value.getDownloadStatus() ? 1 : 0;
        stmt.bindLong(20, _tmp);
        // An update with finish set to null clears the stored flag back to NULL, because the
        // column is always rewritten from the object and never merged with the old value.
        final Integer _tmp_1;
        if (value.getFinish() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getFinish() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_1);
        }
        final int _tmp_2;
        _tmp_2 = value.getHasNewVersion() ? 1 : 0;
        stmt.bindLong(22, _tmp_2);
        final String _tmp_3;
        _tmp_3 = sectionUserConvert.objectToString(value.getCopyUsers());
        if (_tmp_3 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = sectionUserConvert.objectToString(value.getCheckUsers());
        if (_tmp_4 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_4);
        }
        final String _tmp_5;
        _tmp_5 = checkItemVersionConvert.objectToString(value.getCheckItemOffline());
        if (_tmp_5 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, _tmp_5);
        }
        final String _tmp_6;
        _tmp_6 = sectionVersionConvert.objectToString(value.getSectionOffline());
        if (_tmp_6 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, _tmp_6);
        }
        // Parameter 27 picks the row to change. When the batch id is null, `id` = NULL is never
        // true in SQL, so the update touches no row and raises no error.
        if (value.getId() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getId());
        }
      }
    };
    // The WHERE test uses =, so a null stage code bound later matches no row, because NULL = NULL
    // is not true in SQL.
    this.__preparedStmtOfDeleteByStageCode = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from PatrolBatch where stageCode=?";
        return _query;
      }
    };
    // A null id bound here matches no row for the same reason, so deleting with a null id removes
    // nothing.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from PatrolBatch where id=?";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list because the three converters this DAO uses are created directly as
   * fields and not supplied to Room from outside.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insert(final List<PatrolBatch> batch, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The explicit transaction groups every row of the list. Without it, a failure on the
        // third of five rows would still leave the first two in the table.
        __db.beginTransaction();
        try {
          // The adapter runs its INSERT once per element, in list order. An empty list inserts
          // nothing, and the empty transaction still commits. If an element breaks a constraint,
          // the exception leaves before setTransactionSuccessful, so the rows already written in
          // this call are rolled back.
          __insertionAdapterOfPatrolBatch.insert(batch);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // endTransaction commits only when setTransactionSuccessful was reached. On any
          // exception it rolls back, and the exception still reaches the caller.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteByStageCode(final String stageCode, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is acquired and bound before the transaction starts. It is released
        // in the finally block after endTransaction, so it is handed back whether the delete
        // succeeds or throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByStageCode.acquire();
        int _argIndex = 1;
        // A null stage code is bound as NULL, and stageCode=NULL never matches, so this path
        // deletes no rows.
        if (stageCode == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, stageCode);
        }
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns the number of rows removed, but the count is not used, so
          // callers cannot tell whether anything was deleted.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Release comes after endTransaction in the same finally block, so the statement is
          // never handed back while its transaction is still open.
          __preparedStmtOfDeleteByStageCode.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteById(final String id, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        __db.beginTransaction();
        try {
          // As with the stage-code delete, the count of removed rows is not used. Deleting an id
          // that is not stored completes without error.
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

  @Override
  public Object queryByStageCodeAndName(final String stageCode, final String name,
      Continuation<? super List<PatrolBatch>> continuation) {
    // The `? IS NULL or` test makes the name filter optional. With a null name, the first test is
    // true and every row of the stage is returned. With "North", only rows whose name contains
    // North anywhere are returned, since the value is wrapped in % on both sides; SQLite LIKE
    // ignores case for ASCII letters by default, and any % or _ inside the name also act as
    // wildcards.
    final String _sql = "SELECT * from PatrolBatch where stageCode=? and (? IS NULL or name LIKE '%' || ? || '%')";
    // The query is taken from Room's pool with room for exactly three arguments. It must be
    // released after use, which the finally block inside the Callable does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (stageCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stageCode);
    }
    _argIndex = 2;
    // The name is bound twice, at indices 2 and 3. The SQL uses it once in the IS NULL test and
    // once in the LIKE pattern, and both copies must hold the same value for the optional filter
    // to work.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    _argIndex = 3;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    // The cancellation signal is handed to the query, so cancelling the calling coroutine can stop
    // the query while it runs, not only after it finishes.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag runs the read outside a transaction. Each read is a single SELECT, so it
    // needs no grouping.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PatrolBatch>>() {
      @Override
      public List<PatrolBatch> call() throws Exception {
        // The cursor is opened from the bound statement inside the Callable. Any failure from here
        // on still reaches the finally block that closes the cursor and releases the pooled
        // statement.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name because the query uses SELECT *. getColumnIndexOrThrow
          // throws at once if a column is missing from the table, before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "method");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "typeName");
          final int _cursorIndexOfSectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionName");
          final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
          final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "templateId");
          final int _cursorIndexOfTemplateName = CursorUtil.getColumnIndexOrThrow(_cursor, "templateName");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfBatchOfflineUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "batchOfflineUrl");
          final int _cursorIndexOfAssessYear = CursorUtil.getColumnIndexOrThrow(_cursor, "assessYear");
          final int _cursorIndexOfAssessMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "assessMonth");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfStageName = CursorUtil.getColumnIndexOrThrow(_cursor, "stageName");
          final int _cursorIndexOfCreateUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "createUserName");
          final int _cursorIndexOfCreateUser = CursorUtil.getColumnIndexOrThrow(_cursor, "createUser");
          final int _cursorIndexOfCreateUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "createUserId");
          final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createDate");
          final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadStatus");
          final int _cursorIndexOfFinish = CursorUtil.getColumnIndexOrThrow(_cursor, "finish");
          final int _cursorIndexOfHasNewVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "hasNewVersion");
          final int _cursorIndexOfCopyUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "copyUsers");
          final int _cursorIndexOfCheckUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "checkUsers");
          final int _cursorIndexOfCheckItemOffline = CursorUtil.getColumnIndexOrThrow(_cursor, "checkItemOffline");
          final int _cursorIndexOfSectionOffline = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionOffline");
          // The list is sized from the cursor's row count, so it does not need to grow during the
          // loop. A stage with no matching rows returns an empty list, never null.
          final List<PatrolBatch> _result = new ArrayList<PatrolBatch>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpMethod;
            if (_cursor.isNull(_cursorIndexOfMethod)) {
              _tmpMethod = null;
            } else {
              _tmpMethod = _cursor.getString(_cursorIndexOfMethod);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpTypeName;
            if (_cursor.isNull(_cursorIndexOfTypeName)) {
              _tmpTypeName = null;
            } else {
              _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
            }
            final String _tmpSectionName;
            if (_cursor.isNull(_cursorIndexOfSectionName)) {
              _tmpSectionName = null;
            } else {
              _tmpSectionName = _cursor.getString(_cursorIndexOfSectionName);
            }
            final String _tmpSectionId;
            if (_cursor.isNull(_cursorIndexOfSectionId)) {
              _tmpSectionId = null;
            } else {
              _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
            }
            final String _tmpTemplateId;
            if (_cursor.isNull(_cursorIndexOfTemplateId)) {
              _tmpTemplateId = null;
            } else {
              _tmpTemplateId = _cursor.getString(_cursorIndexOfTemplateId);
            }
            final String _tmpTemplateName;
            if (_cursor.isNull(_cursorIndexOfTemplateName)) {
              _tmpTemplateName = null;
            } else {
              _tmpTemplateName = _cursor.getString(_cursorIndexOfTemplateName);
            }
            // Score is read as a boxed Double with its own NULL check, so a batch stored without a
            // score comes back with a null score, not 0.0.
            final Double _tmpScore;
            if (_cursor.isNull(_cursorIndexOfScore)) {
              _tmpScore = null;
            } else {
              _tmpScore = _cursor.getDouble(_cursorIndexOfScore);
            }
            final String _tmpBatchOfflineUrl;
            if (_cursor.isNull(_cursorIndexOfBatchOfflineUrl)) {
              _tmpBatchOfflineUrl = null;
            } else {
              _tmpBatchOfflineUrl = _cursor.getString(_cursorIndexOfBatchOfflineUrl);
            }
            final String _tmpAssessYear;
            if (_cursor.isNull(_cursorIndexOfAssessYear)) {
              _tmpAssessYear = null;
            } else {
              _tmpAssessYear = _cursor.getString(_cursorIndexOfAssessYear);
            }
            final String _tmpAssessMonth;
            if (_cursor.isNull(_cursorIndexOfAssessMonth)) {
              _tmpAssessMonth = null;
            } else {
              _tmpAssessMonth = _cursor.getString(_cursorIndexOfAssessMonth);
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
            final String _tmpCreateUserName;
            if (_cursor.isNull(_cursorIndexOfCreateUserName)) {
              _tmpCreateUserName = null;
            } else {
              _tmpCreateUserName = _cursor.getString(_cursorIndexOfCreateUserName);
            }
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
            final String _tmpCreateDate;
            if (_cursor.isNull(_cursorIndexOfCreateDate)) {
              _tmpCreateDate = null;
            } else {
              _tmpCreateDate = _cursor.getString(_cursorIndexOfCreateDate);
            }
            // Flags are stored as integers. Any nonzero value reads as true, so a stored 1, or any
            // other nonzero number, gives true.
            final boolean _tmpDownloadStatus;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDownloadStatus);
            _tmpDownloadStatus = _tmp != 0;
            // finish is read with a NULL check first, so the three states written by the adapters
            // come back unchanged: NULL as null, 0 as false and any other value as true.
            final Boolean _tmpFinish;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfFinish)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfFinish);
            }
            _tmpFinish = _tmp_1 == null ? null : _tmp_1 != 0;
            final boolean _tmpHasNewVersion;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfHasNewVersion);
            _tmpHasNewVersion = _tmp_2 != 0;
            // The raw text, or null for a NULL column, is passed straight to the converter. The
            // converter alone decides what a stored null becomes in the object.
            final List<SectionUser> _tmpCopyUsers;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfCopyUsers)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfCopyUsers);
            }
            _tmpCopyUsers = sectionUserConvert.stringToObject(_tmp_3);
            final List<SectionUser> _tmpCheckUsers;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfCheckUsers)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfCheckUsers);
            }
            _tmpCheckUsers = sectionUserConvert.stringToObject(_tmp_4);
            final PatrolCheckItemVersion _tmpCheckItemOffline;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfCheckItemOffline)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfCheckItemOffline);
            }
            _tmpCheckItemOffline = checkItemVersionConvert.stringToObject(_tmp_5);
            final PatrolSectionVersion _tmpSectionOffline;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfSectionOffline)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfSectionOffline);
            }
            _tmpSectionOffline = sectionVersionConvert.stringToObject(_tmp_6);
            // The constructor takes the 26 values in the same order as the table columns.
            // Reordering its parameters without changing this call would swap values between
            // fields of the same type.
            final PatrolBatch _item = new PatrolBatch(_tmpId,_tmpName,_tmpMethod,_tmpType,_tmpTypeName,_tmpSectionName,_tmpSectionId,_tmpTemplateId,_tmpTemplateName,_tmpScore,_tmpBatchOfflineUrl,_tmpAssessYear,_tmpAssessMonth,_tmpStageCode,_tmpStageName,_tmpCreateUserName,_tmpCreateUser,_tmpCreateUserId,_tmpCreateDate,_tmpDownloadStatus,_tmpFinish,_tmpHasNewVersion,_tmpCopyUsers,_tmpCheckUsers,_tmpCheckItemOffline,_tmpSectionOffline);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the pooled statement happen in finally, so both are
          // done even if a converter or a column lookup throws part way through.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object queryByStageCodeAndTypes(final String stageCode, final String name,
      final List<String> originalType, Continuation<? super List<PatrolBatch>> continuation) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * from PatrolBatch where stageCode=");
    _stringBuilder.append("?");
    _stringBuilder.append(" and type in  (");
    // The list size decides the shape of the SQL, so originalType must not be null: calling size()
    // on a null list throws NullPointerException before any query is built.
    final int _inputSize = originalType.size();
    // One placeholder is written per list element, separated by commas. For three types the clause
    // becomes `type in  (?,?,?)`.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")  and  name LIKE '%' || ");
    _stringBuilder.append("?");
    _stringBuilder.append(" || '%'");
    final String _sql = _stringBuilder.toString();
    // One argument for the stage code, one per type, and one for the name. With three types there
    // are 1 + 3 + 1 = 5 arguments, and the name goes last at index 5.
    final int _argCount = 1 + _inputSize + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (stageCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stageCode);
    }
    _argIndex = 2;
    // Types are bound at indices 2 onwards in list order. A null element becomes NULL, and `type
    // in (..., NULL)` never matches a row through that element.
    for (String _item : originalType) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The index is set again from the list size, not taken from the loop counter, so the name
    // always lands in the last slot. For two types it lands at index 4.
    _argIndex = 1 + _inputSize + 1;
    // This query has no IS NULL test, so a null name makes the LIKE pattern NULL and no row
    // matches. The name must not be null here if rows are expected back.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PatrolBatch>>() {
      @Override
      public List<PatrolBatch> call() throws Exception {
        // From this point the reading path matches queryByStageCodeAndName: it finds the columns
        // by name, converts each row and builds a list. Only the SQL text and its arguments
        // differ.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "method");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "typeName");
          final int _cursorIndexOfSectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionName");
          final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
          final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "templateId");
          final int _cursorIndexOfTemplateName = CursorUtil.getColumnIndexOrThrow(_cursor, "templateName");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfBatchOfflineUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "batchOfflineUrl");
          final int _cursorIndexOfAssessYear = CursorUtil.getColumnIndexOrThrow(_cursor, "assessYear");
          final int _cursorIndexOfAssessMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "assessMonth");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfStageName = CursorUtil.getColumnIndexOrThrow(_cursor, "stageName");
          final int _cursorIndexOfCreateUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "createUserName");
          final int _cursorIndexOfCreateUser = CursorUtil.getColumnIndexOrThrow(_cursor, "createUser");
          final int _cursorIndexOfCreateUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "createUserId");
          final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createDate");
          final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadStatus");
          final int _cursorIndexOfFinish = CursorUtil.getColumnIndexOrThrow(_cursor, "finish");
          final int _cursorIndexOfHasNewVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "hasNewVersion");
          final int _cursorIndexOfCopyUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "copyUsers");
          final int _cursorIndexOfCheckUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "checkUsers");
          final int _cursorIndexOfCheckItemOffline = CursorUtil.getColumnIndexOrThrow(_cursor, "checkItemOffline");
          final int _cursorIndexOfSectionOffline = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionOffline");
          // The result is an empty list, never null, when no row matches the stage, the types and
          // the name together.
          final List<PatrolBatch> _result = new ArrayList<PatrolBatch>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpMethod;
            if (_cursor.isNull(_cursorIndexOfMethod)) {
              _tmpMethod = null;
            } else {
              _tmpMethod = _cursor.getString(_cursorIndexOfMethod);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpTypeName;
            if (_cursor.isNull(_cursorIndexOfTypeName)) {
              _tmpTypeName = null;
            } else {
              _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
            }
            final String _tmpSectionName;
            if (_cursor.isNull(_cursorIndexOfSectionName)) {
              _tmpSectionName = null;
            } else {
              _tmpSectionName = _cursor.getString(_cursorIndexOfSectionName);
            }
            final String _tmpSectionId;
            if (_cursor.isNull(_cursorIndexOfSectionId)) {
              _tmpSectionId = null;
            } else {
              _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
            }
            final String _tmpTemplateId;
            if (_cursor.isNull(_cursorIndexOfTemplateId)) {
              _tmpTemplateId = null;
            } else {
              _tmpTemplateId = _cursor.getString(_cursorIndexOfTemplateId);
            }
            final String _tmpTemplateName;
            if (_cursor.isNull(_cursorIndexOfTemplateName)) {
              _tmpTemplateName = null;
            } else {
              _tmpTemplateName = _cursor.getString(_cursorIndexOfTemplateName);
            }
            final Double _tmpScore;
            if (_cursor.isNull(_cursorIndexOfScore)) {
              _tmpScore = null;
            } else {
              _tmpScore = _cursor.getDouble(_cursorIndexOfScore);
            }
            final String _tmpBatchOfflineUrl;
            if (_cursor.isNull(_cursorIndexOfBatchOfflineUrl)) {
              _tmpBatchOfflineUrl = null;
            } else {
              _tmpBatchOfflineUrl = _cursor.getString(_cursorIndexOfBatchOfflineUrl);
            }
            final String _tmpAssessYear;
            if (_cursor.isNull(_cursorIndexOfAssessYear)) {
              _tmpAssessYear = null;
            } else {
              _tmpAssessYear = _cursor.getString(_cursorIndexOfAssessYear);
            }
            final String _tmpAssessMonth;
            if (_cursor.isNull(_cursorIndexOfAssessMonth)) {
              _tmpAssessMonth = null;
            } else {
              _tmpAssessMonth = _cursor.getString(_cursorIndexOfAssessMonth);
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
            final String _tmpCreateUserName;
            if (_cursor.isNull(_cursorIndexOfCreateUserName)) {
              _tmpCreateUserName = null;
            } else {
              _tmpCreateUserName = _cursor.getString(_cursorIndexOfCreateUserName);
            }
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
            final String _tmpCreateDate;
            if (_cursor.isNull(_cursorIndexOfCreateDate)) {
              _tmpCreateDate = null;
            } else {
              _tmpCreateDate = _cursor.getString(_cursorIndexOfCreateDate);
            }
            final boolean _tmpDownloadStatus;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDownloadStatus);
            _tmpDownloadStatus = _tmp != 0;
            final Boolean _tmpFinish;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfFinish)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfFinish);
            }
            // The same three-state reading of finish as in the other queries, so every read method
            // gives the same object for the same stored row.
            _tmpFinish = _tmp_1 == null ? null : _tmp_1 != 0;
            final boolean _tmpHasNewVersion;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfHasNewVersion);
            _tmpHasNewVersion = _tmp_2 != 0;
            final List<SectionUser> _tmpCopyUsers;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfCopyUsers)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfCopyUsers);
            }
            _tmpCopyUsers = sectionUserConvert.stringToObject(_tmp_3);
            final List<SectionUser> _tmpCheckUsers;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfCheckUsers)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfCheckUsers);
            }
            _tmpCheckUsers = sectionUserConvert.stringToObject(_tmp_4);
            final PatrolCheckItemVersion _tmpCheckItemOffline;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfCheckItemOffline)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfCheckItemOffline);
            }
            _tmpCheckItemOffline = checkItemVersionConvert.stringToObject(_tmp_5);
            final PatrolSectionVersion _tmpSectionOffline;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfSectionOffline)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfSectionOffline);
            }
            _tmpSectionOffline = sectionVersionConvert.stringToObject(_tmp_6);
            // The stored stageCode and type come back on each object as they were stored, so
            // callers can check the filter by reading those fields.
            final PatrolBatch _item = new PatrolBatch(_tmpId,_tmpName,_tmpMethod,_tmpType,_tmpTypeName,_tmpSectionName,_tmpSectionId,_tmpTemplateId,_tmpTemplateName,_tmpScore,_tmpBatchOfflineUrl,_tmpAssessYear,_tmpAssessMonth,_tmpStageCode,_tmpStageName,_tmpCreateUserName,_tmpCreateUser,_tmpCreateUserId,_tmpCreateDate,_tmpDownloadStatus,_tmpFinish,_tmpHasNewVersion,_tmpCopyUsers,_tmpCheckUsers,_tmpCheckItemOffline,_tmpSectionOffline);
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

  @Override
  public Object queryByStageCodeAndMethods(final String stageCode, final String name,
      final List<String> originalType, Continuation<? super List<PatrolBatch>> continuation) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * from PatrolBatch where stageCode=");
    _stringBuilder.append("?");
    // Only this column name differs from the types query. The placeholder count, the argument
    // count and the bind order are the same.
    _stringBuilder.append(" and method in  (");
    final int _inputSize = originalType.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")  and name LIKE '%' || ");
    _stringBuilder.append("?");
    _stringBuilder.append(" || '%'");
    final String _sql = _stringBuilder.toString();
    // With two methods, 1 + 2 + 1 = 4 arguments are needed, so the name is bound at index 4.
    final int _argCount = 1 + _inputSize + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (stageCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stageCode);
    }
    _argIndex = 2;
    for (String _item : originalType) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // As in the types query, the name goes in the last slot, and a null name matches no row.
    _argIndex = 1 + _inputSize + 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PatrolBatch>>() {
      @Override
      public List<PatrolBatch> call() throws Exception {
        // The rows are read with the same mapping and converters as the other queries. The result
        // is an empty list when nothing matches.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "method");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "typeName");
          final int _cursorIndexOfSectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionName");
          final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
          final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "templateId");
          final int _cursorIndexOfTemplateName = CursorUtil.getColumnIndexOrThrow(_cursor, "templateName");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfBatchOfflineUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "batchOfflineUrl");
          final int _cursorIndexOfAssessYear = CursorUtil.getColumnIndexOrThrow(_cursor, "assessYear");
          final int _cursorIndexOfAssessMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "assessMonth");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfStageName = CursorUtil.getColumnIndexOrThrow(_cursor, "stageName");
          final int _cursorIndexOfCreateUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "createUserName");
          final int _cursorIndexOfCreateUser = CursorUtil.getColumnIndexOrThrow(_cursor, "createUser");
          final int _cursorIndexOfCreateUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "createUserId");
          final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createDate");
          final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadStatus");
          final int _cursorIndexOfFinish = CursorUtil.getColumnIndexOrThrow(_cursor, "finish");
          final int _cursorIndexOfHasNewVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "hasNewVersion");
          final int _cursorIndexOfCopyUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "copyUsers");
          final int _cursorIndexOfCheckUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "checkUsers");
          final int _cursorIndexOfCheckItemOffline = CursorUtil.getColumnIndexOrThrow(_cursor, "checkItemOffline");
          final int _cursorIndexOfSectionOffline = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionOffline");
          final List<PatrolBatch> _result = new ArrayList<PatrolBatch>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpMethod;
            if (_cursor.isNull(_cursorIndexOfMethod)) {
              _tmpMethod = null;
            } else {
              _tmpMethod = _cursor.getString(_cursorIndexOfMethod);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpTypeName;
            if (_cursor.isNull(_cursorIndexOfTypeName)) {
              _tmpTypeName = null;
            } else {
              _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
            }
            final String _tmpSectionName;
            if (_cursor.isNull(_cursorIndexOfSectionName)) {
              _tmpSectionName = null;
            } else {
              _tmpSectionName = _cursor.getString(_cursorIndexOfSectionName);
            }
            final String _tmpSectionId;
            if (_cursor.isNull(_cursorIndexOfSectionId)) {
              _tmpSectionId = null;
            } else {
              _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
            }
            final String _tmpTemplateId;
            if (_cursor.isNull(_cursorIndexOfTemplateId)) {
              _tmpTemplateId = null;
            } else {
              _tmpTemplateId = _cursor.getString(_cursorIndexOfTemplateId);
            }
            final String _tmpTemplateName;
            if (_cursor.isNull(_cursorIndexOfTemplateName)) {
              _tmpTemplateName = null;
            } else {
              _tmpTemplateName = _cursor.getString(_cursorIndexOfTemplateName);
            }
            final Double _tmpScore;
            if (_cursor.isNull(_cursorIndexOfScore)) {
              _tmpScore = null;
            } else {
              _tmpScore = _cursor.getDouble(_cursorIndexOfScore);
            }
            final String _tmpBatchOfflineUrl;
            if (_cursor.isNull(_cursorIndexOfBatchOfflineUrl)) {
              _tmpBatchOfflineUrl = null;
            } else {
              _tmpBatchOfflineUrl = _cursor.getString(_cursorIndexOfBatchOfflineUrl);
            }
            final String _tmpAssessYear;
            if (_cursor.isNull(_cursorIndexOfAssessYear)) {
              _tmpAssessYear = null;
            } else {
              _tmpAssessYear = _cursor.getString(_cursorIndexOfAssessYear);
            }
            final String _tmpAssessMonth;
            if (_cursor.isNull(_cursorIndexOfAssessMonth)) {
              _tmpAssessMonth = null;
            } else {
              _tmpAssessMonth = _cursor.getString(_cursorIndexOfAssessMonth);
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
            final String _tmpCreateUserName;
            if (_cursor.isNull(_cursorIndexOfCreateUserName)) {
              _tmpCreateUserName = null;
            } else {
              _tmpCreateUserName = _cursor.getString(_cursorIndexOfCreateUserName);
            }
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
            final String _tmpCreateDate;
            if (_cursor.isNull(_cursorIndexOfCreateDate)) {
              _tmpCreateDate = null;
            } else {
              _tmpCreateDate = _cursor.getString(_cursorIndexOfCreateDate);
            }
            final boolean _tmpDownloadStatus;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDownloadStatus);
            _tmpDownloadStatus = _tmp != 0;
            final Boolean _tmpFinish;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfFinish)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfFinish);
            }
            _tmpFinish = _tmp_1 == null ? null : _tmp_1 != 0;
            final boolean _tmpHasNewVersion;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfHasNewVersion);
            _tmpHasNewVersion = _tmp_2 != 0;
            final List<SectionUser> _tmpCopyUsers;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfCopyUsers)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfCopyUsers);
            }
            _tmpCopyUsers = sectionUserConvert.stringToObject(_tmp_3);
            final List<SectionUser> _tmpCheckUsers;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfCheckUsers)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfCheckUsers);
            }
            _tmpCheckUsers = sectionUserConvert.stringToObject(_tmp_4);
            final PatrolCheckItemVersion _tmpCheckItemOffline;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfCheckItemOffline)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfCheckItemOffline);
            }
            _tmpCheckItemOffline = checkItemVersionConvert.stringToObject(_tmp_5);
            final PatrolSectionVersion _tmpSectionOffline;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfSectionOffline)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfSectionOffline);
            }
            _tmpSectionOffline = sectionVersionConvert.stringToObject(_tmp_6);
            final PatrolBatch _item = new PatrolBatch(_tmpId,_tmpName,_tmpMethod,_tmpType,_tmpTypeName,_tmpSectionName,_tmpSectionId,_tmpTemplateId,_tmpTemplateName,_tmpScore,_tmpBatchOfflineUrl,_tmpAssessYear,_tmpAssessMonth,_tmpStageCode,_tmpStageName,_tmpCreateUserName,_tmpCreateUser,_tmpCreateUserId,_tmpCreateDate,_tmpDownloadStatus,_tmpFinish,_tmpHasNewVersion,_tmpCopyUsers,_tmpCheckUsers,_tmpCheckItemOffline,_tmpSectionOffline);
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
   * Updates the stored row whose id matches the given batch.
   */
  @Override
  public Object update(final PatrolBatch batch, Continuation<? super Unit> continuation) {
    // The write runs through CoroutinesRoom.execute with its transaction flag true, so it follows
    // the same coroutine path as insert and the deletes.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Writes through the update adapter and its UPDATE statement, inside its own
          // transaction. If it throws, the table is left as it was.
          __updateAdapterOfPatrolBatch.handle(batch);
          // Marking success only after handle returns means an exception from the UPDATE rolls the
          // change back. The number of rows changed is not returned, so updating a batch whose id
          // is not stored ends normally with no change.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getById(final String id, Continuation<? super PatrolBatch> continuation) {
    final String _sql = "SELECT * from PatrolBatch where id=? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as NULL, and id=NULL is never true, so a null id always yields a null
    // result.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PatrolBatch>() {
      @Override
      public PatrolBatch call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "method");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "typeName");
          final int _cursorIndexOfSectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionName");
          final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
          final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "templateId");
          final int _cursorIndexOfTemplateName = CursorUtil.getColumnIndexOrThrow(_cursor, "templateName");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfBatchOfflineUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "batchOfflineUrl");
          final int _cursorIndexOfAssessYear = CursorUtil.getColumnIndexOrThrow(_cursor, "assessYear");
          final int _cursorIndexOfAssessMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "assessMonth");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfStageName = CursorUtil.getColumnIndexOrThrow(_cursor, "stageName");
          final int _cursorIndexOfCreateUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "createUserName");
          final int _cursorIndexOfCreateUser = CursorUtil.getColumnIndexOrThrow(_cursor, "createUser");
          final int _cursorIndexOfCreateUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "createUserId");
          final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createDate");
          final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadStatus");
          final int _cursorIndexOfFinish = CursorUtil.getColumnIndexOrThrow(_cursor, "finish");
          final int _cursorIndexOfHasNewVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "hasNewVersion");
          final int _cursorIndexOfCopyUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "copyUsers");
          final int _cursorIndexOfCheckUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "checkUsers");
          final int _cursorIndexOfCheckItemOffline = CursorUtil.getColumnIndexOrThrow(_cursor, "checkItemOffline");
          final int _cursorIndexOfSectionOffline = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionOffline");
          final PatrolBatch _result;
          // Only the first row is turned into a PatrolBatch. If several rows somehow shared an id,
          // the others would be ignored, and which one comes first is not set by the query.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpMethod;
            if (_cursor.isNull(_cursorIndexOfMethod)) {
              _tmpMethod = null;
            } else {
              _tmpMethod = _cursor.getString(_cursorIndexOfMethod);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpTypeName;
            if (_cursor.isNull(_cursorIndexOfTypeName)) {
              _tmpTypeName = null;
            } else {
              _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
            }
            final String _tmpSectionName;
            if (_cursor.isNull(_cursorIndexOfSectionName)) {
              _tmpSectionName = null;
            } else {
              _tmpSectionName = _cursor.getString(_cursorIndexOfSectionName);
            }
            final String _tmpSectionId;
            if (_cursor.isNull(_cursorIndexOfSectionId)) {
              _tmpSectionId = null;
            } else {
              _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
            }
            final String _tmpTemplateId;
            if (_cursor.isNull(_cursorIndexOfTemplateId)) {
              _tmpTemplateId = null;
            } else {
              _tmpTemplateId = _cursor.getString(_cursorIndexOfTemplateId);
            }
            final String _tmpTemplateName;
            if (_cursor.isNull(_cursorIndexOfTemplateName)) {
              _tmpTemplateName = null;
            } else {
              _tmpTemplateName = _cursor.getString(_cursorIndexOfTemplateName);
            }
            final Double _tmpScore;
            if (_cursor.isNull(_cursorIndexOfScore)) {
              _tmpScore = null;
            } else {
              _tmpScore = _cursor.getDouble(_cursorIndexOfScore);
            }
            final String _tmpBatchOfflineUrl;
            if (_cursor.isNull(_cursorIndexOfBatchOfflineUrl)) {
              _tmpBatchOfflineUrl = null;
            } else {
              _tmpBatchOfflineUrl = _cursor.getString(_cursorIndexOfBatchOfflineUrl);
            }
            final String _tmpAssessYear;
            if (_cursor.isNull(_cursorIndexOfAssessYear)) {
              _tmpAssessYear = null;
            } else {
              _tmpAssessYear = _cursor.getString(_cursorIndexOfAssessYear);
            }
            final String _tmpAssessMonth;
            if (_cursor.isNull(_cursorIndexOfAssessMonth)) {
              _tmpAssessMonth = null;
            } else {
              _tmpAssessMonth = _cursor.getString(_cursorIndexOfAssessMonth);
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
            final String _tmpCreateUserName;
            if (_cursor.isNull(_cursorIndexOfCreateUserName)) {
              _tmpCreateUserName = null;
            } else {
              _tmpCreateUserName = _cursor.getString(_cursorIndexOfCreateUserName);
            }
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
            final String _tmpCreateDate;
            if (_cursor.isNull(_cursorIndexOfCreateDate)) {
              _tmpCreateDate = null;
            } else {
              _tmpCreateDate = _cursor.getString(_cursorIndexOfCreateDate);
            }
            final boolean _tmpDownloadStatus;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDownloadStatus);
            _tmpDownloadStatus = _tmp != 0;
            final Boolean _tmpFinish;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfFinish)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfFinish);
            }
            // finish keeps its three states here too, so a batch read by id matches the same batch
            // read through the list queries.
            _tmpFinish = _tmp_1 == null ? null : _tmp_1 != 0;
            final boolean _tmpHasNewVersion;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfHasNewVersion);
            _tmpHasNewVersion = _tmp_2 != 0;
            final List<SectionUser> _tmpCopyUsers;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfCopyUsers)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfCopyUsers);
            }
            _tmpCopyUsers = sectionUserConvert.stringToObject(_tmp_3);
            final List<SectionUser> _tmpCheckUsers;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfCheckUsers)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfCheckUsers);
            }
            _tmpCheckUsers = sectionUserConvert.stringToObject(_tmp_4);
            final PatrolCheckItemVersion _tmpCheckItemOffline;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfCheckItemOffline)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfCheckItemOffline);
            }
            _tmpCheckItemOffline = checkItemVersionConvert.stringToObject(_tmp_5);
            final PatrolSectionVersion _tmpSectionOffline;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfSectionOffline)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfSectionOffline);
            }
            _tmpSectionOffline = sectionVersionConvert.stringToObject(_tmp_6);
            // The object is built from the same 26 values, in the same order, as in the list
            // queries.
            _result = new PatrolBatch(_tmpId,_tmpName,_tmpMethod,_tmpType,_tmpTypeName,_tmpSectionName,_tmpSectionId,_tmpTemplateId,_tmpTemplateName,_tmpScore,_tmpBatchOfflineUrl,_tmpAssessYear,_tmpAssessMonth,_tmpStageCode,_tmpStageName,_tmpCreateUserName,_tmpCreateUser,_tmpCreateUserId,_tmpCreateDate,_tmpDownloadStatus,_tmpFinish,_tmpHasNewVersion,_tmpCopyUsers,_tmpCheckUsers,_tmpCheckItemOffline,_tmpSectionOffline);
          } else {
            // No matching row gives null, so callers of getById must handle a missing batch
            // instead of expecting an exception.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query released whether the row was found, missing,
          // or failed to convert.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
