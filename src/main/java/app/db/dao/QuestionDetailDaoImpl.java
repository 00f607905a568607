/*
 * Stores and reads QuestionDetail rows through Room, with each operation written as a suspending
 * call that resumes through the passed Continuation. The constructor builds one insert adapter
 * covering all thirty-one columns and two reusable delete statements. Insert and both deletes run
 * inside write transactions. getById binds its id on the caller's thread, then maps the single
 * matching row back into a QuestionDetail inside the callable. Three converter fields turn the
 * ticketImg list, the ticketLogs list and the checkDetails object into text columns and back. The
 * same instances serve binding and reading, so the stored format is whatever those converters
 * produce and accept.
 */
package app.db.dao;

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

import com.brireno.librarydb.bean.check.CheckDetail;
import com.brireno.librarydb.bean.check.QuestionDetail;
import com.brireno.librarydb.bean.check.QuestionLog;
import com.brireno.librarydb.bean.convert.CheckDetailConvert;
import com.brireno.librarydb.bean.convert.ImagesConvert;
import com.brireno.librarydb.bean.convert.QuestionLogConvert;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class QuestionDetailDaoImpl implements QuestionDetailDao {
  // Every adapter, shared statement and query below is built on this database, and each method
  // opens its transaction or cursor against it.
  private final RoomDatabase database;

  // Compiled INSERT plus the binder that maps a QuestionDetail onto its thirty-one placeholders in
  // the query's column order.
  private final EntityInsertionAdapter<QuestionDetail> insertionAdapter;

  // Turns ticketImg, a list of strings, into one text column and back.
  private final ImagesConvert imagesConvert = new ImagesConvert();

  // Turns ticketLogs, a list of QuestionLog, into one text column and back.
  private final QuestionLogConvert questionLogConvert = new QuestionLogConvert();

  // Turns the single CheckDetail held in checkDetails into one text column and back.
  private final CheckDetailConvert checkDetailConvert = new CheckDetailConvert();

  // Reusable compiled delete-by-id statement; each use acquires it and releases it in a finally
  // block so later calls can reuse it.
  private final SharedSQLiteStatement deleteByIdStatement;

  // Reusable compiled statement that empties the table; it has no placeholders to bind.
  private final SharedSQLiteStatement clearStatement;

  public QuestionDetailDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<QuestionDetail>(database) {
      @Override
      public String createQuery() {
        // OR ABORT fails the statement with an exception on any constraint conflict, and the
        // insert transaction then rolls back. The id is written exactly as bound, with no nullif,
        // so a bean with id 0 is stored with id 0. A second insert reusing an id fails when that
        // column is unique.
        return "INSERT OR ABORT INTO `QuestionDetail` (`stageCode`,`lastUpdateTime`,`ticketImg`,`checkItemName`,`checkItemId`,`roomName`,`status`,`ifReactivate`,`importance`,`writeOffDays`,`rectifyDate`,`ifExpire`,`expireDate`,`updateTime`,`createTime`,`ticketLogs`,`checkDetails`,`createUser`,`creator`,`notes`,`requirements`,`processorName`,`processorCode`,`reProcessorName`,`reProcessorCode`,`providerName`,`providerGuid`,`category`,`id`,`departmentId`,`departmentName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuestionDetail value) {
        if (value.getStageCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getStageCode());
        }
        // lastUpdateTime, writeOffDays, updateTime, createTime and id are primitives and are bound
        // without a null branch.
        stmt.bindLong(2, value.getLastUpdateTime());
        // A null from the converter is stored as NULL, and getById later passes that NULL back to
        // stringToObject as null.
        final String tmp = imagesConvert.objectToString(value.getTicketImg());
        if (tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, tmp);
        }
        if (value.getCheckItemName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCheckItemName());
        }
        if (value.getCheckItemId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCheckItemId());
        }
        if (value.getRoomName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRoomName());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStatus());
        }
        // The boolean is stored as an integer: true becomes 1 and false becomes 0.
        final int _tmp_1 = value.getIfReactivate() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        if (value.getImportance() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getImportance());
        }
        stmt.bindLong(10, value.getWriteOffDays());
        // rectifyDate is a nullable Long, so unlike the other numeric fields it can be stored as
        // NULL.
        if (value.getRectifyDate() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getRectifyDate());
        }
        // ifExpire and expireDate are bound as text, not as numbers, and are read back as strings.
        if (value.getIfExpire() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getIfExpire());
        }
        if (value.getExpireDate() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getExpireDate());
        }
        stmt.bindLong(14, value.getUpdateTime());
        stmt.bindLong(15, value.getCreateTime());
        // Both converters feed the same null rule: a null result becomes NULL in the column, and
        // that NULL reaches stringToObject as null on read.
        final String _tmp_2 = questionLogConvert.objectToString(value.getTicketLogs());
        if (_tmp_2 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_2);
        }
        final String _tmp_3 = checkDetailConvert.objectToString(value.getCheckDetails());
        if (_tmp_3 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_3);
        }
        if (value.getCreateUser() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getCreateUser());
        }
        if (value.getCreator() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getCreator());
        }
        if (value.getNotes() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getNotes());
        }
        if (value.getRequirements() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getRequirements());
        }
        if (value.getProcessorName() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getProcessorName());
        }
        if (value.getProcessorCode() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getProcessorCode());
        }
        if (value.getReProcessorName() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getReProcessorName());
        }
        if (value.getReProcessorCode() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getReProcessorCode());
        }
        if (value.getProviderName() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getProviderName());
        }
        if (value.getProviderGuid() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getProviderGuid());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getCategory());
        }
        // id is a primitive long and is bound as-is, including 0.
        stmt.bindLong(29, value.getId());
        if (value.getDepartmentId() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getDepartmentId());
        }
        if (value.getDepartmentName() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getDepartmentName());
        }
      }
    };
    // The ? placeholder lets deleteById bind a new id on each reuse of the compiled statement.
    this.deleteByIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "delete from QuestionDetail where id =?";
        return _query;
      }
    };
    this.clearStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM QuestionDetail";
        return _query;
      }
    };
  }

  // Returns an empty list because the converters used here are created as fields of this class
  // rather than supplied from outside.
  public static List<Class<?>> requiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insert(final QuestionDetail questionDetail,
      final Continuation<? super Unit> $completion) {
    // Passing true makes Room run the callable as a write transaction; the caller suspends until
    // it finishes or throws.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The insert commits only if the adapter returns normally. If it throws, endTransaction
        // runs without the success mark and nothing is written.
        database.beginTransaction();
        try {
          insertionAdapter.insert(questionDetail);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired before the transaction and released only after endTransaction, so no other
        // caller gets the statement while it is in use.
        final SupportSQLiteStatement _stmt = clearStatement.acquire();
        database.beginTransaction();
        try {
          // Deletes every row unconditionally; on an empty table it affects zero rows and still
          // commits.
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          clearStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteById(final long id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
        // Bound before the transaction starts. An id with no row deletes nothing and is not
        // reported, because the affected-row count is discarded.
        _stmt.bindLong(1, id);
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          deleteByIdStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getById(final long id, final Continuation<? super QuestionDetail> $completion) {
    final String _sql = "SELECT * from QuestionDetail where id =?";
    // Takes a pooled query sized for one argument; it is released in the finally below, after the
    // cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    // The signal is cancelled if the calling coroutine is cancelled; passing false runs the read
    // outside a transaction.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<QuestionDetail>() {
      @Override
      public QuestionDetail call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // All thirty-one indices are resolved by name before any row is read, so SELECT * order
          // is irrelevant. A renamed or dropped column throws here rather than partway through a
          // row.
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
          final int _cursorIndexOfTicketImg = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketImg");
          final int _cursorIndexOfCheckItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkItemName");
          final int _cursorIndexOfCheckItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkItemId");
          final int _cursorIndexOfRoomName = CursorUtil.getColumnIndexOrThrow(_cursor, "roomName");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfIfReactivate = CursorUtil.getColumnIndexOrThrow(_cursor, "ifReactivate");
          final int _cursorIndexOfImportance = CursorUtil.getColumnIndexOrThrow(_cursor, "importance");
          final int _cursorIndexOfWriteOffDays = CursorUtil.getColumnIndexOrThrow(_cursor, "writeOffDays");
          final int _cursorIndexOfRectifyDate = CursorUtil.getColumnIndexOrThrow(_cursor, "rectifyDate");
          final int _cursorIndexOfIfExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "ifExpire");
          final int _cursorIndexOfExpireDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expireDate");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfTicketLogs = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketLogs");
          final int _cursorIndexOfCheckDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "checkDetails");
          final int _cursorIndexOfCreateUser = CursorUtil.getColumnIndexOrThrow(_cursor, "createUser");
          final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfRequirements = CursorUtil.getColumnIndexOrThrow(_cursor, "requirements");
          final int _cursorIndexOfProcessorName = CursorUtil.getColumnIndexOrThrow(_cursor, "processorName");
          final int _cursorIndexOfProcessorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "processorCode");
          final int _cursorIndexOfReProcessorName = CursorUtil.getColumnIndexOrThrow(_cursor, "reProcessorName");
          final int _cursorIndexOfReProcessorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "reProcessorCode");
          final int _cursorIndexOfProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "providerName");
          final int _cursorIndexOfProviderGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "providerGuid");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDepartmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "departmentId");
          final int _cursorIndexOfDepartmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "departmentName");
          final QuestionDetail _result;
          // At most one row is mapped: no row gives null, and any extra rows are ignored.
          if (_cursor.moveToFirst()) {
            final java.lang.String _tmpStageCode;
            // Each text column is checked with isNull first, so a stored NULL stays null rather
            // than being read as a string.
            if (_cursor.isNull(_cursorIndexOfStageCode)) {
              _tmpStageCode = null;
            } else {
              _tmpStageCode = _cursor.getString(_cursorIndexOfStageCode);
            }
            final long _tmpLastUpdateTime;
            // lastUpdateTime is a primitive and is read with no isNull branch.
            _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
            final java.util.List<String> _tmpTicketImg;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfTicketImg)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTicketImg);
            }
            _tmpTicketImg = imagesConvert.stringToObject(_tmp);
            final java.lang.String _tmpCheckItemName;
            if (_cursor.isNull(_cursorIndexOfCheckItemName)) {
              _tmpCheckItemName = null;
            } else {
              _tmpCheckItemName = _cursor.getString(_cursorIndexOfCheckItemName);
            }
            final java.lang.String _tmpCheckItemId;
            if (_cursor.isNull(_cursorIndexOfCheckItemId)) {
              _tmpCheckItemId = null;
            } else {
              _tmpCheckItemId = _cursor.getString(_cursorIndexOfCheckItemId);
            }
            final java.lang.String _tmpRoomName;
            if (_cursor.isNull(_cursorIndexOfRoomName)) {
              _tmpRoomName = null;
            } else {
              _tmpRoomName = _cursor.getString(_cursorIndexOfRoomName);
            }
            final java.lang.String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final boolean _tmpIfReactivate;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIfReactivate);
            // Any nonzero stored value reads as true, so 1 and, for example, 2 both give true,
            // while only 0 gives false.
            _tmpIfReactivate = _tmp_1 != 0;
            final java.lang.String _tmpImportance;
            if (_cursor.isNull(_cursorIndexOfImportance)) {
              _tmpImportance = null;
            } else {
              _tmpImportance = _cursor.getString(_cursorIndexOfImportance);
            }
            final int _tmpWriteOffDays;
            _tmpWriteOffDays = _cursor.getInt(_cursorIndexOfWriteOffDays);
            // Read into a boxed Long so a NULL column stays null instead of becoming a number.
            final java.lang.Long _tmpRectifyDate;
            if (_cursor.isNull(_cursorIndexOfRectifyDate)) {
              _tmpRectifyDate = null;
            } else {
              _tmpRectifyDate = _cursor.getLong(_cursorIndexOfRectifyDate);
            }
            final java.lang.String _tmpIfExpire;
            if (_cursor.isNull(_cursorIndexOfIfExpire)) {
              _tmpIfExpire = null;
            } else {
              _tmpIfExpire = _cursor.getString(_cursorIndexOfIfExpire);
            }
            final java.lang.String _tmpExpireDate;
            if (_cursor.isNull(_cursorIndexOfExpireDate)) {
              _tmpExpireDate = null;
            } else {
              _tmpExpireDate = _cursor.getString(_cursorIndexOfExpireDate);
            }
            // updateTime and createTime, like writeOffDays and id, are primitives read without an
            // isNull check.
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final java.util.List<QuestionLog> _tmpTicketLogs;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfTicketLogs)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfTicketLogs);
            }
            // A NULL ticketLogs column reaches the converter as null; the resulting list is
            // whatever stringToObject returns for null.
            _tmpTicketLogs = questionLogConvert.stringToObject(_tmp_2);
            final CheckDetail _tmpCheckDetails;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfCheckDetails)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfCheckDetails);
            }
            // checkDetails is rebuilt as one CheckDetail, matching the single object that bind
            // wrote.
            _tmpCheckDetails = checkDetailConvert.stringToObject(_tmp_3);
            final java.lang.String _tmpCreateUser;
            if (_cursor.isNull(_cursorIndexOfCreateUser)) {
              _tmpCreateUser = null;
            } else {
              _tmpCreateUser = _cursor.getString(_cursorIndexOfCreateUser);
            }
            final java.lang.String _tmpCreator;
            if (_cursor.isNull(_cursorIndexOfCreator)) {
              _tmpCreator = null;
            } else {
              _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
            }
            final java.lang.String _tmpNotes;
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            }
            final java.lang.String _tmpRequirements;
            if (_cursor.isNull(_cursorIndexOfRequirements)) {
              _tmpRequirements = null;
            } else {
              _tmpRequirements = _cursor.getString(_cursorIndexOfRequirements);
            }
            final java.lang.String _tmpProcessorName;
            if (_cursor.isNull(_cursorIndexOfProcessorName)) {
              _tmpProcessorName = null;
            } else {
              _tmpProcessorName = _cursor.getString(_cursorIndexOfProcessorName);
            }
            final java.lang.String _tmpProcessorCode;
            if (_cursor.isNull(_cursorIndexOfProcessorCode)) {
              _tmpProcessorCode = null;
            } else {
              _tmpProcessorCode = _cursor.getString(_cursorIndexOfProcessorCode);
            }
            final java.lang.String _tmpReProcessorName;
            if (_cursor.isNull(_cursorIndexOfReProcessorName)) {
              _tmpReProcessorName = null;
            } else {
              _tmpReProcessorName = _cursor.getString(_cursorIndexOfReProcessorName);
            }
            final java.lang.String _tmpReProcessorCode;
            if (_cursor.isNull(_cursorIndexOfReProcessorCode)) {
              _tmpReProcessorCode = null;
            } else {
              _tmpReProcessorCode = _cursor.getString(_cursorIndexOfReProcessorCode);
            }
            final java.lang.String _tmpProviderName;
            if (_cursor.isNull(_cursorIndexOfProviderName)) {
              _tmpProviderName = null;
            } else {
              _tmpProviderName = _cursor.getString(_cursorIndexOfProviderName);
            }
            final java.lang.String _tmpProviderGuid;
            if (_cursor.isNull(_cursorIndexOfProviderGuid)) {
              _tmpProviderGuid = null;
            } else {
              _tmpProviderGuid = _cursor.getString(_cursorIndexOfProviderGuid);
            }
            final java.lang.String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final java.lang.String _tmpDepartmentId;
            if (_cursor.isNull(_cursorIndexOfDepartmentId)) {
              _tmpDepartmentId = null;
            } else {
              _tmpDepartmentId = _cursor.getString(_cursorIndexOfDepartmentId);
            }
            final java.lang.String _tmpDepartmentName;
            if (_cursor.isNull(_cursorIndexOfDepartmentName)) {
              _tmpDepartmentName = null;
            } else {
              _tmpDepartmentName = _cursor.getString(_cursorIndexOfDepartmentName);
            }
            // All thirty-one values go into the constructor in the insert's column order, and no
            // field is set afterwards through a setter.
            _result = new QuestionDetail(_tmpStageCode,_tmpLastUpdateTime,_tmpTicketImg,_tmpCheckItemName,_tmpCheckItemId,_tmpRoomName,_tmpStatus,_tmpIfReactivate,_tmpImportance,_tmpWriteOffDays,_tmpRectifyDate,_tmpIfExpire,_tmpExpireDate,_tmpUpdateTime,_tmpCreateTime,_tmpTicketLogs,_tmpCheckDetails,_tmpCreateUser,_tmpCreator,_tmpNotes,_tmpRequirements,_tmpProcessorName,_tmpProcessorCode,_tmpReProcessorName,_tmpReProcessorCode,_tmpProviderName,_tmpProviderGuid,_tmpCategory,_tmpId,_tmpDepartmentId,_tmpDepartmentName);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed before the query goes back to the pool, on both the normal path
          // and the exception path.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }
}
