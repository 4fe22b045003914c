/*
 * A no-argument function object that loads badges for a post row by passing the post's id and
 * holder to loadBadges.
 */
package com.pridatec.travel.ui.user

import com.pridatec.travel.api.model.PostItem

class PostIdAction(
    val item: PostItem,
    val holder: UserPostsFragment.PostAdapter.PostViewHolder,
    val adapter: UserPostsFragment.PostAdapter
) : () -> Unit {
    override fun invoke() {
        val postId = item.id
        adapter.loadBadges(postId, holder)
    }
}
