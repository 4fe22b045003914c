// Scaffold, not the app's screen: stands for src/main/java/app/leader/LeaderMapFragment.kt until
// the leader area brings that file into the build (it reaches the whole tree through the
// dispatch hubs). Delete this file when LeaderMapFragment.kt leaves src/build/left-out.txt.
package app.leader

import androidx.fragment.app.Fragment

class LeaderMapFragment : Fragment()
