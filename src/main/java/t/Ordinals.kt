package t

/**
 * Enum values that R8 unboxed to ints are stored as ordinal + 1; this gives the ordinal back.
 */
object Ordinals {
    fun ordinalOf(value: Int): Int = value - 1
}
