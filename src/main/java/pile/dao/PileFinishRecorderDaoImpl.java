/*
 * Room data-access implementation for PileFinishRecorder rows with columns sectionId, ownerId and
 * id. Each public method hands a Callable to CoroutinesRoom.execute and returns that call's
 * suspend result. Writes pass true to run inside a transaction, and reads get a cancellation
 * signal instead. Reads first acquire and bind a RoomSQLiteQuery, and the Callable releases it in
 * a finally block after closing the cursor. The database passed to the constructor is shared by
 * the insert adapter, the shared delete statement and every query.
 */
package pile.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brireno.librarydb.bean.pile.PileFinishRecorder;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PileFinishRecorderDaoImpl implements PileFinishRecorderDao {
  private final RoomDatabase database;

  // Built once in the constructor and reused for every insert. Its bind step maps entity getters
  // to the three placeholders.
  private final EntityInsertionAdapter<PileFinishRecorder> insertionAdapter;

  // One compiled delete statement reused across calls. Each use must acquire it, bind, execute and
  // then release it.
  private final SharedSQLiteStatement deleteAdapter;

  public PileFinishRecorderDaoImpl(RoomDatabase database) {
    super();
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<PileFinishRecorder>(database) {
      @Override
      public String createQuery() {
        // With OR ABORT, a row that breaks a table constraint aborts the statement and the error
        // propagates out of insert.
        return "INSERT OR ABORT INTO `PileFinishRecorder` (`sectionId`,`ownerId`,`id`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PileFinishRecorder value) {
        // Placeholder 1 is sectionId, 2 is ownerId and 3 is id, matching the column list above. A
        // null getter result is stored as SQL NULL.
        if (value.getSectionId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSectionId());
        }
        if (value.getOwnerId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOwnerId());
        }
        if (value.getId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getId());
        }
      }
    };
    this.deleteAdapter = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "Delete from PileFinishRecorder where id=? ";
      }
    };
  }

  @Override
  public Object insertRecord(final PileFinishRecorder recorder, Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // endTransaction in the finally block commits only if setTransactionSuccessful was
        // reached. Any exception from insert rolls the insert back.
        database.beginTransaction();
        try {
          insertionAdapter.insert(recorder);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, p1);
  }

  @Override
  public Object deleteRecords(final String id, Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is bound before the transaction opens. It is released in the finally block
        // so the shared instance can be acquired again, even after a failure.
        final SupportSQLiteStatement stmt = deleteAdapter.acquire();
        int _argIndex = 1;
        // A null id binds NULL, and "id = NULL" matches no row in SQL, so a null id deletes
        // nothing.
        if (id == null) {
          stmt.bindNull(_argIndex);
        } else {
          stmt.bindString(_argIndex, id);
        }
        database.beginTransaction();
        try {
          stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          deleteAdapter.release(stmt);
        }
      }
    }, p1);
  }

  @Override
  public Object findRecord(final String id, final String ownerId,
      Continuation<? super PileFinishRecorder> p2) {
    final String _sql = "SELECT * FROM PileFinishRecorder where id=? and ownerId =?";
    // The 2 is the number of placeholders in the query. The statement is released inside the
    // Callable, not here.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 2;
    if (ownerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ownerId);
    }
    // Lets cancellation of the calling coroutine cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<PileFinishRecorder>() {
      @Override
      public PileFinishRecorder call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final PileFinishRecorder _result;
          // Only the first matching row is read. The result is null when no row matches or when
          // either argument is null.
          if(_cursor.moveToFirst()) {
            final String _tmpSectionId;
            if (_cursor.isNull(_cursorIndexOfSectionId)) {
              _tmpSectionId = null;
            } else {
              _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
            }
            final String _tmpOwnerId;
            if (_cursor.isNull(_cursorIndexOfOwnerId)) {
              _tmpOwnerId = null;
            } else {
              _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
            }
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            _result = new PileFinishRecorder(_tmpSectionId,_tmpOwnerId,_tmpId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, p2);
  }

  @Override
  public Object countRecords(final String sectionId, final String ownerId,
      Continuation<? super Integer> p2) {
    // count(*) always returns exactly one row, so the result is 0 when nothing matches rather than
    // null. Note that this method takes sectionId before ownerId.
    final String _sql = "SELECT count(*) FROM PileFinishRecorder where sectionId=? and ownerId =? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (sectionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sectionId);
    }
    _argIndex = 2;
    if (ownerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ownerId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, p2);
  }

  @Override
  public Object findRecords(final String ownerId, final String sectionId,
      Continuation<? super List<PileFinishRecorder>> p2) {
    // Parameter order here is ownerId then sectionId, the reverse of countRecords.
    final String _sql = "SELECT * FROM PileFinishRecorder where ownerId=? and sectionId =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (ownerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ownerId);
    }
    _argIndex = 2;
    if (sectionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sectionId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<PileFinishRecorder>>() {
      @Override
      public List<PileFinishRecorder> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // Sized from the cursor's row count. The result is an empty list, never null, when no
          // row matches.
          final List<PileFinishRecorder> _result = new ArrayList<PileFinishRecorder>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PileFinishRecorder _item;
            final String _tmpSectionId;
            if (_cursor.isNull(_cursorIndexOfSectionId)) {
              _tmpSectionId = null;
            } else {
              _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
            }
            final String _tmpOwnerId;
            if (_cursor.isNull(_cursorIndexOfOwnerId)) {
              _tmpOwnerId = null;
            } else {
              _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
            }
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            _item = new PileFinishRecorder(_tmpSectionId,_tmpOwnerId,_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, p2);
  }

  // No type converters are needed because every column is a plain string.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
