package app.report

import app.report.ReportUserFragment.ReportSubjectAdapter.SubjectSelectListener

// Stores the selected subject as the report title
class ReportSubjectListener(private val report: ReportUserFragment) : SubjectSelectListener {
	/**
	 * Each selection overwrites any earlier title; the request keeps only the latest.
	 */
	override fun onSubjectSelected(title: String) {
		report.reportRequest.title = title
	}
	
}
