package app.alvotec

import android.view.View
import app.comic.ui.ComicImageUiModel
import app.databinding.ListItemComicImageBinding
import app.navigation.ScreenNavigator
import app.reward.findActivity
import c3.a_2
import jp.melnetor.R

/**
 * The item id is the hash of the key as a Long, while t compares the whole uiModel.
 */
class ComicImageItem(
    private val uiModel: ComicImageUiModel,
    private val comicDetailRouter: ScreenNavigator
) : yf.a_2(uiModel.key.hashCode().toLong()),
    View.OnClickListener {

    override fun r() = R.layout.list_item_comic_image

    /**
     * Takes one column; ComicTopAdapter sets the span count to 3.
     */
    override fun s(maxSpanCount: Int) = 1

    override fun t(other: xf.g_2<*>): Boolean {
        return other is ComicImageItem && uiModel == other.uiModel
    }

    override fun A(view: View): a_2 {
        return ListItemComicImageBinding.bind(view)
    }

    override fun x(viewBinding: a_2) {
        viewBinding as ListItemComicImageBinding
        viewBinding.setUiModel(uiModel)
        viewBinding.i()
    }

    override fun onClick(v: View) {
        // The clicked view becomes the shared element of the transition to the detail screen.
        comicDetailRouter.openWithTransition(
            activity = v.context.findActivity(),
            key = uiModel.key,
            sharedElement = v
        )
    }
}
