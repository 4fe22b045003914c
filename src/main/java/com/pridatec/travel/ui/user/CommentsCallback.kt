/*
 * Fills a post row's comment preview from a Retrofit response carrying a list of comments. The
 * list size decides the layout: at most the first two comments are bound into the holder's two
 * ItemComments slots, with a "more" label for longer lists. Unsuccessful responses and failures
 * hide the slots instead.
 */
package com.pridatec.travel.ui.user

import android.view.View
import com.pridatec.travel.api.model.CommentItem
import com.pridatec.travel.ui.user.MyPostsFragment.PostAdapter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CommentsCallback(
    private val holder: PostAdapter.PostViewHolder
) : Callback<ArrayList<CommentItem>> {

    override fun onResponse(
        call: Call<ArrayList<CommentItem>>,
        response: Response<ArrayList<CommentItem>>
    ) {
        if (response.isSuccessful) {
            val comments = response.body()
            // A successful response with no body changes nothing, so the views keep whatever state
            // they had before.
            if (comments != null) {
                // Example: with 5 comments the first two are bound and shown and the more label is
                // visible. With exactly 2 the label is INVISIBLE, so it keeps its space; with 1 or
                // 0 it is GONE.
                when {
                    comments.size > 1 -> {
                        holder.firstComment?.visibility = View.VISIBLE
                        holder.secondComment?.visibility = View.VISIBLE
                        holder.firstComment?.setData(comments[0])
                        holder.secondComment?.setData(comments[1])
                        holder.moreCommentsText?.visibility = if (comments.size > 2) View.VISIBLE else View.INVISIBLE
                    }
                    comments.size == 1 -> {
                        holder.firstComment?.visibility = View.VISIBLE
                        holder.secondComment?.visibility = View.GONE
                        holder.firstComment?.setData(comments[0])
                        holder.moreCommentsText?.visibility = View.GONE
                    }
                    else -> {
                        holder.firstComment?.visibility = View.GONE
                        holder.secondComment?.visibility = View.GONE
                        holder.moreCommentsText?.visibility = View.GONE
                    }
                }
            }
        } else {
            holder.firstComment?.visibility = View.GONE
            holder.secondComment?.visibility = View.GONE
            holder.moreCommentsText?.visibility = View.GONE
        }
    }

    override fun onFailure(call: Call<ArrayList<CommentItem>>, t: Throwable) {
        holder.firstComment?.visibility = View.GONE
        holder.secondComment?.visibility = View.GONE
    }
}
