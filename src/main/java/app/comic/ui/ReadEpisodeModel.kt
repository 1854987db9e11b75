package app.comic.ui

import java.io.Serializable

/**
 * Serializable value holding the comic key, episode id, read type text and optional coin count.
 */
data class ReadEpisodeModel(
    val comicKey: String,
    val episodeId: Int,
    val readType: String,
    val coinCount: Int?
): Serializable
