/*
 * Replaces the fragment's user list with the loaded result and redraws the whole list, skipping
 * the redraw while the RecyclerView has no adapter.
 */
package app.mapgrid

import com.pridatec.travel.api.model.User
import paging.ItemList

class UserListUpdater(
    private val fragment: UserListFragment
) : (ItemList<User>) -> Unit {
    override fun invoke(result: ItemList<User>) {
        fragment.users.clear()
        fragment.users.addAll(result)
        val adapter = fragment.binding.recyclerView.adapter
        if (adapter != null) {
            adapter.notifyDataSetChanged()
        }
    }
}
