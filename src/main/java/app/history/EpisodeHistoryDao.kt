/*
 * Declares Room data access for EpisodeHistory rows behind ComicEpisodeRepository, and Room
 * generates each method body from its annotation. Most lookups and updates go by episodeId, while
 * two queries join EpisodeRelated to select history by a string key. The held RoomDatabase also
 * lets EpisodeHistoryListCall run statements directly.
 */
package app.history

import ab.ReadTypeConverter
import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.TypeConverters
import app.model.EpisodeHistory
import androidx.room.RoomDatabase

@Dao
@TypeConverters(ReadTypeConverter::class)
internal abstract class EpisodeHistoryDao(val database: RoomDatabase) : ComicEpisodeRepository {
    /**
     * A clashing row is deleted and replaced, so every column, lastPage included, takes the new
     * values.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract override suspend fun insertAll(relations: Array<EpisodeHistory>)

    @Query("SELECT * FROM EpisodeHistory WHERE episodeId = :episodeId")
    abstract override suspend fun getByEpisodeId(episodeId: Int): EpisodeHistory?

    @Query("SELECT MAX(EpisodeHistory.readAt) FROM EpisodeHistory\n" +
        "        INNER JOIN EpisodeRelated ON EpisodeRelated.episodeId = EpisodeHistory.episodeId\n" +
        "        WHERE EpisodeRelated.`key` == :key")
    /**
     * MAX yields NULL, returned as null, when no history row is linked to the key.
     */
    abstract override suspend fun getLatestReadAt(key: String): Long?

    @Query(
        """UPDATE EpisodeHistory SET expiresAt = :expiresAt, readAt = :readAt, readType = :readType, purchased = :purchased
         WHERE episodeId = :episodeId"""
    )
    /**
     * Updates only an existing row; when no row matches episodeId, nothing is written.
     */
    abstract override suspend fun updateReadState(
        episodeId: Int,
        expiresAt: Long?,
        readAt: Long,
        readType: String?,
        purchased: Boolean,
    )

    @Query("UPDATE EpisodeHistory SET lastPage = :lastPage WHERE episodeId = :episodeId")
    abstract override suspend fun updateLastPage(episodeId: Int, lastPage: Int)

    @Query("SELECT lastPage FROM EpisodeHistory WHERE episodeId = :episodeId")
    abstract override suspend fun getLastPage(episodeId: Int): Int?

    @Query(
        """SELECT EpisodeHistory.* FROM EpisodeHistory
        INNER JOIN EpisodeRelated ON EpisodeRelated.episodeId = EpisodeHistory.episodeId
        WHERE EpisodeRelated.`key` == :key"""
    )
    /**
     * A null key compares as NULL in SQL and matches no rows.
     */
    abstract override fun observeRelatedByKey(key: String?): LiveData<List<EpisodeHistory>>

    @Query("SELECT purchased FROM EpisodeHistory WHERE episodeId = :episodeId")
    abstract override suspend fun isPurchased(episodeId: Int): Boolean?
}
