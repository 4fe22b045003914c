package app.callbacks3

import com.pridatec.travel.api.resp.AppInfoResp
import com.pridatec.travel.ui.SplashActivity

class SplashUnavailableDialogHandler(val activity: SplashActivity) : (AppInfoResp?, Exception?) -> Unit {

  /**
   * Neither argument is read, so any failure shows the same message and a single button.
   */
  override fun invoke(appInfoResp: AppInfoResp?, exception: Exception?) {
    val activity = activity
    val builder = androidx.appcompat.app.b_2.a_2(activity)
    val alertController = builder.a
    alertController.m = false
    alertController.f = "Server is temporally not available now. Please try again later."
    builder.e("I'll be back", DialogDismissListener(activity, 0))
    builder.f()
  }
}
