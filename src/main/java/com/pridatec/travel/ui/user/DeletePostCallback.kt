/*
 * Handles the reply to a post deletion in UserPostsFragment. The progress dialog is dismissed on
 * every outcome, success notifies listeners and removes the row, and a 423 reply shows an
 * account-locked toast.
 */
package com.pridatec.travel.ui.user

import android.widget.Toast
import com.pridatec.travel.R
import com.pridatec.travel.api.model.PostItem
import bus.EventBus
import events.PostDeletedEvent
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DeletePostCallback(private val fragment: UserPostsFragment, private val post: PostItem, private val holder: UserPostsFragment.PostAdapter.PostViewHolder) : Callback<Void> {
    override fun onFailure(call: Call<Void>, t: Throwable) {
        fragment.progress.dismiss()
    }

    override fun onResponse(call: Call<Void?>, response: Response<Void?>) {
        val fragment = fragment
        fragment.progress.dismiss()
        if (response.isSuccessful) {
            val onDeleted = fragment.viewModel.onDeleted
            if (onDeleted != null) {
                onDeleted.invoke(post)
            }
            val event = PostDeletedEvent()
            val subject = EventBus.subject
            if (subject != null) {
                subject.onNext(event)
            }
            // The index is looked up by equality at reply time. For example, deleting B from [A,
            // B, C] gives 1, the list becomes [A, C] and notifyItemRemoved(1) follows. A result of
            // -1 means the post is already gone, so nothing is removed.
            val position = fragment.viewModel.posts.indexOf(post)
            if (position != -1) {
                fragment.viewModel.posts.removeAt(position)
                fragment.adapter.notifyItemRemoved(position)
            }
            Toast.makeText(fragment.context, fragment.getString(R.string.delete_response_success), Toast.LENGTH_SHORT).show()
        } else if (response.code() == 423) {
            Toast.makeText(fragment.context, fragment.getString(R.string.account_locked), Toast.LENGTH_SHORT).show()
        }
    }
}
