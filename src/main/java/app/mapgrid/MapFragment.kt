/*
 * Function that receives the sign-up screen's id-check result. A null value is ignored and only a
 * success is acted on, either with a toast or by moving the login view model to the profile step.
 */
package app.mapgrid

import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import app.login.SignupFragment
import app.travel.post.LoginScreen
import com.pridatec.travel.api.VmResponse
import com.pridatec.travel.api.resp.CheckExistsResp
import com.pridatec.travel.viewmodel.ViewModelFactory
import com.pridatec.travel.viewmodel.ViewModelLogin

/** The sign-up id check answered (kind 2): a taken id gives a toast, a free one the profile step. */
class MapFragment(private val fragment: SignupFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val response = value as VmResponse<CheckExistsResp>? ?: return
        response.onSuccess { body ->
            if (body.exists) {
                Toast.makeText(fragment.requireContext(), fragment.resources.getString(2131886276), Toast.LENGTH_SHORT).show()
            } else {
                // The view model is scoped to the activity, so the activity's other screens
                // observe the same checkExistsLive.
                ViewModelProvider(fragment.requireActivity(), ViewModelFactory)[ViewModelLogin::class.java].checkExistsLive.value = LoginScreen.SIGN_UP_PROFILE
            }
        }
    }
}
