/*
 * Gesture handler for a UserFeedFragment post. Single taps are ignored, and a double tap on a post
 * not yet liked sends a like request whose reply PostLikeResponseCallback applies.
 */
package com.pridatec.travel.ui.user

import app.action.ActionTask
import com.pridatec.travel.api.Api
import com.pridatec.travel.api.model.LikeRequest
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.api.service.PostService

class PostLikeClickListener : ActionTask {
	private val post: PostItem
	private val postHolder: UserFeedFragment.UserPostAdapter.PostViewHolder
	private val postAdapter: UserFeedFragment.UserPostAdapter
	constructor(
		post: PostItem,
		postHolder: UserFeedFragment.UserPostAdapter.PostViewHolder,
		postAdapter: UserFeedFragment.UserPostAdapter
	) {
		this.post = post
		this.postHolder = postHolder
		this.postAdapter = postAdapter
	}

	override fun onSingleTap() {}
	override fun onDoubleTap() {
		if (post.isLike) { // Already liked, do nothing.
			return
		}
		// Disabled here and re-enabled by PostLikeResponseCallback on both success and failure.
		postHolder.photoImage.isEnabled = false
		val api = Api<PostService>()
		val postService = api.create(
			PostService::class.java, true
		)
		// enqueue runs the call asynchronously and sends the default LikeRequest.
		postService
			.setLike(post.id, LikeRequest())
			.enqueue(PostLikeResponseCallback(
				post,
				postHolder,
				postAdapter
			))
	}
}
