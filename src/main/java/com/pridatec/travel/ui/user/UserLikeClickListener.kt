/*
 * Double-tap like handler for UserPostsFragment rows. Single taps are ignored, and an
 * already-liked post sends nothing, so a double tap never unlikes.
 */
package com.pridatec.travel.ui.user

import app.action.ActionTask
import com.pridatec.travel.api.Api
import com.pridatec.travel.api.model.LikeRequest
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.api.service.PostService

/**
 * Handles the like action for posts in the list.
 */
class UserLikeClickListener(
	private val post: PostItem,
	private val postHolder: UserPostsFragment.PostAdapter.PostViewHolder,
	private val postAdapter: UserPostsFragment.PostAdapter
) : ActionTask {
	override fun onDoubleTap() {
		if (post.isLike) { // Already liked, do nothing.
			return
		}
		postHolder.photoImage.isEnabled = false
		val api = Api<PostService>()
		val postService = api.create(
			PostService::class.java, true
		)
		// After the early return isLike is false, so the request carries true;
		// LikeResponseCallback re-enables photoImage and toggles the local state.
		val likeRequest = LikeRequest(!post.isLike)
		postService.setLike(
			post.id, likeRequest
		).enqueue(
			LikeResponseCallback(post, postHolder, postAdapter)
		)
	}

	override fun onSingleTap() {
		// nothing to do
	}

}
