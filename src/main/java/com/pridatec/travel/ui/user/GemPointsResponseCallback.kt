package com.pridatec.travel.ui.user

import android.widget.Toast
import app.gift.GemDialogFragment
import com.pridatec.travel.R
import com.pridatec.travel.api.model.MyGemPointItem
import com.pridatec.travel.api.model.PostItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Reply with the user's gem points. The gift dialog opens only when the balance exceeds the cost.
 * An unsuccessful response or an empty body does nothing; a failed call shows the error.
 */
class GemPointsResponseCallback(
    private val cost: Int,
    private val fragment: UserPostsFragment,
    private val post: PostItem,
    private val postId: Long,
    private val position: Int,
    private val holder: UserPostsFragment.PostAdapter.PostViewHolder
) : Callback<MyGemPointItem> {
    override fun onFailure(call: Call<MyGemPointItem>, t: Throwable) {
        val context = fragment.context ?: return
        Toast.makeText(context, t.localizedMessage ?: t.toString(), Toast.LENGTH_SHORT).show()
    }
    override fun onResponse(call: Call<MyGemPointItem>, response: Response<MyGemPointItem>) {
        if (response.isSuccessful) {
            response.body()?.let {
                val balance = it.points
                val requiredAmount = cost.toLong()
                // Strictly greater, so a balance equal to the cost gets the insufficient-gems
                // message.
                if (balance > requiredAmount ) {
                    GemDialogFragment().apply {
                        // The balance this callback was given, not the dialog's own postId (its balance).
                        itemId = this@GemPointsResponseCallback.postId
                        // The dialog's gemBalance is given the cost, not the fetched balance.
                        gemBalance = requiredAmount
                        userName = post.userName
                        this.gemGiftListener = GiftGemsCallback(fragment, post, this@GemPointsResponseCallback.cost, position, holder)
                    }.show(fragment.parentFragmentManager, "")
                } else {
                    fragment.showMessage(R.string.give_gems_msg_insufficient_gems)
                }
            }
        }
    }
}
