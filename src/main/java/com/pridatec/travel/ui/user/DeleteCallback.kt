/*
 * Finishes a post deletion for MyPostsFragment. It dismisses the fragment's progress dialog,
 * publishes a PostDeletedEvent on the EventBus, removes the deleted post from the view model list
 * and the adapter, and shows a result toast.
 */
package com.pridatec.travel.ui.user

import android.widget.Toast
import bus.EventBus
import com.pridatec.travel.R
import com.pridatec.travel.ui.user.MyPostsFragment.PostAdapter
import events.PostDeletedEvent
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DeleteCallback(
    private val fragment: MyPostsFragment,
    private val holder: PostAdapter.PostViewHolder
) : Callback<Void> {

    /**
     * Captured when the callback is built, while the holder still points at its post. The removal
     * later finds it by reference, so rows that shift during the request do not cause the wrong
     * row to be removed. getOrNull yields null for a position outside the list.
     */
    private val post = fragment.postsViewModel.posts.getOrNull(holder.bindingAdapterPosition)

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        fragment.progress.dismiss()
        if (response.isSuccessful) {
            EventBus.publisher?.onNext(PostDeletedEvent())
            val index = fragment.postsViewModel.posts.indexOfFirst { it === post }
            if (index != -1) {
                fragment.postsViewModel.posts.removeAt(index)
                fragment.adapter.notifyItemRemoved(index)
            }
            Toast.makeText(
                fragment.context,
                fragment.getString(R.string.message_delete_post_success),
                Toast.LENGTH_SHORT
            ).show()
        } else if (response.code() == 423) {
            // A 423 status shows the 24-hour message, and any other error code shows nothing.
            Toast.makeText(
                fragment.context,
                fragment.getString(R.string.you_can_delete_post_in_24_hours),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onFailure(call: Call<Void>, t: Throwable) {
        fragment.progress.dismiss()
    }
}
