// Scaffold, not the app's screen: stands for src/main/java/app/gift/GiftFragment.kt until
// the gems area brings that file into the build (it reaches the whole tree through the
// dispatch hubs). Delete this file when GiftFragment.kt leaves src/build/left-out.txt.
package app.gift

import androidx.fragment.app.Fragment

class GiftFragment : Fragment()
