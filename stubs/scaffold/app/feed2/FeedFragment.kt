// Scaffold, not the app's screen: stands for src/main/java/app/feed2/FeedFragment.kt until
// the feed area brings that file into the build (it reaches the whole tree through the
// dispatch hubs). Delete this file when FeedFragment.kt leaves src/build/left-out.txt.
package app.feed2

import androidx.fragment.app.Fragment

class FeedFragment : Fragment()
