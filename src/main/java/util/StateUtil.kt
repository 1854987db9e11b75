package util

/**
 * The codes of an enum that the compiler stored as plain ints: 1 to count, in declaration order.
 */
object StateUtil {
    @JvmStatic
    fun payTypeCodes(count: Int): IntArray = IntArray(count) { it + 1 }

    /** The zero-based position of a code: code 5 is position 4. */
    @JvmStatic
    fun ordinal(code: Int): Int = code - 1
}
