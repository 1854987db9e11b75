package app.paging

/**
 * Told when a paged list has been scrolled to its end (see attachLoadMoreListener).
 */
fun interface OnLoadMoreListener {
    fun onLoadMore()
}
