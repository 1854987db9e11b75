/*
 * Row of up to six tag buttons, so tags past the sixth are not shown. Each button shows its tag
 * prefixed with # and reports the raw tag on click.
 */
package app.comicdetail.items

import android.widget.Button
import androidx.core.view.isVisible
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import jp.melnetor.R

class TagsItem(
    private val tags: List<String>,
    val onTagClicked: (String) -> Unit,
) : Item<GroupieViewHolder>() {

    override fun getLayout(): Int = R.layout.list_item_comic_tags

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val tagViewIds = listOf(
            R.id.tag1,
            R.id.tag2,
            R.id.tag3,
            R.id.tag4,
            R.id.tag5,
            R.id.tag6
        )

        tagViewIds.forEachIndexed { index, tagViewId ->
            val itemView = viewHolder.itemView
            val tagView = itemView.findViewById<Button>(tagViewId)

            // With two tags, buttons three to six are hidden and lose their listeners, so a
            // recycled view cannot report an old tag.
            val tag = tags.getOrNull(index)
            if (tag != null) {
                tagView.isVisible = true
                tagView.text = "#$tag"
                tagView.setOnClickListener(TagClickListener(this, tag))
            } else {
                tagView.isVisible = false
                tagView.setOnClickListener(null)
            }
        }
    }

    /**
     * Any two tag rows count as the same item, so new tags update the row in place; content
     * equality compares tags only, ignoring the callback.
     */
    override fun isSameAs(other: Item<*>): Boolean = other is TagsItem

    override fun hasSameContentAs(other: Item<*>): Boolean {
        return other is TagsItem && tags == other.tags
    }
}
