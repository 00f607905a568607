/*
 * Reads and writes rows of the ProcessSection table through Room, each as a suspend call that
 * CoroutinesRoom runs on the database's dispatchers. insertSections and deleteSections run in a
 * transaction that commits only if the statement finishes. The read methods bind their arguments
 * in the calling coroutine, then query on a background dispatcher and turn each row into a
 * ProcessSection. The two converter fields are shared by the insert binding and every row reader,
 * turning the three people lists and the scope list into text columns and back.
 */
package process.dao;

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
import com.brireno.librarydb.bean.process.ProcessSection;
import com.brireno.librarydb.bean.process.ProcessSectionUser;
import com.brireno.librarydb.bean.patrol.Scope;
import com.brireno.librarydb.bean.convert.ProcessSectionUserConvert;
import com.brireno.librarydb.bean.convert.ScopeConvert;

/**
 * Room DAO implementation for the ProcessSection table: the sections of a stage with their people and
 * buildings.
 */
public final class ProcessSectionDaoImpl implements ProcessSectionDao {
  /**
   * The database every statement runs against; it also supplies the beginTransaction,
   * setTransactionSuccessful and endTransaction calls that the writes wrap themselves in.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by every insertSections call; it pairs the INSERT
   * text below with the per-row binding.
   */
  private final EntityInsertionAdapter<ProcessSection> __insertionAdapterOfProcessSection;

  /**
   * One instance serves constructions, mgrUsers and supervisions, both when binding an insert and
   * when reading rows back, so those three columns share one stored text form.
   */
  private final ProcessSectionUserConvert __processSectionUserConvert = new ProcessSectionUserConvert();

  /**
   * Converts the scopes list in the same two directions as the field above, but through its own
   * converter type.
   */
  private final ScopeConvert __scopeConvert = new ScopeConvert();

  /**
   * Only the insertion adapter is built here; the queries compile or acquire their statements on
   * each call.
   */
  public ProcessSectionDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProcessSection = new EntityInsertionAdapter<ProcessSection>(__db) {
      @Override
      public String createQuery() {
        // Thirteen placeholders in column order, so bind must fill positions 1 to 13 in exactly
        // this order. OR ABORT makes a row that clashes with a stored key or unique value fail
        // with an exception instead of replacing the stored row.
        return "INSERT OR ABORT INTO `ProcessSection` (`id`,`name`,`type`,`supervisor`,`supervisorGuid`,`contractor`,`contractorGuid`,`constructions`,`mgrUsers`,`supervisions`,`scopes`,`stageCode`,`sectionId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProcessSection value) {
        // Each nullable String goes in through bindNull, because bindString on an Android
        // statement does not accept null; the same two-way branch repeats for every text column.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        // type is a primitive int, so it is bound directly with no null branch; the readers
        // likewise read it with getInt.
        stmt.bindLong(3, value.getType());
        if (value.getSupervisor() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSupervisor());
        }
        if (value.getSupervisorGuid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSupervisorGuid());
        }
        if (value.getContractor() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getContractor());
        }
        if (value.getContractorGuid() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getContractorGuid());
        }
        // The list is turned into text before binding, and NULL is stored only when the converter
        // itself returns null, so what an empty or null list becomes is up to
        // ProcessSectionUserConvert.
        final String _tmpconstructions = __processSectionUserConvert.objectToString(value.getConstructions());
        if (_tmpconstructions == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmpconstructions);
        }
        final String _tmpmgrUsers = __processSectionUserConvert.objectToString(value.getMgrUsers());
        if (_tmpmgrUsers == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmpmgrUsers);
        }
        final String _tmpsupervisions = __processSectionUserConvert.objectToString(value.getSupervisions());
        if (_tmpsupervisions == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmpsupervisions);
        }
        // Scopes go through ScopeConvert rather than the people converter and land at position 11.
        final String _tmpscopes = __scopeConvert.objectToString(value.getScopes());
        if (_tmpscopes == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmpscopes);
        }
        if (value.getStageCode() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getStageCode());
        }
        // Bound last, into nullif(?, 0): a sectionId of 5 is stored as 5, while a sectionId of 0
        // is stored as NULL.
        stmt.bindLong(13, value.getSectionId());
      }
    };
  }

  @Override
  public Object insertSections(final List<ProcessSection> sections, final Continuation<? super Unit> $completion) {
    // true sends the work to Room's transaction dispatcher, or runs it at once when the calling
    // thread already holds a transaction; the suspend call resumes when call() returns or throws.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // All rows go in under one transaction: if the second of three rows aborts on a clashing
        // key, the exception skips setTransactionSuccessful and the first row is rolled back too,
        // so the batch lands whole or not at all. An empty list commits an empty transaction.
        __db.beginTransaction();
        try {
          __insertionAdapterOfProcessSection.insert(sections);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
                } finally {
          // In finally, endTransaction commits after success and rolls back after an exception,
          // which then propagates to the caller.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object findSection(final String id, final Continuation<? super ProcessSection> $completion) {
    // LIMIT 1 returns one row even if several share the id; which one is not fixed, since there is
    // no ORDER BY.
    final String _sql = "SELECT * FROM ProcessSection WHERE id = ? LIMIT 1";
    // A pooled query object with one argument slot; the finally inside call() releases it back to
    // the pool, after which it must not be touched.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and id = NULL is never true in SQL, so the search then finds no row
    // and the method returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ProcessSection>() {
      @Override
      public ProcessSection call() throws Exception {
        // Runs on the query dispatcher (false: no transaction); the statement was bound before
        // dispatch, so only the cursor work happens here.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name once per query, so the column order of SELECT * does not
          // matter; a column missing from the table throws instead of reading the wrong one.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSupervisor = CursorUtil.getColumnIndexOrThrow(_cursor, "supervisor");
          final int _cursorIndexOfSupervisorGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "supervisorGuid");
          final int _cursorIndexOfContractor = CursorUtil.getColumnIndexOrThrow(_cursor, "contractor");
          final int _cursorIndexOfContractorGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "contractorGuid");
          final int _cursorIndexOfConstructions = CursorUtil.getColumnIndexOrThrow(_cursor, "constructions");
          final int _cursorIndexOfMgrUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "mgrUsers");
          final int _cursorIndexOfSupervisions = CursorUtil.getColumnIndexOrThrow(_cursor, "supervisions");
          final int _cursorIndexOfScopes = CursorUtil.getColumnIndexOrThrow(_cursor, "scopes");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
          final ProcessSection _result;
          // moveToFirst is false on an empty result, which leads to the null result below.
          if (_cursor.moveToFirst()) {
            final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
            final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
            final int _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpSupervisor = _cursor.isNull(_cursorIndexOfSupervisor) ? null : _cursor.getString(_cursorIndexOfSupervisor);
            final String _tmpSupervisorGuid = _cursor.isNull(_cursorIndexOfSupervisorGuid) ? null : _cursor.getString(_cursorIndexOfSupervisorGuid);
            final String _tmpContractor = _cursor.isNull(_cursorIndexOfContractor) ? null : _cursor.getString(_cursorIndexOfContractor);
            final String _tmpContractorGuid = _cursor.isNull(_cursorIndexOfContractorGuid) ? null : _cursor.getString(_cursorIndexOfContractorGuid);
            final String _tmpConstructionsJson = _cursor.isNull(_cursorIndexOfConstructions) ? null : _cursor.getString(_cursorIndexOfConstructions);
            // Stored text goes back through the same converter the insert used; a NULL column is
            // handed to it as null.
            final List<ProcessSectionUser> _tmpConstructions = __processSectionUserConvert.stringToObject(_tmpConstructionsJson);
            final String _tmpMgrUsersJson = _cursor.isNull(_cursorIndexOfMgrUsers) ? null : _cursor.getString(_cursorIndexOfMgrUsers);
            final List<ProcessSectionUser> _tmpMgrUsers = __processSectionUserConvert.stringToObject(_tmpMgrUsersJson);
            final String _tmpSupervisionsJson = _cursor.isNull(_cursorIndexOfSupervisions) ? null : _cursor.getString(_cursorIndexOfSupervisions);
            final List<ProcessSectionUser> _tmpSupervisions = __processSectionUserConvert.stringToObject(_tmpSupervisionsJson);
            final String _tmpScopesJson = _cursor.isNull(_cursorIndexOfScopes) ? null : _cursor.getString(_cursorIndexOfScopes);
            final List<Scope> _tmpScopes = __scopeConvert.stringToObject(_tmpScopesJson);
            final String _tmpStageCode = _cursor.isNull(_cursorIndexOfStageCode) ? null : _cursor.getString(_cursorIndexOfStageCode);
            final int _tmpSectionId = _cursor.getInt(_cursorIndexOfSectionId);
            // The arguments follow the same order the INSERT binds: id, name, type, the four
            // supervisor and contractor strings, the three people lists, scopes, stageCode,
            // sectionId.
            _result = new ProcessSection(_tmpId, _tmpName, _tmpType, _tmpSupervisor, _tmpSupervisorGuid, _tmpContractor, _tmpContractorGuid, _tmpConstructions, _tmpMgrUsers, _tmpSupervisions, _tmpScopes, _tmpStageCode, _tmpSectionId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled statement released even when reading or converting
          // a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteSections(final String pileCode, final Continuation<? super Unit> $completion) {
    // Unlike the reads, the DELETE is compiled and bound inside call(), so both happen on the
    // transaction dispatcher.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Removes every section of one stage: the pileCode argument is matched against the
        // stageCode column. A null pileCode removes nothing, since stageCode = NULL is never true.
        final String _sql = "DELETE FROM ProcessSection WHERE stageCode = ?";
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        if (pileCode == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, pileCode);
        }
        _argIndex++;
// The single DELETE still runs in a transaction so it commits as one unit; how many rows it
// removed is not returned.
__db.beginTransaction();
        try {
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
  public Object countSections(final String pileCode, final Continuation<? super Integer> $completion) {
    // count(*) counts rows rather than values, so it yields one row even when no section has that
    // stageCode; a null pileCode counts 0.
    final String _sql = "SELECT count(*) FROM ProcessSection WHERE stageCode = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pileCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pileCode);
    }
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // Both guards map a missing or NULL count to 0, the same value an empty stage gives.
          if (_cursor.moveToFirst()) {
            _result = _cursor.isNull(0) ? 0 : _cursor.getInt(0);
          } else {
            _result = 0;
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
  public Object findSectionsByPile(final String pileCode, final int status, final Continuation<? super List<ProcessSection>> $completion) {
    // status is compared with the type column and both conditions must hold. Example: stageCode
    // "A" with status 1 returns only rows of stage "A" whose type is 1.
    final String _sql = "SELECT * FROM ProcessSection WHERE stageCode = ? AND type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (pileCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pileCode);
    }
    _argIndex++;
    // Bound as a long at position 2, after pileCode at position 1; the int widens without loss.
    _statement.bindLong(_argIndex, status);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ProcessSection>>() {
      @Override
      public List<ProcessSection> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSupervisor = CursorUtil.getColumnIndexOrThrow(_cursor, "supervisor");
          final int _cursorIndexOfSupervisorGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "supervisorGuid");
          final int _cursorIndexOfContractor = CursorUtil.getColumnIndexOrThrow(_cursor, "contractor");
          final int _cursorIndexOfContractorGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "contractorGuid");
          final int _cursorIndexOfConstructions = CursorUtil.getColumnIndexOrThrow(_cursor, "constructions");
          final int _cursorIndexOfMgrUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "mgrUsers");
          final int _cursorIndexOfSupervisions = CursorUtil.getColumnIndexOrThrow(_cursor, "supervisions");
          final int _cursorIndexOfScopes = CursorUtil.getColumnIndexOrThrow(_cursor, "scopes");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
          // Sized from the row count; the list is empty, never null, when nothing matches,
          // including a null pileCode.
          final List<ProcessSection> _result = new ArrayList<ProcessSection>(_cursor.getCount());
          // A fresh cursor sits before its first row, so moveToNext visits every row starting with
          // the first.
          while (_cursor.moveToNext()) {
            final ProcessSection _item;
            final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
            final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
            final int _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpSupervisor = _cursor.isNull(_cursorIndexOfSupervisor) ? null : _cursor.getString(_cursorIndexOfSupervisor);
            final String _tmpSupervisorGuid = _cursor.isNull(_cursorIndexOfSupervisorGuid) ? null : _cursor.getString(_cursorIndexOfSupervisorGuid);
            final String _tmpContractor = _cursor.isNull(_cursorIndexOfContractor) ? null : _cursor.getString(_cursorIndexOfContractor);
            final String _tmpContractorGuid = _cursor.isNull(_cursorIndexOfContractorGuid) ? null : _cursor.getString(_cursorIndexOfContractorGuid);
            final String _tmpConstructionsJson = _cursor.isNull(_cursorIndexOfConstructions) ? null : _cursor.getString(_cursorIndexOfConstructions);
            final List<ProcessSectionUser> _tmpConstructions = __processSectionUserConvert.stringToObject(_tmpConstructionsJson);
            final String _tmpMgrUsersJson = _cursor.isNull(_cursorIndexOfMgrUsers) ? null : _cursor.getString(_cursorIndexOfMgrUsers);
            final List<ProcessSectionUser> _tmpMgrUsers = __processSectionUserConvert.stringToObject(_tmpMgrUsersJson);
            final String _tmpSupervisionsJson = _cursor.isNull(_cursorIndexOfSupervisions) ? null : _cursor.getString(_cursorIndexOfSupervisions);
            final List<ProcessSectionUser> _tmpSupervisions = __processSectionUserConvert.stringToObject(_tmpSupervisionsJson);
            final String _tmpScopesJson = _cursor.isNull(_cursorIndexOfScopes) ? null : _cursor.getString(_cursorIndexOfScopes);
            final List<Scope> _tmpScopes = __scopeConvert.stringToObject(_tmpScopesJson);
            final String _tmpStageCode = _cursor.isNull(_cursorIndexOfStageCode) ? null : _cursor.getString(_cursorIndexOfStageCode);
            final int _tmpSectionId = _cursor.getInt(_cursorIndexOfSectionId);
            _item = new ProcessSection(_tmpId, _tmpName, _tmpType, _tmpSupervisor, _tmpSupervisorGuid, _tmpContractor, _tmpContractorGuid, _tmpConstructions, _tmpMgrUsers, _tmpSupervisions, _tmpScopes, _tmpStageCode, _tmpSectionId);
            _result.add(_item);
          }
          // Rows come in whatever order SQLite returns them, since the query has no ORDER BY.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Lists no converters for the database to provide: the two this DAO uses are built as its own
   * fields.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
