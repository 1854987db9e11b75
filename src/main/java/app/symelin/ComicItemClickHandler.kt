/*
 * On a tap on a tagged comic item, asks the fragment's detail router to open that comic's key from
 * the host activity, passing the tapped view along; every other item type is ignored.
 */
package app.symelin

import android.view.View
import adapter.ComicItemClickListener
import adapter.ComicListItem
import app.comic.ui.ComicWithTagsItem
import jp.melnetor.ui.comic.feature.ComicFeatureFragment

class ComicItemClickHandler(private val fragment: ComicFeatureFragment) : ComicItemClickListener {

    override fun onItemClick(item: ComicListItem, view: View) {
        when (item) {
            is ComicWithTagsItem -> {
                val fragmentActivity = fragment.requireActivity()
                fragment.comicDetailRouter.openWithTransition(fragmentActivity, item.comicKey, view)
            }
            else -> Unit
        }
    }
}
