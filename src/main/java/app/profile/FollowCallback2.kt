package app.profile

import app.callbacks3.PostsFragment
import com.pridatec.travel.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Once the server accepts the follow, the follower row at position is flagged as followed and the
 * shared activity count rises by one.
 */
class FollowCallback2(private val position: Int, private val owner: FollowFragment) : Callback<Void> {

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        // A non-success status or a network failure (onFailure is empty) leaves the row, the count
        // and dataChanged untouched.
        if (!response.isSuccessful) return

        owner.followerUsers[position].isFollowing = true
        owner.followersAdapter?.notifyItemChanged(position)

        owner.binding.activityCountText.text = "${owner.requireContext().getString(R.string.profile_following)} ${PostsFragment.formatCount(false, ++owner.userViewModel.activityCount)}"
        owner.dataChanged = true
    }

    override fun onFailure(call: Call<Void>, t: Throwable) { }

}
