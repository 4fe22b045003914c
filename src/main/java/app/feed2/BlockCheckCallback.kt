package app.feed2

import com.pridatec.travel.api.model.User
import com.pridatec.travel.api.resp.CheckBlockResp
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import util.observeNextResult

class BlockCheckCallback(
    val fragment: UserSearchFragment,
    val user: User,
    val holder: UserSearchFragment.UserListAdapter.UserViewHolder
) : Callback<CheckBlockResp> {

    /**
     * A network failure is ignored: no dialog is shown and no follow is removed.
     */
    override fun onFailure(call: Call<CheckBlockResp>, t: Throwable) {
    }

    override fun onResponse(call: Call<CheckBlockResp>, response: Response<CheckBlockResp>) {
        // A screen closed before the answer has no view to observe with: nothing more is done.
        if (!fragment.isAdded) return
        val resp = response.body()
        // A null body counts as not blocked, so the flow goes on to remove the follow.
        val isBlocked = resp?.result == true
        if (isBlocked) {
            UserSearchFragment.showBlockedDialog(fragment)
            return
        }
        val id = user.id
        // The position is read now, before the async removal, and handed to the result lambda.
        val position = holder.bindingAdapterPosition
        // The observer is bound to the view lifecycle, so it stops when the fragment's view is
        // destroyed; an earlier tap's observer is removed first, and the result already held is
        // skipped.
        fragment.userViewModel.removeFollowLiveData.observeNextResult(
            fragment.getViewLifecycleOwner()
        ) {
            RemoveFollowResponseLambda(fragment, position).invoke(it)
        }
        fragment.userViewModel.removeFollow(id)
    }
}
