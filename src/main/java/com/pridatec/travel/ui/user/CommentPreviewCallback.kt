/*
 * Fills a post's comment preview when the comment list request returns. The last two comments go
 * into firstComments and secondComments, and moreCommentsView appears only when more than two
 * exist. Each branch sets the visibility of every preview view it touches, so a recycled
 * PostViewHolder does not keep rows from an earlier post.
 */
package com.pridatec.travel.ui.user

import android.view.View
import com.pridatec.travel.api.model.CommentItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CommentPreviewCallback(
    val holder: UserPostsFragment.PostAdapter.PostViewHolder
) : Callback<ArrayList<CommentItem>> {

    override fun onResponse(
        call: Call<ArrayList<CommentItem>>,
        response: Response<ArrayList<CommentItem>>
    ) {
        if (response.isSuccessful) {
            val comments: List<CommentItem>? = response.body()
            // A successful response with a null body changes nothing, so the views keep whatever
            // state they were bound with.
            if (comments != null) {
                // The newest two are taken from the end of the list: with five comments, indexes 3
                // and 4 fill the first and second rows.
                if (comments.size > 1) {
                    holder.firstComments?.visibility = View.VISIBLE
                    holder.secondComments?.visibility = View.VISIBLE
                    holder.firstComments?.setData(comments[comments.size - 2])
                    // INVISIBLE below keeps the link's space in the layout, unlike the GONE used
                    // in the other branches.
                    holder.secondComments?.setData(comments[comments.size - 1])

                    // ตั้ง visibility ให้ moreCommentsView เป็น INVISIBLE ถ้ามีแค่ 2 คอมเมนต์
                    holder.moreCommentsView?.visibility =
                        if (comments.size <= 2) View.INVISIBLE else View.VISIBLE
                } else if (comments.size == 1) {
                    holder.firstComments?.visibility = View.VISIBLE
                    holder.secondComments?.visibility = View.GONE
                    holder.firstComments?.setData(comments[0])
                    holder.moreCommentsView?.visibility = View.GONE
                } else {
                    // กรณี size == 0 ซ่อน
                    holder.firstComments?.visibility = View.GONE
                    holder.secondComments?.visibility = View.GONE
                    holder.moreCommentsView?.visibility = View.GONE
                }
            }
        } else {
            // กรณี response ไม่สำเร็จ ซ่อน
            holder.firstComments?.visibility = View.GONE
            holder.secondComments?.visibility = View.GONE
            holder.moreCommentsView?.visibility = View.GONE
        }
    }

    /**
     * A network failure hides only the two comment rows; moreCommentsView keeps its current
     * visibility.
     */
    override fun onFailure(call: Call<ArrayList<CommentItem>>, t: Throwable) {
        holder.firstComments?.visibility = View.GONE
        holder.secondComments?.visibility = View.GONE
    }
}
