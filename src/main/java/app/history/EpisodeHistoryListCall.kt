/*
 * Runs a prepared Room query on the DAO's database and maps each cursor row into an
 * EpisodeHistory. Columns are found by name, nullable ones are checked before reading, and the
 * stored readType label is matched back to a numeric code. The cursor is closed in finally, and
 * the statement is released only at finalization.
 */
package app.history

import app.model.EnumLabels
import app.model.EpisodeHistory
import java.util.concurrent.Callable
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import util.StateUtil

internal class EpisodeHistoryListCall(
    private val dao: EpisodeHistoryDao,
    private val statement: RoomSQLiteQuery,
) : Callable<List<EpisodeHistory>> {

    override fun call(): List<EpisodeHistory> {
        val cursor = dao.database.query(statement)
        return try {
            // Each lookup throws if the result set lacks that column, before any row is read.
            val episodeIdIndex = getColumnIndexOrThrow(cursor, "episodeId")
            val readAtIndex = getColumnIndexOrThrow(cursor, "readAt")
            val expiresAtIndex = getColumnIndexOrThrow(cursor, "expiresAt")
            val lastPageIndex = getColumnIndexOrThrow(cursor, "lastPage")
            val readTypeIndex = getColumnIndexOrThrow(cursor, "readType")
            val purchasedIndex = getColumnIndexOrThrow(cursor, "purchased")
            val results = ArrayList<EpisodeHistory>(cursor.count)
            while (cursor.moveToNext()) {
                val episodeId = cursor.getInt(episodeIdIndex)
                val readAt = cursor.getLong(readAtIndex)
                // isNull is checked first so that a NULL column maps to null rather than a number.
                val expiresAt = if (cursor.isNull(expiresAtIndex)) null else cursor.getLong(expiresAtIndex)
                val lastPage = cursor.getInt(lastPageIndex)
                val readTypeName = if (cursor.isNull(readTypeIndex)) null else cursor.getString(readTypeIndex)
                // Map the stored label back to its read type; 0 when no label matches.
                var readType = 0
                for (candidate in StateUtil.payTypeCodes(4)) {
                    if (EnumLabels.payTypeNameLower(candidate) == readTypeName) {
                        readType = candidate
                        break
                    }
                }
                // Stored as an integer; any nonzero value counts as purchased.
                val purchased = cursor.getInt(purchasedIndex) != 0
                results += EpisodeHistory(
                    episodeId = episodeId,
                    readAt = readAt,
                    expiresAt = expiresAt,
                    lastPage = lastPage,
                    readType = readType,
                    purchased = purchased,
                )
            }
            results
        } finally {
            cursor.close()
        }
    }

    /**
     * The statement outlives each call() and is released only when this object is collected, so
     * call() may run more than once.
     */
    protected fun finalize() {
        statement.release()
    }
}
