/*
 * Reloads the user's pins when a different category is chosen: it clears the pin list, stores the
 * chosen ID in lastSyncTime and requests page 0. Picking the current category again does nothing.
 */
package app.profile

import app.callbacks3.PostsFragment.CategoryAdapter

class PinFilterHandler(private val fragment: UserPinsFragment, private val filterAdapter: CategoryAdapter) : CategoryAdapter.CategoryListener {
    override fun onCategorySelected(categoryId: Long, title: String) {
        val fragment = fragment
        if (fragment.getMainViewModel().lastSyncTime != categoryId) {
            filterAdapter.notifyDataSetChanged()
            fragment.getPinsViewModel().pins.clear()
            fragment.getMainViewModel().lastSyncTime = categoryId
            fragment.loadPins(0)
        }
    }
}
