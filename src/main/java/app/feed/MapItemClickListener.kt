package app.feed

import android.view.View
import com.pridatec.travel.api.RetrofitApi
import com.pridatec.travel.api.model.PostItem

/** The share button of a post card (kind 1): makes a share link, then opens the share chooser. */
class MapItemClickListener(
  val fragment: PostListFragment,
  val post: PostItem,
  val holder: PostListFragment.PostAdapter.PostViewHolder,
  val kind: Int,
) : View.OnClickListener {
  override fun onClick(v: View) {
    RetrofitApi.postService.share(post.id).enqueue(ShareIntentCallback(fragment))
  }
}
