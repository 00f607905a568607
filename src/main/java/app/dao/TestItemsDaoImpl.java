/*
 * Stores and reads TestItems rows through Room, with each public method written as a Kotlin
 * suspend function that hands its work to CoroutinesRoom.execute. saveTestItems upserts a whole
 * list through one shared insertion adapter inside a transaction. deleteTestItems removes every
 * row of one batch_id and category pair, also inside a transaction. getTestItems selects the rows
 * at one level, and queryTestItems selects the children of one parentId. Both select methods
 * filter on the same batch_id and category and order their results by sort. Each select binds its
 * arguments before execute and then maps cursor rows back to TestItems by column name.
 */
package app.dao;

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
import com.brireno.librarydb.bean.batches.TestItems;

/**
 * Room DAO implementation for the TestItems table: the check items of a batch and category, as a tree
 * linked by parentId.
 */
public final class TestItemsDaoImpl implements TestItemApi {
  /**
   * This database compiles every statement, runs every transaction and hands out every cursor used
   * here, so all four operations share its connection and executors.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused on each save. Because the SQL uses OR REPLACE, when a
   * row clashes with an existing row on a key or unique column, SQLite deletes the old row and
   * inserts the new one instead of failing.
   */
  private final EntityInsertionAdapter<TestItems> __insertionAdapterOfTestItemsReplace;

  public TestItemsDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTestItemsReplace = new EntityInsertionAdapter<TestItems>(__db) {
      @Override
      public String createQuery() {
        // The eleven placeholders follow the column list, and the bind indexes 1 to 11 below must
        // keep that order. nullif(?, 0) stores NULL when mId is 0, so a value of 0 is written as
        // NULL and a value of 7 is written as 7.
        return "INSERT OR REPLACE INTO `TestItems` (`id`,`code`,`checkListId`,`parentId`,`name`,`level`,`writeOffDays`,`sort`,`batch_id`,`category`,`mId`) VALUES (?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TestItems value) {
        // Each nullable field is checked first, so a null getter result becomes SQL NULL instead
        // of reaching bindString.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCode());
        }
        if (value.getCheckListId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCheckListId());
        }
        if (value.getParentId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getParentId());
        }
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        // level and writeOffDays come back as boxed Integers and are widened to long only when
        // they are non-null.
        if (value.getLevel() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getLevel());
        }
        if (value.getWriteOffDays() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getWriteOffDays());
        }
        // sort is bound with no null check.
        stmt.bindLong(8, value.getSort());
        if (value.getBatch_id() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBatch_id());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCategory());
        }
        // mId is bound with no null check; the nullif in the SQL is what gives 0 its special
        // meaning.
        stmt.bindLong(11, value.getMId());
      }
    };
  }

  @Override
  public Object saveTestItems(final List<TestItems> testItems, final Continuation<? super Unit> $completion) {
    // The true flag asks Room to run the callable inside a transaction context. The Object return
    // follows the suspend convention: it is either the result or the coroutine-suspended marker.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Wrapping the loop in one transaction makes the list commit all together. If any row
        // throws, setTransactionSuccessful is skipped and endTransaction rolls every row back.
        __db.beginTransaction();
        try {
          // An empty list inserts nothing and commits an empty transaction.
          __insertionAdapterOfTestItemsReplace.insert(testItems);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
                } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteTestItems(final String id, final String value, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Both conditions must hold. A null argument binds NULL, and "= NULL" is never true in
        // SQL, so a null id or value deletes no rows.
        final String _sql = "DELETE FROM TestItems WHERE batch_id = ? AND category = ?";
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        _argIndex++;
        if (value == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, value);
        }
        _argIndex++;
// The statement is compiled and bound before the transaction begins, and only the execution runs
// inside it.
__db.beginTransaction();
        try {
          // The count of deleted rows is discarded, so the caller learns only that the delete
          // finished.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
                } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getTestItems(final String id, final String value, final String md5, final Continuation<? super List<TestItems>> $completion) {
    // The argument named id is matched against level, value against batch_id, and md5 against
    // category. For example, ("1", "B7", "C") returns level-1 items of batch B7 and category C,
    // ordered by ascending sort.
    final String _sql = "SELECT * FROM TestItems WHERE level = ? AND batch_id = ? AND category = ? ORDER BY sort ASC";
    // Takes a pooled query with three argument slots. It must be released after use, which the
    // finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex++;
    if (value == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, value);
    }
    _argIndex++;
    if (md5 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, md5);
    }
    _argIndex++;
    // The signal goes to execute so that the read can be cancelled together with the calling
    // coroutine.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag means the read runs outside a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TestItems>>() {
      @Override
      public List<TestItems> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop. If any column is absent
          // from the result, the lookup throws before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfCheckListId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkListId");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
          final int _cursorIndexOfWriteOffDays = CursorUtil.getColumnIndexOrThrow(_cursor, "writeOffDays");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfBatch_id = CursorUtil.getColumnIndexOrThrow(_cursor, "batch_id");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
          // The list is sized to the row count. No matching rows gives an empty list, not null.
          final List<TestItems> _result = new ArrayList<TestItems>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TestItems _item;
            // String and Integer columns go through isNull, so SQL NULL maps to Java null.
            final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
            final String _tmpCode = _cursor.isNull(_cursorIndexOfCode) ? null : _cursor.getString(_cursorIndexOfCode);
            final String _tmpCheckListId = _cursor.isNull(_cursorIndexOfCheckListId) ? null : _cursor.getString(_cursorIndexOfCheckListId);
            final String _tmpParentId = _cursor.isNull(_cursorIndexOfParentId) ? null : _cursor.getString(_cursorIndexOfParentId);
            final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
            final Integer _tmpLevel = _cursor.isNull(_cursorIndexOfLevel) ? null : _cursor.getInt(_cursorIndexOfLevel);
            final Integer _tmpWriteOffDays = _cursor.isNull(_cursorIndexOfWriteOffDays) ? null : _cursor.getInt(_cursorIndexOfWriteOffDays);
            // sort and mId are read with getInt and no isNull check.
            final int _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            final String _tmpBatch_id = _cursor.isNull(_cursorIndexOfBatch_id) ? null : _cursor.getString(_cursorIndexOfBatch_id);
            final String _tmpCategory = _cursor.isNull(_cursorIndexOfCategory) ? null : _cursor.getString(_cursorIndexOfCategory);
            final int _tmpMId = _cursor.getInt(_cursorIndexOfMId);
            // The constructor arguments follow the table's column order, from id through mId.
            _item = new TestItems(_tmpId, _tmpCode, _tmpCheckListId, _tmpParentId, _tmpName, _tmpLevel, _tmpWriteOffDays, _tmpSort, _tmpBatch_id, _tmpCategory, _tmpMId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the query is returned to the pool even when mapping throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object queryTestItems(final String id, final String value, final String code, final Continuation<? super List<TestItems>> $completion) {
    // Selects the direct children of one node: id is matched against parentId, value against
    // batch_id, and code against category. For example, ("P1", "B7", "C") returns the items whose
    // parentId is P1, ordered by sort. A null id matches no rows, since parentId = NULL is never
    // true.
    final String _sql = "SELECT * FROM TestItems WHERE parentId = ? AND batch_id = ? AND category = ? ORDER BY sort ASC";
    // Like getTestItems, this acquires a pooled three-slot query that must be released after use.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex++;
    if (value == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, value);
    }
    _argIndex++;
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TestItems>>() {
      @Override
      public List<TestItems> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column lookup and row mapping match getTestItems, so a change to one copy must be made
          // in the other too.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfCheckListId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkListId");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
          final int _cursorIndexOfWriteOffDays = CursorUtil.getColumnIndexOrThrow(_cursor, "writeOffDays");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfBatch_id = CursorUtil.getColumnIndexOrThrow(_cursor, "batch_id");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
          final List<TestItems> _result = new ArrayList<TestItems>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TestItems _item;
            final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
            final String _tmpCode = _cursor.isNull(_cursorIndexOfCode) ? null : _cursor.getString(_cursorIndexOfCode);
            final String _tmpCheckListId = _cursor.isNull(_cursorIndexOfCheckListId) ? null : _cursor.getString(_cursorIndexOfCheckListId);
            final String _tmpParentId = _cursor.isNull(_cursorIndexOfParentId) ? null : _cursor.getString(_cursorIndexOfParentId);
            final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
            final Integer _tmpLevel = _cursor.isNull(_cursorIndexOfLevel) ? null : _cursor.getInt(_cursorIndexOfLevel);
            final Integer _tmpWriteOffDays = _cursor.isNull(_cursorIndexOfWriteOffDays) ? null : _cursor.getInt(_cursorIndexOfWriteOffDays);
            final int _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            final String _tmpBatch_id = _cursor.isNull(_cursorIndexOfBatch_id) ? null : _cursor.getString(_cursorIndexOfBatch_id);
            final String _tmpCategory = _cursor.isNull(_cursorIndexOfCategory) ? null : _cursor.getString(_cursorIndexOfCategory);
            final int _tmpMId = _cursor.getInt(_cursorIndexOfMId);
            _item = new TestItems(_tmpId, _tmpCode, _tmpCheckListId, _tmpParentId, _tmpName, _tmpLevel, _tmpWriteOffDays, _tmpSort, _tmpBatch_id, _tmpCategory, _tmpMId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed first and the query released second, on both success and failure.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Room reads this list to know which type converters the DAO needs. An empty list means every
   * column here maps to a String or a number without one.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
