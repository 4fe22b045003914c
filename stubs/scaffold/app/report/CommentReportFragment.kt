// Scaffold, not the app's screen: stands for src/main/java/app/report/CommentReportFragment.kt until
// the reports area brings that file into the build (it reaches the whole tree through the
// dispatch hubs). Delete this file when CommentReportFragment.kt leaves src/build/left-out.txt.
package app.report

import androidx.fragment.app.Fragment

class CommentReportFragment : Fragment()
