/*
 * Stores draft records in the ProcessRecordDraftBean table through Room, with suspending lookups,
 * insert, update and deletes, plus one blocking delete. The numeric type column splits the rows
 * between queries. The single-draft lookups and deleteRecordDrafts touch only type 1 rows,
 * findRecordDrafts returns only type 2 rows, and the owner/check-part/stage deletes and deletion
 * by id ignore type. The constructor compiles the insert and update adapters and three reusable
 * delete statements once. Each read builds its own pooled query, maps all eleven columns into a
 * new bean and releases the query in finally, and each write wraps its statement in an explicit
 * transaction so a failure rolls back.
 */
package process.dao;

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
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brireno.librarydb.bean.process.ProcessRecordDraftBean;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class ProcessRecordDraftDaoImpl implements ProcessRecordDraftDao {
  private final RoomDatabase database;

  /**
   * Used only by insertRecordDraft, one bean per call.
   */
  private final EntityInsertionAdapter<ProcessRecordDraftBean> insertAdapter;

  /**
   * Deletes by primary id regardless of type; used by deleteRecordDraftById.
   */
  private final SharedSQLiteStatement deleteByIdStatement;

  /**
   * Deletes every draft for one owner, check part code and stage code, whatever its type. It is
   * shared by clearRecordDrafts and cacheRecordDrafts.
   */
  private final SharedSQLiteStatement deleteByOwnerCheckPartStatement;

  /**
   * Deletes only type 1 drafts that match owner, stage code, flow id and check part code; used by
   * deleteRecordDrafts.
   */
  private final SharedSQLiteStatement deleteByFlowStatement;

  /**
   * Rewrites a whole row located by its id; used by updateRecordDraft.
   */
  private final EntityDeletionOrUpdateAdapter<ProcessRecordDraftBean> updateAdapter;

  public ProcessRecordDraftDaoImpl(RoomDatabase database) {
    this.database=database;
    this.insertAdapter=new EntityInsertionAdapter<ProcessRecordDraftBean>(database) {
      @Override
      public String createQuery() {
        // nullif sends NULL instead of an id of 0, so a new bean left at 0 does not store 0 as its
        // key. A non-zero id is inserted as given, and OR ABORT makes a duplicate key throw.
        return "INSERT OR ABORT INTO `ProcessRecordDraftBean` (`owner`,`stageCode`,`checkItemId`,`sectionId`,`banCode`,`checkPartCode`,`part`,`flowId`,`type`,`draftJson`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProcessRecordDraftBean value) {
        // Each nullable string is bound as NULL when absent. Every lookup and delete here filters
        // with =, which never matches NULL. A draft saved with, say, a null checkPartCode is
        // therefore reachable only by deleteRecordDraftById.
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
        if (value.getCheckItemId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCheckItemId());
        }
        if (value.getSectionId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSectionId());
        }
        if (value.getBanCode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBanCode());
        }
        if (value.getCheckPartCode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCheckPartCode());
        }
        // part and type are primitive ints and are always bound as numbers. type decides which
        // queries see the row: 1 for the single-draft lookups and the flow delete, 2 for
        // findRecordDrafts.
        stmt.bindLong(7, value.getPart());
        if (value.getFlowId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFlowId());
        }
        stmt.bindLong(9, value.getType());
        if (value.getDraftJson() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDraftJson());
        }
        stmt.bindLong(11, value.getId());
      }
    };
    this.deleteByIdStatement=new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "Delete from  ProcessRecordDraftBean where id=?";
        return _query;
      }
    };
    this.deleteByOwnerCheckPartStatement=new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "Delete from  ProcessRecordDraftBean where owner=? and checkPartCode=? and stageCode =?";
        return _query;
      }
    };
    this.deleteByFlowStatement=new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // The literal type = 1 means this delete never removes the type 2 rows that
        // findRecordDrafts returns.
        final String _query = "Delete from  ProcessRecordDraftBean where owner=? and stageCode =? and flowId =? and checkPartCode =? and type =1";
        return _query;
      }
    };
    this.updateAdapter=new EntityDeletionOrUpdateAdapter<ProcessRecordDraftBean>(database) {
      @Override
      public String createQuery() {
        // Every column is rewritten, id included. Unlike the insert there is no nullif, so a bean
        // with id 0 can match only a stored id of 0.
        return "UPDATE OR ABORT `ProcessRecordDraftBean` SET `owner` = ?,`stageCode` = ?,`checkItemId` = ?,`sectionId` = ?,`banCode` = ?,`checkPartCode` = ?,`part` = ?,`flowId` = ?,`type` = ?,`draftJson` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProcessRecordDraftBean value) {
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
        if (value.getCheckItemId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCheckItemId());
        }
        if (value.getSectionId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSectionId());
        }
        if (value.getBanCode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBanCode());
        }
        if (value.getCheckPartCode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCheckPartCode());
        }
        stmt.bindLong(7, value.getPart());
        if (value.getFlowId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFlowId());
        }
        stmt.bindLong(9, value.getType());
        if (value.getDraftJson() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDraftJson());
        }
        stmt.bindLong(11, value.getId());
        // The id is bound twice. Slot 11 sets the column to the bean's id and slot 12 is the WHERE
        // key, so the row keeps the same id.
        stmt.bindLong(12, value.getId());
      }
    };
  }

  /**
   * No external type converters are required, because every column maps directly to a String or an
   * int.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object findRecordDraft(String stageCode, String owner, String checkPartCode, int part,
      String checkItemId, String sectionId, Continuation<? super ProcessRecordDraftBean> $completion) {
    // Matches six columns plus type 1 and returns at most one bean. Without ORDER BY, the row
    // picked among duplicates is whichever the cursor yields first.
    final String _sql = "select * from  ProcessRecordDraftBean where owner=? and stageCode =? and checkPartCode =? and part =? and checkItemId =? and sectionId=?  and type =1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    // The binding order follows the SQL, not the parameter list. owner fills slot 1 and stageCode
    // slot 2, although stageCode is the first parameter, so a change on either side must keep them
    // in step.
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
    _argIndex = 3;
    if (checkPartCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, checkPartCode);
    }
    _argIndex = 4;
    _statement.bindLong(_argIndex, part);
    _argIndex = 5;
    if (checkItemId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, checkItemId);
    }
    _argIndex = 6;
    if (sectionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sectionId);
    }
    // A cancelled coroutine can cancel the query through this signal. The false flag runs the read
    // outside a transaction.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<ProcessRecordDraftBean>() {
      @Override
      public ProcessRecordDraftBean call() throws Exception {
        // getColumnIndexOrThrow fails if the result lacks any of the eleven columns, which ties
        // this mapping to the table layout.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfCheckItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkItemId");
          final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
          final int _cursorIndexOfBanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "banCode");
          final int _cursorIndexOfCheckPartCode = CursorUtil.getColumnIndexOrThrow(_cursor, "checkPartCode");
          final int _cursorIndexOfPart = CursorUtil.getColumnIndexOrThrow(_cursor, "part");
          final int _cursorIndexOfFlowId = CursorUtil.getColumnIndexOrThrow(_cursor, "flowId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfDraftJson = CursorUtil.getColumnIndexOrThrow(_cursor, "draftJson");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final ProcessRecordDraftBean _result;
          // Only the first row is read. When no row matches, the method returns null.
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
            final String _tmpCheckItemId;
            if (_cursor.isNull(_cursorIndexOfCheckItemId)) {
              _tmpCheckItemId = null;
            } else {
              _tmpCheckItemId = _cursor.getString(_cursorIndexOfCheckItemId);
            }
            final String _tmpSectionId;
            if (_cursor.isNull(_cursorIndexOfSectionId)) {
              _tmpSectionId = null;
            } else {
              _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
            }
            final String _tmpBanCode;
            if (_cursor.isNull(_cursorIndexOfBanCode)) {
              _tmpBanCode = null;
            } else {
              _tmpBanCode = _cursor.getString(_cursorIndexOfBanCode);
            }
            final String _tmpCheckPartCode;
            if (_cursor.isNull(_cursorIndexOfCheckPartCode)) {
              _tmpCheckPartCode = null;
            } else {
              _tmpCheckPartCode = _cursor.getString(_cursorIndexOfCheckPartCode);
            }
            final int _tmpPart;
            _tmpPart = _cursor.getInt(_cursorIndexOfPart);
            final String _tmpFlowId;
            if (_cursor.isNull(_cursorIndexOfFlowId)) {
              _tmpFlowId = null;
            } else {
              _tmpFlowId = _cursor.getString(_cursorIndexOfFlowId);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpDraftJson;
            if (_cursor.isNull(_cursorIndexOfDraftJson)) {
              _tmpDraftJson = null;
            } else {
              _tmpDraftJson = _cursor.getString(_cursorIndexOfDraftJson);
            }
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result = new ProcessRecordDraftBean(_tmpOwner,_tmpStageCode,_tmpCheckItemId,_tmpSectionId,_tmpBanCode,_tmpCheckPartCode,_tmpPart,_tmpFlowId,_tmpType,_tmpDraftJson,_tmpId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The pooled query is released after the cursor closes. Both run in finally, so a
          // mapping error still frees them.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object findRecordDraftDetail(String stageCode, String owner, String checkPartCode, int part,
      String checkItemId, String sectionId, String banCode,
      Continuation<? super ProcessRecordDraftBean> $completion) {
    // (banCode=? or ?='') makes banCode optional, because the same value fills both slots. An
    // empty string makes the second test true, so any banCode matches. A value such as "A1"
    // requires banCode = 'A1'. A null makes both tests NULL, so no row matches.
    final String _sql = "select * from  ProcessRecordDraftBean where owner=? and stageCode =? and checkPartCode =? and part =? and checkItemId =? and sectionId=? and (banCode=? or ?='') and type =1";
    // There are eight slots for seven parameters because banCode is bound twice.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 8);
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
    _argIndex = 3;
    if (checkPartCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, checkPartCode);
    }
    _argIndex = 4;
    _statement.bindLong(_argIndex, part);
    _argIndex = 5;
    if (checkItemId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, checkItemId);
    }
    _argIndex = 6;
    if (sectionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sectionId);
    }
    _argIndex = 7;
    if (banCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, banCode);
    }
    _argIndex = 8;
    // Slot 8 repeats banCode for the ='' test. If a different value were bound here, the optional
    // match would no longer follow the caller's banCode.
    if (banCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, banCode);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<ProcessRecordDraftBean>() {
      @Override
      public ProcessRecordDraftBean call() throws Exception {
        // The mapping below is the same as in findRecordDraft and findRecordDrafts. Only the WHERE
        // clauses differ, so a column change must be made in all three readers.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfCheckItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkItemId");
          final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
          final int _cursorIndexOfBanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "banCode");
          final int _cursorIndexOfCheckPartCode = CursorUtil.getColumnIndexOrThrow(_cursor, "checkPartCode");
          final int _cursorIndexOfPart = CursorUtil.getColumnIndexOrThrow(_cursor, "part");
          final int _cursorIndexOfFlowId = CursorUtil.getColumnIndexOrThrow(_cursor, "flowId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfDraftJson = CursorUtil.getColumnIndexOrThrow(_cursor, "draftJson");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final ProcessRecordDraftBean _result;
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
            final String _tmpCheckItemId;
            if (_cursor.isNull(_cursorIndexOfCheckItemId)) {
              _tmpCheckItemId = null;
            } else {
              _tmpCheckItemId = _cursor.getString(_cursorIndexOfCheckItemId);
            }
            final String _tmpSectionId;
            if (_cursor.isNull(_cursorIndexOfSectionId)) {
              _tmpSectionId = null;
            } else {
              _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
            }
            final String _tmpBanCode;
            if (_cursor.isNull(_cursorIndexOfBanCode)) {
              _tmpBanCode = null;
            } else {
              _tmpBanCode = _cursor.getString(_cursorIndexOfBanCode);
            }
            final String _tmpCheckPartCode;
            if (_cursor.isNull(_cursorIndexOfCheckPartCode)) {
              _tmpCheckPartCode = null;
            } else {
              _tmpCheckPartCode = _cursor.getString(_cursorIndexOfCheckPartCode);
            }
            final int _tmpPart;
            _tmpPart = _cursor.getInt(_cursorIndexOfPart);
            final String _tmpFlowId;
            if (_cursor.isNull(_cursorIndexOfFlowId)) {
              _tmpFlowId = null;
            } else {
              _tmpFlowId = _cursor.getString(_cursorIndexOfFlowId);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpDraftJson;
            if (_cursor.isNull(_cursorIndexOfDraftJson)) {
              _tmpDraftJson = null;
            } else {
              _tmpDraftJson = _cursor.getString(_cursorIndexOfDraftJson);
            }
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result = new ProcessRecordDraftBean(_tmpOwner,_tmpStageCode,_tmpCheckItemId,_tmpSectionId,_tmpBanCode,_tmpCheckPartCode,_tmpPart,_tmpFlowId,_tmpType,_tmpDraftJson,_tmpId);
          } else {
            _result = null;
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
  public Object insertRecordDraft(ProcessRecordDraftBean draftBean,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The explicit transaction rolls the insert back when it throws, for example when a
        // non-zero id already exists.
        database.beginTransaction();
        try {
          insertAdapter.insert(draftBean);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateRecordDraft(ProcessRecordDraftBean draftBean,
      Continuation<? super Unit> $completion) {
    // Like the other writes, this runs with the transaction flag set inside an explicit
    // transaction. UPDATE OR ABORT makes a constraint failure throw, and the change is then rolled
    // back.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // handle returns the number of rows changed, and that number is ignored. A bean whose id
          // matches no row changes nothing and raises no error.
          updateAdapter.handle(draftBean);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteRecordDrafts(String owner, String stageCode, String flowId,
      String checkPartCode, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The parameters bind in signature order (owner, stageCode, flowId, checkPartCode), which
        // is also the order of the placeholders in the SQL.
        final SupportSQLiteStatement _stmt = deleteByFlowStatement.acquire();
        int _argIndex = 1;
        if (owner == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, owner);
        }
        _argIndex = 2;
        if (stageCode == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, stageCode);
        }
        _argIndex = 3;
        if (flowId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, flowId);
        }
        _argIndex = 4;
        if (checkPartCode == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, checkPartCode);
        }
        database.beginTransaction();
        try {
          // The deleted-row count is discarded, so matching nothing is not an error.
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          // The release runs in finally after endTransaction, so the shared statement is freed
          // even if the delete throws.
          deleteByFlowStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object clearRecordDrafts(String owner, String checkPartCode, String stageCode,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Removes drafts of every type for this owner, check part and stage. The binding order
        // owner, checkPartCode, stageCode matches both the signature and the SQL.
        final SupportSQLiteStatement _stmt = deleteByOwnerCheckPartStatement.acquire();
        int _argIndex = 1;
        if (owner == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, owner);
        }
        _argIndex = 2;
        if (checkPartCode == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, checkPartCode);
        }
        _argIndex = 3;
        if (stageCode == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, stageCode);
        }
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          deleteByOwnerCheckPartStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteRecordDraftById(int id, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
        // The int id is bound as a long. An id that matches no row deletes nothing.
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
  public Object findRecordDrafts(String owner, String stageCode,
      Continuation<? super List<ProcessRecordDraftBean>> $completion) {
    // Returns only the type 2 drafts for an owner and stage, which the type 1 lookups and the flow
    // delete never touch.
    final String _sql = "select * from  ProcessRecordDraftBean where owner=? and stageCode =? and type =2";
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
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<ProcessRecordDraftBean>>() {
      @Override
      public List<ProcessRecordDraftBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfCheckItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkItemId");
          final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
          final int _cursorIndexOfBanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "banCode");
          final int _cursorIndexOfCheckPartCode = CursorUtil.getColumnIndexOrThrow(_cursor, "checkPartCode");
          final int _cursorIndexOfPart = CursorUtil.getColumnIndexOrThrow(_cursor, "part");
          final int _cursorIndexOfFlowId = CursorUtil.getColumnIndexOrThrow(_cursor, "flowId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfDraftJson = CursorUtil.getColumnIndexOrThrow(_cursor, "draftJson");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // The list is sized from the cursor count. When no row matches, the result is an empty
          // list, never null.
          final List<ProcessRecordDraftBean> _result = new ArrayList<ProcessRecordDraftBean>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext maps every matching row once, in
          // cursor order.
          while (_cursor.moveToNext()) {
            final ProcessRecordDraftBean _item;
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
            final String _tmpCheckItemId;
            if (_cursor.isNull(_cursorIndexOfCheckItemId)) {
              _tmpCheckItemId = null;
            } else {
              _tmpCheckItemId = _cursor.getString(_cursorIndexOfCheckItemId);
            }
            final String _tmpSectionId;
            if (_cursor.isNull(_cursorIndexOfSectionId)) {
              _tmpSectionId = null;
            } else {
              _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
            }
            final String _tmpBanCode;
            if (_cursor.isNull(_cursorIndexOfBanCode)) {
              _tmpBanCode = null;
            } else {
              _tmpBanCode = _cursor.getString(_cursorIndexOfBanCode);
            }
            final String _tmpCheckPartCode;
            if (_cursor.isNull(_cursorIndexOfCheckPartCode)) {
              _tmpCheckPartCode = null;
            } else {
              _tmpCheckPartCode = _cursor.getString(_cursorIndexOfCheckPartCode);
            }
            final int _tmpPart;
            _tmpPart = _cursor.getInt(_cursorIndexOfPart);
            final String _tmpFlowId;
            if (_cursor.isNull(_cursorIndexOfFlowId)) {
              _tmpFlowId = null;
            } else {
              _tmpFlowId = _cursor.getString(_cursorIndexOfFlowId);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpDraftJson;
            if (_cursor.isNull(_cursorIndexOfDraftJson)) {
              _tmpDraftJson = null;
            } else {
              _tmpDraftJson = _cursor.getString(_cursorIndexOfDraftJson);
            }
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            // The arguments follow the bean constructor order, which is the same as the column
            // list of the insert statement.
            _item = new ProcessRecordDraftBean(_tmpOwner,_tmpStageCode,_tmpCheckItemId,_tmpSectionId,_tmpBanCode,_tmpCheckPartCode,_tmpPart,_tmpFlowId,_tmpType,_tmpDraftJson,_tmpId);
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
  public void cacheRecordDrafts(String owner, String checkPartCode, String stageCode) {
    // Room's check throws if this blocking method is called from a coroutine context inherited
    // from a suspending transaction.
    database.assertNotSuspendingTransaction();
    // Performs the same delete as clearRecordDrafts, with the same shared statement and binding
    // order. It runs synchronously on the calling thread and returns nothing.
    // SharedSQLiteStatement hands out a separate statement while the shared one is in use, so both
    // paths can run at the same time.
    final SupportSQLiteStatement _stmt = deleteByOwnerCheckPartStatement.acquire();
    int _argIndex = 1;
    if (owner == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, owner);
    }
    _argIndex = 2;
    if (checkPartCode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, checkPartCode);
    }
    _argIndex = 3;
    if (stageCode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, stageCode);
    }
    // The transaction and the release in finally mirror the suspending deletes: a failure rolls
    // back, and the statement is still returned.
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteByOwnerCheckPartStatement.release(_stmt);
    }
  }
}
