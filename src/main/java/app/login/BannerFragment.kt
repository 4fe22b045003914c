/*
 * Builds a view from layout 2131493000, checks that three required children exist, and wraps the
 * root and the first text view in a TargetBinding. Once the view exists, it attaches an
 * ActionClickListener to the binding's target. binding is a lateinit set only in onCreateView, so
 * onViewCreated depends on that call having returned normally.
 */
package app.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import app.CompositeCallback
import app.callbacks3.PostsFragment
import app.listeners.ActionClickListener
import com.pridatec.travel.util.RatioFixedImageView
import com.pridatec.travel.viewmodel.ViewModelLogin
import util.CoreUtils

class BannerFragment : PostsFragment() {
    private val viewModel: ViewModelLogin by activityViewModels()
    lateinit var binding: TargetBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view is inflated with no parent, so the root's layout params come only from its own
        // attributes. The root is cast to ConstraintLayout below, so the layout must use that root
        // type.
        val view = inflater.inflate(2131493000, null, false)
        // Id of the child currently looked up, reported if it is missing
        var missingId = 2131296496
        val actionText = CoreUtils.findChildViewById(view, 2131296496) as TextView?
        if (actionText != null) {
            // Lookups run in nesting order, and missingId always holds the id being checked. For
            // example, if the text view exists but 2131296764 does not, the exception names
            // 2131296764.
            missingId = 2131296764
            // This child and 2131297220 are only checked for presence and are not kept in the
            // binding.
            if ((CoreUtils.findChildViewById(view, 2131296764) as RatioFixedImageView?) != null) {
                missingId = 2131297220
                if ((CoreUtils.findChildViewById(view, 2131297220) as TextView?) != null) {
                    val layout = view as ConstraintLayout
                    binding = TargetBinding(layout, actionText, 4)
                    return binding.root
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        binding.target.setOnClickListener(ActionClickListener(this, 1))
    }
}
