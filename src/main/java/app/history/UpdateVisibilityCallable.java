/*
 * Sets visibleInHistory to 1 or 0 for every ComicTitle whose key is in a list, using one UPDATE
 * inside a transaction. The SQL is built on every call because the IN list needs one placeholder
 * per key.
 */
package app.history;

import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;


public final class UpdateVisibilityCallable implements Callable<Unit> {
  public final boolean onShelf;

  public final List keys;

  public final ComicTitleDaoImpl dao;

  public UpdateVisibilityCallable(ComicTitleDaoImpl dao, List keys, boolean onShelf) {
    this.dao = dao;
    this.keys = keys;
    this.onShelf = onShelf;
  }

  @Override
  public Unit call()throws Exception {
    final StringBuilder _stringBuilder = new StringBuilder("UPDATE ComicTitle SET visibleInHistory = ").append("?").append(" WHERE `key` IN (");
    final int _inputSize = keys.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled fresh for each call instead of being taken from a shared
    // statement.
    final SupportSQLiteStatement _stmt = dao.__db.compileStatement(_sql);
    int _argIndex = 1;
    final int _tmp = onShelf ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    // Index 1 holds the flag, so keys bind from index 2; with two keys the SQL ends IN (?,?) and
    // the keys take indexes 2 and 3.
    _argIndex = 2;
    for (Object _item : keys) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, ((String)_item));
      }
      _argIndex++;
    }
    dao.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      dao.__db.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      dao.__db.endTransaction();
    }
  }
}
