package app.history;

import android.database.Cursor;

import java.util.ArrayList;

import app.model.ComicTitle;

import o2.a0_2;
import o2.f0_2;

/**
 * Maps every row of the history query to a ComicTitle.
 */
public final class ComicTitleQuery extends q2.b_2<ComicTitle> {
  public ComicTitleQuery(a0_2 __db, f0_2 __statement, String... _tables) {
    super(__db, __statement, _tables);
  }

  @Override
  public ArrayList<ComicTitle> c(Cursor cursor) {
    // Each index is fetched once, before the loop, and reused for every row.
    final int _cursorIndexOfKey = r2.b_2.a(cursor, "key");
    final int _cursorIndexOfTitle = r2.b_2.a(cursor, "title");
    final int _cursorIndexOfImageUrl = r2.b_2.a(cursor, "imageUrl");
    final int _cursorIndexOfRecoversAt = r2.b_2.a(cursor, "recoversAt");
    final int _cursorIndexOfLastReadAt = r2.b_2.a(cursor, "lastReadAt");
    final int _cursorIndexOfVisibleInHistory = r2.b_2.a(cursor, "visibleInHistory");
    // The cursor starts before the first row, so moveToNext visits all rows, the first included;
    // with no rows the list is empty.
    final ArrayList<ComicTitle> _result = new ArrayList<ComicTitle>(cursor.getCount());
    while (cursor.moveToNext()) {
      final ComicTitle _item;
      final String _tmpKey;
      if (cursor.isNull(_cursorIndexOfKey)) {
        _tmpKey = null;
      } else {
        _tmpKey = cursor.getString(_cursorIndexOfKey);
      }
      final String _tmpTitle;
      if (cursor.isNull(_cursorIndexOfTitle)) {
        _tmpTitle = null;
      } else {
        _tmpTitle = cursor.getString(_cursorIndexOfTitle);
      }
      final String _tmpImageUrl;
      if (cursor.isNull(_cursorIndexOfImageUrl)) {
        _tmpImageUrl = null;
      } else {
        _tmpImageUrl = cursor.getString(_cursorIndexOfImageUrl);
      }
      final Long _tmpRecoversAt;
      if (cursor.isNull(_cursorIndexOfRecoversAt)) {
        _tmpRecoversAt = null;
      } else {
        _tmpRecoversAt = cursor.getLong(_cursorIndexOfRecoversAt);
      }
      final Long _tmpLastReadAt;
      if (cursor.isNull(_cursorIndexOfLastReadAt)) {
        _tmpLastReadAt = null;
      } else {
        _tmpLastReadAt = cursor.getLong(_cursorIndexOfLastReadAt);
      }
      final boolean _tmpVisibleInHistory;
      final int _tmp;
      // visibleInHistory has no null check; a nonzero value means true.
      _tmp = cursor.getInt(_cursorIndexOfVisibleInHistory);
      _tmpVisibleInHistory = _tmp != 0;
      _item = new ComicTitle(_tmpKey,_tmpTitle,_tmpImageUrl,_tmpRecoversAt,_tmpLastReadAt,_tmpVisibleInHistory);
      _result.add(_item);
    }
    return _result;
  }
}
