package app.profile

import app.travel.post.ReportType
import com.pridatec.travel.api.model.User

/** A commenter's profile has loaded: open it as USER_PROFILE. */
class UserSuccessHandler(private val fragment: PostDetailFragment) : (User) -> Unit {
    override fun invoke(user: User) {
        fragment.userViewModel.reset()
        fragment.userViewModel.user = user
        fragment.mainViewModel.uiStateLive.value = ReportType.USER_PROFILE
    }
}
