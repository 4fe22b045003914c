/*
 * Replaces the owner fragment's user list with a result page and records its size. It refreshes
 * the result list's adapter if one is attached, then marks the fragment loaded.
 */
package app.callbacks4

import com.pridatec.travel.api.model.User
import paging.ItemList
import com.pridatec.travel.ui.newpost.UserSearchFragment

class ResultListUpdater(val owner: UserSearchFragment) : (ItemList<User>) -> Unit {
    override fun invoke(res: ItemList<User>) {
        this.owner.users.clear()
        this.owner.users.addAll(res)
        this.owner.resultCount = res.size
        val adapter = this.owner.binding.resultList.adapter
        if (adapter != null) {
            adapter.notifyDataSetChanged()
        }
        this.owner.loaded = true
    }
}
