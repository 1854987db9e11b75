/*
 * Sets the toolbar title from each emitted value, which must be a ContentUiModel or the cast
 * throws.
 */
package app.comicdetail.items

import androidx.lifecycle.Observer
import app.databinding.ComicEpisodesBindingBase

class TitleObserver<T>(
    val target: ComicEpisodesBindingBase
) : Observer<T> {

    override fun onChanged(value: T) {
        val uiModel = value as ContentUiModel
        target.toolbar.title = uiModel.title
    }
}
