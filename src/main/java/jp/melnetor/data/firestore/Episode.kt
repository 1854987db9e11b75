package jp.melnetor.data.firestore

/**
 * An episode document of a read history, as ComicHistory.convertToEpisode writes it.
 */
data class Episode(val id: Int = 0)
