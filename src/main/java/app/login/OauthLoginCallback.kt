/*
 * Retrofit callback for the OAuth login request. A response body is stored as the application's
 * token. If that yields a token, the login flag and credentials are saved to the pridatec
 * preferences and the user's profile is fetched. A missing body, a missing token or a network
 * failure all send the login view model back to the SELECT screen.
 */
package app.login

import app.travel.post.LoginScreen
import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.api.resp.OauthTokenResp
import com.pridatec.travel.ui.login.AcvLogin
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OauthLoginCallback (private val email: String,  private val password: String, private val activity: AcvLogin): Callback<OauthTokenResp> {
        override fun onResponse(call: Call<OauthTokenResp>, response: Response<OauthTokenResp>) {
            val resp = response.body()
            if(resp != null){
                // setToken must run before getToken. The null check covers a body from which no
                // token could be made.
                PridatecApplication.setToken(resp)
                val token = PridatecApplication.getToken()
                if(token != null){
                    // Mode 0 is Context.MODE_PRIVATE. apply writes the changes in the background.
                    PridatecApplication.getInstance().getSharedPreferences("pridatec", 0)
                        .edit().putBoolean("is.logijn", true)
                        .putString("email", email)
                        .putString("password", password).apply()
                    AcvLogin.fetchMyProfile(activity)
                }
                else{
                    // postValue can be called from any thread, and the value reaches observers on
                    // the main thread.
                    activity.viewModel.checkExistsLive.postValue(LoginScreen.SELECT)
                }
            }
            else{
                activity.viewModel.checkExistsLive.postValue(LoginScreen.SELECT)
            }
        }

        override fun onFailure(call: Call<OauthTokenResp>, t: Throwable) {
            activity.viewModel.checkExistsLive.postValue(LoginScreen.SELECT)
        }
    }
