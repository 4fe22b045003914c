/*
 * One click listener class serves several unrelated buttons. The three untyped slots mean
 * different things for each kind: kind 1 is user, list fragment and holder; kind 2 is holder,
 * badge and fragment; kinds 3 and 4 start with fragment and post. Each branch casts them, so a
 * mismatch throws ClassCastException on the click. Kinds with no branch do nothing.
 */
package app.callbacks3

import android.view.View
import app.feed.BadgesFragment
import app.feed.PostListFragment
import app.feed2.FeedFragment
import app.mapgrid.FollowCheckCallback
import app.mapgrid.UserListFragment
import app.travel.post.ReportType
import com.pridatec.travel.api.RetrofitApi
import com.pridatec.travel.api.model.BadgeItem
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.api.model.User

/**
 * Click hub of four arguments: 1 a tagged user's follow button (block check first), 2 a support
 * badge toggle, 3 "more comments" of a post card, 4 the like-stat gem label (10 gems), 6 the feed
 * card's avatar (sponsor flow).
 */
class ClickHandler(val first: Any?, val second: Any?, val third: Any?, val kind: Int) : View.OnClickListener {

  /**
   * Builds the kind 6 layout: fragment first, post second, third slot null.
   */
  constructor(kind: Int, fragment: FeedFragment, post: PostItem) : this(fragment, post, null, kind)

  override fun onClick(view: View) {
    when (kind) {
      1 -> {
        val user = first as User
        val fragment = second as UserListFragment
        val holder = third as UserListFragment.UserAdapter.UserViewHolder
        // The follow itself waits for the block check; FollowCheckCallback gets the answer
        // together with the user and the row holder.
        RetrofitApi.userService.isBlockedUser(user.id).enqueue(FollowCheckCallback(fragment, user, holder))
      }
      2 -> {
        val holder = first as BadgesFragment.BadgeAdapter.BadgeViewHolder
        val badge = second as BadgeItem
        val fragment = third as BadgesFragment
        // Only the local flag, the fragment's sponsorIds and the row's selected state change here,
        // and they are kept in step; no request is sent.
        badge.isBadge = !badge.isBadge
        if (badge.isBadge) fragment.sponsorIds.add(badge.id) else fragment.sponsorIds.remove(badge.id)
        holder.badgeView.isSelected = badge.isBadge
      }
      3 -> {
        val fragment = first as PostListFragment
        val post = second as PostItem
        // The comment view model is cleared before the new post is set, so the comment screen
        // opened by the state change below does not show the previous post's state.
        fragment.commentViewModel.clearState()
        fragment.commentViewModel.selectedPost = post
        fragment.mainViewModel.uiStateLive.setValue(ReportType.COMMENT)
      }
      4 -> {
        val fragment = first as PostListFragment
        val post = second as PostItem
        val holder = third as PostListFragment.PostAdapter.PostViewHolder
        // Asks for 10 gems. The holder's position is read at click time, so the row's current
        // place in the adapter is used.
        fragment.adapter.loadGemPoints(post, 10, holder.bindingAdapterPosition, holder)
      }
      6 -> {
        val fragment = first as FeedFragment
        val post = second as PostItem
        // Passes both the author's id and the post to the fragment's sponsor flow.
        FeedFragment.startSponsorFlow(fragment, post.userId, post)
      }
    }
  }
}
