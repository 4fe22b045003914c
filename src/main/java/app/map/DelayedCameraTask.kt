/*
 * Timer callback that, when it fires on the timer's thread, builds a camera move to the
 * destination at the given zoom and hands it to the UI thread through IndexedRunnable.
 */
package app.map

import app.runnables.IndexedRunnable
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import java.util.TimerTask

internal class DelayedCameraTask(private val destination: LatLng?, private val fragment: MapFragment, private val zoom: Float) : TimerTask() {

    override fun run() {
        val update = if (destination != null) CameraUpdateFactory.newLatLngZoom(destination, zoom) else null
        // If the fragment has no activity, nothing is posted; a null destination still posts,
        // carrying a null update.
        fragment.activity?.runOnUiThread(IndexedRunnable(4, update, fragment))
    }
}
