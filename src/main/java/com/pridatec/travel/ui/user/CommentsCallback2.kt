/*
 * Fills the comment preview of a feed post when the request for its comments completes. The two
 * latest comments fill commentListTop and commentListBottom, and moreCommentsText shows whether
 * any comments remain beyond those two. Zero comments or an error status hide all three views.
 */
package com.pridatec.travel.ui.user

import android.view.View
import com.pridatec.travel.api.model.CommentItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CommentsCallback2(
    val holder: UserFeedFragment.UserPostAdapter.PostViewHolder
) : Callback<ArrayList<CommentItem>> {

    override fun onResponse(
        call: Call<ArrayList<CommentItem>>,
        response: Response<ArrayList<CommentItem>>
    ) {
        if (response.isSuccessful) {
            val comments: List<CommentItem>? = response.body()
            if (comments != null) {
                // The index math takes the tail of the list: for three comments, indexes 1 and 2
                // fill the top and bottom rows, and the more text is VISIBLE.
                if (comments.size > 1) {
                    holder.commentListTop?.visibility = View.VISIBLE
                    holder.commentListBottom?.visibility = View.VISIBLE
                    holder.commentListTop?.setData(comments[comments.size - 2])
                    holder.commentListBottom?.setData(comments[comments.size - 1])

                    // ตั้ง visibility ให้ moreCommentsText เป็น INVISIBLE ถ้ามีแค่ 2 คอมเมนต์
                    holder.moreCommentsText?.visibility =
                        if (comments.size <= 2) View.INVISIBLE else View.VISIBLE
                } else if (comments.size == 1) {
                    holder.commentListTop?.visibility = View.VISIBLE
                    // A single comment uses only the top row; GONE on the bottom row and the more
                    // text lets the layout collapse their space.
                    holder.commentListBottom?.visibility = View.GONE
                    holder.commentListTop?.setData(comments[0])
                    holder.moreCommentsText?.visibility = View.GONE
                } else {
                    // กรณี size == 0 ซ่อน
                    holder.commentListTop?.visibility = View.GONE
                    holder.commentListBottom?.visibility = View.GONE
                    holder.moreCommentsText?.visibility = View.GONE
                }
            }
        } else {
            // กรณี response ไม่สำเร็จ ซ่อน
            holder.commentListTop?.visibility = View.GONE
            holder.commentListBottom?.visibility = View.GONE
            holder.moreCommentsText?.visibility = View.GONE
        }
    }

    /**
     * A network failure hides only the top and bottom rows and leaves moreCommentsText untouched.
     */
    override fun onFailure(call: Call<ArrayList<CommentItem>>, t: Throwable) {
        holder.commentListTop?.visibility = View.GONE
        holder.commentListBottom?.visibility = View.GONE
    }
}
