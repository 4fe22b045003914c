/*
 * Handles the email/password token request made by LoginFragment. Every path first dismisses the
 * fragment's progress dialog. A network failure, a non-2xx status, or a token that AppHelper does
 * not return after setToken all show the same login-error dialog. A usable token leads to saving
 * the login flag, email and password, then requesting the profile through ProfileResponseCallback.
 */
package app.login

import androidx.appcompat.app.AlertDialog
import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.R
import com.pridatec.travel.api.RetrofitApi
import com.pridatec.travel.api.resp.OauthTokenResp
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginResponseCallback(
    private val fragment: LoginFragment,
    private val email: String,
    private val password: String,
) : Callback<OauthTokenResp> {
    override fun onFailure(call: Call<OauthTokenResp>, t: Throwable) {
        fragment.progress.dismiss()
        val positiveButton = AlertDialog.Builder(fragment.requireContext())
        positiveButton.setMessage(R.string.msg_login_error)
        positiveButton.setPositiveButton(R.string.str_ok, null)
        positiveButton.show()
    }

    override fun onResponse(call: Call<OauthTokenResp>, response: Response<OauthTokenResp>) {
        fragment.progress.dismiss()
        if (!response.isSuccessful) {
            val builder = AlertDialog.Builder(fragment.requireContext())
            builder.setMessage(R.string.msg_login_error)
            builder.setPositiveButton(R.string.str_ok, null)
            builder.show()
            return
        }
        val tokenInfo: OauthTokenResp? = response.body()
        // With a 2xx status and no body, nothing further happens once the dialog is dismissed.
        if (tokenInfo != null) {
            PridatecApplication.AppHelper.setToken(tokenInfo)
            // The token is read back after setToken, and only a non-null result counts as logged
            // in.
            if (PridatecApplication.AppHelper.getToken() != null) {
                // These values are saved before the profile request, so the login flag stays set
                // even if that request later fails.
                PridatecApplication.AppHelper.getInstance().getSharedPreferences("pridatec", 0).edit()
                    .putBoolean("is.logijn", true)
                    .putString("email", email)
                    .putString("password", password)
                    .apply()
                RetrofitApi.userService.getMyProfile()
                    .enqueue(ProfileResponseCallback(fragment))
            } else {
                val vmResponse = AlertDialog.Builder(fragment.requireContext())
                vmResponse.setMessage(R.string.msg_login_error)
                vmResponse.setPositiveButton(R.string.str_ok, null)
                vmResponse.show()
            }
        }
    }
}
