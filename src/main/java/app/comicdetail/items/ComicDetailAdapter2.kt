package app.comicdetail.items

import app.comic.items.ComicItem
import app.comic.items.ComicItemsHolder
import app.paging.SafeClickListener

class ComicDetailAdapter2(
    private val listener: EpisodeSelectListener?,
) : ComicItemsHolder<ComicItem>() {

    val episodeIds: ArrayList<Int> = ArrayList()

    init {
        // Only EpisodeItem clicks are forwarded; with a null listener, clicks are ignored.
        setClickListener(SafeClickListener { item, _ ->
            if (item is EpisodeItem) listener?.onEpisodeClick(item.uiModel.id)
        })
    }
}
