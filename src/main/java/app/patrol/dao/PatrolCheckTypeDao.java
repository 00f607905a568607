/*
 * Writes, lists and clears the name, value and code rows of the PatrolCheckType table through a
 * RoomDatabase. Each public method takes a Continuation and hands a Callable to
 * CoroutinesRoom.execute, so Kotlin callers use it as a suspend function whose work runs on Room's
 * executors. The insert and the delete run inside a database transaction. The read acquires its
 * own pooled query and releases it when done.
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
import com.brireno.librarydb.bean.patrol.PatrolCheckType;
import patrol.PatrolCheckDao;

/**
 * Room DAO implementation for the PatrolCheckType table: the patrol check types, keyed by code.
 */
public final class PatrolCheckTypeDao implements PatrolCheckDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PatrolCheckType> __insertionAdapterOfPatrolCheckTypeReplace;

  public PatrolCheckTypeDao(RoomDatabase __db) {
    this.__db = __db;
    // Because of OR REPLACE, a row that clashes with an existing key overwrites it instead of
    // failing. Placeholders follow name, value, code, and null fields bind as SQL NULL.
    this.__insertionAdapterOfPatrolCheckTypeReplace = new EntityInsertionAdapter<PatrolCheckType>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `PatrolCheckType` (`name`,`value`,`code`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PatrolCheckType value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        if (value.getValue() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getValue());
        }
        if (value.getCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCode());
        }
      }
    };
  }

  @Override
  public Object insertAll(final List<PatrolCheckType> types, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list is written in one transaction: if any row fails, none are kept, and an
          // empty list writes nothing.
          __insertionAdapterOfPatrolCheckTypeReplace.insert(types);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
                } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAll(final Continuation<? super List<PatrolCheckType>> $completion) {
    final String _sql = "SELECT * FROM PatrolCheckType";
    // The query has no arguments, so it is acquired with zero bind slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    int _argIndex = 1;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PatrolCheckType>>() {
      @Override
      public List<PatrolCheckType> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          // Sized to the row count. Rows come in whatever order SQLite returns, since the query
          // has no ORDER BY.
          final List<PatrolCheckType> _result = new ArrayList<PatrolCheckType>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PatrolCheckType _item;
            // Null columns come back as null fields.
            final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
            final String _tmpValue = _cursor.isNull(_cursorIndexOfValue) ? null : _cursor.getString(_cursorIndexOfValue);
            final String _tmpCode = _cursor.isNull(_cursorIndexOfCode) ? null : _cursor.getString(_cursorIndexOfCode);
            _item = new PatrolCheckType(_tmpName, _tmpValue, _tmpCode);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Runs even when reading throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Removes every row; the table itself stays.
        final String _sql = "DELETE FROM PatrolCheckType";
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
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
   * No type converters are needed, as all three columns are strings.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
