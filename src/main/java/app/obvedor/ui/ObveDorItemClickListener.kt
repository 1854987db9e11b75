/*
 * Opens comic detail with a view transition when a comic-with-tags row is clicked, using the
 * fragment's comicDetailRouter; clicks on any other item type are ignored.
 */
package app.obvedor.ui

import adapter.ComicItemClickListener
import adapter.ComicListItem
import android.view.View
import app.comic.ui.ComicWithTagsItem
import jp.melnetor.ui.comic.tags.ObveDorFragment

class ObveDorItemClickListener(
    private val fragment: ObveDorFragment,
) : ComicItemClickListener {
    override fun onItemClick(item: ComicListItem, view: View) {
        if (item !is ComicWithTagsItem) {
            return
        }
        fragment.comicDetailRouter.openWithTransition(fragment.requireActivity(), item.comicKey, view)
    }
}
