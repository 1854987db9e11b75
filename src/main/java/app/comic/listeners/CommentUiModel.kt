package app.comic.listeners

/**
 * One row of the comment list, as ComicCommentsViewModel builds it; the posting date is the row's title.
 * The Java bindings read the fields directly.
 */
data class CommentUiModel(
    @JvmField val id: String,
    @JvmField val body: String,
    @JvmField val title: String,
    @JvmField val likeCount: Int,
    @JvmField val nickname: String,
    @JvmField val isLiked: Boolean,
)
