/*
 * Yields first, then first plus each step, until it returns last; hasRemaining turns false once
 * last is returned, so the following nextInt throws.
 */
package ranges

import java.util.NoSuchElementException

internal class IntProgressionIterator(
    first: Int,
    private val last: Int,
    private val step: Int
) : IntIterator() {
    private var hasRemaining = if (step > 0) first <= last else first >= last
    /**
     * When the progression is empty, next starts at last, so the first nextInt call throws at
     * once.
     */
    private var next = if (hasRemaining) first else last

    override fun hasNext(): Boolean = hasRemaining

    override fun nextInt(): Int {
        val value = next
        if (value == last) {
            if (!hasRemaining) throw NoSuchElementException()
            hasRemaining = false
        } else {
            next += step
        }
        return value
    }
}
