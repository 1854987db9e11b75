/*
 * Reads an Integer from the first column of the first row of a query run on the
 * EpisodeHistoryDao's database, returning null when there is no row or the value is NULL.
 */
package app.history;

import android.database.Cursor;

import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;

public final class IntQuery implements Callable<Integer> {
  public final RoomSQLiteQuery statement;

  public final EpisodeHistoryDao dao;

  public IntQuery(EpisodeHistoryDao dao, RoomSQLiteQuery statement) {
    this.dao = dao;
    this.statement = statement;
  }

  @Override
  public Integer call()throws Exception {
    final Integer _result;
    final Cursor _cursor = dao.getDatabase().query(statement);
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
      // Each call opens a new cursor and closes it here, leaving the bound statement ready for the
      // next call.
      _cursor.close();
    }
  }

  // The statement is released only when this query is collected, so it can be run repeatedly.
  @Override
  public final void finalize() {
    statement.release();
  }
}
