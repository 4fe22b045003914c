/*
 * Handles the signed-in user's profile reply during splash. A failure or a null body sends the
 * user to login. A body starts a messaging token fetch and is stored as the current user. The
 * user's id, name and photo are then saved to shared preferences for chat, and the first request
 * for the user's own posts is sent, with MyPostsCallback continuing the flow.
 */
package app.callbacks3

import android.util.Log
import com.google.firebase.messaging.FirebaseMessaging
import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.api.RetrofitApi
import com.pridatec.travel.api.resp.UserProfileResp
import com.pridatec.travel.ui.SplashActivity
import net.ResponseUtils
import net.TokenCompleteListener
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UserProfileCallback(val activity: SplashActivity) : Callback<UserProfileResp> {

  override fun onFailure(call: Call<UserProfileResp>, t: Throwable) {
    val splashActivity = activity
    Log.d("Tag", "onFailure goToLogin " + t.message)
    splashActivity.goToLogin()
  }

  override fun onResponse(call: Call<UserProfileResp>, response: Response<UserProfileResp>) {
    val body = ResponseUtils.checkedBody(call, "call", response, "response") as UserProfileResp?
    if (body != null) {
      val splashActivity = activity
      FirebaseMessaging.getInstance().token.addOnCompleteListener(TokenCompleteListener())
      PridatecApplication.AppHelper.setUser(body)
      // The user is read back after setUser. If getUser returns null the chat fields are skipped,
      // but the posts request still runs.
      val user = PridatecApplication.AppHelper.getUser()
      if (user != null) {
        // Each value is written with its own edit and apply; mode 0 opens the preferences
        // privately.
        PridatecApplication.AppHelper.getContext().getSharedPreferences("pridatec", 0)
          .edit().putString("chat_user_id", java.lang.String.valueOf(user.user.id)).apply()
        PridatecApplication.AppHelper.getContext().getSharedPreferences("pridatec", 0)
          .edit().putString("chat_user_nick", user.user.name).apply()
        PridatecApplication.AppHelper.getContext().getSharedPreferences("pridatec", 0)
          .edit().putString("chat_user_photo", user.user.photo).apply()
      }
      Log.d("Tag", "requestMyPosts")
      RetrofitApi.postService.getMyPost(0L, 0, 1).enqueue(MyPostsCallback(splashActivity))
    } else {
      // The status code is logged before leaving for login, so a rejected session can be told
      // apart from other cases.
      Log.d("Tag", "onResponse goToLogin " + response.code())
      activity.goToLogin()
    }
  }
}
