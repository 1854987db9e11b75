package app.comic.ui

/**
 * Immutable view data for one comic image: key, title and URL.
 */
data class ComicImageUiModel(
    val key: String,
    val title: String,
    val imageUrl: String
)
