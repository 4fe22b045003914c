package app.ui.binding

import android.view.View

/** The footer row of the profile edit form (local regions entry). */
class ProfileFooterBinding(val rootView: View) {
    val root: View get() = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): ProfileFooterBinding = ProfileFooterBinding(view)
    }
}
