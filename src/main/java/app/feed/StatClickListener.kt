package app.feed

import android.view.View
import com.pridatec.travel.api.model.PostItem

/** The pin-stat gem label of a post card (kind 2): gives 100 gems to the post. */
class StatClickListener(
  val adapter: PostListFragment.PostAdapter,
  val post: PostItem,
  val holder: PostListFragment.PostAdapter.PostViewHolder,
  val kind: Int,
) : View.OnClickListener {
  override fun onClick(v: View) {
    adapter.loadGemPoints(post, 100, holder.bindingAdapterPosition, holder)
  }
}
