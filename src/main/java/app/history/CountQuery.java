package app.history;

import android.database.Cursor;

import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;

public final class CountQuery implements Callable<Integer> {
  public final RoomSQLiteQuery statement;

  public final AlarmDaoImpl dao;

  public CountQuery(AlarmDaoImpl dao, RoomSQLiteQuery statement) {
    this.dao = dao;
    this.statement = statement;
  }

  /**
   * Returns null when there is no row or the first column is NULL; statement.release() runs after every
   * call, unlike IntQuery.
   */
  @Override
  public Integer call()throws Exception {
    final Integer _result;
    final Cursor _cursor = dao.__db.query(statement);
    try {
      if ((_cursor.moveToFirst())) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getInt(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      statement.release();
    }
  }
}
