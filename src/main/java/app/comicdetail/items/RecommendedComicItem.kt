package app.comicdetail.items

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.binding2.BindingAdapter
import app.comic.items.ComicListItem
import app.comic.ui.ComicImageUiModel
import app.databinding.ItemImageBinding
import jp.melnetor.R

/**
 * The stable id is the key's hash, so two different keys can collide on the same id.
 */
class RecommendedComicItem(
    val model: ComicImageUiModel
) : BindingAdapter<ItemImageBinding>(model.key.hashCode().toLong()) {

    /**
     * Copied once at construction from model.key.
     */
    val comicKey: String = model.key

    /**
     * Compares the whole model, not just the key.
     */
    override fun isSameItem(item: ComicListItem): Boolean {
        return item is RecommendedComicItem && model == item.model
    }

    /**
     * Two passes are needed here. Binding by key alone would miss other model changes.
     */
    override fun bind2(binding: ItemImageBinding) {
        binding.item = model
        binding.executePendingBindings()
    }

    override fun getLayoutId(): Int {
        return R.layout.list_item_recommended_comic_image
    }

    override fun createBinding(view: View): ItemImageBinding =
        DataBindingUtil.bind<ViewDataBinding>(null, view, R.layout.list_item_recommended_comic_image) as ItemImageBinding
}
