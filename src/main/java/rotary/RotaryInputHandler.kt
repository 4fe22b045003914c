/*
 * Declares callbacks for vertical and horizontal rotary scroll events, each answering with a
 * Boolean.
 */
package rotary

import androidx.compose.ui.node.DelegatableNode as TraversalNode

interface RotaryInputHandler: TraversalNode {

    fun onVerticalScroll(event: RotaryScrollEvent): Boolean

    fun onHorizontalScroll(event: RotaryScrollEvent): Boolean
}
