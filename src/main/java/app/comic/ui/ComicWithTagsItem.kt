package app.comic.ui

import android.view.View
import app.databinding.ListItemComicWithTagsBinding
import jp.melnetor.R
import xf.g_2

/**
 * [ListItemComicWithTagsBinding] を使った、タグ表示付きの作品項目を定義する。
 */
class ComicWithTagsItem(private val uiModel: ComicWithTagsUiModel) : yf.a_2() {
    private val comicKey: String = uiModel.comicKey

    override fun r(): Int {
        return R.layout.list_item_comic_with_tags
    }

    override fun A(view: View): c3.a_2 {
        return ListItemComicWithTagsBinding.bind(view)
    }

    /**
     * Matches another ComicWithTagsItem by comicKey only; other fields are ignored.
     */
    override fun v(other: g_2): Boolean {
        if (other !is ComicWithTagsItem) return false
        return comicKey == other.comicKey
    }

    /**
     * Matches only when every uiModel field is equal, using data-class equality.
     */
    override fun t(other: g_2): Boolean {
        if (other !is ComicWithTagsItem) return false
        return uiModel == other.uiModel
    }

    override fun x(viewBinding: c3.a_2) {
        val binding = viewBinding as ListItemComicWithTagsBinding
        binding.uiModel = uiModel
        // Applies the new uiModel to the views now instead of on the next frame.
        binding.executePendingBindings()
    }
}
