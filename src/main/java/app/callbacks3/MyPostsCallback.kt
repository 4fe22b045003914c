/*
 * Finishes the splash step after the user's own posts are requested. A network failure or a null
 * body falls back to the activity's goNext. A body stores its size in the application's
 * sessionState and opens MainActivity, stacks AcvFeed on top when a session token is set, and then
 * finishes the splash activity.
 */
package app.callbacks3

import android.content.Intent
import android.util.Log
import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.ui.AcvFeed
import com.pridatec.travel.ui.MainActivity
import com.pridatec.travel.ui.SplashActivity
import net.ResponseUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MyPostsCallback(val activity: SplashActivity) : Callback<ArrayList<PostItem>> {

  override fun onFailure(call: Call<ArrayList<PostItem>>, t: Throwable) {
    val splashActivity = activity
    splashActivity.goNext()
  }

  override fun onResponse(call: Call<ArrayList<PostItem>>, response: Response<ArrayList<PostItem>>) {
    // A null result from checkedBody takes the same route as a network failure.
    val body = ResponseUtils.checkedBody(call, "call", response, "response") as ArrayList<PostItem>?
    if (body != null) {
      Log.d("Tag", "requestMyPosts onResponse")
      PridatecApplication.sessionState = body.size
      with(activity) {
        val splashActivity = this
        val intent = Intent(splashActivity, MainActivity::class.java)
        // A launch intent carrying a "title" extra marks the main screen as opened from a
        // notification.
        if (splashActivity.getIntent().hasExtra("title")) {
          intent.putExtra("FROM_NOTI", true)
        }
        splashActivity.startActivity(intent)
        val sessionToken = PridatecApplication.sessionToken
        // AcvFeed starts only for a non-null, non-empty token.
        if (!(sessionToken == null || sessionToken.length == 0)) {
          splashActivity.startActivity(Intent(splashActivity, AcvFeed::class.java))
        }
        splashActivity.finish()
      }
    } else {
      activity.goNext()
    }
  }
}
