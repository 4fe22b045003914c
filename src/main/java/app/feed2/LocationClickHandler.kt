/*
 * Handles a tapped location: it runs TaskRunnable, clears tokenResult, publishes the location to
 * the map view model and passes it to the fragment's listener if one is set.
 */
package app.feed2

import android.os.AsyncTask
import app.callbacks.TaskRunnable
import com.pridatec.travel.api.model.SearchLocation

class LocationClickHandler (private val fragment: LocationSearchFragment) : LocationSearchFragment.LocationAdapter.OnLocationClickListener{
    override fun onLocationSelected(location: SearchLocation) {
        AsyncTask.execute(TaskRunnable(5,fragment,location))
        fragment.searchState().tokenResult.value = null
        fragment.mapViewModel.searchLocationLive.setValue(location)
        fragment.listener?.onLocationPicked(location)
    }
}
