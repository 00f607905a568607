/*
 * Implements PileCheckNoteDao over the Room table FenriRixNote, turning each call into bound SQL
 * on the one RoomDatabase held in __db. The constructor prepares a reusable insert adapter, an
 * update adapter keyed on localId and five fixed shared statements. Each write acquires one of
 * these, binds its arguments, runs it between beginTransaction and endTransaction, then releases
 * it. Suspend methods hand a Callable to CoroutinesRoom.execute and deliver its result through the
 * Continuation, while insertAll and deleteAllByIds block on the caller's thread after
 * assertNotSuspendingTransaction. Reads bind a pooled RoomSQLiteQuery, look up column indexes by
 * name and pass list columns through the same two converter fields the write binders use.
 */
package pile.dao;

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

import com.brireno.librarydb.bean.convert.PileSectionUserConvert;
import com.brireno.librarydb.bean.convert.PileTypePointConvert;
import com.brireno.librarydb.bean.pile.PileCheckNote;
import com.brireno.librarydb.bean.pile.PileSectionUser;
import com.brireno.librarydb.bean.pile.PileTypePoint;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room data access for the table "FenriRixNote". Every write runs in its own transaction. Reads
 * turn each row back into a PileCheckNote through the constructor, which takes the columns in
 * table order.
 */
public final class PileCheckNoteDaoImpl implements PileCheckNoteDao {
  /**
   * The single database handle behind every query, transaction and statement in this class. The
   * adapters and shared statements are built against this same instance, so the transactions they
   * run inside are the ones begun and ended on it.
   */
  private final RoomDatabase __db;

  /**
   * Holds the compiled INSERT used by both insertAll and insertNote. For a list, the adapter
   * acquires the statement once, binds and executes it for each note through the bind method
   * below, then releases it, so one list reuses one compiled statement.
   */
  private final EntityInsertionAdapter<PileCheckNote> __insertionAdapterOfPileCheckNote;

  /**
   * Used only by updateNote. Its handle call binds the note through the update binder and runs the
   * UPDATE once, leaving the surrounding transaction to updateNote.
   */
  private final EntityDeletionOrUpdateAdapter<PileCheckNote> __updateAdapterOfPileCheckNote;

  /**
   * DELETE keyed on the integer localId column; only deleteNoteById acquires it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByLocalIdStatement;

  /**
   * DELETE keyed on sectionId alone; only deleteNotesByCode acquires it, so that call removes a
   * whole section regardless of owner.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteBySectionIdStatement;

  /**
   * DELETE keyed on the text id column rather than localId; only deleteNotes acquires it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByIdStatement;

  /**
   * Parameterless DELETE of rows whose dataType is 1; only clearNotes acquires it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByDataTypeStatement;

  /**
   * UPDATE that resets dataType for one section and owner; only deleteNotesForUser acquires it, so
   * that method changes rows without removing any.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearDataTypeStatement;

  /**
   * These converter instances are created here and used directly. That is why
   * getRequiredConverters lists none.
   */
  private final PileTypePointConvert typePointConverter = new PileTypePointConvert();

  /**
   * One instance serves both the acceptor and the ccor columns, in both write binders and in every
   * read mapping. The text its objectToString produces for either list is therefore what its
   * stringToObject later receives when the row is read back.
   */
  private final PileSectionUserConvert sectionUserConverter = new PileSectionUserConvert();

  /**
   * Only builds objects; no SQL runs here. Each shared statement compiles its createQuery text
   * when it is first acquired, and later acquires reuse that compiled statement while no other
   * caller holds it.
   */
  public PileCheckNoteDaoImpl(RoomDatabase __db) {
    // Assigned first because every adapter and shared statement below is handed the same __db, and
    // every method reads it afterwards.
    this.__db = __db;
    // Inserts one row per note. The bind positions below must follow the column list in the SQL
    // string exactly. Moving a column in one place without the other shifts every later value into
    // the wrong column.
    this.__insertionAdapterOfPileCheckNote = new EntityInsertionAdapter<PileCheckNote>(__db) {
      // Supplies the INSERT text that the adapter compiles when it acquires the statement. After
      // that only the bound values change from note to note, so the SQL itself is the same for
      // every note.
      @Override
      public String createQuery() {
        // nullif turns a bound localId of 0 into NULL, so a note with localId 0 is stored without
        // a key of its own. A non-zero localId is inserted as given. OR ABORT makes any constraint
        // conflict throw and undo only this statement; the surrounding transaction then rolls back
        // because it is never marked successful.
        return "INSERT OR ABORT INTO `FenriRixNote` (`id`,`sectionId`,`sectionName`,`typeId`,`typeName`,`typePath`,`pileSn`,`pointX`,`pointY`,`detailsPoint`,`acceptor`,`ccor`,`ownerId`,`type`,`commitType`,`createTimeStamp`,`projectName`,`stageName`,`stageCode`,`banName`,`banCode`,`drawing`,`delFlag`,`dataType`,`localId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      // Binds a note to the 25 placeholders, using 1-based positions. A null object field becomes
      // SQL NULL. Primitive fields (pointX, pointY, type, createTimeStamp, localId) are always
      // bound as values.
      @Override
      public void bind(SupportSQLiteStatement stmt, PileCheckNote value) {
        // Position 1 is the text id column, which is separate from the integer localId bound last.
        // A note may be inserted with a null id, and the row then stores NULL there.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // sectionId is the column that the section-scoped reads, counts and deletes filter on with
        // "= ?". A row written with a null sectionId therefore can never be found, counted or
        // removed through those methods.
        if (value.getSectionId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSectionId());
        }
        if (value.getSectionName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSectionName());
        }
        if (value.getTypeId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTypeId());
        }
        if (value.getTypeName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTypeName());
        }
        if (value.getTypePath() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTypePath());
        }
        // pileSn is stored as plain text, and no query in this class filters on it.
        if (value.getPileSn() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPileSn());
        }
        // The float coordinates are bound as REAL values.
        stmt.bindDouble(8, value.getPointX());
        // Each float is widened to double for binding and read back with getFloat. Widening is
        // exact, so a value such as 1.25f comes back as 1.25f.
        stmt.bindDouble(9, value.getPointY());
        // The list fields are stored as text produced by the converters. A null result is written
        // as NULL and is read back through the converter's stringToObject.
        final String _tmp = typePointConverter.objectToString(value.getDetailsPoint());
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp);
        }
        // acceptor and ccor share the sectionUserConverter instance; their stored text differs
        // only by the list each note carries.
        final String _tmp_1 = sectionUserConverter.objectToString(value.getAcceptor());
        if (_tmp_1 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_1);
        }
        final String _tmp_2 = sectionUserConverter.objectToString(value.getCcor());
        if (_tmp_2 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_2);
        }
        // ownerId at position 13 is the other filter key. A null here leaves the row unmatched by
        // every owner-scoped read and count, and by the dataType reset in deleteNotesForUser.
        if (value.getOwnerId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getOwnerId());
        }
        // type is a primitive int, so it is never NULL. commitType is nullable and can be.
        stmt.bindLong(14, value.getType());
        // The null check must come before bindLong. bindLong takes a primitive long, so passing a
        // null Integer straight through would throw while unboxing.
        if (value.getCommitType() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getCommitType());
        }
        // createTimeStamp is the sort key findNote uses, newest first, so among matching notes the
        // one inserted with the largest timestamp wins that lookup. It is bound as a 64-bit
        // integer with no conversion.
        stmt.bindLong(16, value.getCreateTimeStamp());
        // Positions 17 to 22 hold plain nullable strings bound without conversion. banCode at 21
        // is the one that findNotesByFilter compares exactly.
        if (value.getProjectName() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getProjectName());
        }
        if (value.getStageName() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getStageName());
        }
        if (value.getStageCode() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getStageCode());
        }
        if (value.getBanName() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getBanName());
        }
        if (value.getBanCode() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getBanCode());
        }
        if (value.getDrawing() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getDrawing());
        }
        // The Boolean delFlag is stored as 1 for true, 0 for false and NULL for null. The read
        // side turns any non-zero value back into true.
        final Integer _tmp_3;
        // Example: a delFlag of true binds 1, which the "delFlag !=1" condition in
        // findNotesByStatus, findNotesByFilter and countByStatus then excludes. False binds 0,
        // which passes that condition.
        if (value.getDelFlag() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.getDelFlag() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, _tmp_3);
        }
        // dataType drives several methods: clearNotes deletes rows where it is 1,
        // deleteNotesForUser turns 1 into 0, and findNote skips rows holding 1. A null dataType is
        // stored as NULL and also fails findNote's "!= 1" test.
        if (value.getDataType() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getDataType());
        }
        // Placeholder 25 is wrapped in nullif in the SQL, so 0 here means "no localId yet".
        stmt.bindLong(25, value.getLocalId());
      }
    };
    // Updates every column of the row whose localId equals the note's localId. If no row has that
    // localId, nothing changes and no error is raised.
    this.__updateAdapterOfPileCheckNote = new EntityDeletionOrUpdateAdapter<PileCheckNote>(__db) {
      // OR ABORT makes a constraint violation throw. updateNote's transaction is then never marked
      // successful, so the row keeps its earlier values.
      @Override
      public String createQuery() {
        // Placeholders 1 to 25 are the new values and placeholder 26 is the WHERE key. The SET
        // list has no nullif, so localId is written back as the same number.
        return "UPDATE OR ABORT `FenriRixNote` SET `id` = ?,`sectionId` = ?,`sectionName` = ?,`typeId` = ?,`typeName` = ?,`typePath` = ?,`pileSn` = ?,`pointX` = ?,`pointY` = ?,`detailsPoint` = ?,`acceptor` = ?,`ccor` = ?,`ownerId` = ?,`type` = ?,`commitType` = ?,`createTimeStamp` = ?,`projectName` = ?,`stageName` = ?,`stageCode` = ?,`banName` = ?,`banCode` = ?,`drawing` = ?,`delFlag` = ?,`dataType` = ?,`localId` = ? WHERE `localId` = ?";
      }

      // Positions 1 to 24 are bound exactly as in the insert binder above. A column added or moved
      // in one binder has to be changed the same way in the other binder and in both SQL strings.
      @Override
      public void bind(SupportSQLiteStatement stmt, PileCheckNote value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getSectionId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSectionId());
        }
        if (value.getSectionName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSectionName());
        }
        if (value.getTypeId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTypeId());
        }
        if (value.getTypeName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTypeName());
        }
        if (value.getTypePath() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTypePath());
        }
        if (value.getPileSn() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPileSn());
        }
        // Same float-to-double binding as on insert, so an update does not change the precision of
        // stored coordinates.
        stmt.bindDouble(8, value.getPointX());
        stmt.bindDouble(9, value.getPointY());
        // Uses the same converter instances as the insert path, so a row written by either path
        // stores the same text for the same lists.
        final String _tmp = typePointConverter.objectToString(value.getDetailsPoint());
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp);
        }
        final String _tmp_1 = sectionUserConverter.objectToString(value.getAcceptor());
        if (_tmp_1 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_1);
        }
        final String _tmp_2 = sectionUserConverter.objectToString(value.getCcor());
        if (_tmp_2 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_2);
        }
        if (value.getOwnerId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getOwnerId());
        }
        // type is the column that findNotesByStatus and countByStatus compare with their status
        // argument. It is also the column that must be non-zero for countNotes and
        // findNotesByPile.
        stmt.bindLong(14, value.getType());
        if (value.getCommitType() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getCommitType());
        }
        stmt.bindLong(16, value.getCreateTimeStamp());
        if (value.getProjectName() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getProjectName());
        }
        if (value.getStageName() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getStageName());
        }
        if (value.getStageCode() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getStageCode());
        }
        if (value.getBanName() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getBanName());
        }
        if (value.getBanCode() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getBanCode());
        }
        if (value.getDrawing() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getDrawing());
        }
        // Same 1, 0 or NULL encoding as on insert. An update can therefore move a note into or out
        // of what the delFlag filters return.
        final Integer _tmp_3;
        if (value.getDelFlag() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.getDelFlag() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, _tmp_3);
        }
        // Writing dataType here can move a note into or out of the set that clearNotes deletes and
        // that findNote skips.
        if (value.getDataType() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getDataType());
        }
        // localId is bound twice: once as the new value and once as the row to match. The two are
        // always equal, so an update never moves a row to another key.
        stmt.bindLong(25, value.getLocalId());
        stmt.bindLong(26, value.getLocalId());
      }
    };
    // Shared statements are compiled once and reused. Each caller must acquire one, bind it, run
    // it and release it again.
    this.__preparedStmtOfDeleteByLocalIdStatement = new SharedSQLiteStatement(__db) {
      // Used by deleteNoteById; its single placeholder takes the integer localId.
      @Override
      public String createQuery() {
        final String _query = "Delete from FenriRixNote where localId =?";
        return _query;
      }
    };
    // Used by deleteNotesByCode; the single placeholder is compared with sectionId.
    this.__preparedStmtOfDeleteBySectionIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A NULL sectionId binds to "= NULL", which is never true, so such a call deletes nothing.
        // The same holds for every "= ?" filter in this class.
        final String _query = "Delete from FenriRixNote where sectionId =? ";
        return _query;
      }
    };
    // Used by deleteNotes. The placeholder is compared with id, the text column bound at position
    // 1 of the insert, not with localId.
    this.__preparedStmtOfDeleteByIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from FenriRixNote where id =?";
        return _query;
      }
    };
    // Acquired only by clearNotes. Because nothing is bound, acquiring and executing it is all
    // that method does.
    this.__preparedStmtOfDeleteByDataTypeStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No parameters: this removes every row with dataType 1 across all sections and owners.
        final String _query = "Delete from FenriRixNote where dataType = 1";
        return _query;
      }
    };
    // Acquired only by deleteNotesForUser, which binds sectionId to the first placeholder and
    // ownerId to the second, in the order they appear in this SQL.
    this.__preparedStmtOfClearDataTypeStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes dataType from 1 to 0 for one section and owner. No row is removed. Rows whose
        // dataType is already 0 or NULL are left as they are.
        final String _query = "UPDATE FenriRixNote SET dataType= 0 where dataType = 1 and sectionId = ? and ownerId =?";
        return _query;
      }
    };
  }

  /**
   * Empty because the converters are held as fields of this class and not supplied by the
   * database.
   */
  public static List<Class<?>> getRequiredConverters() {
    // Collections.emptyList returns a shared immutable list, so callers must not add to it.
    return Collections.emptyList();
  }

  /**
   * Runs on the caller's thread without CoroutinesRoom, so the caller's thread is blocked for the
   * whole batch.
   */
  @Override
  public void insertAll(final List<PileCheckNote> data) {
    // This call comes before any blocking work. Room uses it to check that the caller is not
    // inside a suspending transaction, where blocking here could deadlock.
    __db.assertNotSuspendingTransaction();
    // All rows go in one transaction: if any insert aborts, the rows already inserted from this
    // list are rolled back as well.
    __db.beginTransaction();
    try {
      // The adapter runs one insert per list element on a single acquired statement. Example:
      // given three notes where the third clashes on a key, OR ABORT throws on the third, and the
      // rollback also removes the first two.
      __insertionAdapterOfPileCheckNote.insert(data);
      // Marks the transaction successful. If an exception skips this call, the finally block ends
      // the transaction with a rollback.
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only when setTransactionSuccessful ran. On the exception path it
      // rolls back, and the exception then propagates to the caller.
      __db.endTransaction();
    }
  }

  /**
   * Builds its SQL on each call instead of using a shared statement, because the placeholder count
   * follows ids.size(). An empty list yields "in()", which SQLite accepts and which matches no
   * row.
   */
  @Override
  public void deleteAllByIds(final List<String> ids) {
    // The IN list is built per call because its length depends on the input. Example: three ids
    // give "Delete from FenriRixNote where id in(?,?,?)".
    __db.assertNotSuspendingTransaction();
    // StringUtil.newStringBuilder gives a fresh builder for each call, so calls never share partly
    // built SQL.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("Delete from FenriRixNote where id in(");
    // One placeholder per id. A list longer than SQLite's limit on bound parameters fails when the
    // statement is compiled.
    StringUtil.appendPlaceholders(_stringBuilder, ids.size());
    // Closes the IN list. Example: for two ids the text is now "Delete from FenriRixNote where id
    // in(?,?)".
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // compileStatement gives a new statement for this exact SQL text, separate from the shared
    // statements built in the constructor.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    // SQLite parameters are 1-based, so the first id goes to index 1 and each later id to the next
    // index, in list order.
    int _argIndex = 1;
    // A null id binds as NULL, which matches no row, since "id in (NULL)" is never true.
    for (String _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The statement is compiled and bound outside the transaction, and only run inside it.
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of deleted rows, and this void method does not pass
      // that number on.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Seen from Java, a Kotlin suspend function takes a trailing Continuation and returns Object.
   * The count reaches the caller through the Continuation, and the returned Object may be the
   * suspension marker rather than the value itself.
   */
  @Override
  public Object countNotes(final String ownerId, final Continuation<? super Integer> $completion) {
    // count(*) always yields exactly one non-NULL row, so an owner with no matching notes gives 0,
    // not null. type != 0 leaves out notes whose type is 0.
    final String _sql = "SELECT count(*) FROM FenriRixNote where ownerId =? and type!=0 ";
    // Takes a pooled query object sized for one argument. The size must equal the number of "?" in
    // the SQL, and the release in the finally block returns the object to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null ownerId binds NULL. "ownerId = NULL" is never true, so the count comes back as 0.
    if (ownerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ownerId);
    }
    // Reads pass a cancellation signal and no transaction flag. Cancelling the calling coroutine
    // can then stop the query, and the read does not take the write lock.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The Callable captures _statement, which is already bound. It runs later on the helper's
    // thread, so all binding has to be finished before execute is called.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The query runs inside call, on the coroutine helper's thread, and not on the caller's.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // moveToFirst fails only on an empty result, which count(*) never produces, so in
          // practice the count is read from column 0.
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              // getInt reads the count as a 32-bit int, the type the Continuation expects.
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          // The boxed count is returned from inside try, so the cursor is closed and the query
          // released before the value reaches CoroutinesRoom.
          return _result;
        } finally {
          // The cursor is closed before the query object is released. After release the query must
          // not be touched again.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Uses the same owner and type filter as countNotes. For the same ownerId, with no write in
   * between, the list's size equals that count.
   */
  @Override
  public Object findNotesByPile(final String ownerId, final Continuation<? super List<PileCheckNote>> $completion) {
    // Returns every note of one owner with a non-zero type, in no guaranteed order. A null ownerId
    // matches nothing and gives an empty list.
    final String _sql = "SELECT * FROM FenriRixNote where ownerId =? and type!=0 ";
    // A one-argument pooled query, bound below and released after the rows are read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (ownerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ownerId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Runs with no transaction flag, so the list holds whatever rows are committed when the query
    // runs.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PileCheckNote>>() {
      @Override
      public List<PileCheckNote> call() throws Exception {
        // Opens the cursor on the helper's thread. Everything up to the return runs under the try,
        // so the cursor is always closed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once before the loop. The column order of
          // SELECT * therefore does not matter, as long as every named column exists.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
          final int _cursorIndexOfSectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionName");
          final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
          final int _cursorIndexOfTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "typeName");
          final int _cursorIndexOfTypePath = CursorUtil.getColumnIndexOrThrow(_cursor, "typePath");
          final int _cursorIndexOfPileSn = CursorUtil.getColumnIndexOrThrow(_cursor, "pileSn");
          final int _cursorIndexOfPointX = CursorUtil.getColumnIndexOrThrow(_cursor, "pointX");
          final int _cursorIndexOfPointY = CursorUtil.getColumnIndexOrThrow(_cursor, "pointY");
          final int _cursorIndexOfDetailsPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "detailsPoint");
          final int _cursorIndexOfAcceptor = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptor");
          final int _cursorIndexOfCcor = CursorUtil.getColumnIndexOrThrow(_cursor, "ccor");
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfCommitType = CursorUtil.getColumnIndexOrThrow(_cursor, "commitType");
          final int _cursorIndexOfCreateTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "createTimeStamp");
          final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectName");
          final int _cursorIndexOfStageName = CursorUtil.getColumnIndexOrThrow(_cursor, "stageName");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfBanName = CursorUtil.getColumnIndexOrThrow(_cursor, "banName");
          final int _cursorIndexOfBanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "banCode");
          final int _cursorIndexOfDrawing = CursorUtil.getColumnIndexOrThrow(_cursor, "drawing");
          final int _cursorIndexOfDelFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "delFlag");
          final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
          // The last of 25 index lookups. A missing column makes getColumnIndexOrThrow throw
          // before any row is read.
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
          // The list is pre-sized to the row count. An empty result gives an empty list, never
          // null.
          final List<PileCheckNote> _result = new ArrayList<PileCheckNote>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext both advances it and ends the
          // loop. Zero rows leave the list empty.
          while (_cursor.moveToNext()) {
            final PileCheckNote _item;
            final String _tmpId;
            // Each nullable column is read the same way: isNull chooses null, and otherwise the
            // typed getter supplies the value.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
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
            final String _tmpTypeId;
            if (_cursor.isNull(_cursorIndexOfTypeId)) {
              _tmpTypeId = null;
            } else {
              _tmpTypeId = _cursor.getString(_cursorIndexOfTypeId);
            }
            final String _tmpTypeName;
            if (_cursor.isNull(_cursorIndexOfTypeName)) {
              _tmpTypeName = null;
            } else {
              _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
            }
            final String _tmpTypePath;
            if (_cursor.isNull(_cursorIndexOfTypePath)) {
              _tmpTypePath = null;
            } else {
              _tmpTypePath = _cursor.getString(_cursorIndexOfTypePath);
            }
            final String _tmpPileSn;
            if (_cursor.isNull(_cursorIndexOfPileSn)) {
              _tmpPileSn = null;
            } else {
              _tmpPileSn = _cursor.getString(_cursorIndexOfPileSn);
            }
            final float _tmpPointX;
            // pointX, pointY, type, createTimeStamp and localId are read without a null check
            // because the entity holds them as primitives.
            _tmpPointX = _cursor.getFloat(_cursorIndexOfPointX);
            final float _tmpPointY;
            // pointY comes back as the float that the insert widened to double.
            _tmpPointY = _cursor.getFloat(_cursorIndexOfPointY);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfDetailsPoint)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfDetailsPoint);
            }
            final List<PileTypePoint> _tmpDetailsPoint;
            // The converter is called even when the column is NULL and receives null. Whatever it
            // returns for null becomes the note's list.
            _tmpDetailsPoint = typePointConverter.stringToObject(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAcceptor)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfAcceptor);
            }
            final List<PileSectionUser> _tmpAcceptor;
            // acceptor and ccor are decoded by the same converter instance that encoded them on
            // write.
            _tmpAcceptor = sectionUserConverter.stringToObject(_tmp_1);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfCcor)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfCcor);
            }
            final List<PileSectionUser> _tmpCcor;
            _tmpCcor = sectionUserConverter.stringToObject(_tmp_2);
            final String _tmpOwnerId;
            if (_cursor.isNull(_cursorIndexOfOwnerId)) {
              _tmpOwnerId = null;
            } else {
              _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
            }
            final int _tmpType;
            // type is read as a plain int. This query returns only rows where it is non-zero.
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final Integer _tmpCommitType;
            if (_cursor.isNull(_cursorIndexOfCommitType)) {
              _tmpCommitType = null;
            } else {
              // commitType stays a nullable Integer, mirroring the bindNull path on insert.
              _tmpCommitType = _cursor.getInt(_cursorIndexOfCommitType);
            }
            final long _tmpCreateTimeStamp;
            // createTimeStamp is read as a long, the same width it was bound with.
            _tmpCreateTimeStamp = _cursor.getLong(_cursorIndexOfCreateTimeStamp);
            final String _tmpProjectName;
            if (_cursor.isNull(_cursorIndexOfProjectName)) {
              _tmpProjectName = null;
            } else {
              _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
            }
            final String _tmpStageName;
            if (_cursor.isNull(_cursorIndexOfStageName)) {
              _tmpStageName = null;
            } else {
              _tmpStageName = _cursor.getString(_cursorIndexOfStageName);
            }
            final String _tmpStageCode;
            if (_cursor.isNull(_cursorIndexOfStageCode)) {
              _tmpStageCode = null;
            } else {
              _tmpStageCode = _cursor.getString(_cursorIndexOfStageCode);
            }
            final String _tmpBanName;
            if (_cursor.isNull(_cursorIndexOfBanName)) {
              _tmpBanName = null;
            } else {
              _tmpBanName = _cursor.getString(_cursorIndexOfBanName);
            }
            final String _tmpBanCode;
            if (_cursor.isNull(_cursorIndexOfBanCode)) {
              _tmpBanCode = null;
            } else {
              _tmpBanCode = _cursor.getString(_cursorIndexOfBanCode);
            }
            final String _tmpDrawing;
            if (_cursor.isNull(_cursorIndexOfDrawing)) {
              _tmpDrawing = null;
            } else {
              _tmpDrawing = _cursor.getString(_cursorIndexOfDrawing);
            }
            final Boolean _tmpDelFlag;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDelFlag)) {
              _tmp_3 = null;
            } else {
              // delFlag is read as an int first so that NULL can stay null instead of turning into
              // false.
              _tmp_3 = _cursor.getInt(_cursorIndexOfDelFlag);
            }
            if (_tmp_3 == null) {
              _tmpDelFlag = null;
            } else {
              // Any non-zero integer reads as true, matching the 1/0 written on insert.
              _tmpDelFlag = _tmp_3 != 0;
            }
            final Integer _tmpDataType;
            if (_cursor.isNull(_cursorIndexOfDataType)) {
              _tmpDataType = null;
            } else {
              // dataType keeps NULL apart from 0. This matters because clearNotes and
              // deleteNotesForUser touch only rows holding exactly 1.
              _tmpDataType = _cursor.getInt(_cursorIndexOfDataType);
            }
            final int _tmpLocalId;
            // localId is read as an int, the type the constructor takes. It is the key that
            // updateNote, deleteNoteById and findNoteById use.
            _tmpLocalId = _cursor.getInt(_cursorIndexOfLocalId);
            // The arguments are positional and many are Strings. Swapping two of them, such as
            // banName and banCode, would still compile but would fill the wrong fields. The order
            // matches the insert's column order.
            _item = new PileCheckNote(_tmpId,_tmpSectionId,_tmpSectionName,_tmpTypeId,_tmpTypeName,_tmpTypePath,_tmpPileSn,_tmpPointX,_tmpPointY,_tmpDetailsPoint,_tmpAcceptor,_tmpCcor,_tmpOwnerId,_tmpType,_tmpCommitType,_tmpCreateTimeStamp,_tmpProjectName,_tmpStageName,_tmpStageCode,_tmpBanName,_tmpBanCode,_tmpDrawing,_tmpDelFlag,_tmpDataType,_tmpLocalId);
            _result.add(_item);
          }
          // Returns the filled list. The cursor and the query are released in finally after this
          // value is computed.
          return _result;
        } finally {
          _cursor.close();
          // Releasing puts the query object back in the pool, so the captured _statement must not
          // be touched after this point.
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Returns rows for one section and owner whose type equals status and whose delFlag is not 1.
   * The same WHERE clause drives countByStatus.
   */
  @Override
  public Object findNotesByStatus(final String sectionId, final String ownerId, final int status,
      final Continuation<? super List<PileCheckNote>> $completion) {
    // delFlag != 1 is NULL in SQL when delFlag is NULL, so notes with a null delFlag are left out
    // along with the flagged ones. Only rows whose delFlag is stored as 0, or another non-1 value,
    // come back.
    final String _sql = "SELECT * FROM FenriRixNote where sectionId=? and ownerId =? and type=? and delFlag !=1";
    // Three placeholders, bound in SQL order: sectionId, ownerId, then status.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (sectionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sectionId);
    }
    // Each index is set explicitly rather than incremented, so every value lands on its own
    // placeholder whichever null branch ran before.
    _argIndex = 2;
    if (ownerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ownerId);
    }
    _argIndex = 3;
    // status is matched against the type column.
    _statement.bindLong(_argIndex, status);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Uses the same read-only, cancellable execution as the other queries.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PileCheckNote>>() {
      @Override
      public List<PileCheckNote> call() throws Exception {
        // The query runs here with all three values already bound.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
          final int _cursorIndexOfSectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionName");
          final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
          final int _cursorIndexOfTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "typeName");
          final int _cursorIndexOfTypePath = CursorUtil.getColumnIndexOrThrow(_cursor, "typePath");
          final int _cursorIndexOfPileSn = CursorUtil.getColumnIndexOrThrow(_cursor, "pileSn");
          final int _cursorIndexOfPointX = CursorUtil.getColumnIndexOrThrow(_cursor, "pointX");
          final int _cursorIndexOfPointY = CursorUtil.getColumnIndexOrThrow(_cursor, "pointY");
          final int _cursorIndexOfDetailsPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "detailsPoint");
          final int _cursorIndexOfAcceptor = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptor");
          final int _cursorIndexOfCcor = CursorUtil.getColumnIndexOrThrow(_cursor, "ccor");
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfCommitType = CursorUtil.getColumnIndexOrThrow(_cursor, "commitType");
          final int _cursorIndexOfCreateTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "createTimeStamp");
          final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectName");
          final int _cursorIndexOfStageName = CursorUtil.getColumnIndexOrThrow(_cursor, "stageName");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfBanName = CursorUtil.getColumnIndexOrThrow(_cursor, "banName");
          final int _cursorIndexOfBanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "banCode");
          final int _cursorIndexOfDrawing = CursorUtil.getColumnIndexOrThrow(_cursor, "drawing");
          final int _cursorIndexOfDelFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "delFlag");
          final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
          // Pre-sized from getCount, so no matching rows yields an empty list.
          final List<PileCheckNote> _result = new ArrayList<PileCheckNote>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PileCheckNote _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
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
            final String _tmpTypeId;
            if (_cursor.isNull(_cursorIndexOfTypeId)) {
              _tmpTypeId = null;
            } else {
              _tmpTypeId = _cursor.getString(_cursorIndexOfTypeId);
            }
            final String _tmpTypeName;
            if (_cursor.isNull(_cursorIndexOfTypeName)) {
              _tmpTypeName = null;
            } else {
              _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
            }
            final String _tmpTypePath;
            if (_cursor.isNull(_cursorIndexOfTypePath)) {
              _tmpTypePath = null;
            } else {
              _tmpTypePath = _cursor.getString(_cursorIndexOfTypePath);
            }
            final String _tmpPileSn;
            if (_cursor.isNull(_cursorIndexOfPileSn)) {
              _tmpPileSn = null;
            } else {
              _tmpPileSn = _cursor.getString(_cursorIndexOfPileSn);
            }
            final float _tmpPointX;
            _tmpPointX = _cursor.getFloat(_cursorIndexOfPointX);
            final float _tmpPointY;
            _tmpPointY = _cursor.getFloat(_cursorIndexOfPointY);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfDetailsPoint)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfDetailsPoint);
            }
            final List<PileTypePoint> _tmpDetailsPoint;
            _tmpDetailsPoint = typePointConverter.stringToObject(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAcceptor)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfAcceptor);
            }
            final List<PileSectionUser> _tmpAcceptor;
            _tmpAcceptor = sectionUserConverter.stringToObject(_tmp_1);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfCcor)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfCcor);
            }
            final List<PileSectionUser> _tmpCcor;
            _tmpCcor = sectionUserConverter.stringToObject(_tmp_2);
            final String _tmpOwnerId;
            if (_cursor.isNull(_cursorIndexOfOwnerId)) {
              _tmpOwnerId = null;
            } else {
              _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
            }
            final int _tmpType;
            // type equals the status argument on every returned row, because the WHERE clause
            // requires it.
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final Integer _tmpCommitType;
            if (_cursor.isNull(_cursorIndexOfCommitType)) {
              _tmpCommitType = null;
            } else {
              _tmpCommitType = _cursor.getInt(_cursorIndexOfCommitType);
            }
            final long _tmpCreateTimeStamp;
            _tmpCreateTimeStamp = _cursor.getLong(_cursorIndexOfCreateTimeStamp);
            final String _tmpProjectName;
            if (_cursor.isNull(_cursorIndexOfProjectName)) {
              _tmpProjectName = null;
            } else {
              _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
            }
            final String _tmpStageName;
            if (_cursor.isNull(_cursorIndexOfStageName)) {
              _tmpStageName = null;
            } else {
              _tmpStageName = _cursor.getString(_cursorIndexOfStageName);
            }
            final String _tmpStageCode;
            if (_cursor.isNull(_cursorIndexOfStageCode)) {
              _tmpStageCode = null;
            } else {
              _tmpStageCode = _cursor.getString(_cursorIndexOfStageCode);
            }
            final String _tmpBanName;
            if (_cursor.isNull(_cursorIndexOfBanName)) {
              _tmpBanName = null;
            } else {
              _tmpBanName = _cursor.getString(_cursorIndexOfBanName);
            }
            final String _tmpBanCode;
            if (_cursor.isNull(_cursorIndexOfBanCode)) {
              _tmpBanCode = null;
            } else {
              _tmpBanCode = _cursor.getString(_cursorIndexOfBanCode);
            }
            final String _tmpDrawing;
            if (_cursor.isNull(_cursorIndexOfDrawing)) {
              _tmpDrawing = null;
            } else {
              _tmpDrawing = _cursor.getString(_cursorIndexOfDrawing);
            }
            final Boolean _tmpDelFlag;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDelFlag)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfDelFlag);
            }
            if (_tmp_3 == null) {
              _tmpDelFlag = null;
            } else {
              // A returned row's delFlag reads as false when stored as 0 and true for any other
              // stored value except 1. Rows stored as 1 or NULL never reach this point.
              _tmpDelFlag = _tmp_3 != 0;
            }
            final Integer _tmpDataType;
            if (_cursor.isNull(_cursorIndexOfDataType)) {
              _tmpDataType = null;
            } else {
              _tmpDataType = _cursor.getInt(_cursorIndexOfDataType);
            }
            final int _tmpLocalId;
            _tmpLocalId = _cursor.getInt(_cursorIndexOfLocalId);
            // Same 25-argument construction as in findNotesByPile; both calls must change together
            // if PileCheckNote's constructor changes.
            _item = new PileCheckNote(_tmpId,_tmpSectionId,_tmpSectionName,_tmpTypeId,_tmpTypeName,_tmpTypePath,_tmpPileSn,_tmpPointX,_tmpPointY,_tmpDetailsPoint,_tmpAcceptor,_tmpCcor,_tmpOwnerId,_tmpType,_tmpCommitType,_tmpCreateTimeStamp,_tmpProjectName,_tmpStageName,_tmpStageCode,_tmpBanName,_tmpBanCode,_tmpDrawing,_tmpDelFlag,_tmpDataType,_tmpLocalId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The release happens after close, on both the normal path and the exception path.
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Matches banCode exactly, not by pattern. For example, a banCode of "A1" does not match a row
   * holding "A12".
   */
  @Override
  public Object findNotesByFilter(final String sectionId, final String ownerId, final String banCode,
      final Continuation<? super List<PileCheckNote>> $completion) {
    // Filters on banCode as well as section and owner. As with the status query, rows with a NULL
    // delFlag are excluded by delFlag != 1, and a null banCode matches no row.
    final String _sql = "SELECT * FROM FenriRixNote where sectionId=? and ownerId =? and banCode =? and delFlag !=1";
    // Three placeholders, in SQL order: sectionId, ownerId, banCode.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (sectionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sectionId);
    }
    _argIndex = 2;
    if (ownerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ownerId);
    }
    _argIndex = 3;
    if (banCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, banCode);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Runs on the helper's thread like the other reads, with all three values already bound in
    // _statement.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PileCheckNote>>() {
      @Override
      public List<PileCheckNote> call() throws Exception {
        // Opens the cursor for the three-way match; the try below ensures it is closed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
          final int _cursorIndexOfSectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionName");
          final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
          final int _cursorIndexOfTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "typeName");
          final int _cursorIndexOfTypePath = CursorUtil.getColumnIndexOrThrow(_cursor, "typePath");
          final int _cursorIndexOfPileSn = CursorUtil.getColumnIndexOrThrow(_cursor, "pileSn");
          final int _cursorIndexOfPointX = CursorUtil.getColumnIndexOrThrow(_cursor, "pointX");
          final int _cursorIndexOfPointY = CursorUtil.getColumnIndexOrThrow(_cursor, "pointY");
          final int _cursorIndexOfDetailsPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "detailsPoint");
          final int _cursorIndexOfAcceptor = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptor");
          final int _cursorIndexOfCcor = CursorUtil.getColumnIndexOrThrow(_cursor, "ccor");
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfCommitType = CursorUtil.getColumnIndexOrThrow(_cursor, "commitType");
          final int _cursorIndexOfCreateTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "createTimeStamp");
          final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectName");
          final int _cursorIndexOfStageName = CursorUtil.getColumnIndexOrThrow(_cursor, "stageName");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfBanName = CursorUtil.getColumnIndexOrThrow(_cursor, "banName");
          final int _cursorIndexOfBanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "banCode");
          final int _cursorIndexOfDrawing = CursorUtil.getColumnIndexOrThrow(_cursor, "drawing");
          final int _cursorIndexOfDelFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "delFlag");
          final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
          // Pre-sized to the row count, so no match yields an empty list.
          final List<PileCheckNote> _result = new ArrayList<PileCheckNote>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PileCheckNote _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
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
            final String _tmpTypeId;
            if (_cursor.isNull(_cursorIndexOfTypeId)) {
              _tmpTypeId = null;
            } else {
              _tmpTypeId = _cursor.getString(_cursorIndexOfTypeId);
            }
            final String _tmpTypeName;
            if (_cursor.isNull(_cursorIndexOfTypeName)) {
              _tmpTypeName = null;
            } else {
              _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
            }
            final String _tmpTypePath;
            if (_cursor.isNull(_cursorIndexOfTypePath)) {
              _tmpTypePath = null;
            } else {
              _tmpTypePath = _cursor.getString(_cursorIndexOfTypePath);
            }
            final String _tmpPileSn;
            if (_cursor.isNull(_cursorIndexOfPileSn)) {
              _tmpPileSn = null;
            } else {
              _tmpPileSn = _cursor.getString(_cursorIndexOfPileSn);
            }
            final float _tmpPointX;
            _tmpPointX = _cursor.getFloat(_cursorIndexOfPointX);
            final float _tmpPointY;
            _tmpPointY = _cursor.getFloat(_cursorIndexOfPointY);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfDetailsPoint)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfDetailsPoint);
            }
            final List<PileTypePoint> _tmpDetailsPoint;
            _tmpDetailsPoint = typePointConverter.stringToObject(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAcceptor)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfAcceptor);
            }
            final List<PileSectionUser> _tmpAcceptor;
            _tmpAcceptor = sectionUserConverter.stringToObject(_tmp_1);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfCcor)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfCcor);
            }
            final List<PileSectionUser> _tmpCcor;
            _tmpCcor = sectionUserConverter.stringToObject(_tmp_2);
            final String _tmpOwnerId;
            if (_cursor.isNull(_cursorIndexOfOwnerId)) {
              _tmpOwnerId = null;
            } else {
              _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final Integer _tmpCommitType;
            if (_cursor.isNull(_cursorIndexOfCommitType)) {
              _tmpCommitType = null;
            } else {
              _tmpCommitType = _cursor.getInt(_cursorIndexOfCommitType);
            }
            final long _tmpCreateTimeStamp;
            _tmpCreateTimeStamp = _cursor.getLong(_cursorIndexOfCreateTimeStamp);
            final String _tmpProjectName;
            if (_cursor.isNull(_cursorIndexOfProjectName)) {
              _tmpProjectName = null;
            } else {
              _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
            }
            final String _tmpStageName;
            if (_cursor.isNull(_cursorIndexOfStageName)) {
              _tmpStageName = null;
            } else {
              _tmpStageName = _cursor.getString(_cursorIndexOfStageName);
            }
            final String _tmpStageCode;
            if (_cursor.isNull(_cursorIndexOfStageCode)) {
              _tmpStageCode = null;
            } else {
              _tmpStageCode = _cursor.getString(_cursorIndexOfStageCode);
            }
            final String _tmpBanName;
            if (_cursor.isNull(_cursorIndexOfBanName)) {
              _tmpBanName = null;
            } else {
              _tmpBanName = _cursor.getString(_cursorIndexOfBanName);
            }
            final String _tmpBanCode;
            if (_cursor.isNull(_cursorIndexOfBanCode)) {
              _tmpBanCode = null;
            } else {
              // On every returned row, banCode equals the argument, because the WHERE clause
              // compares it exactly.
              _tmpBanCode = _cursor.getString(_cursorIndexOfBanCode);
            }
            final String _tmpDrawing;
            if (_cursor.isNull(_cursorIndexOfDrawing)) {
              _tmpDrawing = null;
            } else {
              _tmpDrawing = _cursor.getString(_cursorIndexOfDrawing);
            }
            final Boolean _tmpDelFlag;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDelFlag)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfDelFlag);
            }
            if (_tmp_3 == null) {
              _tmpDelFlag = null;
            } else {
              _tmpDelFlag = _tmp_3 != 0;
            }
            final Integer _tmpDataType;
            if (_cursor.isNull(_cursorIndexOfDataType)) {
              _tmpDataType = null;
            } else {
              _tmpDataType = _cursor.getInt(_cursorIndexOfDataType);
            }
            final int _tmpLocalId;
            _tmpLocalId = _cursor.getInt(_cursorIndexOfLocalId);
            // Same positional constructor call as the other readers.
            _item = new PileCheckNote(_tmpId,_tmpSectionId,_tmpSectionName,_tmpTypeId,_tmpTypeName,_tmpTypePath,_tmpPileSn,_tmpPointX,_tmpPointY,_tmpDetailsPoint,_tmpAcceptor,_tmpCcor,_tmpOwnerId,_tmpType,_tmpCommitType,_tmpCreateTimeStamp,_tmpProjectName,_tmpStageName,_tmpStageCode,_tmpBanName,_tmpBanCode,_tmpDrawing,_tmpDelFlag,_tmpDataType,_tmpLocalId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Returns the pooled query once the list has been built.
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Deletes by the text id column. The write runs through CoroutinesRoom, with its own transaction
   * opened inside the Callable.
   */
  @Override
  public Object deleteNotes(final String id, final Continuation<? super Unit> $completion) {
    // Writes pass true, so the helper runs them as transactional work off the caller's thread.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is acquired before binding. Its release in the finally block must
        // happen on every path, or the cached statement stays checked out.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByIdStatement.acquire();
        int _argIndex = 1;
        if (id == null) {
          // A null id deletes nothing.
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        __db.beginTransaction();
        try {
          // Deletes every row with that id in one statement; when no row has it, nothing changes
          // and no error is raised.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          // The return inside try still runs finally first, so the transaction ends and the
          // statement is released before the Continuation receives Unit.
          return Unit.INSTANCE;
        } finally {
          // The transaction is ended before the statement is released, so the release never
          // happens while the statement is still in use.
          __db.endTransaction();
          // Hands the statement back so that the next deleteNotes call can reuse the compiled
          // statement.
          __preparedStmtOfDeleteByIdStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Inserts one note on the helper's thread. A clashing key makes insert throw, and the suspend
   * call then throws that exception to its caller.
   */
  @Override
  public Object insertNote(final PileCheckNote note, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The single write is wrapped in a transaction so that an abort leaves the table
        // unchanged.
        __db.beginTransaction();
        // Everything up to setTransactionSuccessful must succeed, or the finally block rolls back.
        try {
          // This uses the insertion adapter, so the OR ABORT and nullif rules for localId
          // described on the INSERT SQL apply here.
          __insertionAdapterOfPileCheckNote.insert(note);
          // Reached only when the insert did not throw.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Commits the single row, or rolls back if the insert aborted.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Takes no arguments, so it affects the dataType 1 rows of the whole table.
   */
  @Override
  public Object clearNotes(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Deletes all dataType 1 rows for every owner, not just one user's rows.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByDataTypeStatement.acquire();
        __db.beginTransaction();
        try {
          // Runs once; rows whose dataType is 0 or NULL stay in the table.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Released after the transaction ends, as in the other shared-statement writes.
          __preparedStmtOfDeleteByDataTypeStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Deletes by the integer localId column, not by the text id that deleteNotes uses.
   */
  @Override
  public Object deleteNoteById(final int localId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // localId is a primitive int and is bound as given. A localId with no matching row deletes
        // nothing.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByLocalIdStatement.acquire();
        int _argIndex = 1;
        // The int widens to long for binding, so every int value is passed exactly.
        _stmt.bindLong(_argIndex, localId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Returns the statement for the next deleteNoteById call.
          __preparedStmtOfDeleteByLocalIdStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Delivers a nullable PileCheckNote through the Continuation.
   */
  @Override
  public Object findNoteById(final int localId, final Continuation<? super PileCheckNote> $completion) {
    // Looks up a single note by localId. The Continuation receives null when no row has that
    // localId.
    final String _sql = "SELECT * FROM FenriRixNote where localId =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binds the primitive localId with bindLong; there is no null case because the parameter
    // cannot be null.
    _statement.bindLong(_argIndex, localId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Read-only execution that can be cancelled together with the calling coroutine.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PileCheckNote>() {
      @Override
      public PileCheckNote call() throws Exception {
        // Opens the cursor for the single-key lookup.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
          final int _cursorIndexOfSectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionName");
          final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
          final int _cursorIndexOfTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "typeName");
          final int _cursorIndexOfTypePath = CursorUtil.getColumnIndexOrThrow(_cursor, "typePath");
          final int _cursorIndexOfPileSn = CursorUtil.getColumnIndexOrThrow(_cursor, "pileSn");
          final int _cursorIndexOfPointX = CursorUtil.getColumnIndexOrThrow(_cursor, "pointX");
          final int _cursorIndexOfPointY = CursorUtil.getColumnIndexOrThrow(_cursor, "pointY");
          final int _cursorIndexOfDetailsPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "detailsPoint");
          final int _cursorIndexOfAcceptor = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptor");
          final int _cursorIndexOfCcor = CursorUtil.getColumnIndexOrThrow(_cursor, "ccor");
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfCommitType = CursorUtil.getColumnIndexOrThrow(_cursor, "commitType");
          final int _cursorIndexOfCreateTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "createTimeStamp");
          final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectName");
          final int _cursorIndexOfStageName = CursorUtil.getColumnIndexOrThrow(_cursor, "stageName");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfBanName = CursorUtil.getColumnIndexOrThrow(_cursor, "banName");
          final int _cursorIndexOfBanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "banCode");
          final int _cursorIndexOfDrawing = CursorUtil.getColumnIndexOrThrow(_cursor, "drawing");
          final int _cursorIndexOfDelFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "delFlag");
          final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
          // Assigned exactly once, either to the first row's note or to null.
          final PileCheckNote _result;
          // Only the first row is read. If the query returned more than one, the rest would be
          // ignored.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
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
            final String _tmpTypeId;
            if (_cursor.isNull(_cursorIndexOfTypeId)) {
              _tmpTypeId = null;
            } else {
              _tmpTypeId = _cursor.getString(_cursorIndexOfTypeId);
            }
            final String _tmpTypeName;
            if (_cursor.isNull(_cursorIndexOfTypeName)) {
              _tmpTypeName = null;
            } else {
              _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
            }
            final String _tmpTypePath;
            if (_cursor.isNull(_cursorIndexOfTypePath)) {
              _tmpTypePath = null;
            } else {
              _tmpTypePath = _cursor.getString(_cursorIndexOfTypePath);
            }
            final String _tmpPileSn;
            if (_cursor.isNull(_cursorIndexOfPileSn)) {
              _tmpPileSn = null;
            } else {
              _tmpPileSn = _cursor.getString(_cursorIndexOfPileSn);
            }
            final float _tmpPointX;
            _tmpPointX = _cursor.getFloat(_cursorIndexOfPointX);
            final float _tmpPointY;
            _tmpPointY = _cursor.getFloat(_cursorIndexOfPointY);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfDetailsPoint)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfDetailsPoint);
            }
            final List<PileTypePoint> _tmpDetailsPoint;
            _tmpDetailsPoint = typePointConverter.stringToObject(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAcceptor)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfAcceptor);
            }
            final List<PileSectionUser> _tmpAcceptor;
            _tmpAcceptor = sectionUserConverter.stringToObject(_tmp_1);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfCcor)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfCcor);
            }
            final List<PileSectionUser> _tmpCcor;
            _tmpCcor = sectionUserConverter.stringToObject(_tmp_2);
            final String _tmpOwnerId;
            if (_cursor.isNull(_cursorIndexOfOwnerId)) {
              _tmpOwnerId = null;
            } else {
              _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final Integer _tmpCommitType;
            if (_cursor.isNull(_cursorIndexOfCommitType)) {
              _tmpCommitType = null;
            } else {
              _tmpCommitType = _cursor.getInt(_cursorIndexOfCommitType);
            }
            final long _tmpCreateTimeStamp;
            _tmpCreateTimeStamp = _cursor.getLong(_cursorIndexOfCreateTimeStamp);
            final String _tmpProjectName;
            if (_cursor.isNull(_cursorIndexOfProjectName)) {
              _tmpProjectName = null;
            } else {
              _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
            }
            final String _tmpStageName;
            if (_cursor.isNull(_cursorIndexOfStageName)) {
              _tmpStageName = null;
            } else {
              _tmpStageName = _cursor.getString(_cursorIndexOfStageName);
            }
            final String _tmpStageCode;
            if (_cursor.isNull(_cursorIndexOfStageCode)) {
              _tmpStageCode = null;
            } else {
              _tmpStageCode = _cursor.getString(_cursorIndexOfStageCode);
            }
            final String _tmpBanName;
            if (_cursor.isNull(_cursorIndexOfBanName)) {
              _tmpBanName = null;
            } else {
              _tmpBanName = _cursor.getString(_cursorIndexOfBanName);
            }
            final String _tmpBanCode;
            if (_cursor.isNull(_cursorIndexOfBanCode)) {
              _tmpBanCode = null;
            } else {
              _tmpBanCode = _cursor.getString(_cursorIndexOfBanCode);
            }
            final String _tmpDrawing;
            if (_cursor.isNull(_cursorIndexOfDrawing)) {
              _tmpDrawing = null;
            } else {
              _tmpDrawing = _cursor.getString(_cursorIndexOfDrawing);
            }
            final Boolean _tmpDelFlag;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDelFlag)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfDelFlag);
            }
            if (_tmp_3 == null) {
              _tmpDelFlag = null;
            } else {
              _tmpDelFlag = _tmp_3 != 0;
            }
            final Integer _tmpDataType;
            if (_cursor.isNull(_cursorIndexOfDataType)) {
              _tmpDataType = null;
            } else {
              _tmpDataType = _cursor.getInt(_cursorIndexOfDataType);
            }
            final int _tmpLocalId;
            _tmpLocalId = _cursor.getInt(_cursorIndexOfLocalId);
            // Built in the same positional order as the list readers.
            _result = new PileCheckNote(_tmpId,_tmpSectionId,_tmpSectionName,_tmpTypeId,_tmpTypeName,_tmpTypePath,_tmpPileSn,_tmpPointX,_tmpPointY,_tmpDetailsPoint,_tmpAcceptor,_tmpCcor,_tmpOwnerId,_tmpType,_tmpCommitType,_tmpCreateTimeStamp,_tmpProjectName,_tmpStageName,_tmpStageCode,_tmpBanName,_tmpBanCode,_tmpDrawing,_tmpDelFlag,_tmpDataType,_tmpLocalId);
          } else {
            // No matching row gives null, not an exception.
            _result = null;
          }
          // Returns either the note or null; finally still runs afterwards.
          return _result;
        } finally {
          _cursor.close();
          // Releases the one-argument query back to the pool.
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * After this call, findNote for the same section and owner can return rows it skipped before,
   * because their dataType is no longer 1. clearNotes also stops deleting those rows.
   */
  @Override
  public Object deleteNotesForUser(final String sectionId, final String ownerId,
      final Continuation<? super Unit> $completion) {
    // The write runs as a transaction. Its SQL only changes dataType from 1 to 0; no row is
    // deleted.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquires the shared UPDATE statement; the finally block below releases it on every path.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearDataTypeStatement.acquire();
        int _argIndex = 1;
        // sectionId and ownerId must both be non-null to match anything. A null in either binds as
        // NULL and updates no row.
        if (sectionId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, sectionId);
        }
        _argIndex = 2;
        if (ownerId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, ownerId);
        }
        __db.beginTransaction();
        try {
          // Updates every matching row in one statement. When nothing matches, nothing changes and
          // no error is raised.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Returns the statement for the next deleteNotesForUser call.
          __preparedStmtOfClearDataTypeStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Deletes every row of one section in its own transaction; a null sectionId deletes nothing.
   */
  @Override
  public Object deleteNotesByCode(final String sectionId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Removes every note of the section, whatever its owner or dataType.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySectionIdStatement.acquire();
        int _argIndex = 1;
        if (sectionId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, sectionId);
        }
        __db.beginTransaction();
        try {
          // Removes all matching rows at once; an unknown sectionId deletes nothing and raises no
          // error.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Released after the transaction ends, like every other shared statement here.
          __preparedStmtOfDeleteBySectionIdStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Uses the same WHERE clause as findNotesByStatus. For equal arguments, with no write in
   * between, the count equals the size of that list.
   */
  @Override
  public Object countByStatus(final String sectionId, final String ownerId, final int status,
      final Continuation<? super Integer> $completion) {
    // Counts the rows findNotesByStatus would return, with the same NULL-delFlag exclusion.
    // count(*) makes the result 0 and never null when nothing matches.
    final String _sql = "SELECT count(*) FROM FenriRixNote where sectionId=? and ownerId =? and type=? and delFlag !=1";
    // A pooled query for three arguments: sectionId, ownerId and status.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (sectionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sectionId);
    }
    _argIndex = 2;
    if (ownerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ownerId);
    }
    _argIndex = 3;
    // status is bound as an integer against the type column, the same way findNotesByStatus binds
    // it.
    _statement.bindLong(_argIndex, status);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Opens the count cursor with all three values bound.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // The null branches here cannot be taken for count(*), which always produces one
          // non-NULL row.
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              // The count is read as a 32-bit int.
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          // Returns the count; finally closes the cursor and releases the query afterwards.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Returns at most one note for a section and owner: the newest by createTimeStamp among rows
   * whose dataType is not 1.
   */
  @Override
  public Object findNote(final String sectionId, final String ownerId,
      final Continuation<? super PileCheckNote> $completion) {
    // Picks the newest note by createTimeStamp. Notes with equal timestamps come back in no
    // defined order. dataType != 1 also drops rows whose dataType is NULL.
    final String _sql = "SELECT * FROM FenriRixNote where sectionId =? and ownerId =? and dataType !=1 order by createTimeStamp desc limit 1";
    // limit 1 keeps only the top row after sorting. Example: for timestamps 100, 300 and 200, all
    // with dataType 0, the row with 300 is returned.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (sectionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sectionId);
    }
    _argIndex = 2;
    if (ownerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ownerId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PileCheckNote>() {
      @Override
      public PileCheckNote call() throws Exception {
        // Opens a cursor that holds at most one row because of limit 1.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
          final int _cursorIndexOfSectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionName");
          final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
          final int _cursorIndexOfTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "typeName");
          final int _cursorIndexOfTypePath = CursorUtil.getColumnIndexOrThrow(_cursor, "typePath");
          final int _cursorIndexOfPileSn = CursorUtil.getColumnIndexOrThrow(_cursor, "pileSn");
          final int _cursorIndexOfPointX = CursorUtil.getColumnIndexOrThrow(_cursor, "pointX");
          final int _cursorIndexOfPointY = CursorUtil.getColumnIndexOrThrow(_cursor, "pointY");
          final int _cursorIndexOfDetailsPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "detailsPoint");
          final int _cursorIndexOfAcceptor = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptor");
          final int _cursorIndexOfCcor = CursorUtil.getColumnIndexOrThrow(_cursor, "ccor");
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfCommitType = CursorUtil.getColumnIndexOrThrow(_cursor, "commitType");
          final int _cursorIndexOfCreateTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "createTimeStamp");
          final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectName");
          final int _cursorIndexOfStageName = CursorUtil.getColumnIndexOrThrow(_cursor, "stageName");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfBanName = CursorUtil.getColumnIndexOrThrow(_cursor, "banName");
          final int _cursorIndexOfBanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "banCode");
          final int _cursorIndexOfDrawing = CursorUtil.getColumnIndexOrThrow(_cursor, "drawing");
          final int _cursorIndexOfDelFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "delFlag");
          final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
          // Assigned once, either to the newest note or to null.
          final PileCheckNote _result;
          // No note for the section and owner gives null.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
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
            final String _tmpTypeId;
            if (_cursor.isNull(_cursorIndexOfTypeId)) {
              _tmpTypeId = null;
            } else {
              _tmpTypeId = _cursor.getString(_cursorIndexOfTypeId);
            }
            final String _tmpTypeName;
            if (_cursor.isNull(_cursorIndexOfTypeName)) {
              _tmpTypeName = null;
            } else {
              _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
            }
            final String _tmpTypePath;
            if (_cursor.isNull(_cursorIndexOfTypePath)) {
              _tmpTypePath = null;
            } else {
              _tmpTypePath = _cursor.getString(_cursorIndexOfTypePath);
            }
            final String _tmpPileSn;
            if (_cursor.isNull(_cursorIndexOfPileSn)) {
              _tmpPileSn = null;
            } else {
              _tmpPileSn = _cursor.getString(_cursorIndexOfPileSn);
            }
            final float _tmpPointX;
            _tmpPointX = _cursor.getFloat(_cursorIndexOfPointX);
            final float _tmpPointY;
            _tmpPointY = _cursor.getFloat(_cursorIndexOfPointY);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfDetailsPoint)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfDetailsPoint);
            }
            final List<PileTypePoint> _tmpDetailsPoint;
            _tmpDetailsPoint = typePointConverter.stringToObject(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAcceptor)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfAcceptor);
            }
            final List<PileSectionUser> _tmpAcceptor;
            _tmpAcceptor = sectionUserConverter.stringToObject(_tmp_1);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfCcor)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfCcor);
            }
            final List<PileSectionUser> _tmpCcor;
            _tmpCcor = sectionUserConverter.stringToObject(_tmp_2);
            final String _tmpOwnerId;
            if (_cursor.isNull(_cursorIndexOfOwnerId)) {
              _tmpOwnerId = null;
            } else {
              _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final Integer _tmpCommitType;
            if (_cursor.isNull(_cursorIndexOfCommitType)) {
              _tmpCommitType = null;
            } else {
              _tmpCommitType = _cursor.getInt(_cursorIndexOfCommitType);
            }
            final long _tmpCreateTimeStamp;
            _tmpCreateTimeStamp = _cursor.getLong(_cursorIndexOfCreateTimeStamp);
            final String _tmpProjectName;
            if (_cursor.isNull(_cursorIndexOfProjectName)) {
              _tmpProjectName = null;
            } else {
              _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
            }
            final String _tmpStageName;
            if (_cursor.isNull(_cursorIndexOfStageName)) {
              _tmpStageName = null;
            } else {
              _tmpStageName = _cursor.getString(_cursorIndexOfStageName);
            }
            final String _tmpStageCode;
            if (_cursor.isNull(_cursorIndexOfStageCode)) {
              _tmpStageCode = null;
            } else {
              _tmpStageCode = _cursor.getString(_cursorIndexOfStageCode);
            }
            final String _tmpBanName;
            if (_cursor.isNull(_cursorIndexOfBanName)) {
              _tmpBanName = null;
            } else {
              _tmpBanName = _cursor.getString(_cursorIndexOfBanName);
            }
            final String _tmpBanCode;
            if (_cursor.isNull(_cursorIndexOfBanCode)) {
              _tmpBanCode = null;
            } else {
              _tmpBanCode = _cursor.getString(_cursorIndexOfBanCode);
            }
            final String _tmpDrawing;
            if (_cursor.isNull(_cursorIndexOfDrawing)) {
              _tmpDrawing = null;
            } else {
              _tmpDrawing = _cursor.getString(_cursorIndexOfDrawing);
            }
            final Boolean _tmpDelFlag;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDelFlag)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfDelFlag);
            }
            if (_tmp_3 == null) {
              _tmpDelFlag = null;
            } else {
              _tmpDelFlag = _tmp_3 != 0;
            }
            final Integer _tmpDataType;
            if (_cursor.isNull(_cursorIndexOfDataType)) {
              _tmpDataType = null;
            } else {
              _tmpDataType = _cursor.getInt(_cursorIndexOfDataType);
            }
            final int _tmpLocalId;
            _tmpLocalId = _cursor.getInt(_cursorIndexOfLocalId);
            // Built the same way as in the list readers.
            _result = new PileCheckNote(_tmpId,_tmpSectionId,_tmpSectionName,_tmpTypeId,_tmpTypeName,_tmpTypePath,_tmpPileSn,_tmpPointX,_tmpPointY,_tmpDetailsPoint,_tmpAcceptor,_tmpCcor,_tmpOwnerId,_tmpType,_tmpCommitType,_tmpCreateTimeStamp,_tmpProjectName,_tmpStageName,_tmpStageCode,_tmpBanName,_tmpBanCode,_tmpDrawing,_tmpDelFlag,_tmpDataType,_tmpLocalId);
          } else {
            _result = null;
          }
          // Returns either the single newest note or null.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Overwrites every column of the row whose localId equals note.getLocalId(), on the helper's
   * thread.
   */
  @Override
  public Object updateNote(final PileCheckNote note, final Continuation<? super Unit> $completion) {
    // Runs as a transaction, like the other writes.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The transaction makes the single UPDATE all-or-nothing.
        __db.beginTransaction();
        try {
          // This uses the update adapter, so the row is matched on localId alone and all its
          // columns are overwritten. If no row matches, nothing is written.
          __updateAdapterOfPileCheckNote.handle(note);
          // Marks the transaction successful once handle returns, so endTransaction commits the
          // change.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Commits on success and rolls back if handle threw.
          __db.endTransaction();
        }
      }
    }, $completion);
  }
}
