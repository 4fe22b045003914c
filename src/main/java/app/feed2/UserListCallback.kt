/*
 * Applies one page of user search results: position 0 replaces the list, other positions append,
 * the empty view is hidden and the whole list is redrawn; both success and failure set hasMore
 * again so scrolling can load more.
 */
package app.feed2

import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.pridatec.travel.api.model.User
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UserListCallback internal constructor(private val fragment: UserSearchFragment, private val position: Int) : Callback<ArrayList<User>> {
    override fun onResponse(call: Call<ArrayList<User>>, response: Response<ArrayList<User>>) {
        val items: ArrayList<User>? = response.body()
        // A null body leaves the list, lastPage and hasMore unchanged.
        if (items == null) {
            return
        }

        val emptyView: TextView? = fragment.binding.emptyView as TextView?
        emptyView?.visibility = View.GONE

        val list = fragment.users
        if (position == 0) {
            list.clear()
        }
        list.addAll(items)

        // A page with no users sets lastPage to 0, which stops LoadMoreScrollListener from asking
        // again.
        fragment.lastPage = items.size
        val recycler: RecyclerView = fragment.binding.recyclerView as RecyclerView
        recycler.adapter?.notifyDataSetChanged()
        fragment.hasMore = (true)
    }

    override fun onFailure(call: Call<ArrayList<User>>, t: Throwable) {
        val emptyView: TextView? = fragment.binding.emptyView as TextView?
        emptyView?.let { Toast.makeText(it.context, t.localizedMessage ?: t.toString(), Toast.LENGTH_SHORT).show() }
        fragment.hasMore = (true)
    }
}
