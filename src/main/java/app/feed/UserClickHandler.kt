/*
 * On a user pick, closes the user list first and then opens that user's profile by id.
 */
package app.feed

import app.mapgrid.UserListFragment
import com.pridatec.travel.api.model.User

class UserClickHandler(
    private val binding: UserListFragment,
    private val fragment: PostListFragment
) : (User) -> Unit {
    override fun invoke(user: User) {
        binding.dismiss()
        fragment.observeUserProfile(user.id)
    }
}
