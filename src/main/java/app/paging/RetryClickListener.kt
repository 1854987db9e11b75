/*
 * Routes row taps: an error row calls the adapter's onRetry, a loading row is ignored, and any
 * other row goes to the wrapped listener if there is one.
 */
package app.paging

import android.view.View
import com.xwray.groupie.Item
import com.xwray.groupie.OnItemClickListener

class RetryClickListener(
  private val adapter: PaginationAdapter,
  private val listener: OnItemClickListener?
) : OnItemClickListener {
  override fun onItemClick(item: Item<*>, view: View) {
    val adapter = adapter
    val listener = listener

    when (item) {
      is ErrorItem -> adapter.onRetry?.invoke()
      !is LoadingItem -> listener?.onItemClick(item, view)
      else -> Unit
    }
  }
}
