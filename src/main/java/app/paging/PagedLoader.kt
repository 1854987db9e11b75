package app.paging

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class PagedLoader<Params, T, Extra>(
    coroutineScope: CoroutineScope,
    fetchLogic: ListViewModel.FetchItemsRef<Params, T, Extra>,
) {
    data class Result<T, Extra>(
        val items: List<T> = listOf(),
        val extra: Extra? = null,
        val e: Throwable? = null,
        val isInitialLoad: Boolean = false,
        val isLoadingMore: Boolean = false,
    )
    data class Item<T, Extra>(val items: List<T>, val nextToken: String?, val extra: Extra? = null)

    val requests = Channel<Unit>(Channel.RENDEZVOUS)
    /**
     * Conflated, so a slow subscriber skips intermediate states but always receives the newest
     * accumulated Result.
     */
    val responses = BroadcastChannel<Result<T, Extra>>(Channel.CONFLATED)

    init {
        coroutineScope.launch {
            // Each page is appended to latest.items, so every Result carries the whole list loaded
            // so far.
            var latest = Result<T, Extra>()
            fetchLogic.fetchStream()
                .catch { error ->
                    latest = latest.copy(
                        e = error,
                        isLoadingMore = false
                    )
                    // The items loaded before the error are kept, and the stream ends after this
                    // send.
                    responses.send(latest)
                }
                .collect { item ->
                    latest = latest.copy(
                        items = latest.items + item.items,
                        extra = item.extra,
                        e = null,
                        isLoadingMore = false
                    )
                    responses.send(latest)
                }
        }.invokeOnCompletion { cause ->
            requests.close(cause)
            // Both channels close with the scope's cause, so receivers see the same cancellation
            // or failure.
            responses.close(cause)
        }
    }
}
