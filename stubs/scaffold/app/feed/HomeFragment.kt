// Scaffold, not the app's screen: stands for src/main/java/app/feed/HomeFragment.kt until
// the feed area brings that file into the build (it reaches the whole tree through the
// dispatch hubs). Delete this file when HomeFragment.kt leaves src/build/left-out.txt.
package app.feed

import androidx.fragment.app.Fragment

class HomeFragment : Fragment()
