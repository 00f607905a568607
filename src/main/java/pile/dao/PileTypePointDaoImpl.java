/*
 * Stores, clears and reads PileTypePoint rows in a Room database. The picture and pictureV2 lists
 * travel as text columns, turned into strings and back by ImagesConvert and ImagesV2Convert. The
 * constructor builds a prepared insertion adapter and a shared delete statement once, and later
 * calls reuse them. deleteAllTypePoints and insertTypePoints each run inside their own
 * transaction. findTypePoints binds a pileTypeId and maps each matching row into a new entity.
 */
package pile.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;

import com.brireno.librarydb.bean.convert.ImagesConvert;
import com.brireno.librarydb.bean.convert.ImagesV2Convert;
import com.brireno.librarydb.bean.pile.ImageV2;
import com.brireno.librarydb.bean.pile.PileTypePoint;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * DAO for the PileTypePoint table. Every method hands its work to CoroutinesRoom as a Callable along with
 * $completion, so none of them touches the database on the calling line.
 */
public final class PileTypePointDaoImpl implements PileTypePointDao {
  private final RoomDatabase __db;

  /**
   * Binds each entity's eight fields to the ? slots in the same column order as the INSERT.
   */
  private final EntityInsertionAdapter<PileTypePoint> __insertionAdapterOfPileTypePoint;

  /**
   * acquire hands out the compiled DELETE, and release must follow each use so that the next call
   * can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllTypePoints;

  /**
   * The same converter instance serves both bind and findTypePoints, so writing and reading go
   * through one converter.
   */
  private final ImagesConvert __imagesConvert = new ImagesConvert();

  private final ImagesV2Convert __imagesV2Convert = new ImagesV2Convert();

  public PileTypePointDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPileTypePoint = new EntityInsertionAdapter<PileTypePoint>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR ABORT, a row that breaks a constraint such as a unique key aborts the
        // statement and throws, instead of replacing the existing row.
        return "INSERT OR ABORT INTO `PileTypePoint` (`id`,`createDate`,`pileTypeId`,`remark`,`title`,`picture`,`pictureV2`,`lastPictureTime`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PileTypePoint value) {
        // Bind indices start at 1 and follow the column list. A nullable string needs bindNull,
        // because bindString rejects null.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // createDate is a primitive long, so it is bound directly with no null branch.
        stmt.bindLong(2, value.getCreateDate());
        if (value.getPileTypeId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPileTypeId());
        }
        if (value.getRemark() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRemark());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }
        // The list is turned into one string before binding, and a null result from the converter
        // is stored as SQL NULL.
        final String _tmp = __imagesConvert.objectToString(value.getPicture());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        final String _tmp_1 = __imagesV2Convert.objectToString(value.getPictureV2());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        if (value.getLastPictureTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLastPictureTime());
        }
      }
    };
    this.__preparedStmtOfDeleteAllTypePoints = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row in the table is removed.
        final String _query = "Delete from PileTypePoint ";
        return _query;
      }
    };
  }

  @Override
  public Object deleteAllTypePoints(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is released in finally after endTransaction, so it goes back to the pool
        // even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllTypePoints.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          // If setTransactionSuccessful is not called, endTransaction rolls the delete back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllTypePoints.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object insertTypePoints(final List<PileTypePoint> points,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // All points go in under one transaction. If any point fails, for example on an ABORT
          // conflict, the rows inserted before it are rolled back.
          __insertionAdapterOfPileTypePoint.insert(points);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object findTypePoints(final String pileTypeId,
      final Continuation<? super List<PileTypePoint>> $completion) {
    final String _sql = "SELECT * FROM PileTypePoint where pileTypeId =?";
    // The pooled query object is sized for one argument, and the finally block in call releases
    // it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null pileTypeId is bound as NULL. In SQL, "= NULL" is never true, so the query then
    // returns an empty list.
    if (pileTypeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pileTypeId);
    }
    // The signal lets CoroutinesRoom cancel the running query when the coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag marks this as a read, so call opens no transaction here.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PileTypePoint>>() {
      @Override
      public List<PileTypePoint> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once by name before the loop. getColumnIndexOrThrow
          // throws if a column is absent from the result.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createDate");
          final int _cursorIndexOfPileTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "pileTypeId");
          final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "picture");
          final int _cursorIndexOfPictureV2 = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureV2");
          final int _cursorIndexOfLastPictureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPictureTime");
          // The list is sized to the row count, so zero matches gives an empty list rather than
          // null.
          final List<PileTypePoint> _result = new ArrayList<PileTypePoint>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PileTypePoint _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final long _tmpCreateDate;
            // createDate is read with no isNull check, which matches the primitive long field.
            _tmpCreateDate = _cursor.getLong(_cursorIndexOfCreateDate);
            final String _tmpPileTypeId;
            if (_cursor.isNull(_cursorIndexOfPileTypeId)) {
              _tmpPileTypeId = null;
            } else {
              _tmpPileTypeId = _cursor.getString(_cursorIndexOfPileTypeId);
            }
            final String _tmpRemark;
            if (_cursor.isNull(_cursorIndexOfRemark)) {
              _tmpRemark = null;
            } else {
              _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfPicture)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfPicture);
            }
            final List<String> _tmpPicture;
            // The converter receives the raw text or null and rebuilds the list that bind turned
            // into a string.
            _tmpPicture = __imagesConvert.stringToObject(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfPictureV2)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfPictureV2);
            }
            final List<ImageV2> _tmpPictureV2;
            _tmpPictureV2 = __imagesV2Convert.stringToObject(_tmp_1);
            final String _tmpLastPictureTime;
            if (_cursor.isNull(_cursorIndexOfLastPictureTime)) {
              _tmpLastPictureTime = null;
            } else {
              _tmpLastPictureTime = _cursor.getString(_cursorIndexOfLastPictureTime);
            }
            // The constructor arguments follow the same column order as the INSERT.
            _item = new PileTypePoint(_tmpId,_tmpCreateDate,_tmpPileTypeId,_tmpRemark,_tmpTitle,_tmpPicture,_tmpPictureV2,_tmpLastPictureTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the statement released in finally, so both are freed even
          // when mapping a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Returns the shared immutable empty list, so callers must not add to it.
   */
  public static List<Class<?>> emptyClassList() {
    return Collections.emptyList();
  }
}
