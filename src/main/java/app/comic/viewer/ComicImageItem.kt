/*
 * Wraps one comic image UI model as a list item that binds it into the list_item_comic_image
 * layout through data binding.
 */
package app.comic.viewer

import android.view.View
import androidx.viewbinding.ViewBinding
import app.binding2.BindingAdapter
import app.comic.ui.ComicImageUiModel
import databinding.ListItemComicImageBinding
import jp.melnetor.R

/**
 * The item id is the key's hash code, so models with equal keys get the same id.
 */
class ComicImageItem(val model: ComicImageUiModel) : BindingAdapter(model.key.hashCode()) {

    val imageKey: String = model.key

    override fun createBinding(view: View): ViewBinding = ListItemComicImageBinding.bind(view)

    override fun bind(viewBinding: ViewBinding) {
        // The cast assumes the view was bound by createBinding.
        val binding = viewBinding as ListItemComicImageBinding
        binding.model = model
        binding.executePendingBindings()
    }

    override fun getLayoutId(): Int = R.layout.list_item_comic_image

    /**
     * Each item reports view type 1, whatever its position.
     */
    override fun getItemViewType(position: Int): Int = 1
}
