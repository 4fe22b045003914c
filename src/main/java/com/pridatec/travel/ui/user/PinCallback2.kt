/*
 * Applies a confirmed pin toggle to a post row by flipping isPin, moving pins up or down by one
 * and redrawing the like, comment and pin counters through formatCount.
 */
package com.pridatec.travel.ui.user

import com.pridatec.travel.api.model.PostItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PinCallback2(
    val item: PostItem,
    val holder: UserPostsFragment.PostAdapter.PostViewHolder,
    val adapter: UserPostsFragment.PostAdapter
) : Callback<Void> {

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        if (response.isSuccessful) {
            item.isPin = !item.isPin
            holder.pinButton.isSelected = item.isPin
            // The count follows the new state: pinning turns 7 into 8, and unpinning turns 8 back
            // into 7.
            if (item.isPin) item.pins++ else item.pins--
            holder.likesCountText.text =
                adapter.formatCount(item.likes)
            holder.commentsCountText.text =
                adapter.formatCount(item.comments)
            holder.pinsCountText.text =
                adapter.formatCount(item.pins)
        }
    }

    override fun onFailure(call: Call<Void>, t: Throwable) {}
}
