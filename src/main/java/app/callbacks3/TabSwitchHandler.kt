/*
 * Acts on the main activity by kind. Kind 0 selects the HOME tab for any TabEvent. Any other kind
 * pops the activity's entire fragment back stack.
 */
package app.callbacks3

import app.event.TabEvent
import app.travel.post.HomeTab
import com.pridatec.travel.ui.MainActivity

class TabSwitchHandler(private val activity: MainActivity, private val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                value as TabEvent
                activity.selectTab(HomeTab.HOME)
            }
            else -> {
                value as String
                // popBackStackImmediate runs synchronously, so the count drops each pass; the
                // queued popBackStack would leave the count unchanged and the loop would not end.
                while (activity.supportFragmentManager.backStackEntryCount > 0) {
                    activity.supportFragmentManager.popBackStackImmediate()
                }
            }
        }
    }
}
