// Scaffold, not the app's screen: stands for src/main/java/app/profile/MapPostGridFragment.kt until
// the map area brings that file into the build (it reaches the whole tree through the
// dispatch hubs). Delete this file when MapPostGridFragment.kt leaves src/build/left-out.txt.
package app.profile

import androidx.fragment.app.Fragment

class MapPostGridFragment : Fragment()
