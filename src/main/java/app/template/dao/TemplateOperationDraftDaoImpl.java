/*
 * Stores, looks up and deletes operation drafts in the TemplateOperationDraft table through Room,
 * picking rows by id or by owner together with either detailId or stageCode. The constructor
 * builds one insert adapter and two reusable delete statements that later calls share. The image
 * list goes through imagesConvert as a single string column on write and is turned back into a
 * list on read. Each DAO method other than emptyClassList takes a Continuation and hands a
 * Callable to CoroutinesRoom.execute. Reads run without a transaction and with a cancellation
 * signal; writes run inside an explicit transaction that rolls back if the statement throws.
 */
package app.template.dao;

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

import com.brireno.librarydb.bean.convert.ImagesConvert;
import com.brireno.librarydb.bean.template.TemplateOperationDraft;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"Convert2Diamond", "unchecked", "cast"})
public final class TemplateOperationDraftDaoImpl implements TemplateOperationDraftStore {
  // Turns the draft's image list into the string stored in the images column and back again; the
  // insert adapter, findDraft and findByOwnerAndStage all depend on both directions using the same
  // format.
  private final ImagesConvert imagesConvert = new ImagesConvert();

  // Room database that owns the connection and the transactions; every statement and query below
  // runs against it.
  private final RoomDatabase database;

  // Built once in the constructor and reused by every insert call.
  private final EntityInsertionAdapter<TemplateOperationDraft> insertAdapter;

  // Reusable compiled delete-by-id statement; each use acquires it and must release it in a
  // finally block so that later calls can take it again.
  private final SharedSQLiteStatement deleteAdapter;

  // Second reusable delete, matching owner and detailId together; it follows the same acquire and
  // release rule as deleteAdapter.
  private final SharedSQLiteStatement deleteByOwnerAdapter;

  public TemplateOperationDraftDaoImpl(final RoomDatabase database) {
    this.database = database;
    // The column list in the INSERT must line up with bind indices 1 to 7. nullif(?, 0) writes
    // NULL rather than 0 into id when the draft's id is 0; any other id, for example 7, is stored
    // as given.
    this.insertAdapter = new EntityInsertionAdapter<TemplateOperationDraft>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `TemplateOperationDraft` (`owner`,`stageCode`,`detailId`,`comment`,`images`,`status`,`id`) VALUES (?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TemplateOperationDraft value) {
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
        if (value.getDetailId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDetailId());
        }
        if (value.getComment() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getComment());
        }
        // The images list is serialized first, and if the converter returns null the column gets
        // NULL.
        final String _tmp;
        _tmp = imagesConvert.objectToString(value.getImages());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        stmt.bindLong(6, value.getStatus());
        stmt.bindLong(7, value.getId());
      }
    };
    this.deleteAdapter = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "delete from TemplateOperationDraft where id =?";
        return _query;
      }
    };
    this.deleteByOwnerAdapter = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "delete from TemplateOperationDraft where owner =? and detailId=?";
        return _query;
      }
    };
  }

  // This DAO needs no extra type converters.
  public static List<Class<?>> emptyClassList() {
    return Collections.emptyList();
  }

  @Override
  public Object findDraft(final String owner, final String detailId,
      Continuation<? super TemplateOperationDraft> continuation) {
    final String _sql = "SELECT * from TemplateOperationDraft where owner =? and detailId=?";
    // Takes a pooled query with two arguments; the finally block releases it after the cursor has
    // been read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (owner == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, owner);
    }
    _argIndex = 2;
    if (detailId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, detailId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means no transaction is opened for this read; the cancellation signal lets a cancelled
    // coroutine stop the query.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<TemplateOperationDraft>() {
      @Override
      public TemplateOperationDraft call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column positions are looked up by name once, before any row is read; a missing column
          // throws instead of reading the wrong field.
          final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfDetailId = CursorUtil.getColumnIndexOrThrow(_cursor, "detailId");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final TemplateOperationDraft _result;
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
            final String _tmpDetailId;
            if (_cursor.isNull(_cursorIndexOfDetailId)) {
              _tmpDetailId = null;
            } else {
              _tmpDetailId = _cursor.getString(_cursorIndexOfDetailId);
            }
            final String _tmpComment;
            if (_cursor.isNull(_cursorIndexOfComment)) {
              _tmpComment = null;
            } else {
              _tmpComment = _cursor.getString(_cursorIndexOfComment);
            }
            final String _tmpImages;
            if (_cursor.isNull(_cursorIndexOfImages)) {
              _tmpImages = null;
            } else {
              _tmpImages = _cursor.getString(_cursorIndexOfImages);
            }
            final List<String> _tmpImages_1;
            // A NULL images column reaches the converter as null, so the resulting list depends on
            // stringToObject.
            _tmpImages_1 = imagesConvert.stringToObject(_tmpImages);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result = new TemplateOperationDraft(_tmpOwner,_tmpStageCode,_tmpDetailId,_tmpComment,_tmpImages_1,_tmpStatus,_tmpId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the pooled query both happen even when reading
          // throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteByOwnerAndDetailId(final String owner, final String detailId,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = deleteByOwnerAdapter.acquire();
        int _argIndex = 1;
        if (owner == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, owner);
        }
        _argIndex = 2;
        if (detailId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, detailId);
        }
        // The arguments are bound before the transaction begins. If executeUpdateDelete throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the delete back.
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          // The shared statement is released only after the transaction ends, so the next delete
          // can reuse it.
          deleteByOwnerAdapter.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object countByOwnerAndStage(final String owner, final String stageCode,
      Continuation<? super Integer> continuation) {
    final String _sql = "SELECT count(*) from TemplateOperationDraft where owner =? and stageCode=?";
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
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Integer _result;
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
    }, continuation);
  }

  @Override
  public Object insert(final TemplateOperationDraft draft, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          insertAdapter.insert(draft);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object findByOwnerAndStage(final String owner, final String stageCode,
      Continuation<? super List<TemplateOperationDraft>> continuation) {
    final String _sql = "SELECT * from TemplateOperationDraft where owner =? and stageCode=?";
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
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<TemplateOperationDraft>>() {
      @Override
      public List<TemplateOperationDraft> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfDetailId = CursorUtil.getColumnIndexOrThrow(_cursor, "detailId");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // Sized to the row count, so adding each row needs no regrowth.
          final List<TemplateOperationDraft> _result = new ArrayList<TemplateOperationDraft>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TemplateOperationDraft _item;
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
            final String _tmpDetailId;
            if (_cursor.isNull(_cursorIndexOfDetailId)) {
              _tmpDetailId = null;
            } else {
              _tmpDetailId = _cursor.getString(_cursorIndexOfDetailId);
            }
            final String _tmpComment;
            if (_cursor.isNull(_cursorIndexOfComment)) {
              _tmpComment = null;
            } else {
              _tmpComment = _cursor.getString(_cursorIndexOfComment);
            }
            final String _tmpImages;
            if (_cursor.isNull(_cursorIndexOfImages)) {
              _tmpImages = null;
            } else {
              _tmpImages = _cursor.getString(_cursorIndexOfImages);
            }
            final List<String> _tmpImages_1;
            _tmpImages_1 = imagesConvert.stringToObject(_tmpImages);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item = new TemplateOperationDraft(_tmpOwner,_tmpStageCode,_tmpDetailId,_tmpComment,_tmpImages_1,_tmpStatus,_tmpId);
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
  public Object deleteById(final int id, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = deleteAdapter.acquire();
        _stmt.bindLong(1, id);
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          deleteAdapter.release(_stmt);
        }
      }
    }, continuation);
  }
}
