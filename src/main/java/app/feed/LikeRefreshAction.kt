/*
 * Callable action that, when invoked, asks the post adapter to load badges for this row's post
 * into its holder.
 */
package app.feed

import com.pridatec.travel.api.model.PostItem

class LikeRefreshAction(
    private val holder: PostListFragment.PostAdapter.PostViewHolder,
    private val adapter: PostListFragment.PostAdapter,
    private val item: PostItem
) : Function0<Unit> {

    override fun invoke() {
        val postId = item.id
        adapter.loadBadges(postId, holder)
    }
}
