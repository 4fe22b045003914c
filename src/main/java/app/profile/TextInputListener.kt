package app.profile

import androidx.fragment.app.FragmentManager

internal class TextInputListener(private val host: UserProfileFragment, private val dialog: PhoneInputFragment) : PhoneInputFragment.ResultCallback {
    override fun onResult(inputText: String) {
        host.binding!!.emailText!!.setText(inputText)
        host.cachedEmail = inputText
        val fm: FragmentManager = host.childFragmentManager
        // Hide the input dialog once a value has been entered
        fm.beginTransaction().hide(dialog).commit()
    }
}
