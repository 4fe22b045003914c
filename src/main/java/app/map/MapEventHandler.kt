/*
 * Handles string events for the map fragment, with the mode picking the behaviour. Mode 0 returns
 * to the home tab and reloads posts for any non-empty query. Any other mode handles "setToMyPost"
 * by resetting the filters and saving a filter type in shared preferences. It then resets
 * myPostCommand for every non-empty value.
 */
package app.map

import android.view.View
import com.pridatec.travel.PridatecApplication
import app.travel.post.HomeTab

class MapEventHandler(private val fragment: MapFragment, private val mode: Int) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val query = value as String?
                if (query!!.length > 0) {
                    fragment.getMainViewModel().tabLive.setValue(HomeTab.HOME)
                    fragment.reloadPosts()
                }
            }
            else -> {
                val s = value as String?
                if (s!!.length != 0) {
                    if (s == "setToMyPost") {
                        fragment.resetFilters()
                        // A positive session state saves filter type 1. Otherwise the my-post
                        // button is shown as selected and filter type 0 is saved. Both branches
                        // write to the same "pridatec" preferences file with an asynchronous
                        // apply.
                        if (PridatecApplication.sessionState > 0) {
                            val prefs = PridatecApplication.AppHelper.getInstance().getSharedPreferences("pridatec", 0)
                            prefs.edit().putInt("FILTER_TYPE", 1).apply()
                        } else {
                            fragment.binding.myPostButton.setSelected(true)
                            fragment.binding.myPostButton.setVisibility(View.VISIBLE)
                            val prefs = PridatecApplication.AppHelper.getInstance().getSharedPreferences("pridatec", 0)
                            prefs.edit().putInt("FILTER_TYPE", 0).apply()
                        }
                    }
                    fragment.getPostMapViewModel().myPostCommand.setValue("")
                }
            }
        }
    }
}
