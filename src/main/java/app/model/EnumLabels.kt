/*
 * Implements four unrelated callback interfaces with methods that keep no state, so one instance
 * can be passed wherever any of them is expected. Its static helpers turn int codes into
 * upper-case names and do small integer and string building.
 */
package app.model

import android.database.Cursor
import android.os.Bundle
import app.lifecycle.Log2
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.audio.AudioAttributes
import errors.ErrorHandler
import filter.IntFilter
import storage.SqlStore
import java.util.Locale

class EnumLabels : SqlStore.CursorMapper<Cursor, Long?>, Bundleable.Creator<AudioAttributes>,
    IntFilter.Predicate, ErrorHandler<Throwable, Any?> {

    // Reads the first column of the next row as a long, or null when there is no row.
    override fun apply(cursor: Cursor): Long? {
        return if (!cursor.moveToNext()) null else cursor.getLong(0)
    }

    /**
     * Every throwable, whatever its type, is logged with the same fixed message and becomes a null
     * result; the exception itself is not logged.
     */
    override fun handle(e: Throwable): Any? {
        Log2.log("Failed to load Interstitial Ad. Fallback full board ad.")
        return null
    }

    /**
     * Each missing key gets AudioAttributes' own default (usage 1, allowedCapturePolicy 1, the rest 0).
     */
    override fun fromBundle(bundle: Bundle): AudioAttributes = AudioAttributes.CREATOR.fromBundle(bundle)

    /**
     * Rejects every input, whatever the five values are.
     */
    override fun test(first: Int, second: Int, third: Int, fourth: Int, fifth: Int): Boolean = false

    companion object {

        @JvmStatic
        fun commandName(command: Int): String {
            // Codes outside 1 to 3 give the four-letter string "null", not a null reference.
            return when (command) {
                1 -> "INITIALIZE"
                2 -> "SWITCH_TO_SOURCE_SERVICE"
                3 -> "DECODE_DATA"
                else -> "null"
            }
        }

        @JvmStatic
        fun payTypeNameLower(payType: Int): String =
            payTypeName(payType).lowercase(Locale.US)

        @JvmStatic
        fun directionName(direction: Int): String {
            return when (direction) {
                1 -> "INBOUND"
                2 -> "OUTBOUND"
                else -> "null"
            }
        }

        @JvmStatic
        fun scaleWithOffset(value: Int, multiplier: Int, divisor: Int, offset: Int): Int =
            value * multiplier / divisor + offset

        @JvmStatic
        fun readTypeName(readType: Int): String {
            return when (readType) {
                1 -> "FREE"
                2 -> "TICKET"
                3 -> "COIN"
                4 -> "TICKET_COIN"
                else -> "null"
            }
        }

        @JvmStatic
        fun payTypeName(payType: Int): String =
            when (payType) {
                1 -> "FREE"
                2 -> "TICKET"
                3 -> "COIN"
                4 -> "TICKET_COIN"
                else -> throw NullPointerException()
            }

        @JvmStatic
        fun concatWithLong(prefix: String, value: Long, suffix: String): StringBuilder =
            StringBuilder().append(prefix).append(value).append(suffix)
    }
}
