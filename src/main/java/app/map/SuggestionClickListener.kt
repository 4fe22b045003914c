/*
 * Click listener for one suggestion row that reads the address at its position, fills the search
 * field with that label, hides the list and recenters the map.
 */
package app.map

import android.view.View
import com.google.android.gms.maps.model.LatLng

/** An address suggestion: the map moves there and the list hides. */
class SuggestionClickListener(private val fragment: MapFilterFragment, private val position: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // A position past the end of the list does nothing, for example after a newer search has
        // shrunk it.
        val address = fragment.addresses.getOrNull(position) ?: return
        fragment.skipNextSearch = true
        fragment.binding.searchEdit.setText(fragment.addressNames.getOrNull(position) ?: "")
        fragment.binding.placeList.visibility = View.GONE
        fragment.mapViewModel.latLngLive.value = LatLng(address.latitude, address.longitude)
    }
}
