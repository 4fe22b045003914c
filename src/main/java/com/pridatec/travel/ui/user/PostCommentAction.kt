/*
 * When invoked, asks the feed fragment's adapter to refetch this post at the holder's adapter
 * position, which is read at call time.
 */
package com.pridatec.travel.ui.user

import com.pridatec.travel.api.model.PostItem

class PostCommentAction(private val fragment: UserFeedFragment, private val item: PostItem, private val listener : UserFeedFragment.UserPostAdapter.PostViewHolder) :
    () -> Unit {
    override fun invoke() {
        fragment.adapter.fetchPost(listener.bindingAdapterPosition, item)
    }
}
