/*
 * Receives the user's gem balance. If the balance covers the requested amount, it opens
 * GemDialogFragment wired to GiveGemsListener; otherwise it shows the own_few toast. Both fragment
 * and amount must be set before the call is enqueued.
 */
package app.gift

import com.pridatec.travel.R
import com.pridatec.travel.api.model.MyGemPointItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GemPointsCallback( ): Callback<MyGemPointItem> {
    lateinit var fragment: GiftFragment
    var amount = 0

    override fun onResponse(call: Call<MyGemPointItem>,
                            response: Response<MyGemPointItem>) {

        if (response.isSuccessful) {
            val item = response.body()
            if (item != null) {
                val requested = amount.toLong()
                // A reply that arrives after the fragment is detached is dropped.
                if (!fragment.isAdded) return
                // Example: 30 points against a request of 50 shows the toast, while 50 against 50
                // opens the dialog.
                if (item.points >= requested) {
                    // Showing a dialog after the state is saved would commit a fragment
                    // transaction too late, so the dialog is skipped.
                    if (fragment.isStateSaved) return
                    val post = fragment.sponsorViewModel.sponsorPost
                    val dialog = GemDialogFragment()
                    dialog.points = item.points
                    dialog.cost = requested
                    dialog.userName = post?.userName
                    dialog.giftListener = GiveGemsListener(fragment)
                    dialog.show(fragment.childFragmentManager, "")
                }
                else
                    fragment.showToast(R.string.own_few)
            }
        }
    }

    override fun onFailure(call: Call<MyGemPointItem>, t: Throwable) {

    }
}
