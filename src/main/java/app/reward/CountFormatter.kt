package app.reward

import java.util.Locale

object CountFormatter {
    fun formatCount(count: Int): String = count.formatWithCommas()
}

/**
 * Groups the digits by three with commas: 12400 gives "12,400".
 */
fun Int.formatWithCommas(): String = String.format(Locale.US, "%,d", this)
