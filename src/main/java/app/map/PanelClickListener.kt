package app.map

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** Clicks of the map filter panel: kind 0 shows my posts on the map, kind 1 closes the sheet. */
class PanelClickListener(private val fragment: MapFilterFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val map = fragment.getMapFragment()
                map.getPostMapViewModel().myPostCommand.value = "setToMyPost"
                map.openSelfProfile()
            }
            else -> fragment.bottomSheet?.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }
}
