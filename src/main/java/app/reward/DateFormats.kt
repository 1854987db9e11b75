/*
 * Formats dates with one SimpleDateFormat per thread, kept in a ThreadLocal, so no formatter
 * instance is shared between threads.
 */
package app.reward

import java.util.Date

object DateFormats {

    private val formatters: ThreadLocal<DateFormatHolder> = object : ThreadLocal<DateFormatHolder>() {
        override fun initialValue(): DateFormatHolder {
            return DateFormatHolder()
        }
    }

    fun format(date: Date, formatPattern: DateFormatPattern): String {
        val hold: DateFormatHolder = formatters.get()!!
        // Enum identity check, so applyPattern runs only when the requested pattern differs from
        // the last one used.
        if (hold.pattern !== formatPattern) {
            hold.pattern = formatPattern
            hold.format.applyPattern(formatPattern.pattern)
        }
        return hold.format.format(date)
    }
}
