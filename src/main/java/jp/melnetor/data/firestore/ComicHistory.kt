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
     * The episode id is written as lastReadEpisodeId in this map but as id in convertToEpisode, so
     * each map's readers expect a different key.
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
}
