/*
 * Copies the like, pin and count fields from the server's reply into the local PostItem and
 * redraws the list. Failures and unsuccessful or empty replies leave the post untouched.
 */
package app.feed2

import app.listeners.TaskHelper
import com.pridatec.travel.api.model.PostItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class PostLikeCallback(private val fragment: FeedFragment,
                                       private val post: PostItem) : Callback<PostItem> {
    override fun onFailure(call: Call<PostItem>, t: Throwable) {
    }

    override fun onResponse(call: Call<PostItem>, response: Response<PostItem>) {
        if (TaskHelper.isResponseSuccessful(call, "call", response, "response")) {
            val item = response.body()
            if (item != null) {
                // Only these five fields are copied; all other fields of the local post keep their
                // values.
                post.isLike = item.isLike
                post.isPin = item.isPin
                post.comments = item.comments
                post.likes = item.likes
                post.pins = item.pins
                // The whole list is redrawn because this callback holds no row position for the
                // post.
                fragment.adapter.notifyDataSetChanged()
            }
        }
    }
}
