/*
 * Handles the Yes button of the delete-post confirmation. It shows the fragment's progress
 * indicator, then sends an asynchronous delete request for the post's id. DeleteCallback receives
 * the result, together with the fragment and the row holder.
 */
package app.profile

import android.content.DialogInterface
import com.pridatec.travel.api.Api
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.api.service.PostService
import com.pridatec.travel.ui.user.DeleteCallback
import com.pridatec.travel.ui.user.MyPostsFragment

class DeletePostClickListener(
    private val post: PostItem,
    private val holder: MyPostsFragment.PostAdapter.PostViewHolder,
    private val fragment: MyPostsFragment
) :
    DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, i: Int) {
        fragment.progress.show()
        Api<PostService>().create(PostService::class.java, true)
            .delMyPost(post.id)
            .enqueue(DeleteCallback(fragment, holder))
    }
}
