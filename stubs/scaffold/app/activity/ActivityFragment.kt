// Scaffold, not the app's screen: stands for src/main/java/app/activity/ActivityFragment.kt until
// the activity area brings that file into the build (it reaches the whole tree through the
// dispatch hubs). Delete this file when ActivityFragment.kt leaves src/build/left-out.txt.
package app.activity

import androidx.fragment.app.Fragment

class ActivityFragment : Fragment()
