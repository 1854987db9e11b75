/*
 * Copies each observed value's title into the toolbar; every value must be a ContentUiModel, or
 * the cast throws.
 */
package app.comicdetail.items

import androidx.lifecycle.Observer
import app.databinding.ComicDetailBindingBase

class TitleObserver2<T>(val binding: ComicDetailBindingBase) : Observer<T> {
    override fun onChanged(value: T) {
        binding.toolbar.title = (value as ContentUiModel).title
    }
}
