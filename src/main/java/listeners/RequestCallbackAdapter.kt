package listeners

import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import app.callbacks3.DismissFinishListener
import app.callbacks3.SplashRetryListener
import com.permissionx.guolindev.callback.RequestCallback
import com.pridatec.travel.R
import com.pridatec.travel.ui.SplashActivity

/**
 * Permission results of the splash screen. Kind 5 (notifications) goes on to the other
 * permissions whatever the answer; any other kind goes on when all are granted, else offers retry
 * or quit.
 */
class RequestCallbackAdapter(val activity: SplashActivity, val kind: Int) : RequestCallback {
    override fun onResult(allGranted: Boolean, grantedList: List<String>, deniedList: List<String>) {
        when {
            // Posted, so PermissionX has ended the notification request (and removed its fragment)
            // before the next request starts; else that request's answer would be lost.
            kind == 5 -> Handler(Looper.getMainLooper()).post { activity.checkAllPermissions() }
            allGranted -> activity.goNext()
            else -> AlertDialog.Builder(activity)
                .setMessage(R.string.permission_denied_message)
                .setPositiveButton(R.string.ok, SplashRetryListener(activity))
                .setNegativeButton(R.string.cancel, DismissFinishListener(activity, 0))
                .show()
        }
    }
}
