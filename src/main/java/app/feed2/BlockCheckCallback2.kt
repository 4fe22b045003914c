package app.feed2

import com.pridatec.travel.api.model.FollowAddRequest
import com.pridatec.travel.api.model.User
import com.pridatec.travel.api.resp.CheckBlockResp
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import util.observeNextResult

class BlockCheckCallback2(
    private val fragment: UserSearchFragment,
    private val user: User,
    private val holder: UserSearchFragment.UserListAdapter.UserViewHolder
) : Callback<CheckBlockResp> {

    override fun onResponse(
        call: Call<CheckBlockResp>,
        response: Response<CheckBlockResp>
    ) {
        // A screen closed before the answer has no view to observe with: nothing more is done.
        if (!fragment.isAdded) return
        val checkResp: CheckBlockResp? = response.body()
        // Only an explicit true result shows the blocked dialog. A missing body or a false result
        // still sends the follow request.
        if (checkResp?.result == true) {
            UserSearchFragment.showBlockedDialog(fragment)
        } else {
            val followAddRequest = FollowAddRequest(user.id)

            // The observer is bound to the view lifecycle owner, so it stops receiving results
            // once the fragment's view is destroyed.
            // Earlier observers are dropped and the result already held is skipped, so only this
            // row reacts to the result of this request.
            fragment.userViewModel.followAddLiveData.observeNextResult(fragment.viewLifecycleOwner, FollowResponseLambda(fragment, holder.bindingAdapterPosition))

            fragment.userViewModel.addFollow(followAddRequest)
        }
    }

    /**
     * A failed check neither shows the dialog nor follows.
     */
    override fun onFailure(call: Call<CheckBlockResp>?, t: Throwable?) {
    }
}
