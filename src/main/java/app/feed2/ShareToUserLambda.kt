/*
 * When a user is picked in the list dialog, starts the sponsor flow toward that user with this
 * post, then closes the dialog.
 */
package app.feed2

import app.mapgrid.UserListFragment
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.api.model.User

class ShareToUserLambda (
    private val fragment: FeedFragment,
    private val item: PostItem,
    private val dialog: UserListFragment
) : Function1<User, Unit> {

    override fun invoke(user: User) {
        FeedFragment.startSponsorFlow(fragment, user.id, item)
        dialog.dismiss()
    }
}
