/*
 * Persists a comic's episode read state in two steps. First it upserts an EpisodeRelated row
 * linking each episode id to the view model's comicKey, then it inserts one EpisodeHistory per
 * episode. Each read type string is turned back into a numeric code by matching it against
 * EnumLabels.payTypeNameLower for each code from StateUtil.payTypeCodes(4).
 */
package jp.melnetor.ui.comic.detail

import app.model.EnumLabels
import app.model.EpisodeHistory
import app.model.EpisodeRelated
import util.StateUtil

suspend fun insertEpisodeHistories(viewModel: ComicDetailViewModel, episodes: List<ComicDetailViewModel.TemporaryReadableEpisode>) {
    val episodeRelatedEntities =
        episodes
            .map {
                EpisodeRelated(
                    episodeId = it.episodeId,
                    key = viewModel.comicKey
                )
            }

    // The links are written before the history rows.
    viewModel
        .episodeRelatedDao
        .upsertAll(episodeRelatedEntities.toTypedArray())

    val episodeHistories =
        episodes
            .map { episode ->
                // Map the read-type label to its code; 0 when no code matches
                val value =
                    StateUtil
                        .payTypeCodes(4)
                        .find {
                            // When no code's label equals readType, as for a null readType with no
                            // null label, value is null and code 0 is stored.
                            EnumLabels.payTypeNameLower(it) == episode.readType
                        }

                // Every row is written with last page 0.
                EpisodeHistory(
                    episodeId = episode.episodeId,
                    readAt = episode.readAt,
                    expiresAt = episode.expiresAt,
                    lastPage = 0,
                    readType = value ?: 0,
                    purchased = episode.purchased
                )
            }

    // Unlike the upsert above, this uses insertAll, so its handling of existing rows is whatever
    // that dao method defines.
    viewModel
        .episodeHistoryDao
        .insertAll(episodeHistories.toTypedArray())
}
