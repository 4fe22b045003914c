// Scaffold, not the app's screen: stands for src/main/java/app/map/RegionPickerFragment.kt until
// the map area brings that file into the build (it reaches the whole tree through the
// dispatch hubs). Delete this file when RegionPickerFragment.kt leaves src/build/left-out.txt.
package app.map

import androidx.fragment.app.Fragment

class RegionPickerFragment : Fragment()
