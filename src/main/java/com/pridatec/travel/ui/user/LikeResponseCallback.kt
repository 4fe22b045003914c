/*
 * Applies the result of a like request from UserPostsFragment to the post and its row. The reply
 * has no body, so on success the local like state is toggled and the like count is adjusted by
 * one. photoImage, which UserLikeClickListener disables before sending, is re-enabled on every
 * outcome.
 */
package com.pridatec.travel.ui.user

import app.listeners.TaskHelper
import com.pridatec.travel.api.model.PostItem
import app.util.FragmentTransactions
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LikeResponseCallback(private val post: PostItem, private val holder: UserPostsFragment.PostAdapter.PostViewHolder, private val postAdapter: UserPostsFragment.PostAdapter) : Callback<Void> {
    override fun onFailure(call: Call<Void>, t: Throwable) {
        holder.photoImage.isEnabled = true
    }

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        if (response.isSuccessful) {
            val post = post
            // For example, isLike false becomes true, so adjustLikeCount receives +1.
            post.isLike = !post.isLike
            holder.likeButton.isSelected = post.isLike
            if (post.isLike) {
                FragmentTransactions.adjustLikeCount(post, 1L)
            } else {
                FragmentTransactions.adjustLikeCount(post, -1L)
            }
            holder.likesCountText.text = postAdapter.formatCount(post.likes)
            holder.commentsCountText.text = postAdapter.formatCount(post.comments)
            holder.pinsCountText.text = postAdapter.formatCount(post.pins)
        }
        holder.photoImage.isEnabled = true
    }

}
