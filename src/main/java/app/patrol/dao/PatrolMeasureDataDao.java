/*
 * Keeps measured values for patrol check items in the PatrolMeasureData table, addressed by user,
 * batch, template and check item, with an int type, an options string and an int id. A row is
 * first inserted, can then be updated in place by saveMeasureData, is read singly or as a batch's
 * list, is counted per user, and is deleted by those keys or by id. Each method is the Java form
 * of a MeasureApi suspend function: it hands a Callable to CoroutinesRoom.execute, which runs it
 * on Room's executors and resumes the Continuation with the result. Writes run inside a database
 * transaction.
 */
package app.patrol.dao;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import com.brireno.librarydb.bean.patrol.PatrolMeasureData;

/**
 * Room DAO implementation for the PatrolMeasureData table: measured values of patrol check items, one row
 * per batch and check item.
 */
public final class PatrolMeasureDataDao implements MeasureApi {
  private final RoomDatabase __db;

  /**
   * Used by insertMeasureData. Because of OR REPLACE, the statement overwrites a clashing row
   * instead of failing.
   */
  private final EntityInsertionAdapter<PatrolMeasureData> __insertionAdapterOfPatrolMeasureDataReplace;

  public PatrolMeasureDataDao(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPatrolMeasureDataReplace = new EntityInsertionAdapter<PatrolMeasureData>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) writes an id of 0 as NULL, which in an integer primary key column makes
        // SQLite assign a fresh id. A non-zero id such as 7 is written as given, so OR REPLACE
        // then overwrites any row already keyed 7.
        return "INSERT OR REPLACE INTO `PatrolMeasureData` (`batchId`,`templateId`,`checkItemId`,`userId`,`type`,`options`,`id`) VALUES (?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PatrolMeasureData value) {
        // Placeholders follow the column list batchId, templateId, checkItemId, userId, type,
        // options, id, and null strings bind as SQL NULL.
        if (value.getBatchId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBatchId());
        }
        if (value.getTemplateId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTemplateId());
        }
        if (value.getCheckItemId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCheckItemId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserId());
        }
        // type and id are primitive ints, so they always bind as numbers, never NULL.
        stmt.bindLong(5, value.getType());
        if (value.getOptions() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getOptions());
        }
        stmt.bindLong(7, value.getId());
      }
    };
  }

  @Override
  public Object insertMeasureData(final PatrolMeasureData data, final Continuation<? super Unit> $completion) {
    // true routes the work through Room's transaction context, matching the explicit transaction
    // inside.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls it
        // back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfPatrolMeasureDataReplace.insert(data);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
                } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object findMeasureData(final String userId, final String batchId, final String templateId, final String checkItemId, final int type, final Continuation<? super PatrolMeasureData> $completion) {
    // All five keys, type included, must match. A null argument binds NULL, which matches no row
    // under =, so the result is null. With several matches, LIMIT 1 without ORDER BY returns
    // whichever row SQLite finds first.
    final String _sql = "SELECT * FROM PatrolMeasureData WHERE userId = ? AND batchId = ? AND templateId = ? AND checkItemId = ? AND type = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex++;
    if (batchId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, batchId);
    }
    _argIndex++;
    if (templateId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, templateId);
    }
    _argIndex++;
    if (checkItemId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, checkItemId);
    }
    _argIndex++;
    _statement.bindLong(_argIndex, type);
    _argIndex++;
    // Lets a cancelled calling coroutine abort the query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PatrolMeasureData>() {
      @Override
      public PatrolMeasureData call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "batchId");
          final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "templateId");
          final int _cursorIndexOfCheckItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkItemId");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "options");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final PatrolMeasureData _result;
          if (_cursor.moveToFirst()) {
            final String _tmpBatchId = _cursor.isNull(_cursorIndexOfBatchId) ? null : _cursor.getString(_cursorIndexOfBatchId);
            final String _tmpTemplateId = _cursor.isNull(_cursorIndexOfTemplateId) ? null : _cursor.getString(_cursorIndexOfTemplateId);
            final String _tmpCheckItemId = _cursor.isNull(_cursorIndexOfCheckItemId) ? null : _cursor.getString(_cursorIndexOfCheckItemId);
            final String _tmpUserId = _cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId);
            final int _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpOptions = _cursor.isNull(_cursorIndexOfOptions) ? null : _cursor.getString(_cursorIndexOfOptions);
            final int _tmpId = _cursor.getInt(_cursorIndexOfId);
            // Arguments follow the constructor order batchId, templateId, checkItemId, userId,
            // type, options, id, the same as the insert's column order.
            _result = new PatrolMeasureData(_tmpBatchId, _tmpTemplateId, _tmpCheckItemId, _tmpUserId, _tmpType, _tmpOptions, _tmpId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Runs even when mapping throws, so the cursor and the pooled query are always released.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object saveMeasureData(final String userId, final String batchId, final String templateId, final String checkItemId, final int type, final String options, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Changes type and options on every row matching the four keys, whatever type it holds
        // now. It never inserts: when no row matches, nothing is saved, so the row must first come
        // from insertMeasureData.
        final String _sql = "UPDATE PatrolMeasureData SET type = ?, options = ? WHERE userId = ? AND batchId = ? AND templateId = ? AND checkItemId = ?";
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // Binding follows placeholder order, so the SET values come first (type at 1, options at
        // 2) and the keys after (userId at 3 through checkItemId at 6), unlike the parameter
        // order.
        _stmt.bindLong(_argIndex, type);
        _argIndex++;
        // A null options sets the stored options to NULL.
        if (options == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, options);
        }
        _argIndex++;
        if (userId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, userId);
        }
        _argIndex++;
        if (batchId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, batchId);
        }
        _argIndex++;
        if (templateId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, templateId);
        }
        _argIndex++;
        if (checkItemId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, checkItemId);
        }
        _argIndex++;
__db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
                } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteMeasureData(final String userId, final String batchId, final String templateId, final String checkItemId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Removes the rows for this user, batch, template and check item, of every type. A null
        // key matches nothing and deletes nothing.
        final String _sql = "DELETE FROM PatrolMeasureData WHERE userId = ? AND batchId = ? AND templateId = ? AND checkItemId = ?";
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        if (userId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, userId);
        }
        _argIndex++;
        if (batchId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, batchId);
        }
        _argIndex++;
        if (templateId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, templateId);
        }
        _argIndex++;
        if (checkItemId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, checkItemId);
        }
        _argIndex++;
__db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
                } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getPendingMeasureData(final String userId, final String batchId, final Continuation<? super List<PatrolMeasureData>> $completion) {
    // Returns the user's rows for the batch in ascending id order, or an empty list when none
    // match or either argument is null.
    final String _sql = "SELECT * FROM PatrolMeasureData WHERE userId = ? AND batchId = ? ORDER BY id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex++;
    if (batchId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, batchId);
    }
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false marks a plain read, so no transaction context is used.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PatrolMeasureData>>() {
      @Override
      public List<PatrolMeasureData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "batchId");
          final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "templateId");
          final int _cursorIndexOfCheckItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkItemId");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "options");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final List<PatrolMeasureData> _result = new ArrayList<PatrolMeasureData>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PatrolMeasureData _item;
            final String _tmpBatchId = _cursor.isNull(_cursorIndexOfBatchId) ? null : _cursor.getString(_cursorIndexOfBatchId);
            final String _tmpTemplateId = _cursor.isNull(_cursorIndexOfTemplateId) ? null : _cursor.getString(_cursorIndexOfTemplateId);
            final String _tmpCheckItemId = _cursor.isNull(_cursorIndexOfCheckItemId) ? null : _cursor.getString(_cursorIndexOfCheckItemId);
            final String _tmpUserId = _cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId);
            final int _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpOptions = _cursor.isNull(_cursorIndexOfOptions) ? null : _cursor.getString(_cursorIndexOfOptions);
            final int _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item = new PatrolMeasureData(_tmpBatchId, _tmpTemplateId, _tmpCheckItemId, _tmpUserId, _tmpType, _tmpOptions, _tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object countMeasures(final String userId, final Continuation<? super Integer> $completion) {
    // count(*) yields exactly one row. A null userId matches nothing, so the count is 0.
    final String _sql = "SELECT count(*) FROM PatrolMeasureData WHERE userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            _result = _cursor.isNull(0) ? 0 : _cursor.getInt(0);
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteById(final int id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Deletes by id alone, whatever the other columns hold.
        final String _sql = "DELETE FROM PatrolMeasureData WHERE id = ?";
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        _argIndex++;
__db.beginTransaction();
        try {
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
   * No type converters are needed, as every column is a string or an int.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
