/*
 * Observes the reset answer for AcvResetPwd: on success it toasts and closes the screen, on error
 * it toasts and leaves the screen open.
 */
package app.handlers

import android.widget.Toast
import androidx.lifecycle.Observer
import com.pridatec.travel.api.ApiResp
import com.pridatec.travel.api.VmResponse
import com.pridatec.travel.ui.login.AcvResetPwd

/** Kind 3: AcvResetPwd hears the answer to PUT /api/users/forgot. */
class ResetPwdHandler(private val target: Any, private val kind: Int) : Observer<VmResponse<ApiResp>> {
    override fun onChanged(value: VmResponse<ApiResp>) {
        // Any kind other than 3 ignores the value.
        if (kind == 3) {
            // A target that is not an AcvResetPwd throws ClassCastException here.
            val activity = target as AcvResetPwd
            value.onSuccess {
                Toast.makeText(activity, "A password reset e-mail has been sent.", Toast.LENGTH_LONG).show()
                activity.finish()
            }.onError { _, _ ->
                Toast.makeText(activity, "The reset e-mail could not be sent.", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
