package app.history;

import java.util.concurrent.Callable;

import kotlin.Unit;

import app.model.EpisodeRelated;

import o2.a0_2;
import o2.j_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EpisodeRelatedDaoImpl implements EpisodeHistoryUpserter {
  public final a0_2 __db;

  public final InsertAdapter __insertAdapterOfEpisodeRelated;

  public EpisodeRelatedDaoImpl(a0_2 database) {
    this.__db = database;
    this.__insertAdapterOfEpisodeRelated = new InsertAdapter(database);
  }

  @Override
  public Object insert(final EpisodeRelated[] related, final wk.d_2<? super Unit> $completion) {
    return o2.f_2.b(__db, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.c();
        try {
          // One statement object is reused for every item in the array; an empty array runs the
          // loop zero times.
          final InsertAdapter _adapter = __insertAdapterOfEpisodeRelated;
          final t2.f_2 _stmt = _adapter.a();
          try {
            for (EpisodeRelated _item : related) {
              _adapter.d(_stmt, _item);
              _stmt.S0();
            }
          } finally {
            // This inner finally runs even if an item fails, and before the outer finally.
            _adapter.c(_stmt);
          }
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
      // A row that conflicts with a stored one is skipped rather than aborting the batch.
      return "INSERT OR IGNORE INTO `EpisodeRelated` (`episodeId`,`key`) VALUES (?,?)";
    }

    @Override
    public void d(final t2.f_2 stmt, final Object entity) {
      final EpisodeRelated value = (EpisodeRelated) entity;
      stmt.D(value.episodeId, 1);
      if (value.key == null) {
        stmt.s0(2);
      } else {
        stmt.t(2, value.key);
      }
    }
  }
}
