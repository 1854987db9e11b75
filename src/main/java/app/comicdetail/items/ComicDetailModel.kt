/*
 * Holds the content, loaded episodes and total episode count that one detail render uses.
 */
package app.comicdetail.items

data class ComicDetailModel(
    val contentUiModel: ContentUiModel,
    val episodeUiModels: List<EpisodeUiModel>,
    val totalEpisodeCount: Int,
)
