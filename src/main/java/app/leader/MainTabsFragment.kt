/*
 * Inflates a layout with two tab views, an image and a container, wires their click handlers and
 * marks the second tab as selected. onCreateView must succeed first, since onViewCreated reads the
 * binding it assigns. Each onViewCreated call places a new UserProfileFragment into the container
 * through the child fragment manager.
 */
package app.leader

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import app.listeners.ClickRouter
import app.mapgrid.ClickDispatcher
import app.mapgrid.ClickHandler

import com.pridatec.travel.ui.main.ItemTab

import ui.binding.MainTabsBinding
import util.CoreUtils

/**
 * Fragment with two tabs over a container; the second tab starts selected and the
 * container shows [UserProfileFragment].
 */
class MainTabsFragment : BaseFragment() {
    /**
     * Assigned only by onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: MainTabsBinding

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val view = inflater.inflate(2131492955, null, false)
        // Always the id currently being looked up, so the exception names the first view that is
        // missing.
        var missingViewId = 2131296453
        val ivProfilePhoto = CoreUtils.findViewByIdRecursive(view, 2131296453) as ImageView?
        if (ivProfilePhoto != null) {
            missingViewId = 2131296713
            val flFeatured = CoreUtils.findViewByIdRecursive(view, 2131296713) as FrameLayout?
            if (flFeatured != null) {
                missingViewId = 2131297198
                val profileTab = CoreUtils.findViewByIdRecursive(view, 2131297198) as ItemTab?
                if (profileTab != null) {
                    missingViewId = 2131297199
                    val entreprenTab = CoreUtils.findViewByIdRecursive(view, 2131297199) as ItemTab?
                    if (entreprenTab != null) {
                        missingViewId = 2131297367
                        // Only required to exist; this view is not stored in the binding.
                        if ((CoreUtils.findViewByIdRecursive(view, 2131297367) as ConstraintLayout?) != null) {
                            // The inflated root must be a LinearLayout, or this cast throws
                            // ClassCastException.
                            val layout = view as LinearLayout
                            val binding = MainTabsBinding()
                            binding.root = layout
                            binding.image = ivProfilePhoto
                            binding.container = flFeatured
                            binding.firstTab = profileTab
                            binding.secondTab = entreprenTab
                            this.binding = binding
                            return this.binding.root as LinearLayout
                        }
                    }
                }
            }
        }
        val id = view.resources.getResourceName(missingViewId)
        throw NullPointerException("Missing required view with ID: " + id)
    }

    /**
     * Handlers are attached before the profile fragment is added, and only the second tab is
     * marked selected.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (binding.image as ImageView).setOnClickListener(ClickHandler(this, 5))
        (binding.firstTab as ItemTab).setOnClickListener(ClickDispatcher(this, 5))
        (binding.secondTab as ItemTab).setOnClickListener(ClickRouter(this, 4))

        (binding.secondTab as ItemTab).isSelected = true

        // Put the profile screen into the tab container.
        val profile = UserProfileFragment()
        val manager = childFragmentManager
        val transaction = manager.beginTransaction()
        // Targets the same id as the container found in onCreateView and replaces whatever
        // fragment it held, so a recreated view gets a fresh profile screen.
        transaction.replace(2131296713, profile, null)
        // Commits even after the state has been saved, at the cost that this change may be lost if
        // the state is later restored.
        transaction.commitAllowingStateLoss()
    }

}
