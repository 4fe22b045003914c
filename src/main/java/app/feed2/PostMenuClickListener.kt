/*
 * Handles the post popup menu. Share and copy link both ask the post service for a share of the
 * post and differ only in the callback that gets the reply. Report stores the post in the report
 * view model and then switches the main UI state to REPORT_POST.
 */
package app.feed2

import android.view.MenuItem
import android.widget.PopupMenu
import app.travel.post.ReportType
import com.pridatec.travel.R
import com.pridatec.travel.api.Api
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.api.service.PostService

class PostMenuClickListener(
    val owner: FeedFragment,
    val post: PostItem
) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_share -> {
                val api: PostService = Api<PostService>().create(PostService::class.java, true, false)
                val response = api.share(post.id)
                response.enqueue(ShareIntentCallback(owner))
            }

            R.id.action_report -> {
                // The post is stored before the state changes, so whatever reacts to REPORT_POST
                // can already read it.
                owner.reportViewModel.reportedPost = post
                owner.mainViewModel.uiStateLive.setValue(ReportType.REPORT_POST)
            }

            R.id.action_copy_link -> {
                val api2: PostService = Api<PostService>().create(PostService::class.java, true, false)
                val response2 = api2.share(post.id)
                response2.enqueue(ClipboardShareCallback(owner))
            }
        }
        return false
    }
}
