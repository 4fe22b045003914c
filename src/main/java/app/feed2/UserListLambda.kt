/*
 * Applies a successful page of user results from the view model: position 0 replaces the list,
 * other positions append, the empty view is hidden and the list is redrawn, and lastPage takes the
 * page size.
 */
package app.feed2

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pridatec.travel.api.model.User
import paging.ItemList

class UserListLambda (
    private val fragment: UserSearchFragment,
    private val position: Int
) : Function1<ItemList<User>, Unit> {
    override fun invoke(users: ItemList<User>) {
        val textView = fragment.binding.emptyView as TextView
        textView.visibility = View.GONE

        val list = fragment.users

        if (position == 0) {
            list.clear()
        }

        list.addAll(users)

        fragment.lastPage = users.size
        val recycler = fragment.binding.recyclerView as RecyclerView
        recycler.adapter?.notifyDataSetChanged()
    }
}
