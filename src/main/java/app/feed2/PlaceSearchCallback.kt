/*
 * Forwards a location picked on the place search page to the search screen's pageListener, if one
 * is set.
 */
package app.feed2

import com.pridatec.travel.api.model.SearchLocation

class PlaceSearchCallback(val searchFragment: SearchFragment2) : LocationSearchFragment.LocationPickListener {
    override fun onLocationPicked(location: SearchLocation) {
        searchFragment.pageListener?.onPlaceSelected(location)
    }
}
