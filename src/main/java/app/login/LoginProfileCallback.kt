/*
 * Handles the profile request made during the activity's login. A failed call or a missing body
 * dismisses the progress dialog and shows a retry toast. A body is stored as the current user, and
 * its id, name and photo are copied into shared preferences under chat_user_* keys. The activity
 * is then told the profile loaded, and the user's posts are requested. An FCM token fetch starts
 * alongside, but its result is only logged.
 */
package app.login

import android.util.Log
import android.widget.Toast
import com.google.firebase.messaging.FirebaseMessaging
import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.api.resp.UserProfileResp
import com.pridatec.travel.ui.login.AcvLogin
import logging.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginProfileCallback(
    private val activity: AcvLogin,
) : Callback<UserProfileResp> {

    override fun onResponse(
        call: Call<UserProfileResp>,
        response: Response<UserProfileResp>,
    ) {
        // Retrofit's body() is null for a non-2xx status as well as for an empty body, so both
        // cases end here with the same message.
        val resp = response.body() ?: run {
            activity.progressDialog.dismiss()
            Toast.makeText(activity, "Failed to load profile. Please try again.", Toast.LENGTH_SHORT)
                .show()
            return
        }
        val r = activity
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                Log.d("Tag", "FCM token fetched")
            }
        }
        PridatecApplication.AppHelper.setUser(resp)
        // The user is read back through getUser. If it returns null, no preferences are written,
        // but the flow still continues to the two activity calls.
        PridatecApplication.AppHelper.getUser()?.let { user ->
            PridatecApplication.AppHelper.getInstance().getSharedPreferences("pridatec", 0).edit()
                .putString("chat_user_id", user.user.id.toString()).apply()
            PridatecApplication.AppHelper.getInstance().getSharedPreferences("pridatec", 0).edit()
                .putString("chat_user_nick", user.user.name).apply()
            PridatecApplication.AppHelper.getInstance().getSharedPreferences("pridatec", 0).edit()
                .putString("chat_user_photo", user.user.photo).apply()
        }
        // onProfileLoaded runs before requestMyPosts, so the activity has the profile before the
        // posts request starts.
        r.onProfileLoaded()
        r.requestMyPosts()
    }

    override fun onFailure(call: Call<UserProfileResp>, t: Throwable) {
        Logger.error("AcvLogin", "getMyProfile failed", t)
        activity.progressDialog.dismiss()
        Toast.makeText(activity, "Failed to load profile. Please try again.", Toast.LENGTH_SHORT)
            .show()
    }
}
