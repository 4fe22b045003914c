/*
 * Appends a loaded page of feedback subjects to the screen's list and redraws its RecyclerView,
 * skipping the redraw when no adapter is set.
 */
package app.callbacks3

import com.pridatec.travel.api.resp.FeedbackSubjectResp
import com.pridatec.travel.ui.AcvFeedback
import paging.ItemList

class FeedbackListHandler(val feedback: AcvFeedback) : (ItemList<FeedbackSubjectResp>) -> Unit {

  override fun invoke(res: ItemList<FeedbackSubjectResp>) {
    feedback.subjects.addAll(res)
    feedback.binding.recyclerView.getAdapter()?.notifyDataSetChanged()
  }
}
