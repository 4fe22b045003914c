package app.callbacks3

import com.pridatec.travel.api.resp.AppInfoResp
import com.pridatec.travel.ui.SplashActivity

class SplashUnavailableDialog(val activity: SplashActivity) : (AppInfoResp?, Exception?) -> Unit {

  /**
   * Both arguments are ignored; every error shows the same message with one button.
   */
  override fun invoke(appInfoResp: AppInfoResp?, exception: Exception?) {
    val activity = activity
    val builder = androidx.appcompat.app.b_2.a_2(activity)
    val alertController = builder.a
    alertController.m = false
    alertController.f = "Server is temporally not available now. Please try again later."
    builder.e("I'll be back", ActivityFinishListener(activity, 2))
    builder.f()
  }
}
