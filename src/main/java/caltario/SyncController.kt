package caltario

import app.model.ComicTitle
import app.paging.LoadState
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import androidx.room.paging.LimitOffsetDataSource

/** Rows read from the history at a time. */
private const val PAGE_SIZE = 20

/**
 * Reads the read history's next page from Room (the titles still shown in it, latest read first),
 * adds it to [caltaRio] and shows the rows; a failed read shows the error row.
 */
internal suspend fun SyncController(
    caltaRio: MutableList<ReadComicUiModel>,
    viewModel: CaltaRioViewModel,
    isLoading: Ref.BooleanRef,
) {
    isLoading.element = true
    var atEnd = false
    try {
        val page = withContext(viewModel.dispatchers.io) {
            @Suppress("UNCHECKED_CAST")
            val history = viewModel.comicTitleDao.getHistory(true) as LimitOffsetDataSource<ComicTitle>
            history.loadRange(caltaRio.size, PAGE_SIZE)
        }
        atEnd = page.size < PAGE_SIZE
        caltaRio += page.map {
            ReadComicUiModel(
                key = it.key,
                title = it.title,
                imageUrl = it.imageUrl,
                recoversAt = it.recoversAt,
                recoversAtText = viewModel.comicProcessor.formatCount(it.recoversAt),
                isChecked = false,
                isEditing = false,
            )
        }
        viewModel.caltaRio.value = caltaRio.toList()
        viewModel.loadingState.value = LoadState.IDLE
    } catch (e: Exception) {
        viewModel.loadingState.value = LoadState.ERROR
    } finally {
        // After a short page, the history's end, isLoading stays set, so no further page is asked for until a reload.
        isLoading.element = atEnd
        viewModel.editing.value = false
    }
}

/** Takes the keys off the read history (the rows stay in the table, hidden). */
internal suspend fun app.history.ComicTitleDao.deleteByKeys(keys: List<String>, onShelf: Boolean) =
    updateVisibility(keys, onShelf)
