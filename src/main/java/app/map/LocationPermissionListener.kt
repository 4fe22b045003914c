/*
 * Handles the filter sheet's apply, reset and dismiss events for the map. Apply and reset first
 * move off the destination tab to the main map. Apply then asks for the last known location if a
 * location permission is held. Reset and dismiss each set a fixed UI state.
 */
package app.map

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.pridatec.travel.PridatecApplication
import app.travel.post.MapMode
import app.travel.post.ReportType

class LocationPermissionListener(private val fragment: MapFragment) : MapFilterFragment.FilterListener {
    override fun onApply() {
        if (fragment.getMainViewModel().currentTab == MapMode.DESTINATION) fragment.getMainViewModel().currentTab = MapMode.MAIN_MAP
        // Fine or coarse permission is enough; with neither, nothing is requested. A null location
        // client also skips the fetch, and the result goes to LocationHandler with index 0.
        if (ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) fragment.fusedLocationClient?.lastLocation?.addOnSuccessListener(LocationHandler(fragment, 0))
    }

    override fun onReset() {
        if (fragment.getMainViewModel().currentTab == MapMode.DESTINATION) fragment.getMainViewModel().currentTab = MapMode.MAIN_MAP
        fragment.getMainViewModel().uiStateLive.setValue(ReportType.NOTI)
    }

    override fun onDismiss() {
        PridatecApplication.activityCount
        fragment.getMainViewModel().uiStateLive.setValue(ReportType.CHAT_ROOM)
    }
}
