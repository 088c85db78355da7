/*
 * Fixed 1.7.10 version packed into one integer. Ordering, equality and hashing all use that packed
 * code.
 */
package app.version

class Version : Comparable<Version> {
    val major: Int = 1
    val minor: Int = 7
    val patch: Int = 10

    init {
        require(
            IntRange(0, 255).contains(major)
                    && IntRange(0, 255).contains(minor)
                    && IntRange(0, 255).contains(patch))
        { "Version components are out of range: $major.$minor.$patch" }
    }

    val code: Int
    init {
        // Each part takes one byte, so 1.7.10 packs to 65536 + 1792 + 10 = 67338.
        code = ((major shl 16) or (minor shl 8) or patch)
    }

    /**
     * The subtraction cannot overflow because every code stays below 2^24.
     */
    override fun compareTo(other: Version): Int = code - other.code

    override fun equals(other: Any?): Boolean = this === other
            || (other is Version && code == other.code)

    override fun hashCode() = code

    override fun toString() = "$major.$minor.$patch"

    companion object {
        @JvmField
        val CURRENT = Version()
    }
}
