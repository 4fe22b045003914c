/*
 * Deferred action that has the feed adapter load badges for this post's id into the given row
 * holder.
 */
package com.pridatec.travel.ui.user

import com.pridatec.travel.api.model.PostItem

class PostDetailAction(private val post: PostItem, private val holder: UserFeedFragment.UserPostAdapter.PostViewHolder, private val postAdapter: UserFeedFragment.UserPostAdapter) : () -> Unit {
    override operator fun invoke() {
        postAdapter.loadBadges(post.id, holder)
    }
}
