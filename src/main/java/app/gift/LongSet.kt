/*
 * The array holds the set. add fills it and grows it, removeAt compacts it, and size counts the
 * live slots.
 */
package app.gift

// Keeps distinct long values in insertion order in a growable array.
class LongSet(private var values: LongArray) {
    var size = 0

    /**
     * A linear scan rejects duplicates. A full array grows to twice its length, or to one slot
     * when it is empty, so a length of 4 becomes 8.
     */
    fun add(value: Long) {
        for (i in 0 until size) {
            if (values[i] == value) {
                return
            }
        }
        val index = size
        if (index >= values.size) {
            values = values.copyOf(maxOf(index + 1, values.size * 2))
        }
        values[index] = value
        if (index >= size) {
            size = index + 1
        }
    }

    /**
     * Shifts later values left by one and ignores an index at or past size. Example: [5, 7, 9]
     * after removeAt(0) becomes [7, 9].
     */
    fun removeAt(index: Int) {
        if (index < size) {
            val last = size - 1
            var i = index
            while (i < last) {
                values[i] = values[i + 1]
                i++
            }
            size--
        }
    }
}
