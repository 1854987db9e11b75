/*
 * Builds a new ComicDetailAdapter on each invocation, wiring it to the fragment's routers and
 * tutorial preferences, the activity's fragment manager, and bridge, favorite, help and tag
 * handlers that each wrap the fragment.
 */
package jp.melnetor.ui.comic.detail

import app.comicdetail.items.ComicDetailAdapter
import app.comicdetail.items.ComicDetailFragmentBridge
import app.comicdetail.items.ComicTagClickHandler
import app.comicdetail.items.ShowHelpDialogAction
import app.favorite.FavoriteClickListener

class ComicDetailPresenterFactory(
    private val fragment: ComicDetailFragment,
) : () -> ComicDetailAdapter {

    override fun invoke(): ComicDetailAdapter {
        // requireActivity throws when the fragment is not attached, so invoke only while it is
        // attached.
        return ComicDetailAdapter(
            fragment.notificationRouter,
            fragment.requireActivity().supportFragmentManager,
            fragment.tutorialPreferences,
            ComicDetailFragmentBridge(fragment),
            FavoriteClickListener(fragment),
            fragment.comicDetailRouter,
            ShowHelpDialogAction(fragment),
            ComicTagClickHandler(fragment)
        )
    }
}
