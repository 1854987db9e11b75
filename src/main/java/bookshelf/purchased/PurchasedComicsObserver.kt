/*
 * Shows each emitted value as a message dialog in the fragment's activity; a value that is not a
 * String fails the cast.
 */
package bookshelf.purchased

import androidx.lifecycle.Observer
import app.reward.UiUtils
import jp.melnetor.ui.comic.bookshelf.purchased.PurchasedComicsFragment

class PurchasedComicsObserver<T>(val fragment: PurchasedComicsFragment) : Observer<T> {
    override fun onChanged(event: T) {
        UiUtils.showMessageDialog(fragment.requireActivity(), event as String)
    }
}
