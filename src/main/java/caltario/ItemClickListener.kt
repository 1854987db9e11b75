package caltario

import android.view.View
import jp.melnetor.ui.comic.bookshelf.read.CaltaRioFragment

class ItemClickListener(val fragment: CaltaRioFragment): xf.i {
    override fun a(item: xf.g_2, view: View) {
        // Throws ClassCastException if the item is not a ReadHistoryItem.
        item as ReadHistoryItem
        // The toggle goes through the event channel; no state changes here.
        fragment.viewModel.eventChannel.w(CaltaRioEvent.ToggleChecked(item.key))
    }
}
