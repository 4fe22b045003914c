package app.handlers

import app.feed2.FeedFragment
import app.travel.post.ReportType
import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.api.model.User

/**
 * Kind 1: the author of a FeedFragment post was loaded; the own profile opens MY_PROFILE, anyone
 * else USER_PROFILE.
 */
class PostResultHandler(private val kind: Int, private val fragment: FeedFragment, private val post: PostItem?) : (User) -> Unit {
    override fun invoke(user: User) {
        val me = PridatecApplication.getUserProfile()?.user
        if (me != null && me.id == user.id) {
            fragment.mainViewModel.uiStateLive.value = ReportType.MY_PROFILE
        } else {
            fragment.userViewModel.reset()
            fragment.userViewModel.currentUser = user
            fragment.mainViewModel.uiStateLive.value = ReportType.USER_PROFILE
        }
    }
}
