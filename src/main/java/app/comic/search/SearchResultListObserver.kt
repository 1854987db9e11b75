package app.comic.search

import androidx.lifecycle.k0_2
import app.paging.PaginationAdapter

class SearchResultListObserver<T>(
    private val liveData: PaginationAdapter
) : k0_2<T> {

    @Suppress("UNCHECKED_CAST")
    override fun d(value: T) {
        val models = (value as List<SearchResultUiModel>)
        // Each model becomes one SearchResultItem, keeping order and count.
        liveData.submitGroups(models.map {
            SearchResultItem(it)
        })
    }
}
