package app.mapgrid

import net.ResponseUtils
import com.pridatec.travel.api.model.User
import com.pridatec.travel.api.resp.CheckBlockResp
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import util.observeNextResult

/**
 * Handles the block check made before unfollowing a user in UserListFragment.
 */
class BlockCheckCallback(
    private val fragment: UserListFragment, private val user: User,
    private val holder: UserListFragment.UserAdapter.UserViewHolder
) : Callback<CheckBlockResp> {

    private val clickPosition = holder.bindingAdapterPosition

    /**
     * A failed call does nothing: no dialog and no unfollow.
     */
    override fun onFailure(call: Call<CheckBlockResp>, t: Throwable) {

    }

    override fun onResponse(
        call: Call<CheckBlockResp>,
        response: Response<CheckBlockResp>
    ) {
        // A screen closed before the answer has no view to observe with: nothing more is done.
        if (!fragment.isAdded) return
        val body = ResponseUtils.checkedBody(call, "call", response, "response")
        // A null body or a result other than true counts as not blocked, and the unfollow
        // proceeds.
        val isBlocked = body?.result == true
        if (isBlocked) {
            UserListFragment.showBlockedDialog(fragment)
        } else {
            val uid = user.id
            // Position is read at click time, when this callback is created.
            val position = clickPosition
            val userViewModel = fragment.userViewModel
            // Earlier taps' observers are dropped and the result already held is skipped, so only
            // this tap reacts to the result of its request.
            userViewModel.removeFollowLiveData.observeNextResult(
                fragment.getViewLifecycleOwner(),
                SuccessRouter(position, 0, fragment)
            )
            userViewModel.removeFollow(uid)
        }
    }
}
