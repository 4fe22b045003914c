/*
 * Applies a page of recommended users to HomeFragment, replacing the list on page 0 and appending
 * otherwise. recentPage takes the page's size and loaded is set again; together these let
 * UserScrollListener request the next page. An empty page leaves recentPage at 0, which stops
 * further requests.
 */
package app.feed

import net.ResponseUtils
import com.pridatec.travel.api.model.User
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RecUsersCallback(val page: Int, val fragment: HomeFragment) : Callback<ArrayList<User>> {
    override fun onResponse(call: Call<ArrayList<User>>, response: Response<ArrayList<User>>) {
        val result = ResponseUtils.bodyIfSuccessful(call, "call", response, "response") ?: return
        if (page == 0) {
            fragment.users.clear()
        }
        fragment.users.addAll(result)
        fragment.recentPage = result.size
        fragment.loaded = true
        fragment.userAdapter.notifyDataSetChanged()
    }

    override fun onFailure(call: Call<ArrayList<User>>, t: Throwable) {
    }
}
