/*
 * Shows recommended comics in a single section. Item clicks pass through SafeClickListener and
 * then go to the supplied action with the comic key and the clicked view.
 */
package app.comicdetail.items

import android.view.View
import app.paging.SafeClickListener
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section

class ComicItemAdapter(onComicItemClicked: ComicItemClickAction) : GroupAdapter<GroupieViewHolder>() {
    val onComicItemClicked: (comicKey: String, view: View) -> Unit = onComicItemClicked
    val comicItemSection: Section = Section()

    init {
        addAll(listOf(comicItemSection))
        // The safe cast drops clicks on any item that is not a RecommendedComicItem.
        setOnItemClickListener(SafeClickListener { item, view ->
            (item as? RecommendedComicItem)?.let { this.onComicItemClicked(it.comicKey, view) }
        })
    }
}
