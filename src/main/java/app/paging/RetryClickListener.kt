package app.paging

import android.view.View
import xf.g_2
import xf.i

class RetryClickListener(
  private val adapter: PaginationAdapter,
  private val listener: i?
) : i {
  override fun a(item: g_2<*>, view: View) {
    val adapter = adapter
    val listener = listener

    // Error rows trigger retry, loading rows are ignored, and other rows go to listener.
    when (item) {
      is ErrorItem -> adapter.onRetry?.invoke()
      !is LoadingItem -> listener?.a(item, view)
      else -> Unit
    }
  }
}
