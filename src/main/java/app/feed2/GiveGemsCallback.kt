/*
 * Reports the outcome of a give-gems request. On success a toast confirms the gift and
 * FeedFragment.showGiftCount shows the amount on the post; an unsuccessful response shows an error
 * toast, and a failed call does nothing.
 */
package app.feed2

import android.widget.Toast
import app.listeners.TaskHelper
import com.pridatec.travel.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class GiveGemsCallback(fragment: FeedFragment, amount: Int, itemHolder: FeedFragment.PostAdapter.PostViewHolder) : Callback<Void> {
    private val amount: Int = amount
    private val itemHolder: FeedFragment.PostAdapter.PostViewHolder = itemHolder
    private val fragment: FeedFragment = fragment
    override fun onFailure(call: Call<Void>, t: Throwable) {
    }

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        if (TaskHelper.isResponseSuccessful(call, "call", response, "response")) {
            // requireContext throws IllegalStateException if the fragment is no longer attached
            // when the reply arrives.
            Toast.makeText(fragment.requireContext(), R.string.you_presented_diamonds, Toast.LENGTH_SHORT).show()
            FeedFragment.showGiftCount(amount, itemHolder)
        } else {
            Toast.makeText(
                fragment.requireContext(),
                R.string.not_success_give_gems_error,
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
