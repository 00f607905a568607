/*
 * Maps ProcessCheckFlow objects to and from rows of one SQLite table through Room. On insert,
 * sixteen columns are bound, and the three acceptor lists and the details-point list are turned
 * into text by two converters. On read, each row is rebuilt through the same converters. Rows are
 * found and deleted by their check-bean id and owner. Reads, the single-row insert and the
 * owner-scoped delete are suspend calls run by CoroutinesRoom, while insertFlows and
 * deleteFlowsByIds block the calling thread. Every write runs inside a transaction, which commits
 * only when setTransactionSuccessful is reached before endTransaction.
 */
package process.dao;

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

import com.brireno.librarydb.bean.convert.DetailsPointConvert;
import com.brireno.librarydb.bean.convert.ProcessAcceptorConvert;
import com.brireno.librarydb.bean.process.Acceptor;
import com.brireno.librarydb.bean.process.DetailsPoint;
import com.brireno.librarydb.bean.process.ProcessCheckFlow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class ProcessCheckFlowDaoImpl implements ProcessCheckFlowDao {
  /**
   * Every statement and adapter below is bound to this database at construction, so one instance
   * of this class serves exactly one database.
   */
  private final RoomDatabase database;

  /**
   * Holds the INSERT statement that Room compiles once and reuses, calling bind once for each
   * entity it writes.
   */
  private final EntityInsertionAdapter<ProcessCheckFlow> insertionAdapter;

  /**
   * The same converter instance both writes and reads the acceptor columns, so the text produced
   * by objectToString is the text that stringToObject later parses.
   */
  private final ProcessAcceptorConvert processAcceptorConverter = new ProcessAcceptorConvert();

  private final DetailsPointConvert detailsPointConverter = new DetailsPointConvert();

  /**
   * A reusable DELETE scoped by checkBeanId and owner, used only by deleteFlows; each acquire must
   * be matched by a release so the cached statement can be handed out again.
   */
  private final SharedSQLiteStatement deleteByCheckBeanAdapter;

  public ProcessCheckFlowDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<ProcessCheckFlow>(database) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict end this statement with an exception instead of
        // replacing the row. The last value goes through nullif(?, 0), so a keyId of 0 is stored
        // as NULL, while a keyId of 7 is stored as 7.
        return "INSERT OR ABORT INTO `ProcessCheckFlow` (`roleType`,`node`,`nodeId`,`detailId`,`flowId`,`parentNodeId`,`status`,`acceptor`,`commonAcceptor`,`carbonCopy`,`comment`,`detailsPoints`,`ifAppoint`,`owner`,`checkBeanId`,`keyId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProcessCheckFlow value) {
        // Parameter indexes start at 1 and follow the column order written in createQuery.
        // roleType and node are primitives, so they are bound with no null check.
        stmt.bindLong(1, value.getRoleType());
        stmt.bindLong(2, value.getNode());
        // Each nullable string is bound as SQL NULL explicitly, because bindString rejects a null
        // value.
        if (value.getNodeId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNodeId());
        }
        if (value.getDetailId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDetailId());
        }
        if (value.getFlowId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFlowId());
        }
        if (value.getParentNodeId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getParentNodeId());
        }
        // status is a boxed Integer, so it may be NULL in the table; when present, its int value
        // is widened to long for bindLong.
        if (value.getStatus() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getStatus());
        }
        // Each acceptor list is stored as a single text column built by the converter, and a null
        // result from the converter becomes SQL NULL.
        final String _tmp = processAcceptorConverter.objectToString(value.getAcceptor());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp);
        }
        final String _tmp_1 = processAcceptorConverter.objectToString(value.getCommonAcceptor());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_1);
        }
        final String _tmp_2 = processAcceptorConverter.objectToString(value.getCarbonCopy());
        if (_tmp_2 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_2);
        }
        if (value.getComment() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getComment());
        }
        // Details points use their own converter but follow the same rule: converter text is bound
        // as a string, and a null result is bound as NULL.
        final String _tmp_3 = detailsPointConverter.objectToString(value.getDetailsPoints());
        if (_tmp_3 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_3);
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0; the readers below
        // treat any non-zero value as true.
        final int _tmp_4 = value.getIfAppoint() ? 1 : 0;
        stmt.bindLong(13, _tmp_4);
        if (value.getOwner() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getOwner());
        }
        if (value.getCheckBeanId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCheckBeanId());
        }
        // keyId is always bound, even when it is 0; the nullif in the SQL is what turns 0 into
        // NULL.
        stmt.bindLong(16, value.getKeyId());
      }
    };
    // Delete-by-flow statement is created but never kept or used
    new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "Delete from  ProcessCheckFlow where flowId =? and owner =?";
        return _query;
      }
    };
    // This is the only delete statement kept in a field, and deleteFlows acquires and releases it.
    this.deleteByCheckBeanAdapter = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "Delete from  ProcessCheckFlow where checkBeanId =? and owner =?";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list, so no converter instances need to be supplied from outside; this class
   * creates its converters itself as fields.
   */
  public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

  /**
   * Returns, in cursor order, every row whose checkBeanId and owner equal the arguments, or an
   * empty list when none match. A null argument is bound as NULL, and in SQL `col = NULL` is never
   * true, so a null argument always yields an empty list.
   */
  @Override
  public Object findFlows(final String checkId, final String userId,
      Continuation<? super List<ProcessCheckFlow>> continuation) {
    final String _sql = "select * from  ProcessCheckFlow where checkBeanId =? and owner =?";
    // Takes a pooled query object sized for two arguments; it is released in the finally block
    // once the rows have been read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (checkId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, checkId);
    }
    _argIndex = 2;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // The same signal goes to execute and to query, so cancelling the coroutine can cancel the
    // running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means no transaction is needed; the returned Object is either the list itself or the
    // coroutine-suspended marker, and the continuation later receives the list.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<ProcessCheckFlow>>() {
      @Override
      public List<ProcessCheckFlow> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, _cancellationSignal);
        try {
          // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow
          // throws if any of the sixteen names is missing from the result, so a schema mismatch
          // fails here instead of reading wrong data.
          final int _cursorIndexOfRoleType = CursorUtil.getColumnIndexOrThrow(_cursor, "roleType");
          final int _cursorIndexOfNode = CursorUtil.getColumnIndexOrThrow(_cursor, "node");
          final int _cursorIndexOfNodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "nodeId");
          final int _cursorIndexOfDetailId = CursorUtil.getColumnIndexOrThrow(_cursor, "detailId");
          final int _cursorIndexOfFlowId = CursorUtil.getColumnIndexOrThrow(_cursor, "flowId");
          final int _cursorIndexOfParentNodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentNodeId");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfAcceptor = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptor");
          final int _cursorIndexOfCommonAcceptor = CursorUtil.getColumnIndexOrThrow(_cursor, "commonAcceptor");
          final int _cursorIndexOfCarbonCopy = CursorUtil.getColumnIndexOrThrow(_cursor, "carbonCopy");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          final int _cursorIndexOfDetailsPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "detailsPoints");
          final int _cursorIndexOfIfAppoint = CursorUtil.getColumnIndexOrThrow(_cursor, "ifAppoint");
          final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
          final int _cursorIndexOfCheckBeanId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkBeanId");
          final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyId");
          // The list is sized up front to the cursor's row count, so adding rows never grows it.
          final List<ProcessCheckFlow> _result = new ArrayList<ProcessCheckFlow>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ProcessCheckFlow _item;
            final int _tmpRoleType;
            _tmpRoleType = _cursor.getInt(_cursorIndexOfRoleType);
            final int _tmpNode;
            _tmpNode = _cursor.getInt(_cursorIndexOfNode);
            final String _tmpNodeId;
            if (_cursor.isNull(_cursorIndexOfNodeId)) {
              _tmpNodeId = null;
            } else {
              _tmpNodeId = _cursor.getString(_cursorIndexOfNodeId);
            }
            final String _tmpDetailId;
            if (_cursor.isNull(_cursorIndexOfDetailId)) {
              _tmpDetailId = null;
            } else {
              _tmpDetailId = _cursor.getString(_cursorIndexOfDetailId);
            }
            final String _tmpFlowId;
            if (_cursor.isNull(_cursorIndexOfFlowId)) {
              _tmpFlowId = null;
            } else {
              _tmpFlowId = _cursor.getString(_cursorIndexOfFlowId);
            }
            final String _tmpParentNodeId;
            if (_cursor.isNull(_cursorIndexOfParentNodeId)) {
              _tmpParentNodeId = null;
            } else {
              _tmpParentNodeId = _cursor.getString(_cursorIndexOfParentNodeId);
            }
            // Using Integer rather than int keeps a NULL status as null instead of turning it into
            // a number.
            final Integer _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            }
            final List<Acceptor> _tmpAcceptor;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfAcceptor)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAcceptor);
            }
            // The converter receives null when the column is NULL; what it returns in that case is
            // up to the converter.
            _tmpAcceptor = processAcceptorConverter.stringToObject(_tmp);
            final List<Acceptor> _tmpCommonAcceptor;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCommonAcceptor)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCommonAcceptor);
            }
            _tmpCommonAcceptor = processAcceptorConverter.stringToObject(_tmp_1);
            final List<Acceptor> _tmpCarbonCopy;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfCarbonCopy)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfCarbonCopy);
            }
            _tmpCarbonCopy = processAcceptorConverter.stringToObject(_tmp_2);
            final String _tmpComment;
            if (_cursor.isNull(_cursorIndexOfComment)) {
              _tmpComment = null;
            } else {
              _tmpComment = _cursor.getString(_cursorIndexOfComment);
            }
            final List<DetailsPoint> _tmpDetailsPoints;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDetailsPoints)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfDetailsPoints);
            }
            _tmpDetailsPoints = detailsPointConverter.stringToObject(_tmp_3);
            final boolean _tmpIfAppoint;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIfAppoint);
            // Any non-zero stored value reads as true; for example, 1 gives true and 0 gives
            // false.
            _tmpIfAppoint = _tmp_4 != 0;
            final String _tmpOwner;
            if (_cursor.isNull(_cursorIndexOfOwner)) {
              _tmpOwner = null;
            } else {
              _tmpOwner = _cursor.getString(_cursorIndexOfOwner);
            }
            final String _tmpCheckBeanId;
            if (_cursor.isNull(_cursorIndexOfCheckBeanId)) {
              _tmpCheckBeanId = null;
            } else {
              _tmpCheckBeanId = _cursor.getString(_cursorIndexOfCheckBeanId);
            }
            final int _tmpKeyId;
            _tmpKeyId = _cursor.getInt(_cursorIndexOfKeyId);
            // The constructor arguments must follow the same order as the entity's fields;
            // swapping two strings here would compile and silently mix up columns.
            _item = new ProcessCheckFlow(_tmpRoleType,_tmpNode,_tmpNodeId,_tmpDetailId,_tmpFlowId,_tmpParentNodeId,_tmpStatus,_tmpAcceptor,_tmpCommonAcceptor,_tmpCarbonCopy,_tmpComment,_tmpDetailsPoints,_tmpIfAppoint,_tmpOwner,_tmpCheckBeanId,_tmpKeyId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the statement happen even when mapping throws. After
          // release, the pooled query object may be reused by another caller, so _statement must
          // not be touched again.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Returns the first row whose checkBeanId, flowId and owner equal checkId, nodeId and userId, or
   * null when none match. If several rows match, only the first one in cursor order is used.
   */
  @Override
  public Object findFlow(final String checkId, final String nodeId, final String userId,
      Continuation<? super ProcessCheckFlow> continuation) {
    // The placeholders stand for checkBeanId, flowId and owner, in that order, and the three
    // bindings below follow the same order.
    final String _sql = "select * from  ProcessCheckFlow where checkBeanId =? and  flowId =? and owner =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (checkId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, checkId);
    }
    _argIndex = 2;
    if (nodeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, nodeId);
    }
    _argIndex = 3;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<ProcessCheckFlow>() {
      @Override
      public ProcessCheckFlow call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfRoleType = CursorUtil.getColumnIndexOrThrow(_cursor, "roleType");
          final int _cursorIndexOfNode = CursorUtil.getColumnIndexOrThrow(_cursor, "node");
          final int _cursorIndexOfNodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "nodeId");
          final int _cursorIndexOfDetailId = CursorUtil.getColumnIndexOrThrow(_cursor, "detailId");
          final int _cursorIndexOfFlowId = CursorUtil.getColumnIndexOrThrow(_cursor, "flowId");
          final int _cursorIndexOfParentNodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentNodeId");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfAcceptor = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptor");
          final int _cursorIndexOfCommonAcceptor = CursorUtil.getColumnIndexOrThrow(_cursor, "commonAcceptor");
          final int _cursorIndexOfCarbonCopy = CursorUtil.getColumnIndexOrThrow(_cursor, "carbonCopy");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          final int _cursorIndexOfDetailsPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "detailsPoints");
          final int _cursorIndexOfIfAppoint = CursorUtil.getColumnIndexOrThrow(_cursor, "ifAppoint");
          final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
          final int _cursorIndexOfCheckBeanId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkBeanId");
          final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyId");
          final ProcessCheckFlow _result;
          // moveToFirst returns false on an empty cursor, which leads to the null result in the
          // else branch.
          if(_cursor.moveToFirst()) {
            final int _tmpRoleType;
            _tmpRoleType = _cursor.getInt(_cursorIndexOfRoleType);
            final int _tmpNode;
            _tmpNode = _cursor.getInt(_cursorIndexOfNode);
            final String _tmpNodeId;
            if (_cursor.isNull(_cursorIndexOfNodeId)) {
              _tmpNodeId = null;
            } else {
              _tmpNodeId = _cursor.getString(_cursorIndexOfNodeId);
            }
            final String _tmpDetailId;
            if (_cursor.isNull(_cursorIndexOfDetailId)) {
              _tmpDetailId = null;
            } else {
              _tmpDetailId = _cursor.getString(_cursorIndexOfDetailId);
            }
            final String _tmpFlowId;
            if (_cursor.isNull(_cursorIndexOfFlowId)) {
              _tmpFlowId = null;
            } else {
              _tmpFlowId = _cursor.getString(_cursorIndexOfFlowId);
            }
            final String _tmpParentNodeId;
            if (_cursor.isNull(_cursorIndexOfParentNodeId)) {
              _tmpParentNodeId = null;
            } else {
              _tmpParentNodeId = _cursor.getString(_cursorIndexOfParentNodeId);
            }
            final Integer _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            }
            final List<Acceptor> _tmpAcceptor;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfAcceptor)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAcceptor);
            }
            _tmpAcceptor = processAcceptorConverter.stringToObject(_tmp);
            final List<Acceptor> _tmpCommonAcceptor;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCommonAcceptor)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCommonAcceptor);
            }
            _tmpCommonAcceptor = processAcceptorConverter.stringToObject(_tmp_1);
            final List<Acceptor> _tmpCarbonCopy;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfCarbonCopy)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfCarbonCopy);
            }
            _tmpCarbonCopy = processAcceptorConverter.stringToObject(_tmp_2);
            final String _tmpComment;
            if (_cursor.isNull(_cursorIndexOfComment)) {
              _tmpComment = null;
            } else {
              _tmpComment = _cursor.getString(_cursorIndexOfComment);
            }
            final List<DetailsPoint> _tmpDetailsPoints;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDetailsPoints)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfDetailsPoints);
            }
            _tmpDetailsPoints = detailsPointConverter.stringToObject(_tmp_3);
            final boolean _tmpIfAppoint;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIfAppoint);
            _tmpIfAppoint = _tmp_4 != 0;
            final String _tmpOwner;
            if (_cursor.isNull(_cursorIndexOfOwner)) {
              _tmpOwner = null;
            } else {
              _tmpOwner = _cursor.getString(_cursorIndexOfOwner);
            }
            final String _tmpCheckBeanId;
            if (_cursor.isNull(_cursorIndexOfCheckBeanId)) {
              _tmpCheckBeanId = null;
            } else {
              _tmpCheckBeanId = _cursor.getString(_cursorIndexOfCheckBeanId);
            }
            final int _tmpKeyId;
            _tmpKeyId = _cursor.getInt(_cursorIndexOfKeyId);
            _result = new ProcessCheckFlow(_tmpRoleType,_tmpNode,_tmpNodeId,_tmpDetailId,_tmpFlowId,_tmpParentNodeId,_tmpStatus,_tmpAcceptor,_tmpCommonAcceptor,_tmpCarbonCopy,_tmpComment,_tmpDetailsPoints,_tmpIfAppoint,_tmpOwner,_tmpCheckBeanId,_tmpKeyId);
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

  /**
   * Deletes every row with the given checkBeanId and owner. true means the call runs on Room's
   * transaction path, and Unit is returned when it completes.
   */
  @Override
  public Object deleteFlows(final String checkId, final String userId,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // acquire returns the cached statement, or a new one if another caller is holding it. It
        // is released only after the transaction ends.
        final SupportSQLiteStatement _stmt = deleteByCheckBeanAdapter.acquire();
        int _argIndex = 1;
        if (checkId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, checkId);
        }
        _argIndex = 2;
        if (userId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, userId);
        }
        // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction
        // rolls back, so the table is left unchanged.
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          deleteByCheckBeanAdapter.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * A blocking insert of the whole list. assertNotSuspendingTransaction throws if the current
   * thread is inside a transaction started by a suspend call. Because all rows share one
   * transaction, if the second of three rows aborts on a conflict, the first row is rolled back
   * too and nothing is stored.
   */
  @Override
  public void insertFlows(final List<ProcessCheckFlow> list) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(list);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * The suspend counterpart of insertFlows for a single entity; a conflict throws out of the
   * coroutine and the transaction rolls back.
   */
  @Override
  public Object insertFlow(final ProcessCheckFlow flowEntity,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          insertionAdapter.insert(flowEntity);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * A blocking delete of rows whose checkBeanId is in ids and whose owner is userId. The SQL is
   * built with one placeholder per id, so it changes with the list size. A null ids list throws at
   * size().
   */
  @Override
  public void deleteFlowsByIds(final List<String> ids, final String userId) {
    database.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("Delete from  ProcessCheckFlow where checkBeanId in(");
    final int _inputSize = ids.size();
    // For three ids this produces "in(?,?,?)", and with the suffix added below the full SQL is
    // "... in(?,?,?) and owner =?".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append(" and owner =");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled fresh on each call, because its placeholder count depends on the
    // size of ids.
    final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
    int _argIndex = 1;
    // Ids are bound starting at index 1, in list order, and a null id becomes NULL, which matches
    // no row.
    for (String _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // userId follows the last id; for three ids, it goes to index 4.
    _argIndex = 1 + _inputSize;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    // Wrapping the delete in a transaction makes it commit as a unit, and a failure leaves every
    // row in place.
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
