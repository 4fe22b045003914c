// Scaffold, not the app's screen: stands for the missing app.feed2.SearchFragment until the search area writes
// it. Delete this file when that class is in src/main/java.
package app.feed2

import androidx.fragment.app.Fragment

class SearchFragment : Fragment()
