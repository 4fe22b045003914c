// Scaffold, not the app's screen: stands for src/main/java/app/nearby/NearbyFragment.kt until
// the nearby area brings that file into the build (it reaches the whole tree through the
// dispatch hubs). Delete this file when NearbyFragment.kt leaves src/build/left-out.txt.
package app.nearby

import androidx.fragment.app.Fragment
import com.pridatec.travel.ui.MainActivity

class NearbyFragment : Fragment() {
    var mainActivity: MainActivity? = null
}
