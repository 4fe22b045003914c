/*
 * Continues the email login once a token is held. It stores the returned profile as the current
 * user and copies its id, name and photo into shared preferences. It then loads the user's posts
 * through the fragment's view model, and LoginPostCountLambda handles a successful result by
 * moving the fragment on. A failed call logs the error, dismisses the progress dialog and shows a
 * toast.
 */
package app.login

import android.util.Log
import android.widget.Toast
import com.google.firebase.messaging.FirebaseMessaging
import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.api.resp.UserProfileResp
import logging.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProfileResponseCallback(
    private val fragment: LoginFragment,
) : Callback<UserProfileResp> {
    override fun onResponse(call: Call<UserProfileResp>, response: Response<UserProfileResp>) {
        // A null body, which includes any non-2xx status, returns here without dismissing the
        // progress dialog, unlike onFailure.
        val body = response.body() ?: return
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                Log.d("Tag", "FCM token fetched")
            }
        }
        PridatecApplication.AppHelper.setUser(body)
        val user: UserProfileResp? = PridatecApplication.AppHelper.getUser()
        if (user != null) {
            PridatecApplication.AppHelper.getInstance().getSharedPreferences("pridatec", 0).edit()
                .putString("chat_user_id", user.user.id.toString()).apply()
            PridatecApplication.AppHelper.getInstance().getSharedPreferences("pridatec", 0).edit()
                .putString("chat_user_nick", user.user.name).apply()
            PridatecApplication.AppHelper.getInstance().getSharedPreferences("pridatec", 0).edit()
                .putString("chat_user_photo", user.user.photo).apply()
        }
        Log.d("Tag", "fraglogin requestMyPosts")
        // Observing with the fragment as owner ties the observer to its lifecycle. Only success
        // results are handled, and error results are ignored.
        fragment.viewModel.postsResult.observe(fragment) { result ->
            result.onSuccess(LoginPostCountLambda(fragment))
        }
        fragment.viewModel.loadMyPosts()
    }

    override fun onFailure(call: Call<UserProfileResp>, th: Throwable) {
        Logger.error("FragLogin", "getMyProfile failed", th)
        fragment.progress.dismiss()
        Toast.makeText(fragment.requireContext(), "Failed to load profile. Please try again.", Toast.LENGTH_SHORT).show()
    }
}
