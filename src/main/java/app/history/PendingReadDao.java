/*
 * Suspend-style Room access to the PendingToRead table, called from Kotlin with a Continuation.
 * Each method wraps its SQL work in a Callable and hands it to CoroutinesRoom.execute, which runs
 * it as a coroutine and resumes the continuation with the result. The two queries use a pooled
 * RoomSQLiteQuery and a cancellation signal, and run without a transaction. The two writes run
 * inside a transaction, through the insert and delete adapters built once in the constructor.
 */
package app.history;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import app.model.PendingToRead;

public final class PendingReadDao implements EpisodeHistoryQueries {
    public final RoomDatabase database;
    public final PendingReadInsertAdapter insertAdapter;
    public final PendingReadDeleteAdapter deleteAdapter;

    public PendingReadDao(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new PendingReadInsertAdapter(database);
        this.deleteAdapter = new PendingReadDeleteAdapter(database);
    }

    @Override
    public final Object countByKey(String key, Continuation<? super Integer> continuation) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM PendingToRead WHERE `key` = ?", 1);
        // Position 1 matches the single ? in the query. A null key binds SQL NULL, which `key` = ?
        // never matches, so the count is 0.
        if (key == null) statement.bindNull(1);
        else statement.bindString(1, key);

        RoomDatabase database = this.database;
        CancellationSignal signal = new CancellationSignal();
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                Cursor cursor = database.query(statement);
                try {
                    // COUNT(*) yields one row: for example, a key stored on three episodes returns
                    // Integer 3. Null comes back only when the cursor has no row or a null first
                    // column.
                    return cursor.moveToFirst() && !cursor.isNull(0) ? Integer.valueOf(cursor.getInt(0)) : null;
                } finally {
                    cursor.close();
                    // Releasing returns the query to Room's pool, so it must come after the cursor
                    // is closed and happen once per run.
                    statement.release();
                }
            }
        };
        // false means no transaction. The signal lets a cancelled coroutine cancel the running
        // query.
        return CoroutinesRoom.execute(database, false, signal, callable, continuation);
    }

    @Override
    public final Object clearEpisode(int episodeId, Continuation<? super Unit> continuation) {
        RoomDatabase database = this.database;
        final int episodeIdFinal = episodeId;
        final Callable callable = new Callable() {
            @Override
            public final Object call() {
                // The shared DELETE statement is acquired for each run and released in finally, so
                // later calls can reuse it.
                SupportSQLiteStatement statement = deleteAdapter.acquire();
                statement.bindLong(1, episodeIdFinal);
                database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    deleteAdapter.release(statement);
                }
            }
        };
        // true runs the write in Room's transaction context. No cancellation signal is passed for
        // writes.
        return CoroutinesRoom.execute(database, true, callable, continuation);
    }

    @Override
    public final Object getEpisodeIdsByKey(String key, Continuation<? super List<Integer>> continuation) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT episodeId FROM PendingToRead WHERE `key` = ?", 1);
        if (key == null) statement.bindNull(1);
        else statement.bindString(1, key);

        RoomDatabase database = this.database;
        CancellationSignal signal = new CancellationSignal();
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                Cursor cursor = database.query(statement);
                try {
                    // The list is presized to the row count. Each row adds its episodeId, or null
                    // for a NULL column, in cursor order. An unknown key gives an empty list.
                    ArrayList list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        list.add(cursor.isNull(0) ? null : Integer.valueOf(cursor.getInt(0)));
                    }
                    return list;
                } finally {
                    cursor.close();
                    statement.release();
                }
            }
        };
        return CoroutinesRoom.execute(database, false, signal, callable, continuation);
    }

    @Override
    public final Object save(PendingToRead episode, Continuation<? super Unit> continuation) {
        RoomDatabase database = this.database;
        final PendingToRead episodeFinal = episode;
        // This callable's call() inserts or replaces the episode in its own transaction.
        final Callable callable = new DeleteEpisodeCallable(this, episodeFinal);
        return CoroutinesRoom.execute(database, true, callable, continuation);
    }
}
