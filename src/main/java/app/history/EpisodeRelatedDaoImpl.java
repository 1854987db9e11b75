/*
 * Bulk-inserts EpisodeRelated rows, each pairing an episode id with a key, inside one transaction.
 * The whole array goes through a single compiled INSERT OR IGNORE statement that is rebound for
 * each element, so rows that hit a constraint are skipped while the rest are still written.
 */
package app.history;

import kotlin.coroutines.Continuation;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.CoroutinesRoom;
import java.util.concurrent.Callable;

import kotlin.Unit;

import app.model.EpisodeRelated;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EpisodeRelatedDaoImpl implements EpisodeHistoryUpserter {
  public final RoomDatabase __db;

  public final InsertAdapter __insertAdapterOfEpisodeRelated;

  public EpisodeRelatedDaoImpl(RoomDatabase database) {
    this.__db = database;
    this.__insertAdapterOfEpisodeRelated = new InsertAdapter(database);
  }

  @Override
  public Object upsertAll(final EpisodeRelated[] related, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          final InsertAdapter _adapter = __insertAdapterOfEpisodeRelated;
          // One statement serves the whole array: each bind overwrites the previous element's
          // values before executeInsert runs.
          final SupportSQLiteStatement _stmt = _adapter.acquire();
          try {
            for (EpisodeRelated _item : related) {
              _adapter.bind(_stmt, _item);
              _stmt.executeInsert();
            }
          } finally {
            // The statement is released even if an insert throws; a throw also skips
            // setTransactionSuccessful, so endTransaction rolls back every row of the batch.
            _adapter.release(_stmt);
          }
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
      return "INSERT OR IGNORE INTO `EpisodeRelated` (`episodeId`,`key`) VALUES (?,?)";
    }

    @Override
    public void bind(final SupportSQLiteStatement stmt, final Object entity) {
      final EpisodeRelated value = (EpisodeRelated) entity;
      // episodeId is a primitive and is always bound; only key can be NULL.
      stmt.bindLong(1, value.episodeId);
      if (value.key == null) {
        stmt.bindNull(2);
      } else {
        stmt.bindString(2, value.key);
      }
    }
  }
}
