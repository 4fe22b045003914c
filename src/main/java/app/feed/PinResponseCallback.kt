/*
 * Applies a successful pin toggle to a post card. It flips item.isPin, moves item.pins up or down
 * by one to match, and redraws all three counters. Failures and error responses change nothing, so
 * the button and count change only when the server accepts the request.
 */
package app.feed

import com.pridatec.travel.api.model.PostItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PinResponseCallback(
    private val holder: PostListFragment.PostAdapter.PostViewHolder, private val parent: PostListFragment.PostAdapter, private val item: PostItem
) : Callback<Void> {
    override fun onFailure(call: Call<Void>, t: Throwable) {}

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        if (response.isSuccessful) {
            item.isPin = !item.isPin
            holder.pinButton.isSelected = item.isPin

            if (item.isPin) {
                item.pins = item.pins + 1
            } else {
                item.pins = item.pins - 1
            }

            holder.likesCount.text = parent.formatCount(item.likes)
            holder.commentsCount.text = parent.formatCount(item.comments)
            holder.pinsCount.text = parent.formatCount(item.pins)
        }
    }
}
