/*
 * Bridges ViewModelProvider.Factory to the activity's viewModelFactory, building every model from
 * its comicKey whatever modelClass is requested.
 */
package jp.melnetor.ui.comic.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ComicDetailActivityViewModelFactory(
    private val activity: ComicDetailActivity,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return activity.viewModelFactory.create(activity.comicKey) as T
    }
}
