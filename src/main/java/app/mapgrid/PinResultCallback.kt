/*
 * Retrofit callback for a pin toggle. On success it flips the post's pin flag and adjusts its
 * count, then refreshes the button and the count if the page's view still exists.
 */
package app.mapgrid

import app.callbacks3.PostsFragment
import com.pridatec.travel.api.model.PostItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The pin of a map post page toggled: the flag, button and count follow. */
class PinResultCallback(private val post: PostItem, private val fragment: PostDetailFragment) : Callback<Void> {
    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        if (!response.isSuccessful) return
        // The flag flips first so the count moves the right way: an unpinned post with 4 pins
        // becomes a pinned post with 5.
        post.isPin = !post.isPin
        post.pins += if (post.isPin) 1 else -1
        if (fragment.view == null) return
        fragment.binding.pinButton.isSelected = post.isPin
        fragment.binding.pinsCount.text = PostsFragment.formatCountLong(fragment, post.pins)
    }

    override fun onFailure(call: Call<Void>, t: Throwable) {}
}
