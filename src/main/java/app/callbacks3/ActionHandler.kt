/*
 * A function object used as a LiveData observer. kind fixes which class the target is cast to and
 * which callbacks handle the result. The result is cast unchecked, so pairing a kind with the
 * wrong target or result type throws ClassCastException. Kinds other than 0, 1 and 4 do nothing.
 */
package app.callbacks3

import com.pridatec.travel.api.VmResponse
import com.pridatec.travel.api.resp.AppInfoResp
import com.pridatec.travel.ui.SplashActivity

/** LiveData observer hub; kind selects the target and the result type. */
class ActionHandler(val target: Any?, val kind: Int) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        when (kind) {
            // Splash screen, first handler pair: on success SplashInfoCallback gets the app info,
            // on error SplashUnavailableDialog reacts.
            0 -> {
                val activity = target as SplashActivity
                (result as VmResponse<AppInfoResp>)
                    .onSuccess(SplashInfoCallback(activity))
                    .onError(SplashUnavailableDialog(activity))
            }
            // Also the splash screen, but with a different success and error handler pair from
            // kind 0.
            1 -> {
                val activity = target as SplashActivity
                (result as VmResponse<AppInfoResp>)
                    .onSuccess(SplashInfoHandler(activity))
                    .onError(SplashUnavailableDialogHandler(activity))
            }
            // Login screen: an array result goes to the login lambdas for the user's own post
            // count.
            4 -> {
                val login = target as com.pridatec.travel.ui.login.AcvLogin
                (result as com.pridatec.travel.api.VmResponseArray<model.ItemList>)
                    .onSuccess(app.login.SelfPostCountLambda(login))
                    .onError(app.login.SelfPostCountErrorLambda(login))
            }
        }
    }
}
