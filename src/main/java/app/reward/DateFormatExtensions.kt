package app.reward

import java.util.Date

/** The date as display text in the pattern, as [DateFormats] formats it. */
fun Date.format(pattern: DateFormatPattern): String = DateFormats.format(this, pattern)
