/*
 * Implements the check-user DAO on Room, storing rows in the FenriRixUser table keyed by owner and
 * section ids. The constructor builds an insertion adapter and a shared delete statement once.
 * Each suspend method wraps its work in a Callable and hands it, with the caller's continuation,
 * to CoroutinesRoom.execute. Insert and delete run inside explicit begin and end transaction
 * calls. The lookup binds both ids into a pooled RoomSQLiteQuery and maps at most one row. The
 * converter field turns the acceptor and ccor lists into text for binding and back into lists for
 * reading.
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

import com.brireno.librarydb.bean.convert.PileSectionUserConvert;
import com.brireno.librarydb.bean.pile.PileCheckUser;
import com.brireno.librarydb.bean.pile.PileSectionUser;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PileCheckUserDaoImpl implements PileCheckUserDao {
  // Every statement, query and transaction in this class runs against this database.
  private final RoomDatabase database;

  // One converter serves both writes and reads, so stored text round-trips in the same format.
  private final PileSectionUserConvert converter = new PileSectionUserConvert();

  // Built once in the constructor. Its insert compiles the SQL from createQuery and calls bind to
  // fill the placeholders for the entity.
  private final EntityInsertionAdapter<PileCheckUser> insertionAdapter;

  // Shared compiled delete. Each acquire must be matched by a release, as deleteCheckUser does in
  // its finally block.
  private final SharedSQLiteStatement deleteAdapter;

  // Only stores the database and defines the adapters. No SQL runs until one of the DAO methods is
  // called.
  public PileCheckUserDaoImpl(RoomDatabase database) {
    super();
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<PileCheckUser>(database) {
      @Override
      public String createQuery() {
        // An id of 0 is written as NULL so SQLite assigns the key. A nonzero id is kept.
        return "INSERT OR ABORT INTO `FenriRixUser` (`ownerId`,`sectionId`,`acceptor`,`ccor`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
      }

      // Placeholder positions 1 to 5 follow the column list in createQuery: ownerId, sectionId,
      // acceptor, ccor, id. A null string is bound as SQL NULL.
      @Override
      public void bind(SupportSQLiteStatement stmt, PileCheckUser value) {
        if (value.getOwnerId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOwnerId());
        }
        if (value.getSectionId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSectionId());
        }
        final String _tmp;
        // A null result from the converter is stored as SQL NULL rather than text.
        _tmp = converter.objectToString(value.getAcceptor());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = converter.objectToString(value.getCcor());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        // Bound to the fifth placeholder, the one wrapped in nullif. An id of 7 is stored as 7.
        stmt.bindLong(5, value.getId());
      }
    };
    this.deleteAdapter = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Deletes all rows for the owner and section pair.
        return "Delete from FenriRixUser where ownerId=? and sectionId=?";
      }
    };
  }

  @Override
  public Object findCheckUser(final String ownerId, final String sectionId,
      Continuation<? super PileCheckUser> p2) {
    // The query has two placeholders, so acquire is given 2 to size its argument slots.
    final String _sql = "SELECT * from FenriRixUser where ownerId=? and sectionId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null argument binds NULL. SQL's "=" is never true against NULL, so a null owner or section
    // id finds no row.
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
    // The signal is passed to execute so that cancelling the coroutine can also cancel the running
    // query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag runs the read outside a transaction.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<PileCheckUser>() {
      @Override
      public PileCheckUser call() throws Exception {
        // The cursor and the query are both released in finally, even if conversion throws.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
          final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
          final int _cursorIndexOfAcceptor = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptor");
          final int _cursorIndexOfCcor = CursorUtil.getColumnIndexOrThrow(_cursor, "ccor");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final PileCheckUser _result;
          // Only the first matching row is mapped. Further matches are ignored, and no match gives
          // a null result.
          if(_cursor.moveToFirst()) {
            final String _tmpOwnerId;
            if (_cursor.isNull(_cursorIndexOfOwnerId)) {
              _tmpOwnerId = null;
            } else {
              _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
            }
            final String _tmpSectionId;
            if (_cursor.isNull(_cursorIndexOfSectionId)) {
              _tmpSectionId = null;
            } else {
              _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
            }
            final List<PileSectionUser> _tmpAcceptor;
            final String _tmp;
            // A NULL column reaches stringToObject as null, so what comes back depends on the
            // converter.
            if (_cursor.isNull(_cursorIndexOfAcceptor)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAcceptor);
            }
            _tmpAcceptor = converter.stringToObject(_tmp);
            final List<PileSectionUser> _tmpCcor;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCcor)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCcor);
            }
            _tmpCcor = converter.stringToObject(_tmp_1);
            final int _tmpId;
            // The id is read as an int, narrower than the long bound on insert.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            // The arguments follow the entity's order: owner, section, acceptor list, ccor list,
            // id.
            _result = new PileCheckUser(_tmpOwnerId,_tmpSectionId,_tmpAcceptor,_tmpCcor,_tmpId);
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
  public Object insertCheckUser(final PileCheckUser pileCheckUser, Continuation<? super Unit> p1) {
    // The true flag runs the callable as a transaction, which fits the begin and end transaction
    // calls inside it.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // OR ABORT makes a conflicting row throw here. The transaction then rolls back without
          // setTransactionSuccessful.
          insertionAdapter.insert(pileCheckUser);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, p1);
  }

  @Override
  public Object deleteCheckUser(final String ownerId, final String sectionId,
      Continuation<? super Unit> p2) {
    // As with the insert, the true flag runs this as a transaction. The delete statement is bound
    // before the transaction begins.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired per call and released in finally after the transaction ends.
        final SupportSQLiteStatement stmt = deleteAdapter.acquire();
        // Owner goes to the first placeholder and section to the second. A null binds NULL, which
        // matches no row, so nothing is removed.
        int _argIndex = 1;
        if (ownerId == null) {
          stmt.bindNull(_argIndex);
        } else {
          stmt.bindString(_argIndex, ownerId);
        }
        _argIndex = 2;
        if (sectionId == null) {
          stmt.bindNull(_argIndex);
        } else {
          stmt.bindString(_argIndex, sectionId);
        }
        database.beginTransaction();
        try {
          // The count of deleted rows is discarded. When nothing matches, the count is zero and
          // the transaction still commits.
          stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          deleteAdapter.release(stmt);
        }
      }
    }, p2);
  }

  // Reports no extra converter classes, because this class builds its own converter in a field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
