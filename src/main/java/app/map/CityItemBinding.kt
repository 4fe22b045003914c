/*
 * Holds the views of one city row, looked up by id once when the row is created so binding needs
 * no further lookups.
 */
package app.map

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pridatec.travel.R

/** A city row of RegionPickerFragment (layout map_city_item). */
class CityItemBinding(val root: View) {
    val header: TextView = root.findViewById(R.id.city_header)
    val name: TextView = root.findViewById(R.id.city_name)
    val timezone: TextView = root.findViewById(R.id.city_timezone)
    val action: View = root.findViewById(R.id.city_add)

    companion object {
        // The attach flag goes straight to inflate, and RecyclerView view holders must pass false
        // because RecyclerView adds rows itself.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): CityItemBinding =
            CityItemBinding(inflater.inflate(R.layout.map_city_item, parent, attach))
    }
}
