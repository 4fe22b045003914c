/*
 * Handles the feed post's popup menu. Delete asks for confirmation in a dialog whose positive
 * button hands the row to DeletePostClickListener. The copy-link and share items both request a
 * share of the post from PostService and differ only in the callback that gets the reply.
 */
package app.feed2

import android.content.DialogInterface
import android.view.MenuItem
import android.widget.PopupMenu
import androidx.appcompat.app.AlertDialog
import com.pridatec.travel.R
import com.pridatec.travel.api.Api
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.api.service.PostService

class PostMenuListener(
    val holder: FeedFragment.PostAdapter.PostViewHolder,
    val adapter: FeedFragment.PostAdapter,
    val fragment: FeedFragment,
    val item: PostItem
) : PopupMenu.OnMenuItemClickListener
{
    override fun onMenuItemClick(menuItem: MenuItem?): Boolean
    {
        // menuItem is asserted non-null, and IDs not listed here fall through with no action.
        when (menuItem!!.getItemId()) {
            R.id.delete -> {
                val alert_builder = AlertDialog.Builder(fragment.requireContext())
                alert_builder.setMessage(fragment.getString(R.string.delete_post_alert_message))
                alert_builder.setCancelable(true)

                alert_builder.setPositiveButton(
                    fragment.getString(R.string.delete),
                    DeletePostClickListener(holder, adapter, fragment, item)
                )
                // With a null listener, Cancel just dismisses the dialog.
                alert_builder.setNegativeButton(fragment.getString(R.string.cancel), null as DialogInterface.OnClickListener?)
                alert_builder.show()
            }
            R.id.copy_share_link -> Api<PostService>().create(PostService::class.java, true).share(
                item.id
            ).enqueue(CopyShareLinkCallback(fragment))
            R.id.share -> Api<PostService>().create(PostService::class.java, true).share(
                item.id
            ).enqueue(
                ShareCallback(fragment)
            )
        }
        // Returns false for every item, handled ones included, so the click is reported as not
        // consumed.
        return false
    }
}
