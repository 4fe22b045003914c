package app.feed2

import com.pridatec.travel.api.model.PostItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Answer of PUT /api/posts/{id}/pin for a FeedFragment card: the pin flips and the count moves by
 * one.
 */
class FeedPinCallback(
    private val post: PostItem,
    private val holder: FeedFragment.PostAdapter.PostViewHolder,
    private val adapter: FeedFragment.PostAdapter
) : Callback<Void> {
    override fun onFailure(call: Call<Void>, t: Throwable) {}

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        if (response.isSuccessful) {
            post.isPin = !post.isPin
            post.pins += if (post.isPin) 1 else -1
            holder.pinButton.isSelected = post.isPin
            holder.pinsCount.text = FeedFragment.formatCount(post.pins)
        }
    }
}
