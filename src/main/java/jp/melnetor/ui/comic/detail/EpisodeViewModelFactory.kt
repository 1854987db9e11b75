/*
 * Builds the episode view model by delegating to the fragment's own factory with its comic key.
 */
package jp.melnetor.ui.comic.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Viewmodel Factory.
 * */
@Suppress("UNCHECKED_CAST")
class EpisodeViewModelFactory(
    private val fragment: ComicEpisodesFragment,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored, so every request gets this same view model type.
        return fragment.viewModelFactory.create(fragment.comicKey) as T
    }
}
