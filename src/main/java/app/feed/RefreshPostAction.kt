package app.feed

import com.pridatec.travel.api.model.PostItem

/**
 * Reloads the post shown in [holder].
 */
class RefreshPostAction(
    private val holder: PostListFragment.PostAdapter.PostViewHolder,
    private val adapter: PostListFragment,
    private val item: PostItem
) : () -> Unit {

    override fun invoke() {
        // holder.bindingAdapterPosition is read when this runs, not when the action was created.
        adapter.adapter.loadPost(holder.bindingAdapterPosition, item)
    }
}
