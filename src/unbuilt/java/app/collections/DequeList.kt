/*
 * Removes by index and reports size for a list that must also be an ElementDeque, since both
 * members cast to it and any other subclass throws ClassCastException. The deque is a ring buffer
 * of elements, head and count. removeAt maps a logical index to a slot with wrapIndex, shifts the
 * shorter side over the gap, nulls the freed slot and decrements count.
 */
package app.collections

import java.util.AbstractList
import java.util.NoSuchElementException

public abstract class DequeList<E : Any> : AbstractList<E>(), MutableList<E> {
    public override fun removeAt(index: Int): E {
        return (this as ElementDeque<E>).run {
            if (index < 0 || index >= count) {
                throw IndexOutOfBoundsException("index: $index, size: $count")
            }
            // The last element needs no shifting: its slot is cleared, count drops and head stays
            // put.
            if (index == lastIndex) {
                if (isEmpty()) throw NoSuchElementException("ArrayDeque is empty.")
                val internalLastIndex = wrapIndex(head + lastIndex)
                val last = elements[internalLastIndex] as E
                elements[internalLastIndex] = null
                count--
                return last
            }
            if (index == 0) return removeFirst()

            val internalIndex = wrapIndex(head + index)
            val element = elements[internalIndex] as E
            // Close the gap by shifting whichever side of the ring buffer is shorter
            if (index < count shr 1) {
                // Here the front segment does not wrap, so one copy shifts it right. In the else
                // branch it wraps: slots before internalIndex shift right, the array's final slot
                // moves to 0, then head's run shifts.
                if (internalIndex >= head) {
                    elements.copyInto(elements, head + 1, head, internalIndex)
                } else {
                    elements.copyInto(elements, 1, 0, internalIndex)
                    elements[0] = elements[elements.size - 1]
                    elements.copyInto(elements, head + 1, head, elements.size - 1)
                }
                elements[head] = null
                head = increment(head)
            } else {
                val tail = wrapIndex(head + lastIndex)
                // The tail lies at or after the gap without wrapping, so one left copy suffices.
                // Otherwise the tail part wraps past the array end and moves through slot 0 in two
                // steps.
                if (internalIndex <= tail) {
                    elements.copyInto(elements, internalIndex, internalIndex + 1, tail + 1)
                } else {
                    elements.copyInto(elements, internalIndex, internalIndex + 1, elements.size)
                    elements[elements.size - 1] = elements[0]
                    elements.copyInto(elements, 0, 1, tail + 1)
                }
                elements[tail] = null
            }

            count--
            return element
        }
    }

    public override val size: Int
        get() = (this as ElementDeque<E>).count
}
