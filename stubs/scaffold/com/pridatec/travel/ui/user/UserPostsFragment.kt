// Scaffold, not the app's screen: stands for src/main/java/com/pridatec/travel/ui/user/UserPostsFragment.kt until
// the profile area brings that file into the build (it reaches the whole tree through the
// dispatch hubs). Delete this file when UserPostsFragment.kt leaves src/build/left-out.txt.
package com.pridatec.travel.ui.user

import androidx.fragment.app.Fragment

class UserPostsFragment : Fragment()
