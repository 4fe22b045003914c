package app.task

import app.feed2.FeedFragment

/**
 * Kind 4: FeedFragment's list scrolls to the post it was opened on.
 */
class DeferredAction(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            4 -> {
                val fragment = target as FeedFragment
                fragment.binding.list.scrollToPosition(fragment.recentViewModel.page)
            }
        }
    }
}
