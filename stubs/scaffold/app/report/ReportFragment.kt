// Scaffold, not the app's screen: stands for src/main/java/app/report/ReportFragment.kt until
// the reports area brings that file into the build (it reaches the whole tree through the
// dispatch hubs). Delete this file when ReportFragment.kt leaves src/build/left-out.txt.
package app.report

import androidx.fragment.app.Fragment

class ReportFragment : Fragment()
