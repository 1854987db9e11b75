package app.comic.search

import android.widget.TextView
import jp.melnetor.R

class SearchResultItem(
    val uiModel: SearchResultUiModel,
) : xf.g_2<xf.f_2>(uiModel.key.hashCode().toLong()) {

    val key = uiModel.key

    override fun f(viewHolder: xf.f_2) {
        viewHolder.itemView.findViewById<TextView>(R.id.comic_title_text).text = uiModel.title
    }

    /**
     * Same content needs both key and title to be equal.
     */
    override fun t(other: xf.g_2<*>): Boolean {
        return (other is SearchResultItem) && uiModel == other.uiModel
    }

    override fun r(): Int {
        return R.layout.list_item_search_result
    }
}
