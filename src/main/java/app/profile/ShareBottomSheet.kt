/*
 * A bottom sheet with share and cancel buttons, built from share_bottom_sheet once both buttons
 * are found. onCreateView sets the binding, which onViewCreated then uses to give each button a
 * click dispatcher that holds this sheet.
 */
package app.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.callbacks3.ClickDispatcher
import app.callbacks3.SwitchClickListener
import util.CoreUtils
import com.pridatec.travel.R
import ui.binding.ShareBottomSheetBinding

class ShareBottomSheet : BottomSheetDialogFragment() {

    lateinit var binding: ShareBottomSheetBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        var view = inflater.inflate(
            R.layout.share_bottom_sheet,
            null,
            false
        )
        // id tracks the view looked up next, so the exception names the missing button. For
        // example, if only btnShare is absent, the message names btnShare.
        var `id` = R.id.btnCancel
        val btnCancel = CoreUtils.findViewByIdRecursive(view, R.id.btnCancel) as LinearLayout?
        if (btnCancel != null) {
            `id` = R.id.btnShare
            val btnShare = CoreUtils.findViewByIdRecursive(view, R.id.btnShare) as LinearLayout?
            if (btnShare != null) {
                // The root must be a LinearLayout, or this cast throws.
                view = view as LinearLayout
                binding = ShareBottomSheetBinding(view, btnCancel, btnShare)
                return view
            }
        }

        val resourceName = view.resources.getResourceName(`id`)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.btnShare.setOnClickListener(SwitchClickListener(this, 18))
        binding.btnCancel.setOnClickListener(ClickDispatcher(this, 24))
    }


}
