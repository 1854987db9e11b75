/*
 * Reads and writes per-episode read history rows in Room. Writes go through one insertion adapter
 * and two shared update statements, each run inside a transaction. One-shot reads bind a freshly
 * acquired query and run it as a cancellable suspend call. The related-episode view instead
 * returns LiveData that re-queries when EpisodeHistory or EpisodeRelated changes. The key-based
 * queries join EpisodeHistory to EpisodeRelated on episodeId, so only episodes with a related row
 * for that key count.
 */
package app.history;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;
import java.util.concurrent.Callable;

import ab.ReadTypeConverter;
import app.model.EpisodeHistory;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room's implementation of EpisodeHistoryDao: each method runs the SQL that its annotation in
 * EpisodeHistoryDao gives, with readType passed through ReadTypeConverter.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EpisodeHistoryDao_Impl extends EpisodeHistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<EpisodeHistory> __insertionAdapterOfEpisodeHistory;

  // Converts readType to its stored string on insert; rows read back go through the unshown list
  // call.
  private final ReadTypeConverter __readTypeConverter = new ReadTypeConverter();

  // Shared statements are compiled once and lent out by acquire; each must go back through release
  // before another caller can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfUpdateReadState;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLastPage;

  public EpisodeHistoryDao_Impl(RoomDatabase __db) {
    super(__db);
    this.__db = __db;
    this.__insertionAdapterOfEpisodeHistory = new EntityInsertionAdapter<EpisodeHistory>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes insertAll overwrite a conflicting row, so re-inserting an episode
        // replaces its history instead of failing.
        return "INSERT OR REPLACE INTO `EpisodeHistory` (`episodeId`,`readAt`,`expiresAt`,`lastPage`,`readType`,`purchased`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EpisodeHistory value) {
        stmt.bindLong(1, value.episodeId);
        stmt.bindLong(2, value.readAt);
        // expiresAt is nullable, so an episode with no expiry is stored as SQL NULL, not 0.
        if (value.expiresAt == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.expiresAt);
        }
        stmt.bindLong(4, value.lastPage);
        // A readType the converter maps to null is stored as NULL.
        final String _tmp = __readTypeConverter.fromReadType(value.readType);
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        // SQLite has no boolean type; purchased is stored as 1 or 0, and isPurchased reads nonzero
        // back as true.
        stmt.bindLong(6, value.purchased ? 1 : 0);
      }
    };
    this.__preparedStmtOfUpdateReadState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The binds below follow this column order, with episodeId last at position 5 for the
        // WHERE clause.
        return "UPDATE EpisodeHistory SET expiresAt = ?, readAt = ?, readType = ?, purchased = ?\n         WHERE episodeId = ?";
      }
    };
    this.__preparedStmtOfUpdateLastPage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE EpisodeHistory SET lastPage = ? WHERE episodeId = ?";
      }
    };
  }

  @Override
  public Object insertAll(final EpisodeHistory[] relations, final Continuation<? super Unit> $completion) {
    // The whole array is inserted in one transaction, so a failure part way rolls back every row.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfEpisodeHistory.insert(relations);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getByEpisodeId(final int episodeId, final Continuation<? super EpisodeHistory> $completion) {
    // Returns the first row or null when none match, for example an episode never opened.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM EpisodeHistory WHERE episodeId = ?", 1);
    _statement.bindLong(1, episodeId);
    final EpisodeHistoryListCall _call = new EpisodeHistoryListCall(this, _statement);
    // The CancellationSignal lets the query stop when the calling coroutine is cancelled.
    return CoroutinesRoom.execute(__db, false, new CancellationSignal(), new Callable<EpisodeHistory>() {
      @Override
      public EpisodeHistory call() throws Exception {
        final List<? extends EpisodeHistory> _rows = _call.call();
        return _rows.isEmpty() ? null : _rows.get(0);
      }
    }, $completion);
  }

  @Override
  public Object getLatestReadAt(final String key, final Continuation<? super Long> $completion) {
    // MAX over the joined rows gives the newest read time among episodes related to the key; with
    // readAt 100 and 250 it returns 250.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT MAX(EpisodeHistory.readAt) FROM EpisodeHistory\n"
        + "        INNER JOIN EpisodeRelated ON EpisodeRelated.episodeId = EpisodeHistory.episodeId\n"
        + "        WHERE EpisodeRelated.`key` == ?", 1);
    _statement.bindString(1, key);
    return CoroutinesRoom.execute(__db, false, new CancellationSignal(), new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = __db.query(_statement, null);
        try {
          // MAX of no rows is a single NULL row, so a key without read episodes returns null
          // instead of 0.
          return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getLong(0) : null;
        } finally {
          _cursor.close();
          // The statement serves one call only, so it is released as soon as the cursor is done.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateReadState(final int episodeId, final Long expiresAt, final long readAt,
      final String readType, final boolean purchased, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // readType arrives here as a String and is bound as is, without the converter that insert
        // uses.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateReadState.acquire();
        if (expiresAt == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindLong(1, expiresAt);
        }
        _stmt.bindLong(2, readAt);
        if (readType == null) {
          _stmt.bindNull(3);
        } else {
          _stmt.bindString(3, readType);
        }
        _stmt.bindLong(4, purchased ? 1 : 0);
        _stmt.bindLong(5, episodeId);
        __db.beginTransaction();
        try {
          // An episodeId with no row updates nothing and raises no error; insertAll must create
          // the row first.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Releasing in finally hands the shared statement back even when the update throws.
          __preparedStmtOfUpdateReadState.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updateLastPage(final int episodeId, final int lastPage, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Binds lastPage then episodeId, matching the SET and WHERE positions of the shared
        // statement.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLastPage.acquire();
        _stmt.bindLong(1, lastPage);
        _stmt.bindLong(2, episodeId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateLastPage.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getLastPage(final int episodeId, final Continuation<? super Integer> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT lastPage FROM EpisodeHistory WHERE episodeId = ?", 1);
    _statement.bindLong(1, episodeId);
    return CoroutinesRoom.execute(__db, false, new CancellationSignal(), new IntQuery(this, _statement), $completion);
  }

  @Override
  public LiveData<List<EpisodeHistory>> observeRelatedByKey(final String key) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT EpisodeHistory.* FROM EpisodeHistory\n"
        + "        INNER JOIN EpisodeRelated ON EpisodeRelated.episodeId = EpisodeHistory.episodeId\n"
        + "        WHERE EpisodeRelated.`key` == ?", 1);
    // In SQL a comparison with NULL is never true, so a null key yields an empty list.
    if (key == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, key);
    }
    // The false argument runs the query outside a transaction; Room re-runs it whenever either
    // listed table changes.
    return __db.getInvalidationTracker().createLiveData(new String[] {"EpisodeHistory", "EpisodeRelated"}, false, (Callable<List<EpisodeHistory>>) (Callable) new EpisodeHistoryListCall(this, _statement));
  }

  @Override
  public Object isPurchased(final int episodeId, final Continuation<? super Boolean> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT purchased FROM EpisodeHistory WHERE episodeId = ?", 1);
    _statement.bindLong(1, episodeId);
    return CoroutinesRoom.execute(__db, false, new CancellationSignal(), new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = __db.query(_statement, null);
        try {
          // A missing row or NULL column gives null, so callers can tell an unknown episode from
          // one not purchased.
          return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getInt(0) != 0 : null;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }
}
