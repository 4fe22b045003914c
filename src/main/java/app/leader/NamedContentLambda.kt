package app.leader

import H0.h_2
import h6.a_2
import v0.i_2

/**
 * Composable content that renders [UserProfileFragment.TitleText] with the captured
 * title and slot.
 */
class NamedContentLambda(
    val owner: UserProfileFragment,
    val title: String,
    val slot: h_2,
    val changed: Int,
) : Function2<i_2, Int, Unit> {
    override fun invoke(composer: i_2, changedFlags: Int) {
        val slot = this.slot
        // Bit 0 is forced on in the captured flags before a_2.B, so a captured 4 becomes 5.
        owner.TitleText(title, slot, composer, a_2.B(changed or 1))
    }
}
