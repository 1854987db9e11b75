package app.comicdetail.items

import app.comic.items.ComicItem
import app.comic.items.ComicListItem
import jp.melnetor.R

/**
 * The id is fixed and any other header counts as equal content, so this static header is never
 * rebound.
 */
class RecommendedComicHeaderItem : ComicListItem<ComicItem>(0L) {

    override val layoutId: Int
        get() = R.layout.list_item_recommended_comic_header

    /**
     * There is nothing to bind because the layout is static.
     */
    override fun bind(viewHolder: ComicItem) {

    }

    override fun isSameContent(other: ComicListItem<*>): Boolean = other is RecommendedComicHeaderItem
}
