/*
 * Performs the same token handling as the body branch of OauthTokenCallback, but receives the
 * response directly. ViewModelResultHandler passes it to VmResponse.onSuccess, with
 * OauthFailureHandler as the onError handler.
 */
package app.callbacks3

import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.api.resp.OauthTokenResp
import com.pridatec.travel.ui.SplashActivity

class OauthTokenHandler(
    val email: String,
    val password: String,
    val activity: SplashActivity
) : Function1<OauthTokenResp, Unit> {
    override fun invoke(res: OauthTokenResp) {
        PridatecApplication.AppHelper.setToken(res)
        val token = PridatecApplication.AppHelper.getToken()
        if (token != null) {
            // Mode 0 is Context.MODE_PRIVATE. apply writes in the background, so loadProfile does
            // not wait for the disk.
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
}
