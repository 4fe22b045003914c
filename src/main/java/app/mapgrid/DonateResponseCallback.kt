/*
 * Handles the reply to sending a tip of amount on a post. If TaskHelper judges the response
 * unsuccessful, a failure toast is shown, but only while the fragment still has a context. On
 * success the amount is stored on the item, loading ends, the gem panel closes and the donate
 * views show the new count.
 */
package app.mapgrid

import android.view.View
import android.widget.Toast
import app.listeners.TaskHelper
import com.pridatec.travel.R
import com.pridatec.travel.api.model.PostItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DonateResponseCallback(
    private val amount: Int,
    private val owner: PostDetailFragment,
    private val item: PostItem
) : Callback<Void> {
    override fun onFailure(call: Call<Void>, t: Throwable) {
    }

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        if (!TaskHelper.isResponseSuccessful(call, "call", response, "response")) {
            owner.context?.let { Toast.makeText(it, R.string.failed_to_send_tip__please_try_again_later, 0)
                .show() }
            return
        }
        item.donated = amount
        owner.isLoading = false
        owner.closeGemPanel()
        owner.binding.donateButton.setSelected(false)
        owner.binding.donateButton.setVisibility(View.VISIBLE)
        owner.binding.donateCount.setVisibility(0)
        owner.binding.donateCount.setText(amount.toString())
        Toast.makeText(owner.requireContext(), R.string.tip_package_has_been_sent, 0).show()
    }
}
