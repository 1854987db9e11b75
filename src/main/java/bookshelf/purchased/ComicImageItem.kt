/*
 * A grid cell for one purchased comic. bind pushes its ComicImageUiModel into a data-binding
 * layout, and a click opens that comic's screen through the navigator, with the tapped view as the
 * transition view.
 */
package bookshelf.purchased

import android.view.View
import androidx.viewbinding.ViewBinding
import app.binding.ComicListItem
import app.binding2.BindingAdapter
import app.comic.ui.ComicImageUiModel
import app.databinding.ListItemComicImageBinding
import app.navigation.ScreenNavigator
import app.reward.findActivity
import jp.melnetor.R

/**
 * The base constructor receives the hash of the comic key, so items with the same key pass the
 * same number.
 */
class ComicImageItem(
    val uiModel: ComicImageUiModel,
    val comicDetailRouter: ScreenNavigator
) : BindingAdapter(uiModel.key.hashCode()), View.OnClickListener {

    override fun initializeViewBinding(view: View): ViewBinding {
        return ListItemComicImageBinding.bind(view)
    }

    override fun onClick(v: View) {
        comicDetailRouter.openWithTransition(
            source = v.context.findActivity(),
            comicKey = uiModel.key,
            transitionView = v
        )
    }

    override fun isSameAs(other: ComicListItem): Boolean {
        return other is ComicImageItem &&
                (uiModel == other.uiModel)
    }

    override fun getLayout() = R.layout.list_item_comic_image

    override fun getSpanSize(spanCount: Int) = 1

    override fun bind(viewBinding: ViewBinding) {
        // The cast throws ClassCastException if a binding for another layout is passed in.
        viewBinding as ListItemComicImageBinding
        viewBinding.uiModel = uiModel
        viewBinding.executePendingBindings()
    }
}
