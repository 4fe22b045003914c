/*
 * After the server accepts an unfollow, removes that user from the owner's following list and its
 * adapter, lowers the shared activity count in the label by one, and flags the owner's data as
 * changed; failures are ignored.
 */
package app.profile

import app.callbacks3.PostsFragment
import com.pridatec.travel.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UnfollowCallback(private val position : Int, private val owner: FollowFragment) : Callback<Void> {

    /**
     * The user is captured at construction, so removal can find them again even if the list shifts
     * before the response arrives.
     */
    private val user = owner.followingUsers[position]

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        if (!response.isSuccessful) return

        // Gives -1 if the user is already gone, and then no row is removed.
        val index = owner.followingUsers.indexOf(user)
        if (index >= 0) {
            owner.followingUsers.removeAt(index)
            owner.followingAdapter?.notifyItemRemoved(index)
        }

        owner.binding.activityCountText.text = "${owner.requireContext().getString(R.string.profile_following)} ${PostsFragment.formatCount(false, --owner.userViewModel.activityCount)}"
        owner.dataChanged = true
    }

    override fun onFailure(call: Call<Void>, t: Throwable) { }

}
