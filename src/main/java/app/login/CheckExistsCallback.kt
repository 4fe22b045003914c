/*
 * Handles the reply to the phone-existence check on the first signup screen. When the phone is
 * already registered, it shows a short error toast from resources.
 */
package app.login

import android.widget.Toast
import com.pridatec.travel.R
import com.pridatec.travel.api.resp.CheckExistsResp

class CheckExistsCallback (private val fragment: SignupFragment) : (CheckExistsResp) -> Unit {
        override fun invoke(resp: CheckExistsResp) {
            if(!resp.exists){
                val listener = fragment.listener
            }
            else{
                Toast.makeText(fragment.requireContext(),
                    fragment.resources.getString(R.string.error_phone_exist), Toast.LENGTH_SHORT).show()

            }
        }
    }
