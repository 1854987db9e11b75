/*
 * Packs a version into one integer, with major from bit 16, minor in bits 8 to 15 and patch in the
 * low byte. Ordering, equality and hashing all use that code.
 */
package runtime

/**
 * A version made of a major, minor and patch component; the major component is always 1.
 */
class Version(minor: Int, patch: Int) : Comparable<Version> {

    private val major = 1
    private val minor = minor
    private val patch = patch
    private val code: Int

    init {
        // Each component must fit in 0..255 so the fields never overlap; for example, minor 256
        // throws.
        if ((major !in 0..255 || minor !in 0..255 || patch !in 0..255))
            throw IllegalArgumentException("Version components are out of range: 1.$minor.$patch")

        // For CURRENT, 1.8.20 gives 65536 + 2048 + 20 = 67604.
        code = major.shl(16) + minor.shl(8) + patch
    }

    override fun compareTo(other: Version): Int = this.code - other.code

    override fun equals(other: Any?): Boolean = (this === other) || ((other is Version) && this.code == other.code)

    override fun hashCode(): Int = code

    override fun toString(): String = "${major}.$minor.$patch"

    companion object {
        @JvmField
        val CURRENT = Version(8, 20)
    }

}
