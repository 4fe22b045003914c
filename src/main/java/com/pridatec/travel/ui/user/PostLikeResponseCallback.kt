/*
 * Applies the reply to a like request sent by PostLikeClickListener. On success the post's like
 * flag is toggled, its like count is adjusted by one, and the row's button and counters are
 * refreshed; photoImage is re-enabled on every outcome.
 */
package com.pridatec.travel.ui.user

import app.listeners.TaskHelper
import com.pridatec.travel.api.model.PostItem
import app.util.FragmentTransactions
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PostLikeResponseCallback : Callback<Void> {

	private val holder: UserFeedFragment.UserPostAdapter.PostViewHolder
	private val post: PostItem
	private val postAdapter: UserFeedFragment.UserPostAdapter
	constructor(
		post: PostItem,
		holder: UserFeedFragment.UserPostAdapter.PostViewHolder,
		postAdapter: UserFeedFragment.UserPostAdapter
	) {
		this.holder = holder
		this.post = post
		this.postAdapter = postAdapter
	}
	override fun onFailure(call: Call<Void>, t: Throwable) {
		holder.photoImage.isEnabled = true
	}

	override fun onResponse(call: Call<Void>, response: Response<Void>) {
		if (response.isSuccessful) {
			val post = post
			// The flag is toggled locally because the reply has no body. Since the listener only
			// sends when isLike is false, this path turns it true and adjusts by +1.
			post.isLike = !post.isLike
			holder.likeButton.isSelected = post.isLike
			if (post.isLike) {
				FragmentTransactions.adjustLikeCount(post, 1L)
			} else {
				FragmentTransactions.adjustLikeCount(post, -1L)
			}
			holder.likesCount.text = postAdapter.formatCount(post.likes)
			holder.commentsCount.text = postAdapter.formatCount(post.comments)
			holder.pinsCount.text = postAdapter.formatCount(post.pins)
		}
		holder.photoImage.isEnabled = true
	}
}
