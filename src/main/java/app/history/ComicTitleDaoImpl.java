/*
 * Implements the ComicTitle DAO on Room, covering the paged reading history, single-key lookups,
 * full-row inserts and state updates. getHistory only binds its query and returns a
 * ComicTitleQuery, which runs it page by page later; every other method runs through
 * CoroutinesRoom.execute, reads with a CancellationSignal and writes inside an explicit begin,
 * mark-successful, end transaction. Fixed-shape writes reuse the precompiled statements held in
 * the fields, while the list-sized visibility update is handed to UpdateVisibilityCallable because
 * its SQL depends on the number of keys.
 */
package app.history;

import kotlin.coroutines.Continuation;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.CoroutinesRoom;
import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import app.model.ComicTitle;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ComicTitleDaoImpl implements ComicTitleDao {
  public final RoomDatabase __db;

  // Its INSERT OR REPLACE query makes insert overwrite a row that conflicts on a unique constraint
  // rather than fail.
  public final InsertAdapter __insertAdapterOfComicTitle;

  public final UpdateStateStatement __updateAdapterOfComicTitle;

  public ComicTitleDaoImpl(RoomDatabase database) {
    this.__db = database;
    this.__insertAdapterOfComicTitle = new InsertAdapter(database);
    this.__updateAdapterOfComicTitle = new UpdateStateStatement(database);
  }

  @Override
  public ComicTitleQuery getHistory(boolean onShelf) {
    // Rows are newest-read first; SQLite sorts NULL below every value, so titles with no
    // lastReadAt come last under DESC.
    final String _sql = "SELECT * FROM ComicTitle WHERE visibleInHistory = ? ORDER BY lastReadAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The flag is stored as an integer, so true matches rows whose visibleInHistory is 1 and false
    // matches 0.
    final int _tmp = onShelf ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // Nothing is executed yet; the data source runs the statement in pages and watches the
    // ComicTitle table so that writes to it invalidate the list.
    return new ComicTitleQuery(__db, _statement,"ComicTitle");
  }

  @Override
  public Object updateVisibility(final List<String> keys, final boolean onShelf,
      final Continuation<? super Unit> $completion) {
    // The callable builds its SQL at run time because the IN list needs one placeholder per key.
    return CoroutinesRoom.execute(__db, true, new UpdateVisibilityCallable(this, keys, onShelf), $completion);
  }

  @Override
  public Object countByKey(final String key, final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM ComicTitle WHERE `key` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final Integer _result;
          // COUNT(*) always returns exactly one row, so for a missing key the result is 0, not
          // null; the null branches only cover a cursor with no row or a NULL value.
          if (_cursor.moveToFirst()) {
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
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object findByKey(final String key, final Continuation<? super ComicTitle> $completion) {
    final String _sql = "SELECT * FROM ComicTitle WHERE `key` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding NULL means `key` = NULL matches no row, so findByKey(null) always resolves to null.
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ComicTitle>() {
      @Override
      public ComicTitle call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // Columns are resolved by name because the query is SELECT *; getColumnIndexOrThrow
          // throws if the table no longer has one of these names.
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfRecoversAt = CursorUtil.getColumnIndexOrThrow(_cursor, "recoversAt");
          final int _cursorIndexOfLastReadAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastReadAt");
          final int _cursorIndexOfVisibleInHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "visibleInHistory");
          final ComicTitle _result;
          // Only the first matching row is mapped and any others are ignored; an empty cursor
          // yields null.
          if (_cursor.moveToFirst()) {
            final String _tmpKey;
            if (_cursor.isNull(_cursorIndexOfKey)) {
              _tmpKey = null;
            } else {
              _tmpKey = _cursor.getString(_cursorIndexOfKey);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            // Nullable columns are read into boxed Long so that SQL NULL stays null instead of
            // turning into 0.
            final Long _tmpRecoversAt;
            if (_cursor.isNull(_cursorIndexOfRecoversAt)) {
              _tmpRecoversAt = null;
            } else {
              _tmpRecoversAt = _cursor.getLong(_cursorIndexOfRecoversAt);
            }
            final Long _tmpLastReadAt;
            if (_cursor.isNull(_cursorIndexOfLastReadAt)) {
              _tmpLastReadAt = null;
            } else {
              _tmpLastReadAt = _cursor.getLong(_cursorIndexOfLastReadAt);
            }
            final boolean _tmpVisibleInHistory;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfVisibleInHistory);
            // Any nonzero stored integer maps to true, so 1 gives true and 0 gives false.
            _tmpVisibleInHistory = _tmp != 0;
            _result = new ComicTitle(_tmpKey,_tmpTitle,_tmpImageUrl,_tmpRecoversAt,_tmpLastReadAt,_tmpVisibleInHistory);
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
  public Object getRecoversAt(final String key, final Continuation<? super Long> $completion) {
    final String _sql = "SELECT recoversAt FROM ComicTitle WHERE `key` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final Long _result;
          // Callers get null both when the key has no row and when its recoversAt is NULL, and
          // cannot tell the two apart.
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getLong(0);
            }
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
  public Object updateState(final String key, final Long recoversAt, final Long lastReadAt,
      final boolean onShelf, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Binding follows the placeholder order of UpdateStateStatement: recoversAt at 1,
        // lastReadAt at 2, the visibility flag at 3, and the WHERE key at 4; swapping indexes
        // would write values into the wrong columns.
        final SupportSQLiteStatement _stmt = __updateAdapterOfComicTitle.acquire();
        int _argIndex = 1;
        if (recoversAt == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, recoversAt);
        }
        _argIndex = 2;
        if (lastReadAt == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, lastReadAt);
        }
        _argIndex = 3;
        final int _tmp = onShelf ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 4;
        if (key == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, key);
        }
        // The finally block runs on success and on failure, so __db.endTransaction() and c(_stmt) follow every
        // run once __db.beginTransaction() has returned.
        __db.beginTransaction();
        try {
          // If no row has this key the update touches nothing and raises no error; unlike insert,
          // it never creates the row.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __updateAdapterOfComicTitle.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final ComicTitle title, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertAdapterOfComicTitle.insert(title);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  public static final class InsertAdapter extends EntityInsertionAdapter {
    public InsertAdapter(final RoomDatabase database) {
      super(database);
    }

    @Override
    public String createQuery() {
      return "INSERT OR REPLACE INTO `ComicTitle` (`key`,`title`,`imageUrl`,`recoversAt`,`lastReadAt`,`visibleInHistory`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public void bind(final SupportSQLiteStatement stmt, final Object entity) {
      // Indexes 1 to 6 must follow the column list in createQuery; nullable fields bind NULL,
      // while the boolean is always bound as 1 or 0.
      final ComicTitle value = (ComicTitle) entity;
      if (value.key == null) {
        stmt.bindNull(1);
      } else {
        stmt.bindString(1, value.key);
      }
      if (value.title == null) {
        stmt.bindNull(2);
      } else {
        stmt.bindString(2, value.title);
      }
      if (value.imageUrl == null) {
        stmt.bindNull(3);
      } else {
        stmt.bindString(3, value.imageUrl);
      }
      if (value.recoversAt == null) {
        stmt.bindNull(4);
      } else {
        stmt.bindLong(4, value.recoversAt);
      }
      if (value.lastReadAt == null) {
        stmt.bindNull(5);
      } else {
        stmt.bindLong(5, value.lastReadAt);
      }
      final int _tmp = value.visibleInHistory ? 1 : 0;
      stmt.bindLong(6, _tmp);
    }
  }

  public static final class UpdateStateStatement extends SharedSQLiteStatement {
    public UpdateStateStatement(final RoomDatabase database) {
      super(database);
    }

    @Override
    public String createQuery() {
      final StringBuilder _sb = new StringBuilder();
      // The newline and spaces are insignificant to SQLite, so this is a single UPDATE statement
      // with four placeholders.
      _sb.append("UPDATE ComicTitle SET recoversAt = ?, lastReadAt = ?, visibleInHistory = ?");
      _sb.append("\n");
      _sb.append("        WHERE `key` = ?");
      return _sb.toString();
    }
  }
}
