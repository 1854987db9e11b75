package app.history;

import android.os.CancellationSignal;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import kotlin.Unit;

import app.model.LikedComment;

import o2.a0_2;
import o2.f0_2;
import o2.j_2;

import util.Assertions;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LikedCommentDaoImpl implements CommentLikeRepository {
  public final a0_2 __db;

  public final InsertAdapter __insertAdapterOfLikedComment;

  public LikedCommentDaoImpl(a0_2 database) {
    this.__db = database;
    this.__insertAdapterOfLikedComment = new InsertAdapter(database);
  }

  @Override
  public Object insert(final LikedComment comment, final wk.d_2<? super Unit> $completion) {
    return o2.f_2.b(__db, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.c();
        try {
          __insertAdapterOfLikedComment.e(comment);
          __db.p();
          return Unit.INSTANCE;
        } finally {
          __db.l();
        }
      }
    }, $completion);
  }

  @Override
  public Object getLikedCommentIds(final ArrayList commentIds, final wk.d_2 $completion) {
    final StringBuilder _stringBuilder = android.support.v4.media.a_2.b("SELECT commentId FROM LikedComment WHERE commentId IN (");
    final int _inputSize = commentIds.size();
    Assertions.appendPlaceholders(_inputSize, _stringBuilder);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the number of ids, one bind position each, numbered from 1 in list
    // order.
    final int _argCount = 0 + _inputSize;
    final f0_2 _statement = f0_2.a(_argCount, _sql);
    int _argIndex = 1;
    // Binding order must match placeholder order; each id advances the index by one whatever its
    // value.
    for (String _item : (ArrayList<String>) commentIds) {
      if (_item == null) {
        _statement.s0(_argIndex);
      } else {
        _statement.t(_argIndex, _item);
      }
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return o2.f_2.a(__db, _cancellationSignal, new CommentIdQuery(this, _statement), $completion);
  }

  public static final class InsertAdapter extends j_2 {
    public InsertAdapter(final a0_2 database) {
      super(database);
    }

    @Override
    public String b() {
      // On a constraint conflict the insert is skipped rather than failing, so liking a stored
      // comment again is not an error.
      return "INSERT OR IGNORE INTO `LikedComment` (`commentId`,`episodeId`) VALUES (?,?)";
    }

    @Override
    public void d(final t2.f_2 stmt, final Object value) {
      final LikedComment comment = (LikedComment) value;
      if (comment.commentId == null) {
        stmt.s0(1);
      } else {
        stmt.t(1, comment.commentId);
      }
      // episodeId is bound at position 2, matching its place in the column list.
      stmt.D(comment.episodeId, 2);
    }
  }
}
