/*
 * Handler for an already-parsed OAuth token response. It stores the token, and when a token
 * results it saves the login flag and credentials, then fetches the profile. Otherwise it sets the
 * login view model back to SELECT.
 */
package app.login

import app.travel.post.LoginScreen
import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.api.resp.OauthTokenResp
import com.pridatec.travel.ui.login.AcvLogin

class OauthTokenCallback (private val email: String,  private val password: String, private val activity: AcvLogin): (OauthTokenResp) -> Unit {
        override fun invoke(resp: OauthTokenResp) {
            PridatecApplication.setToken(resp)
            val token = PridatecApplication.getToken()
            if(token != null){
                PridatecApplication.getInstance().getSharedPreferences("pridatec", 0)
                    .edit().putBoolean("is.logijn", true)
                    .putString("email", email)
                    .putString("password", password).apply()
                AcvLogin.fetchMyProfile(activity)
            }
            else{
                // This sets value directly, so it must be called on the main thread, unlike the
                // postValue in OauthLoginCallback.
                activity.viewModel.checkExistsLive.value = LoginScreen.SELECT
            }
        }
    }
