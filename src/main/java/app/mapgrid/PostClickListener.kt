/*
 * Click listener for a map post page, where kind 0 builds a new popup menu on every click and kind
 * 1 opens the author. Item ids 1 to 4 link each added entry to its branch in the menu handler. The
 * third entry is Delete on the viewer's own post and Report otherwise. Delete asks for
 * confirmation in a dialog, and Report fills the activity's report view model before switching the
 * main UI state.
 */
package app.mapgrid

import android.app.AlertDialog
import android.view.View
import android.widget.PopupMenu
import androidx.lifecycle.ViewModelProvider
import app.travel.post.ReportType
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.viewmodel.ViewModelReport

/** Map post page clicks: kind 0 the more menu (share, copy, delete or report), kind 1 the author. */
class PostClickListener(private val kind: Int, private val fragment: PostDetailFragment, private val post: PostItem) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val popup = PopupMenu(view.context, view)
                popup.menu.add(0, 1, 0, "Share")
                popup.menu.add(0, 2, 1, "Copy link")
                if (fragment.isOwnPost) popup.menu.add(0, 3, 2, "Delete") else popup.menu.add(0, 4, 2, "Report")
                popup.setOnMenuItemClickListener { item ->
                    when (item.itemId) {
                        1 -> fragment.sharePostIntent(post.id)
                        2 -> fragment.copyPostLink(post.id)
                        3 -> AlertDialog.Builder(fragment.requireContext())
                            .setMessage("Delete this post?")
                            .setPositiveButton(android.R.string.ok, DeletePostDialogListener(fragment, post))
                            .setNegativeButton(android.R.string.cancel, null)
                            .show()
                        4 -> {
                            val report = ViewModelProvider(fragment.requireActivity())[ViewModelReport::class.java]
                            // Clearing first drops any earlier report target, so only this post is
                            // set.
                            report.clearReportTarget()
                            report.reportedPost = post
                            fragment.mainViewModel.uiStateLive.value = ReportType.REPORT_POST
                        }
                    }
                    // Returning true marks every menu click as handled.
                    true
                }
                popup.show()
            }
            else -> fragment.loadUser(post.userId)
        }
    }
}
