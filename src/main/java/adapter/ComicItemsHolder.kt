package adapter

import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import com.xwray.groupie.OnItemClickListener
import com.xwray.groupie.Group

/** A row's view holder (Groupie's). */
typealias ComicItem = GroupieViewHolder

/** A row of a list (Groupie's item). */
typealias ComicListItem = Item<*>

/** Told of a tap on a row. */
typealias ComicItemClickListener = OnItemClickListener

/**
 * The adapter of the feature and tag lists: Groupie's, with the rows replaced as a whole and the
 * tap listener set as a property.
 */
open class ComicItemsHolder<VH : ComicItem> : GroupAdapter<VH>() {
    var clickListener: OnItemClickListener? = null
        set(value) {
            field = value
            setOnItemClickListener(value)
        }

    /** The profile's name for [clickListener]. */
    var formatter: OnItemClickListener? by this::clickListener

    /** Shows these rows in place of the ones shown before. */
    fun setItems(items: Collection<Group>) {
        update(items)
    }

    /** Shows these sections in place of the ones shown before. */
    fun setSections(sections: Collection<Group>) = setItems(sections)
}
