/*
 * Turns a read type into the icon resource and label text for one read option, with the coin count
 * filled in for coin types.
 */
package app.comic.ui

import android.content.Context
import androidx.annotation.DrawableRes
import jp.melnetor.R

internal data class ReadTypeItemUiModel(
    val readType: EpisodeReadType,
    @DrawableRes val labelRes: Int,
    val text: String
) {
    // Read types are matched by their declaration position.
    constructor(readType: EpisodeReadType, coinCount: Int, context: Context) : this(
        readType = readType,
        labelRes = when (readType.ordinal) {
            // For example, ordinal 1 with a coin count of 30 gives the coin icon and read_coin
            // formatted with 30. Ordinals 3, 4 and 6 get 0 and an empty string. Any other ordinal
            // throws, so adding a read type needs a branch in both this switch and the text
            // switch.
            5 -> R.drawable.ic_status_sp_ticket
            0 -> R.drawable.ic_status_ticket
            1, 2 -> R.drawable.ic_coin
            3, 4, 6 -> 0
            else -> throw NoWhenBranchMatchedException()
        },
        text = when (readType.ordinal) {
            5 -> context.getString(R.string.read_sp_ticket)
            0 -> context.getString(R.string.read_ticket)
            1, 2 -> context.getString(R.string.read_coin, coinCount)
            3, 4, 6 -> ""
            else -> throw NoWhenBranchMatchedException()
        }
    )
}
