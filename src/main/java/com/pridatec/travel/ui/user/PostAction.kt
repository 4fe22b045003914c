/*
 * When invoked, asks the posts adapter to refresh this post at the holder's adapter position,
 * which is read at call time.
 */
package com.pridatec.travel.ui.user

import com.pridatec.travel.api.model.PostItem

class PostAction(private val item: PostItem, private val listener: UserPostsFragment.PostAdapter.PostViewHolder, private val fragment: UserPostsFragment.PostAdapter) :
    () -> Unit {
    override fun invoke() {
        fragment.refreshPost(listener.bindingAdapterPosition, item)
    }
}
