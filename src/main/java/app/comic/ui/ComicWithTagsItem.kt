/*
 * Groupie list row that shows one ComicWithTagsUiModel through data binding on
 * ListItemComicWithTagsBinding. When Groupie diffs the list, isSameAs treats rows with the same
 * comic key as one row, and hasSameContentAs decides whether that row must be rebound.
 */
package app.comic.ui

import com.xwray.groupie.viewbinding.BindableItem
import androidx.viewbinding.ViewBinding
import android.view.View
import app.databinding.ListItemComicWithTagsBinding
import jp.melnetor.R
import com.xwray.groupie.Item

/**
 * [ListItemComicWithTagsBinding] を使った、タグ表示付きの作品項目を定義する。
 */
class ComicWithTagsItem(private val uiModel: ComicWithTagsUiModel) : BindableItem<ViewBinding>() {
    val comicKey: String = uiModel.comicKey

    override fun getLayout(): Int {
        return R.layout.list_item_comic_with_tags
    }

    override fun initializeViewBinding(view: View): ViewBinding {
        return ListItemComicWithTagsBinding.bind(view)
    }

    override fun isSameAs(other: Item<*>): Boolean {
        if (other !is ComicWithTagsItem) return false
        return comicKey == other.comicKey
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        if (other !is ComicWithTagsItem) return false
        // Uses data class equality, so a change in any field, including the tags text, counts as
        // changed content.
        return uiModel == other.uiModel
    }

    override fun bind(viewBinding: ViewBinding, position: Int) {
        // The cast holds because initializeViewBinding always creates this binding type, and
        // executePendingBindings applies the model at once.
        val binding = viewBinding as ListItemComicWithTagsBinding
        binding.uiModel = uiModel
        binding.executePendingBindings()
    }
}
