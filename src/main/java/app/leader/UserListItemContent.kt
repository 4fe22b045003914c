package app.leader

import com.pridatec.travel.api.model.User

import h6.a_2
import l0.c_2
import v0.i_2

/**
 * List item content: shows the card of the user at the given index, unless the
 * composer can skip it because nothing changed.
 */
class UserListItemContent(
    val users: List<User>,
    val owner: UserProfileFragment,
) : Function4<c_2, Int, i_2, Int, Unit> {
    override fun invoke(scope: c_2, index: Int, composer: i_2, changed: Int) {
        var flags = changed
        if ((changed and 0xe) == 0) {
            flags = (if (composer.E(scope)) 4 else 2) or changed
        }
        if ((changed and 0x70) == 0) {
            flags = flags or (if (composer.g(index)) 32 else 16)
        }
        // Skips only when the masked flags equal 146 (2 + 16 + 128). With changed = 0 and both
        // checks false, flags are 18, so the card is drawn.
        if ((flags and 0x2db) == 146 && composer.r()) {
            composer.t()
        } else {
            val user = users[index]
            owner.UserCard(user)
        }
    }
}
