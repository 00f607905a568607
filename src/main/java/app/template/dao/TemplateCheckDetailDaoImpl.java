/*
 * Stores and reads TemplateCheckDetail rows in a SQLite table through Room, looking them up by
 * owner together with a detail id, a stage code, or a stage, section and check trio. Writes go
 * through one insertion adapter that maps each entity field to one of 22 positional parameters,
 * turning the tasks, flows and evaluators lists into strings with two converters. Reads run a
 * select, find every column by name and rebuild one entity from the first row, using the same
 * converters in reverse. Methods taking a Continuation hand a Callable to CoroutinesRoom.execute,
 * while insertAll and deleteByIds run on the calling thread. The dataType column acts as a flag:
 * deleteDataType drops every row holding 1, and resetDataType turns 1 back into 0 for one stage
 * and owner.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brireno.librarydb.bean.convert.TemplateEvaluatorConvert;
import com.brireno.librarydb.bean.convert.TemplateFlowConvert;
import com.brireno.librarydb.bean.template.Evaluator;
import com.brireno.librarydb.bean.template.Flow;
import com.brireno.librarydb.bean.template.TemplateCheckDetail;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class TemplateCheckDetailDaoImpl implements CheckDetailRepository {
  /**
   * Database handle shared by every statement, query and transaction in this class; all writes
   * open and end their transactions on it.
   */
  private final RoomDatabase __db;

  /**
   * Holds the insert SQL and the field-to-parameter binding; insertAll and saveDetail both reuse
   * it, so a change to the column list affects both.
   */
  private final EntityInsertionAdapter<TemplateCheckDetail> __insertionAdapterOfTemplateCheckDetail;

  /**
   * A SharedSQLiteStatement hands out one compiled statement for reuse; every acquire must be
   * paired with a release, which the delete methods do in their finally blocks.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteDetail;

  /**
   * Shared statement for deleteStage, filtered on stageCode and owner.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteStage;

  /**
   * Shared statement for deleteDataType; it binds no parameters.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteDataType;

  /**
   * Shared statement for resetDataType, which only rewrites the dataType column.
   */
  private final SharedSQLiteStatement __preparedStmtOfResetDataType;

  /**
   * Converts between List<Evaluator> and its stored string form; used for both the tasks and
   * evaluators columns, so both columns share one text format.
   */
  private final TemplateEvaluatorConvert __evaluatorConvert = new TemplateEvaluatorConvert();

  /**
   * Converts the flows list to and from its stored string form, in both the binder and every read
   * method.
   */
  private final TemplateFlowConvert __flowConvert = new TemplateFlowConvert();

  /**
   * Only builds the statement holders; each SQL text is supplied lazily through createQuery, so
   * nothing touches the database until the first call that uses a statement.
   */
  public TemplateCheckDetailDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTemplateCheckDetail = new EntityInsertionAdapter<TemplateCheckDetail>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR ABORT makes a key or constraint conflict throw instead of replacing the row.
        // nullif(?, 0) turns an id of 0 into NULL so the database can choose the key: getId() of 0
        // stores NULL, while 42 stores 42.
        return "INSERT OR ABORT INTO `TemplateCheckDetail` (`dataType`,`detailId`,`checkId`,`checkName`,`checkPathName`,`guide`,`sectionId`,`sectionName`,`checkType`,`checkDivision`,`projectCode`,`projectName`,`stageCode`,`stageName`,`updateDate`,`status`,`statusName`,`tasks`,`flows`,`evaluators`,`owner`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TemplateCheckDetail value) {
        // dataType is a boxed Integer, so a null value is bound as SQL NULL rather than unboxed,
        // which would throw.
        if (value.getDataType() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getDataType());
        }
        // Every nullable string is checked before binding because the string bind call takes a
        // non-null value; null becomes SQL NULL.
        if (value.getDetailId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDetailId());
        }
        if (value.getCheckId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCheckId());
        }
        if (value.getCheckName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCheckName());
        }
        if (value.getCheckPathName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCheckPathName());
        }
        if (value.getGuide() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getGuide());
        }
        if (value.getSectionId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSectionId());
        }
        if (value.getSectionName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSectionName());
        }
        // checkType and checkDivision are primitives on the entity, so they are bound directly
        // with no null branch.
        stmt.bindLong(9, value.getCheckType());
        stmt.bindLong(10, value.getCheckDivision());
        if (value.getProjectCode() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getProjectCode());
        }
        if (value.getProjectName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getProjectName());
        }
        if (value.getStageCode() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getStageCode());
        }
        if (value.getStageName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getStageName());
        }
        // updateDate is a primitive long; findLatestStage sorts on this column to pick the newest
        // row.
        stmt.bindLong(15, value.getUpdateDate());
        if (value.getStatus() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getStatus());
        }
        if (value.getStatusName() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getStatusName());
        }
        // tasks is serialized with the evaluator converter, the same one used for evaluators; if
        // the converter returns null, the column is stored as NULL.
        final String _tmp = __evaluatorConvert.objectToString(value.getTasks());
        if (_tmp == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp);
        }
        // flows uses its own converter; the read methods decode this column with the matching
        // stringToObject.
        final String _tmp_1 = __flowConvert.objectToString(value.getFlows());
        if (_tmp_1 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_1);
        }
        // evaluators is written with the same converter as tasks, into parameter 20.
        final String _tmp_2 = __evaluatorConvert.objectToString(value.getEvaluators());
        if (_tmp_2 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_2);
        }
        // owner is part of every lookup and delete filter, so a row stored with a null owner
        // cannot be matched by them, since SQL "= NULL" is never true.
        if (value.getOwner() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getOwner());
        }
        // id is always bound, with no null branch; the nullif in the SQL decides whether 0 becomes
        // NULL.
        stmt.bindLong(22, value.getId());
      }
    };
    this.__preparedStmtOfDeleteDetail = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both detailId and owner must match; passing null for either binds NULL, and "= NULL"
        // matches no row, so nothing is deleted.
        final String _query = "Delete from TemplateCheckDetail where detailId =? and owner =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteStage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row of one stage for one owner; the same null rule applies, so a null
        // stageCode deletes nothing.
        final String _query = "Delete from TemplateCheckDetail where stageCode =? and owner =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDataType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no owner filter: it removes rows whose dataType is 1 for every owner. Rows with 0 or
        // NULL stay.
        final String _query = "Delete from  TemplateCheckDetail where dataType =1";
        return _query;
      }
    };
    this.__preparedStmtOfResetDataType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes dataType from 1 to 0 only for one stage and owner; rows already at 0, NULL or
        // any other value are left as they are.
        final String _query = "UPDATE TemplateCheckDetail SET dataType= 0 where dataType = 1 and stageCode = ? and owner =?";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list, so no extra converter classes are declared as required by this class.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Resolves to the first row matching both detailId and owner, or to null when none matches; the
   * query runs through the coroutine machinery and the result reaches the caller through the
   * continuation.
   */
  @Override
  public Object findByDetailId(final String detailId, final String owner,
      final Continuation<? super TemplateCheckDetail> continuation) {
    final String _sql = "select * from TemplateCheckDetail where detailId = ? and owner =?";
    // Takes a query object with two argument slots from Room's pool; it is released in the finally
    // block of the Callable after the cursor is read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null detailId binds NULL, which the equality filter never matches, so the result is then
    // null.
    if (detailId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, detailId);
    }
    _argIndex = 2;
    if (owner == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, owner);
    }
    // The cancellation signal lets cancelling the calling coroutine stop the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false argument runs the read outside a transaction, since it performs a single select.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<TemplateCheckDetail>() {
      @Override
      public TemplateCheckDetail call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so the order of columns returned by select * does not
          // matter; a missing column makes getColumnIndexOrThrow throw instead of reading the
          // wrong field.
          final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
          final int _cursorIndexOfDetailId = CursorUtil.getColumnIndexOrThrow(_cursor, "detailId");
          final int _cursorIndexOfCheckId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkId");
          final int _cursorIndexOfCheckName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkName");
          final int _cursorIndexOfCheckPathName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkPathName");
          final int _cursorIndexOfGuide = CursorUtil.getColumnIndexOrThrow(_cursor, "guide");
          final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
          final int _cursorIndexOfSectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionName");
          final int _cursorIndexOfCheckType = CursorUtil.getColumnIndexOrThrow(_cursor, "checkType");
          final int _cursorIndexOfCheckDivision = CursorUtil.getColumnIndexOrThrow(_cursor, "checkDivision");
          final int _cursorIndexOfProjectCode = CursorUtil.getColumnIndexOrThrow(_cursor, "projectCode");
          final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectName");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfStageName = CursorUtil.getColumnIndexOrThrow(_cursor, "stageName");
          final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfStatusName = CursorUtil.getColumnIndexOrThrow(_cursor, "statusName");
          final int _cursorIndexOfTasks = CursorUtil.getColumnIndexOrThrow(_cursor, "tasks");
          final int _cursorIndexOfFlows = CursorUtil.getColumnIndexOrThrow(_cursor, "flows");
          final int _cursorIndexOfEvaluators = CursorUtil.getColumnIndexOrThrow(_cursor, "evaluators");
          final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final TemplateCheckDetail _result;
          // Only the first row is mapped; if several rows share the detailId and owner, the others
          // are ignored, and an empty cursor gives null.
          if (_cursor.moveToFirst()) {
            final String _tmpDetailId;
            if (_cursor.isNull(_cursorIndexOfDetailId)) {
              _tmpDetailId = null;
            } else {
              _tmpDetailId = _cursor.getString(_cursorIndexOfDetailId);
            }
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
            final String _tmpCheckPathName;
            if (_cursor.isNull(_cursorIndexOfCheckPathName)) {
              _tmpCheckPathName = null;
            } else {
              _tmpCheckPathName = _cursor.getString(_cursorIndexOfCheckPathName);
            }
            final String _tmpGuide;
            if (_cursor.isNull(_cursorIndexOfGuide)) {
              _tmpGuide = null;
            } else {
              _tmpGuide = _cursor.getString(_cursorIndexOfGuide);
            }
            final String _tmpSectionId;
            if (_cursor.isNull(_cursorIndexOfSectionId)) {
              _tmpSectionId = null;
            } else {
              _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
            }
            final String _tmpSectionName;
            if (_cursor.isNull(_cursorIndexOfSectionName)) {
              _tmpSectionName = null;
            } else {
              _tmpSectionName = _cursor.getString(_cursorIndexOfSectionName);
            }
            // checkType and checkDivision are read with getInt and no null check, because the
            // entity holds them as primitives.
            final int _tmpCheckType;
            _tmpCheckType = _cursor.getInt(_cursorIndexOfCheckType);
            final int _tmpCheckDivision;
            _tmpCheckDivision = _cursor.getInt(_cursorIndexOfCheckDivision);
            final String _tmpProjectCode;
            if (_cursor.isNull(_cursorIndexOfProjectCode)) {
              _tmpProjectCode = null;
            } else {
              _tmpProjectCode = _cursor.getString(_cursorIndexOfProjectCode);
            }
            final String _tmpProjectName;
            if (_cursor.isNull(_cursorIndexOfProjectName)) {
              _tmpProjectName = null;
            } else {
              _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
            }
            final String _tmpStageCode;
            if (_cursor.isNull(_cursorIndexOfStageCode)) {
              _tmpStageCode = null;
            } else {
              _tmpStageCode = _cursor.getString(_cursorIndexOfStageCode);
            }
            final String _tmpStageName;
            if (_cursor.isNull(_cursorIndexOfStageName)) {
              _tmpStageName = null;
            } else {
              _tmpStageName = _cursor.getString(_cursorIndexOfStageName);
            }
            // updateDate is read as a long to match the primitive field that the binder writes
            // with bindLong.
            final long _tmpUpdateDate;
            _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmpStatusName;
            if (_cursor.isNull(_cursorIndexOfStatusName)) {
              _tmpStatusName = null;
            } else {
              _tmpStatusName = _cursor.getString(_cursorIndexOfStatusName);
            }
            // tasks is read as text, or null for a NULL column, and then decoded by the evaluator
            // converter; whatever stringToObject returns for null is passed to the entity
            // unchanged.
            final List<Evaluator> _tmpTasks;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfTasks)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTasks);
            }
            _tmpTasks = __evaluatorConvert.stringToObject(_tmp);
            final List<Flow> _tmpFlows;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfFlows)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfFlows);
            }
            // flows is decoded with the flow converter, mirroring the binder, so both must agree
            // on the text format.
            _tmpFlows = __flowConvert.stringToObject(_tmp_1);
            final List<Evaluator> _tmpEvaluators;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfEvaluators)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfEvaluators);
            }
            _tmpEvaluators = __evaluatorConvert.stringToObject(_tmp_2);
            final String _tmpOwner;
            if (_cursor.isNull(_cursorIndexOfOwner)) {
              _tmpOwner = null;
            } else {
              _tmpOwner = _cursor.getString(_cursorIndexOfOwner);
            }
            final long _tmpId;
            // id is read as a primitive long and passed to the constructor as the entity key.
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            // The constructor takes 21 values; dataType is not among them, so it is read and set
            // separately below.
            _result = new TemplateCheckDetail(_tmpDetailId,_tmpCheckId,_tmpCheckName,_tmpCheckPathName,_tmpGuide,_tmpSectionId,_tmpSectionName,_tmpCheckType,_tmpCheckDivision,_tmpProjectCode,_tmpProjectName,_tmpStageCode,_tmpStageName,_tmpUpdateDate,_tmpStatus,_tmpStatusName,_tmpTasks,_tmpFlows,_tmpEvaluators,_tmpOwner,_tmpId);
            final Integer _tmpDataType;
            if (_cursor.isNull(_cursorIndexOfDataType)) {
              _tmpDataType = null;
            } else {
              // Unlike checkType, dataType keeps a NULL column as null instead of collapsing it to
              // 0, which keeps the deleteDataType and resetDataType filters meaningful after a
              // round trip.
              _tmpDataType = _cursor.getInt(_cursorIndexOfDataType);
            }
            _result.setDataType(_tmpDataType);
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
  public void insertAll(final List<TemplateCheckDetail> source) {
    // Runs on the calling thread; Room's assertNotSuspendingTransaction check blocks this blocking
    // write from running inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The whole list goes in one transaction: if the second of three rows aborts on a conflict,
    // endTransaction runs without success and the first row is rolled back too, so none are
    // stored.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTemplateCheckDetail.insert(source);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object deleteDetail(final String detailId, final String owner,
      final Continuation<? super Unit> continuation) {
    // The true argument makes CoroutinesRoom run the Callable in a transaction context; the
    // Callable still opens its own transaction on the same database.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquires the shared delete statement; it is handed back after the transaction ends so
        // the next caller can reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDetail.acquire();
        int _argIndex = 1;
        if (detailId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, detailId);
        }
        _argIndex = 2;
        if (owner == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, owner);
        }
        // The delete commits only if setTransactionSuccessful is reached; an exception from
        // executeUpdateDelete leaves the transaction unmarked, so endTransaction rolls it back.
        __db.beginTransaction();
        try {
          // The count of deleted rows is discarded; callers only learn that the call finished.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Release comes after endTransaction, so the statement is not reused while this
          // transaction is still open.
          __preparedStmtOfDeleteDetail.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteStage(final String stageCode, final String owner,
      final Continuation<? super Unit> continuation) {
    // Same flow as deleteDetail, but matches on stageCode instead of detailId, so one call can
    // remove many rows.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteStage.acquire();
        int _argIndex = 1;
        if (stageCode == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, stageCode);
        }
        _argIndex = 2;
        if (owner == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, owner);
        }
        __db.beginTransaction();
        try {
          // Every row of the stage for this owner is removed in one statement, whatever its
          // dataType.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteStage.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteDataType(final Continuation<? super Unit> continuation) {
    // Runs the parameterless delete of all rows flagged with dataType 1; there is nothing to bind
    // before the transaction starts.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDataType.acquire();
        __db.beginTransaction();
        try {
          // Rows of every owner are affected, because the SQL has no owner filter.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteDataType.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public void deleteByIds(final List<String> detailIds, final String owner) {
    // Runs on the calling thread, so the same suspending-transaction check as insertAll comes
    // first.
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("Delete from TemplateCheckDetail where detailId in (");
    // Calling size() makes a null list throw before any SQL is built; an empty list gives "in ()",
    // which SQLite accepts and which matches no row.
    final int _inputSize = detailIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") and owner =");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh for each call instead of taken from a shared statement, since its text
    // changes with the list length.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Ids are bound in list order from slot 1; a null id binds NULL, which matches no row, and a
    // repeated id is harmless.
    for (String _item : detailIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // owner always takes the slot after the last id, that is size + 1.
    _argIndex = 1 + _inputSize;
    if (owner == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, owner);
    }
    // The delete runs in its own transaction, so a failure rolls the whole batch back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object resetDataType(final String stageCode, final String owner,
      final Continuation<? super Unit> continuation) {
    // Updates rather than deletes, but follows the same acquire, bind, transaction and release
    // order as the delete methods.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared update statement is acquired here and released in finally after the
        // transaction ends.
        final SupportSQLiteStatement _stmt = __preparedStmtOfResetDataType.acquire();
        int _argIndex = 1;
        if (stageCode == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, stageCode);
        }
        _argIndex = 2;
        if (owner == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, owner);
        }
        __db.beginTransaction();
        try {
          // Only rows with dataType 1 in the given stage and owner change; calling it again
          // changes nothing more.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfResetDataType.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object findByStageAndSectionAndCheck(final String stageCode, final String sectionId,
      final String checkId, final String owner, final Continuation<? super TemplateCheckDetail> continuation) {
    final String _sql = "select * from TemplateCheckDetail where stageCode = ? and sectionId = ? and checkId =? and owner =?";
    // Four argument slots, bound in the same order as the placeholders in the SQL above.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (stageCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stageCode);
    }
    _argIndex = 2;
    if (sectionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sectionId);
    }
    _argIndex = 3;
    if (checkId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, checkId);
    }
    _argIndex = 4;
    if (owner == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, owner);
    }
    // As in the other reads, the signal ties query cancellation to the calling coroutine.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<TemplateCheckDetail>() {
      @Override
      public TemplateCheckDetail call() throws Exception {
        // The query runs only when the coroutine executes the Callable, not when this method
        // builds and binds the statement.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
          final int _cursorIndexOfDetailId = CursorUtil.getColumnIndexOrThrow(_cursor, "detailId");
          final int _cursorIndexOfCheckId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkId");
          final int _cursorIndexOfCheckName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkName");
          final int _cursorIndexOfCheckPathName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkPathName");
          final int _cursorIndexOfGuide = CursorUtil.getColumnIndexOrThrow(_cursor, "guide");
          final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
          final int _cursorIndexOfSectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionName");
          final int _cursorIndexOfCheckType = CursorUtil.getColumnIndexOrThrow(_cursor, "checkType");
          final int _cursorIndexOfCheckDivision = CursorUtil.getColumnIndexOrThrow(_cursor, "checkDivision");
          final int _cursorIndexOfProjectCode = CursorUtil.getColumnIndexOrThrow(_cursor, "projectCode");
          final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectName");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfStageName = CursorUtil.getColumnIndexOrThrow(_cursor, "stageName");
          final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfStatusName = CursorUtil.getColumnIndexOrThrow(_cursor, "statusName");
          final int _cursorIndexOfTasks = CursorUtil.getColumnIndexOrThrow(_cursor, "tasks");
          final int _cursorIndexOfFlows = CursorUtil.getColumnIndexOrThrow(_cursor, "flows");
          final int _cursorIndexOfEvaluators = CursorUtil.getColumnIndexOrThrow(_cursor, "evaluators");
          final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final TemplateCheckDetail _result;
          // With no ORDER BY, if several rows share these four keys, SQLite decides which one
          // comes first and is returned.
          if (_cursor.moveToFirst()) {
            final String _tmpDetailId;
            if (_cursor.isNull(_cursorIndexOfDetailId)) {
              _tmpDetailId = null;
            } else {
              _tmpDetailId = _cursor.getString(_cursorIndexOfDetailId);
            }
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
            final String _tmpCheckPathName;
            if (_cursor.isNull(_cursorIndexOfCheckPathName)) {
              _tmpCheckPathName = null;
            } else {
              _tmpCheckPathName = _cursor.getString(_cursorIndexOfCheckPathName);
            }
            final String _tmpGuide;
            if (_cursor.isNull(_cursorIndexOfGuide)) {
              _tmpGuide = null;
            } else {
              _tmpGuide = _cursor.getString(_cursorIndexOfGuide);
            }
            final String _tmpSectionId;
            if (_cursor.isNull(_cursorIndexOfSectionId)) {
              _tmpSectionId = null;
            } else {
              _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
            }
            final String _tmpSectionName;
            if (_cursor.isNull(_cursorIndexOfSectionName)) {
              _tmpSectionName = null;
            } else {
              _tmpSectionName = _cursor.getString(_cursorIndexOfSectionName);
            }
            final int _tmpCheckType;
            _tmpCheckType = _cursor.getInt(_cursorIndexOfCheckType);
            final int _tmpCheckDivision;
            _tmpCheckDivision = _cursor.getInt(_cursorIndexOfCheckDivision);
            final String _tmpProjectCode;
            if (_cursor.isNull(_cursorIndexOfProjectCode)) {
              _tmpProjectCode = null;
            } else {
              _tmpProjectCode = _cursor.getString(_cursorIndexOfProjectCode);
            }
            final String _tmpProjectName;
            if (_cursor.isNull(_cursorIndexOfProjectName)) {
              _tmpProjectName = null;
            } else {
              _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
            }
            final String _tmpStageCode;
            if (_cursor.isNull(_cursorIndexOfStageCode)) {
              _tmpStageCode = null;
            } else {
              _tmpStageCode = _cursor.getString(_cursorIndexOfStageCode);
            }
            final String _tmpStageName;
            if (_cursor.isNull(_cursorIndexOfStageName)) {
              _tmpStageName = null;
            } else {
              _tmpStageName = _cursor.getString(_cursorIndexOfStageName);
            }
            final long _tmpUpdateDate;
            _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmpStatusName;
            if (_cursor.isNull(_cursorIndexOfStatusName)) {
              _tmpStatusName = null;
            } else {
              _tmpStatusName = _cursor.getString(_cursorIndexOfStatusName);
            }
            final List<Evaluator> _tmpTasks;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfTasks)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTasks);
            }
            _tmpTasks = __evaluatorConvert.stringToObject(_tmp);
            final List<Flow> _tmpFlows;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfFlows)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfFlows);
            }
            _tmpFlows = __flowConvert.stringToObject(_tmp_1);
            final List<Evaluator> _tmpEvaluators;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfEvaluators)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfEvaluators);
            }
            _tmpEvaluators = __evaluatorConvert.stringToObject(_tmp_2);
            final String _tmpOwner;
            if (_cursor.isNull(_cursorIndexOfOwner)) {
              _tmpOwner = null;
            } else {
              _tmpOwner = _cursor.getString(_cursorIndexOfOwner);
            }
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            // Builds the entity from the same 21 values in the same order as the other read
            // methods, then sets dataType.
            _result = new TemplateCheckDetail(_tmpDetailId,_tmpCheckId,_tmpCheckName,_tmpCheckPathName,_tmpGuide,_tmpSectionId,_tmpSectionName,_tmpCheckType,_tmpCheckDivision,_tmpProjectCode,_tmpProjectName,_tmpStageCode,_tmpStageName,_tmpUpdateDate,_tmpStatus,_tmpStatusName,_tmpTasks,_tmpFlows,_tmpEvaluators,_tmpOwner,_tmpId);
            final Integer _tmpDataType;
            if (_cursor.isNull(_cursorIndexOfDataType)) {
              _tmpDataType = null;
            } else {
              _tmpDataType = _cursor.getInt(_cursorIndexOfDataType);
            }
            _result.setDataType(_tmpDataType);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Returning the query to the pool here is what lets the next acquire reuse it.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object saveDetail(final TemplateCheckDetail source,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The single insert is wrapped in a transaction so a failure leaves no partial state and
        // is rethrown to the awaiting coroutine.
        __db.beginTransaction();
        try {
          __insertionAdapterOfTemplateCheckDetail.insert(source);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object findLatestStage(final String stageCode, final String owner,
      final Continuation<? super TemplateCheckDetail> continuation) {
    // LIMIT 1 keeps only the newest row; when two rows share the top updateDate, SQLite picks
    // which one is returned.
    final String _sql = "select * from  TemplateCheckDetail where stageCode = ? and owner =? ORDER BY updateDate desc  LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (stageCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stageCode);
    }
    _argIndex = 2;
    if (owner == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, owner);
    }
    // Cancellation works the same way as in the other two reads.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<TemplateCheckDetail>() {
      @Override
      public TemplateCheckDetail call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
          final int _cursorIndexOfDetailId = CursorUtil.getColumnIndexOrThrow(_cursor, "detailId");
          final int _cursorIndexOfCheckId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkId");
          final int _cursorIndexOfCheckName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkName");
          final int _cursorIndexOfCheckPathName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkPathName");
          final int _cursorIndexOfGuide = CursorUtil.getColumnIndexOrThrow(_cursor, "guide");
          final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
          final int _cursorIndexOfSectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionName");
          final int _cursorIndexOfCheckType = CursorUtil.getColumnIndexOrThrow(_cursor, "checkType");
          final int _cursorIndexOfCheckDivision = CursorUtil.getColumnIndexOrThrow(_cursor, "checkDivision");
          final int _cursorIndexOfProjectCode = CursorUtil.getColumnIndexOrThrow(_cursor, "projectCode");
          final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectName");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfStageName = CursorUtil.getColumnIndexOrThrow(_cursor, "stageName");
          final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfStatusName = CursorUtil.getColumnIndexOrThrow(_cursor, "statusName");
          final int _cursorIndexOfTasks = CursorUtil.getColumnIndexOrThrow(_cursor, "tasks");
          final int _cursorIndexOfFlows = CursorUtil.getColumnIndexOrThrow(_cursor, "flows");
          final int _cursorIndexOfEvaluators = CursorUtil.getColumnIndexOrThrow(_cursor, "evaluators");
          final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final TemplateCheckDetail _result;
          // At most one row can be present because of LIMIT 1, so the single moveToFirst covers
          // both the found and the empty case.
          if (_cursor.moveToFirst()) {
            final String _tmpDetailId;
            if (_cursor.isNull(_cursorIndexOfDetailId)) {
              _tmpDetailId = null;
            } else {
              _tmpDetailId = _cursor.getString(_cursorIndexOfDetailId);
            }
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
            final String _tmpCheckPathName;
            if (_cursor.isNull(_cursorIndexOfCheckPathName)) {
              _tmpCheckPathName = null;
            } else {
              _tmpCheckPathName = _cursor.getString(_cursorIndexOfCheckPathName);
            }
            final String _tmpGuide;
            if (_cursor.isNull(_cursorIndexOfGuide)) {
              _tmpGuide = null;
            } else {
              _tmpGuide = _cursor.getString(_cursorIndexOfGuide);
            }
            final String _tmpSectionId;
            if (_cursor.isNull(_cursorIndexOfSectionId)) {
              _tmpSectionId = null;
            } else {
              _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
            }
            final String _tmpSectionName;
            if (_cursor.isNull(_cursorIndexOfSectionName)) {
              _tmpSectionName = null;
            } else {
              _tmpSectionName = _cursor.getString(_cursorIndexOfSectionName);
            }
            final int _tmpCheckType;
            _tmpCheckType = _cursor.getInt(_cursorIndexOfCheckType);
            final int _tmpCheckDivision;
            _tmpCheckDivision = _cursor.getInt(_cursorIndexOfCheckDivision);
            final String _tmpProjectCode;
            if (_cursor.isNull(_cursorIndexOfProjectCode)) {
              _tmpProjectCode = null;
            } else {
              _tmpProjectCode = _cursor.getString(_cursorIndexOfProjectCode);
            }
            final String _tmpProjectName;
            if (_cursor.isNull(_cursorIndexOfProjectName)) {
              _tmpProjectName = null;
            } else {
              _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
            }
            final String _tmpStageCode;
            if (_cursor.isNull(_cursorIndexOfStageCode)) {
              _tmpStageCode = null;
            } else {
              _tmpStageCode = _cursor.getString(_cursorIndexOfStageCode);
            }
            final String _tmpStageName;
            if (_cursor.isNull(_cursorIndexOfStageName)) {
              _tmpStageName = null;
            } else {
              _tmpStageName = _cursor.getString(_cursorIndexOfStageName);
            }
            final long _tmpUpdateDate;
            _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmpStatusName;
            if (_cursor.isNull(_cursorIndexOfStatusName)) {
              _tmpStatusName = null;
            } else {
              _tmpStatusName = _cursor.getString(_cursorIndexOfStatusName);
            }
            final List<Evaluator> _tmpTasks;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfTasks)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTasks);
            }
            _tmpTasks = __evaluatorConvert.stringToObject(_tmp);
            final List<Flow> _tmpFlows;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfFlows)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfFlows);
            }
            _tmpFlows = __flowConvert.stringToObject(_tmp_1);
            final List<Evaluator> _tmpEvaluators;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfEvaluators)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfEvaluators);
            }
            _tmpEvaluators = __evaluatorConvert.stringToObject(_tmp_2);
            final String _tmpOwner;
            if (_cursor.isNull(_cursorIndexOfOwner)) {
              _tmpOwner = null;
            } else {
              _tmpOwner = _cursor.getString(_cursorIndexOfOwner);
            }
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            // Constructed the same way as in the other reads, so changing the entity constructor
            // needs all three to change.
            _result = new TemplateCheckDetail(_tmpDetailId,_tmpCheckId,_tmpCheckName,_tmpCheckPathName,_tmpGuide,_tmpSectionId,_tmpSectionName,_tmpCheckType,_tmpCheckDivision,_tmpProjectCode,_tmpProjectName,_tmpStageCode,_tmpStageName,_tmpUpdateDate,_tmpStatus,_tmpStatusName,_tmpTasks,_tmpFlows,_tmpEvaluators,_tmpOwner,_tmpId);
            final Integer _tmpDataType;
            if (_cursor.isNull(_cursorIndexOfDataType)) {
              _tmpDataType = null;
            } else {
              _tmpDataType = _cursor.getInt(_cursorIndexOfDataType);
            }
            // dataType is set after construction, keeping NULL distinct from 0.
            _result.setDataType(_tmpDataType);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The cursor is closed and the query released whether mapping succeeds or throws.
          _statement.release();
        }
      }
    }, continuation);
  }
}
