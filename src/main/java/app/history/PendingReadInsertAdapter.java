/*
 * Maps a PendingToRead entity onto an INSERT OR REPLACE statement. Room's insert calls bind for
 * each entity, putting episodeId in the first ? and key in the second.
 */
package app.history;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.PendingToRead;

public final class PendingReadInsertAdapter extends EntityInsertionAdapter<PendingToRead> {
    public PendingReadInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, PendingToRead item) {
        PendingToRead entity = item;
        statement.bindLong(1, entity.episodeId);
        String key = entity.key;
        // A null key binds SQL NULL instead of going to bindString, which does not accept null.
        if (key == null) statement.bindNull(2);
        else statement.bindString(2, key);
    }

    @Override
    public final String createQuery() {
        final String insertStatement = "INSERT OR REPLACE INTO `PendingToRead` (`episodeId`,`key`) VALUES (?,?)";
        return insertStatement;
    }
}
