/*
 * Applies a like request's outcome to a UserFeedFragment row. Success toggles isLike, moves the
 * like count by one in that direction and rewrites all three counters from the post.
 */
package com.pridatec.travel.ui.user

import app.listeners.TaskHelper
import com.pridatec.travel.api.model.PostItem
import app.util.FragmentTransactions
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LikeSelectedCallback : Callback<Void> {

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

	/**
	 * Failure leaves the post untouched but still sets likeButton enabled, as the success path
	 * does.
	 */
	override fun onFailure(call: Call<Void?>, t: Throwable) {
		holder.likeButton.isEnabled = true
	}

	override fun onResponse(call: Call<Void?>, response: Response<Void?>) {
		if (response.isSuccessful) {
			val post = post
			post.isLike = !post.isLike
			holder.likeButton.isSelected = post.isLike
			if (post.isLike) {
				FragmentTransactions.adjustLikeCount(post, 1L)
			} else {
				FragmentTransactions.adjustLikeCount(post, -1L)
			}
			// All three counters are rewritten, not just likes, so the row matches the post
			// object.
			holder.likesCount.text = postAdapter.formatCount(post.likes)
			holder.commentsCount.text = postAdapter.formatCount(post.comments)
			holder.pinsCount.text = postAdapter.formatCount(post.pins)
		}
		holder.likeButton.isEnabled = true
	}
}
