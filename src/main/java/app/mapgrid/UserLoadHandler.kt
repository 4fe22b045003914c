/*
 * Receives a loaded author as a nullable VmResponse of User and does nothing on null. On success
 * it resets the activity-scoped user view model, puts the user into it, and switches the main UI
 * state to the user profile screen.
 */
package app.mapgrid

import androidx.lifecycle.ViewModelProvider
import app.travel.post.ReportType
import com.pridatec.travel.api.VmResponse
import com.pridatec.travel.api.model.User
import com.pridatec.travel.viewmodel.ViewModelUser

/** The author of a map post page loaded: the user screen opens (kind 3). */
class UserLoadHandler(private val fragment: PostDetailFragment, private val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val response = value as VmResponse<User>? ?: return
        response.onSuccess { user ->
            val userViewModel = ViewModelProvider(fragment.requireActivity())[ViewModelUser::class.java]
            userViewModel.reset()
            userViewModel.user = user
            fragment.mainViewModel.uiStateLive.value = ReportType.USER_PROFILE
        }
    }
}
