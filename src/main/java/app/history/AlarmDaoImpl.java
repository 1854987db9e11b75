package app.history;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import app.model.AlarmRegisteredComicKey;
import app.model.AlarmRegisteredComicTitle;

import o2.a0_2;
import o2.f0_2;
import o2.j_2;
import o2.j0_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AlarmDaoImpl implements AlarmDao {
  public final a0_2 __db;

  public final InsertAdapter __insertAdapterOfAlarmRegisteredComicKey;

  public final DeleteKeyStatement __deleteAdapterOfAlarmRegisteredComicKey;

  public final DeleteAllStatement __deleteAdapterOfAlarmRegisteredComicKey_1;

  public AlarmDaoImpl(a0_2 database) {
    this.__db = database;
    this.__insertAdapterOfAlarmRegisteredComicKey = new InsertAdapter(database);
    this.__deleteAdapterOfAlarmRegisteredComicKey = new DeleteKeyStatement(database);
    this.__deleteAdapterOfAlarmRegisteredComicKey_1 = new DeleteAllStatement(database);
  }

  @Override
  public Object delete(final String comicKey, final wk.d_2<? super Unit> $completion) {
    return o2.f_2.b(__db, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final t2.f_2 _stmt = __deleteAdapterOfAlarmRegisteredComicKey.a();
        int _argIndex = 1;
        // If null is bound, comicKey = NULL is never true in SQL, so no row is deleted.
        if (comicKey == null) {
          _stmt.s0(_argIndex);
        } else {
          _stmt.t(_argIndex, comicKey);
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
          __deleteAdapterOfAlarmRegisteredComicKey.c(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getAlarmTitles(final wk.d_2<? super List<AlarmRegisteredComicTitle>> $completion) {
    // Only titles with a registered alarm and a non-null recoversAt come back, which is why column
    // 1 is read without a null check.
    final String _sql = "\n"
            + "       SELECT `key`, recoversAt FROM ComicTitle AS C\n"
            + "       INNER JOIN AlarmRegisteredComicKey AS A ON C.`key` = A.comicKey\n"
            + "       WHERE C.recoversAt IS NOT NULL\n"
            + "    ";
    final f0_2 _statement = f0_2.a(0, _sql);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return o2.f_2.a(__db, _cancellationSignal, new Callable<List<AlarmRegisteredComicTitle>>() {
      @Override
      public List<AlarmRegisteredComicTitle> call() throws Exception {
        final Cursor _cursor = __db.o(_statement);
        try {
          // The cursor starts before the first row, so moveToNext visits every row, the first
          // included; no rows gives an empty list.
          final List<AlarmRegisteredComicTitle> _result = new ArrayList<AlarmRegisteredComicTitle>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AlarmRegisteredComicTitle _item;
            final String _tmpKey = _cursor.isNull(0) ? null : _cursor.getString(0);
            final long _tmpRecoversAt = _cursor.getLong(1);
            _item = new AlarmRegisteredComicTitle(_tmpKey,_tmpRecoversAt);
            _result.add(_item);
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
  public Object count(AlarmCountContinuation $completion) {
    final String _sql = "SELECT COUNT(*) FROM AlarmRegisteredComicKey";
    final f0_2 _statement = f0_2.a(0, _sql);
    // COUNT(*) yields one row, so the result is the number of registered keys, zero when the table
    // is empty.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return o2.f_2.a(__db, _cancellationSignal, new CountQuery(this, _statement), $completion);
  }

  @Override
  public Object deleteAll(final wk.d_2<? super Unit> $completion) {
    return o2.f_2.b(__db, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final t2.f_2 _stmt = __deleteAdapterOfAlarmRegisteredComicKey_1.a();
        __db.c();
        try {
          _stmt.w();
          __db.p();
          return Unit.INSTANCE;
        } finally {
          __db.l();
          __deleteAdapterOfAlarmRegisteredComicKey_1.c(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final AlarmRegisteredComicKey alarm, final wk.d_2<? super Unit> $completion) {
    return o2.f_2.b(__db, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.c();
        try {
          __insertAdapterOfAlarmRegisteredComicKey.e(alarm);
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
      // On a constraint conflict OR IGNORE skips the row instead of failing, so registering an
      // existing key again is not an error.
      return "INSERT OR IGNORE INTO `AlarmRegisteredComicKey` (`comicKey`) VALUES (?)";
    }

    @Override
    public void d(final t2.f_2 stmt, final Object value) {
      final String comicKey = ((AlarmRegisteredComicKey) value).comicKey;
      // Binds position 1, the only placeholder in the statement text.
      if (comicKey == null) {
        stmt.s0(1);
      } else {
        stmt.t(1, comicKey);
      }
    }
  }

  public static final class DeleteKeyStatement extends j0_2 {
    public DeleteKeyStatement(final a0_2 database) {
      super(database);
    }

    @Override
    public String b() {
      // The text is fixed; the key is bound on each call in delete().
      return "DELETE FROM AlarmRegisteredComicKey WHERE comicKey = ?";
    }
  }

  public static final class DeleteAllStatement extends j0_2 {
    public DeleteAllStatement(final a0_2 database) {
      super(database);
    }

    @Override
    public String b() {
      // Removes every registered key; nothing is bound.
      return "DELETE FROM AlarmRegisteredComicKey";
    }
  }
}
