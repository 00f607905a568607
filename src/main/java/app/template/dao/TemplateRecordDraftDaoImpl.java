/*
 * Stores and reads draft rows of TemplateRecordDraftBean through Room. Writes (insert, deleteById,
 * deleteByKeys) run as suspend calls through CoroutinesRoom.execute, each inside its own explicit
 * transaction, so a throw rolls the change back. countByOwner, countByOwnerAndStage and
 * getByOwnerAndStage block and run on the caller's thread, while findByKeys suspends and returns
 * one match or null. The list and the stage count only see rows with draftType 2, deleteByKeys
 * only removes rows with draftType 1, and findByKeys applies no draftType filter. Every pooled
 * query or shared statement is released in a finally block once its cursor or update is done.
 */
package app.template.dao;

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

import com.brireno.librarydb.bean.template.TemplateRecordDraftBean;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class TemplateRecordDraftDaoImpl implements TemplateDraftDao {
  /**
   * Database that every query and statement runs against; it also supplies the transaction calls
   * used by the write methods.
   */
  private final RoomDatabase db;

  /**
   * Compiles the INSERT once and binds a bean's fields into it on each insert call.
   */
  private final EntityInsertionAdapter<TemplateRecordDraftBean> __insertionAdapterOfTemplateRecordDraftBean;

  /**
   * Reused DELETE by id. acquire hands out the cached statement and release returns it, so each
   * acquire needs a matching release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Follows the same reuse rule as the id delete, for the four-key delete restricted to draftType
   * 1.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByKeys;

  public TemplateRecordDraftDaoImpl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfTemplateRecordDraftBean = new EntityInsertionAdapter<TemplateRecordDraftBean>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `TemplateRecordDraftBean` (`owner`,`stageCode`,`checkItemId`,`sectionId`,`type`,`level`,`draftType`,`draftJson`,`id`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TemplateRecordDraftBean value) {
        // Nullable strings go through bindNull because bindString does not accept null; a null
        // owner is stored as SQL NULL.
        if (value.getOwner() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOwner());
        }
        if (value.getStageCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStageCode());
        }
        if (value.getCheckItemId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCheckItemId());
        }
        if (value.getSectionId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSectionId());
        }
        // The int fields are widened to long, the only integer bind offered.
        stmt.bindLong(5, value.getType());
        stmt.bindLong(6, value.getLevel());
        stmt.bindLong(7, value.getDraftType());
        if (value.getDraftJson() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDraftJson());
        }
        // Bound last to match the id column's position in the list; 0 becomes NULL through nullif
        // above.
        stmt.bindLong(9, value.getId());
      }
    };
    new EntityDeletionOrUpdateAdapter<TemplateRecordDraftBean>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `TemplateRecordDraftBean` SET `owner` = ?,`stageCode` = ?,`checkItemId` = ?,`sectionId` = ?,`type` = ?,`level` = ?,`draftType` = ?,`draftJson` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TemplateRecordDraftBean value) {
        if (value.getOwner() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOwner());
        }
        if (value.getStageCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStageCode());
        }
        if (value.getCheckItemId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCheckItemId());
        }
        if (value.getSectionId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSectionId());
        }
        stmt.bindLong(5, value.getType());
        stmt.bindLong(6, value.getLevel());
        stmt.bindLong(7, value.getDraftType());
        if (value.getDraftJson() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDraftJson());
        }
        stmt.bindLong(9, value.getId());
        stmt.bindLong(10, value.getId());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from  TemplateRecordDraftBean where id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByKeys = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A NULL never equals anything under =, so if any of the four keys is null, no row matches
        // and nothing is deleted.
        final String _query = "Delete from  TemplateRecordDraftBean where owner=? and stageCode =? and checkItemId =? and sectionId =? and draftType =1";
        return _query;
      }
    };
  }

  /**
   * No type converters are needed, so the list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public int countByOwner(String owner) {
    final String _sql = "select count(*) from  TemplateRecordDraftBean where owner=? ";
    // Takes a pooled query with one argument slot; it must be released, which the finally block
    // does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (owner == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, owner);
    }
    // Room's guard against running this blocking read from inside a suspending transaction.
    db.assertNotSuspendingTransaction();
    // false skips copying the cursor, and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _result;
      // count(*) always yields one row, so the 0 branch is only a fallback. An owner with no rows,
      // or a null owner, gives 0.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Runs on both normal return and exception, so neither the cursor nor the pooled query
      // leaks.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object insert(final TemplateRecordDraftBean bean, Continuation<? super Unit> continuation) {
    // true makes Room run the call on its transaction executor. The method returns Unit or the
    // suspension marker, in Kotlin's continuation form.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The explicit transaction means a failed insert is rolled back. setTransactionSuccessful
        // is reached only if insert did not throw, and endTransaction commits or rolls back
        // accordingly.
        db.beginTransaction();
        try {
          __insertionAdapterOfTemplateRecordDraftBean.insert(bean);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public int countByOwnerAndStage(String owner, String stageCode) {
    // Counts only draftType 2 rows; for example, rows for the same owner and stage with draftType
    // 1 and 2 give a count of 1.
    final String _sql = "select count(*) from  TemplateRecordDraftBean where owner=? and stageCode =? and draftType =2";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (owner == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, owner);
    }
    // The second placeholder takes stageCode; a null here also matches nothing.
    _argIndex = 2;
    if (stageCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stageCode);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TemplateRecordDraftBean> getByOwnerAndStage(String owner, String stageCode) {
    final String _sql = "select * from  TemplateRecordDraftBean where owner=? and stageCode =? and draftType =2";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (owner == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, owner);
    }
    _argIndex = 2;
    if (stageCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stageCode);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws
      // IllegalArgumentException instead of reading the wrong field.
      final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
      final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
      final int _cursorIndexOfCheckItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkItemId");
      final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfDraftType = CursorUtil.getColumnIndexOrThrow(_cursor, "draftType");
      final int _cursorIndexOfDraftJson = CursorUtil.getColumnIndexOrThrow(_cursor, "draftJson");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // Sized to the row count. With no matching rows the loop never runs, and an empty list, not
      // null, is returned.
      final List<TemplateRecordDraftBean> _result = new ArrayList<TemplateRecordDraftBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TemplateRecordDraftBean _item;
        final String _tmpOwner;
        if (_cursor.isNull(_cursorIndexOfOwner)) {
          _tmpOwner = null;
        } else {
          _tmpOwner = _cursor.getString(_cursorIndexOfOwner);
        }
        final String _tmpStageCode;
        if (_cursor.isNull(_cursorIndexOfStageCode)) {
          _tmpStageCode = null;
        } else {
          _tmpStageCode = _cursor.getString(_cursorIndexOfStageCode);
        }
        final String _tmpCheckItemId;
        if (_cursor.isNull(_cursorIndexOfCheckItemId)) {
          _tmpCheckItemId = null;
        } else {
          _tmpCheckItemId = _cursor.getString(_cursorIndexOfCheckItemId);
        }
        final String _tmpSectionId;
        if (_cursor.isNull(_cursorIndexOfSectionId)) {
          _tmpSectionId = null;
        } else {
          _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
        }
        final int _tmpType;
        // Integer columns are read without a null check, unlike the string columns.
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpLevel;
        _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
        final int _tmpDraftType;
        _tmpDraftType = _cursor.getInt(_cursorIndexOfDraftType);
        final String _tmpDraftJson;
        if (_cursor.isNull(_cursorIndexOfDraftJson)) {
          _tmpDraftJson = null;
        } else {
          _tmpDraftJson = _cursor.getString(_cursorIndexOfDraftJson);
        }
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        // Argument order must match the bean constructor: the eight fields in column order, then
        // id last.
        _item = new TemplateRecordDraftBean(_tmpOwner,_tmpStageCode,_tmpCheckItemId,_tmpSectionId,_tmpType,_tmpLevel,_tmpDraftType,_tmpDraftJson,_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object findByKeys(String owner, String stageCode, String checkItemId, String sectionId,
      Continuation<? super TemplateRecordDraftBean> continuation) {
    // There is no draftType condition, so a draft of any type with these four keys can match.
    final String _sql = "select * from  TemplateRecordDraftBean where owner=? and stageCode =? and checkItemId =? and sectionId =? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (owner == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, owner);
    }
    _argIndex = 2;
    if (stageCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stageCode);
    }
    _argIndex = 3;
    if (checkItemId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, checkItemId);
    }
    _argIndex = 4;
    if (sectionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sectionId);
    }
    // Lets Room cancel the running query when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Arguments are bound on the calling thread; false runs the read on Room's query executor
    // without a transaction.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<TemplateRecordDraftBean>() {
      @Override
      public TemplateRecordDraftBean call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfCheckItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkItemId");
          final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
          final int _cursorIndexOfDraftType = CursorUtil.getColumnIndexOrThrow(_cursor, "draftType");
          final int _cursorIndexOfDraftJson = CursorUtil.getColumnIndexOrThrow(_cursor, "draftJson");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final TemplateRecordDraftBean _result;
          // Only the first row is read. With several matches and no ORDER BY, which one comes back
          // is not fixed, and no row gives null.
          if (_cursor.moveToFirst()) {
            final String _tmpOwner;
            if (_cursor.isNull(_cursorIndexOfOwner)) {
              _tmpOwner = null;
            } else {
              _tmpOwner = _cursor.getString(_cursorIndexOfOwner);
            }
            final String _tmpStageCode;
            if (_cursor.isNull(_cursorIndexOfStageCode)) {
              _tmpStageCode = null;
            } else {
              _tmpStageCode = _cursor.getString(_cursorIndexOfStageCode);
            }
            final String _tmpCheckItemId;
            if (_cursor.isNull(_cursorIndexOfCheckItemId)) {
              _tmpCheckItemId = null;
            } else {
              _tmpCheckItemId = _cursor.getString(_cursorIndexOfCheckItemId);
            }
            final String _tmpSectionId;
            if (_cursor.isNull(_cursorIndexOfSectionId)) {
              _tmpSectionId = null;
            } else {
              _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final int _tmpLevel;
            _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
            final int _tmpDraftType;
            _tmpDraftType = _cursor.getInt(_cursorIndexOfDraftType);
            final String _tmpDraftJson;
            if (_cursor.isNull(_cursorIndexOfDraftJson)) {
              _tmpDraftJson = null;
            } else {
              _tmpDraftJson = _cursor.getString(_cursorIndexOfDraftJson);
            }
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result = new TemplateRecordDraftBean(_tmpOwner,_tmpStageCode,_tmpCheckItemId,_tmpSectionId,_tmpType,_tmpLevel,_tmpDraftType,_tmpDraftJson,_tmpId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The statement is released here, inside the callable, so it serves exactly this one
          // execution.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteById(final int id, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Bound inside the callable, so the shared statement is held only on the executor thread
        // for the length of the delete.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        db.beginTransaction();
        try {
          // The affected-row count is discarded; an id with no row simply deletes nothing.
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          // Released after the transaction ends, on success or failure, so the next caller can
          // acquire it.
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteByKeys(final String owner, final String stageCode, final String checkItemId,
      final String sectionId, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Same acquire, bind, transaction and release sequence as deleteById, with four string
        // keys.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByKeys.acquire();
        int _argIndex = 1;
        if (owner == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, owner);
        }
        _argIndex = 2;
        if (stageCode == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, stageCode);
        }
        _argIndex = 3;
        if (checkItemId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, checkItemId);
        }
        _argIndex = 4;
        if (sectionId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, sectionId);
        }
        db.beginTransaction();
        try {
          // Removes only draftType 1 rows; a draftType 2 row with the same keys stays and still
          // shows in getByOwnerAndStage.
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          __preparedStmtOfDeleteByKeys.release(_stmt);
        }
      }
    }, continuation);
  }
}
