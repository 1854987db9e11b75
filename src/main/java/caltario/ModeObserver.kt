package caltario

import androidx.lifecycle.Observer
import jp.melnetor.ui.comic.bookshelf.read.CaltaRioFragment
import app.paging.RetryClickListener as PaginationItemClickListener
import app.search.mode.SearchEditMode

/**
 * 1. Invalidate the options menu of the activity.
 * 2. Set whether the back button is fulfilled.
 * 3. Replace the adapter's click listener with the one for the current mode.
 */
class ModeObserver(val fragment: CaltaRioFragment): Observer<Any?> {
    override fun onChanged(mode: Any?) {
        (mode as SearchEditMode)
        // 1.
        fragment.activity?.invalidateOptionsMenu()
        // 2.
        fragment.backPressedCallback.isEnabled = mode == SearchEditMode.EDIT
        // 3.
        val adapter = fragment.autoClearedAdapter
        // Only EDIT uses the edit listener; every other mode uses the default one.
        val listener = if (mode == SearchEditMode.EDIT) fragment.editItemClickListener else fragment.defaultItemClickListener
        // A new wrapper replaces the previous listener on every mode change.
        adapter.itemClickListener = PaginationItemClickListener(adapter, listener)
    }
}
