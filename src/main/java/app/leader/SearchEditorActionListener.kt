package app.leader

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

/** Search box of [UserListFragment]: the IME search action reloads the list with the typed text. */
class SearchEditorActionListener(val fragment: UserListFragment) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_SEARCH) return false
        fragment.loadUsers(view.text.toString())
        return true
    }
}
