/*
 * Shows the sign-up terms screen. onCreateView inflates the layout, confirms that the four
 * required child views exist, and builds the binding. onViewCreated then turns four phrases of the
 * agreement sentence into links that open AcvTerms with a page address. Because the binding is
 * lateinit, onCreateView must set it before onViewCreated reads it.
 */
package app.login

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings
import app.callbacks3.PostsFragment
import com.pridatec.travel.ui.old.signup.AcvTerms
import com.pridatec.travel.viewmodel.ViewModelLogin
import spannable.SpannableLinkHelper
import ui.binding.TermsBinding

class SignUpTermsFragment : PostsFragment() {

    /**
     * activityViewModels shares one ViewModelLogin instance with the host activity and its other
     * fragments.
     */
    private val viewModel: ViewModelLogin by activityViewModels()

    /**
     * This is set only in onCreateView after every lookup succeeds. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: TermsBinding

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?,
    ): View {
        // The view is inflated without attaching it to a parent; the fragment manager attaches the
        // returned root.
        val view = layoutInflater.inflate(2131492973, null, false)
        // missingId always holds the id currently being checked, so the exception below names the
        // first view that was not found.
        var missingId = 2131296503
        val button = ViewBindings.findChildViewById<AppCompatButton>(view, 2131296503)
        if (button != null) {
            missingId = 2131296553
            val checkBox = ViewBindings.findChildViewById<AppCompatCheckBox>(view, 2131296553)
            if (checkBox != null) {
                missingId = 2131297221
                val termsText = ViewBindings.findChildViewById<TextView>(view, 2131297221)
                if (termsText != null) {
                    missingId = 2131297320
                    // The fourth view is only checked for presence and is not kept in the binding.
                    if (ViewBindings.findChildViewById<TextView>(view, 2131297320) != null) {
                        // The root must be a LinearLayout; any other root type throws
                        // ClassCastException here.
                        val root = view as LinearLayout
                        binding = TermsBinding(root, button, checkBox, termsText)
                        return root
                    }
                }
            }
        }
        // This is reached only when one of the lookups returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        // Each later call names its phrase by its exact text, and each of the four phrases appears
        // once in this sentence.
        val linkHelper = SpannableLinkHelper.create(
            binding.termsText as TextView,
            "I agree to the terms and conditions, privacy policy, cookie policy and to receive marketing information when signing up.",
        )
        // Each link opens AcvTerms for one document page, and all four links pass the same false
        // flag.
        linkHelper.setLinkClick({ termsDialog("https://www.app.example/tc.html") }, false, "terms and conditions")
        linkHelper.setLinkClick({ termsDialog("https://www.app.example/privacy.html") }, false, "privacy policy")
        linkHelper.setLinkClick({ termsDialog("https://www.app.example/cookie.html") }, false, "cookie policy")
        linkHelper.setLinkClick({ termsDialog("https://www.app.example/marketing.html") }, false, "marketing information")
        linkHelper.styleWords("terms and conditions", "privacy policy", "cookie policy", "marketing information")
        linkHelper.setColor(
            2131099676,
            "terms and conditions",
            "privacy policy",
            "cookie policy",
            "marketing information",
        )
        // The spannable is put on the text view only after all links, styles and colours are set
        // on the helper.
        val spannable = linkHelper.spannable
        linkHelper.textView.text = spannable
        (binding.submitButton as AppCompatButton?)?.setOnClickListener {
            parentFragmentManager.popBackStack()
        }
        // The button's own step: with the agree box checked it starts Google sign-in (ClickDispatcher 10).
        binding.submitButton.setOnClickListener(app.callbacks3.ClickDispatcher(this, 10))
    }

    /**
     * Passes the page address to AcvTerms under the URL key in the intent extras. It uses the
     * fragment's context and startActivity, so it must run while the fragment is attached.
     */
    fun termsDialog(str: String) {
        val bundle = Bundle()
        bundle.putString("URL", str)
        val intent = Intent(context, AcvTerms::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }
}
