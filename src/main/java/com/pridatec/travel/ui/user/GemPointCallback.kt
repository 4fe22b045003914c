/*
 * Runs after the user's gem balance is fetched. It either opens a GemDialogFragment to confirm
 * giving gems to the post's author or shows a not-enough-gems message. The dialog's
 * GiveGemsConfirmListener receives the same post, position, type and holder, so confirming carries
 * on with this row.
 */
package com.pridatec.travel.ui.user

import android.widget.Toast
import com.pridatec.travel.R
import com.pridatec.travel.api.model.MyGemPointItem
import com.pridatec.travel.api.model.PostItem
import app.gift.GemDialogFragment
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GemPointCallback(
    val position: Int,
    val fragment: UserFeedFragment,
    val item: PostItem,
    val amount: Long,
    val type: Int,
    val holder: UserFeedFragment.UserPostAdapter.PostViewHolder
) : Callback<MyGemPointItem> {
    override fun onResponse(
        call: Call<MyGemPointItem>,
        response: Response<MyGemPointItem>
    ) {
        if (response.isSuccessful) {
            response.body()?.let {
                val points = it.points
                val fm = fragment
                // The balance must be strictly greater than position, which also becomes the
                // dialog's cost: with position 10, a balance of 10 is refused and 11 opens the
                // dialog.
                if (points > position) {
                    val userName = item.userName
                    val dialog = GemDialogFragment()
                    dialog.amount = amount
                    dialog.cost = position.toLong()
                    dialog.userName = userName
                    dialog.listener =
                        GiveGemsConfirmListener(fragment, item, position, type, holder)
                    dialog.show(fm.parentFragmentManager, "")
                } else {
                    fm.showMessage(R.string.not_enough_gem)
                }
            }
        }
    }

    override fun onFailure(call: Call<MyGemPointItem>, t: Throwable) {
        // Toast needs a context, so a detached fragment skips the error message.
        val context = fragment.context ?: return
        Toast.makeText(context, t.localizedMessage ?: t.toString(), Toast.LENGTH_SHORT).show()
    }
}
