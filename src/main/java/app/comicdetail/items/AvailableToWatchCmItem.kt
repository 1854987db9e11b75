package app.comicdetail.items

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.binding2.BindingAdapter
import app.comic.items.ComicListItem
import app.databinding.AvailableToWatchBindingBase
import jp.melnetor.R

/**
 * Every instance passes the same stable id 0L, so isSameItem alone tells instances apart by cmId.
 */
class AvailableToWatchCmItem(
    val cmId: Int
) : BindingAdapter<AvailableToWatchBindingBase>(0L) {

    override fun getLayoutId(): Int {
        return R.layout.list_item_avaiable_to_watch_cm
    }

    override fun isSameItem(item: ComicListItem): Boolean {
        return item is AvailableToWatchCmItem && item.cmId == cmId
    }

    /**
     * The count variable in the layout receives cmId directly.
     */
    override fun bind2(binding: AvailableToWatchBindingBase) {
        binding.count = cmId
    }

    override fun createBinding(view: View): AvailableToWatchBindingBase =
        DataBindingUtil.bind<ViewDataBinding>(null, view, R.layout.list_item_avaiable_to_watch_cm) as AvailableToWatchBindingBase
}
