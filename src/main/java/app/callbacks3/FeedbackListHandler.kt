package app.callbacks3

import com.pridatec.travel.ui.AcvFeedback

class FeedbackListHandler(val feedback: AcvFeedback) : (j2.d_2) -> Unit {

  override fun invoke(res: j2.d_2) {
    // The result is appended, not replaced, so a second call duplicates subjects; a null adapter
    // skips the refresh.
    feedback.subjects.addAll(res)
    feedback.binding.recyclerView.getAdapter()?.j()
  }
}
