package app.ui.comments

import android.widget.Toast
import app.callbacks3.PostsFragment

/** Base of the comments screen: the posts screen base with the count of comments received. */
abstract class BaseFragment : PostsFragment() {
    var itemsReceived: Int = 0

    fun showToastMessage(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }
}
