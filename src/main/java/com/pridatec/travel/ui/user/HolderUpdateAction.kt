/*
 * Wraps a call to the adapter's loadBadges for one post and holder as a no-argument function, so
 * badge loading can be handed around and run later.
 */
package com.pridatec.travel.ui.user

import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.ui.user.MyPostsFragment.PostAdapter
import kotlin.jvm.functions.Function0

class HolderUpdateAction(
    private val adapter: PostAdapter,
    private val post: PostItem,
    private val holder: PostAdapter.PostViewHolder
) : Function0<Unit> {
    override fun invoke() {
        adapter.loadBadges(post, holder)
    }
}
