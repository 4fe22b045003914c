/*
 * Confirms a post deletion: on any dialog button, onClick shows the progress dialog and queues
 * delMyPost for the item's id, and RequestCallback kind 0 handles the reply.
 */
package app.mapgrid

import android.content.DialogInterface
import com.pridatec.travel.api.Api
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.api.service.PostService

class DeletePostDialogListener(
    private val owner: PostDetailFragment,
    private val item: PostItem
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        owner.progressDialog().show()
        Api<PostService>()
            .create(PostService::class.java, true)
            .delMyPost(item.id)
            .enqueue(RequestCallback(0, owner, item))
    }
}
