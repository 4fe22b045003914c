/*
 * Walks the set's elements in insertion order by following next links from the first element. It
 * stops after nodes.size elements, so it never has to test for the end sentinel.
 */
package app.persistent

import java.util.ConcurrentModificationException

public class PersistentHashSetIterator<E>(
    var next: Any?,
    val nodes: Map<E, HashSetNode>
) : kotlin.collections.Iterator<E> {
    var index = 0
    override fun hasNext(): Boolean = index < nodes.size
    override fun next(): E {
        if (!hasNext()) throw NoSuchElementException()

        val nextValue = next

        index++

        val nextNode = nodes[nextValue as E]
            ?: throw ConcurrentModificationException("Hash code of an element ($nextValue) has changed after it was added to the persistent set.")
        next = nextNode.next

        return nextValue
    }
}
