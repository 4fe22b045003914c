/*
 * Handles taps in the own-post popup menu. Edit starts the edit-post activity with the post as the
 * "POST" extra; delete asks for confirmation and leaves the delete to DeletePostDialogListener on
 * OK.
 */
package app.postmenu

import android.content.Intent
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import app.mapgrid.DeletePostDialogListener
import app.mapgrid.PostDetailFragment
import com.pridatec.travel.R
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.ui.newpost.AcvEditPost

/** Menu of the user's own post on the map post card (R.menu.post_my_menu): edit or delete. */
class OwnPostMenuListener(val fragment: PostDetailFragment, val post: PostItem) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.postMenuEdit -> fragment.startActivity(Intent(fragment.requireContext(), AcvEditPost::class.java).putExtra("POST", post))
            R.id.postMenuDelete -> AlertDialog.Builder(fragment.requireContext())
                .setMessage("Delete this post?")
                .setPositiveButton(android.R.string.ok, DeletePostDialogListener(fragment, post))
                .setNegativeButton(android.R.string.cancel, null)
                .show()
            else -> return false
        }
        // Returning true marks the tap as handled; items other than edit and delete return false
        // instead.
        return true
    }
}
