package caltario

import androidx.lifecycle.Observer
import jp.melnetor.ui.comic.bookshelf.read.CaltaRioFragment

class ComicListObserver<T>(val fragment: CaltaRioFragment): Observer<Any?> {
    override fun onChanged(list: Any?) {
        // Unchecked cast. Each emission rebuilds every row from the new list.
        val caltaRio = list as List<ReadComicUiModel>
        fragment.autoClearedAdapter.submitGroups(
            caltaRio.map { uiModel ->
                ReadHistoryItem(uiModel)
            }
        )
    }
}
