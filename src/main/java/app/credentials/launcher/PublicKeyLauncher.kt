/*
 * Opens the public key creation UI from the PendingIntent through the HiddenActivity, tagged with
 * requestCode; a failure to send is reported as CREATE_UNKNOWN rather than thrown.
 */
package app.credentials.launcher

import android.app.PendingIntent
import android.content.IntentSender
import androidx.credentials.playservices.HiddenActivity

internal class PublicKeyLauncher(
    val activity: HiddenActivity,
    val requestCode: Int,
) : Function1<PendingIntent, Unit> {

    override fun invoke(result: PendingIntent) {
        try {
            // activity.b is set before the launch, so it stays true even when sending fails.
            activity.b = true
            activity.startIntentSenderForResult(
                result.intentSender,
                requestCode,
                null,
                0,
                0,
                0,
                null
            )
        } catch (e: IntentSender.SendIntentException) {
            activity.a(
                activity.a!!,
                "CREATE_UNKNOWN",
                "During public key credential, found IntentSender failure on public key creation: ${e.message}"
            )
        }
    }
}
