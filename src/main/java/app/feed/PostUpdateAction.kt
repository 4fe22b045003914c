/*
 * When invoked, asks the fragment's adapter to reload this post at the holder's binding position.
 * That position is read at call time, not when the action was created.
 */
package app.feed

import com.pridatec.travel.api.model.PostItem

class PostUpdateAction(
    private val holder: PostListFragment.PostAdapter.PostViewHolder, private val fragment: PostListFragment, private val item: PostItem
) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.adapter
        viewModel.loadPost(holder.bindingAdapterPosition, item)
    }
}
