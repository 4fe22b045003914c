package app.feed

import android.view.View
import com.pridatec.travel.api.model.PostItem

/** The best-place button of a post card (kind 1): the mark toggles on the card only. */
class PlaceClickListener(
  val fragment: PostListFragment,
  val holder: PostListFragment.PostAdapter.PostViewHolder,
  val post: PostItem,
  val kind: Int,
) : View.OnClickListener {
  override fun onClick(v: View) {
    holder.bestPlaceButton.isSelected = !holder.bestPlaceButton.isSelected
  }
}
