/*
 * Defers a refresh of one post. When invoked, it reads the holder's binding position and passes it
 * with the post and fragment to MyPostsFragment.fetchPost. Because the position is read at invoke
 * time rather than at construction, it reflects any moves in between.
 */
package com.pridatec.travel.ui.user

import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.ui.user.MyPostsFragment.PostAdapter
import kotlin.jvm.functions.Function0

class PostPositionAction(
    private val post: PostItem,
    private val holder: PostAdapter.PostViewHolder,
    private val fragment: MyPostsFragment
) : Function0<Unit> {
    override fun invoke() {
        val currentPosition = holder.bindingAdapterPosition
        MyPostsFragment.fetchPost(fragment, post, currentPosition)
    }
}
