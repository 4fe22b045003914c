/*
 * Launches the sign-in UI in result.a from the given HiddenActivity under requestCode, so the
 * outcome comes back to that activity's onActivityResult.
 */
package app.credentials.launcher

import android.content.IntentSender
import androidx.credentials.playservices.HiddenActivity
import o5.c_2

internal class BeginSignInLauncher(
    val activity: HiddenActivity,
    val requestCode: Int,
) : Function1<c_2, Unit> {

    override fun invoke(result: c_2) {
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
            // A send failure is reported as GET_UNKNOWN with the exception text, and activity.a!!
            // throws if that value is null.
            activity.a(
                activity.a!!,
                "GET_UNKNOWN",
                "During begin sign in, one tap ui intent sender failure: ${e.message}"
            )
        }
    }
}
