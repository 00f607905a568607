/*
 * Stores and reads AloneCollectionBean rows (checkId, checkName, stageCode, userId and a string
 * id) in a Room database. Each of the four write methods goes through CoroutinesRoom.execute with
 * the transaction flag set. It wraps its statement in beginTransaction, setTransactionSuccessful
 * and endTransaction, so a throw before the success mark rolls the work back. The two read methods
 * bind their arguments on the caller's thread, run the query through CoroutinesRoom.execute and
 * map each cursor row back into a bean by column name. The insert adapter and two delete
 * statements are built once in the constructor and shared by every call on the instance.
 */
package app.alone.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.brireno.librarydb.bean.alone.AloneCollectionBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class AloneCollectionDaoImpl implements AloneCollectionDao {
  private final RoomDatabase db;

  /**
   * Binds a bean's five string fields to the INSERT and can insert either one bean or a list, so
   * saveCollection and saveCollections share it.
   */
  private final EntityInsertionAdapter<AloneCollectionBean> __insertionAdapterOfAloneCollectionBean;

  /**
   * Reusable compiled delete for a userId/stageCode pair; every acquire must be matched by a
   * release so the statement is handed back for the next call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteCollections;

  private final SharedSQLiteStatement __preparedStmtOfClearCollections;

  public AloneCollectionDaoImpl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfAloneCollectionBean = new EntityInsertionAdapter<AloneCollectionBean>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict throw. The callers have not yet marked their
        // transaction successful at that point, so endTransaction rolls back every row of the
        // batch, not just the conflicting one.
        return "INSERT OR ABORT INTO `AloneCollectionBean` (`checkId`,`checkName`,`stageCode`,`userId`,`id`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AloneCollectionBean value) {
        // Each getter is null-checked and bound with bindNull, since bindString does not accept
        // null; positions 1 to 5 must follow the column order in the INSERT text.
        if (value.getCheckId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCheckId());
        }
        if (value.getCheckName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCheckName());
        }
        if (value.getStageCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStageCode());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserId());
        }
        if (value.getId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteCollections = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A null userId or stageCode is bound as NULL, and "= NULL" is never true in SQL, so such
        // a call deletes nothing.
        final String _query = "DELETE FROM AloneCollectionBean where userId =? and stageCode =?";
        return _query;
      }
    };
    this.__preparedStmtOfClearCollections = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE  FROM AloneCollectionBean WHERE id =? ";
        return _query;
      }
    };
  }

  /**
   * Reports that no type converters have to be supplied for this DAO.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object saveCollections(final List<AloneCollectionBean> collections, Continuation<? super Unit> continuation) {
    // With the true flag Room runs the callable on its transaction executor; the returned Object
    // is either the result or the suspension marker, as for any suspend function called from Java.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          __insertionAdapterOfAloneCollectionBean.insert(collections);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteCollections(final String userId, final String stageCode,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Takes the shared compiled statement; if another call holds it at that moment, Room
        // builds a fresh one, so concurrent deletes never share bindings.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCollections.acquire();
        if (userId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, userId);
        }
        if (stageCode == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindString(2, stageCode);
        }
        db.beginTransaction();
        try {
          // The count of removed rows is discarded; callers only learn that the delete finished.
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          // Release sits in finally after endTransaction, so the statement goes back even when the
          // delete throws.
          __preparedStmtOfDeleteCollections.release(_stmt);
        }
      }
    }, continuation);
  }

  // Deletes the collection row with the given id.
  @Override
  public Object clearCollections(final String id, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearCollections.acquire();
        if (id == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, id);
        }
        db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          __preparedStmtOfClearCollections.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object queryCollections(final String userId, final String stageCode,
      Continuation<? super List<AloneCollectionBean>> continuation) {
    // No LIMIT and no ORDER BY: every row for the user and stage comes back, in whatever order
    // SQLite yields them.
    final String _sql = "SELECT * FROM AloneCollectionBean where userId =? and stageCode =?";
    // Takes a pooled query object sized for two arguments; the callable releases it in its finally
    // block once the cursor has been read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (stageCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stageCode);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<AloneCollectionBean>>() {
      @Override
      public List<AloneCollectionBean> call() throws Exception {
        // The false argument returns the cursor as is rather than copying it into memory, so it
        // stays open until the finally block closes it.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Column positions are looked up by name once per query, so mapping does not depend on
          // the column order of SELECT *; a missing column throws before any row is read.
          final int _cursorIndexOfCheckId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkId");
          final int _cursorIndexOfCheckName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkName");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // The row count sizes the list up front; with no matching rows the result is an empty
          // list, never null.
          final List<AloneCollectionBean> _result = new ArrayList<AloneCollectionBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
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
            final String _tmpStageCode;
            if (_cursor.isNull(_cursorIndexOfStageCode)) {
              _tmpStageCode = null;
            } else {
              _tmpStageCode = _cursor.getString(_cursorIndexOfStageCode);
            }
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            _result.add(new AloneCollectionBean(_tmpCheckId,_tmpCheckName,_tmpStageCode,_tmpUserId,_tmpId));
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
  public Object findCollection(final String checkId, final String stageCode,
      Continuation<? super AloneCollectionBean> continuation) {
    // No LIMIT here: if several rows share the checkId and stageCode, only the first row the
    // cursor yields is mapped and the rest are ignored.
    final String _sql = "SELECT * FROM AloneCollectionBean where checkId =? and stageCode =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (checkId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, checkId);
    }
    _argIndex = 2;
    if (stageCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stageCode);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<AloneCollectionBean>() {
      @Override
      public AloneCollectionBean call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfCheckId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkId");
          final int _cursorIndexOfCheckName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkName");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final AloneCollectionBean _result;
          // moveToFirst is false on an empty result, so a checkId with no saved row for that stage
          // yields null rather than an exception.
          if(_cursor.moveToFirst()) {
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
            final String _tmpStageCode;
            if (_cursor.isNull(_cursorIndexOfStageCode)) {
              _tmpStageCode = null;
            } else {
              _tmpStageCode = _cursor.getString(_cursorIndexOfStageCode);
            }
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            _result = new AloneCollectionBean(_tmpCheckId,_tmpCheckName,_tmpStageCode,_tmpUserId,_tmpId);
          } else {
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

  @Override
  public Object saveCollection(final AloneCollectionBean collection,
      Continuation<? super Unit> continuation) {
    // Single-bean form of saveCollections; a conflict throws and the insert is rolled back.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          __insertionAdapterOfAloneCollectionBean.insert(collection);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }
}
