/*
 * Offers a visitor the VisitableNode instances whose traverseKey() matches the starting node's and
 * that pass the b_2.e call. visitChildren and visitSubtreeIf walk downward from a stack seeded
 * with the node's first child or through addChildren, and visitAncestors walks upward one layout
 * node at a time. Only entries whose c has the 0x40000 bit are examined, and a DelegatingNode with
 * that bit is unpacked into its marked delegates, with two or more parked in a collisions list
 * drained by popLast. Each walk requires node.node.I to be true and stops as soon as the visitor
 * asks to cancel.
 */
package layout.traversal

import androidx.compose.ui.node.Owner

object NodeVisitors {
    @JvmField
    val UnitSize = w1.d_2(1.0f, 1.0f)

    /**
     * Returns layoutNode.E, or throws IllegalStateException with the message below when it is
     * null, so callers never receive a null Owner.
     */
    @JvmStatic
    fun requireOwner(layoutNode: androidx.compose.ui.node.e_2): Owner {
        return checkNotNull(layoutNode.E) {
            "LayoutNode should be attached to an owner"
        }
    }

    // Traversable nodes are picked out by the 0x40000 kind bit
    @JvmStatic
    fun visitChildren(node: VisitableNode, visitor: (VisitableNode) -> Boolean) {
        // Throws IllegalStateException before any work when node.node.I is false; visitSubtreeIf
        // and visitAncestors open with the same guard.
        check(node.node.I) { "visitChildren called on an unattached node" }

        val stack = x0.b_2(arrayOfNulls<H0.h_2.c_2>(16))

        // Start with the first child, or with the node's children when it has none
        val firstChild = node.node.f
        if (firstChild == null) {
            addChildren(stack, node.node)
        } else {
            stack.b(firstChild)
        }

        while (stack.m()) {
            // Take the last item off the stack
            var child: H0.h_2.c_2? = stack.o(stack.c - 1)

            // An entry whose d lacks the 0x40000 bit is only passed to addChildren. An entry with
            // the bit has its chain through f scanned and is never passed to addChildren, so this
            // walk goes no deeper than the first level where the bit appears.
            if (child.d and 0x40000 == 0) {
                addChildren(stack, child)
            } else {
                // Follows f to the first entry whose c carries the bit; the break after that entry
                // ends the scan, so later entries on the chain are not examined.
                while (child != null) {
                    // Check if this is a matching Traversable
                    if (child.c and 0x40000 != 0) {
                        var collisions: x0.b_2<H0.h_2.c_2>? = null
                        while (child != null) {
                            when {
                                // This branch is tested before the DelegatingNode branch, so a
                                // node that is both is never unpacked. A false result from the
                                // visitor ends the whole traversal, leaving the stack and
                                // collisions unvisited.
                                child is VisitableNode -> {
                                    val visitableNode = child
                                    if (node.traverseKey() == visitableNode.traverseKey() && io.sentry.config.b_2.e(node, visitableNode)) {
                                        val visitChildren = visitor(visitableNode)
                                        if (!visitChildren) {
                                            // Visitor requests we cancel traversal
                                            return
                                        }
                                    }
                                }
                                // Counts the delegates along f whose c has the bit. With exactly
                                // one, it replaces child and continue re-runs this when on it.
                                // With two or more, all of them go into collisions in order and
                                // child becomes null: delegates A (bit), B (no bit) and C (bit)
                                // leave collisions holding A then C. With none, control falls
                                // through to popLast.
                                child.c and 0x40000 != 0 && (child is DelegatingNode) -> {
                                    var delegate = (child as DelegatingNode).delegate
                                    var branches = 0
                                    while (delegate != null) {
                                        if (delegate.c and 0x40000 != 0) {
                                            branches++
                                            if (branches == 1) {
                                                child = delegate
                                            } else {
                                                if (collisions == null) {
                                                    collisions = x0.b_2(arrayOfNulls<H0.h_2.c_2>(16))
                                                }
                                                if (child != null) {
                                                    collisions.b(child)
                                                    child = null
                                                }
                                                collisions.b(delegate)
                                            }
                                        }
                                        delegate = delegate.f
                                    }
                                    if (branches == 1) {
                                        continue
                                    }
                                }
                            }
                            // The inner loop carries on with whatever popLast returns for
                            // collisions and ends when that is null.
                            child = popLast(collisions)
                        }
                        // Break out of while loop
                        break
                    }
                    child = child.f
                }
            }
        }
    }

    /**
     * Works like visitChildren, except that the visitor's TraversalAction decides per node.
     * SkipSubtreeAndContinueTraversal abandons the current stack entry, including the rest of its
     * chain, its queued collisions and its children, and CancelTraversal returns at once.
     */
    @JvmStatic
    fun visitSubtreeIf(node: VisitableNode, visitor: (VisitableNode) -> TraversalAction) {
        check(node.node.I) { "visitSubtreeIf called on an unattached node" }

        val stack = x0.b_2(arrayOfNulls<H0.h_2.c_2>(16))

        // Start with the first child, or with the node's children when it has none
        val firstChild = node.node.f
        if (firstChild == null) {
            addChildren(stack, node.node)
        } else {
            stack.b(firstChild)
        }

        // The label lets a skip jump straight to the next stack entry, bypassing the addChildren
        // call at the bottom.
        stackLoop@ while (stack.m()) {
            // Take the last item off the stack
            val child = stack.o(stack.c - 1)

            // Unlike visitChildren, every entry on the chain through f is scanned, and afterwards
            // the popped entry's children are queued whether or not its d carries the bit.
            if (child.d and 0x40000 != 0) {
                var nextChild: H0.h_2.c_2? = child
                while (nextChild != null) {
                    // Early filter to avoid the inner loop
                    if (nextChild.c and 0x40000 != 0) {
                        var child1: H0.h_2.c_2? = nextChild
                        var collisions: x0.b_2<H0.h_2.c_2>? = null
                        while (child1 != null) {
                            when {
                                child1 is VisitableNode -> {
                                    val visitableNode = child1
                                    // Nodes that fail the key match or the b_2.e call count as
                                    // ContinueTraversal, so the visitor never sees them.
                                    val action = if (node.traverseKey() == visitableNode.traverseKey() &&
                                        io.sentry.config.b_2.e(node, visitableNode)
                                    ) {
                                        visitor(visitableNode)
                                    } else {
                                        TraversalAction.ContinueTraversal
                                    }
                                    when (action) {
                                        TraversalAction.ContinueTraversal -> {}
                                        TraversalAction.SkipSubtreeAndContinueTraversal ->
                                            continue@stackLoop
                                        TraversalAction.CancelTraversal -> return
                                    }
                                }
                                // Same delegate unpacking as in visitChildren: one marked delegate
                                // replaces child1 and is re-examined, while several are parked in
                                // collisions.
                                child1.c and 0x40000 != 0 && (child1 is DelegatingNode) -> {
                                    var delegate = (child1 as DelegatingNode).delegate
                                    var branches = 0
                                    while (delegate != null) {
                                        if (delegate.c and 0x40000 != 0) {
                                            branches++
                                            if (branches == 1) {
                                                child1 = delegate
                                            } else {
                                                if (collisions == null) {
                                                    collisions = x0.b_2(arrayOfNulls<H0.h_2.c_2>(16))
                                                }
                                                if (child1 != null) {
                                                    collisions.b(child1)
                                                    child1 = null
                                                }
                                                collisions.b(delegate)
                                            }
                                        }
                                        delegate = delegate.f
                                    }
                                    if (branches == 1) {
                                        continue
                                    }
                                }
                            }
                            child1 = popLast(collisions)
                        }
                    }
                    nextChild = nextChild.f
                }
            }
            addChildren(stack, child)
        }
    }

    /** Visits all ancestors of [node] */
    @JvmStatic
    fun visitAncestors(node: VisitableNode, visitor: (VisitableNode) -> Boolean) {
        check(node.node.I) { "visitAncestors called on an unattached node" }
        // The upward walk tracks two positions: the current layout node, starting at
        // nearestLayoutNode(node), and the current node, starting at node.node.e rather than
        // node.node.
        var currentLayoutNode: androidx.compose.ui.node.e_2? = nearestLayoutNode(node)
        var currentNode: H0.h_2.c_2? = node.node.e
        while (currentLayoutNode != null) {
            // When T.e.d lacks the 0x40000 bit, this layout node's chain is not scanned at all and
            // the walk moves on to the next layout node.
            if (currentLayoutNode.T.e.d and
                    0x40000 != 0
            ) {
                while (currentNode != null) {
                    if (currentNode.c and 0x40000 != 0) {
                        var parent: H0.h_2.c_2? = currentNode
                        var collisions: x0.b_2<H0.h_2.c_2>? = null
                        while (parent != null) {
                            when {
                                parent is VisitableNode -> {
                                    val visitableNode = parent
                                    val visitChildren =
                                        if (node.traverseKey() == visitableNode.traverseKey() &&
                                            io.sentry.config.b_2.e(node, visitableNode)
                                        ) {
                                            visitor(visitableNode)
                                        } else {
                                            // Non-matching nodes yield true, so only a false from
                                            // the visitor stops the walk.
                                            true
                                        }
                                    if (!visitChildren) {
                                        // Visitor requests we cancel traversal
                                        return
                                    }
                                }
                                parent.c and 0x40000 != 0 &&
                                    (parent is DelegatingNode) -> {
                                    var delegate = (parent as DelegatingNode).delegate
                                    var branches = 0
                                    while (delegate != null) {
                                        if (delegate.c and 0x40000 != 0) {
                                            branches++
                                            if (branches == 1) {
                                                parent = delegate
                                            } else {
                                                if (collisions == null) {
                                                    collisions = x0.b_2(arrayOfNulls<H0.h_2.c_2>(16))
                                                }
                                                if (parent != null) {
                                                    collisions.b(parent)
                                                    parent = null
                                                }
                                                collisions.b(delegate)
                                            }
                                        }
                                        delegate = delegate.f
                                    }
                                    if (branches == 1) {
                                        continue
                                    }
                                }
                            }
                            parent = popLast(collisions)
                        }
                    }
                    currentNode = currentNode!!.e
                }
            }
            // Moves to the layout node returned by I() and restarts from its T.d. Once I() returns
            // null, the safe calls make currentNode null too, and the outer loop ends.
            currentLayoutNode = currentLayoutNode.I()
            currentNode = currentLayoutNode?.T?.d
        }
    }

    /**
     * Orders two longs that each pack a float's bits in the upper 32 bits and a flag in the lower
     * 32 bits.
     */
    @JvmStatic
    fun compareFloatPairs(a: Long, b: Long): Int {
        // Only the low 32 bits decide the flag, and any nonzero pattern counts as set.
        val firstFlagged = (a and 0xffffffffL).toInt() != 0
        val secondFlagged = (b and 0xffffffffL).toInt() != 0
        // A low half of 1 against 0 gives -1 regardless of the floats. With matching flags, upper
        // floats 1.5 and 0.5 give signum(1.0) = 1, equal floats give 0, and a NaN difference
        // converts to 0.
        if (firstFlagged != secondFlagged) {
            // Values with a set lower half sort first
            return if (firstFlagged) -1 else 1
        }

        // Otherwise compare the floats held in the upper half
        return Math.signum(Float.fromBits((a shr 32).toInt()) - Float.fromBits((b shr 32).toInt())).toInt()
    }
}
