/*
 * Groupie row that binds a ComicImageUiModel into list_item_recommended_comic_image. Its id is the
 * hash of the model key, so rows with equal keys are matched as one row, and it redraws when the
 * two models are unequal.
 */
package app.comicdetail.items

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.Item
import app.comic.ui.ComicImageUiModel
import app.databinding.ItemImageBinding
import jp.melnetor.R

class RecommendedComicItem(
    val model: ComicImageUiModel
) : BindableItem<ItemImageBinding>(model.key.hashCode().toLong()) {

    /**
     * A copy of model.key that can be read without going through model.
     */
    val comicKey: String = model.key

    override fun hasSameContentAs(item: Item<*>): Boolean {
        return item is RecommendedComicItem && model == item.model
    }

    override fun bind(binding: ItemImageBinding, position: Int) {
        binding.setItem(model)
        binding.executePendingBindings()
    }

    override fun getLayout(): Int {
        return R.layout.list_item_recommended_comic_image
    }

    override fun initializeViewBinding(view: View): ItemImageBinding =
        DataBindingUtil.bind<ViewDataBinding>(null, view, R.layout.list_item_recommended_comic_image) as ItemImageBinding
}
