package app.comic.ui

import jp.melnetor.data.entity.ComicTitleWithTags

/**
 * View data for a comic row with tags. The secondary constructor copies key, title and image URL
 * from a ComicTitleWithTags entity.
 */
data class ComicWithTagsUiModel(
    val comicKey: String,
    val title: String,
    val imageUrl: String,
    val tagsText: String
) {
    constructor(entity: ComicTitleWithTags) : this(
        comicKey = entity.key,
        title = entity.title,
        imageUrl = entity.imageUrl,
        tagsText = entity.tags.joinToString(" ", transform = HashTagFormatter)
    )

    /**
     * Prefixes each tag with "#", so tags ["a", "b"] are joined as "#a #b".
     */
    private object HashTagFormatter : (String) -> CharSequence {
        override fun invoke(tag: String): CharSequence {
            return "#$tag"
        }

    }
}
