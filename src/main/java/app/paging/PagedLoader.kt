package app.paging

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

@Suppress("DEPRECATION")
class PagedLoader<Params, T, Extra>(
    coroutineScope: CoroutineScope,
    fetch: suspend (Params, String?) -> PageItem<T, Extra>,
) {
    data class LoadResult<T, Extra>(
        val items: List<T> = listOf(),
        val extra: Extra? = null,
        val error: Throwable? = null,
        val isInitialLoad: Boolean = false,
        val isLoadingMore: Boolean = false,
    )
    data class PageItem<T, Extra>(val items: List<T>, val nextToken: String?, val extra: Extra? = null)

    /**
     * Load requests: the params and whether to restart from the first page.
     */
    val channel = Channel<Pair<Params, Boolean>>(Channel.RENDEZVOUS)
    /**
     * Conflated, so a slow subscriber skips intermediate states but always receives the newest
     * accumulated LoadResult.
     */
    val state = BroadcastChannel<LoadResult<T, Extra>>(Channel.CONFLATED)

    init {
        // FetchLoop serves the requests until the scope ends; then both channels close.
        coroutineScope.launch {
            FetchLoop(this@PagedLoader, fetch).run(this)
        }.invokeOnCompletion(ResetHandler(this))
    }
}
