/*
 * Stores ProviderProject rows with Room. insertAll writes a list through INSERT OR REPLACE, and
 * deleteAll empties the table. Both are suspend functions that take a Continuation and run their
 * statement through CoroutinesRoom.execute inside a database transaction. Each call is its own
 * transaction, so deleteAll followed by insertAll can leave the table empty in between.
 */
package cn.brireno.qc.db;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import cn.brireno.qc.net.data.ProviderProject;
import app.dao3.ProviderProjectDao;

/**
 * Room DAO implementation for the ProviderProject table: the projects of the current provider, keyed by
 * key.
 */
public final class ProviderProjectDao_Impl implements ProviderProjectDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ProviderProject> __insertionAdapterOfProviderProjectReplace;

  public ProviderProjectDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProviderProjectReplace = new EntityInsertionAdapter<ProviderProject>(__db) {
      @Override
      public String createQuery() {
        // nullif writes a key of 0 as NULL, and any other key as given. OR REPLACE overwrites an
        // existing row that conflicts on a unique column.
        return "INSERT OR REPLACE INTO `ProviderProject` (`key`,`id`,`name`,`providerGuid`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProviderProject value) {
        // The key is always bound as a long; the nullable strings are bound as NULL when they are
        // null.
        stmt.bindLong(1, value.getKey());
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getProviderGuid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getProviderGuid());
        }
      }
    };
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    // The true flag marks the work as transactional. The Callable runs through Room's coroutine
    // helper, and $completion resumes when it finishes.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final String _sql = "DELETE FROM ProviderProject";
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
// setTransactionSuccessful before endTransaction commits; an exception skips it, so the delete
// rolls back.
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
  public Object insertAll(final List<ProviderProject> list, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The list is inserted inside one transaction, so a failing row rolls back every row; an
          // empty list writes nothing.
          __insertionAdapterOfProviderProjectReplace.insert(list);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
                } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  public static List<Class<?>> getRequiredConverters() {
    // The table needs no type converters.
    return Collections.emptyList();
  }
}
