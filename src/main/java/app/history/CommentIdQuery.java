/*
 * Runs a prepared query on LikedCommentDaoImpl's database and collects the first column of every
 * row as a String, with NULL becoming a null entry. The pooled statement is released in the
 * finally block, so each instance can run only once.
 */
package app.history;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;

public final class CommentIdQuery implements Callable<List<String>> {
  public final RoomSQLiteQuery statement;

  public final LikedCommentDaoImpl dao;

  public CommentIdQuery(LikedCommentDaoImpl dao, RoomSQLiteQuery statement) {
    this.dao = dao;
    this.statement = statement;
  }

  @Override
  public List<String> call()throws Exception {
    final Cursor _cursor = dao.__db.query(statement);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      statement.release();
    }
  }
}
