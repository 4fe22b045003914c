// Scaffold, not the app's screen: stands for src/main/java/app/map/MapFragment.kt (whose screen body
// is missing) until the map area brings that file into the build (it reaches the whole tree
// through the dispatch hubs). Delete this file when MapFragment.kt leaves src/build/left-out.txt.
package app.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior

class MapFragment : Fragment() {
    var mapController: GoogleMap? = null
    @JvmField
    var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    private val containerId = View.generateViewId()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FrameLayout(inflater.context).also { it.id = containerId }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (childFragmentManager.findFragmentById(containerId) == null) {
            val map = SupportMapFragment()
            childFragmentManager.beginTransaction().replace(containerId, map).commit()
            map.getMapAsync { mapController = it }
        }
    }

    fun reloadMap() {}
}
