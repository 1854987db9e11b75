/*
 * Holds the reusable statement that deletes every PendingToRead row with a given episodeId. The
 * caller binds that id at position 1.
 */
package app.history;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class PendingReadDeleteAdapter extends SharedSQLiteStatement {
    public PendingReadDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        final String deleteStatement = "DELETE FROM PendingToRead WHERE episodeId = ?";
        return deleteStatement;
    }
}
