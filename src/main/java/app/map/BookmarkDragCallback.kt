/*
 * Lets the user reorder region bookmarks by dragging rows up or down, with swiping turned off.
 * Each move swaps entries in the view model's list and records the dragged bookmark on the
 * fragment. When the drag ends, its final row is sent to the server and the list is reloaded
 * either way.
 */
package app.map

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.pridatec.travel.api.RetrofitApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Collections

class BookmarkDragCallback(private val fragment: RegionListFragment) :
    ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val from = viewHolder.bindingAdapterPosition
        val to = target.bindingAdapterPosition
        // With no list loaded, the move is reported as handled but nothing changes.
        val list = fragment.mapViewModel.regionsLive.value ?: return true
        Collections.swap(list, from, to)
        fragment.regionAdapter.notifyItemMoved(from, to)
        // After the swap, the dragged item sits at to, so only its id and latest row are kept; a
        // drag through rows 1, 2 and 3 sends index 3.
        val movedRegion = list[to]
        fragment.pendingBookmarkId = movedRegion.id
        fragment.pendingBookmarkPosition = to
        return true
    }

    // Sends the new position of the dragged bookmark once the drag has ended
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        val bookmarkId = fragment.pendingBookmarkId ?: return
        val position = fragment.pendingBookmarkPosition ?: return
        // Reset before the request, so a later clearView with no new move sends nothing.
        fragment.pendingBookmarkId = null
        fragment.pendingBookmarkPosition = null
        val request = mapOf("index" to position)
        RetrofitApi.locationService.orderBookmark(bookmarkId, request)
            .enqueue(object : Callback<Void?> {
                override fun onResponse(call: Call<Void?>, response: Response<Void?>) {
                    fragment.loadCities()
                }
                override fun onFailure(call: Call<Void?>, t: Throwable) {
                    fragment.loadCities()
                }
            })
    }
}
