/*
 * Stores and reads TestPeopleBean rows in one Room table through interface methods that each hand
 * a Callable to CoroutinesRoom.execute together with the caller's Continuation. Writes go through
 * a prebuilt insertion adapter or a pooled shared delete statement. Each write is wrapped in
 * begin, mark-successful and end transaction calls, so a thrown error rolls the change back. Reads
 * bind their arguments into a pooled RoomSQLiteQuery first. Inside the Callable they run it, look
 * up column indexes by name once, and map every row to a new TestPeopleBean. They close the cursor
 * and release the query in a finally block, and every adapter, statement and query uses the one
 * database handle given to the constructor.
 */
package app.dao;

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

import com.brireno.librarydb.bean.batches.TestPeopleBean;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Each overridden method returns Object because it is the Java form of a Kotlin suspend function.
 * The result, or the coroutine suspension marker, comes back through the Continuation argument.
 */
public final class TestPeopleDao implements TestPeopleApi {
  /**
   * Handle used both to open transactions and to run queries; the Callables capture it and use it
   * later, when Room runs them.
   */
  private final RoomDatabase database;

  /**
   * Reusable insert helper. Its bind and createQuery must agree on column order, because values
   * are matched to columns purely by placeholder position 1 to 12.
   */
  private final EntityInsertionAdapter<TestPeopleBean> insertion;

  /**
   * Pooled statement for deleting by stage and category. Each use must acquire it and release it
   * afterwards so its compiled form can be reused by the next call.
   */
  private final SharedSQLiteStatement deleteByStageCategoryStatement;

  /**
   * Wires the insertion adapter and delete statements to the given database. The anonymous
   * subclasses only supply SQL text and bindings, while Room's base classes handle compiling and
   * pooling.
   */
  public TestPeopleDao(final RoomDatabase database) {
    this.database = database;
    this.insertion = new EntityInsertionAdapter<TestPeopleBean>(database) {
      // Copies one bean into the insert statement. Positions 1 to 11 take the eleven string fields
      // in the same order as the column list, and each is bound as NULL when its getter returns
      // null, since null cannot be passed to bindString. Position 12 takes the id.
      @Override
      public void bind(SupportSQLiteStatement statement, TestPeopleBean value) {
        if (value.getCategory() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getCategory());
        }
        if (value.getStageCode() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getStageCode());
        }
        if (value.getCheckBatchId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getCheckBatchId());
        }
        if (value.getRoleType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getRoleType());
        }
        if (value.getRealName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getRealName());
        }
        if (value.getUserId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getUserId());
        }
        if (value.getUserCode() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getUserCode());
        }
        if (value.getProviderGuid() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getProviderGuid());
        }
        if (value.getOrgName() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getOrgName());
        }
        if (value.getOrgId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getOrgId());
        }
        if (value.getPosition() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getPosition());
        }
        // The id is bound as a long. The SQL wraps this slot in nullif, so a value of 0 reaches
        // the table as NULL: id 0 is inserted as NULL, while id 42 is inserted as 42.
        statement.bindLong(12, value.getId());
      }

      // INSERT OR ABORT makes a constraint conflict abort the statement and throw, instead of
      // replacing or skipping the row. In saveTestPeople that exception leaves the surrounding
      // transaction unmarked, so the whole batch is rolled back.
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `TestPeopleBean` (`category`,`stageCode`,`checkBatchId`,`roleType`,`realName`,`userId`,`userCode`,`providerGuid`,`orgName`,`orgId`,`position`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }
    };
    // Further delete statements are created but not kept
    new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "delete from TestPeopleBean";
        return _query;
      }
    };
    new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "delete from TestPeopleBean where checkBatchId=?";
        return _query;
      }
    };
    new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "delete from TestPeopleBean where stageCode=?";
        return _query;
      }
    };
    // deleteTestPeople fills its two placeholders in order, stageCode at 1 and category at 2. A
    // row is removed only when both columns equal the given values.
    this.deleteByStageCategoryStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "delete from TestPeopleBean where stageCode=? and category=?";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list; every value bound or read here is a String or a long, so no converter
   * class is needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Deletes all rows whose stageCode and category both equal the arguments, and completes with
   * Unit once the delete has run.
   */
  @Override
  public Object deleteTestPeople(final String stageCode, final String category,
      Continuation<? super Unit> $completion) {
    // The true flag marks this work as a write for Room. The explicit beginTransaction below still
    // sets where the commit happens.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement comes from a shared pool and is handed back in the finally below even when
        // the delete throws. Without the release, later calls would compile a fresh statement
        // instead of reusing this one.
        final SupportSQLiteStatement _stmt = deleteByStageCategoryStatement.acquire();
        // A null argument is bound as SQL NULL. Since "stageCode=NULL" is never true in SQL, a
        // null stageCode or category deletes nothing.
        if (stageCode == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, stageCode);
        }
        if (category == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindString(2, category);
        }
        // Binding only fills the statement's slots and touches no rows, so it can happen before
        // the transaction starts. The delete itself runs inside the transaction and commits only
        // if it returns normally.
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          // Marking success before returning is what makes endTransaction commit; if
          // executeUpdateDelete throws, this line is skipped and the transaction rolls back. The
          // count of deleted rows is discarded.
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // The transaction is closed first and the statement then returned to its pool; both
          // steps run whether the delete succeeded or threw.
          database.endTransaction();
          deleteByStageCategoryStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Lists rows matching roleType, stageCode and category exactly and whose realName contains name.
   * Placeholders are filled in SQL order, not parameter order, which is why name, the third
   * parameter, is bound last at position 4.
   */
  @Override
  public Object listTestPeople(final String roleType, final String stageCode,
      final String name, final String category, Continuation<? super List<TestPeopleBean>> $completion) {
    // The pattern is built in SQL as '%' || name || '%', so name "li" becomes '%li%' and matches
    // realName "Alice". Percent and underscore inside name act as wildcards, an empty name matches
    // every non-null realName, and a null name makes the pattern NULL so no row matches. SQLite
    // LIKE ignores case for ASCII letters by default.
    final String _sql = "select * from TestPeopleBean where roleType =? and stageCode=? and category=? and realName Like '%' || ? || '%' ";
    // Takes a pooled query object sized for four arguments. It keeps the bindings until the
    // Callable runs and is released in that Callable's finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (roleType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, roleType);
    }
    _argIndex = 2;
    if (stageCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stageCode);
    }
    _argIndex = 3;
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    _argIndex = 4;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    // CoroutinesRoom.execute receives this signal and cancels it if the calling coroutine is
    // cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag marks this as a plain read without a transaction; the list the Callable
    // returns is what resumes the Continuation.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<TestPeopleBean>>() {
      @Override
      public List<TestPeopleBean> call() throws Exception {
        // Runs the bound query. From here on the cursor must be closed in the finally below,
        // whether mapping succeeds or throws.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column indexes are looked up by name once, before the loop, so the mapping does not
          // depend on the order in which select * returns columns. A missing column throws here
          // rather than filling the wrong field.
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfCheckBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkBatchId");
          final int _cursorIndexOfRoleType = CursorUtil.getColumnIndexOrThrow(_cursor, "roleType");
          final int _cursorIndexOfRealName = CursorUtil.getColumnIndexOrThrow(_cursor, "realName");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfUserCode = CursorUtil.getColumnIndexOrThrow(_cursor, "userCode");
          final int _cursorIndexOfProviderGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "providerGuid");
          final int _cursorIndexOfOrgName = CursorUtil.getColumnIndexOrThrow(_cursor, "orgName");
          final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgId");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // The list is presized to the cursor's row count, so no matches yields an empty list,
          // never null.
          final List<TestPeopleBean> _result = new ArrayList<TestPeopleBean>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TestPeopleBean _item;
            final String _tmpCategory;
            // Each string column is checked with isNull first, so an SQL NULL becomes a null field
            // on the bean.
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final String _tmpStageCode;
            if (_cursor.isNull(_cursorIndexOfStageCode)) {
              _tmpStageCode = null;
            } else {
              _tmpStageCode = _cursor.getString(_cursorIndexOfStageCode);
            }
            final String _tmpCheckBatchId;
            if (_cursor.isNull(_cursorIndexOfCheckBatchId)) {
              _tmpCheckBatchId = null;
            } else {
              _tmpCheckBatchId = _cursor.getString(_cursorIndexOfCheckBatchId);
            }
            final String _tmpRoleType;
            if (_cursor.isNull(_cursorIndexOfRoleType)) {
              _tmpRoleType = null;
            } else {
              _tmpRoleType = _cursor.getString(_cursorIndexOfRoleType);
            }
            final String _tmpRealName;
            if (_cursor.isNull(_cursorIndexOfRealName)) {
              _tmpRealName = null;
            } else {
              _tmpRealName = _cursor.getString(_cursorIndexOfRealName);
            }
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpUserCode;
            if (_cursor.isNull(_cursorIndexOfUserCode)) {
              _tmpUserCode = null;
            } else {
              _tmpUserCode = _cursor.getString(_cursorIndexOfUserCode);
            }
            final String _tmpProviderGuid;
            if (_cursor.isNull(_cursorIndexOfProviderGuid)) {
              _tmpProviderGuid = null;
            } else {
              _tmpProviderGuid = _cursor.getString(_cursorIndexOfProviderGuid);
            }
            final String _tmpOrgName;
            if (_cursor.isNull(_cursorIndexOfOrgName)) {
              _tmpOrgName = null;
            } else {
              _tmpOrgName = _cursor.getString(_cursorIndexOfOrgName);
            }
            final String _tmpOrgId;
            if (_cursor.isNull(_cursorIndexOfOrgId)) {
              _tmpOrgId = null;
            } else {
              _tmpOrgId = _cursor.getString(_cursorIndexOfOrgId);
            }
            final String _tmpPosition;
            if (_cursor.isNull(_cursorIndexOfPosition)) {
              _tmpPosition = null;
            } else {
              _tmpPosition = _cursor.getString(_cursorIndexOfPosition);
            }
            final long _tmpId;
            // The id is read directly as a long, with no null check like the string columns get.
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            // The twelve values go to the constructor in the same order the insert statement lists
            // its columns, category first and id last.
            _item = new TestPeopleBean(_tmpCategory,_tmpStageCode,_tmpCheckBatchId,_tmpRoleType,_tmpRealName,_tmpUserId,_tmpUserCode,_tmpProviderGuid,_tmpOrgName,_tmpOrgId,_tmpPosition,_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the query returned to Room's pool on every exit, including a
          // thrown mapping error.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Works like listTestPeople but accepts either of two role types. A row matches if its roleType
   * equals roleType or rolType1, its stageCode and category match exactly, and its realName
   * contains name.
   */
  @Override
  public Object searchTestPeople(final String roleType, final String rolType1,
      final String stageCode, final String name, final String category,
      Continuation<? super List<TestPeopleBean>> $completion) {
    final String _sql = "select * from TestPeopleBean where (roleType =? or roleType =?) and stageCode=? and category=? and realName Like '%' || ? || '%' ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    // rolType1 fills the first placeholder and roleType the second; because the two are joined by
    // or, swapping them does not change which rows match. Passing the same value twice behaves
    // like listTestPeople, and a null in one slot just means that branch never matches.
    if (rolType1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, rolType1);
    }
    _argIndex = 2;
    if (roleType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, roleType);
    }
    _argIndex = 3;
    if (stageCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stageCode);
    }
    // category goes to position 4 and name to 5 because category comes before the LIKE in the SQL,
    // even though name comes before category in the parameter list.
    _argIndex = 4;
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    _argIndex = 5;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<TestPeopleBean>>() {
      @Override
      public List<TestPeopleBean> call() throws Exception {
        // Same single read and row mapping as listTestPeople; only the SQL and its five bound
        // arguments differ.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfCheckBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkBatchId");
          final int _cursorIndexOfRoleType = CursorUtil.getColumnIndexOrThrow(_cursor, "roleType");
          final int _cursorIndexOfRealName = CursorUtil.getColumnIndexOrThrow(_cursor, "realName");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfUserCode = CursorUtil.getColumnIndexOrThrow(_cursor, "userCode");
          final int _cursorIndexOfProviderGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "providerGuid");
          final int _cursorIndexOfOrgName = CursorUtil.getColumnIndexOrThrow(_cursor, "orgName");
          final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgId");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // Presized from getCount as in the other list reads, so an empty match gives an empty
          // list.
          final List<TestPeopleBean> _result = new ArrayList<TestPeopleBean>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TestPeopleBean _item;
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final String _tmpStageCode;
            if (_cursor.isNull(_cursorIndexOfStageCode)) {
              _tmpStageCode = null;
            } else {
              _tmpStageCode = _cursor.getString(_cursorIndexOfStageCode);
            }
            final String _tmpCheckBatchId;
            if (_cursor.isNull(_cursorIndexOfCheckBatchId)) {
              _tmpCheckBatchId = null;
            } else {
              _tmpCheckBatchId = _cursor.getString(_cursorIndexOfCheckBatchId);
            }
            final String _tmpRoleType;
            if (_cursor.isNull(_cursorIndexOfRoleType)) {
              _tmpRoleType = null;
            } else {
              _tmpRoleType = _cursor.getString(_cursorIndexOfRoleType);
            }
            final String _tmpRealName;
            if (_cursor.isNull(_cursorIndexOfRealName)) {
              _tmpRealName = null;
            } else {
              _tmpRealName = _cursor.getString(_cursorIndexOfRealName);
            }
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpUserCode;
            if (_cursor.isNull(_cursorIndexOfUserCode)) {
              _tmpUserCode = null;
            } else {
              _tmpUserCode = _cursor.getString(_cursorIndexOfUserCode);
            }
            final String _tmpProviderGuid;
            if (_cursor.isNull(_cursorIndexOfProviderGuid)) {
              _tmpProviderGuid = null;
            } else {
              _tmpProviderGuid = _cursor.getString(_cursorIndexOfProviderGuid);
            }
            final String _tmpOrgName;
            if (_cursor.isNull(_cursorIndexOfOrgName)) {
              _tmpOrgName = null;
            } else {
              _tmpOrgName = _cursor.getString(_cursorIndexOfOrgName);
            }
            final String _tmpOrgId;
            if (_cursor.isNull(_cursorIndexOfOrgId)) {
              _tmpOrgId = null;
            } else {
              _tmpOrgId = _cursor.getString(_cursorIndexOfOrgId);
            }
            final String _tmpPosition;
            if (_cursor.isNull(_cursorIndexOfPosition)) {
              _tmpPosition = null;
            } else {
              _tmpPosition = _cursor.getString(_cursorIndexOfPosition);
            }
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item = new TestPeopleBean(_tmpCategory,_tmpStageCode,_tmpCheckBatchId,_tmpRoleType,_tmpRealName,_tmpUserId,_tmpUserCode,_tmpProviderGuid,_tmpOrgName,_tmpOrgId,_tmpPosition,_tmpId);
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

  /**
   * Returns every row matching all four values exactly, including userCode. There is no substring
   * match here, and a null argument matches nothing.
   */
  @Override
  public Object getTestPeople(final String category, final String roleType,
      final String stageCode, final String userCode,
      Continuation<? super List<TestPeopleBean>> $completion) {
    // The SQL order is roleType, category, stageCode, userCode, while the parameters start with
    // category. The binding below follows the SQL, so category is bound at position 2.
    final String _sql = "select * from TestPeopleBean where roleType =?  and category=? and stageCode=? and userCode =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (roleType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, roleType);
    }
    _argIndex = 2;
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    _argIndex = 3;
    if (stageCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stageCode);
    }
    _argIndex = 4;
    if (userCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userCode);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<TestPeopleBean>>() {
      @Override
      public List<TestPeopleBean> call() throws Exception {
        // Runs the exact-match query and maps rows the same way as the other list reads.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfCheckBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkBatchId");
          final int _cursorIndexOfRoleType = CursorUtil.getColumnIndexOrThrow(_cursor, "roleType");
          final int _cursorIndexOfRealName = CursorUtil.getColumnIndexOrThrow(_cursor, "realName");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfUserCode = CursorUtil.getColumnIndexOrThrow(_cursor, "userCode");
          final int _cursorIndexOfProviderGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "providerGuid");
          final int _cursorIndexOfOrgName = CursorUtil.getColumnIndexOrThrow(_cursor, "orgName");
          final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgId");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final List<TestPeopleBean> _result = new ArrayList<TestPeopleBean>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TestPeopleBean _item;
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final String _tmpStageCode;
            if (_cursor.isNull(_cursorIndexOfStageCode)) {
              _tmpStageCode = null;
            } else {
              _tmpStageCode = _cursor.getString(_cursorIndexOfStageCode);
            }
            final String _tmpCheckBatchId;
            if (_cursor.isNull(_cursorIndexOfCheckBatchId)) {
              _tmpCheckBatchId = null;
            } else {
              _tmpCheckBatchId = _cursor.getString(_cursorIndexOfCheckBatchId);
            }
            final String _tmpRoleType;
            if (_cursor.isNull(_cursorIndexOfRoleType)) {
              _tmpRoleType = null;
            } else {
              _tmpRoleType = _cursor.getString(_cursorIndexOfRoleType);
            }
            final String _tmpRealName;
            if (_cursor.isNull(_cursorIndexOfRealName)) {
              _tmpRealName = null;
            } else {
              _tmpRealName = _cursor.getString(_cursorIndexOfRealName);
            }
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpUserCode;
            if (_cursor.isNull(_cursorIndexOfUserCode)) {
              _tmpUserCode = null;
            } else {
              _tmpUserCode = _cursor.getString(_cursorIndexOfUserCode);
            }
            final String _tmpProviderGuid;
            if (_cursor.isNull(_cursorIndexOfProviderGuid)) {
              _tmpProviderGuid = null;
            } else {
              _tmpProviderGuid = _cursor.getString(_cursorIndexOfProviderGuid);
            }
            final String _tmpOrgName;
            if (_cursor.isNull(_cursorIndexOfOrgName)) {
              _tmpOrgName = null;
            } else {
              _tmpOrgName = _cursor.getString(_cursorIndexOfOrgName);
            }
            final String _tmpOrgId;
            if (_cursor.isNull(_cursorIndexOfOrgId)) {
              _tmpOrgId = null;
            } else {
              _tmpOrgId = _cursor.getString(_cursorIndexOfOrgId);
            }
            final String _tmpPosition;
            if (_cursor.isNull(_cursorIndexOfPosition)) {
              _tmpPosition = null;
            } else {
              _tmpPosition = _cursor.getString(_cursorIndexOfPosition);
            }
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            // Each matching row becomes its own bean; identical rows in the table appear as
            // separate entries in the list.
            _item = new TestPeopleBean(_tmpCategory,_tmpStageCode,_tmpCheckBatchId,_tmpRoleType,_tmpRealName,_tmpUserId,_tmpUserCode,_tmpProviderGuid,_tmpOrgName,_tmpOrgId,_tmpPosition,_tmpId);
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

  /**
   * Exact-match form of searchTestPeople: roleType must equal roleType or rolType1, and category,
   * stageCode and userCode must all equal their arguments.
   */
  @Override
  public Object queryTestPeople(final String category, final String roleType,
      final String rolType1, final String stageCode, final String userCode,
      Continuation<? super List<TestPeopleBean>> $completion) {
    final String _sql = "select * from TestPeopleBean where (roleType =? or roleType =?) and category=? and stageCode=? and userCode =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    // As in searchTestPeople, rolType1 takes placeholder 1 and roleType placeholder 2; their order
    // inside the or does not affect the result.
    if (rolType1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, rolType1);
    }
    _argIndex = 2;
    if (roleType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, roleType);
    }
    // Following the SQL, category goes to 3, stageCode to 4 and userCode last to 5.
    _argIndex = 3;
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    _argIndex = 4;
    if (stageCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stageCode);
    }
    _argIndex = 5;
    if (userCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userCode);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<TestPeopleBean>>() {
      @Override
      public List<TestPeopleBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfCheckBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkBatchId");
          final int _cursorIndexOfRoleType = CursorUtil.getColumnIndexOrThrow(_cursor, "roleType");
          final int _cursorIndexOfRealName = CursorUtil.getColumnIndexOrThrow(_cursor, "realName");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfUserCode = CursorUtil.getColumnIndexOrThrow(_cursor, "userCode");
          final int _cursorIndexOfProviderGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "providerGuid");
          final int _cursorIndexOfOrgName = CursorUtil.getColumnIndexOrThrow(_cursor, "orgName");
          final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgId");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final List<TestPeopleBean> _result = new ArrayList<TestPeopleBean>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TestPeopleBean _item;
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final String _tmpStageCode;
            if (_cursor.isNull(_cursorIndexOfStageCode)) {
              _tmpStageCode = null;
            } else {
              _tmpStageCode = _cursor.getString(_cursorIndexOfStageCode);
            }
            final String _tmpCheckBatchId;
            if (_cursor.isNull(_cursorIndexOfCheckBatchId)) {
              _tmpCheckBatchId = null;
            } else {
              _tmpCheckBatchId = _cursor.getString(_cursorIndexOfCheckBatchId);
            }
            final String _tmpRoleType;
            if (_cursor.isNull(_cursorIndexOfRoleType)) {
              _tmpRoleType = null;
            } else {
              _tmpRoleType = _cursor.getString(_cursorIndexOfRoleType);
            }
            final String _tmpRealName;
            if (_cursor.isNull(_cursorIndexOfRealName)) {
              _tmpRealName = null;
            } else {
              _tmpRealName = _cursor.getString(_cursorIndexOfRealName);
            }
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpUserCode;
            if (_cursor.isNull(_cursorIndexOfUserCode)) {
              _tmpUserCode = null;
            } else {
              _tmpUserCode = _cursor.getString(_cursorIndexOfUserCode);
            }
            final String _tmpProviderGuid;
            if (_cursor.isNull(_cursorIndexOfProviderGuid)) {
              _tmpProviderGuid = null;
            } else {
              _tmpProviderGuid = _cursor.getString(_cursorIndexOfProviderGuid);
            }
            final String _tmpOrgName;
            if (_cursor.isNull(_cursorIndexOfOrgName)) {
              _tmpOrgName = null;
            } else {
              _tmpOrgName = _cursor.getString(_cursorIndexOfOrgName);
            }
            final String _tmpOrgId;
            if (_cursor.isNull(_cursorIndexOfOrgId)) {
              _tmpOrgId = null;
            } else {
              _tmpOrgId = _cursor.getString(_cursorIndexOfOrgId);
            }
            final String _tmpPosition;
            if (_cursor.isNull(_cursorIndexOfPosition)) {
              _tmpPosition = null;
            } else {
              _tmpPosition = _cursor.getString(_cursorIndexOfPosition);
            }
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item = new TestPeopleBean(_tmpCategory,_tmpStageCode,_tmpCheckBatchId,_tmpRoleType,_tmpRealName,_tmpUserId,_tmpUserCode,_tmpProviderGuid,_tmpOrgName,_tmpOrgId,_tmpPosition,_tmpId);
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

  /**
   * Inserts every bean in list inside one transaction, so either all rows are written or, if any
   * insert throws, none are. An empty list runs an empty transaction and still completes with
   * Unit.
   */
  @Override
  public Object saveTestPeople(final List<TestPeopleBean> list,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // The adapter binds and executes its one compiled insert once per element. If the third
          // bean hits a conflict, it throws, setTransactionSuccessful is skipped, and the first
          // two inserts are rolled back.
          insertion.insert(list);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Without a prior setTransactionSuccessful this call rolls the transaction back, which
          // is how a failed insert leaves the table unchanged.
          database.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Returns the first row whose roleType is any of roleTypes and whose stageCode, userId and
   * category equal the arguments, or null when none match. This filters by userId, where
   * getTestPeople filters by userCode.
   */
  @Override
  public Object findTestPerson(final String category, final String[] roleTypes,
      final String stageCode, final String userId, Continuation<? super TestPeopleBean> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The SQL is built at call time because the number of placeholders in the in list depends on
    // the array. roleTypes must not be null, since its length is read next.
    _stringBuilder.append("select * from TestPeopleBean where roleType in  (");
    // With an empty roleTypes the in list becomes "()", which SQLite treats as matching nothing,
    // so the method completes with null.
    final int _inputSize = roleTypes.length;
    // For roleTypes {"A","B"} this appends "?,?", giving "roleType in  (?,?) and stageCode=? and
    // userId =? and category=?".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") and stageCode=");
    _stringBuilder.append("?");
    _stringBuilder.append(" and userId =");
    _stringBuilder.append("?");
    _stringBuilder.append(" and category=");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // Three fixed placeholders follow the in list, so the count is the array length plus three;
    // for example, 2 role types give 5 arguments.
    final int _argCount = _inputSize + 3;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Role types fill positions 1 through n in array order. A null entry is bound as NULL and so
    // never equals a row's roleType, and repeated entries change nothing.
    for (String _item : roleTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The later indexes are computed from the array length: with n = 2, stageCode lands at 3,
    // userId at 4 and category at 5, matching the order in the built SQL.
    _argIndex = 1 + _inputSize;
    if (stageCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stageCode);
    }
    _argIndex = 1 + _inputSize + 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 1 + _inputSize + 1 + 1;
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The Callable yields a single bean rather than a list, and the Continuation is resumed with
    // whatever it returns, including null.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<TestPeopleBean>() {
      @Override
      public TestPeopleBean call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfCheckBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkBatchId");
          final int _cursorIndexOfRoleType = CursorUtil.getColumnIndexOrThrow(_cursor, "roleType");
          final int _cursorIndexOfRealName = CursorUtil.getColumnIndexOrThrow(_cursor, "realName");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfUserCode = CursorUtil.getColumnIndexOrThrow(_cursor, "userCode");
          final int _cursorIndexOfProviderGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "providerGuid");
          final int _cursorIndexOfOrgName = CursorUtil.getColumnIndexOrThrow(_cursor, "orgName");
          final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgId");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final TestPeopleBean _result;
          // Only the first row is read, via moveToFirst, and any further matches are ignored. The
          // SQL has no order by, so it does not fix which of several matching rows comes first.
          if (_cursor.moveToFirst()) {
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final String _tmpStageCode;
            if (_cursor.isNull(_cursorIndexOfStageCode)) {
              _tmpStageCode = null;
            } else {
              _tmpStageCode = _cursor.getString(_cursorIndexOfStageCode);
            }
            final String _tmpCheckBatchId;
            if (_cursor.isNull(_cursorIndexOfCheckBatchId)) {
              _tmpCheckBatchId = null;
            } else {
              _tmpCheckBatchId = _cursor.getString(_cursorIndexOfCheckBatchId);
            }
            final String _tmpRoleType;
            if (_cursor.isNull(_cursorIndexOfRoleType)) {
              _tmpRoleType = null;
            } else {
              _tmpRoleType = _cursor.getString(_cursorIndexOfRoleType);
            }
            final String _tmpRealName;
            if (_cursor.isNull(_cursorIndexOfRealName)) {
              _tmpRealName = null;
            } else {
              _tmpRealName = _cursor.getString(_cursorIndexOfRealName);
            }
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpUserCode;
            if (_cursor.isNull(_cursorIndexOfUserCode)) {
              _tmpUserCode = null;
            } else {
              _tmpUserCode = _cursor.getString(_cursorIndexOfUserCode);
            }
            final String _tmpProviderGuid;
            if (_cursor.isNull(_cursorIndexOfProviderGuid)) {
              _tmpProviderGuid = null;
            } else {
              _tmpProviderGuid = _cursor.getString(_cursorIndexOfProviderGuid);
            }
            final String _tmpOrgName;
            if (_cursor.isNull(_cursorIndexOfOrgName)) {
              _tmpOrgName = null;
            } else {
              _tmpOrgName = _cursor.getString(_cursorIndexOfOrgName);
            }
            final String _tmpOrgId;
            if (_cursor.isNull(_cursorIndexOfOrgId)) {
              _tmpOrgId = null;
            } else {
              _tmpOrgId = _cursor.getString(_cursorIndexOfOrgId);
            }
            final String _tmpPosition;
            if (_cursor.isNull(_cursorIndexOfPosition)) {
              _tmpPosition = null;
            } else {
              _tmpPosition = _cursor.getString(_cursorIndexOfPosition);
            }
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result = new TestPeopleBean(_tmpCategory,_tmpStageCode,_tmpCheckBatchId,_tmpRoleType,_tmpRealName,_tmpUserId,_tmpUserCode,_tmpProviderGuid,_tmpOrgName,_tmpOrgId,_tmpPosition,_tmpId);
          } else {
            // No matching row yields null rather than an exception, so callers must handle a
            // missing person.
            _result = null;
          }
          return _result;
        } finally {
          // As in the list reads, the cursor is closed and the pooled query released on every
          // exit.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }
}
