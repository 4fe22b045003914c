/*
 * Handles the post card's popup menu. Report puts the post on the activity-scoped report view
 * model and then switches the main UI state to REPORT_POST. Share sends the post title through the
 * system chooser. Only the two known items are consumed.
 */
package app.callbacks

import android.content.Intent
import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.ViewModelProvider
import app.mapgrid.PostDetailFragment
import app.travel.post.ReportType
import com.pridatec.travel.R
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.viewmodel.ViewModelFactory
import com.pridatec.travel.viewmodel.ViewModelReport

/** Menu of another user's post on the map post card (R.menu.post_menu): report or share. */
class PostActionListener(val fragment: PostDetailFragment, val post: PostItem) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.postMenuReport -> {
                // Scoped to the activity so the report screen, reading ViewModelReport from the
                // same activity, finds this post. It is set before the state change below so the
                // post is there when the report screen opens.
                ViewModelProvider(fragment.requireActivity(), ViewModelFactory)[ViewModelReport::class.java].reportedPost = post
                fragment.mainViewModel.uiStateLive.value = ReportType.REPORT_POST
            }
            R.id.postMenuShare -> {
                // A post without a title is shared as an empty string rather than failing.
                val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, post.title ?: "")
                fragment.startActivity(Intent.createChooser(intent, null))
            }
            else -> return false
        }
        // True marks the click as handled; unknown ids return false above.
        return true
    }
}
