/*
 * Applies a successful pin toggle to a UserFeedFragment post and refreshes its counters; failures
 * are ignored and no view is re-enabled.
 */
package com.pridatec.travel.ui.user

import app.listeners.TaskHelper
import com.pridatec.travel.api.model.PostItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PinResponseCallback : Callback<Void> {

	private val post: PostItem
	private val holder: UserFeedFragment.UserPostAdapter.PostViewHolder
	private val postAdapter: UserFeedFragment.UserPostAdapter
	constructor(post: PostItem, holder: UserFeedFragment.UserPostAdapter.PostViewHolder, postAdapter: UserFeedFragment.UserPostAdapter) {
		this.post = post
		this.holder = holder
		this.postAdapter = postAdapter
	}
	override fun onFailure(call: Call<Void?>, t: Throwable) {} // do nothing
	override fun onResponse(call: Call<Void?>, response: Response<Void?>) {
		// Only the reply status is used, and the new pin state is the local one flipped.
		if (response.isSuccessful) {
			val post = post
			post.isPin = !post.isPin
			holder.pinButton.isSelected = post.isPin
			// The pin count is changed here directly. For example, pins 3 with isPin turning true
			// becomes 4, and turning false from 3 gives 2.
			if (post.isPin) {
				post.pins = post.pins + 1L
			} else {
				post.pins = post.pins + -1L
			}
			holder.likesCount.text = postAdapter.formatCount(post.likes)
			holder.commentsCount.text = postAdapter.formatCount(post.comments)
			holder.pinsCount.text = postAdapter.formatCount(post.pins)
		}
	}
}
