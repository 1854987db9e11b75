/*
 * Watches the comic list, wraps each model in a ReadHistoryItem and replaces the fragment
 * adapter's items with them.
 */
package caltario

import androidx.lifecycle.Observer
import jp.melnetor.ui.comic.bookshelf.read.CaltaRioFragment

class ComicListObserver(val fragment: CaltaRioFragment): Observer<Any?> {
    override fun onChanged(list: Any?) {
        val caltaRio = list as List<ReadComicUiModel>
        fragment.autoClearedAdapter.update(
            caltaRio.map { uiModel ->
                ReadHistoryItem(uiModel)
            }
        )
    }
}
