/*
 * Inflates the action sheet layout, checks that four tab views exist and wires the share, comment
 * and save tabs to click handlers. onCreateView must run first because it assigns the binding that
 * onViewCreated reads. A missing tab stops creation with an exception that names the missing
 * view's resource. The share tab closes this sheet and then opens a share bottom sheet through the
 * parent fragment manager.
 */
package app.mapgrid

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.callbacks3.DispatchClickListener
import app.callbacks3.VisibilityListener
import app.base.BaseFragment
import com.pridatec.travel.R
import ui.binding.ActionSheetBinding
import util.CoreUtils

class ActionSheetFragment : BaseFragment() {
    @JvmField
    var listener: ActionListener? = null
    /**
     * Assigned only in onCreateView. Reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActionSheetBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflating with a null parent means the root's layout_ attributes are not resolved
        // against any container.
        val view: View = inflater.inflate(R.layout.action_sheet, null, false)
        // Each tab is required. A lookup that returns null throws with the view's full resource
        // name, so a broken layout fails here rather than later at a click.
        val tabSave: LinearLayout? = CoreUtils.findViewByIdRecursive(view, R.id.tabSave) as LinearLayout?
        if (tabSave == null) {
            val id: Int = R.id.tabSave
            throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id))
        }
        val tabCollect: LinearLayout? = CoreUtils.findViewByIdRecursive(view, R.id.tabCollect) as LinearLayout?
        if (tabCollect == null) {
            val id: Int = R.id.tabCollect
            throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id))
        }
        val tabComment: LinearLayout? = CoreUtils.findViewByIdRecursive(view, R.id.tabComment) as LinearLayout?
        if (tabComment == null) {
            val id: Int = R.id.tabComment
            throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id))
        }
        val tabShare: LinearLayout? = CoreUtils.findViewByIdRecursive(view, R.id.tabShare) as LinearLayout?
        if (tabShare == null) {
            val id: Int = R.id.tabShare
            throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id))
        }
        // The cast throws ClassCastException unless the layout root is a LinearLayout.
        binding = ActionSheetBinding(view as LinearLayout, tabSave, tabComment, tabShare)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.tabShare.setOnClickListener(VisibilityListener(0))
        // Share opens the profile share sheet (ShareBottomSheet) in this sheet's place.
        binding.tabShare.setOnClickListener { dismiss(); app.profile.ShareBottomSheet().show(parentFragmentManager, "") }
        // The number passed with this is the only thing that tells the listener which action to
        // run.
        binding.tabComment.setOnClickListener(DispatchClickListener(this, 1))
        binding.tabSave.setOnClickListener(ClickHandler(this, 0))
    }

    /**
     * Callbacks a host can supply through the listener field.
     */
    interface ActionListener {
        fun onPrimaryAction()

        fun onSecondaryAction()
    }
}
