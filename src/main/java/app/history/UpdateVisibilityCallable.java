package app.history;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import util.Assertions;
import util.Strings;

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
    // The SQL is built per call because the number of key placeholders follows the list size.
    final StringBuilder _stringBuilder = Strings.builderOf("UPDATE ComicTitle SET visibleInHistory = ", "?", " WHERE `key` IN (");
    final int _inputSize = keys.size();
    Assertions.appendPlaceholders(_inputSize, _stringBuilder);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final t2.f_2 _stmt = dao.__db.e(_sql);
    int _argIndex = 1;
    final int _tmp = onShelf ? 1 : 0;
    _stmt.D(_tmp, _argIndex);
    // The flag takes position 1, so keys start at 2; with 3 keys they fill positions 2 to 4.
    _argIndex = 2;
    for (Object _item : keys) {
      if (_item == null) {
        _stmt.s0(_argIndex);
      } else {
        _stmt.t(_argIndex, ((String)_item));
      }
      _argIndex++;
    }
    dao.__db.c();
    try {
      _stmt.w();
      dao.__db.p();
      return Unit.INSTANCE;
    } finally {
      dao.__db.l();
    }
  }
}
