package app.comic.viewer

import android.content.Context
import app.paging.SafeClickListener
import items.ComicItem
import items.ComicItemsHolder
import items.HeaderItemAdapter
import jp.melnetor.R

class ComicPagesAdapter(
    context: Context,
    onComicItemClicked: (String) -> Unit,
) : ComicItemsHolder<ComicItem>() {

    val onItemClick: (String) -> Unit = onComicItemClicked
    val headerAdapter = HeaderItemAdapter()

    init {
        spanCount = 3

        // おすすめ作品用
        headerAdapter.add(RecommendationHeaderItem(context.getString(R.string.recommendation_comic)))
        // setItems starts the list with only the header adapter.
        setItems(listOf(headerAdapter))

        // SafeClickListener wraps the handler, which forwards image keys to onItemClick.
        clickListener = SafeClickListener(ImageClickHandler(this));
    }
}
