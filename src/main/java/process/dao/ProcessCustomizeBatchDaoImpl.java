/*
 * Stores and reads ProcessCustomizeBatch rows in a Room database through suspend-style methods.
 * Each method hands a Callable and the caller's Continuation to CoroutinesRoom.execute. Writes
 * (insert, list insert, update, delete by id) open an explicit transaction and mark it successful
 * only after the statement returns, so a thrown exception rolls the work back. Reads bind their
 * arguments into a pooled RoomSQLiteQuery before execution, map every column of each cursor row
 * into a new ProcessCustomizeBatch, and close the cursor and release the query in a finally block.
 * The insert adapter, the update adapter and the shared delete statement are built once in the
 * constructor and reused by every call.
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

import com.brireno.librarydb.bean.process.ProcessCustomizeBatch;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ProcessCustomizeBatchDaoImpl implements ProcessCustomizeBatchDao {
  // Database that every adapter, statement and query here is bound to; it also supplies the begin,
  // mark-successful and end transaction calls used around each write.
  private final RoomDatabase db;

  // Writes all twelve columns with INSERT OR ABORT, so a row that breaks a table constraint makes
  // the insert throw instead of replacing an existing row.
  private final EntityInsertionAdapter<ProcessCustomizeBatch> insertionAdapter;

  // Rewrites every column of the row whose keyId matches the bean's keyId; used only by
  // updateBatch.
  private final EntityDeletionOrUpdateAdapter<ProcessCustomizeBatch> updateAdapter;

  // Compiled once and shared; callers must acquire it, bind the id and release it after use so the
  // next caller can reuse it.
  private final SharedSQLiteStatement deleteByIdStatement;

  public ProcessCustomizeBatchDaoImpl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapter = new EntityInsertionAdapter<ProcessCustomizeBatch>(db) {
      @Override
      public String createQuery() {
        // The placeholder order here must match the bind indices 1 to 12 below. keyId goes through
        // nullif(?, 0), so a keyId of 0 is written as NULL, while a keyId of 7 is written as 7.
        return "INSERT OR ABORT INTO `ProcessCustomizeBatch` (`id`,`sectionId`,`checkId`,`partCode`,`partName`,`createDate`,`status`,`type`,`creator`,`hasModifyIssue`,`hasDraftData`,`keyId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProcessCustomizeBatch value) {
        // Each nullable string field binds SQL NULL when absent, because binding a null String
        // directly is not allowed.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getSectionId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSectionId());
        }
        if (value.getCheckId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCheckId());
        }
        if (value.getPartCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPartCode());
        }
        if (value.getPartName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPartName());
        }
        if (value.getCreateDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCreateDate());
        }
        // status and type are plain ints, so they are bound as they are with no null case.
        stmt.bindLong(7, value.getStatus());
        stmt.bindLong(8, value.getType());
        if (value.getCreator() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCreator());
        }
        final int _tmp;
        // Booleans are stored as 1 or 0; the readers below turn any nonzero value back into true.
        _tmp = value.getHasModifyIssue() ? 1 : 0;
        stmt.bindLong(10, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getHasDraftData() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        stmt.bindLong(12, value.getKeyId());
      }
    };
    new EntityDeletionOrUpdateAdapter<ProcessCustomizeBatch>(db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ProcessCustomizeBatch` WHERE `keyId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProcessCustomizeBatch value) {
        stmt.bindLong(1, value.getKeyId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<ProcessCustomizeBatch>(db) {
      @Override
      public String createQuery() {
        // SET lists the same twelve columns in the same order as the insert; the thirteenth
        // placeholder is the WHERE match on keyId.
        return "UPDATE OR ABORT `ProcessCustomizeBatch` SET `id` = ?,`sectionId` = ?,`checkId` = ?,`partCode` = ?,`partName` = ?,`createDate` = ?,`status` = ?,`type` = ?,`creator` = ?,`hasModifyIssue` = ?,`hasDraftData` = ?,`keyId` = ? WHERE `keyId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProcessCustomizeBatch value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getSectionId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSectionId());
        }
        if (value.getCheckId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCheckId());
        }
        if (value.getPartCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPartCode());
        }
        if (value.getPartName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPartName());
        }
        if (value.getCreateDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCreateDate());
        }
        stmt.bindLong(7, value.getStatus());
        stmt.bindLong(8, value.getType());
        if (value.getCreator() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCreator());
        }
        final int _tmp;
        _tmp = value.getHasModifyIssue() ? 1 : 0;
        stmt.bindLong(10, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getHasDraftData() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        // Index 12 sets keyId to the same value that index 13 matches, so an update never moves a
        // row to a new keyId. If no row has that keyId, nothing changes and no error is raised.
        stmt.bindLong(12, value.getKeyId());
        stmt.bindLong(13, value.getKeyId());
      }
    };
    this.deleteByIdStatement = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        // Matches on the text id column, not keyId, so every row sharing that id is removed.
        // Binding a null id gives id = NULL, which matches no row.
        final String _query = "Delete from  ProcessCustomizeBatch where id =?";
        return _query;
      }
    };
  }

  // No type converters are needed because every column maps to a String, an int or a boolean.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertBatch(final ProcessCustomizeBatch batch,
      Continuation<? super Unit> continuation) {
    // The true flag makes Room run this Callable on its transaction executor.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
        // block rolls the insert back.
        db.beginTransaction();
        try {
          insertionAdapter.insert(batch);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertBatches(final List<ProcessCustomizeBatch> batches,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // The whole list is inserted inside one transaction, so one row that fails under ABORT
          // rolls back every row of the list. An empty list inserts nothing and commits.
          insertionAdapter.insert(batches);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object findBatches(final String checkId, final String sectionId,
      Continuation<? super List<ProcessCustomizeBatch>> continuation) {
    // Returns rows matching both ids, newest first. createDate is bound as a string, so the order
    // is string order; it is chronological only if the stored text sorts that way, such as a
    // fixed-width year-month-day form.
    final String _sql = "select * from  ProcessCustomizeBatch where checkId = ? and  sectionId = ? ORDER BY createDate desc";
    // Binds the arguments now, on the caller's side, so the Callable only runs the query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null checkId binds NULL, and checkId = NULL is never true, so the result is an empty list.
    if (checkId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, checkId);
    }
    _argIndex = 2;
    if (sectionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sectionId);
    }
    // Lets Room cancel the running query when the waiting coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag means the read is not wrapped in a transaction.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<ProcessCustomizeBatch>>() {
      @Override
      public List<ProcessCustomizeBatch> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Column positions are looked up once by name before the loop; a missing column throws
          // here rather than giving wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
          final int _cursorIndexOfCheckId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkId");
          final int _cursorIndexOfPartCode = CursorUtil.getColumnIndexOrThrow(_cursor, "partCode");
          final int _cursorIndexOfPartName = CursorUtil.getColumnIndexOrThrow(_cursor, "partName");
          final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createDate");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
          final int _cursorIndexOfHasModifyIssue = CursorUtil.getColumnIndexOrThrow(_cursor, "hasModifyIssue");
          final int _cursorIndexOfHasDraftData = CursorUtil.getColumnIndexOrThrow(_cursor, "hasDraftData");
          final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyId");
          // Sized to the row count so the list does not grow while rows are added.
          final List<ProcessCustomizeBatch> _result = new ArrayList<ProcessCustomizeBatch>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ProcessCustomizeBatch _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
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
            final String _tmpPartCode;
            if (_cursor.isNull(_cursorIndexOfPartCode)) {
              _tmpPartCode = null;
            } else {
              _tmpPartCode = _cursor.getString(_cursorIndexOfPartCode);
            }
            final String _tmpPartName;
            if (_cursor.isNull(_cursorIndexOfPartName)) {
              _tmpPartName = null;
            } else {
              _tmpPartName = _cursor.getString(_cursorIndexOfPartName);
            }
            final String _tmpCreateDate;
            if (_cursor.isNull(_cursorIndexOfCreateDate)) {
              _tmpCreateDate = null;
            } else {
              _tmpCreateDate = _cursor.getString(_cursorIndexOfCreateDate);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpCreator;
            if (_cursor.isNull(_cursorIndexOfCreator)) {
              _tmpCreator = null;
            } else {
              _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
            }
            final boolean _tmpHasModifyIssue;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHasModifyIssue);
            // Any nonzero stored value reads as true, matching the 1 or 0 written by the adapters.
            _tmpHasModifyIssue = _tmp != 0;
            final boolean _tmpHasDraftData;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHasDraftData);
            _tmpHasDraftData = _tmp_1 != 0;
            final int _tmpKeyId;
            _tmpKeyId = _cursor.getInt(_cursorIndexOfKeyId);
            // Constructor arguments must follow the entity's field order: id, sectionId, checkId,
            // partCode, partName, createDate, status, type, creator, the two flags, keyId.
            _item = new ProcessCustomizeBatch(_tmpId,_tmpSectionId,_tmpCheckId,_tmpPartCode,_tmpPartName,_tmpCreateDate,_tmpStatus,_tmpType,_tmpCreator,_tmpHasModifyIssue,_tmpHasDraftData,_tmpKeyId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Runs even when mapping throws; releasing returns the query to Room's pool, so
          // _statement must not be used after this point.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteBatches(final String id, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is bound before the transaction opens; the bound id stays on it
        // until release.
        final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        db.beginTransaction();
        try {
          // The affected-row count is ignored, so deleting an id with no rows completes without
          // error.
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          // Released after endTransaction, even on failure, so the shared statement is always
          // handed back for the next caller.
          deleteByIdStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object updateBatch(final ProcessCustomizeBatch batch,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // Runs the update adapter; the number of rows it updated is ignored, so a keyId that
          // matches nothing still counts as success.
          updateAdapter.handle(batch);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object findBatchesByFilter(final String checkId, final String sectionId,
      final String creator, Continuation<? super List<ProcessCustomizeBatch>> continuation) {
    // Only type 1 rows that match all three arguments; with no ORDER BY, the list order is
    // whatever SQLite returns. A null argument matches no row.
    final String _sql = "select * from  ProcessCustomizeBatch where type == 1 and  checkId = ? and  sectionId = ? and creator =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (checkId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, checkId);
    }
    _argIndex = 2;
    if (sectionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sectionId);
    }
    _argIndex = 3;
    if (creator == null) {
      _statement.bindNull(_argIndex);
    } else {
      // creator is the third placeholder, so it must be bound at index 3 to match the SQL order.
      _statement.bindString(_argIndex, creator);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<ProcessCustomizeBatch>>() {
      @Override
      public List<ProcessCustomizeBatch> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
          final int _cursorIndexOfCheckId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkId");
          final int _cursorIndexOfPartCode = CursorUtil.getColumnIndexOrThrow(_cursor, "partCode");
          final int _cursorIndexOfPartName = CursorUtil.getColumnIndexOrThrow(_cursor, "partName");
          final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createDate");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
          final int _cursorIndexOfHasModifyIssue = CursorUtil.getColumnIndexOrThrow(_cursor, "hasModifyIssue");
          final int _cursorIndexOfHasDraftData = CursorUtil.getColumnIndexOrThrow(_cursor, "hasDraftData");
          final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyId");
          final List<ProcessCustomizeBatch> _result = new ArrayList<ProcessCustomizeBatch>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ProcessCustomizeBatch _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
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
            final String _tmpPartCode;
            if (_cursor.isNull(_cursorIndexOfPartCode)) {
              _tmpPartCode = null;
            } else {
              _tmpPartCode = _cursor.getString(_cursorIndexOfPartCode);
            }
            final String _tmpPartName;
            if (_cursor.isNull(_cursorIndexOfPartName)) {
              _tmpPartName = null;
            } else {
              _tmpPartName = _cursor.getString(_cursorIndexOfPartName);
            }
            final String _tmpCreateDate;
            if (_cursor.isNull(_cursorIndexOfCreateDate)) {
              _tmpCreateDate = null;
            } else {
              _tmpCreateDate = _cursor.getString(_cursorIndexOfCreateDate);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpCreator;
            if (_cursor.isNull(_cursorIndexOfCreator)) {
              _tmpCreator = null;
            } else {
              _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
            }
            final boolean _tmpHasModifyIssue;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHasModifyIssue);
            _tmpHasModifyIssue = _tmp != 0;
            final boolean _tmpHasDraftData;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHasDraftData);
            _tmpHasDraftData = _tmp_1 != 0;
            final int _tmpKeyId;
            _tmpKeyId = _cursor.getInt(_cursorIndexOfKeyId);
            _item = new ProcessCustomizeBatch(_tmpId,_tmpSectionId,_tmpCheckId,_tmpPartCode,_tmpPartName,_tmpCreateDate,_tmpStatus,_tmpType,_tmpCreator,_tmpHasModifyIssue,_tmpHasDraftData,_tmpKeyId);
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
  public Object findLatestBatch(Continuation<? super ProcessCustomizeBatch> continuation) {
    // Picks the single newest row whose type is not 1, the opposite of findBatchesByFilter's type
    // 1 filter, by the same string order of createDate.
    final String _sql = "select * from  ProcessCustomizeBatch where type != 1 ORDER BY createDate desc  LIMIT 1";
    // No placeholders, so the query is acquired with zero arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<ProcessCustomizeBatch>() {
      @Override
      public ProcessCustomizeBatch call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
          final int _cursorIndexOfCheckId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkId");
          final int _cursorIndexOfPartCode = CursorUtil.getColumnIndexOrThrow(_cursor, "partCode");
          final int _cursorIndexOfPartName = CursorUtil.getColumnIndexOrThrow(_cursor, "partName");
          final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createDate");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
          final int _cursorIndexOfHasModifyIssue = CursorUtil.getColumnIndexOrThrow(_cursor, "hasModifyIssue");
          final int _cursorIndexOfHasDraftData = CursorUtil.getColumnIndexOrThrow(_cursor, "hasDraftData");
          final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyId");
          final ProcessCustomizeBatch _result;
          // moveToFirst is false when no row qualifies; with LIMIT 1 at most one row is read.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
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
            final String _tmpPartCode;
            if (_cursor.isNull(_cursorIndexOfPartCode)) {
              _tmpPartCode = null;
            } else {
              _tmpPartCode = _cursor.getString(_cursorIndexOfPartCode);
            }
            final String _tmpPartName;
            if (_cursor.isNull(_cursorIndexOfPartName)) {
              _tmpPartName = null;
            } else {
              _tmpPartName = _cursor.getString(_cursorIndexOfPartName);
            }
            final String _tmpCreateDate;
            if (_cursor.isNull(_cursorIndexOfCreateDate)) {
              _tmpCreateDate = null;
            } else {
              _tmpCreateDate = _cursor.getString(_cursorIndexOfCreateDate);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpCreator;
            if (_cursor.isNull(_cursorIndexOfCreator)) {
              _tmpCreator = null;
            } else {
              _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
            }
            final boolean _tmpHasModifyIssue;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHasModifyIssue);
            _tmpHasModifyIssue = _tmp != 0;
            final boolean _tmpHasDraftData;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHasDraftData);
            _tmpHasDraftData = _tmp_1 != 0;
            final int _tmpKeyId;
            _tmpKeyId = _cursor.getInt(_cursorIndexOfKeyId);
            _result = new ProcessCustomizeBatch(_tmpId,_tmpSectionId,_tmpCheckId,_tmpPartCode,_tmpPartName,_tmpCreateDate,_tmpStatus,_tmpType,_tmpCreator,_tmpHasModifyIssue,_tmpHasDraftData,_tmpKeyId);
          } else {
            // An empty table, or one holding only type 1 rows, makes this method return null
            // rather than throw.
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
}
