// Scaffold, not the app's screen: stands for the missing app.profile.ProfileFragment until the profile area writes
// it. Delete this file when that class is in src/main/java.
package app.profile

import androidx.fragment.app.Fragment

class ProfileFragment : Fragment()
