package app.history;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import app.model.ComicTitle;

import o2.a0_2;
import o2.f0_2;
import o2.j_2;
import o2.j0_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ComicTitleDaoImpl implements ComicTitleDao {
  public final a0_2 __db;

  public final InsertAdapter __insertAdapterOfComicTitle;

  public final UpdateStateStatement __updateAdapterOfComicTitle;

  public ComicTitleDaoImpl(a0_2 database) {
    this.__db = database;
    this.__insertAdapterOfComicTitle = new InsertAdapter(database);
    this.__updateAdapterOfComicTitle = new UpdateStateStatement(database);
  }

  @Override
  public ComicTitleQuery getHistory(boolean onShelf) {
    // onShelf is bound as 1 or 0 to match how visibleInHistory is stored; DESC puts the latest
    // reads first, and SQLite sorts NULL lastReadAt last.
    final String _sql = "SELECT * FROM ComicTitle WHERE visibleInHistory = ? ORDER BY lastReadAt DESC";
    final f0_2 _statement = f0_2.a(1, _sql);
    int _argIndex = 1;
    final int _tmp = onShelf ? 1 : 0;
    _statement.D(_tmp, _argIndex);
    // The query is not run here; ComicTitleQuery receives the statement and the table name.
    return new ComicTitleQuery(__db, _statement,"ComicTitle");
  }

  @Override
  public Object updateVisibility(final List keys, final boolean onShelf,
      final VisibilityUpdateContinuation $completion) {
    // keys may hold any number of entries; the SQL is built per call in UpdateVisibilityCallable.
    return o2.f_2.b(__db, new UpdateVisibilityCallable(this, keys, onShelf), $completion);
  }

  @Override
  public Object countByKey(final String key, final wk.d_2<? super Integer> $completion) {
    // COUNT(*) returns one row, so a key with no row gives 0.
    final String _sql = "SELECT COUNT(*) FROM ComicTitle WHERE `key` = ?";
    final f0_2 _statement = f0_2.a(1, _sql);
    int _argIndex = 1;
    if (key == null) {
      _statement.s0(_argIndex);
    } else {
      _statement.t(_argIndex, key);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return o2.f_2.a(__db, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = __db.o(_statement);
        try {
          final Integer _result;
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
          _statement.m();
        }
      }
    }, $completion);
  }

  @Override
  public Object findByKey(final String key, final wk.d_2<? super ComicTitle> $completion) {
    final String _sql = "SELECT * FROM ComicTitle WHERE `key` = ?";
    final f0_2 _statement = f0_2.a(1, _sql);
    int _argIndex = 1;
    if (key == null) {
      _statement.s0(_argIndex);
    } else {
      _statement.t(_argIndex, key);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return o2.f_2.a(__db, _cancellationSignal, new Callable<ComicTitle>() {
      @Override
      public ComicTitle call() throws Exception {
        final Cursor _cursor = __db.o(_statement);
        try {
          // Each index is fetched once, before the cursor moves, from the column name passed, and
          // reused below.
          final int _cursorIndexOfKey = r2.b_2.a(_cursor, "key");
          final int _cursorIndexOfTitle = r2.b_2.a(_cursor, "title");
          final int _cursorIndexOfImageUrl = r2.b_2.a(_cursor, "imageUrl");
          final int _cursorIndexOfRecoversAt = r2.b_2.a(_cursor, "recoversAt");
          final int _cursorIndexOfLastReadAt = r2.b_2.a(_cursor, "lastReadAt");
          final int _cursorIndexOfVisibleInHistory = r2.b_2.a(_cursor, "visibleInHistory");
          final ComicTitle _result;
          // Only the first matching row is read; with no match the result is null.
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
            // visibleInHistory is read without a null check; any nonzero value counts as true.
            _tmp = _cursor.getInt(_cursorIndexOfVisibleInHistory);
            _tmpVisibleInHistory = _tmp != 0;
            _result = new ComicTitle(_tmpKey,_tmpTitle,_tmpImageUrl,_tmpRecoversAt,_tmpLastReadAt,_tmpVisibleInHistory);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.m();
        }
      }
    }, $completion);
  }

  @Override
  public Object getRecoversAt(final String key, final wk.d_2<? super Long> $completion) {
    // Null both when the key has no row and when its recoversAt is NULL; callers cannot tell these
    // apart.
    final String _sql = "SELECT recoversAt FROM ComicTitle WHERE `key` = ?";
    final f0_2 _statement = f0_2.a(1, _sql);
    int _argIndex = 1;
    if (key == null) {
      _statement.s0(_argIndex);
    } else {
      _statement.t(_argIndex, key);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return o2.f_2.a(__db, _cancellationSignal, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = __db.o(_statement);
        try {
          final Long _result;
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
          _statement.m();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateState(final String key, final Long recoversAt, final Long lastReadAt,
      final boolean onShelf, final wk.d_2<? super Unit> $completion) {
    return o2.f_2.b(__db, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final t2.f_2 _stmt = __updateAdapterOfComicTitle.a();
        int _argIndex = 1;
        // Bind positions follow the SQL: recoversAt 1, lastReadAt 2, visibleInHistory 3, and key 4
        // because it sits in the WHERE clause.
        if (recoversAt == null) {
          _stmt.s0(_argIndex);
        } else {
          _stmt.D(recoversAt, _argIndex);
        }
        _argIndex = 2;
        if (lastReadAt == null) {
          _stmt.s0(_argIndex);
        } else {
          _stmt.D(lastReadAt, _argIndex);
        }
        _argIndex = 3;
        final int _tmp = onShelf ? 1 : 0;
        _stmt.D(_tmp, _argIndex);
        _argIndex = 4;
        // If null is bound, `key` = NULL is never true, so no row is updated.
        if (key == null) {
          _stmt.s0(_argIndex);
        } else {
          _stmt.t(_argIndex, key);
        }
        // The finally block runs on success and on failure, so __db.l() and c(_stmt) follow every
        // run once __db.c() has returned.
        __db.c();
        try {
          _stmt.w();
          __db.p();
          return Unit.INSTANCE;
        } finally {
          __db.l();
          __updateAdapterOfComicTitle.c(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final ComicTitle title, final wk.d_2<? super Unit> $completion) {
    return o2.f_2.b(__db, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.c();
        try {
          __insertAdapterOfComicTitle.e(title);
          __db.p();
          return Unit.INSTANCE;
        } finally {
          __db.l();
        }
      }
    }, $completion);
  }

  public static final class InsertAdapter extends j_2 {
    public InsertAdapter(final a0_2 database) {
      super(database);
    }

    @Override
    public String b() {
      // OR REPLACE deletes a conflicting row and inserts this one, so every column,
      // visibleInHistory included, comes from the given title.
      return "INSERT OR REPLACE INTO `ComicTitle` (`key`,`title`,`imageUrl`,`recoversAt`,`lastReadAt`,`visibleInHistory`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public void d(final t2.f_2 stmt, final Object entity) {
      final ComicTitle value = (ComicTitle) entity;
      // Positions 1 to 6 follow the column order in the INSERT text above.
      if (value.key == null) {
        stmt.s0(1);
      } else {
        stmt.t(1, value.key);
      }
      if (value.title == null) {
        stmt.s0(2);
      } else {
        stmt.t(2, value.title);
      }
      if (value.imageUrl == null) {
        stmt.s0(3);
      } else {
        stmt.t(3, value.imageUrl);
      }
      if (value.recoversAt == null) {
        stmt.s0(4);
      } else {
        stmt.D(value.recoversAt, 4);
      }
      if (value.lastReadAt == null) {
        stmt.s0(5);
      } else {
        stmt.D(value.lastReadAt, 5);
      }
      // The boolean is stored as 1 or 0; readers treat any nonzero value as true.
      final int _tmp = value.visibleInHistory ? 1 : 0;
      stmt.D(_tmp, 6);
    }
  }

  public static final class UpdateStateStatement extends j0_2 {
    public UpdateStateStatement(final a0_2 database) {
      super(database);
    }

    @Override
    public String b() {
      final StringBuilder _sb = new StringBuilder();
      // Placeholder order here fixes the bind positions used in updateState.
      _sb.append("UPDATE ComicTitle SET recoversAt = ?, lastReadAt = ?, visibleInHistory = ?");
      _sb.append("\n");
      _sb.append("        WHERE `key` = ?");
      return _sb.toString();
    }
  }
}
