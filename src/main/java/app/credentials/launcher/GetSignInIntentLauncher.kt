/*
 * Sends a PendingIntent's IntentSender from the HiddenActivity under requestCode, setting
 * activity.b first, so the sign-in result arrives in that activity's onActivityResult.
 */
package app.credentials.launcher

import android.app.PendingIntent
import android.content.IntentSender
import androidx.credentials.playservices.HiddenActivity

internal class GetSignInIntentLauncher(
    val activity: HiddenActivity,
    val requestCode: Int,
) : Function1<PendingIntent, Unit> {

    override fun invoke(intent: PendingIntent) {
        try {
            activity.b = true
            // A null fill-in intent and zero flag masks launch the sender without changing its
            // intent or flags.
            activity.startIntentSenderForResult(
                intent.intentSender,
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
                "GET_UNKNOWN",
                "During get sign-in intent, one tap ui intent sender failure: ${e.message}"
            )
        }
    }
}
