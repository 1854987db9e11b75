/*
 * Groupie adapter for the comic detail list that turns a tap on an episode row into an episode
 * click carrying that episode's id; taps on other rows are ignored.
 */
package app.comicdetail.items

import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import jp.melnetor.ui.comic.detail.EpisodeSelectListener
import app.paging.SafeClickListener

class ComicDetailAdapter2(
    private val listener: EpisodeSelectListener?,
) : GroupAdapter<GroupieViewHolder>() {

    val episodeIds: ArrayList<Int> = ArrayList()

    init {
        setOnItemClickListener(SafeClickListener { item, _ ->
            if (item is EpisodeItem) listener?.onEpisodeClick(item.uiModel.id)
        })
    }
}
