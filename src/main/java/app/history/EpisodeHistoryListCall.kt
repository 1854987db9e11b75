package app.history

import app.model.EnumLabels
import app.model.EpisodeHistory
import java.util.concurrent.Callable
import o2.f0_2
import r2.b_2
import t.StateUtil

/**
 * Maps each cursor row of the statement to an EpisodeHistory, finding columns by name.
 */
internal class EpisodeHistoryListCall(
    private val dao: EpisodeHistoryDao,
    private val statement: f0_2,
) : Callable<List<EpisodeHistory>> {

    override fun call(): List<EpisodeHistory> {
        // The cursor is closed in finally, even when reading a row throws.
        val cursor = dao.database.o(statement)
        return try {
            val episodeIdIndex = b_2.a(cursor, "episodeId")
            val readAtIndex = b_2.a(cursor, "readAt")
            val expiresAtIndex = b_2.a(cursor, "expiresAt")
            val lastPageIndex = b_2.a(cursor, "lastPage")
            val readTypeIndex = b_2.a(cursor, "readType")
            val purchasedIndex = b_2.a(cursor, "purchased")
            // Presized to the row count, so the list does not grow while filling.
            val results = ArrayList<EpisodeHistory>(cursor.count)
            while (cursor.moveToNext()) {
                val episodeId = cursor.getInt(episodeIdIndex)
                val readAt = cursor.getLong(readAtIndex)
                // Only expiresAt and readType keep SQL NULL as null.
                val expiresAt = if (cursor.isNull(expiresAtIndex)) null else cursor.getLong(expiresAtIndex)
                val lastPage = cursor.getInt(lastPageIndex)
                val readTypeName = if (cursor.isNull(readTypeIndex)) null else cursor.getString(readTypeIndex)
                // Map the stored label back to its read type; 0 when no label matches.
                var readType = 0
                for (candidate in StateUtil.d(4)) {
                    if (EnumLabels.payTypeNameLower(candidate) == readTypeName) {
                        readType = candidate
                        break
                    }
                }
                // Stored as an integer, and any non-zero value counts as purchased.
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
     * The statement is released only at garbage collection, not after call(), so call() may run
     * again on it.
     */
    protected fun finalize() {
        statement.m()
    }
}
