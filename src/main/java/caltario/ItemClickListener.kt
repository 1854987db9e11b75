/*
 * Turns a click on a row into a ToggleChecked event for that row's key, offered to the view
 * model's actor without suspending.
 */
package caltario

import com.xwray.groupie.OnItemClickListener
import com.xwray.groupie.Item
import android.view.View
import jp.melnetor.ui.comic.bookshelf.read.CaltaRioFragment

class ItemClickListener(val fragment: CaltaRioFragment): OnItemClickListener {
    override fun onItemClick(item: Item<*>, view: View) {
        item as ReadHistoryItem
        fragment.viewModel.eventChannel.trySend(CaltaRioEvent.ToggleChecked(item.key))
    }
}
