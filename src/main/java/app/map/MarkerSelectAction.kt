/*
 * Selection callback with two modes. In the non-zero mode, a non-null marker item goes to the
 * fragment's selectMarker together with its current selected markers, and a null item is ignored.
 */
package app.map

import app.preview.PreviewItem
import com.pridatec.travel.api.model.MarkerItem

class MarkerSelectAction(private val fragment: MapFragment, private val mode: Int) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val item = value as PreviewItem?
                val previewText = fragment.getPostMapViewModel().previewText
                item!!
                // This branch always ends in an exception
                throw NullPointerException()
            }
            else -> {
                val marker = value as MarkerItem?
                marker?.let { item -> fragment.selectMarker(item, fragment.selectedMarkers) }
            }
        }
    }
}
