/*
 * Applies a confirmed like toggle to one post row. On success it flips the post's isLike flag,
 * moves the shared like counter by one in the matching direction, and refreshes all three count
 * labels through the adapter's formatCount.
 */
package com.pridatec.travel.ui.user

import android.util.Log
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.ui.user.MyPostsFragment.PostAdapter
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LikeCallback(
    private val post: PostItem,
    private val holder: PostAdapter.PostViewHolder,
    private val adapter: PostAdapter,
    private val likeCounter: Ref.LongRef
) : Callback<Void> {

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        if (response.isSuccessful) {
            Log.d("Tag", "isSuccessful")
            post.isLike = !post.isLike
            holder.likeButton.isSelected = post.isLike
            // Example: a counter at 10 with isLike going from false to true becomes 11, and
            // toggling back returns it to 10.
            likeCounter.element = likeCounter.element + (if (post.isLike) 1 else -1)
            holder.likesCount.text = adapter.formatCount(likeCounter.element)
            holder.commentsCount.text = adapter.formatCount(post.comments)
            holder.pinsCount.text = adapter.formatCount(post.pins)
        }
        // The like button is re-enabled on success and on an error code alike, as well as in
        // onFailure.
        holder.likeButton.isEnabled = true
    }

    override fun onFailure(call: Call<Void>, t: Throwable) {
        holder.likeButton.isEnabled = true
    }
}
