// Scaffold, not the app's screen: stands for src/main/java/app/profile/UserProfileFragment2.kt until
// the profile area brings that file into the build (it reaches the whole tree through the
// dispatch hubs). Delete this file when UserProfileFragment2.kt leaves src/build/left-out.txt.
package app.profile

import androidx.fragment.app.Fragment

class UserProfileFragment2 : Fragment()
