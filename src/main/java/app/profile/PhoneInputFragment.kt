/*
 * Builds a phone-number entry screen from the change_pwd layout and checks that every required
 * view exists before creating the binding. onCreateView must run first, because onViewCreated
 * reads the binding it sets. onViewCreated ties the country picker to the phone field. It also
 * hands validity changes and submit taps to dispatcher objects that receive this fragment.
 */
package app.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.callbacks2.CallbackDispatcher
import app.callbacks3.PostsFragment
import util.CoreUtils
import app.listeners.ClickRouter
import com.hbb20.CountryCodePicker
import com.pridatec.travel.R
import ui.binding.ChangePwdBinding

class PhoneInputFragment : PostsFragment() {

    var autoDetected = false
    lateinit var binding: ChangePwdBinding
    @JvmField var isNumberValid = false
    var callback: ResultCallback? = null

    /**
     * Receiver of a string result, kept in the nullable callback field.
     */
    interface ResultCallback {
        fun onResult(result: String)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflated without a parent, so the root's layout attributes aren't turned into layout
        // parameters at this point.
        var view = inflater.inflate(
            R.layout.change_pwd,
            null,
            false
        )
        // id always names the view being checked next, so when a lookup returns null, the
        // exception below names exactly that view. For example, if tvHeader is missing, id is
        // R.id.tvHeader when the chain exits.
        var `id` = R.id.btnBack
        // btnBack, layoutPhone and tvHeader only have to exist; they are not passed to the
        // binding.
        if (CoreUtils.findViewByIdRecursive(view, R.id.btnBack) as ImageView? != null) {
            `id` = R.id.btnSubmit
            val btnSubmit = CoreUtils.findViewByIdRecursive(view, R.id.btnSubmit) as AppCompatButton?
            if (btnSubmit != null) {
                `id` = R.id.ccp
                val ccp = CoreUtils.findViewByIdRecursive(view, R.id.ccp) as CountryCodePicker?
                if (ccp != null) {
                    `id` = R.id.edtPhone
                    val edtPhone = CoreUtils.findViewByIdRecursive(view, R.id.edtPhone) as EditText?
                    if (edtPhone != null) {
                        `id` = R.id.layoutPhone
                        if (CoreUtils.findViewByIdRecursive(view, R.id.layoutPhone) as ConstraintLayout? != null) {
                            `id` = R.id.tvHeader
                            if (CoreUtils.findViewByIdRecursive(view, R.id.tvHeader) as TextView? != null) {
                                `id` = R.id.tvPhUser
                                val tvPhUser =
                                        CoreUtils.findViewByIdRecursive(view, R.id.tvPhUser) as TextView?
                                if (tvPhUser != null) {
                                    `id` = R.id.viewLine
                                    val viewLine = CoreUtils.findViewByIdRecursive(view, R.id.viewLine)
                                    if (viewLine != null) {
                                        // The root must be a ConstraintLayout, or this cast
                                        // throws.
                                        view = view as ConstraintLayout
                                        binding = ChangePwdBinding(view, btnSubmit, ccp, edtPhone, tvPhUser, viewLine)
                                        return binding.rootLayout
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup failed. getResourceName turns the id into its resource name
        // for the message.
        val resourceName = view.resources.getResourceName(`id`)
        throw NullPointerException("Missing required view with ID: " + resourceName)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // registerCarrierNumberEditText links edtPhone to the picker, so the typed number is read
        // together with the selected country code.
        binding.ccp.setAutoDetectedCountry(true)
        binding.ccp.registerCarrierNumberEditText(binding.edtPhone)
        binding.ccp.setPhoneNumberValidityChangeListener(CallbackDispatcher(this, 11))

        binding.btnSubmit.setOnClickListener(ClickRouter(this, 15))
    }


}
