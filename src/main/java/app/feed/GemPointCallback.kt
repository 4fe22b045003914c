/*
 * Checks the user's gem point balance before a gift. When the balance covers cost, it opens
 * GemDialogFragment wired to a GemConfirmListener that carries the same post, cost, position and
 * view holder; otherwise it shows the not-enough-gems message. A gift therefore takes two server
 * calls: this balance lookup and the giveGems request sent after confirmation.
 */
package app.feed

import app.gift.GemDialogFragment
import android.widget.Toast
import app.listeners.TaskHelper
import com.pridatec.travel.R
import com.pridatec.travel.api.model.MyGemPointItem
import com.pridatec.travel.api.model.PostItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GemPointCallback(
    val cost: Int,
    val fragment: PostListFragment,
    val post: PostItem,
    val postId: Long,
    val position: Int,
    val listener: PostListFragment.PostAdapter.PostViewHolder
) : Callback<MyGemPointItem> {
    override fun onResponse(call: Call<MyGemPointItem?>, response: Response<MyGemPointItem?>) {
        if (TaskHelper.isResponseSuccessful(call, "call", response, "response")) {
            val result = response.body() ?: return
            // An equal balance is enough: points of 10 with a cost of 10 opens the dialog.
            if (result.points >= cost.toLong()) {
                val userName = post.userName
                val dialog = GemDialogFragment()
                dialog.postId = postId
                dialog.gemCount = cost.toLong()
                dialog.userName = userName
                dialog.listener = GemConfirmListener(fragment, post, cost, position, listener)
                dialog.show(fragment.childFragmentManager, "")
            } else {
                fragment.showMessage(R.string.account_not_enough_gems)
            }
        }
    }

    override fun onFailure(call: Call<MyGemPointItem?>, t: Throwable) {
        // Skips the toast when the fragment is no longer attached, since context is then null.
        val context = fragment.context ?: return
        Toast.makeText(context, t.localizedMessage ?: t.toString(), Toast.LENGTH_SHORT).show()
    }
}
