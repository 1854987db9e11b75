/*
 * Wraps each emitted list of result models in SearchResultItems and hands them to the pagination
 * adapter. A value that is not a list throws ClassCastException.
 */
package app.comic.search

import androidx.lifecycle.Observer as k0_2
import app.paging.PaginationAdapter

class SearchResultListObserver<T>(
    private val liveData: PaginationAdapter
) : k0_2<T> {

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: T) {
        val models = (value as List<SearchResultUiModel>)
        liveData.update(models.map {
            SearchResultItem(it)
        })
    }
}
