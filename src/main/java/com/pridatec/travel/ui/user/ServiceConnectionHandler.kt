/*
 * A no-argument function object that asks the adapter to refresh the post at the holder's current
 * position.
 */
package com.pridatec.travel.ui.user

import com.pridatec.travel.api.model.PostItem

class ServiceConnectionHandler(
    val item: PostItem,
    val holder: UserPostsFragment.PostAdapter.PostViewHolder,
    val adapter: UserPostsFragment.PostAdapter
) : () -> Unit {

    override fun invoke() {
        // bindingAdapterPosition is read when invoked, not when created, so it reflects any moves
        // since binding.
        val position = holder.bindingAdapterPosition
        adapter.refreshPost(position, item)
    }
}
