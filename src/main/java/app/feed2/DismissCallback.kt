package app.feed2

import com.pridatec.travel.api.model.PostItem

/**
 * Runs when the badge editor closes: the card's badges load again.
 */
class DismissCallback(
    private val adapter: FeedFragment.PostAdapter,
    private val post: PostItem,
    private val holder: FeedFragment.PostAdapter.PostViewHolder
) : () -> Unit {
    override fun invoke() {
        FeedFragment.loadBadges(post.id, holder)
    }
}
