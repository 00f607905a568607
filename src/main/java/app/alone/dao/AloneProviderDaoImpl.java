/*
 * Stores and removes the providers of a batch in alone_provider. saveProviders inserts a list of
 * AloneProviderBean rows in one transaction. deleteProviders removes every row of one batchId.
 * Both run as suspend calls through CoroutinesRoom.execute on the shared RoomDatabase.
 */
package app.alone.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import com.brireno.librarydb.bean.alone.AloneProviderBean;

/**
 * Room DAO implementation for the alone_provider table: the providers of an offline batch.
 */
public final class AloneProviderDaoImpl implements AloneProviderDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AloneProviderBean> __insertionAdapterOfAloneProviderBean;

  public AloneProviderDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAloneProviderBean = new EntityInsertionAdapter<AloneProviderBean>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a row that breaks a constraint throws and the insert stops. nullif(?, 0)
        // sends NULL in place of an id of 0.
        return "INSERT OR ABORT INTO `alone_provider` (`providerGuid`,`providerName`,`batchId`,`id`) VALUES (?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AloneProviderBean value) {
        if (value.getProviderGuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getProviderGuid());
        }
        if (value.getProviderName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProviderName());
        }
        if (value.getBatchId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBatchId());
        }
        // id is a primitive long, so it is bound with no null check; 0 becomes NULL through the
        // nullif above.
        stmt.bindLong(4, value.getId());
      }
    };
  }

  /**
   * Inserts all rows in one transaction, so if any insert aborts, the rows already written from
   * this list are rolled back too.
   */
  @Override
  public Object saveProviders(final List<AloneProviderBean> list, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfAloneProviderBean.insert(list);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
                } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Compares buildingId with batchId and removes every provider row of that batch; a null argument
   * removes nothing.
   */
  @Override
  public Object deleteProviders(final String buildingId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final String _sql = "DELETE FROM alone_provider WHERE batchId = ?";
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        if (buildingId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, buildingId);
        }
        _argIndex++;
// Only the DELETE runs inside the transaction; the statement is compiled and bound before it
// opens.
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

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
