/*
 * Used with removeAll on precomposed entries: an entry whose key is among the first lookaheadIndex
 * lookahead slot ids is kept, and any other, including a key not found there, has its handle
 * disposed and is removed.
 */
package app.compose.measure

internal class RemoveStaleEntriesPredicate(
    private val state: SubcomposeLayoutState
) : (MutableMap.MutableEntry<Any, SubcomposeSlotState.PrecomposedSlotHandle>) -> Boolean {
    override fun invoke(entry: MutableMap.MutableEntry<Any, SubcomposeSlotState.PrecomposedSlotHandle>): Boolean {
        val key = entry.key
        val slotId = entry.value

        return with(state) {
            val wasUsedDuringLookahead = lookaheadSlotIds.indexOf(key).let {
                it >= 0 && it < lookaheadIndex
            }
            if (wasUsedDuringLookahead) {
                false
            } else {
                slotId.dispose()
                true
            }
        }
    }
}
