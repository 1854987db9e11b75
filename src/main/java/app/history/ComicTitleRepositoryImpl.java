/*
 * Stores and counts posted-comment rows keyed by episode id. Inserts run as suspend calls inside a
 * database transaction through one reusable insertion adapter. Counts come back as a Flow that
 * runs its query again whenever the PostedComment table changes, so collectors see each new total.
 */
package app.history;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import app.model.PostedComment;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room's implementation of ComicTitleRepository over the PostedComment table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ComicTitleRepositoryImpl implements ComicTitleRepository {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PostedComment> __insertionAdapterOfPostedComment;

  public ComicTitleRepositoryImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPostedComment = new EntityInsertionAdapter<PostedComment>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE turns a constraint conflict into a replacement of the old row instead of an
        // error.
        return "INSERT OR REPLACE INTO `PostedComment` (`episodeId`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PostedComment value) {
        stmt.bindLong(1, value.episodeId);
      }
    };
  }

  @Override
  public Object insert(final PostedComment comment, final Continuation<? super Unit> $completion) {
    // The true argument runs the callable in a transaction context off the caller's thread; the
    // suspend call resumes when it returns.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Without setTransactionSuccessful, which an exception skips, endTransaction rolls the
        // insert back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfPostedComment.insert(comment);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<Integer> observeCount(final int episodeId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM PostedComment WHERE episodeId = ?", 1);
    _statement.bindLong(1, episodeId);
    // Room watches the PostedComment table and runs the callable again on each change, emitting
    // the new count.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"PostedComment"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = __db.query(_statement, null);
        try {
          // COUNT(*) yields one row even with no matches, so an episode with no comments gives 0;
          // the fallback covers an empty cursor only.
          return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
          _cursor.close();
        }
      }

      // The statement is reused by every re-run of the flow, so it is released only when this
      // callable is collected, not after each query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
