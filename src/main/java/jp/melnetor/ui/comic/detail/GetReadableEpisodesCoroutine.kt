/*
 * Loads a comic's episode read state from two sources at once, the local already-read history and
 * the comics API, and merges them into one list per episode id. The merged list is then written
 * through insertEpisodeHistories inside openDb's runInTransaction. Both lookups run as async
 * children of the receiving scope.
 */
package jp.melnetor.ui.comic.detail

import jp.melnetor.data.entity.ReadableEpisode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun CoroutineScope.getReadableEpisodes(viewModel: ComicDetailViewModel) {
    val episodeHistoryDeferred =
        async {
            // History gives only ids, so each becomes a placeholder with readAt 0, no expiry, not
            // purchased and no read type.
            val alreadyReadEpisodeIds = viewModel.comicHistoryRepo.getAlreadyReadEpisodeIds(viewModel.comicKey)

            alreadyReadEpisodeIds.map { alreadyReadEpisodeId ->
                ComicDetailViewModel.TemporaryReadableEpisode(
                    episodeId = alreadyReadEpisodeId,
                    readAt = 0L,
                    expiresAt = null,
                    purchased = false,
                    readType = null
                )
            }
        }

    val readableEpisodeDeferred =
        async {
            // API records carry their dates as time values (a null expiry stays null) and the read
            // type as its value.
            viewModel.comicsApi.findReadableEpisodes(viewModel.comicKey)
                .map { readableData: ReadableEpisode ->
                    ComicDetailViewModel.TemporaryReadableEpisode(
                        episodeId = readableData.episodeId,
                        readAt = readableData.readAt.time,
                        expiresAt = readableData.expiresAt?.time,
                        purchased = readableData.purchased,
                        readType = readableData.readType.value
                    )
                }
        }

    // Awaiting the API result first does not serialize the work, since both requests are already
    // running.
    val readableData = readableEpisodeDeferred.await()
    val isRentalItem = episodeHistoryDeferred.await()

    val data = arrayListOf<ComicDetailViewModel.TemporaryReadableEpisode>()
    // History placeholders come before API records, so for an id present in both, the loop below
    // keeps the placeholder.
    data.addAll(isRentalItem)
    data.addAll(readableData)

    // Keep only the first entry per episode id
    val addedReadable = HashSet<Int>()
    val noIdDuplicated = arrayListOf<ComicDetailViewModel.TemporaryReadableEpisode>()
    // Example: history ids 3 and 5 plus API ids 5 and 7 give 3, 5 (the placeholder) and 7.
    data.forEach {
        if (addedReadable.add(it.episodeId)) {
            noIdDuplicated.add(it)
        }
    }

    // Writes the deduplicated list inside openDb's runInTransaction.
    viewModel.openDb.runInTransaction {
        insertEpisodeHistories(viewModel, noIdDuplicated)
    }
}
