package app.listeners

import app.login.PhoneVerificationFragment
import com.hbb20.CountryCodePicker

/** Kind 8 (PhoneVerificationFragment): keeps the number's validity and enables the send button. */
class PhoneValidityListener(val target: Any, val kind: Int) : CountryCodePicker.PhoneNumberValidityChangeListener {
    override fun onValidityChanged(isValidNumber: Boolean) {
        val fragment = target as PhoneVerificationFragment
        fragment.phoneValid = isValidNumber
        fragment.binding.sendButton.isEnabled = isValidNumber
    }
}
