package app.template.dao;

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
import com.brireno.librarydb.bean.template.TemplateCheckItem;
import com.brireno.librarydb.bean.template.TemplateCheckInfo;
import com.brireno.librarydb.bean.convert.TemplateCheckInfoConvert;

/**
 * Room DAO implementation for the TemplateCheckItem table: the standardised check items, as a tree linked
 * by parentId.
 */
public final class TemplateCheckItemDaoImpl implements RecordRepository {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TemplateCheckItem> __insertionAdapterOfTemplateCheckItemReplace;

  private final TemplateCheckInfoConvert __templateCheckInfoConvert = new TemplateCheckInfoConvert();

  public TemplateCheckItemDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTemplateCheckItemReplace = new EntityInsertionAdapter<TemplateCheckItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `TemplateCheckItem` (`level`,`division`,`name`,`pathName`,`ifLast`,`delFlag`,`parentId`,`checkInfo`,`types`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TemplateCheckItem value) {
        stmt.bindLong(1, value.getLevel());
        stmt.bindLong(2, value.getDivision());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getPathName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPathName());
        }
        stmt.bindLong(5, value.getIfLast() ? 1 : 0);
        stmt.bindLong(6, value.getDelFlag() ? 1 : 0);
        if (value.getParentId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getParentId());
        }
        final String _tmpcheckInfo = __templateCheckInfoConvert.objectToString(value.getCheckInfo());
        if (_tmpcheckInfo == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmpcheckInfo);
        }
        if (value.getTypes() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTypes());
        }
        if (value.getId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getId());
        }
      }
    };
  }

  @Override
  public Object clear(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final String _sql = "DELETE FROM TemplateCheckItem";
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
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
  public Object insertAll(final List<TemplateCheckItem> items, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfTemplateCheckItemReplace.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
                } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getById(final String id, final Continuation<? super TemplateCheckItem> $completion) {
    final String _sql = "SELECT * FROM TemplateCheckItem WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<TemplateCheckItem>() {
      @Override
      public TemplateCheckItem call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
          final int _cursorIndexOfDivision = CursorUtil.getColumnIndexOrThrow(_cursor, "division");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPathName = CursorUtil.getColumnIndexOrThrow(_cursor, "pathName");
          final int _cursorIndexOfIfLast = CursorUtil.getColumnIndexOrThrow(_cursor, "ifLast");
          final int _cursorIndexOfDelFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "delFlag");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
          final int _cursorIndexOfCheckInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "checkInfo");
          final int _cursorIndexOfTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "types");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final TemplateCheckItem _result;
          if (_cursor.moveToFirst()) {
            final int _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
            final int _tmpDivision = _cursor.getInt(_cursorIndexOfDivision);
            final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
            final String _tmpPathName = _cursor.isNull(_cursorIndexOfPathName) ? null : _cursor.getString(_cursorIndexOfPathName);
            final boolean _tmpIfLast = _cursor.getInt(_cursorIndexOfIfLast) != 0;
            final boolean _tmpDelFlag = _cursor.getInt(_cursorIndexOfDelFlag) != 0;
            final String _tmpParentId = _cursor.isNull(_cursorIndexOfParentId) ? null : _cursor.getString(_cursorIndexOfParentId);
            final String _tmpCheckInfoJson = _cursor.isNull(_cursorIndexOfCheckInfo) ? null : _cursor.getString(_cursorIndexOfCheckInfo);
            final TemplateCheckInfo _tmpCheckInfo = __templateCheckInfoConvert.stringToObject(_tmpCheckInfoJson);
            final String _tmpTypes = _cursor.isNull(_cursorIndexOfTypes) ? null : _cursor.getString(_cursorIndexOfTypes);
            final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
            _result = new TemplateCheckItem(_tmpLevel, _tmpDivision, _tmpName, _tmpPathName, _tmpIfLast, _tmpDelFlag, _tmpParentId, _tmpCheckInfo, _tmpTypes, _tmpId);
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
  public Object getRootItems(final Continuation<? super List<TemplateCheckItem>> $completion) {
    final String _sql = "SELECT * FROM TemplateCheckItem WHERE parentId IS NULL OR parentId = '' OR parentId = '0'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    int _argIndex = 1;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TemplateCheckItem>>() {
      @Override
      public List<TemplateCheckItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
          final int _cursorIndexOfDivision = CursorUtil.getColumnIndexOrThrow(_cursor, "division");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPathName = CursorUtil.getColumnIndexOrThrow(_cursor, "pathName");
          final int _cursorIndexOfIfLast = CursorUtil.getColumnIndexOrThrow(_cursor, "ifLast");
          final int _cursorIndexOfDelFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "delFlag");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
          final int _cursorIndexOfCheckInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "checkInfo");
          final int _cursorIndexOfTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "types");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final List<TemplateCheckItem> _result = new ArrayList<TemplateCheckItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TemplateCheckItem _item;
            final int _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
            final int _tmpDivision = _cursor.getInt(_cursorIndexOfDivision);
            final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
            final String _tmpPathName = _cursor.isNull(_cursorIndexOfPathName) ? null : _cursor.getString(_cursorIndexOfPathName);
            final boolean _tmpIfLast = _cursor.getInt(_cursorIndexOfIfLast) != 0;
            final boolean _tmpDelFlag = _cursor.getInt(_cursorIndexOfDelFlag) != 0;
            final String _tmpParentId = _cursor.isNull(_cursorIndexOfParentId) ? null : _cursor.getString(_cursorIndexOfParentId);
            final String _tmpCheckInfoJson = _cursor.isNull(_cursorIndexOfCheckInfo) ? null : _cursor.getString(_cursorIndexOfCheckInfo);
            final TemplateCheckInfo _tmpCheckInfo = __templateCheckInfoConvert.stringToObject(_tmpCheckInfoJson);
            final String _tmpTypes = _cursor.isNull(_cursorIndexOfTypes) ? null : _cursor.getString(_cursorIndexOfTypes);
            final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
            _item = new TemplateCheckItem(_tmpLevel, _tmpDivision, _tmpName, _tmpPathName, _tmpIfLast, _tmpDelFlag, _tmpParentId, _tmpCheckInfo, _tmpTypes, _tmpId);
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
  public Object getChildItems(final String parentId, final Continuation<? super List<TemplateCheckItem>> $completion) {
    final String _sql = "SELECT * FROM TemplateCheckItem WHERE parentId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (parentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parentId);
    }
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TemplateCheckItem>>() {
      @Override
      public List<TemplateCheckItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
          final int _cursorIndexOfDivision = CursorUtil.getColumnIndexOrThrow(_cursor, "division");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPathName = CursorUtil.getColumnIndexOrThrow(_cursor, "pathName");
          final int _cursorIndexOfIfLast = CursorUtil.getColumnIndexOrThrow(_cursor, "ifLast");
          final int _cursorIndexOfDelFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "delFlag");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
          final int _cursorIndexOfCheckInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "checkInfo");
          final int _cursorIndexOfTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "types");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final List<TemplateCheckItem> _result = new ArrayList<TemplateCheckItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TemplateCheckItem _item;
            final int _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
            final int _tmpDivision = _cursor.getInt(_cursorIndexOfDivision);
            final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
            final String _tmpPathName = _cursor.isNull(_cursorIndexOfPathName) ? null : _cursor.getString(_cursorIndexOfPathName);
            final boolean _tmpIfLast = _cursor.getInt(_cursorIndexOfIfLast) != 0;
            final boolean _tmpDelFlag = _cursor.getInt(_cursorIndexOfDelFlag) != 0;
            final String _tmpParentId = _cursor.isNull(_cursorIndexOfParentId) ? null : _cursor.getString(_cursorIndexOfParentId);
            final String _tmpCheckInfoJson = _cursor.isNull(_cursorIndexOfCheckInfo) ? null : _cursor.getString(_cursorIndexOfCheckInfo);
            final TemplateCheckInfo _tmpCheckInfo = __templateCheckInfoConvert.stringToObject(_tmpCheckInfoJson);
            final String _tmpTypes = _cursor.isNull(_cursorIndexOfTypes) ? null : _cursor.getString(_cursorIndexOfTypes);
            final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
            _item = new TemplateCheckItem(_tmpLevel, _tmpDivision, _tmpName, _tmpPathName, _tmpIfLast, _tmpDelFlag, _tmpParentId, _tmpCheckInfo, _tmpTypes, _tmpId);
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
  public Object getCheckItems(final Continuation<? super List<TemplateCheckItem>> $completion) {
    final String _sql = "SELECT * FROM TemplateCheckItem";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    int _argIndex = 1;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TemplateCheckItem>>() {
      @Override
      public List<TemplateCheckItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
          final int _cursorIndexOfDivision = CursorUtil.getColumnIndexOrThrow(_cursor, "division");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPathName = CursorUtil.getColumnIndexOrThrow(_cursor, "pathName");
          final int _cursorIndexOfIfLast = CursorUtil.getColumnIndexOrThrow(_cursor, "ifLast");
          final int _cursorIndexOfDelFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "delFlag");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
          final int _cursorIndexOfCheckInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "checkInfo");
          final int _cursorIndexOfTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "types");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final List<TemplateCheckItem> _result = new ArrayList<TemplateCheckItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TemplateCheckItem _item;
            final int _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
            final int _tmpDivision = _cursor.getInt(_cursorIndexOfDivision);
            final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
            final String _tmpPathName = _cursor.isNull(_cursorIndexOfPathName) ? null : _cursor.getString(_cursorIndexOfPathName);
            final boolean _tmpIfLast = _cursor.getInt(_cursorIndexOfIfLast) != 0;
            final boolean _tmpDelFlag = _cursor.getInt(_cursorIndexOfDelFlag) != 0;
            final String _tmpParentId = _cursor.isNull(_cursorIndexOfParentId) ? null : _cursor.getString(_cursorIndexOfParentId);
            final String _tmpCheckInfoJson = _cursor.isNull(_cursorIndexOfCheckInfo) ? null : _cursor.getString(_cursorIndexOfCheckInfo);
            final TemplateCheckInfo _tmpCheckInfo = __templateCheckInfoConvert.stringToObject(_tmpCheckInfoJson);
            final String _tmpTypes = _cursor.isNull(_cursorIndexOfTypes) ? null : _cursor.getString(_cursorIndexOfTypes);
            final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
            _item = new TemplateCheckItem(_tmpLevel, _tmpDivision, _tmpName, _tmpPathName, _tmpIfLast, _tmpDelFlag, _tmpParentId, _tmpCheckInfo, _tmpTypes, _tmpId);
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

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
