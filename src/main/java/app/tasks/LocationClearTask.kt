package app.tasks

import app.callbacks.TaskRunnable2
import app.feed2.LocationSearchFragment
import app.feed2.UserSearchFragment

/**
 * Reads a search history off the main thread and shows it: kind 4 the places of
 * LocationSearchFragment, kind 5 the users of UserSearchFragment.
 */
class LocationClearTask(private val fragment: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            4 -> {
                val f = fragment as LocationSearchFragment
                val history = f.historyDb.getLocationDao().getAll()
                f.activity?.runOnUiThread(TaskRunnable2(3, f, history))
            }
            else -> {
                val f = fragment as UserSearchFragment
                val history = f.historyDb.getUserDao().getAll()
                f.activity?.runOnUiThread {
                    if (f.keyword.isNotEmpty()) return@runOnUiThread
                    f.users.clear()
                    f.users.addAll(history)
                    f.adapter.notifyDataSetChanged()
                }
            }
        }
    }
}
