/*
 * Loads a comment's replies into the post detail list: on success it sets loadedChildCount to the
 * reply count, replaces the child list of each comment whose id equals parentId, and redraws that
 * row.
 */
package app.profile

import com.pridatec.travel.api.model.CommentItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class CommentListCallback2(private val fragment: PostDetailFragment, private val parentId: Long?) : Callback<ArrayList<CommentItem>> {
    override fun onResponse(
        call: Call<ArrayList<CommentItem>?>,
        response: Response<ArrayList<CommentItem>?>
    ) {
        if (response.isSuccessful()) {
            fragment.loadedChildCount = response.body()!!.size

            for ((_, item) in (fragment.commentList).withIndex()) {
                // Every item with a matching id gets the same replies, and its row is found again
                // with indexOf so the adapter refreshes the right position.
                if (item?.id == parentId) {
                    item?.childList?.clear()
                    item?.childList?.addAll(response.body()!!)
                    val index = fragment.commentList.indexOf(item)
                    fragment.adapter.notifyItemChanged(index)
                }
            }
        }
        // Cleared on both success and HTTP error, just as onFailure does.
        fragment.pendingCommentId = 0L
    }

    override fun onFailure(call: Call<ArrayList<CommentItem>?>, t: Throwable) {
        fragment.pendingCommentId = 0L
    }
}
