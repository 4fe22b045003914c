/*
 * Loads a user by id and stores it on the profile fragment's view model, then makes a second
 * request for that user's profile, which UserProfileCallback handles.
 */
package app.user

import app.profile.UserProfileCallback
import app.profile.UserProfileFragment2
import com.pridatec.travel.api.RetrofitApi
import com.pridatec.travel.api.model.User
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** GET /api/users/{id} for UserProfileFragment2: keeps the fresh user and reloads the profile header. */
class UserDetailCallback(private val fragment: UserProfileFragment2) : Callback<User> {
    override fun onResponse(call: Call<User>, response: Response<User>) {
        // A missing body ends the chain: nothing is stored and no profile request is made.
        val user = response.body() ?: return
        fragment.userViewModel.currentUser = user
        RetrofitApi.userService.getUserProfile(user.id).enqueue(UserProfileCallback(fragment))
    }

    override fun onFailure(call: Call<User>, t: Throwable) {
    }
}
