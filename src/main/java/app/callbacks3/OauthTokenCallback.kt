/*
 * Completes a password sign-in from the splash screen. A usable token saves the login flag, email
 * and password to private preferences and then loads the profile. A failed call, a missing body,
 * or a token that getToken returns as null opens login instead.
 */
package app.callbacks3

import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.api.resp.OauthTokenResp
import com.pridatec.travel.ui.SplashActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OauthTokenCallback(
    val email: String,
    val password: String,
    val activity: SplashActivity
) : Callback<OauthTokenResp> {
    override fun onFailure(call: Call<OauthTokenResp>, t: Throwable) {
        activity.goToLogin()
    }

    override fun onResponse(call: Call<OauthTokenResp>, response: Response<OauthTokenResp>) {
        val body = response.body()
        if (body != null) {
            PridatecApplication.AppHelper.setToken(body)
            // The token is read back after it is stored, and only a non-null result counts as
            // signed in. The preferences are written with apply before loadProfile runs.
            val token = PridatecApplication.AppHelper.getToken()
            if (token != null) {
                PridatecApplication.AppHelper.instance
                    .getSharedPreferences("pridatec", 0)
                    .edit()
                    .putBoolean("is.logijn", true)
                    .putString("email", email)
                    .putString("password", password)
                    .apply()
                activity.loadProfile()
            } else {
                activity.goToLogin()
            }
        }
        // A refused password (changed elsewhere) has no body: the login screen opens.
        if (body == null) activity.goToLogin()
    }
}
