/*
 * Opens a popup of post actions anchored to the tapped button. The chosen item goes to
 * PostMenuItemClickListener, together with the fragment, the post and the row's view holder.
 */
package com.pridatec.travel.ui.user

import android.view.View
import android.widget.PopupMenu
import app.profile.PostMenuItemClickListener
import com.pridatec.travel.R
import com.pridatec.travel.api.model.PostItem

/**
 * The menu button of a sheet post: shows the post actions menu.
 */
class PostMenuClickListener(
    private val kind: Int,
    private val fragment: UserPostsFragment,
    private val post: PostItem
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The holder is looked up from the clicked view at click time. If the view is no longer in
        // the list, no menu opens.
        val holder = fragment.binding.recyclerView.findContainingViewHolder(v)
                as? UserPostsFragment.PostAdapter.PostViewHolder ?: return
        val menu = PopupMenu(fragment.requireContext(), v)
        menu.menuInflater.inflate(R.menu.menu_user_posts, menu.menu)
        menu.setOnMenuItemClickListener(PostMenuItemClickListener(fragment, post, holder))
        menu.show()
    }
}
