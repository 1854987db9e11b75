/*
 * Reads load requests from a PagedLoader channel and starts a fetch coroutine only when no earlier
 * job is active. Each fetch publishes LoadResult snapshots to the loader's state channel, once
 * before the page arrives and once after. The page key kept between requests decides whether the
 * next fetch starts fresh, continues from a token, or is skipped once the pages run out.
 */
package app.paging

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

class FetchLoop<P, R1, R2>(
  private val source: PagedLoader<P, R1, R2>,
  private val fetch: suspend (P, String?) -> PagedLoader.PageItem<R1, R2>
) {
  suspend fun run(scope: CoroutineScope) {
    var state: PageKey = PageKey.Initial
    var result = PagedLoader.LoadResult<R1, R2>()
    var job: Job? = null

    // Each message pairs the parameters with a reset flag. A reset returns to the first page and
    // cancels any running fetch.
    for ((params, reset) in source.channel) {
      if (reset) {
        state = PageKey.Initial
        if (job?.isActive == true) job?.cancel()
      }

      // Without a reset, a request that arrives mid-fetch or after the last page is dropped, so a
      // second scroll trigger during a load does nothing.
      if (job?.isActive != true && state != PageKey.Exhausted) {
        job = scope.launch {
          try {
            val initial = state is PageKey.Initial

            // A first page clears the items and extra. A later page keeps them and flags loading
            // more.
            result = PagedLoader.LoadResult(
              items = if (initial) emptyList() else result.items,
              extra = if (initial) null else result.extra,
              isInitialLoad = initial,
              isLoadingMore = !initial
            )

            source.state.trySend(result)

            fetch(params, state.token)
              .also {
                result = PagedLoader.LoadResult(
                  items = result.items + it.items,
                  extra = it.extra ?: result.extra
                )

                source.state.trySend(result)
              }
              .also {
                val nextToken = it.nextToken
                // A null token marks the end, so further non-reset requests are ignored until a
                // reset.
                state = if (nextToken == null) PageKey.Exhausted else PageKey.Next(nextToken)
              }
          } catch (e: Throwable) {
            // Cancellation caused by a reset is not reported. Other failures keep the items
            // already loaded.
            if (e !is CancellationException) {
              result = PagedLoader.LoadResult(
                items = result.items,
                extra = result.extra,
                error = e
              )

              source.state.trySend(result)
            }
          }
        }
      }
    }
  }
}
