package app.leader

import android.view.View

/**
 * Category chips of [UserListFragment] (kind 0: category9, kind 1: category8, kind 6: category5): a tap toggles the
 * chip and searches again with the current selection.
 */
class CommentFragment(val fragment: UserListFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        view.isSelected = !view.isSelected
        UserListFragment.onSearchClicked(fragment)
    }
}
