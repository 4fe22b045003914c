/*
 * Acts on the chosen entry of a post's popup menu in the user's own post list. share and
 * shareLocalPost request a share for the post id, with the result going to CopyLinkCallback or
 * ShareCallback respectively. Delete asks for confirmation first, and edit opens the edit screen
 * for a result.
 */
package app.profile

import android.content.Intent
import android.view.MenuItem
import android.widget.PopupMenu
import androidx.appcompat.app.AlertDialog
import com.pridatec.travel.R
import com.pridatec.travel.api.Api
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.api.service.PostService
import com.pridatec.travel.ui.newpost.AcvEditPost
import com.pridatec.travel.ui.user.CopyLinkCallback
import com.pridatec.travel.ui.user.MyPostsFragment
import com.pridatec.travel.ui.user.ShareCallback

class PostMenuClickListener2(
    private val post: PostItem,
    private val holder: MyPostsFragment.PostAdapter.PostViewHolder,
    private val fragment: MyPostsFragment
) :
    PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.share -> Api<PostService>().create(
                PostService::class.java, true
            )
                .share(post.id)
                .enqueue(CopyLinkCallback(fragment))

            R.id.deleteLocalPost -> {
                // context!! requires the fragment to be attached; a detached fragment throws here.
                // The dialog can't be cancelled, so it closes only through Yes or No, and No does
                // nothing beyond closing it.
                val builder = AlertDialog.Builder(fragment.context!!)
                builder.setMessage(fragment.getString(R.string.are_you_sure_you_want_to_delete_this_post))
                    .setCancelable(false)
                    .setPositiveButton(
                        fragment.getString(R.string.yes),
                        DeletePostClickListener(post, holder, fragment)
                    )
                    .setNegativeButton(fragment.getString(R.string.no), null)
                builder.show()
            }

            R.id.editLocalPost -> {
                // The row's adapter position is stored on the fragment before the edit screen
                // opens with request code 10.
                fragment.editPosition = holder.getAdapterPosition()
                val intent: Intent = Intent(
                    fragment.requireContext(),
                    AcvEditPost::class.java
                )
                // The post is passed as the POST extra, which compiles only if PostItem is
                // Parcelable or Serializable.
                intent.putExtra("POST", post)
                fragment.startActivityForResult(intent, 10)
            }

            R.id.shareLocalPost -> Api<PostService>().create(
                PostService::class.java, true
            )
                .share(post.id)
                .enqueue(ShareCallback(fragment))

            else -> {}
        }
        // Returns false on every path, including the items it handled.
        return false
    }
}
