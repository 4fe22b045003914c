/*
 * Shows the same server-unavailable alert whatever response or exception arrives. Because it is
 * not cancelable, it can only be left through its single button, which runs ActivityFinishListener
 * with selector 2.
 */
package app.callbacks3

import androidx.appcompat.app.AlertDialog
import com.pridatec.travel.api.resp.AppInfoResp
import com.pridatec.travel.ui.SplashActivity

class SplashUnavailableDialog(val activity: SplashActivity) : (AppInfoResp?, Exception?) -> Unit {

  override fun invoke(appInfoResp: AppInfoResp?, exception: Exception?) {
    val builder = AlertDialog.Builder(activity)
    builder.setCancelable(false)
    builder.setMessage("Server is temporally not available now. Please try again later.")
    builder.setPositiveButton("I'll be back", ActivityFinishListener(activity, 2))
    builder.show()
  }
}
