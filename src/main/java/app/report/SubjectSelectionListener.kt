package app.report

class SubjectSelectionListener(private val fragment: CommentReportFragment) : CommentReportFragment.CommentSubjectAdapter.CommentSubjectListener {
    /**
     * Each selection overwrites title, so the last subject tapped wins.
     */
    override fun onSubjectSelected(title: String) {
        fragment.commentRequest.title = title
    }
}
