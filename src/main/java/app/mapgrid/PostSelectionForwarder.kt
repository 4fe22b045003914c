/*
 * Passes click and long click on a post detail page to the fragment's postListener; nothing
 * happens while it is null.
 */
package app.mapgrid

import com.pridatec.travel.api.model.PostItem

class PostSelectionForwarder(
    val fragment: MapPostFragment,
    adapterPosition: Int,
) : PostDetailFragment.PostActionListener {
    override fun onPostClicked(item: PostItem) {
        fragment.postListener?.onPostClick(item)
    }

    override fun onPostLongClicked(item: PostItem) {
        fragment.postListener?.onPostLongClick(item)
    }

}
