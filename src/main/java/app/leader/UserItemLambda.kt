package app.leader

import com.pridatec.travel.api.model.User

import h6.a_2
import v0.i_2

/**
 * Composable content that renders [UserProfileFragment.UserCard] for the captured user.
 */
class UserItemLambda(
    val owner: UserProfileFragment,
    val user: User,
    val changed: Int,
) : Function2<i_2, Int, Unit> {
    override fun invoke(composer: i_2, changedFlags: Int) {
        // Bit 0 is forced on in the captured flags before a_2.B, so 0 becomes 1.
        UserProfileFragment.UserCard(owner, user, composer, a_2.B(changed or 1))
    }
}
