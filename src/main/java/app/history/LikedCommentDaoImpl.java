/*
 * Records liked comments and reports which of a set of comment ids are liked. insert writes one
 * LikedComment through INSERT OR IGNORE inside a transaction. getLikedCommentIds builds an IN
 * query with one placeholder per id, binds the ids, and passes the statement to CommentIdQuery,
 * which runs the query and releases the statement.
 */
package app.history;

import androidx.room.util.StringUtil;
import kotlin.coroutines.Continuation;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.CoroutinesRoom;
import android.os.CancellationSignal;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import kotlin.Unit;

import app.model.LikedComment;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityInsertionAdapter;


@SuppressWarnings({"unchecked", "deprecation"})
public final class LikedCommentDaoImpl implements CommentLikeRepository {
  public final RoomDatabase __db;

  public final InsertAdapter __insertAdapterOfLikedComment;

  public LikedCommentDaoImpl(RoomDatabase database) {
    this.__db = database;
    this.__insertAdapterOfLikedComment = new InsertAdapter(database);
  }

  @Override
  public Object insert(final LikedComment comment, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertAdapterOfLikedComment.insert(comment);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getLikedCommentIds(final ArrayList commentIds, final Continuation $completion) {
    final StringBuilder _stringBuilder = new StringBuilder("SELECT commentId FROM LikedComment WHERE commentId IN (");
    final int _inputSize = commentIds.size();
    // One placeholder is added per id, so three ids give IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the number of ids; indexes start at 1 and advance once per id, so
    // each id lands on its own placeholder in list order.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // This cast is unchecked, so a non-String element throws ClassCastException while binding.
    for (String _item : (ArrayList<String>) commentIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // Ids that are absent from the table are dropped, and an id repeated in the input still
    // matches each table row only once.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new CommentIdQuery(this, _statement), $completion);
  }

  public static final class InsertAdapter extends EntityInsertionAdapter {
    public InsertAdapter(final RoomDatabase database) {
      super(database);
    }

    @Override
    public String createQuery() {
      return "INSERT OR IGNORE INTO `LikedComment` (`commentId`,`episodeId`) VALUES (?,?)";
    }

    @Override
    public void bind(final SupportSQLiteStatement stmt, final Object value) {
      final LikedComment comment = (LikedComment) value;
      if (comment.commentId == null) {
        stmt.bindNull(1);
      } else {
        stmt.bindString(1, comment.commentId);
      }
      // episodeId is a primitive and is always bound as a long with no NULL branch.
      stmt.bindLong(2, comment.episodeId);
    }
  }
}
