/*
 * Pages server activities into ActivityFragment's list. onScrolled starts a request only when the
 * list cannot scroll further down and no request is already running. A page that arrives is
 * appended to fragment.items, and the adapter is told which range was inserted. The offset and the
 * more-pages flag advance from each page's size. Everything runs on RecyclerView scroll callbacks
 * and Retrofit's callback thread, with no other synchronisation.
 */
package app.activity

import androidx.recyclerview.widget.RecyclerView
import com.pridatec.travel.api.Api
import com.pridatec.travel.api.model.ActivityItem
import com.pridatec.travel.api.service.UserService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Loads the next page of server activities (GET /api/activities) when the list reaches its end.
 */
class ActivityScrollListener(private val fragment: ActivityFragment) : RecyclerView.OnScrollListener() {
    /**
     * Offset into the server's list: the number of server rows received so far, not the size of
     * fragment.items.
     */
    private var start = 0
    private var loading = false
    private var hasMore = true

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // canScrollVertically(1) is false at the bottom and also when the content does not fill
        // the list. So the call ListRefreshTask makes with dx and dy of 0 fetches the first page
        // even for a short or empty list.
        if (loading || !hasMore || recyclerView.canScrollVertically(1)) {
            return
        }
        loading = true
        Api<UserService>().create(UserService::class.java, true).getActivities(start, PAGE_SIZE)
            .enqueue(object : Callback<ArrayList<ActivityItem>> {
                override fun onResponse(call: Call<ArrayList<ActivityItem>>, response: Response<ArrayList<ActivityItem>>) {
                    loading = false
                    // A response with no body clears loading but leaves hasMore and start alone,
                    // so the next scroll at the bottom asks for the same page again.
                    val page = response.body() ?: return
                    // A full page of 20 keeps paging on; a page of 7 means the server has run out,
                    // and no further request is made.
                    hasMore = page.size >= PAGE_SIZE
                    start += page.size
                    // Read before addAll so the inserted range starts at the old end. For example,
                    // 40 items plus a page of 20 notifies positions 40 to 59.
                    val from = fragment.items.size
                    fragment.items.addAll(page)
                    fragment.adapter.notifyItemRangeInserted(from, page.size)
                }

                // A failure only clears loading; start is unchanged, so the next bottom scroll
                // retries the same page.
                override fun onFailure(call: Call<ArrayList<ActivityItem>>, t: Throwable) {
                    loading = false
                }
            })
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
