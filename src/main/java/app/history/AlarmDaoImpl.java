/*
 * Implements the alarm-registration DAO on Room: each suspending method wraps its SQL in a
 * Callable and hands it to CoroutinesRoom.execute, passing true for writes and false plus a
 * CancellationSignal for reads. The write paths reuse precompiled statements held in the fields,
 * acquiring one per call and releasing it in a finally block after the transaction ends. The row
 * count is read by CountQuery, which reaches the database through this object's __db field.
 * getAlarmTitles joins the registrations with ComicTitle to pair each key with its recovery time.
 */
package app.history;

import kotlin.coroutines.Continuation;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.CoroutinesRoom;
import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import app.model.AlarmRegisteredComicKey;
import app.model.AlarmRegisteredComicTitle;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AlarmDaoImpl implements AlarmDao {
  public final RoomDatabase __db;

  // Its INSERT OR IGNORE query skips a row that would violate a table constraint instead of
  // failing the insert.
  public final InsertAdapter __insertAdapterOfAlarmRegisteredComicKey;

  public final DeleteKeyStatement __deleteAdapterOfAlarmRegisteredComicKey;

  // Unlike the field above, this statement takes no argument and removes every row of the table.
  public final DeleteAllStatement __deleteAdapterOfAlarmRegisteredComicKey_1;

  public AlarmDaoImpl(RoomDatabase database) {
    this.__db = database;
    this.__insertAdapterOfAlarmRegisteredComicKey = new InsertAdapter(database);
    this.__deleteAdapterOfAlarmRegisteredComicKey = new DeleteKeyStatement(database);
    this.__deleteAdapterOfAlarmRegisteredComicKey_1 = new DeleteAllStatement(database);
  }

  @Override
  public Object delete(final String comicKey, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __deleteAdapterOfAlarmRegisteredComicKey.acquire();
        int _argIndex = 1;
        // A null key binds SQL NULL, and comicKey = NULL is never true in SQL, so such a call
        // deletes nothing.
        if (comicKey == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, comicKey);
        }
        // The finally block runs on success and on failure, so __db.endTransaction() and c(_stmt) follow every
        // run once __db.beginTransaction() has returned.
        __db.beginTransaction();
        try {
          // The affected-row count is discarded, so deleting a key that is not registered is not
          // an error.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __deleteAdapterOfAlarmRegisteredComicKey.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getAlarmTitles(final Continuation<? super List<AlarmRegisteredComicTitle>> $completion) {
    // A key shows up only if it has a ComicTitle row and that row's recoversAt is set; registered
    // keys without either are silently dropped.
    final String _sql = "\n"
            + "       SELECT `key`, recoversAt FROM ComicTitle AS C\n"
            + "       INNER JOIN AlarmRegisteredComicKey AS A ON C.`key` = A.comicKey\n"
            + "       WHERE C.recoversAt IS NOT NULL\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // The CancellationSignal lets cancellation of the calling coroutine abort the running query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AlarmRegisteredComicTitle>>() {
      @Override
      public List<AlarmRegisteredComicTitle> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final List<AlarmRegisteredComicTitle> _result = new ArrayList<AlarmRegisteredComicTitle>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AlarmRegisteredComicTitle _item;
            final String _tmpKey = _cursor.isNull(0) ? null : _cursor.getString(0);
            // Column 1 is read as a primitive long with no NULL check, which the WHERE clause
            // makes sound because every returned recoversAt is non-null.
            final long _tmpRecoversAt = _cursor.getLong(1);
            _item = new AlarmRegisteredComicTitle(_tmpKey,_tmpRecoversAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Release hands the pooled query back to Room, so _statement must not be touched after
          // this.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object count(final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM AlarmRegisteredComicKey";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // CountQuery closes the cursor and releases _statement itself, so nothing here cleans up.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new CountQuery(this, _statement), $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Same transaction and release order as delete, with nothing to bind.
        final SupportSQLiteStatement _stmt = __deleteAdapterOfAlarmRegisteredComicKey_1.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __deleteAdapterOfAlarmRegisteredComicKey_1.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final AlarmRegisteredComicKey alarm, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The adapter acquires, binds and releases its own statement; an ignored duplicate still
          // ends in a committed transaction.
          __insertAdapterOfAlarmRegisteredComicKey.insert(alarm);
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
      return "INSERT OR IGNORE INTO `AlarmRegisteredComicKey` (`comicKey`) VALUES (?)";
    }

    @Override
    public void bind(final SupportSQLiteStatement stmt, final Object value) {
      // The cast throws ClassCastException if anything other than an AlarmRegisteredComicKey is
      // passed.
      final String comicKey = ((AlarmRegisteredComicKey) value).comicKey;
      if (comicKey == null) {
        stmt.bindNull(1);
      } else {
        stmt.bindString(1, comicKey);
      }
    }
  }

  public static final class DeleteKeyStatement extends SharedSQLiteStatement {
    public DeleteKeyStatement(final RoomDatabase database) {
      super(database);
    }

    @Override
    public String createQuery() {
      return "DELETE FROM AlarmRegisteredComicKey WHERE comicKey = ?";
    }
  }

  public static final class DeleteAllStatement extends SharedSQLiteStatement {
    public DeleteAllStatement(final RoomDatabase database) {
      super(database);
    }

    @Override
    public String createQuery() {
      return "DELETE FROM AlarmRegisteredComicKey";
    }
  }
}
