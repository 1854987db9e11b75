/*
 * Saves one PendingToRead row through the DAO's insert adapter inside a Room transaction, and
 * returns Unit so Kotlin coroutine code can await it.
 */
package app.history;

import java.util.concurrent.Callable;

import kotlin.Unit;

import app.model.PendingToRead;

public final class DeleteEpisodeCallable implements Callable<Unit> {
    public final PendingReadDao dao;
    public final PendingToRead pendingEpisode;

    public DeleteEpisodeCallable(PendingReadDao dao, PendingToRead pendingEpisode) {
        this.dao = dao;
        this.pendingEpisode = pendingEpisode;
    }

    @Override
    public final Unit call() {
        dao.database.beginTransaction();
        try {
            dao.insertAdapter.insert(pendingEpisode);
            dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // If insert throws, success is never marked, so ending the transaction here rolls the
            // write back.
            dao.database.endTransaction();
        }
    }
}
