package aj

import category.ResourceStrings
import t.Ordinals

/**
 * R8's lookup of a favorite comic category's key by its unboxed value (ordinal + 1).
 */
object b_2 {
    fun s(value: Int): String = ResourceStrings.values()[Ordinals.ordinalOf(value)].categoryKey
}
