package app.comic.ui

import android.content.Context
import android.view.View
import app.paging.SafeClickListener
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section

/**
 * Offers the read options for one episode; every item reports its read type through the shared
 * callback.
 */
class ReadTypeAdapter(
    context: Context,
    model: ReadableUiModel,
    internal val onItemClickListener: ReadTypeCallback
) : GroupAdapter<GroupieViewHolder>() {

    internal val secondaryGroup = Section()

    init {
        val primaryGroup = Section()

        // A missing coin count is shown as zero coins.
        val coinCount = model.coinCount ?: 0
        // Read types are matched by their declaration position: the first three offer a single
        // option, the sixth offers both the SP ticket and the ticket/coin option.
        when (model.readType.ordinal) {
            // Ordinals 3, 4, 6 and any others add no item, so the primary group stays empty.
            0, 1, 2 -> {
                primaryGroup.add(ReadTypeItem(
                    ReadTypeItemUiModel(model.readType, coinCount, context),
                    onItemClickListener
                ))
            }
            5 -> {
                primaryGroup.addAll(listOf(
                    ReadTypeItem(ReadTypeItemUiModel(EpisodeReadType.SP_TICKET, coinCount, context), onItemClickListener),
                    ReadTypeItem(ReadTypeItemUiModel(EpisodeReadType.TICKET_COIN, coinCount, context), onItemClickListener)
                ))
            }
            else -> {}
        }

        // The primary group is listed before the secondary group.
        update(listOf(primaryGroup, secondaryGroup))
        // Items that take clicks themselves get them forwarded.
        setOnItemClickListener(SafeClickListener { item, view -> (item as? View.OnClickListener)?.onClick(view) })
    }
}
