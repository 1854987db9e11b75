/*
 * Ignores modelClass and creates the comments view model from the fragment's viewModelFactory and
 * sourceId, using an unchecked cast.
 */
package jp.melnetor.ui.comic.comments

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class CommentsViewModelFactoryImpl(
    private val fragment: ComicCommentsFragment
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        return fragment.viewModelFactory.create(fragment.sourceId) as T
    }
}
