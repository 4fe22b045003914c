/*
 * A Compose modifier node that passes each rotary scroll event to the function set for its axis,
 * answering false when that function is null.
 */
package rotary

import androidx.compose.ui.Modifier as ModifierChain

class RotaryInputNode : ModifierChain.Node, RotaryInputHandler {

    @JvmField
    var verticalHandler: ((RotaryScrollEvent) -> Boolean)? = null
    @JvmField
    var horizontalHandler: ((RotaryScrollEvent) -> Boolean)? = null

    // Not meant to be used; always throws
    constructor() : super() {
        throw NullPointerException()
    }

    /**
     * Constructor to use; both handlers start null and are assigned afterwards through the fields.
     */
    constructor(marker: Int) : super()

    override fun onVerticalScroll(event: RotaryScrollEvent): Boolean =
        verticalHandler?.invoke(event) ?: false

    override fun onHorizontalScroll(event: RotaryScrollEvent): Boolean =
        horizontalHandler?.invoke(event) ?: false
}
