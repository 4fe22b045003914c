/*
 * Completes a post delete: on success it publishes a PostLikeEvent on the event bus, removes the
 * post from the recent list and its row, and shows a toast; a 423 reply shows the tournament
 * notice instead.
 */
package app.feed2

import android.widget.Toast
import bus.EventBus
import app.event.PostLikeEvent
import com.pridatec.travel.R
import com.pridatec.travel.api.model.PostItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DeletePostCallback (
    private val item: PostItem,
    private val fragment: FeedFragment,
    private val holder: FeedFragment.PostAdapter.PostViewHolder,
    private val binder: FeedFragment.PostAdapter
) : Callback<Void> {

    override fun onResponse(request: Call<Void>, response: Response<Void>) {
        if (response.isSuccessful) {
            val event = PostLikeEvent(item)
            // subject may be null, in which case no event is sent but the local removal still
            // happens.
            EventBus.subject?.onNext(event)

            val items = fragment.recentViewModel.posts
            // Both calls take the item's index in the list. The list item is removed first.
            val position = items.indexOf(item)
            // -1 means the post is already gone from the list; the toast is still shown.
            if (position != -1) {
                items.removeAt(position)
                binder.notifyItemRemoved(position)
            }
            val message = fragment.getString(R.string.message_post_deleted)
            Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
        } else if (response.code() == 423) {
            Toast.makeText(fragment.requireContext(), fragment.getString(R.string.message_tournament_deleted_notice), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onFailure(call: Call<Void>?, t: Throwable?) {

    }
}
