/*
 * Reacts to edits of a search box for one of two hosts, chosen by mode. Mode 0 drives a
 * LocationSearchFragment's city search, and any other mode updates a FollowFragment's isLoaded
 * flag. The before-change and on-change callbacks go to per-mode methods with empty bodies, so all
 * the work happens in afterTextChanged.
 */
package app.feed2

import android.os.AsyncTask
import android.text.Editable
import android.text.TextWatcher
import app.callbacks.TaggedRunnable
import app.profile.FollowFragment
import app.tasks.LocationClearTask

class SearchTextWatcher (private val host: Any, private val mode: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        when (mode) {
            0 -> skipChangeA(start, count, after, s)
            1 -> skipChangeB(start, count, after, s)
            2 -> skipChangeC(start, count, after, s)
            3 -> skipChangeD(start, count, after, s)
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (mode) {
            0 -> skipChangeA(start, before, count, s)
            1 -> skipChangeB(start, before, count, s)
            2 -> skipChangeC(start, before, count, s)
            3 -> skipChangeD(start, before, count, s)
        }
    }

    private fun skipChangeA(a: Int, b: Int, c: Int, s: CharSequence?) {}
    private fun skipChangeB(a: Int, b: Int, c: Int, s: CharSequence?) {}
    private fun skipChangeC(a: Int, b: Int, c: Int, s: CharSequence?) {}
    private fun skipChangeD(a: Int, b: Int, c: Int, s: CharSequence?) {}


    override fun afterTextChanged(s: Editable?) {
        when (mode) {
            0 -> {
                // The host must match the mode; a host of another type makes this cast throw
                // ClassCastException.
                val f = (host as LocationSearchFragment)
                val key = s?.toString()?.trim().orEmpty()
                // Removes any search still waiting from an earlier keystroke, so only the last
                // edit within 300 ms runs.
                f.pendingSearch?.let { f.handler.removeCallbacks(it) }

                // If the text is under two characters after trimming, such as " a", the request is
                // cancelled, query is cleared and LocationClearTask runs instead of a search.
                if (key.length < 2) {
                    f.pendingCall?.cancel()
                    f.query = ""
                    AsyncTask.execute(LocationClearTask(f,4))
                    return
                }

                // Debounce the search request
                val r = TaggedRunnable(6,f,key)
                f.pendingSearch = r
                f.handler.postDelayed(r, 300)
            }
            else -> {
                (host as FollowFragment).isLoaded = s?.toString() != (host as FollowFragment).searchKeyword
            }
        }

    }

}
