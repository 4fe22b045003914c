/*
 * Ignores the response and exception it is given and always sends the splash activity to login.
 */
package app.callbacks3

import com.pridatec.travel.api.resp.OauthTokenResp
import com.pridatec.travel.ui.SplashActivity

class OauthFailureHandler(val activity: SplashActivity) : Function2<OauthTokenResp?, Exception?, Unit> {
    override fun invoke(res: OauthTokenResp?, e: Exception?) {
        activity.goToLogin()
    }
}
