package app.feed

import android.view.View
import app.travel.post.ReportType
import com.pridatec.travel.api.model.PostItem

/** The comment button of a post card (kind 2): opens COMMENT for the post. */
class ItemClickListener(val kind: Int, val fragment: PostListFragment, val post: PostItem) : View.OnClickListener {
  override fun onClick(v: View) {
    val vm = fragment.commentViewModel
    vm.clearState()
    vm.selectedPost = post
    fragment.mainViewModel.uiStateLive.setValue(ReportType.COMMENT)
  }
}
