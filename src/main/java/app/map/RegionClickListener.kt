/*
 * Click listener for one region row that records its position as selected and redraws the whole
 * strip so the old highlight clears. It then recenters the map through the view model.
 */
package app.map

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import com.pridatec.travel.api.resp.RegionResp

/** A region of the filter's strip: marks it and moves the map there. */
class RegionClickListener(
    private val region: RegionResp,
    private val fragment: MapFilterFragment,
    private val position: Int,
    private val adapter: RecyclerView.Adapter<*>
) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.selectedRegion = position
        adapter.notifyDataSetChanged()
        // A region missing either coordinate stays selected, but the map does not move.
        val lat = region.lat ?: return
        val lon = region.lon ?: return
        fragment.mapViewModel.latLngLive.value = LatLng(lat, lon)
    }
}
