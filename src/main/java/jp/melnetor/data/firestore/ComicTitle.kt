package jp.melnetor.data.firestore

import java.util.Date

/**
 * The title document of a read history, as ComicHistory.convertToComicTitle writes it.
 */
data class ComicTitle(
    val key: String = "",
    val title: String = "",
    val author: String = "",
    val imageUrl: String = "",
    val lastReadAt: Date = Date(),
    val lastReadEpisodeId: Int = 0
)
