/*
 * Forwards each call to owner.EmptyPostPlaceholder with the stored modifier. It passes changed
 * with its lowest bit set through h6.a_2.B (4 becomes 5) and ignores changedFlags.
 */
package app.leader

import H0.h_2
import v0.i_2

class ScreenContentLambda(
    val owner: UserProfileFragment,
    val modifier: h_2,
    val changed: Int,
) : (i_2, Int) -> Unit {
    override operator fun invoke(composer: i_2, changedFlags: Int) {
        owner.EmptyPostPlaceholder(
            modifier, composer, h6.a_2.B(changed or 1)
        )
    }
}
