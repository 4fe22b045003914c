/*
 * On every progress change of the seek bar, whether from the user or from code, it shows the value
 * in the zoom label, clears the map and requests markers again.
 */
package app.map

import android.widget.SeekBar

internal class ZoomSeekBarListener(private val fragment: MapFragment) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        fragment.binding.zoomLabel.setText(progress.toString())
        fragment.mapController?.clear()
        MapFragment.requestMarkers(fragment)
    }

    override fun onStartTrackingTouch(other: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
