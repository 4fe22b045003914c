/*
 * Holds the views of one bookmarked-region row, found by id once when the row is created.
 * touchArea is the view whose touch starts a drag of the row.
 */
package app.map

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.pridatec.travel.R

/** A bookmarked-region row of RegionListFragment (layout map_region_item). */
class RegionItemBinding(val root: View) {
    val cardView: View = root.findViewById(R.id.region_card)
    val imageView: ImageView = root.findViewById(R.id.region_image)
    val nameText: TextView = root.findViewById(R.id.region_name)
    val subtitleText: TextView = root.findViewById(R.id.region_subtitle)
    val timezoneText: TextView = root.findViewById(R.id.region_timezone)
    val touchArea: View = root.findViewById(R.id.region_drag)

    companion object {
        // Call this with attach set to false from onCreateViewHolder, because RecyclerView adds
        // the row itself and fails if the row already has a parent.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): RegionItemBinding =
            RegionItemBinding(inflater.inflate(R.layout.map_region_item, parent, attach))
    }
}
