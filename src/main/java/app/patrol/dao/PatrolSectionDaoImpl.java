/*
 * Saves and reads the PatrolSection of a patrol batch through Room. Its nested company, user and
 * scope objects are stored as text columns by four converter fields. insertSection writes through
 * an INSERT OR ABORT adapter inside a transaction. deleteSectionsByBatchId removes every row of a
 * batch. getSection binds the batch id, runs a cancellable query and rebuilds at most one section,
 * or returns null. Each suspending method runs its work through CoroutinesRoom.execute.
 */
package app.patrol.dao;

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
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import com.brireno.librarydb.bean.patrol.PatrolSection;
import com.brireno.librarydb.bean.patrol.Company;
import com.brireno.librarydb.bean.patrol.SectionUser;
import com.brireno.librarydb.bean.patrol.Scope;
import com.brireno.librarydb.bean.convert.CompanyConvert;
import com.brireno.librarydb.bean.convert.CompanyListConvert;
import com.brireno.librarydb.bean.convert.ScopeConvert;
import com.brireno.librarydb.bean.convert.SectionUserConvert;

/**
 * Room DAO implementation for the PatrolSection table: the section of each patrol batch with its companies,
 * people and buildings.
 */
public final class PatrolSectionDaoImpl implements PatrolSectionDao {
  /**
   * Room database that every statement, query and transaction in this class runs against.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter built on INSERT OR ABORT. A constraint conflict makes the insert throw instead
   * of replacing the existing row.
   */
  private final EntityInsertionAdapter<PatrolSection> __insertionAdapterOfPatrolSection;

  /**
   * Converts the single Company values in the supervisor and contractor columns to and from text.
   */
  private final CompanyConvert __companyConvert = new CompanyConvert();

  /**
   * Converts the Company lists in the constructions and flyCheck columns to and from text.
   */
  private final CompanyListConvert __companyListConvert = new CompanyListConvert();

  /**
   * Converts the scopes list to and from text.
   */
  private final ScopeConvert __scopeConvert = new ScopeConvert();

  /**
   * Converts the mgrUsers list to and from text.
   */
  private final SectionUserConvert __sectionUserConvert = new SectionUserConvert();

  public PatrolSectionDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPatrolSection = new EntityInsertionAdapter<PatrolSection>(__db) {
      @Override
      public String createQuery() {
        // The column order fixes the bind indexes 1 to 12. The text id and the numeric sectionId
        // are separate columns. Only sectionId passes through nullif(?, 0), so a section with
        // sectionId 0 is inserted with a NULL sectionId.
        return "INSERT OR ABORT INTO `PatrolSection` (`id`,`name`,`type`,`supervisor`,`contractor`,`constructions`,`flyCheck`,`mgrUsers`,`scopes`,`stageCode`,`batchId`,`sectionId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PatrolSection value) {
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
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
        // Each nested value is serialised before it is bound, and a null converter result is
        // stored as SQL NULL.
        final String _tmpsupervisor = __companyConvert.objectToString(value.getSupervisor());
        if (_tmpsupervisor == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmpsupervisor);
        }
        final String _tmpcontractor = __companyConvert.objectToString(value.getContractor());
        if (_tmpcontractor == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmpcontractor);
        }
        final String _tmpconstructions = __companyListConvert.objectToString(value.getConstructions());
        if (_tmpconstructions == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmpconstructions);
        }
        final String _tmpflyCheck = __companyListConvert.objectToString(value.getFlyCheck());
        if (_tmpflyCheck == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmpflyCheck);
        }
        final String _tmpmgrUsers = __sectionUserConvert.objectToString(value.getMgrUsers());
        if (_tmpmgrUsers == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmpmgrUsers);
        }
        final String _tmpscopes = __scopeConvert.objectToString(value.getScopes());
        if (_tmpscopes == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmpscopes);
        }
        if (value.getStageCode() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getStageCode());
        }
        if (value.getBatchId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getBatchId());
        }
        // The int sectionId is widened to a long here, and the query turns a 0 into NULL.
        stmt.bindLong(12, value.getSectionId());
      }
    };
  }

  @Override
  public Object insertSection(final PatrolSection section, final Continuation<? super Unit> $completion) {
    // The true flag makes Room run the callable as a transaction, which the explicit begin and end
    // below also wrap.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfPatrolSection.insert(section);
          // Reached only if the insert succeeded. An abort on conflict skips this line, the
          // finally block rolls back, and the exception propagates to the caller.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
                } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteSectionsByBatchId(final String batchId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Removes every section stored for the batch. A null batchId matches no row, so nothing is
        // deleted.
        final String _sql = "DELETE FROM PatrolSection WHERE batchId = ?";
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        if (batchId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, batchId);
        }
        _argIndex++;
// The statement is compiled and bound before the transaction begins, and only its execution runs
// inside it.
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
  public Object getSection(final String batchId, final Continuation<? super PatrolSection> $completion) {
    // Returns at most one section. If several rows share a batchId, there is no ORDER BY, so
    // SQLite decides which row is returned. A null batchId never matches, so the result is null.
    final String _sql = "SELECT * FROM PatrolSection WHERE batchId = ? LIMIT 1";
    // Takes a pooled statement with one argument slot, which is handed back by release() in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (batchId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, batchId);
    }
    _argIndex++;
    // Lets cancelling the calling coroutine abort a query that is still running.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PatrolSection>() {
      @Override
      public PatrolSection call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each column index is looked up once. getColumnIndexOrThrow fails immediately if the
          // table lacks the column.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSupervisor = CursorUtil.getColumnIndexOrThrow(_cursor, "supervisor");
          final int _cursorIndexOfContractor = CursorUtil.getColumnIndexOrThrow(_cursor, "contractor");
          final int _cursorIndexOfConstructions = CursorUtil.getColumnIndexOrThrow(_cursor, "constructions");
          final int _cursorIndexOfFlyCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "flyCheck");
          final int _cursorIndexOfMgrUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "mgrUsers");
          final int _cursorIndexOfScopes = CursorUtil.getColumnIndexOrThrow(_cursor, "scopes");
          final int _cursorIndexOfStageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stageCode");
          final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "batchId");
          final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
          final PatrolSection _result;
          // When no row matched, the result is null, which the nullable PatrolSection? return type
          // of the Kotlin interface allows.
          if (_cursor.moveToFirst()) {
            final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
            final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
            final String _tmpType = _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType);
            final String _tmpSupervisorJson = _cursor.isNull(_cursorIndexOfSupervisor) ? null : _cursor.getString(_cursorIndexOfSupervisor);
            // A NULL column passes null to the converter, and the converter decides what the
            // section field receives.
            final Company _tmpSupervisor = __companyConvert.stringToObject(_tmpSupervisorJson);
            final String _tmpContractorJson = _cursor.isNull(_cursorIndexOfContractor) ? null : _cursor.getString(_cursorIndexOfContractor);
            final Company _tmpContractor = __companyConvert.stringToObject(_tmpContractorJson);
            final String _tmpConstructionsJson = _cursor.isNull(_cursorIndexOfConstructions) ? null : _cursor.getString(_cursorIndexOfConstructions);
            final List<Company> _tmpConstructions = __companyListConvert.stringToObject(_tmpConstructionsJson);
            final String _tmpFlyCheckJson = _cursor.isNull(_cursorIndexOfFlyCheck) ? null : _cursor.getString(_cursorIndexOfFlyCheck);
            final List<Company> _tmpFlyCheck = __companyListConvert.stringToObject(_tmpFlyCheckJson);
            final String _tmpMgrUsersJson = _cursor.isNull(_cursorIndexOfMgrUsers) ? null : _cursor.getString(_cursorIndexOfMgrUsers);
            final List<SectionUser> _tmpMgrUsers = __sectionUserConvert.stringToObject(_tmpMgrUsersJson);
            final String _tmpScopesJson = _cursor.isNull(_cursorIndexOfScopes) ? null : _cursor.getString(_cursorIndexOfScopes);
            final List<Scope> _tmpScopes = __scopeConvert.stringToObject(_tmpScopesJson);
            final String _tmpStageCode = _cursor.isNull(_cursorIndexOfStageCode) ? null : _cursor.getString(_cursorIndexOfStageCode);
            final String _tmpBatchId = _cursor.isNull(_cursorIndexOfBatchId) ? null : _cursor.getString(_cursorIndexOfBatchId);
            // sectionId is read back as an int, which matches the int that bind widened to a long.
            final int _tmpSectionId = _cursor.getInt(_cursorIndexOfSectionId);
            // The arguments follow the same column order as the insert query.
            _result = new PatrolSection(_tmpId, _tmpName, _tmpType, _tmpSupervisor, _tmpContractor, _tmpConstructions, _tmpFlyCheck, _tmpMgrUsers, _tmpScopes, _tmpStageCode, _tmpBatchId, _tmpSectionId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Runs on every path, including a failure while mapping, so the cursor is closed and the
          // pooled statement returned.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Lists no converter classes, because the converters used here are created directly as fields of
   * this class.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
