package list

import android.view.View
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

/**
 * A list row: Groupie's [Item] in the form that the my-page rows and
 * [app.binding2.BindingAdapter] override (a one-argument bind, the holder made by
 * [onCreateHolder], the span size from the span count alone, and [isSameAs] for equal content).
 */
abstract class ComicListItem<VH : ComicItem> : Item<VH> {
    constructor() : super()

    constructor(id: Long) : super(id)

    abstract fun bind(viewHolder: VH)

    @Suppress("UNCHECKED_CAST")
    open fun onCreateHolder(itemView: View): VH = ComicItem(itemView) as VH

    open fun bindWithPayloads(viewHolder: VH, position: Int, payloads: List<Any>) = bind(viewHolder)

    open fun getSpanSize(spanCount: Int): Int = spanCount

    open fun isSameAs(other: ComicListItem<*>): Boolean = this == other

    override fun createViewHolder(itemView: View): VH = onCreateHolder(itemView)

    override fun bind(viewHolder: VH, position: Int) = bind(viewHolder)

    override fun bind(viewHolder: VH, position: Int, payloads: List<Any>) =
        bindWithPayloads(viewHolder, position, payloads)

    override fun getSpanSize(spanCount: Int, position: Int): Int = getSpanSize(spanCount)

    override fun hasSameContentAs(other: Item<*>): Boolean = other is ComicListItem<*> && isSameAs(other)
}

/** The view holder of a [ComicListItem]: Groupie's holder of the row's view. */
open class ComicItem(itemView: View) : GroupieViewHolder(itemView)
