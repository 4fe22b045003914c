/*
 * Combines a Google sign-in result handler and a Compose size conversion in one Function1, with
 * target and extra fixed in the constructor. Case 0 receives the server's token response for a
 * Google account. On success it saves the login flags and token, then either opens profile editing
 * for a newly created account or lets the activity fetch the profile. On error it reuses
 * LoginFailureLambda case 0. Other values convert a DpSize to a pixel IntSize at the given
 * density.
 */
package app.login

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntSize
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.api.RetrofitApi
import com.pridatec.travel.api.VmResponse
import com.pridatec.travel.api.resp.OauthTokenResp
import com.pridatec.travel.api.resp.UserProfileResp
import com.pridatec.travel.ui.login.AcvLogin
import com.pridatec.travel.ui.login.AcvLoginCompleteListener
import com.pridatec.travel.ui.login.ProfileEditFragment
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// Runs one of several unrelated callbacks, chosen by switchingField
class SignInResultLambda(
    private val switchingField: Int,
    private val target: Any,
    private val extra: Any,
) : Function1<Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?) {
        // The casts must match switchingField, because a wrong pairing of target, extra and arg
        // throws ClassCastException.
        when (switchingField) {
            0 -> onGoogleTokenResult(target as AcvLogin, extra as GoogleSignInAccount, arg as VmResponse<OauthTokenResp>)
            1 -> {} /* left out: copies Compose internals (text selection drag)
            1 -> onSelectionDrag(arg as X0.t_2, target as r0.o_2, extra as r0.t_2)
            */
            else -> onDpSizeChanged(arg as DpSize, target as Density, extra as MutableState<IntSize>)
        }
    }

    companion object {
        /* left out: copies Compose internals
        private fun onSelectionDrag(change: X0.t_2, observer: r0.o_2, adjustment: r0.t_2) {
            if (observer.b(change.c, adjustment)) {
                change.a()
            }
        }
        */

        @Suppress("UNCHECKED_CAST")
        private fun onGoogleTokenResult(b: AcvLogin, signInAccount: GoogleSignInAccount, vmResponse: VmResponse<OauthTokenResp>) {
            // The dialog is dismissed before the response is inspected, so it closes on both
            // success and error.
            b.progressDialog.dismiss()
            // The password is saved empty and is.google is set. This distinguishes this saved
            // login from the email/password one that LoginResponseCallback writes.
            vmResponse.onSuccess { res: OauthTokenResp ->
                PridatecApplication.AppHelper
                    .getInstance()
                    .getSharedPreferences("pridatec", 0)
                    .edit()
                    .putBoolean("is.logijn", true)
                    .putString("email", signInAccount.email)
                    .putString("password", "")
                    .putBoolean("is.google", true)
                    .apply()
                PridatecApplication.AppHelper.setToken(res)
                // If AppHelper returns no token after setToken, nothing else happens and no error
                // is shown.
                val tokenResp: OauthTokenResp? = PridatecApplication.AppHelper.getToken()
                if (tokenResp != null) {
                    // isCreate is nullable. Only an explicit true opens the form; false or null
                    // goes to fetchMyProfile.
                    if (tokenResp.isCreate == true) {
                        // A newly created account has to fill in its profile first
                        // The form edits the stored profile: it is loaded before the form opens.
                        RetrofitApi.userService.getMyProfile().enqueue(object : Callback<UserProfileResp> {
                            override fun onResponse(call: Call<UserProfileResp>, response: Response<UserProfileResp>) {
                                val profile = response.body()
                                // A non-2xx status or an empty body is routed to onFailure with
                                // the status code in the message, so both end in the same log and
                                // toast.
                                if (!response.isSuccessful || profile == null) {
                                    onFailure(call, IllegalStateException("Profile request failed: " + response.code()))
                                    return
                                }
                                PridatecApplication.AppHelper.setUser(profile)
                                val profileFragment = ProfileEditFragment()
                                profileFragment.completeListener = AcvLoginCompleteListener(b)
                                // commitAllowingStateLoss lets the replace go through even after
                                // the activity has saved its state, which a late network reply can
                                // hit. In that case the transaction may be lost on restore.
                                b.supportFragmentManager
                                    .beginTransaction()
                                    .replace(2131296865, profileFragment, null)
                                    .commitAllowingStateLoss()
                            }

                            // A non-Exception Throwable is wrapped so that LoginFailureLambda case
                            // 0 can log it and show the login-failed toast.
                            override fun onFailure(call: Call<UserProfileResp>, t: Throwable) {
                                (LoginFailureLambda(b, 0) as (OauthTokenResp?, Exception?) -> Unit)(null, t as? Exception ?: Exception(t))
                            }
                        })
                    } else {
                        b.fetchMyProfile()
                    }
                }
            }.onError(LoginFailureLambda(b, 0) as (OauthTokenResp?, Exception?) -> Unit)
        }

        /**
         * roundToPx rounds each dimension to whole pixels at the given density. For example, 10.dp
         * by 20.dp at density 2 gives IntSize(20, 40).
         */
        private fun onDpSizeChanged(
            size1: DpSize,
            density: Density,
            mutableState: MutableState<IntSize>,
        ) {
            mutableState.value = with(density) {
                IntSize(size1.width.roundToPx(), size1.height.roundToPx())
            }
        }
    }
}
