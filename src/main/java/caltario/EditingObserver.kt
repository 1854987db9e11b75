package caltario

import androidx.lifecycle.Observer
import jp.melnetor.ui.comic.bookshelf.read.CaltaRioFragment

/**
 * Hide the options menu.
 */
class EditingObserver<T>(val fragment: CaltaRioFragment): Observer<Any?> {
    override fun onChanged(editing: Any?) {
        // The menu is visible only while not editing; a non-Boolean value throws.
        val menuVisible = !(editing as Boolean)
        // Does nothing when visibility is already correct.
        if (fragment.c0 != menuVisible) {
            fragment.c0 = menuVisible
            if (fragment.w() && !fragment.x()) {
                fragment.T.P0()
            }
        }
    }
}
