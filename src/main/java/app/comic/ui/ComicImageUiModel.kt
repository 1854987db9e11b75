package app.comic.ui

data class ComicImageUiModel(
    @JvmField val key: String,
    @JvmField val title: String,
    @JvmField val imageUrl: String
)
