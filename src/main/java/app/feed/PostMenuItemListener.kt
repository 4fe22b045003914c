/*
 * Handles the choice made in a post row's popup menu: copy a share result to the clipboard, share
 * it through an intent, or report the post.
 */
package app.feed

import android.view.MenuItem
import android.widget.PopupMenu
import app.travel.post.ReportType
import com.pridatec.travel.R
import com.pridatec.travel.api.Api
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.api.service.PostService

class PostMenuItemListener(
    private val adapter: PostListFragment,
    private val item: PostItem
) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        // Determine which menu item was selected
        when (menuItem.getItemId()) {
            R.id.menu_share_clipboard -> {
                val service = Api<PostService>().create(PostService::class.java, true)
                // Both share items make the same share call for the post and differ only in the
                // callback that receives the response.
                service.share(item.id)
                    .enqueue(ShareClipboardCallback(adapter))
            }

            R.id.menu_share -> {
                val service2 = Api<PostService>().create(PostService::class.java, true)
                service2.share(item.id)
                    .enqueue(ShareIntentCallback(adapter))
            }

            R.id.menu_report -> {
                // Any earlier report target is cleared before this post is set, and only then does
                // the UI state switch to the post report screen.
                adapter.reportViewModel.clearReportTarget()
                adapter.reportViewModel.reportedPost = item
                adapter.mainViewModel.uiStateLive.setValue(ReportType.REPORT_POST)
            }
        }
        // Returns false for every item, including ids not listed here, so the click is never
        // reported as handled.
        return false
    }
}
