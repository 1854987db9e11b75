package app.comicdetail.items

import android.content.Intent
import jp.melnetor.ui.comic.detail.ComicDetailFragment

class ComicTagClickHandler(val fragment: ComicDetailFragment) : (String) -> Unit {
    override fun invoke(comicTag: String) {
        // requireContext throws if the fragment is detached. The tag goes in the comic_tag extra. The tag
        // list is named by class name: it comes into the build with the tag list screen.
        fragment.startActivity(
            Intent().setClassName(fragment.requireContext(), "jp.melnetor.ui.comic.tags.ObveDorActivity")
                .putExtra("comic_tag", comicTag)
        )
    }
}
