/*
 * An inclusive Int range with a step of 1. Every empty range equals every other empty range and
 * hashes to -1, so all of them match EMPTY.
 */
package ranges

class IntRange(
    start: Int,
    endInclusive: Int
) : IntProgression(start, endInclusive, 1) {

    operator fun contains(value: Int): Boolean = first <= value && value <= last

    override fun isEmpty(): Boolean = first > last

    override fun equals(other: Any?): Boolean = other is IntRange &&
            (isEmpty() && other.isEmpty() ||
                    first == other.first && last == other.last)

    override fun hashCode(): Int = if (isEmpty()) -1 else 31 * first + last

    override fun toString(): String = "$first..$last"

    companion object {
        /**
         * 1..0 is empty because its first value is greater than its last.
         */
        val EMPTY: IntRange = IntRange(1, 0)
    }
}
