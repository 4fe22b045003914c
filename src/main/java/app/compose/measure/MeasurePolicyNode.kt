/*
 * Before measuring, the measure scope's layout direction, density and font scale are copied into
 * the state's subcompose scope so the block sees current values. Each branch resets its slot
 * counter to zero, runs the block and wraps the result with the counter value reached. At
 * placement the wrapper restores that value first, since both scopes share the state and another
 * pass may have moved it. The regular wrapper then calls disposeInactive with the index reached;
 * the lookahead wrapper prunes precomposed entries through RemoveStaleEntriesPredicate.
 */
package app.compose.measure

import androidx.compose.ui.node.LayoutNode
import unit.Constraints

/**
 * Measure policy that runs the subcompose measure block, either in the regular scope
 * or in the lookahead scope once a lookahead root exists.
 */
internal class MeasurePolicyNode(
    val state: SubcomposeLayoutState,
    val measureBlock: SubcomposeMeasureScope.(Constraints) -> MeasureResult,
    name: String
) : LayoutNode.NoIntrinsicsMeasurePolicy(name) {
    override fun measure(
        measureScope: MeasureScope,
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        state.subcomposeScope.layoutDirection = measureScope.layoutDirection
        state.subcomposeScope.density = measureScope.density
        state.subcomposeScope.fontScale = measureScope.fontScale

        // The lookahead scope is taken only for a pass that is not itself looking ahead while the
        // root has a lookahead root; every other pass uses the subcompose scope.
        return if (!measureScope.isLookingAhead && state.root.lookaheadRoot != null) {
            state.lookaheadIndex = 0
            val result = state.lookaheadScope.measureBlock(constraints)
            LookaheadMeasureResult(result, state, state.lookaheadIndex, result)
        } else {
            state.index = 0
            val result = state.subcomposeScope.measureBlock(constraints)
            SubcomposeMeasureResult(result, state, state.index, result)
        }
    }

    private class SubcomposeMeasureResult(
        val result: MeasureResult,
        val state: SubcomposeLayoutState,
        val index: Int,
        val measureResult: MeasureResult
    ) : MeasureResult by result {
        override fun placeChildren() {
            state.index = index
            measureResult.placeChildren()
            state.disposeInactive(state.index)
        }
    }

    private class LookaheadMeasureResult(
        val result: MeasureResult,
        val state: SubcomposeLayoutState,
        val index: Int,
        val measureResult: MeasureResult
    ) : MeasureResult by result {
        override val alignmentLines: Map<AlignmentLine, Int>
            get() = result.alignmentLines
        override fun placeChildren() {
            state.lookaheadIndex = index
            measureResult.placeChildren()
            state.precomposeMap.entries.removeAll(
                RemoveStaleEntriesPredicate(state)
            )
        }
    }
}
