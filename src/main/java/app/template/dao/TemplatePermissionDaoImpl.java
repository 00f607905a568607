/*
 * Keeps a local copy of template role permissions in the TemplatePermission table through Room,
 * working only on the whole table: delete every row, insert a batch, or read every row back. Each
 * row's infoList of RolePerson entries is flattened to one string by convert on insert and rebuilt
 * from that string on read. Writes run in an explicit transaction through CoroutinesRoom with the
 * write flag set, and the read runs without a transaction and with a cancellation signal. Each
 * operation finishes through the Continuation it is given.
 */
package app.template.dao;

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

import com.brireno.librarydb.bean.convert.TemplateRolePermissionConvert;
import com.brireno.librarydb.bean.template.RolePerson;
import com.brireno.librarydb.bean.template.TemplatePermission;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"Convert2Diamond", "unchecked", "cast"})
public final class TemplatePermissionDaoImpl implements ApiService {
  // Turns each permission's RolePerson list into the infoList column string and back;
  // insertAdapter and findAll rely on the same format.
  private final TemplateRolePermissionConvert convert = new TemplateRolePermissionConvert();

  private final RoomDatabase database;

  private final EntityInsertionAdapter<TemplatePermission> insertAdapter;

  private final SharedSQLiteStatement deleteAdapter;

  public TemplatePermissionDaoImpl(final RoomDatabase database) {
    this.database = database;
    // The column list matches bind indices 1 to 5; nullable strings, including the converted
    // infoList, are written as SQL NULL when absent.
    this.insertAdapter = new EntityInsertionAdapter<TemplatePermission>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `TemplatePermission` (`roleType`,`roleName`,`roleCode`,`infoList`,`roleId`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TemplatePermission value) {
        if (value.getRoleType() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getRoleType());
        }
        if (value.getRoleName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRoleName());
        }
        if (value.getRoleCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRoleCode());
        }
        final String _tmp;
        _tmp = convert.objectToString(value.getInfoList());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.getRoleId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRoleId());
        }
      }
    };
    // With no WHERE clause, this shared statement deletes every row in the table.
    this.deleteAdapter = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "Delete from  TemplatePermission ";
        return _query;
      }
    };
  }

  // This DAO needs no extra type converters.
  public static List<Class<?>> emptyClassList() {
    return Collections.emptyList();
  }

  @Override
  public Object deleteAll(Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = deleteAdapter.acquire();
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          deleteAdapter.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object insertAll(final List<TemplatePermission> permissions,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          insertAdapter.insert(permissions);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object findAll(Continuation<? super List<TemplatePermission>> continuation) {
    final String _sql = "select * from  TemplatePermission ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<TemplatePermission>>() {
      @Override
      public List<TemplatePermission> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfRoleType = CursorUtil.getColumnIndexOrThrow(_cursor, "roleType");
          final int _cursorIndexOfRoleName = CursorUtil.getColumnIndexOrThrow(_cursor, "roleName");
          final int _cursorIndexOfRoleCode = CursorUtil.getColumnIndexOrThrow(_cursor, "roleCode");
          final int _cursorIndexOfInfoList = CursorUtil.getColumnIndexOrThrow(_cursor, "infoList");
          final int _cursorIndexOfRoleId = CursorUtil.getColumnIndexOrThrow(_cursor, "roleId");
          // Presized to the cursor's row count.
          final List<TemplatePermission> _result = new ArrayList<TemplatePermission>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TemplatePermission _item;
            final String _tmpRoleType;
            if (_cursor.isNull(_cursorIndexOfRoleType)) {
              _tmpRoleType = null;
            } else {
              _tmpRoleType = _cursor.getString(_cursorIndexOfRoleType);
            }
            final String _tmpRoleName;
            if (_cursor.isNull(_cursorIndexOfRoleName)) {
              _tmpRoleName = null;
            } else {
              _tmpRoleName = _cursor.getString(_cursorIndexOfRoleName);
            }
            final String _tmpRoleCode;
            if (_cursor.isNull(_cursorIndexOfRoleCode)) {
              _tmpRoleCode = null;
            } else {
              _tmpRoleCode = _cursor.getString(_cursorIndexOfRoleCode);
            }
            final String _tmpInfoList;
            if (_cursor.isNull(_cursorIndexOfInfoList)) {
              _tmpInfoList = null;
            } else {
              _tmpInfoList = _cursor.getString(_cursorIndexOfInfoList);
            }
            final List<RolePerson> _tmpInfoList_1;
            // infoList is rebuilt from its stored string; a NULL column reaches the converter as
            // null.
            _tmpInfoList_1 = convert.stringToObject(_tmpInfoList);
            final String _tmpRoleId;
            if (_cursor.isNull(_cursorIndexOfRoleId)) {
              _tmpRoleId = null;
            } else {
              _tmpRoleId = _cursor.getString(_cursorIndexOfRoleId);
            }
            _item = new TemplatePermission(_tmpRoleType,_tmpRoleName,_tmpRoleCode,_tmpInfoList_1,_tmpRoleId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
