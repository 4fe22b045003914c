/*
 * Dialog button handler that ignores which button was pressed. It sends a delete request for the
 * post through the post service and passes the reply, with the post, fragment, holder and adapter,
 * to DeletePostCallback.
 */
package app.feed2

import android.content.DialogInterface
import com.pridatec.travel.api.Api
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.api.service.PostService

class DeletePostClickListener(
    val holder: FeedFragment.PostAdapter.PostViewHolder,
    val adapter: FeedFragment.PostAdapter,
    val owner: FeedFragment,
    val post: PostItem
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        Api<PostService>().create(PostService::class.java, true, false).delMyPost(post.id)
            .enqueue(DeletePostCallback(post, owner, holder, adapter))
    }
}
