/*
 * Click callback for a favourite comic: opens it through the fragment's config with the tapped
 * view for the transition.
 */
package melvizo

import android.view.View
import jp.melnetor.data.firestore.FavoriteComic
import jp.melnetor.ui.comic.bookshelf.favorite.MelviZoFragment

class FavoriteComicClickHandler(private val fragment: MelviZoFragment) : (FavoriteComic, View) -> Unit {

    override fun invoke(favoriteComic: FavoriteComic, view: View) {
        fragment.config.openWithTransition(fragment.requireActivity(), favoriteComic.key, view)
    }
}
