/*
 * Provides an immutable set in which every change returns a new instance, sharing the unchanged
 * parts of the underlying persistent map. first and last hold the end elements, or NullSentinel
 * when the set is empty. nodes maps each element to a HashSetNode holding its prev and next
 * neighbours, and the iterator walks the next links starting from first.
 */
package app.persistent

import app.collections.PersistentSetBase
import app.persistent.api.PersistentSet
import app.persistent.internal.NullSentinel
import app.persistent.map.PersistentHashMap

// Keeps insertion order: each element's node links to the previous and next element.
public class PersistentHashSet<E>(
    val first: Any?,
    val last: Any?,
    val nodes: PersistentHashMap<E, HashSetNode>
) : PersistentSetBase<E>(), PersistentSet<E> {
    override val size: Int
        get() = nodes.size

    override fun contains(element: E): Boolean = nodes.containsKey(element)

    override fun iterator(): kotlin.collections.Iterator<E> {
        return PersistentHashSetIterator(first, nodes)
    }

    override fun add(element: E): PersistentHashSet<E> {
        // A duplicate returns this same instance, so repeated adds allocate nothing.
        if (element in nodes) return this
        if (isEmpty()) {
            val newNodes = nodes.put(element, HashSetNode())
            return PersistentHashSet(element, element, newNodes)
        }

        val oldLast = last
        val oldLastNode = nodes[oldLast]!!

        var newNodes = nodes
        // Relinks the old tail to the new element. Example: adding c to {a, b} rewrites b's node
        // as (a, c), gives c the node (b, NullSentinel), and makes c the new last.
        newNodes = newNodes.put(oldLast as E, HashSetNode(oldLastNode.prev, element))
        newNodes = newNodes.put(element, HashSetNode(oldLast, NullSentinel))
        return PersistentHashSet(first, element, newNodes)
    }

    override fun remove(element: E): PersistentHashSet<E> {
        val node = nodes[element] ?: return this
        var newNodes = nodes
        val oldPrev = node.prev
        val oldNext = node.next

        val hashCode = element.hashCode()

        // Removes the entry straight from the root trie. If the root is the same object
        // afterwards, the map is kept; a null root becomes EMPTY; otherwise a new map is built
        // with its size reduced by one.
        val newRoot = newNodes.root.removeNode(hashCode, 0, element)
        if (newNodes.root !== newRoot) {
            newNodes = if (newRoot == null) PersistentHashMap.EMPTY else PersistentHashMap(newRoot, newNodes.size - 1)
        }

        // The neighbours are looked up in the map after the removal, and only the removed
        // element's entry is gone at that point. Example: removing b from {a, b, c} makes a point
        // forward to c and c point back to a.
        if (oldPrev !== NullSentinel) {
            val oldPrevNode = newNodes[oldPrev]!!
            newNodes = newNodes.put(oldPrev as E, HashSetNode(oldPrevNode.prev, oldNext))
        }

        if (oldNext !== NullSentinel) {
            val oldNextNode = newNodes[oldNext]!!
            newNodes = newNodes.put(oldNext as E, HashSetNode(oldPrev, oldNextNode.next))
        }
        // Removing the head makes its successor the new first. Removing the tail makes its
        // predecessor the new last. Removing the only element leaves NullSentinel at both ends.
        val newFirst = if (oldPrev !== NullSentinel) first else oldNext
        val newLast = if (oldNext !== NullSentinel) last else oldPrev
        return PersistentHashSet(newFirst, newLast, newNodes)
    }


    companion object {
        /**
         * Both ends are NullSentinel and the map is empty.
         */
        public val EMPTY: PersistentHashSet<Any?>  = PersistentHashSet(NullSentinel, NullSentinel, PersistentHashMap.EMPTY)
    }
}
