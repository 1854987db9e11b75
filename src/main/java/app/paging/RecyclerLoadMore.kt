@file:JvmName("RecyclerLoadMore")

package app.paging

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.melnetor.R

fun attachLoadMoreListener(
    view: RecyclerView,
    onLoadMore: OnLoadMoreListener
) {
    val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val lm = recyclerView.layoutManager as? LinearLayoutManager ?: return
            val adapter = recyclerView.adapter as? PaginationAdapter ?: return

            // No new page is requested while one is loading or after the last one failed.
            if (adapter.loadState == LoadState.LOADING || adapter.loadState == LoadState.ERROR) return

            val lastVisible = lm.findLastVisibleItemPosition()

            // Asks for the next page once the end of the list has been reached
            if (lastVisible > 0 && lastVisible == lm.itemCount - 1) {
                // Only the error row is showing, so scrolling past it must not request a page.
                if (lastVisible == 1 && adapter.getItemViewType(0) == R.layout.list_item_error) {
                    return
                }
                // Posted so the callback runs after this scroll dispatch and not during it.
                recyclerView.post { onLoadMore.onLoadMore() }
            }
        }
    }

    // Remove the listener stored by an earlier call so that a second call doesn't add a duplicate.
    view.getTag(R.id.load_more_listener)?.let {
        view.removeOnScrollListener(it as RecyclerView.OnScrollListener)
    }

    view.setTag(R.id.load_more_listener, scrollListener)
    view.addOnScrollListener(scrollListener)
}

/** The form that the comment list's binding calls, with its retry action as the listener. */
fun attachLoadMoreListener(view: RecyclerView, onLoadMore: app.comments.CommentListBinding.RetryAction) =
    attachLoadMoreListener(view, OnLoadMoreListener { onLoadMore() })

/** The form that the bought comics' binding calls, with its refresh callback as the listener. */
fun attachLoadMoreListener(view: RecyclerView, onLoadMore: app.refresh.RefreshCallback) =
    attachLoadMoreListener(view, OnLoadMoreListener { onLoadMore.invoke() })
