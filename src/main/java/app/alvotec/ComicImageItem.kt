/*
 * One comic cover cell, keyed by the hash of its model's key and bound by handing the whole model
 * to the data-binding layout; model equality decides whether the diff rebinds it. The adapter
 * forwards item clicks here, and a click opens the detail screen with the tapped view as the
 * shared transition element.
 */
package app.alvotec

import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.Item
import android.view.View
import app.comic.ui.ComicImageUiModel
import app.databinding.ListItemComicImageBinding
import app.navigation.ScreenNavigator
import app.reward.findActivity
import androidx.viewbinding.ViewBinding
import jp.melnetor.R

class ComicImageItem(
    private val uiModel: ComicImageUiModel,
    private val comicDetailRouter: ScreenNavigator
) : BindableItem<ViewBinding>(uiModel.key.hashCode().toLong()),
    View.OnClickListener {

    override fun getLayout() = R.layout.list_item_comic_image

    /**
     * This takes one of three spans, so three covers fill a row.
     */
    override fun getSpanSize(maxSpanCount: Int, position: Int) = 1

    override fun hasSameContentAs(other: Item<*>): Boolean {
        return other is ComicImageItem && uiModel == other.uiModel
    }

    override fun initializeViewBinding(view: View): ViewBinding {
        return ListItemComicImageBinding.bind(view)
    }

    override fun bind(viewBinding: ViewBinding, position: Int) {
        viewBinding as ListItemComicImageBinding
        viewBinding.setUiModel(uiModel)
        viewBinding.executePendingBindings()
    }

    override fun onClick(v: View) {
        comicDetailRouter.openWithTransition(
            activity = v.context.findActivity(),
            key = uiModel.key,
            sharedElement = v
        )
    }
}
