/*
 * Handles taps in a post's popup menu: report, copy link and share. Reporting stores the post in
 * an activity-scoped report view model and then switches the main UI state to REPORT_POST. Copy
 * and share make the same share request for the post id and differ only in the callback that
 * receives the result.
 */
package app.profile

import android.view.MenuItem
import android.widget.PopupMenu
import app.travel.post.ReportType
import com.pridatec.travel.R
import com.pridatec.travel.api.Api
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.api.service.PostService
import com.pridatec.travel.ui.user.CopyUrlCallback
import com.pridatec.travel.ui.user.ShareLinkCallback
import com.pridatec.travel.ui.user.UserFeedFragment

class PostMenuClickListener(private val post: PostItem, private val fragment: UserFeedFragment) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when(item.itemId) {
            // Both providers use the same activity, so they return the same cached view model; the
            // old target is cleared before the new post is set.
            R.id.action_report -> {
                (androidx.lifecycle.ViewModelProvider(fragment.requireActivity())[com.pridatec.travel.viewmodel.ViewModelReport::class.java]).clearReportTarget()
                (androidx.lifecycle.ViewModelProvider(fragment.requireActivity())[com.pridatec.travel.viewmodel.ViewModelReport::class.java]).reportedPost = post
                // The UI state changes only after the reported post is stored, so observers of the
                // state already find the post in place.
                fragment.mainViewModel.uiStateLive.value = ReportType.REPORT_POST
            }

            R.id.action_copy -> {
                Api<PostService>().create(PostService::class.java, true)
                   .share(post.id).enqueue(CopyUrlCallback(fragment))
            }

            R.id.action_share -> {
                Api<PostService>().create(PostService::class.java, true)
                   .share(post.id).enqueue(ShareLinkCallback(fragment))
            }
        }
        // Every branch returns false, including ids that match no branch.
        return false
    }

}
