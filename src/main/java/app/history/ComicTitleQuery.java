/*
 * Supplies pages of ComicTitle rows for the history list. LimitOffsetDataSource runs the bound
 * query with a LIMIT and OFFSET for each page and passes the resulting cursor to convertRows,
 * which maps every row to a ComicTitle. The table names given to the constructor are observed, and
 * a write to any of them invalidates the source so the list reloads.
 */
package app.history;

import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import app.model.ComicTitle;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

public final class ComicTitleQuery extends LimitOffsetDataSource<ComicTitle> {
  public ComicTitleQuery(RoomDatabase __db, RoomSQLiteQuery __statement, String... _tables) {
    // false means page loads are not wrapped in a transaction.
    super(__db, __statement, false, _tables);
  }

  @Override
  protected List<ComicTitle> convertRows(Cursor cursor) {
    // Indexes are looked up by column name because the query is SELECT *, and a missing column
    // throws before any row is read.
    final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(cursor, "key");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
    final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrl");
    final int _cursorIndexOfRecoversAt = CursorUtil.getColumnIndexOrThrow(cursor, "recoversAt");
    final int _cursorIndexOfLastReadAt = CursorUtil.getColumnIndexOrThrow(cursor, "lastReadAt");
    final int _cursorIndexOfVisibleInHistory = CursorUtil.getColumnIndexOrThrow(cursor, "visibleInHistory");
    // The cursor holds only one page, so the list is sized to that page and not to the whole
    // table.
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
      _tmp = cursor.getInt(_cursorIndexOfVisibleInHistory);
      // Any nonzero stored integer maps to true, so 1 gives true and 0 gives false.
      _tmpVisibleInHistory = _tmp != 0;
      _item = new ComicTitle(_tmpKey,_tmpTitle,_tmpImageUrl,_tmpRecoversAt,_tmpLastReadAt,_tmpVisibleInHistory);
      _result.add(_item);
    }
    return _result;
  }
}
