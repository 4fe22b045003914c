/*
 * Handles the server reply to a donation for one post. On success it records the amount on the
 * post, plays the like animation and shows the amount on the row. An HTTP error shows a failure
 * toast, and a failed call does nothing.
 */
package com.pridatec.travel.ui.user

import android.view.View
import android.widget.Toast
import com.pridatec.travel.R
import com.pridatec.travel.api.model.PostItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DonateResponseCallback(
    private val fragment: UserPostsFragment,
    private val post: PostItem,
    private val amount: Int,
    private val holder: UserPostsFragment.PostAdapter.PostViewHolder
) : Callback<Void?> {
    override fun onFailure(call: Call<Void?>, t: Throwable) {}
    override fun onResponse(call: Call<Void?>, response: Response<Void?>) {
        if (response.isSuccessful) {
            Toast.makeText(
                fragment.activity,
                R.string.msg_donate_successful,
                Toast.LENGTH_SHORT
            ).show()
            // The amount is stored on the shared PostItem, so later code that reads this post sees
            // the donation, not only this row's views.
            post.donated = amount
            fragment.adapter.playLikeAnimation(holder)
            holder.elevationView.isSelected = false
            holder.elevationView.visibility = View.VISIBLE
            holder.hiddenView.visibility = View.VISIBLE
            holder.hiddenView.text = amount.toString()
            // Otherwise, notify user that something went wrong.
        } else {
            // The fragment's context is null once it is detached, so no toast is shown then.
            fragment.context?.let { Toast.makeText(
                it,
                R.string.msg_transaction_not_successful,
                Toast.LENGTH_SHORT
            ).show() }
        }
    }
}
