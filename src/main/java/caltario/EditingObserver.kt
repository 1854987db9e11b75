/*
 * Sets the fragment's options menu from the editing value: true turns it off, false turns it on.
 */
package caltario

import androidx.lifecycle.Observer
import jp.melnetor.ui.comic.bookshelf.read.CaltaRioFragment

/**
 * Hide the options menu.
 */
class EditingObserver(val fragment: CaltaRioFragment): Observer<Any?> {
    override fun onChanged(editing: Any?) {
        val menuVisible = !(editing as Boolean)
        fragment.setHasOptionsMenu(menuVisible)
    }
}
