package runtime

import java.io.Serializable

/**
 * Represents a generic triple of three values.
 */
@Suppress("UNCHECKED_CAST")
class Triple3<out A, out B, out C>(
        first: Any?,
        second: Serializable?,
        third: Any?
) : Serializable {
    /**
     * Unchecked casts: erased types mean a wrong type fails only where a component is used.
     */
    val first: A = first as A
    val second: B = second as B
    val third: C = third as C

    /**
     * Returns string representation of the triple including its [first], [second], and [third] values.
     */
    override fun toString(): String = "($first, $second, $third)"
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Triple3<*, *, *>) return false
        if (first != other.first) return false
        if (second != other.second) return false
        if (third != other.third) return false
        return true
    }

    /**
     * Uses the multiplier 31 with null as 0, for example (1, 2, 3) gives (31*1 + 2)*31 + 3 = 1026.
     */
    override fun hashCode(): Int {
        var result = first?.hashCode() ?: 0
        result = 31 * result + (second?.hashCode() ?: 0)
        result = 31 * result + (third?.hashCode() ?: 0)
        return result
    }

}
