package app.callbacks3

import app.profile.FocusInputRunnable
import app.profile.PostDetailFragment
import java.util.TimerTask

/** Kind 0: the reply-to timer of PostDetailFragment; on the UI thread it shows the keyboard for the comment input. */
class DelayedUiTask(val fragment: PostDetailFragment, val kind: Int) : TimerTask() {
    override fun run() {
        fragment.activity?.runOnUiThread(FocusInputRunnable(fragment))
    }
}
