/*
 * Groupie list row that shows a count taken from cmId in the list_item_avaiable_to_watch_cm layout
 * through data binding. Every instance uses id 0, so the adapter treats any two of them as the
 * same row and redraws only when cmId differs, because hasSameContentAs compares just that value.
 */
package app.comicdetail.items

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.Item
import app.databinding.AvailableToWatchBindingBase
import jp.melnetor.R

class AvailableToWatchCmItem(
    val cmId: Int
) : BindableItem<AvailableToWatchBindingBase>(0L) {

    override fun getLayout(): Int {
        return R.layout.list_item_avaiable_to_watch_cm
    }

    override fun hasSameContentAs(item: Item<*>): Boolean {
        return item is AvailableToWatchCmItem && item.cmId == cmId
    }

    override fun bind(binding: AvailableToWatchBindingBase, position: Int) {
        binding.setCount(cmId)
        binding.executePendingBindings()
    }

    override fun initializeViewBinding(view: View): AvailableToWatchBindingBase =
        DataBindingUtil.bind<ViewDataBinding>(null, view, R.layout.list_item_avaiable_to_watch_cm) as AvailableToWatchBindingBase
}
