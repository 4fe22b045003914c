package app.login

import app.callbacks3.PostsFragment
import app.ui.LoadingDialog

/** Base of the login and sign-up screens: the posts screen base with its loading dialog. */
abstract class AppFragment : PostsFragment() {
    fun progressDialog(): LoadingDialog = progress
}
