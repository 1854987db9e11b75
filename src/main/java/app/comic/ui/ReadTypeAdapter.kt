package app.comic.ui

import android.content.Context
import listitem.ComicItem
import listitem.ComicItemsGroup
import listitem.ComicItemsHolder
import util.ChangeNotifier

/**
 * Offers the read options for one episode; every item reports its read type through the shared
 * callback.
 */
internal class ReadTypeAdapter(
    context: Context,
    model: ReadableUiModel,
    private val onItemClickListener: ReadTypeCallback
) : ComicItemsHolder<ComicItem>() {

    private val secondaryGroup = ComicItemsGroup()

    init {
        val primaryGroup = ComicItemsGroup()

        // A missing coin count is shown as zero coins.
        val coinCount = model.coinCount ?: 0
        // Read types are matched by their declaration position: the first three offer a single
        // option, the sixth offers both the SP ticket and the ticket/coin option.
        when (model.readType.ordinal) {
            // Ordinals 3, 4, 6 and any others add no item, so the primary group stays empty.
            0, 1, 2 -> {
                primaryGroup += ReadTypeItem(
                    ReadTypeItemUiModel(model.readType, coinCount, context),
                    onItemClickListener
                )
            }
            5 -> {
                primaryGroup += listOf(
                    ReadTypeItem(ReadTypeItemUiModel(EpisodeReadType.SP_TICKET, coinCount, context), onItemClickListener),
                    ReadTypeItem(ReadTypeItemUiModel(EpisodeReadType.TICKET_COIN, coinCount, context), onItemClickListener)
                )
            }
            else -> {}
        }

        // The primary group is listed before the secondary group.
        setGroups(listOf(primaryGroup, secondaryGroup))
        changeNotifier = ChangeNotifier()
    }
}
