/*
 * Each branch casts target and its arguments to the types that branch needs, so a loginSite paired
 * with the wrong target type throws ClassCastException. Case 0 logs a failed Google login and
 * shows a toast on the AcvLogin activity. Case 1 shows a string-resource toast on a
 * SignupFragment. Any other value computes an alignment offset.
 */
package app.login

import android.widget.Toast
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import com.pridatec.travel.ui.login.AcvLogin
import logging.Logger

// Runs one of several unrelated callbacks, chosen by loginSite
class LoginFailureLambda(
    private val target: Any,
    private val loginSite: Int,
) : Function2<Any?, Any?, Any> {
    override fun invoke(first: Any?, second: Any?): Any {
        return when (loginSite) {
            0 -> onLoginFailed(target as AcvLogin, second as Exception?)
            // The first two handlers return Unit, which becomes invoke's Any result. Only the last
            // branch yields an IntOffset.
            1 -> onCheckFailed(target as SignupFragment)
            else -> alignOffset(first as IntSize, second as LayoutDirection, target as Alignment)
        }
    }

    companion object {
        private fun onCheckFailed(signupFragment: SignupFragment) {
            Toast
                .makeText(signupFragment.requireContext(), signupFragment.resources.getString(2131886276), 0)
                .show()
        }

        private fun onLoginFailed(b: AcvLogin, exc: Exception?) {
            Logger.error("AcvLogin", "Google login failed", exc)
            Toast.makeText(b, "Login failed. Please try again.", 0).show()
        }

        /**
         * A zero-size box is aligned inside size, so the result is the point that alignment picks.
         * For example, Center in a 100x40 size gives (50, 20).
         */
        private fun alignOffset(
            size: IntSize,
            layoutDirection: LayoutDirection,
            alignment: Alignment,
        ): IntOffset = alignment.align(
            IntSize.Zero,
            size,
            layoutDirection,
        )
    }
}
