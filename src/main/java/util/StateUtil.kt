package util

/**
 * The codes of an enum that the compiler stored as plain ints: 1 to count, in declaration order.
 */
object StateUtil {
    @JvmStatic
    fun payTypeCodes(count: Int): IntArray = IntArray(count) { it + 1 }
}
