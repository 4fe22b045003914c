/*
 * Passes a recent-posts item click on to the fragment's listener together with the whole posts
 * list, and does nothing when no listener is set.
 */
package app.feed2

import com.pridatec.travel.api.model.PostItem

class ItemClickForwarder(
    val fragment: RecentPostsFragment
) : RecentPostsFragment.PostAdapter.OnItemClickListener
{
    override fun onItemClick(position: Int, item: PostItem) {
        if (fragment.listener != null) {
            fragment.listener!!.onPostSelected(item, fragment.posts)
        }
    }
}
