/*
 * Placement scope that reads the parent's layout direction and width from the wrapped placeable on
 * every access.
 */
package app.compose.measure

import node.LookaheadCapablePlaceable
import unit.LayoutDirection

public class DensityScopeAdapter(
    private val placeable: LookaheadCapablePlaceable
) : Placeable.PlacementScope() {

    override val parentLayoutDirection: LayoutDirection
        get() = placeable.layoutDirection
    override val parentWidth: Int
        get() = placeable.measuredWidth
}
