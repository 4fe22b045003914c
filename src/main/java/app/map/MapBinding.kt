/*
 * Holds the home map screen's views with one findViewById per field at construction, working
 * either on a fresh inflation or on an existing view. A missing id makes construction fail,
 * because Kotlin checks each result against its non-null field type.
 */
package app.map

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.pridatec.travel.R

/** Views of the home map screen (layout map_fragment). */
class MapBinding(val root: CoordinatorLayout) {
    val myPostButton: ImageButton = root.findViewById(R.id.my_post_button)
    val visitButton: ImageButton = root.findViewById(R.id.visit_button)
    val tourButton: ImageButton = root.findViewById(R.id.tour_button)
    val zoomLabel: TextView = root.findViewById(R.id.zoom_label)
    val zoomBar: SeekBar = root.findViewById(R.id.zoom_bar)
    val suggestionList: RecyclerView = root.findViewById(R.id.suggestion_list)
    val tourList: RecyclerView = root.findViewById(R.id.tour_list)
    val sheet: View = root.findViewById(R.id.n7f09026e)

    companion object {
        // Inflates without attaching, so the caller is left to add the returned root.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): MapBinding =
            bind(inflater.inflate(R.layout.map_fragment, parent, false))

        // The cast throws ClassCastException if the layout's root is not a CoordinatorLayout.
        fun bind(view: View): MapBinding = MapBinding(view as CoordinatorLayout)
    }
}
