/*
 * Listens to the recent-posts panel for a SearchFragment: when the panel detaches, it clears the
 * toggle view's selected state. Selecting a post does nothing here.
 */
package app.feed2

import com.pridatec.travel.api.model.PostItem
import java.util.ArrayList

internal class PostActionListener(fragment: SearchFragment) : RecentPostsFragment.PostsListener {
    private val fragment: SearchFragment = fragment
    override fun onPostSelected(post: PostItem, arrayRecent: ArrayList<PostItem>) {
    }

    override fun onDetach() {
        fragment.binding.toggleView?.isSelected = false
    }
}
