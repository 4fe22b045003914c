/*
 * Deferred action that asks the feed adapter to fetch the given post at the holder's position.
 */
package com.pridatec.travel.ui.user

import com.pridatec.travel.api.model.PostItem

class DeletePostAction(private val feedFragment: UserFeedFragment, private val post: PostItem, private val holder: UserFeedFragment.UserPostAdapter.PostViewHolder) : () -> Unit {
    override operator fun invoke() {
        // bindingAdapterPosition is read when the action runs, not when it was built.
        feedFragment.adapter.fetchPost(holder.bindingAdapterPosition, post)
    }
}
