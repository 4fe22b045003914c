/*
 * Builds a form with labels, two text inputs and a button. onCreateView checks seven children in a
 * fixed order and packs most of them into a LoginBinding. onViewCreated attaches three numbered
 * click listeners. navigateAfterLogin leaves this screen: it starts MainActivity, starts AcvFeed
 * only when a session token is present, and finally finishes the host activity. Every listener
 * reads the lateinit binding, so onCreateView must have completed first.
 */
package app.login

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.activityViewModels
import app.callbacks3.DispatchClickListener
import app.mapgrid.ClickDispatcher
import app.mapgrid.ClickHandler
import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.ui.AcvFeed
import com.pridatec.travel.ui.MainActivity
import com.pridatec.travel.viewmodel.ViewModelLogin
import ui.binding.LoginBinding
import util.CoreUtils

class LoginFragment : AppFragment() {
    lateinit var binding: LoginBinding
    val viewModel: ViewModelLogin by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view is inflated against container with attachToRoot false. The parent's layout
        // params shape the root, but the fragment manager still does the attaching.
        val view = inflater.inflate(2131492979, container, false)
        // Id of the child currently looked up, reported if it is missing
        var missingId = 2131296490
        val firstLabel = CoreUtils.findChildViewById(view, 2131296490) as TextView?
        if (firstLabel != null) {
            missingId = 2131296495
            val submitButton = CoreUtils.findChildViewById(view, 2131296495) as AppCompatButton?
            if (submitButton != null) {
                missingId = 2131296642
                val firstInput = CoreUtils.findChildViewById(view, 2131296642) as EditText?
                if (firstInput != null) {
                    missingId = 2131296649
                    val secondInput = CoreUtils.findChildViewById(view, 2131296649) as EditText?
                    if (secondInput != null) {
                        // The cast happens before the remaining lookups. A root that is not a
                        // FrameLayout therefore throws ClassCastException, not the missing-view
                        // message, even if a later child is also absent.
                        val layout = view as FrameLayout
                        missingId = 2131297306
                        val secondLabel = CoreUtils.findChildViewById(view, 2131297306) as TextView?
                        if (secondLabel != null) {
                            missingId = 2131297320
                            // 2131297320 and 2131297363 are only checked for presence. Neither
                            // goes into the binding.
                            if ((CoreUtils.findChildViewById(view, 2131297320) as TextView?) != null) {
                                missingId = 2131297363
                                if ((CoreUtils.findChildViewById(view, 2131297363) as TextView?) != null) {
                                    // layout is passed twice, once as the root and once as another
                                    // field of the binding.
                                    binding = LoginBinding(
                                        layout, firstLabel, submitButton, firstInput, secondInput, layout, secondLabel
                                    )
                                    return binding.root
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each listener receives this fragment plus a number, and the three use distinct numbers.
        binding.submitButton.setOnClickListener(DispatchClickListener(this, 9))

        binding.forgotLink.setOnClickListener(ClickHandler(this, 8))
        binding.signUpButton.setOnClickListener(ClickDispatcher(this, 7))
    }

    fun navigateAfterLogin() = navigateAfterLogin(this)

    companion object {
        @JvmStatic
        fun navigateAfterLogin(f: LoginFragment) {
            // The intent is built from f.activity before the null check below. Only the FROM_NOTI
            // extra depends on the host's launch intent having a "title" extra.
            val redirectIntent = Intent(f.activity, MainActivity::class.java)
            val act = f.activity
            if (act != null) {
                val launchIntent = act.intent
                // Opened from a notification
                if (launchIntent != null && launchIntent.hasExtra("title")) {
                    redirectIntent.putExtra("FROM_NOTI", true)
                }
            }

            // MainActivity is started first. When sessionToken is non-empty, AcvFeed is started
            // next and lands above it in the task. For example, token "abc" opens both, while a
            // null or empty token opens only MainActivity.
            f.startActivity(redirectIntent)

            val sess = PridatecApplication.sessionToken
            if (sess != null && sess.length != 0) {
                f.startActivity(Intent(f.activity, AcvFeed::class.java))
            }

            // Finishing the host last takes it off the back stack, so Back from the new screens
            // does not return here. The ?. call does nothing when the fragment has no activity.
            f.activity?.finish()
        }
    }
}
