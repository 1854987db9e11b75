/*
 * Per-thread holder pairing a SimpleDateFormat, fixed to US locale and the Asia/Tokyo zone, with
 * the pattern it currently applies.
 */
package app.reward

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

internal class DateFormatHolder {
    var pattern: DateFormatPattern = DateFormatPattern.YYYYMD_JP
    val format: SimpleDateFormat = SimpleDateFormat(pattern.pattern, Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("Asia/Tokyo") }
}
