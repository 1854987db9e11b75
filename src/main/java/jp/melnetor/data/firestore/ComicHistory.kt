/*
 * Holds one reading-history entry and splits it into two maps: a title record and a separate
 * episode record. The companion joins a ComicTitle and an Episode back into one entry, so these
 * map keys and the fields it reads must stay in step.
 */
package jp.melnetor.data.firestore

import java.util.Date

data class ComicHistory(val key: String,
                         val title: String,
                         val author: String,
                         val imageUrl: String,
                         val lastReadAt: Date,
                         val episodeId: Int
) {
    /**
     * The episode id is written here under lastReadEpisodeId, while convertToEpisode writes the
     * same value under id.
     */
    fun convertToComicTitle(): Map<String, Any> {
        return mapOf("key" to key,
                "title" to title,
                "author" to author,
                "imageUrl" to imageUrl,
                "lastReadAt" to lastReadAt,
                "lastReadEpisodeId" to episodeId)
    }
    fun convertToEpisode(): Map<String, Int> {
        return mapOf("id" to episodeId)
    }

    companion object {
        /**
         * Joins a history title document with its last-read episode document; null when either is
         * missing.
         */
        fun toComicHistory(comic: ComicTitle?, episode: Episode?): ComicHistory? {
            if (comic == null || episode == null) return null
            return ComicHistory(comic.key, comic.title, comic.author, comic.imageUrl, comic.lastReadAt, episode.id)
        }
    }
}
