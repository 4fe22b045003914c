/*
 * Handles the reply to a gem donation on a feed post. On success it shows a confirmation toast,
 * stores the donated points on the PostItem, and switches the card from the open gem panel to the
 * donated state showing the amount. An error status shows a generic error toast instead.
 */
package com.pridatec.travel.ui.user

import android.view.View
import android.widget.Toast
import com.pridatec.travel.R
import com.pridatec.travel.api.model.PostItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DonateCallback(
    val fragment: UserFeedFragment,
    val item: PostItem,
    val points: Int,
    val holder: UserFeedFragment.UserPostAdapter.PostViewHolder
) : Callback<Void> {
    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        if (response.isSuccessful) {
            Toast.makeText(fragment.activity, R.string.gem_success, Toast.LENGTH_SHORT)
                .show()
            item.donated = points
            fragment.adapter.let { adapter ->
                adapter.closeGemPanel(holder)
                // The card is deselected and the hide button shows the donated count, so 50 points
                // gives the text "50".
                holder.cardView.isSelected = false
                holder.cardView.visibility = View.VISIBLE
                holder.hideButton.visibility = View.VISIBLE
                holder.hideButton.text = points.toString()
            }
        } else {
            fragment.context?.let { Toast.makeText(it, R.string.something_went_wrong, Toast.LENGTH_SHORT)
                .show() }
        }
    }

    override fun onFailure(call: Call<Void>, t: Throwable) {}
}
