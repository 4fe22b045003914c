/*
 * Builds a login selection screen from the activity_login layout and wires its three buttons to
 * click handlers. onCreateView looks up five views, throws when any is missing, and stores the
 * root with three buttons in binding. onViewCreated then attaches the listeners, so it relies on
 * onCreateView having set the lateinit binding first. The login view model is shared with the host
 * activity.
 */
package app.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import app.callbacks3.PostsFragment
import app.nearby.AroundClickListener
import app.callbacks3.ClickDispatcher
import app.callbacks3.SwitchClickListener
import com.pridatec.travel.R
import com.pridatec.travel.viewmodel.ViewModelLogin
import ui.binding.ChainedHandler
import ui.views.findViewByIdRecursive

class LoginFragment2 : PostsFragment() {

    /**
     * activityViewModels scopes the model to the host activity, so fragments of that activity get
     * the same instance.
     */
    val viewModel by activityViewModels<ViewModelLogin>()

    lateinit var binding: LoginSelectBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.activity_login, container, false)
        // The lookups are nested, so each check runs only after the previous view was found. The
        // first missing view ends the method with a NullPointerException that gives the resource
        // name from getResourceName. The buttons layout and the version text must exist but are
        // not kept in binding.
        val submitButton = view.findViewByIdRecursive<AppCompatButton?>(R.id.mobileNumberSubmit)
        if (submitButton != null) {
            val forgotPasswordButton = view.findViewByIdRecursive<AppCompatButton?>(R.id.btMobileForgotPassword)
            if (forgotPasswordButton != null) {
                val withoutLoginButton = view.findViewByIdRecursive<AppCompatButton?>(R.id.btMobileWithoutLogin)
                if (withoutLoginButton != null) {
                    val buttons = view.findViewByIdRecursive<LinearLayout?>(R.id.buttons)
                    if (buttons != null) {
                        // The cast throws ClassCastException if the inflated root is not a
                        // ConstraintLayout, before the version text is checked.
                        val root = view as ConstraintLayout
                        val versionCode = view.findViewByIdRecursive<TextView?>(R.id.verison_code)
                        if (versionCode != null) {
                            binding = LoginSelectBinding(root, submitButton, forgotPasswordButton, withoutLoginButton)
                            return root
                        }
                        val name = view.resources.getResourceName(2131297320)
                        throw NullPointerException("Missing required view with ID: ".plus(name))
                    }
                    val name1 = view.resources.getResourceName(2131296624)
                    throw NullPointerException("Missing required view with ID: ".plus(name1))
                }
                val name2 = view.resources.getResourceName(2131296520)
                throw NullPointerException("Missing required view with ID: ".plus(name2))
            }
            val name3 = view.resources.getResourceName(2131296495)
            throw NullPointerException("Missing required view with ID: ".plus(name3))
        }
        val name4 = view.resources.getResourceName(2131296490)
        throw NullPointerException("Missing required view with ID: ".plus(name4))
    }

    override fun onStart() {
        super.onStart()
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each listener receives this fragment and its own fixed integer code.
        binding.btMobileForgotPassword.setOnClickListener(AroundClickListener(this, 7))
        val current = binding
        val withoutLoginButton = current.btMobileWithoutLogin
        val handler = SwitchClickListener(this, 8)
        withoutLoginButton.setOnClickListener(handler)
        binding.mobileNumberSubmit.setOnClickListener(ClickDispatcher(this, 12))
    }
}
