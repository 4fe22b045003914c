/*
 * Applies a confirmed pin toggle to one post row. On success the post's isPin flag flips and the
 * button's selected state follows it. Both the shared pin counter and the post's own pins field
 * then move by one before the three counts are redrawn.
 */
package com.pridatec.travel.ui.user

import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.ui.user.MyPostsFragment.PostAdapter
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PinCallback(
    private val post: PostItem?,
    private val holder: PostAdapter.PostViewHolder,
    private val adapter: PostAdapter,
    private val pinCounter: Ref.LongRef
) : Callback<Void> {

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        if (response.isSuccessful) {
            post?.let { it.isPin = !post.isPin }
            holder.pinButton.isSelected = post!!.isPin
            pinCounter.element += if (post.isPin) 1 else -1
            post.pins += if (post.isPin) 1 else -1
            holder.likesCount.text = adapter.formatCount(post.likes)
            holder.commentsCount.text = adapter.formatCount(post.comments)
            holder.pinsCount.text = adapter.formatCount(post.pins)
        }
    }

    /**
     * A failed call leaves the flag, the counts and the button untouched.
     */
    override fun onFailure(call: Call<Void>, t: Throwable) {
    }
}
