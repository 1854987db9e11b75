package app.comicdetail.items

import android.view.View
import app.paging.SafeClickListener
import xf.c_2
import xf.f_2
import xf.k_2

class ComicItemAdapter(onComicItemClicked: ComicItemClickAction) : c_2<f_2>() {
    val onComicItemClicked: (comicKey: String, view: View) -> Unit = onComicItemClicked
    val comicItemSection: k_2 = k_2()

    init {
        o(listOf(comicItemSection))
        // Only RecommendedComicItem clicks reach the callback, with its comicKey and the view.
        // Other items are dropped.
        v = SafeClickListener { item, view ->
            (item as? RecommendedComicItem)?.let { this.onComicItemClicked(it.comicKey, view) }
        }
    }
}
