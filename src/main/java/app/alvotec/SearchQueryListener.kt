/*
 * Pushes every change to the search text into the shared view model's query stream, sending an
 * empty string for null. Submits return false, so the SearchView's default handling applies.
 */
package app.alvotec

import androidx.appcompat.widget.SearchView
import jp.melnetor.ui.comic.top.ComicTopFragment
import ui.search.BaseSearchViewModel

class SearchQueryListener(private val fragment: ComicTopFragment) : SearchView.OnQueryTextListener {

    override fun onQueryTextChange(s: String?): Boolean {
        val viewModel: BaseSearchViewModel<*> = fragment.sharedViewModel.value
        viewModel.queryEvents.tryEmit(s ?: "")
        return true
    }

    override fun onQueryTextSubmit(query: String?): Boolean = false
}
