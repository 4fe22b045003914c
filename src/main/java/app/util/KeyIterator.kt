/*
 * Iterates the keys of a LongSparseArray by position, from index 0 up to its current size.
 */
package app.util

import android.util.LongSparseArray

class KeyIterator(val keys: LongSparseArray<Any>) : LongIterator() {
    var index: Int = 0

    override fun nextLong(): Long {
        var i = index
        index = i + 1
        return keys.keyAt(i)
    }

    override fun hasNext(): Boolean {
        return index < keys.size()
    }
}
