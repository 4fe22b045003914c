/*
 * Applies the app-info reply by storing whether hasNotice is above zero and storing noticeUrl in
 * application fields. If the version check fails, the update dialog is shown. Otherwise the splash
 * flow continues, posting RunnableTask with selector 3 on API 24 and above and calling goNext
 * below that.
 */
package app.callbacks3

import android.os.Build
import android.os.Handler
import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.api.resp.AppInfoResp
import com.pridatec.travel.ui.SplashActivity
import tasks.RunnableTask

class SplashInfoCallback(val activity: SplashActivity) : (AppInfoResp) -> Unit {

  override fun invoke(info: AppInfoResp) {
    PridatecApplication.debugEnabled = info.hasNotice > 0
    PridatecApplication.appVersion = info.noticeUrl
    if (activity.isAppVersionValid(info)) {
      if (Build.VERSION.SDK_INT >= 24) {
        Handler().postDelayed(RunnableTask(activity, 3), 0L)
      } else {
        activity.goNext()
      }
    } else {
      activity.showUpdateDialog(info)
    }
  }
}
