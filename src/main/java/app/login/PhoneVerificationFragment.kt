/*
 * Drives a phone verification form. onCreateView inflates layout 2131492987, checks thirteen
 * children in a fixed order and builds a PhoneVerificationBinding. onViewCreated links the country
 * picker to the phone input, attaches numbered listeners, watches the pin field, and turns one
 * phrase of the help text into a link. Typing in the pin field hides the hints and the error
 * through FieldWatcher mode 0, and validatePhoneNumber brings the error back. phoneValid is the
 * only mutable flag; the other flags are vals fixed at true, so the header row is always visible
 * and validation is always enabled.
 */
package app.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.activityViewModels
import app.callbacks2.CallbackDispatcher
import app.callbacks3.ClickDispatcher
import app.callbacks3.DispatchClickListener
import app.callbacks3.PostsFragment
import app.listeners.PhoneValidityListener
import app.mapgrid.ClickHandler
import com.chaos.view.PinView
import com.hbb20.CountryCodePicker
import com.pridatec.travel.viewmodel.ViewModelLogin
import links.SpannableLinkHelper
import ui.binding.PhoneVerificationBinding
import ui.binding.RowBinding
import util.CoreUtils

class PhoneVerificationFragment : PostsFragment() {
    private val viewModel: ViewModelLogin by activityViewModels()
    /**
     * This starts false, so validatePhoneNumber reports an error until something sets it to true.
     */
    var phoneValid = false
    val countryPickerEnabled = true
    val subtitle: List<CharSequence> = ArrayList()
    val headerVisible = true
    val validationEnabled: Boolean = true

    /**
     * This is assigned only in onCreateView, after every lookup succeeds. Any member that reads it
     * before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: PhoneVerificationBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view is inflated against container with attachToRoot false. The root is cast to
        // LinearLayout only when the binding is built.
        val view = inflater.inflate(2131492987, container, false)
        // Id of the child currently looked up, reported if it is missing
        var missingId = 2131296425
        val imageView = CoreUtils.findChildViewById<View>(view, 2131296425)
        if (imageView != null) {
            missingId = 2131296503
            val sendButton = CoreUtils.findChildViewById(view, 2131296503) as AppCompatButton?
            if (sendButton != null) {
                missingId = 2131296516
                val verifyButton = CoreUtils.findChildViewById(view, 2131296516) as AppCompatButton?
                if (verifyButton != null) {
                    missingId = 2131296593
                    val countryPicker = CoreUtils.findChildViewById(view, 2131296593) as CountryCodePicker?
                    if (countryPicker != null) {
                        missingId = 2131296646
                        val phoneInput = CoreUtils.findChildViewById(view, 2131296646) as EditText?
                        if (phoneInput != null) {
                            missingId = 2131296648
                            val pinInput = CoreUtils.findChildViewById(view, 2131296648) as PinView?
                            if (pinInput != null) {
                                missingId = 2131296890
                                val rowView = CoreUtils.findChildViewById<View>(view, 2131296890)
                                if (rowView != null) {
                                    // The row child gets its own RowBinding, so its inner views
                                    // are reached as binding.row.rootLayout and
                                    // binding.row.valueView.
                                    val row = RowBinding.bind(rowView)
                                    missingId = 2131297237
                                    val helpText = CoreUtils.findChildViewById(view, 2131297237) as TextView?
                                    if (helpText != null) {
                                        missingId = 2131297241
                                        // 2131297241 and 2131297320 are only checked for presence.
                                        // Neither goes into the binding.
                                        if ((CoreUtils.findChildViewById(view, 2131297241) as TextView?) != null) {
                                            missingId = 2131297248
                                            val phoneHint = CoreUtils.findChildViewById(view, 2131297248) as TextView?
                                            if (phoneHint != null) {
                                                missingId = 2131297308
                                                val pinHint = CoreUtils.findChildViewById(view, 2131297308) as TextView?
                                                if (pinHint != null) {
                                                    missingId = 2131297320
                                                    if ((CoreUtils.findChildViewById(view, 2131297320) as TextView?) != null) {
                                                        missingId = 2131297331
                                                        val validationError =
                                                            CoreUtils.findChildViewById(view, 2131297331) as TextView?
                                                        if (validationError != null) {
                                                            binding = PhoneVerificationBinding(
                                                                view as LinearLayout, imageView, sendButton, verifyButton,
                                                                countryPicker, phoneInput, pinInput, row, helpText,
                                                                phoneHint, pinHint, validationError
                                                            )
                                                            return binding.root
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached when any lookup fails. For example, if every child up to the pin view
        // exists but 2131296890 is missing, missingId is 2131296890 and its resource name appears
        // in the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // headerVisible is a val set to true, so the row is shown here and the GONE branch is not
        // taken.
        binding.row.rootLayout.visibility = (if (headerVisible) View.VISIBLE else View.GONE)
        binding.row.valueView.isSelected = (true)
        binding.countryPicker.setAutoDetectedCountry(true)
        // Registering phoneInput lets the picker combine the typed number with the chosen country
        // code. The validity listener set next can then be told when that combined number becomes
        // valid or invalid.
        binding.countryPicker.registerCarrierNumberEditText(binding.phoneInput)

        binding.countryPicker.setPhoneNumberValidityChangeListener(PhoneValidityListener(this, 8))
        binding.verifyButton.setOnClickListener(ClickDispatcher(this, 11))
        binding.pinHint.setOnClickListener(DispatchClickListener(this, 10))
        // The send button starts disabled, and nothing in this method enables it again.
        binding.sendButton.isEnabled = (false)
        // Every edit of the pin field hides pinHint, validationError and phoneHint through
        // FieldWatcher mode 0. An error shown earlier therefore clears as soon as the user types.
        binding.pinInput.addTextChangedListener(FieldWatcher(0, this))
        binding.sendButton.setOnClickListener(ClickHandler(this, 9))
        // Makes "contact" inside the help text a colored, clickable link
        val l = SpannableLinkHelper.create(binding.helpText, "Please contact us for an assistance")
        // The helper is prepared, then given the link and the color for the same word "contact".
        // Its finished span is assigned to the helper's parentView only at the end, so that view
        // shows its earlier text until the last line runs.
        l.prepare()
        l.addLink(CallbackDispatcher(this, 5), true, "contact")
        l.setColor(2131100520, "contact")
        val span = l.span
        l.parentView.text = span
    }

    /**
     * This only ever shows the error and never hides it; hiding happens in FieldWatcher when the
     * pin text changes. With phoneValid false, the phone hint turns invisible and "Invalid Phone
     * number" appears. With phoneValid true, the views are left unchanged.
     */
    fun validatePhoneNumber(): Unit {
        if (validationEnabled && !phoneValid) {
            binding.phoneHint.visibility = View.INVISIBLE
            binding.validationError.visibility = View.VISIBLE
            binding.validationError.text = ("Invalid Phone number")
        }
    }
}
