/*
 * Data class with one comment's display fields; equality compares all six values.
 */
package app.comic.listeners

public data class ComicCommentUiModel(
  public val id: String,
  public val text: String,
  public val postedAt: String,
  public val likeCount: Int,
  public val nickname: String,
  public val liked: Boolean,
)
