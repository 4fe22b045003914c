package app.callbacks3

import android.os.Build
import android.os.Handler
import androidx.appcompat.app.AlertDialog
import app.listeners.TaskHelper
import app.listeners.TaskRunnable
import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.api.resp.AppInfoResp
import com.pridatec.travel.ui.SplashActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AppInfoCallback(val activity: SplashActivity) : Callback<AppInfoResp> {
    override fun onFailure(call: Call<AppInfoResp>, t: Throwable) {
        t.printStackTrace()
        val alertDialogBase = AlertDialog.Builder(activity)
        alertDialogBase.setCancelable(false)
        alertDialogBase.setMessage("Server is temporally not available now. Please try again later.")
        alertDialogBase.e("I'll be back", SettingsStore(activity, 1))
        alertDialogBase.f()
    }

    override fun onResponse(call: Call<AppInfoResp>, response: Response<AppInfoResp>) {
        val success = TaskHelper.isResponseSuccessful(call, "call", response, "response")
        if (!success) {
            val builder = AlertDialog.Builder(activity)
            builder.setCancelable(false)
            builder.setMessage("Server is temporally not available now. Please try again later.")
            builder.e("I'll be back", RetryListener(activity, 1))
            builder.f()
        } else {
            val body = response.body()
            if (body != null) {
                PridatecApplication.debugEnabled = body.hasNotice > 0
                PridatecApplication.appVersion = body.noticeUrl
                val isValid = SplashActivity.isAppVersionValid(activity, body)
                if (isValid) {
                    if (Build.VERSION.SDK_INT >= 24) {
                        Handler().postDelayed(TaskRunnable(activity, 6), 0L)
                    } else {
                        activity.goNext()
                    }
                } else {
                    SplashActivity.showUpdateDialog(activity, body)
                }
            }
        }
    }
}
