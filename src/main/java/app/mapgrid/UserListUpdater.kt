package app.mapgrid

import app.model.ItemList

class UserListUpdater(
    private val fragment: UserListFragment
) : (ItemList) -> Unit {
    override fun invoke(result: ItemList) {
        // Clearing before addAll replaces the list rather than appending; an empty result leaves
        // it empty.
        fragment.users.clear()
        fragment.users.addAll(result)
        val adapter = fragment.binding.recyclerView.adapter
        if (adapter != null) {
            adapter.j()
        }
    }
}
