/*
 * Wraps slot content in a reusable group keyed by the slot's visible flag, composing the content
 * while visible and deactivating the rest of the group otherwise.
 */
package app.compose.measure

import runtime.Composer

public class ComposableContentWrapper(
    private val state: SubcomposeLayoutState.SlotHandle,
    private val content: (Composer, Int) -> Unit
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Nothing changed and the composer may skip: jump to the end of the group
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val visible = state.visibleFlag.value
            composer.startReusableGroup(visible)
            // changed() reports whether the flag differs from the previous composition, and that
            // answer is what deactivateToEndGroup receives.
            val groupChanged = composer.changed(visible)
            if (visible) {
                content(composer, 0)
            } else {
                composer.deactivateToEndGroup(groupChanged)
            }
            composer.endReusableGroup()
        }
    }

}
