/*
 * Passes each posted load state to the fragment's adapter; a null or non-LoadState value throws at
 * the cast.
 */
package caltario

import androidx.lifecycle.Observer
import jp.melnetor.ui.comic.bookshelf.read.CaltaRioFragment
import app.paging.LoadState

class StateObserver(val fragment: CaltaRioFragment): Observer<Any?> {
    override fun onChanged(state: Any?) {
        fragment.autoClearedAdapter.loadState = state as LoadState
    }
}
