/*
 * Text watcher that keeps at most one delayed search pending on the fragment's handler and
 * replaces it on each edit.
 */
package app.map

import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.RecyclerView

/** Debounces the typed search text and schedules a lookup once it has at least two characters. */
class SearchTextWatcher(
    val fragment: MapFilterFragment,
    val adapter: SuggestionAdapter
) : TextWatcher {

    override fun afterTextChanged(editable: Editable?) {
        val pending = fragment.pendingSearch
        if (pending != null) {
            // The old task is cancelled before the skip check, so an edit that is skipped still
            // drops any pending search.
            fragment.searchHandler.removeCallbacks(pending)
        }
        if (fragment.skipNextSearch) {
            fragment.skipNextSearch = false
            // skipNextSearch suppresses only one edit.
            return
        }
        val query = editable?.toString()?.trim() ?: ""
        // After trimming, fewer than two characters hides the list (GONE) and schedules nothing.
        // For example, " a " counts as one character.
        if (query.length < 2) {
            (fragment.binding.suggestionList as RecyclerView).visibility = 8
            return
        }
        val task = SearchTask(fragment, query, adapter, 1)
        fragment.pendingSearch = task
        // Typing "ab" and then "abc" within 300 ms cancels the first task, so only "abc" is
        // searched.
        fragment.searchHandler.postDelayed(task, 300L)
    }

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
