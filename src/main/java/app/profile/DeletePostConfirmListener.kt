/*
 * Handles the confirm button of a delete dialog. It shows the owner fragment's progress indicator,
 * builds a PostService through Api, and enqueues a delete request for the post's id.
 * DeletePostCallback receives the same fragment, post and holder.
 */
package app.profile

import android.content.DialogInterface
import com.pridatec.travel.api.Api
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.api.service.PostService
import com.pridatec.travel.ui.user.DeletePostCallback
import com.pridatec.travel.ui.user.UserPostsFragment
import com.pridatec.travel.ui.user.UserPostsFragment.PostAdapter.PostViewHolder

class DeletePostConfirmListener(
        private val owner: UserPostsFragment,
        private val item: PostItem,
        private val holder: PostViewHolder
) :
        DialogInterface.OnClickListener {

    /**
     * The which argument is never checked, so any dialog button wired to this listener sends the
     * delete.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        // 显示
        owner.progress.show()
        // 服务接口
        val service = Api<PostService>().create(PostService::class.java, true)
        // 提交数据删除
        service.delMyPost(item.id).enqueue(DeletePostCallback(owner, item, holder))
    }
}
