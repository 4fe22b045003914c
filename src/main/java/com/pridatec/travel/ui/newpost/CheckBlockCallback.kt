package com.pridatec.travel.ui.newpost

import com.pridatec.travel.api.model.User
import com.pridatec.travel.api.resp.CheckBlockResp
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import util.observeNextResult

class CheckBlockCallback(
    private val fragment: UserSearchFragment,
    private val user: User,
    private val viewHolder: UserSearchFragment.UserAdapter.UserViewHolder?
) : Callback<CheckBlockResp> {

    override fun onResponse(call: Call<CheckBlockResp>, response: Response<CheckBlockResp>) {
        // A screen closed before the answer has no view to observe with: nothing more is done.
        if (!fragment.isAdded) return
        val resp = response.body()
        // Only an explicit true result counts as blocked. A null body goes on to unfollow.
        if (resp != null && resp.result == true) {
            fragment.showBlockedDialog()
        } else {
            // The user at the clicked position is taken now; the handler later updates that user's
            // row. Throws if viewHolder is null.
            val handler = UnfollowSuccessHandler(fragment, viewHolder!!.getBindingAdapterPosition())
            // Earlier taps' observers are dropped and the result already held is skipped.
            fragment.userViewModel.removeFollowLiveData.observeNextResult(
                fragment.getViewLifecycleOwner()) { it.onSuccess(handler) }
            fragment.userViewModel.removeFollow(user.id)
        }
    }

    /**
     * On failure nothing happens: no unfollow and no message.
     */
    override fun onFailure(call: Call<CheckBlockResp>, t: Throwable) {}
}
