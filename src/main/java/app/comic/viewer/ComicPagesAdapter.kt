/*
 * Sets up a three-column Groupie adapter whose only top-level group is a section that starts with
 * a recommendation header. Item taps go through a SafeClickListener to ImageClickHandler, which
 * passes a comic key to onItemClick.
 */
package app.comic.viewer

import android.content.Context
import app.paging.SafeClickListener
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import jp.melnetor.R

class ComicPagesAdapter(
    context: Context,
    onComicItemClicked: (String) -> Unit,
) : GroupAdapter<GroupieViewHolder>() {

    val onItemClick: (String) -> Unit = onComicItemClicked
    val headerAdapter = Section()

    init {
        spanCount = 3

        // おすすめ作品用
        headerAdapter.add(RecommendationHeaderItem(context.getString(R.string.recommendation_comic)))
        // Items added to headerAdapter later appear within this section.
        update(listOf(headerAdapter))

        setOnItemClickListener(SafeClickListener(ImageClickHandler(this)))
    }
}
