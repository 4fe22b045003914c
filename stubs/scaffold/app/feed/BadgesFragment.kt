// Scaffold, not the app's screen: stands for src/main/java/app/feed/BadgesFragment.kt until
// the feed area brings that file into the build (it reaches the whole tree through the
// dispatch hubs). Delete this file when BadgesFragment.kt leaves src/build/left-out.txt.
package app.feed

import androidx.fragment.app.Fragment

class BadgesFragment : Fragment()
