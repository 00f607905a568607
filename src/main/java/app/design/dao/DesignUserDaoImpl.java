package app.design.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.g0_2;

import com.brireno.librarydb.bean.design.DesignUserBean;

import dc.w_2;

import fc.d_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import q0.g_2;
import q0.h_2;
import q0.l_2;
import q0.m_2;
import s0.b_2;
import s0.c_2;
import t0.f_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DesignUserDaoImpl implements DesignUserDao {
  private final g0_2 __db;

  private final h_2<DesignUserBean> __insertionAdapterOfDesignUserBean;

  private final m_2 __preparedStmtOfDeleteByStage;

  public DesignUserDaoImpl(g0_2 __db) {
    this.__db = __db;
    // Rows go in with INSERT OR ABORT, so a conflicting row stops the statement instead of
    // replacing the stored one.
    this.__insertionAdapterOfDesignUserBean = new h_2<DesignUserBean>(__db) {
      @Override
      public String d() {
        // nullif(?, 0) turns an id of 0 into NULL, so a bean with id 0 is written without an
        // explicit id value.
        return "INSERT OR ABORT INTO `design_user` (`id`,`userId`,`userCode`,`username`,`position`,`type`,`stageCode`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void g(f_2 stmt, DesignUserBean value) {
        // Bind positions follow the column list: id is 1, type is 6 and stageCode is 7. id and
        // type are bound with no null test, while every String column may be null.
        stmt.o(1, value.getId());
        if (value.getUserId() == null) {
          stmt.F(2);
        } else {
          stmt.a(2, value.getUserId());
        }
        if (value.getUserCode() == null) {
          stmt.F(3);
        } else {
          stmt.a(3, value.getUserCode());
        }
        if (value.getUsername() == null) {
          stmt.F(4);
        } else {
          stmt.a(4, value.getUsername());
        }
        if (value.getPosition() == null) {
          stmt.F(5);
        } else {
          stmt.a(5, value.getPosition());
        }
        stmt.o(6, value.getType());
        if (value.getStageCode() == null) {
          stmt.F(7);
        } else {
          stmt.a(7, value.getStageCode());
        }
      }
    };
    new g_2<DesignUserBean>(__db) {
      @Override
      public String d() {
        return "DELETE FROM `design_user` WHERE `id` = ?";
      }

      @Override
      public void g(f_2 stmt, DesignUserBean value) {
        stmt.o(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteByStage = new m_2(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM design_user WHERE stageCode = ? ";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final List<DesignUserBean> designUserBean,
      d_2<? super w_2> continuation) {
    return q0.f_2.b(__db, true, new Callable<w_2>() {
      @Override
      public w_2 call() throws Exception {
        // A() is reached only when the whole batch is inserted without throwing. i() runs on every
        // path.
        __db.e();
        try {
          __insertionAdapterOfDesignUserBean.h(designUserBean);
          __db.A();
          return w_2.a;
        } finally {
          __db.i();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteByStage(final String stageCode, d_2<? super w_2> continuation) {
    return q0.f_2.b(__db, true, new Callable<w_2>() {
      @Override
      public w_2 call() throws Exception {
        // The statement is taken here and handed back by f() in the finally block, even when
        // execution throws.
        final f_2 _stmt = __preparedStmtOfDeleteByStage.a();
        // A null stageCode deletes no rows, because = against NULL is never true in SQL.
        if (stageCode == null) {
          _stmt.F(1);
        } else {
          _stmt.a(1, stageCode);
        }
        __db.e();
        try {
          _stmt.l();
          __db.A();
          return w_2.a;
        } finally {
          __db.i();
          __preparedStmtOfDeleteByStage.f(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getByStageAndType(final String stageCode, final int type,
      d_2<? super List<DesignUserBean>> continuation) {
    final String _sql = "SELECT * FROM design_user WHERE stageCode =? AND type =?";
    // Both parameters are bound on the calling thread before the query runs: stageCode first, then
    // type. A null stageCode matches nothing.
    final l_2 _statement = l_2.e(_sql, 2);
    if (stageCode == null) {
      _statement.F(1);
    } else {
      _statement.a(1, stageCode);
    }
    _statement.o(2, type);
    final CancellationSignal _cancellationSignal = c_2.a();
    return q0.f_2.a(__db, false, _cancellationSignal, new Callable<List<DesignUserBean>>() {
      @Override
      public List<DesignUserBean> call() throws Exception {
        // Column positions are looked up by name once, so the column order of SELECT * does not
        // matter.
        final Cursor _cursor = c_2.c(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = b_2.e(_cursor, "id");
          final int _cursorIndexOfUserId = b_2.e(_cursor, "userId");
          final int _cursorIndexOfUserCode = b_2.e(_cursor, "userCode");
          final int _cursorIndexOfUsername = b_2.e(_cursor, "username");
          final int _cursorIndexOfPosition = b_2.e(_cursor, "position");
          final int _cursorIndexOfType = b_2.e(_cursor, "type");
          final int _cursorIndexOfStageCode = b_2.e(_cursor, "stageCode");
          // No matching rows yields an empty list, never null.
          final List<DesignUserBean> _result = new ArrayList<DesignUserBean>(_cursor.getCount());
          while (_cursor.moveToNext()) {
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
            final String _tmpUsername;
            if (_cursor.isNull(_cursorIndexOfUsername)) {
              _tmpUsername = null;
            } else {
              _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
            }
            final String _tmpPosition;
            if (_cursor.isNull(_cursorIndexOfPosition)) {
              _tmpPosition = null;
            } else {
              _tmpPosition = _cursor.getString(_cursorIndexOfPosition);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpStageCode;
            if (_cursor.isNull(_cursorIndexOfStageCode)) {
              _tmpStageCode = null;
            } else {
              _tmpStageCode = _cursor.getString(_cursorIndexOfStageCode);
            }
            final DesignUserBean _item = new DesignUserBean(_tmpUserId,_tmpUserCode,_tmpUsername,_tmpPosition,_tmpType,_tmpStageCode);
            // The id is not a constructor argument, so it is set after the bean is built.
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even if reading a row throws.
          _cursor.close();
          _statement.s();
        }
      }
    }, continuation);
  }

  // Every column maps to a String, int or long, so the list of converters is empty.
  public static List<java.lang.Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
