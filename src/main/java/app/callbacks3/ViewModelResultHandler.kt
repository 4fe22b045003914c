package app.callbacks3

import com.pridatec.travel.api.VmResponse
import com.pridatec.travel.api.resp.OauthTokenResp
import com.pridatec.travel.ui.SplashActivity

class ViewModelResultHandler(
    val first: Any,
    val second: Any,
    val third: Any,
    val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(result: Any?) {
        when (kind) {
            0 -> {
                val vmResponse = result as VmResponse<OauthTokenResp>
                val activity = third as SplashActivity
                val onSuccess = OauthTokenHandler(first as String, second as String, activity)
                val onError = OauthFailureHandler(activity)
                vmResponse.onSuccess(onSuccess).onError(onError)
            }
            // The other kind copied Compose's text-selection drawing, which has no public API; it stays out.
        }
    }
}
