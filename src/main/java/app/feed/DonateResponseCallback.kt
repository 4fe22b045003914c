/*
 * Handles the result of a donation request for one post card. On success it shows a toast and
 * stores position in item.donated. It then closes the gem panel through the fragment's adapter,
 * restores the card shadow and shows position on bestPlaceButton. An error response shows only a
 * failure toast, and network failures are ignored.
 */
package app.feed

import android.view.View
import android.widget.Toast
import com.pridatec.travel.R
import com.pridatec.travel.api.model.PostItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DonateResponseCallback(
    private val fragment: PostListFragment,
    private val item: PostItem,
    private val position: Int,
    private val holder: PostListFragment.PostAdapter.PostViewHolder
) : Callback<Void> {

    override fun onFailure(call: Call<Void>, t: Throwable) {}

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        if (response.isSuccessful) {
            Toast.makeText(
                fragment.context,
                R.string.message_donate_success,
                Toast.LENGTH_SHORT
            ).show()

            item.donated = position

            val viewModel = fragment.adapter

            viewModel.closeGemPanel(holder)

            // Deselecting the shadow clears the highlight that GemPointsCallback sets from
            // item.gemOpen when the panel opens.
            holder.cardShadow.isSelected = false
            holder.cardShadow.visibility = View.VISIBLE

            holder.bestPlaceButton.visibility = View.VISIBLE

            holder.bestPlaceButton.text = position.toString()
        } else {
            fragment.context?.let { Toast.makeText(
                it,
                R.string.message_donate_fail,
                Toast.LENGTH_SHORT
            ).show() }
        }
    }
}
