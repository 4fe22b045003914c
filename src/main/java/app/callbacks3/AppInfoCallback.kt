/*
 * Handles the app-info response on the splash screen. A network failure and an unsuccessful
 * response both show the same non-cancelable dialog, whose only button is wired to
 * ActivityFinishListener with kind 1. A successful body first sets two application-wide values. It
 * then either moves past the splash screen or shows the update dialog, depending on the activity's
 * version check.
 */
package app.callbacks3

import android.os.Build
import android.os.Handler
import androidx.appcompat.app.AlertDialog
import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.api.resp.AppInfoResp
import com.pridatec.travel.ui.SplashActivity
import net.ResponseUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import tasks.RunnableTask

class AppInfoCallback(val activity: SplashActivity) : Callback<AppInfoResp> {
    override fun onFailure(call: Call<AppInfoResp>, t: Throwable) {
        t.printStackTrace()
        val alertDialogBase = AlertDialog.Builder(activity)
        alertDialogBase.setCancelable(false)
        alertDialogBase.setMessage("Server is temporally not available now. Please try again later.")
        alertDialogBase.setPositiveButton("I'll be back", ActivityFinishListener(activity, 1))
        alertDialogBase.show()
    }

    override fun onResponse(call: Call<AppInfoResp>, response: Response<AppInfoResp>) {
        val success = ResponseUtils.isResponseSuccessful(call, "call", response, "response")
        if (!success) {
            val builder = AlertDialog.Builder(activity)
            builder.setCancelable(false)
            builder.setMessage("Server is temporally not available now. Please try again later.")
            builder.setPositiveButton("I'll be back", ActivityFinishListener(activity, 1))
            builder.show()
        } else {
            val body = response.body()
            // A successful response with no body falls through with no dialog and no navigation.
            if (body != null) {
                // Any positive hasNotice turns debugEnabled on: 0 gives false, while 1 or 3 gives
                // true.
                PridatecApplication.debugEnabled = body.hasNotice > 0
                PridatecApplication.appVersion = body.noticeUrl
                val isValid = activity.isAppVersionValid(body)
                if (isValid) {
                    // From API 24 the next step is posted with zero delay, so it runs after this
                    // callback returns rather than inside it. Older versions call goNext directly.
                    if (Build.VERSION.SDK_INT >= 24) {
                        Handler().postDelayed(RunnableTask(activity, 2), 0L)
                    } else {
                        activity.goNext()
                    }
                } else {
                    activity.showUpdateDialog(body)
                }
            }
        }
    }
}
