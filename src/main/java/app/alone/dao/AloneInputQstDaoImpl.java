/*
 * Reads and writes AloneInputQstBean rows in the SQLite table alone_input_qst through Room,
 * mapping 32 columns to bean fields. The constructor builds an insert adapter, a keyId delete
 * adapter and three reusable delete statements once, and the methods then borrow them. Suspending
 * methods wrap their work in a Callable passed to CoroutinesRoom.execute, with writes run as
 * transactions, while the three list queries block on the caller's thread. The urls and imgs list
 * columns pass through one ImagesConvert instance in both directions, so the write binding and
 * every row mapping must agree on column order and conversion.
 */
package app.alone.dao;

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

import com.brireno.librarydb.bean.alone.AloneInputQstBean;
import com.brireno.librarydb.bean.convert.ImagesConvert;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements AloneInputQstDao against the one RoomDatabase handed to the constructor. Every field
 * is final and set during construction, so a single instance can serve every caller of that
 * database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AloneInputQstDaoImpl implements AloneInputQstDao {
  // Database that every adapter, statement and query in this class runs against; its
  // beginTransaction, setTransactionSuccessful and endTransaction calls also bracket each write.
  private final RoomDatabase __db;

  // Builds and binds the INSERT used by saveInputQst; its statement comes from createQuery and is
  // filled through bind for each bean.
  private final EntityInsertionAdapter<AloneInputQstBean> __insertionAdapterOfAloneInputQstBean;

  // Converter shared by the insert binding and all four row mappings: objectToString turns the
  // urls and imgs lists into text on write, and stringToObject turns stored text back into a
  // List<String> on read. Changing its text format changes how rows already in the table decode.
  private final ImagesConvert __imagesConvert = new ImagesConvert();

  // Deletes rows whose keyId equals the keyId of each bean it is given; no other bean field is
  // read.
  private final EntityDeletionOrUpdateAdapter<AloneInputQstBean> __deletionAdapterOfAloneInputQstBean;

  // Reusable compiled DELETE keyed on the text id column, borrowed by deleteInputQsts and returned
  // in its finally block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByIdStatement;

  // Reusable compiled DELETE keyed on the numeric keyId column, borrowed by deleteInputQst and
  // returned in its finally block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByKeyIdStatement;

  // Reusable unconditional DELETE, borrowed by clearInputQsts.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllStatement;

  // Only records the database and prepares the adapter and statement objects; their SQL text is
  // supplied later through the createQuery overrides, so no query runs during construction.
  public AloneInputQstDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // Anonymous subclass whose two overrides supply the SQL text and fill it per bean;
    // saveInputQst is the method here that calls it.
    this.__insertionAdapterOfAloneInputQstBean = new EntityInsertionAdapter<AloneInputQstBean>(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is wrapped in nullif(?, 0), so a bean whose keyId is 0 inserts NULL into
        // keyId, which lets SQLite assign the key if keyId is the table's integer primary key; any
        // other keyId is stored as given. OR ABORT makes a constraint conflict, such as a keyId
        // that already exists, throw and undo this statement instead of replacing the stored row.
        return "INSERT OR ABORT INTO `alone_input_qst` (`keyId`,`batchId`,`addTime`,`urls`,`checkBatchId`,`clientId`,`checkSign`,`roomCode`,`checkPartId`,`checkPartName`,`checkItemId`,`checkItemName`,`checkDescId`,`checkDescName`,`importance`,`notes`,`imgs`,`category`,`pointX`,`pointY`,`houseTypeId`,`checkImageUrl`,`banCode`,`unit`,`providerGuid`,`providerName`,`dutyUserId`,`dutyUserName`,`bearingType`,`projectSiteId`,`projectSiteName`,`id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AloneInputQstBean value) {
        stmt.bindLong(1, value.getKeyId());
        // A null String cannot go through bindString, so each nullable text field is checked first
        // and sent as bindNull; every text column below follows the same pattern.
        if (value.getBatchId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBatchId());
        }
        // addTime is bound as a long with no null branch, the same as keyId at position 1.
        stmt.bindLong(3, value.getAddTime());
        // The urls list is converted to text first, and the null check applies to the converted
        // string, so a converter result of null is stored as SQL NULL.
        final String _tmp = __imagesConvert.objectToString(value.getUrls());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.getCheckBatchId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCheckBatchId());
        }
        if (value.getClientId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getClientId());
        }
        if (value.getCheckSign() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCheckSign());
        }
        if (value.getRoomCode() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRoomCode());
        }
        if (value.getCheckPartId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCheckPartId());
        }
        if (value.getCheckPartName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCheckPartName());
        }
        if (value.getCheckItemId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCheckItemId());
        }
        if (value.getCheckItemName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCheckItemName());
        }
        if (value.getCheckDescId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCheckDescId());
        }
        if (value.getCheckDescName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCheckDescName());
        }
        if (value.getImportance() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getImportance());
        }
        if (value.getNotes() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getNotes());
        }
        // imgs goes through the same converter as urls, into column 17, and each row mapping
        // decodes it back with stringToObject.
        final String _tmp_1 = __imagesConvert.objectToString(value.getImgs());
        if (_tmp_1 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_1);
        }
        if (value.getCategory() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getCategory());
        }
        // pointX and pointY are bound as doubles with no null branch, matching the row mappings,
        // which read them with getDouble.
        stmt.bindDouble(19, value.getPointX());
        stmt.bindDouble(20, value.getPointY());
        if (value.getHouseTypeId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getHouseTypeId());
        }
        if (value.getCheckImageUrl() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getCheckImageUrl());
        }
        if (value.getBanCode() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getBanCode());
        }
        if (value.getUnit() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getUnit());
        }
        if (value.getProviderGuid() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getProviderGuid());
        }
        if (value.getProviderName() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getProviderName());
        }
        if (value.getDutyUserId() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getDutyUserId());
        }
        if (value.getDutyUserName() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getDutyUserName());
        }
        if (value.getBearingType() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getBearingType());
        }
        if (value.getProjectSiteId() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getProjectSiteId());
        }
        if (value.getProjectSiteName() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getProjectSiteName());
        }
        // id fills the last placeholder, 32; deleteInputQsts and the two limited list queries
        // filter on this column.
        if (value.getId() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getId());
        }
      }
    };
    this.__deletionAdapterOfAloneInputQstBean = new EntityDeletionOrUpdateAdapter<AloneInputQstBean>(__db) {
      @Override
      public String createQuery() {
        // Matches rows by keyId alone, so only the keyId of a bean affects which row is removed.
        return "DELETE FROM `alone_input_qst` WHERE `keyId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AloneInputQstBean value) {
        // keyId fills the sole placeholder for each bean handled.
        stmt.bindLong(1, value.getKeyId());
      }
    };
    this.__preparedStmtOfDeleteByIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With a null argument the placeholder binds NULL, and id = NULL is never true in SQL, so
        // no row is removed.
        final String _query = "delete from alone_input_qst where id =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByKeyIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Single numeric placeholder; a keyId with no matching row leaves the table unchanged.
        final String _query = "delete from alone_input_qst where keyId =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row in alone_input_qst is removed on each execution.
        final String _query = "DELETE FROM alone_input_qst";
        return _query;
      }
    };
  }

  // Inserts one bean inside a write transaction. CoroutinesRoom.execute is passed true for
  // inTransaction, so the Callable runs on Room's transaction executor, and the returned Object is
  // either the result or the coroutine suspension marker for the Kotlin caller.
  @Override
  public Object saveInputQst(final AloneInputQstBean bean,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // endTransaction in the finally block commits only if setTransactionSuccessful was reached
        // first, so an exception from the insert rolls the insert back.
        __db.beginTransaction();
        try {
          // Throws if INSERT OR ABORT meets a constraint conflict; the exception leaves call after
          // the rollback and reaches the suspended caller.
          __insertionAdapterOfAloneInputQstBean.insert(bean);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object saveInputQsts(final List<AloneInputQstBean> beans,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfAloneInputQstBean.handleMultiple(beans);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Looks up one row by checkSign. The query object is acquired and bound on the calling thread
  // before the Callable runs, and the read happens inside it; the result is null when nothing
  // matches.
  @Override
  public Object findInputQst(final String checkSign,
      final Continuation<? super AloneInputQstBean> continuation) {
    // There is no ORDER BY and only the first row is read below, so when several rows share a
    // checkSign, which one comes back is up to SQLite.
    final String _sql = "SELECT *  from alone_input_qst where checkSign =?";
    // Borrows a pooled query object with room for one argument; it goes back to the pool in the
    // Callable's finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null checkSign binds NULL, and checkSign = NULL matches no row, so the method then returns
    // null.
    if (checkSign == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, checkSign);
    }
    // Handed to CoroutinesRoom.execute together with the Callable below.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false for inTransaction: this read is not wrapped in a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<AloneInputQstBean>() {
      @Override
      public AloneInputQstBean call() throws Exception {
        // maybeCopy is false, so the cursor is read directly rather than copied into memory first.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before any row is read;
          // getColumnIndexOrThrow throws IllegalArgumentException if any of the 32 names is
          // missing from the result, so a renamed column fails here instead of yielding misplaced
          // data.
          final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyId");
          final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "batchId");
          final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addTime");
          final int _cursorIndexOfUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "urls");
          final int _cursorIndexOfCheckBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkBatchId");
          final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
          final int _cursorIndexOfCheckSign = CursorUtil.getColumnIndexOrThrow(_cursor, "checkSign");
          final int _cursorIndexOfRoomCode = CursorUtil.getColumnIndexOrThrow(_cursor, "roomCode");
          final int _cursorIndexOfCheckPartId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkPartId");
          final int _cursorIndexOfCheckPartName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkPartName");
          final int _cursorIndexOfCheckItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkItemId");
          final int _cursorIndexOfCheckItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkItemName");
          final int _cursorIndexOfCheckDescId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkDescId");
          final int _cursorIndexOfCheckDescName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkDescName");
          final int _cursorIndexOfImportance = CursorUtil.getColumnIndexOrThrow(_cursor, "importance");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfImgs = CursorUtil.getColumnIndexOrThrow(_cursor, "imgs");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfPointX = CursorUtil.getColumnIndexOrThrow(_cursor, "pointX");
          final int _cursorIndexOfPointY = CursorUtil.getColumnIndexOrThrow(_cursor, "pointY");
          final int _cursorIndexOfHouseTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "houseTypeId");
          final int _cursorIndexOfCheckImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "checkImageUrl");
          final int _cursorIndexOfBanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "banCode");
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          final int _cursorIndexOfProviderGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "providerGuid");
          final int _cursorIndexOfProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "providerName");
          final int _cursorIndexOfDutyUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "dutyUserId");
          final int _cursorIndexOfDutyUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "dutyUserName");
          final int _cursorIndexOfBearingType = CursorUtil.getColumnIndexOrThrow(_cursor, "bearingType");
          final int _cursorIndexOfProjectSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectSiteId");
          final int _cursorIndexOfProjectSiteName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectSiteName");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final AloneInputQstBean _result;
          // moveToFirst returns false on an empty result, which takes the else branch and yields
          // null; otherwise only this first row is mapped.
          if(_cursor.moveToFirst()) {
            final String _tmpRoomCode;
            if (_cursor.isNull(_cursorIndexOfRoomCode)) {
              _tmpRoomCode = null;
            } else {
              _tmpRoomCode = _cursor.getString(_cursorIndexOfRoomCode);
            }
            final String _tmpCheckPartId;
            if (_cursor.isNull(_cursorIndexOfCheckPartId)) {
              _tmpCheckPartId = null;
            } else {
              _tmpCheckPartId = _cursor.getString(_cursorIndexOfCheckPartId);
            }
            final String _tmpCheckPartName;
            if (_cursor.isNull(_cursorIndexOfCheckPartName)) {
              _tmpCheckPartName = null;
            } else {
              _tmpCheckPartName = _cursor.getString(_cursorIndexOfCheckPartName);
            }
            final String _tmpCheckItemId;
            if (_cursor.isNull(_cursorIndexOfCheckItemId)) {
              _tmpCheckItemId = null;
            } else {
              _tmpCheckItemId = _cursor.getString(_cursorIndexOfCheckItemId);
            }
            final String _tmpCheckItemName;
            if (_cursor.isNull(_cursorIndexOfCheckItemName)) {
              _tmpCheckItemName = null;
            } else {
              _tmpCheckItemName = _cursor.getString(_cursorIndexOfCheckItemName);
            }
            final String _tmpCheckDescId;
            if (_cursor.isNull(_cursorIndexOfCheckDescId)) {
              _tmpCheckDescId = null;
            } else {
              _tmpCheckDescId = _cursor.getString(_cursorIndexOfCheckDescId);
            }
            final String _tmpCheckDescName;
            if (_cursor.isNull(_cursorIndexOfCheckDescName)) {
              _tmpCheckDescName = null;
            } else {
              _tmpCheckDescName = _cursor.getString(_cursorIndexOfCheckDescName);
            }
            final String _tmpImportance;
            if (_cursor.isNull(_cursorIndexOfImportance)) {
              _tmpImportance = null;
            } else {
              _tmpImportance = _cursor.getString(_cursorIndexOfImportance);
            }
            final String _tmpNotes;
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            }
            // The stored imgs text is read into a temporary and decoded by the shared converter
            // before it becomes the list argument of the constructor.
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfImgs)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfImgs);
            }
            final List<String> _tmpImgs;
            _tmpImgs = __imagesConvert.stringToObject(_tmp);
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            // Coordinates are read with getDouble and no isNull check, mirroring how they are
            // bound on insert.
            final double _tmpPointX;
            _tmpPointX = _cursor.getDouble(_cursorIndexOfPointX);
            final double _tmpPointY;
            _tmpPointY = _cursor.getDouble(_cursorIndexOfPointY);
            final String _tmpHouseTypeId;
            if (_cursor.isNull(_cursorIndexOfHouseTypeId)) {
              _tmpHouseTypeId = null;
            } else {
              _tmpHouseTypeId = _cursor.getString(_cursorIndexOfHouseTypeId);
            }
            final String _tmpCheckImageUrl;
            if (_cursor.isNull(_cursorIndexOfCheckImageUrl)) {
              _tmpCheckImageUrl = null;
            } else {
              _tmpCheckImageUrl = _cursor.getString(_cursorIndexOfCheckImageUrl);
            }
            final String _tmpBanCode;
            if (_cursor.isNull(_cursorIndexOfBanCode)) {
              _tmpBanCode = null;
            } else {
              _tmpBanCode = _cursor.getString(_cursorIndexOfBanCode);
            }
            final String _tmpUnit;
            if (_cursor.isNull(_cursorIndexOfUnit)) {
              _tmpUnit = null;
            } else {
              _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            }
            final String _tmpProviderGuid;
            if (_cursor.isNull(_cursorIndexOfProviderGuid)) {
              _tmpProviderGuid = null;
            } else {
              _tmpProviderGuid = _cursor.getString(_cursorIndexOfProviderGuid);
            }
            final String _tmpProviderName;
            if (_cursor.isNull(_cursorIndexOfProviderName)) {
              _tmpProviderName = null;
            } else {
              _tmpProviderName = _cursor.getString(_cursorIndexOfProviderName);
            }
            final String _tmpDutyUserId;
            if (_cursor.isNull(_cursorIndexOfDutyUserId)) {
              _tmpDutyUserId = null;
            } else {
              _tmpDutyUserId = _cursor.getString(_cursorIndexOfDutyUserId);
            }
            final String _tmpDutyUserName;
            if (_cursor.isNull(_cursorIndexOfDutyUserName)) {
              _tmpDutyUserName = null;
            } else {
              _tmpDutyUserName = _cursor.getString(_cursorIndexOfDutyUserName);
            }
            final String _tmpBearingType;
            if (_cursor.isNull(_cursorIndexOfBearingType)) {
              _tmpBearingType = null;
            } else {
              _tmpBearingType = _cursor.getString(_cursorIndexOfBearingType);
            }
            final String _tmpProjectSiteId;
            if (_cursor.isNull(_cursorIndexOfProjectSiteId)) {
              _tmpProjectSiteId = null;
            } else {
              _tmpProjectSiteId = _cursor.getString(_cursorIndexOfProjectSiteId);
            }
            final String _tmpProjectSiteName;
            if (_cursor.isNull(_cursorIndexOfProjectSiteName)) {
              _tmpProjectSiteName = null;
            } else {
              _tmpProjectSiteName = _cursor.getString(_cursorIndexOfProjectSiteName);
            }
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            // The constructor takes 25 values in a fixed order, roomCode first and id last; the
            // other 7 columns (keyId, batchId, addTime, urls, checkBatchId, clientId, checkSign)
            // are applied through setters next. Swapping two String arguments here would still
            // compile but put data in the wrong fields.
            _result = new AloneInputQstBean(_tmpRoomCode,_tmpCheckPartId,_tmpCheckPartName,_tmpCheckItemId,_tmpCheckItemName,_tmpCheckDescId,_tmpCheckDescName,_tmpImportance,_tmpNotes,_tmpImgs,_tmpCategory,_tmpPointX,_tmpPointY,_tmpHouseTypeId,_tmpCheckImageUrl,_tmpBanCode,_tmpUnit,_tmpProviderGuid,_tmpProviderName,_tmpDutyUserId,_tmpDutyUserName,_tmpBearingType,_tmpProjectSiteId,_tmpProjectSiteName,_tmpId);
            // Setter fields are read after construction; their order among themselves does not
            // matter because each goes to its own setter.
            _result.setKeyId(_cursor.getLong(_cursorIndexOfKeyId));
            final String _tmpBatchId;
            if (_cursor.isNull(_cursorIndexOfBatchId)) {
              _tmpBatchId = null;
            } else {
              _tmpBatchId = _cursor.getString(_cursorIndexOfBatchId);
            }
            _result.setBatchId(_tmpBatchId);
            _result.setAddTime(_cursor.getLong(_cursorIndexOfAddTime));
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfUrls)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfUrls);
            }
            // urls is decoded through the same converter as imgs.
            _result.setUrls(__imagesConvert.stringToObject(_tmp_1));
            final String _tmpCheckBatchId;
            if (_cursor.isNull(_cursorIndexOfCheckBatchId)) {
              _tmpCheckBatchId = null;
            } else {
              _tmpCheckBatchId = _cursor.getString(_cursorIndexOfCheckBatchId);
            }
            _result.setCheckBatchId(_tmpCheckBatchId);
            final String _tmpClientId;
            if (_cursor.isNull(_cursorIndexOfClientId)) {
              _tmpClientId = null;
            } else {
              _tmpClientId = _cursor.getString(_cursorIndexOfClientId);
            }
            _result.setClientId(_tmpClientId);
            final String _tmpCheckSign;
            if (_cursor.isNull(_cursorIndexOfCheckSign)) {
              _tmpCheckSign = null;
            } else {
              _tmpCheckSign = _cursor.getString(_cursorIndexOfCheckSign);
            }
            _result.setCheckSign(_tmpCheckSign);
          } else {
            // Empty result: the method yields null rather than throwing.
            _result = null;
          }
          return _result;
        } finally {
          // Cursor and pooled query object are released in finally even when mapping throws, so a
          // failure in one call leaves neither open.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Deletes every row whose id column equals the argument, inside a write transaction; a null id
  // deletes nothing.
  @Override
  public Object deleteInputQsts(final String id, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Borrows the shared compiled DELETE; it is bound before the transaction starts and must
        // be released in finally so later calls can reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByIdStatement.acquire();
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        // The transaction wraps the single DELETE, so it commits fully or rolls back if
        // executeUpdateDelete throws.
        __db.beginTransaction();
        try {
          // The count of deleted rows that executeUpdateDelete returns is dropped, so callers
          // cannot tell whether anything matched.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Release comes after endTransaction, inside finally, so the statement is returned even
          // when the delete fails.
          __preparedStmtOfDeleteByIdStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  // Removes the rows with the given keyId inside a write transaction; a keyId with no row is a
  // silent no-op.
  @Override
  public Object deleteInputQst(final long keyId, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByKeyIdStatement.acquire();
        int _argIndex = 1;
        // keyId is a primitive long, so there is no null case to bind.
        _stmt.bindLong(_argIndex, keyId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteByKeyIdStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  // Empties the table in one write transaction using the shared unconditional DELETE.
  @Override
  public Object clearInputQsts(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Nothing to bind, so the statement goes straight into the transaction.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllStatement.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  // Counts every row in the table as a suspending read.
  @Override
  public Object countAllInputQsts(final Continuation<? super Integer> continuation) {
    // count(*) with no GROUP BY always yields exactly one non-null row, so the null branches below
    // are not taken in practice and the result is the row count, 0 for an empty table.
    final String _sql = "SELECT count(*) FROM alone_input_qst";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // Reads the single count row; the null results below are only reached if no row or a
          // NULL value came back.
          if(_cursor.moveToFirst()) {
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

  // Counts rows whose batchId is in the given list. The SQL text is built on each call because the
  // number of placeholders depends on the list size.
  @Override
  public Object countInputQsts(final List<String> batchIds,
      final Continuation<? super Integer> continuation) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT count(*) FROM alone_input_qst WHERE ");
    _stringBuilder.append(" ");
    _stringBuilder.append("batchId");
    _stringBuilder.append(" in");
    _stringBuilder.append("(");
    // size() is called directly, so a null list throws NullPointerException before any SQL is
    // built.
    final int _inputSize = batchIds.size();
    // appendPlaceholders writes one ? per element, separated by commas; a size of 3 gives
    // in(?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Argument count equals the list size; for ["a","b","c"] the query has three arguments bound
    // at positions 1 to 3.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Elements are bound in list order starting at 1. A null element binds NULL, which batchId IN
    // (...) never matches, so it adds nothing to the count; a duplicate id does not count twice,
    // since IN only tests membership.
    for (String _item : batchIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // Reads the single count row exactly as countAllInputQsts does.
          if(_cursor.moveToFirst()) {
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

  // Returns all rows with the given batchId as a new list, blocking the calling thread. A null
  // batchId binds NULL and yields an empty list; there is no ORDER BY, so list order is whatever
  // SQLite returns.
  @Override
  public List<AloneInputQstBean> queryInputQsts(final String batchId) {
    final String _sql = "SELECT * FROM alone_input_qst WHERE batchId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (batchId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, batchId);
    }
    // Room's guard for blocking calls: throws IllegalStateException when called from a coroutine
    // context inherited from a suspending transaction but not on that transaction's thread.
    __db.assertNotSuspendingTransaction();
    // Runs on the caller's thread; RoomDatabase rejects queries on the main thread unless
    // main-thread queries were allowed when the database was built.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyId");
      final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "batchId");
      final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addTime");
      final int _cursorIndexOfUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "urls");
      final int _cursorIndexOfCheckBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkBatchId");
      final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
      final int _cursorIndexOfCheckSign = CursorUtil.getColumnIndexOrThrow(_cursor, "checkSign");
      final int _cursorIndexOfRoomCode = CursorUtil.getColumnIndexOrThrow(_cursor, "roomCode");
      final int _cursorIndexOfCheckPartId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkPartId");
      final int _cursorIndexOfCheckPartName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkPartName");
      final int _cursorIndexOfCheckItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkItemId");
      final int _cursorIndexOfCheckItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkItemName");
      final int _cursorIndexOfCheckDescId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkDescId");
      final int _cursorIndexOfCheckDescName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkDescName");
      final int _cursorIndexOfImportance = CursorUtil.getColumnIndexOrThrow(_cursor, "importance");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfImgs = CursorUtil.getColumnIndexOrThrow(_cursor, "imgs");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfPointX = CursorUtil.getColumnIndexOrThrow(_cursor, "pointX");
      final int _cursorIndexOfPointY = CursorUtil.getColumnIndexOrThrow(_cursor, "pointY");
      final int _cursorIndexOfHouseTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "houseTypeId");
      final int _cursorIndexOfCheckImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "checkImageUrl");
      final int _cursorIndexOfBanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "banCode");
      final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
      final int _cursorIndexOfProviderGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "providerGuid");
      final int _cursorIndexOfProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "providerName");
      final int _cursorIndexOfDutyUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "dutyUserId");
      final int _cursorIndexOfDutyUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "dutyUserName");
      final int _cursorIndexOfBearingType = CursorUtil.getColumnIndexOrThrow(_cursor, "bearingType");
      final int _cursorIndexOfProjectSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectSiteId");
      final int _cursorIndexOfProjectSiteName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectSiteName");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // Sized to getCount() so the list never grows while filling; an empty result gives an empty,
      // non-null list.
      final List<AloneInputQstBean> _result = new ArrayList<AloneInputQstBean>(_cursor.getCount());
      // moveToNext from the start position visits each row once, and each row becomes a new bean
      // mapped the same way as in findInputQst.
      while(_cursor.moveToNext()) {
        final AloneInputQstBean _item;
        final String _tmpRoomCode;
        if (_cursor.isNull(_cursorIndexOfRoomCode)) {
          _tmpRoomCode = null;
        } else {
          _tmpRoomCode = _cursor.getString(_cursorIndexOfRoomCode);
        }
        final String _tmpCheckPartId;
        if (_cursor.isNull(_cursorIndexOfCheckPartId)) {
          _tmpCheckPartId = null;
        } else {
          _tmpCheckPartId = _cursor.getString(_cursorIndexOfCheckPartId);
        }
        final String _tmpCheckPartName;
        if (_cursor.isNull(_cursorIndexOfCheckPartName)) {
          _tmpCheckPartName = null;
        } else {
          _tmpCheckPartName = _cursor.getString(_cursorIndexOfCheckPartName);
        }
        final String _tmpCheckItemId;
        if (_cursor.isNull(_cursorIndexOfCheckItemId)) {
          _tmpCheckItemId = null;
        } else {
          _tmpCheckItemId = _cursor.getString(_cursorIndexOfCheckItemId);
        }
        final String _tmpCheckItemName;
        if (_cursor.isNull(_cursorIndexOfCheckItemName)) {
          _tmpCheckItemName = null;
        } else {
          _tmpCheckItemName = _cursor.getString(_cursorIndexOfCheckItemName);
        }
        final String _tmpCheckDescId;
        if (_cursor.isNull(_cursorIndexOfCheckDescId)) {
          _tmpCheckDescId = null;
        } else {
          _tmpCheckDescId = _cursor.getString(_cursorIndexOfCheckDescId);
        }
        final String _tmpCheckDescName;
        if (_cursor.isNull(_cursorIndexOfCheckDescName)) {
          _tmpCheckDescName = null;
        } else {
          _tmpCheckDescName = _cursor.getString(_cursorIndexOfCheckDescName);
        }
        final String _tmpImportance;
        if (_cursor.isNull(_cursorIndexOfImportance)) {
          _tmpImportance = null;
        } else {
          _tmpImportance = _cursor.getString(_cursorIndexOfImportance);
        }
        final String _tmpNotes;
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfImgs)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfImgs);
        }
        final List<String> _tmpImgs;
        _tmpImgs = __imagesConvert.stringToObject(_tmp);
        final String _tmpCategory;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        final double _tmpPointX;
        _tmpPointX = _cursor.getDouble(_cursorIndexOfPointX);
        final double _tmpPointY;
        _tmpPointY = _cursor.getDouble(_cursorIndexOfPointY);
        final String _tmpHouseTypeId;
        if (_cursor.isNull(_cursorIndexOfHouseTypeId)) {
          _tmpHouseTypeId = null;
        } else {
          _tmpHouseTypeId = _cursor.getString(_cursorIndexOfHouseTypeId);
        }
        final String _tmpCheckImageUrl;
        if (_cursor.isNull(_cursorIndexOfCheckImageUrl)) {
          _tmpCheckImageUrl = null;
        } else {
          _tmpCheckImageUrl = _cursor.getString(_cursorIndexOfCheckImageUrl);
        }
        final String _tmpBanCode;
        if (_cursor.isNull(_cursorIndexOfBanCode)) {
          _tmpBanCode = null;
        } else {
          _tmpBanCode = _cursor.getString(_cursorIndexOfBanCode);
        }
        final String _tmpUnit;
        if (_cursor.isNull(_cursorIndexOfUnit)) {
          _tmpUnit = null;
        } else {
          _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
        }
        final String _tmpProviderGuid;
        if (_cursor.isNull(_cursorIndexOfProviderGuid)) {
          _tmpProviderGuid = null;
        } else {
          _tmpProviderGuid = _cursor.getString(_cursorIndexOfProviderGuid);
        }
        final String _tmpProviderName;
        if (_cursor.isNull(_cursorIndexOfProviderName)) {
          _tmpProviderName = null;
        } else {
          _tmpProviderName = _cursor.getString(_cursorIndexOfProviderName);
        }
        final String _tmpDutyUserId;
        if (_cursor.isNull(_cursorIndexOfDutyUserId)) {
          _tmpDutyUserId = null;
        } else {
          _tmpDutyUserId = _cursor.getString(_cursorIndexOfDutyUserId);
        }
        final String _tmpDutyUserName;
        if (_cursor.isNull(_cursorIndexOfDutyUserName)) {
          _tmpDutyUserName = null;
        } else {
          _tmpDutyUserName = _cursor.getString(_cursorIndexOfDutyUserName);
        }
        final String _tmpBearingType;
        if (_cursor.isNull(_cursorIndexOfBearingType)) {
          _tmpBearingType = null;
        } else {
          _tmpBearingType = _cursor.getString(_cursorIndexOfBearingType);
        }
        final String _tmpProjectSiteId;
        if (_cursor.isNull(_cursorIndexOfProjectSiteId)) {
          _tmpProjectSiteId = null;
        } else {
          _tmpProjectSiteId = _cursor.getString(_cursorIndexOfProjectSiteId);
        }
        final String _tmpProjectSiteName;
        if (_cursor.isNull(_cursorIndexOfProjectSiteName)) {
          _tmpProjectSiteName = null;
        } else {
          _tmpProjectSiteName = _cursor.getString(_cursorIndexOfProjectSiteName);
        }
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        // Same 25-argument constructor order as in findInputQst; a change to the bean's
        // constructor has to be made in all four row mappings.
        _item = new AloneInputQstBean(_tmpRoomCode,_tmpCheckPartId,_tmpCheckPartName,_tmpCheckItemId,_tmpCheckItemName,_tmpCheckDescId,_tmpCheckDescName,_tmpImportance,_tmpNotes,_tmpImgs,_tmpCategory,_tmpPointX,_tmpPointY,_tmpHouseTypeId,_tmpCheckImageUrl,_tmpBanCode,_tmpUnit,_tmpProviderGuid,_tmpProviderName,_tmpDutyUserId,_tmpDutyUserName,_tmpBearingType,_tmpProjectSiteId,_tmpProjectSiteName,_tmpId);
        _item.setKeyId(_cursor.getLong(_cursorIndexOfKeyId));
        final String _tmpBatchId;
        if (_cursor.isNull(_cursorIndexOfBatchId)) {
          _tmpBatchId = null;
        } else {
          _tmpBatchId = _cursor.getString(_cursorIndexOfBatchId);
        }
        _item.setBatchId(_tmpBatchId);
        _item.setAddTime(_cursor.getLong(_cursorIndexOfAddTime));
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUrls)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfUrls);
        }
        _item.setUrls(__imagesConvert.stringToObject(_tmp_1));
        final String _tmpCheckBatchId;
        if (_cursor.isNull(_cursorIndexOfCheckBatchId)) {
          _tmpCheckBatchId = null;
        } else {
          _tmpCheckBatchId = _cursor.getString(_cursorIndexOfCheckBatchId);
        }
        _item.setCheckBatchId(_tmpCheckBatchId);
        final String _tmpClientId;
        if (_cursor.isNull(_cursorIndexOfClientId)) {
          _tmpClientId = null;
        } else {
          _tmpClientId = _cursor.getString(_cursorIndexOfClientId);
        }
        _item.setClientId(_tmpClientId);
        final String _tmpCheckSign;
        if (_cursor.isNull(_cursorIndexOfCheckSign)) {
          _tmpCheckSign = null;
        } else {
          _tmpCheckSign = _cursor.getString(_cursorIndexOfCheckSign);
        }
        _item.setCheckSign(_tmpCheckSign);
        // Beans are added in cursor order.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Released in finally, as in the suspending readers.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns at most limit rows whose batchId is in the list and whose id compares equal to the
  // literal in the WHERE clause, blocking the caller. It differs from queryInputQstsLimit only in
  // using = where that method uses != on id, so the two never return the same row, and a row with
  // a NULL id matches neither.
  @Override
  public List<AloneInputQstBean> queryInputQstsPage(final List<String> batchId, final int limit) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The fixed id filter comes first and the IN list is appended after it, so the placeholders
    // line up with the bound batch ids.
    _stringBuilder.append("SELECT * FROM alone_input_qst WHERE id ='' and ");
    _stringBuilder.append(" ");
    _stringBuilder.append("batchId");
    _stringBuilder.append(" in");
    _stringBuilder.append("(");
    // A null list throws NullPointerException here, before any SQL runs.
    final int _inputSize = batchId.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append(" ");
    _stringBuilder.append("LIMIT");
    _stringBuilder.append(" ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // One argument per batch id plus one for LIMIT; for two ids and a limit of 20 the SQL ends in
    // batchId in(?,?) LIMIT ? with 3 arguments.
    final int _argCount = 0 + _inputSize + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : batchId) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The limit always takes the position right after the ids: position 3 in the two-id example.
    _argIndex = 1 + _inputSize;
    // Bound as a long; LIMIT 0 returns no rows, and a negative limit makes SQLite apply no upper
    // bound.
    _statement.bindLong(_argIndex, limit);
    // Same blocking-call guard as in queryInputQsts.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyId");
      final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "batchId");
      final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addTime");
      final int _cursorIndexOfUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "urls");
      final int _cursorIndexOfCheckBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkBatchId");
      final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
      final int _cursorIndexOfCheckSign = CursorUtil.getColumnIndexOrThrow(_cursor, "checkSign");
      final int _cursorIndexOfRoomCode = CursorUtil.getColumnIndexOrThrow(_cursor, "roomCode");
      final int _cursorIndexOfCheckPartId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkPartId");
      final int _cursorIndexOfCheckPartName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkPartName");
      final int _cursorIndexOfCheckItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkItemId");
      final int _cursorIndexOfCheckItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkItemName");
      final int _cursorIndexOfCheckDescId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkDescId");
      final int _cursorIndexOfCheckDescName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkDescName");
      final int _cursorIndexOfImportance = CursorUtil.getColumnIndexOrThrow(_cursor, "importance");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfImgs = CursorUtil.getColumnIndexOrThrow(_cursor, "imgs");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfPointX = CursorUtil.getColumnIndexOrThrow(_cursor, "pointX");
      final int _cursorIndexOfPointY = CursorUtil.getColumnIndexOrThrow(_cursor, "pointY");
      final int _cursorIndexOfHouseTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "houseTypeId");
      final int _cursorIndexOfCheckImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "checkImageUrl");
      final int _cursorIndexOfBanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "banCode");
      final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
      final int _cursorIndexOfProviderGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "providerGuid");
      final int _cursorIndexOfProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "providerName");
      final int _cursorIndexOfDutyUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "dutyUserId");
      final int _cursorIndexOfDutyUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "dutyUserName");
      final int _cursorIndexOfBearingType = CursorUtil.getColumnIndexOrThrow(_cursor, "bearingType");
      final int _cursorIndexOfProjectSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectSiteId");
      final int _cursorIndexOfProjectSiteName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectSiteName");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // Filled in cursor order with no ORDER BY, so which rows fall inside the limit is up to
      // SQLite.
      final List<AloneInputQstBean> _result = new ArrayList<AloneInputQstBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AloneInputQstBean _item_1;
        final String _tmpRoomCode;
        if (_cursor.isNull(_cursorIndexOfRoomCode)) {
          _tmpRoomCode = null;
        } else {
          _tmpRoomCode = _cursor.getString(_cursorIndexOfRoomCode);
        }
        final String _tmpCheckPartId;
        if (_cursor.isNull(_cursorIndexOfCheckPartId)) {
          _tmpCheckPartId = null;
        } else {
          _tmpCheckPartId = _cursor.getString(_cursorIndexOfCheckPartId);
        }
        final String _tmpCheckPartName;
        if (_cursor.isNull(_cursorIndexOfCheckPartName)) {
          _tmpCheckPartName = null;
        } else {
          _tmpCheckPartName = _cursor.getString(_cursorIndexOfCheckPartName);
        }
        final String _tmpCheckItemId;
        if (_cursor.isNull(_cursorIndexOfCheckItemId)) {
          _tmpCheckItemId = null;
        } else {
          _tmpCheckItemId = _cursor.getString(_cursorIndexOfCheckItemId);
        }
        final String _tmpCheckItemName;
        if (_cursor.isNull(_cursorIndexOfCheckItemName)) {
          _tmpCheckItemName = null;
        } else {
          _tmpCheckItemName = _cursor.getString(_cursorIndexOfCheckItemName);
        }
        final String _tmpCheckDescId;
        if (_cursor.isNull(_cursorIndexOfCheckDescId)) {
          _tmpCheckDescId = null;
        } else {
          _tmpCheckDescId = _cursor.getString(_cursorIndexOfCheckDescId);
        }
        final String _tmpCheckDescName;
        if (_cursor.isNull(_cursorIndexOfCheckDescName)) {
          _tmpCheckDescName = null;
        } else {
          _tmpCheckDescName = _cursor.getString(_cursorIndexOfCheckDescName);
        }
        final String _tmpImportance;
        if (_cursor.isNull(_cursorIndexOfImportance)) {
          _tmpImportance = null;
        } else {
          _tmpImportance = _cursor.getString(_cursorIndexOfImportance);
        }
        final String _tmpNotes;
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfImgs)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfImgs);
        }
        final List<String> _tmpImgs;
        _tmpImgs = __imagesConvert.stringToObject(_tmp);
        final String _tmpCategory;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        final double _tmpPointX;
        _tmpPointX = _cursor.getDouble(_cursorIndexOfPointX);
        final double _tmpPointY;
        _tmpPointY = _cursor.getDouble(_cursorIndexOfPointY);
        final String _tmpHouseTypeId;
        if (_cursor.isNull(_cursorIndexOfHouseTypeId)) {
          _tmpHouseTypeId = null;
        } else {
          _tmpHouseTypeId = _cursor.getString(_cursorIndexOfHouseTypeId);
        }
        final String _tmpCheckImageUrl;
        if (_cursor.isNull(_cursorIndexOfCheckImageUrl)) {
          _tmpCheckImageUrl = null;
        } else {
          _tmpCheckImageUrl = _cursor.getString(_cursorIndexOfCheckImageUrl);
        }
        final String _tmpBanCode;
        if (_cursor.isNull(_cursorIndexOfBanCode)) {
          _tmpBanCode = null;
        } else {
          _tmpBanCode = _cursor.getString(_cursorIndexOfBanCode);
        }
        final String _tmpUnit;
        if (_cursor.isNull(_cursorIndexOfUnit)) {
          _tmpUnit = null;
        } else {
          _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
        }
        final String _tmpProviderGuid;
        if (_cursor.isNull(_cursorIndexOfProviderGuid)) {
          _tmpProviderGuid = null;
        } else {
          _tmpProviderGuid = _cursor.getString(_cursorIndexOfProviderGuid);
        }
        final String _tmpProviderName;
        if (_cursor.isNull(_cursorIndexOfProviderName)) {
          _tmpProviderName = null;
        } else {
          _tmpProviderName = _cursor.getString(_cursorIndexOfProviderName);
        }
        final String _tmpDutyUserId;
        if (_cursor.isNull(_cursorIndexOfDutyUserId)) {
          _tmpDutyUserId = null;
        } else {
          _tmpDutyUserId = _cursor.getString(_cursorIndexOfDutyUserId);
        }
        final String _tmpDutyUserName;
        if (_cursor.isNull(_cursorIndexOfDutyUserName)) {
          _tmpDutyUserName = null;
        } else {
          _tmpDutyUserName = _cursor.getString(_cursorIndexOfDutyUserName);
        }
        final String _tmpBearingType;
        if (_cursor.isNull(_cursorIndexOfBearingType)) {
          _tmpBearingType = null;
        } else {
          _tmpBearingType = _cursor.getString(_cursorIndexOfBearingType);
        }
        final String _tmpProjectSiteId;
        if (_cursor.isNull(_cursorIndexOfProjectSiteId)) {
          _tmpProjectSiteId = null;
        } else {
          _tmpProjectSiteId = _cursor.getString(_cursorIndexOfProjectSiteId);
        }
        final String _tmpProjectSiteName;
        if (_cursor.isNull(_cursorIndexOfProjectSiteName)) {
          _tmpProjectSiteName = null;
        } else {
          _tmpProjectSiteName = _cursor.getString(_cursorIndexOfProjectSiteName);
        }
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        // Row mapping is identical to findInputQst: constructor first, then the seven setter
        // fields.
        _item_1 = new AloneInputQstBean(_tmpRoomCode,_tmpCheckPartId,_tmpCheckPartName,_tmpCheckItemId,_tmpCheckItemName,_tmpCheckDescId,_tmpCheckDescName,_tmpImportance,_tmpNotes,_tmpImgs,_tmpCategory,_tmpPointX,_tmpPointY,_tmpHouseTypeId,_tmpCheckImageUrl,_tmpBanCode,_tmpUnit,_tmpProviderGuid,_tmpProviderName,_tmpDutyUserId,_tmpDutyUserName,_tmpBearingType,_tmpProjectSiteId,_tmpProjectSiteName,_tmpId);
        _item_1.setKeyId(_cursor.getLong(_cursorIndexOfKeyId));
        final String _tmpBatchId;
        if (_cursor.isNull(_cursorIndexOfBatchId)) {
          _tmpBatchId = null;
        } else {
          _tmpBatchId = _cursor.getString(_cursorIndexOfBatchId);
        }
        _item_1.setBatchId(_tmpBatchId);
        _item_1.setAddTime(_cursor.getLong(_cursorIndexOfAddTime));
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUrls)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfUrls);
        }
        _item_1.setUrls(__imagesConvert.stringToObject(_tmp_1));
        final String _tmpCheckBatchId;
        if (_cursor.isNull(_cursorIndexOfCheckBatchId)) {
          _tmpCheckBatchId = null;
        } else {
          _tmpCheckBatchId = _cursor.getString(_cursorIndexOfCheckBatchId);
        }
        _item_1.setCheckBatchId(_tmpCheckBatchId);
        final String _tmpClientId;
        if (_cursor.isNull(_cursorIndexOfClientId)) {
          _tmpClientId = null;
        } else {
          _tmpClientId = _cursor.getString(_cursorIndexOfClientId);
        }
        _item_1.setClientId(_tmpClientId);
        final String _tmpCheckSign;
        if (_cursor.isNull(_cursorIndexOfCheckSign)) {
          _tmpCheckSign = null;
        } else {
          _tmpCheckSign = _cursor.getString(_cursorIndexOfCheckSign);
        }
        _item_1.setCheckSign(_tmpCheckSign);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns up to limit rows whose batchId is in the list and whose id is not equal to the literal
  // in the filter; it blocks the caller, like queryInputQsts.
  @Override
  public List<AloneInputQstBean> queryInputQstsLimit(final List<String> batchId,
      final int limit) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The filter text ends in "and" with no trailing space; the separate space appended next keeps
    // it from running into batchId.
    _stringBuilder.append("SELECT * FROM alone_input_qst WHERE id !='' and");
    _stringBuilder.append(" ");
    _stringBuilder.append("batchId");
    _stringBuilder.append(" in");
    _stringBuilder.append("(");
    final int _inputSize = batchId.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append(" ");
    _stringBuilder.append("LIMIT");
    _stringBuilder.append(" ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // Argument layout matches queryInputQstsPage: ids at 1 through n, limit at n + 1.
    final int _argCount = 0 + _inputSize + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : batchId) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, limit);
    // Same blocking-call guard as in the other list queries.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyId");
      final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "batchId");
      final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addTime");
      final int _cursorIndexOfUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "urls");
      final int _cursorIndexOfCheckBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkBatchId");
      final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
      final int _cursorIndexOfCheckSign = CursorUtil.getColumnIndexOrThrow(_cursor, "checkSign");
      final int _cursorIndexOfRoomCode = CursorUtil.getColumnIndexOrThrow(_cursor, "roomCode");
      final int _cursorIndexOfCheckPartId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkPartId");
      final int _cursorIndexOfCheckPartName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkPartName");
      final int _cursorIndexOfCheckItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkItemId");
      final int _cursorIndexOfCheckItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkItemName");
      final int _cursorIndexOfCheckDescId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkDescId");
      final int _cursorIndexOfCheckDescName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkDescName");
      final int _cursorIndexOfImportance = CursorUtil.getColumnIndexOrThrow(_cursor, "importance");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfImgs = CursorUtil.getColumnIndexOrThrow(_cursor, "imgs");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfPointX = CursorUtil.getColumnIndexOrThrow(_cursor, "pointX");
      final int _cursorIndexOfPointY = CursorUtil.getColumnIndexOrThrow(_cursor, "pointY");
      final int _cursorIndexOfHouseTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "houseTypeId");
      final int _cursorIndexOfCheckImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "checkImageUrl");
      final int _cursorIndexOfBanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "banCode");
      final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
      final int _cursorIndexOfProviderGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "providerGuid");
      final int _cursorIndexOfProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "providerName");
      final int _cursorIndexOfDutyUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "dutyUserId");
      final int _cursorIndexOfDutyUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "dutyUserName");
      final int _cursorIndexOfBearingType = CursorUtil.getColumnIndexOrThrow(_cursor, "bearingType");
      final int _cursorIndexOfProjectSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectSiteId");
      final int _cursorIndexOfProjectSiteName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectSiteName");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // Empty when no row passes both filters or when limit is 0.
      final List<AloneInputQstBean> _result = new ArrayList<AloneInputQstBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AloneInputQstBean _item_1;
        final String _tmpRoomCode;
        if (_cursor.isNull(_cursorIndexOfRoomCode)) {
          _tmpRoomCode = null;
        } else {
          _tmpRoomCode = _cursor.getString(_cursorIndexOfRoomCode);
        }
        final String _tmpCheckPartId;
        if (_cursor.isNull(_cursorIndexOfCheckPartId)) {
          _tmpCheckPartId = null;
        } else {
          _tmpCheckPartId = _cursor.getString(_cursorIndexOfCheckPartId);
        }
        final String _tmpCheckPartName;
        if (_cursor.isNull(_cursorIndexOfCheckPartName)) {
          _tmpCheckPartName = null;
        } else {
          _tmpCheckPartName = _cursor.getString(_cursorIndexOfCheckPartName);
        }
        final String _tmpCheckItemId;
        if (_cursor.isNull(_cursorIndexOfCheckItemId)) {
          _tmpCheckItemId = null;
        } else {
          _tmpCheckItemId = _cursor.getString(_cursorIndexOfCheckItemId);
        }
        final String _tmpCheckItemName;
        if (_cursor.isNull(_cursorIndexOfCheckItemName)) {
          _tmpCheckItemName = null;
        } else {
          _tmpCheckItemName = _cursor.getString(_cursorIndexOfCheckItemName);
        }
        final String _tmpCheckDescId;
        if (_cursor.isNull(_cursorIndexOfCheckDescId)) {
          _tmpCheckDescId = null;
        } else {
          _tmpCheckDescId = _cursor.getString(_cursorIndexOfCheckDescId);
        }
        final String _tmpCheckDescName;
        if (_cursor.isNull(_cursorIndexOfCheckDescName)) {
          _tmpCheckDescName = null;
        } else {
          _tmpCheckDescName = _cursor.getString(_cursorIndexOfCheckDescName);
        }
        final String _tmpImportance;
        if (_cursor.isNull(_cursorIndexOfImportance)) {
          _tmpImportance = null;
        } else {
          _tmpImportance = _cursor.getString(_cursorIndexOfImportance);
        }
        final String _tmpNotes;
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfImgs)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfImgs);
        }
        final List<String> _tmpImgs;
        _tmpImgs = __imagesConvert.stringToObject(_tmp);
        final String _tmpCategory;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        final double _tmpPointX;
        _tmpPointX = _cursor.getDouble(_cursorIndexOfPointX);
        final double _tmpPointY;
        _tmpPointY = _cursor.getDouble(_cursorIndexOfPointY);
        final String _tmpHouseTypeId;
        if (_cursor.isNull(_cursorIndexOfHouseTypeId)) {
          _tmpHouseTypeId = null;
        } else {
          _tmpHouseTypeId = _cursor.getString(_cursorIndexOfHouseTypeId);
        }
        final String _tmpCheckImageUrl;
        if (_cursor.isNull(_cursorIndexOfCheckImageUrl)) {
          _tmpCheckImageUrl = null;
        } else {
          _tmpCheckImageUrl = _cursor.getString(_cursorIndexOfCheckImageUrl);
        }
        final String _tmpBanCode;
        if (_cursor.isNull(_cursorIndexOfBanCode)) {
          _tmpBanCode = null;
        } else {
          _tmpBanCode = _cursor.getString(_cursorIndexOfBanCode);
        }
        final String _tmpUnit;
        if (_cursor.isNull(_cursorIndexOfUnit)) {
          _tmpUnit = null;
        } else {
          _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
        }
        final String _tmpProviderGuid;
        if (_cursor.isNull(_cursorIndexOfProviderGuid)) {
          _tmpProviderGuid = null;
        } else {
          _tmpProviderGuid = _cursor.getString(_cursorIndexOfProviderGuid);
        }
        final String _tmpProviderName;
        if (_cursor.isNull(_cursorIndexOfProviderName)) {
          _tmpProviderName = null;
        } else {
          _tmpProviderName = _cursor.getString(_cursorIndexOfProviderName);
        }
        final String _tmpDutyUserId;
        if (_cursor.isNull(_cursorIndexOfDutyUserId)) {
          _tmpDutyUserId = null;
        } else {
          _tmpDutyUserId = _cursor.getString(_cursorIndexOfDutyUserId);
        }
        final String _tmpDutyUserName;
        if (_cursor.isNull(_cursorIndexOfDutyUserName)) {
          _tmpDutyUserName = null;
        } else {
          _tmpDutyUserName = _cursor.getString(_cursorIndexOfDutyUserName);
        }
        final String _tmpBearingType;
        if (_cursor.isNull(_cursorIndexOfBearingType)) {
          _tmpBearingType = null;
        } else {
          _tmpBearingType = _cursor.getString(_cursorIndexOfBearingType);
        }
        final String _tmpProjectSiteId;
        if (_cursor.isNull(_cursorIndexOfProjectSiteId)) {
          _tmpProjectSiteId = null;
        } else {
          _tmpProjectSiteId = _cursor.getString(_cursorIndexOfProjectSiteId);
        }
        final String _tmpProjectSiteName;
        if (_cursor.isNull(_cursorIndexOfProjectSiteName)) {
          _tmpProjectSiteName = null;
        } else {
          _tmpProjectSiteName = _cursor.getString(_cursorIndexOfProjectSiteName);
        }
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        // Same 25-argument constructor order as in the other row mappings, followed by the keyId,
        // batchId, addTime, urls, checkBatchId, clientId and checkSign setters.
        _item_1 = new AloneInputQstBean(_tmpRoomCode,_tmpCheckPartId,_tmpCheckPartName,_tmpCheckItemId,_tmpCheckItemName,_tmpCheckDescId,_tmpCheckDescName,_tmpImportance,_tmpNotes,_tmpImgs,_tmpCategory,_tmpPointX,_tmpPointY,_tmpHouseTypeId,_tmpCheckImageUrl,_tmpBanCode,_tmpUnit,_tmpProviderGuid,_tmpProviderName,_tmpDutyUserId,_tmpDutyUserName,_tmpBearingType,_tmpProjectSiteId,_tmpProjectSiteName,_tmpId);
        _item_1.setKeyId(_cursor.getLong(_cursorIndexOfKeyId));
        final String _tmpBatchId;
        if (_cursor.isNull(_cursorIndexOfBatchId)) {
          _tmpBatchId = null;
        } else {
          _tmpBatchId = _cursor.getString(_cursorIndexOfBatchId);
        }
        _item_1.setBatchId(_tmpBatchId);
        _item_1.setAddTime(_cursor.getLong(_cursorIndexOfAddTime));
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUrls)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfUrls);
        }
        _item_1.setUrls(__imagesConvert.stringToObject(_tmp_1));
        final String _tmpCheckBatchId;
        if (_cursor.isNull(_cursorIndexOfCheckBatchId)) {
          _tmpCheckBatchId = null;
        } else {
          _tmpCheckBatchId = _cursor.getString(_cursorIndexOfCheckBatchId);
        }
        _item_1.setCheckBatchId(_tmpCheckBatchId);
        final String _tmpClientId;
        if (_cursor.isNull(_cursorIndexOfClientId)) {
          _tmpClientId = null;
        } else {
          _tmpClientId = _cursor.getString(_cursorIndexOfClientId);
        }
        _item_1.setClientId(_tmpClientId);
        final String _tmpCheckSign;
        if (_cursor.isNull(_cursorIndexOfCheckSign)) {
          _tmpCheckSign = null;
        } else {
          _tmpCheckSign = _cursor.getString(_cursorIndexOfCheckSign);
        }
        _item_1.setCheckSign(_tmpCheckSign);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reports no converters for the database to supply, because the only converter used here,
  // ImagesConvert, is constructed directly in a field above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
