// Scaffold, not the app's screen: stands for src/main/java/app/nearby/RootFragment.kt until
// the nearby area brings that file into the build (it reaches the whole tree through the
// dispatch hubs). Delete this file when RootFragment.kt leaves src/build/left-out.txt.
package app.nearby

import androidx.fragment.app.Fragment

class RootFragment : Fragment()
