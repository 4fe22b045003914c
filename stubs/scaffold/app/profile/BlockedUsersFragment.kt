// Scaffold, not the app's screen: stands for src/main/java/app/profile/BlockedUsersFragment.kt until
// the profile area brings that file into the build (it reaches the whole tree through the
// dispatch hubs). Delete this file when BlockedUsersFragment.kt leaves src/build/left-out.txt.
package app.profile

import androidx.fragment.app.Fragment

class BlockedUsersFragment : Fragment()
