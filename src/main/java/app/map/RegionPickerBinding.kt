/*
 * Holds the region picker's back button, search field and city list, found by id in a layout
 * inflated without a parent.
 */
package app.map

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.pridatec.travel.R

/** The region picker screen (layout map_region_picker): back button, search box and cities. */
class RegionPickerBinding(val root: View) {
    val tripMode: View = root.findViewById(R.id.region_picker_back)
    val tripType: EditText = root.findViewById(R.id.region_picker_search)
    val listView: RecyclerView = root.findViewById(R.id.region_picker_list)

    companion object {
        // With a null parent the root's layout_ attributes are ignored, so whoever adds the root
        // decides its size.
        fun inflate(inflater: LayoutInflater): RegionPickerBinding =
            RegionPickerBinding(inflater.inflate(R.layout.map_region_picker, null, false))
    }
}
