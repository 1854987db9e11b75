package app.alvotec

import androidx.appcompat.widget.SearchView
import jp.melnetor.ui.comic.top.ComicTopFragment
import ui.search.BaseSearchViewModel

class SearchQueryListener(private val fragment: ComicTopFragment) : SearchView.l_2 {

    override fun a(s: String?) {
        val viewModel: BaseSearchViewModel = fragment.sharedViewModel.value
        // A null query is stored as an empty string, so this listener never writes null.
        viewModel.searchKeyword.k(s ?: "")
    }

    override fun b() {}
}
