/*
 * Copies each emitted LoadState into the pagination adapter's loadState; a value of any other type
 * throws ClassCastException.
 */
package app.comic.search

import androidx.lifecycle.Observer as k0_2
import app.paging.LoadState
import app.paging.PaginationAdapter

class SearchResultObserver<T>(
    private val liveData: PaginationAdapter
) : k0_2<T> {

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: T) {
        liveData.loadState = value as LoadState
    }
}
