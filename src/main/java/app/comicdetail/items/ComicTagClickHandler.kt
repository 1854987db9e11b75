/*
 * Opens ObveDorActivity for a tapped tag, passing it as the "comic_tag" extra; requireContext
 * throws if the fragment is not attached.
 */
package app.comicdetail.items

import android.content.Intent
import jp.melnetor.ui.comic.detail.ComicDetailFragment
import jp.melnetor.ui.comic.tags.ObveDorActivity

class ComicTagClickHandler(val fragment: ComicDetailFragment) : (String) -> Unit {
    override fun invoke(comicTag: String) {
        fragment.startActivity(Intent(fragment.requireContext(), ObveDorActivity::class.java).putExtra("comic_tag", comicTag))
    }
}
