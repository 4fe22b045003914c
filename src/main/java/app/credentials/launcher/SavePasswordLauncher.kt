/*
 * Launches the save-password UI held in result.a from the HiddenActivity with requestCode, so the
 * answer reaches that activity's onActivityResult.
 */
package app.credentials.launcher

import android.content.IntentSender
import androidx.credentials.playservices.HiddenActivity
import o5.i_2

internal class SavePasswordLauncher(
    val activity: HiddenActivity,
    val requestCode: Int,
) : Function1<i_2, Unit> {

    override fun invoke(result: i_2) {
        try {
            activity.b = true
            activity.startIntentSenderForResult(
                result.a.intentSender,
                requestCode,
                null,
                0,
                0,
                0,
                null
            )
        } catch (e: IntentSender.SendIntentException) {
            // Only SendIntentException is caught and passed to activity.a as CREATE_UNKNOWN with
            // its message, while other exceptions propagate.
            activity.a(
                activity.a!!,
                "CREATE_UNKNOWN",
                "During save password, found UI intent sender failure: ${e.message}"
            )
        }
    }
}
