/*
 * First signup screen. It shows the terms text with blue, tappable phrases: three of them open the
 * terms, privacy and cookie pages in AcvTerms. It also wires the submit button. The signup
 * listener can be read and written through either listener or callback, and both use the same
 * field.
 */
package app.login

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.text.SpannableLinkHelper
import com.pridatec.travel.R
import com.pridatec.travel.ui.old.signup.AcvTerms
import com.pridatec.travel.viewmodel.ViewModelLogin
import ui.binding.SignupBinding

class SignupFragment : AppFragment() {

    lateinit var binding: SignupBinding

    /**
     * Scoped to the activity, so this screen shares one ViewModelLogin with the other login
     * screens.
     */
    val viewModel by activityViewModels<ViewModelLogin>()

    var listener: SignupListener? = null
    /**
     * Alias for listener: setting either property changes both.
     */
    var callback: SignupListener?
        get() = listener
        set(value) {
            listener = value
        }

    interface SignupListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SignupBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val linkHelper = SpannableLinkHelper.create(binding.termsText, getString(R.string.terms_text))
        linkHelper.addBluePart({
                openTerms(URLApi.TERMS)
            }, false, "terms and conditions")
        linkHelper.addBluePart({
                openTerms(URLApi.PRIVACY)
            }, false, "privacy policy")
        linkHelper.addBluePart({
                openTerms(URLApi.COOKIE)
            }, false, "cookie policy")
        // The marketing phrase is styled and colored like the others, but tapping it does nothing.
        linkHelper.addBluePart({

            }, false, "marketing information")
        linkHelper.styleParts("terms and conditions", "privacy policy", "cookie policy", "marketing information")
        linkHelper.colorParts(R.color.blue, "terms and conditions", "privacy policy", "cookie policy", "marketing information")
        // The spannable is assigned only after every phrase has been added, styled and colored, so
        // the text view shows the finished text.
        linkHelper.textView.text = linkHelper.spannable
        binding.submitButton.setOnClickListener {
            viewModel.checkExists()
        }
        // The checked submit: validates the form, then checks the id (ClickHandler2 6).
        binding.submitButton.setOnClickListener(app.mapgrid.ClickHandler2(this, 6))
    }
    /**
     * Passes the page address to AcvTerms in the URL extra and starts that activity.
     */
    fun openTerms(url: String) {
        val bundle = Bundle().apply {
            putString("URL", url)
        }
        val intent = Intent(activity, AcvTerms::class.java).apply {
            putExtras(bundle)
        }
        startActivity(intent)
    }
}
