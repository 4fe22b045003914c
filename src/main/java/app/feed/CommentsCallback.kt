/*
 * Shows a preview of a post's comments under its card once the comments request completes.
 * onResponse flattens the top-level comments and their childList replies into one list, fills
 * commentList with the second-to-last entry and replyList with the last, and shows
 * moreCommentsLabel only when the list has more than two entries. Network failures, error
 * responses and empty lists hide the preview views. A successful response with a null body leaves
 * the views as they were.
 */
package app.feed

import android.view.View
import com.pridatec.travel.api.model.CommentItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CommentsCallback(private val holder: PostListFragment.PostAdapter.PostViewHolder) : Callback<ArrayList<CommentItem>> {

    override fun onFailure(call: Call<ArrayList<CommentItem>>, t: Throwable) {
        holder.commentList?.visibility = View.GONE
        holder.replyList?.visibility = View.GONE
    }

    override fun onResponse(
        call: Call<ArrayList<CommentItem>>, response: Response<ArrayList<CommentItem>>
    ) {
        if (response.isSuccessful) {

            val list = response.body()
            if (list != null) {
                // Each parent comment is followed directly by its replies. So [A with reply A1,
                // then B] flattens to [A, A1, B], which puts A1 in commentList and B in replyList.
                val flatList = ArrayList<CommentItem>()
                for (item in list) {
                    flatList.add(item)
                    val child = item.childList
                    if (child != null) flatList.addAll(child)
                }
                if (flatList.size > 1) {
                    holder.commentList?.visibility = View.VISIBLE
                    holder.replyList?.visibility = View.VISIBLE
                    holder.commentList?.setData(flatList[flatList.size - 2])
                    holder.replyList?.setData(flatList[flatList.size - 1])

                    holder.moreCommentsLabel?.visibility = if (flatList.size <= 2) View.INVISIBLE else View.VISIBLE
                } else if (flatList.size == 1) {
                    holder.commentList?.visibility = View.VISIBLE
                    holder.replyList?.visibility = View.GONE
                    holder.commentList?.setData(flatList[0])
                    holder.moreCommentsLabel?.visibility = View.GONE
                } else {
                    holder.commentList?.visibility = View.GONE
                    holder.replyList?.visibility = View.GONE
                    holder.moreCommentsLabel?.visibility = View.GONE
                }
            }
        } else {
            holder.commentList?.visibility = View.GONE
            holder.replyList?.visibility = View.GONE
            holder.moreCommentsLabel?.visibility = View.GONE
        }
    }
}
