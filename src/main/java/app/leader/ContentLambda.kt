/*
 * Adapts UserProfileFragment.ProfileScreen for owner into a two-argument function; it ignores
 * changedFlags and passes captured changed with its lowest bit set.
 */
package app.leader

import h6.a_2
import v0.i_2

/**
 * Composable content that renders [UserProfileFragment.ProfileScreen] for [owner].
 */
class ContentLambda(
    val owner: UserProfileFragment,
    val changed: Int,
) : Function2<i_2, Int, Unit> {
    override fun invoke(composer: i_2, changedFlags: Int) {
        UserProfileFragment.ProfileScreen(owner, composer, a_2.B(changed or 1))
    }
}
