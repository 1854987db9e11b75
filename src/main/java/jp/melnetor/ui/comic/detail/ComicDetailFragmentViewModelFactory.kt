/*
 * Lets ViewModelProvider build the fragment's view model through the fragment's viewModelFactory,
 * keyed by its comicKey.
 */
package jp.melnetor.ui.comic.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ComicDetailFragmentViewModelFactory(
    private val fragment: ComicDetailFragment,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored and the cast is unchecked.
        @Suppress("UNCHECKED_CAST")
        return fragment.viewModelFactory.create(
            comicKey = fragment.comicKey,
        ) as T
    }

}
