package jp.melnetor.ui.comic.viewer.pages

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ComicPageUrlFactory(
    private val fragment: ComicViewerComicPageFragment
) : ViewModelProvider.Factory {
    /**
     * modelClass is ignored, and a ComicPageViewModel is always returned.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A missing "url" argument becomes an empty string, never null.
        val url = fragment.requireArguments().getString("url", "")
        // Fails fast when the page view model factory has not been injected.
        fragment.pageViewModelFactory
        return ComicPageViewModel(
            url
        ) as T
    }
}
