package app.nearby

import androidx.recyclerview.widget.RecyclerView
import com.pridatec.travel.api.model.FollowAddRequest
import com.pridatec.travel.api.resp.LocalUserAroundResp
import util.observeNextResult

class UserActionHandler(
    private val fragment: NearbyUsersFragment
) : NearbyUsersFragment.UserAdapter.UserActionListener {
    /**
     * The outer listener is notified even for a null user; user details load only when the id is
     * known.
     */
    override fun onItemClick(LocalUserAroundResp: LocalUserAroundResp?) {
        fragment.userClickListener?.onUserClick(LocalUserAroundResp)
        LocalUserAroundResp?.id?.let {
            fragment.userViewModel.loadUserDetail(it)
        }
    }

    /**
     * position is taken at click time and the success handler writes to that index, so it must
     * still point at the same user.
     */
    override fun onUnfollow(id: Long?, position: Int) {
        // Earlier taps' observers are dropped and the result already held is skipped, so only
        // this tap reacts to the result of its request.
        fragment.userViewModel.removeFollowLiveData.observeNextResult(fragment.viewLifecycleOwner) { it ->
            it.onSuccess { res ->
                fragment.users[position].isFollowing = false
                (fragment.binding.recyclerView as RecyclerView).getAdapter()?.notifyItemChanged(position)
            }
        }

        // A null id returns here, after the observer is registered but before any request is sent.
        fragment.userViewModel.removeFollow(id ?: return)
    }

    override fun onFollow(id: Long?, position: Int) {
        // Earlier taps' observers are dropped and the result already held is skipped, so only
        // this tap reacts to the result of its request.
        fragment.userViewModel.followAddLiveData.observeNextResult(fragment.viewLifecycleOwner) { it ->
            it.onSuccess { res ->
                fragment.users[position].isFollowing = true
                (fragment.binding.recyclerView as RecyclerView).getAdapter()?.notifyItemChanged(position)
            }
        }
        // Unlike removeFollow, a null id is passed on unchecked.
        fragment.userViewModel.addFollow(
            FollowAddRequest(id)
        )
    }

}
