package app.runnables

import app.map.MapFragment
import com.google.android.gms.maps.CameraUpdate

/** Applies a camera update to the home map on the UI thread (kind 4). */
class IndexedRunnable(private val kind: Int, private val update: CameraUpdate?, private val fragment: MapFragment) : Runnable {
    override fun run() {
        when (kind) {
            4 -> if (update != null) fragment.mapController?.animateCamera(update)
        }
    }
}
