/*
 * A list row that only inflates the divider layout and binds no data.
 */
package app.mypage.top

import app.list.ComicItem
import app.list.ComicListItem
import jp.melnetor.R

class DividerItem : ComicListItem<ComicItem>(0) {

    override fun getLayout(): Int = R.layout.list_item_mypage_top_list_divider

    override fun bind(viewHolder: ComicItem) = Unit

    /**
     * Any two dividers count as the same item, whatever their position.
     */
    override fun isSameAs(other: ComicListItem<*>): Boolean {
        return other is DividerItem
    }
}
