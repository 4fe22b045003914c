/*
 * Routes a click to one of eleven actions chosen by actionId: pinning a post, translating or
 * restoring post text, passing list taps to adapter listeners, choosing categories or report
 * subjects, and preparing a shared posts view model before switching screen state. Each branch
 * casts target to the screen or adapter it acts on and argument to the tapped item or view holder.
 * Passing the wrong types for an actionId throws ClassCastException. The clicked view is never
 * read; only the captured target and argument matter.
 */
package app.callbacks3

import android.view.View
import app.callbacks2.CallbackDispatcher2
import app.feed.HomeFragment
import app.feed2.FeedFragment
import app.callbacks3.PostTranslateLambda as LocaleChangeLambda
import app.mapgrid.PostDetailFragment
import app.profile.FollowFragment
import app.profile.ProfileFragment
import app.profile.UserProfileFragment2
import app.report.ReportUserFragment
import app.travel.post.ReportType
import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.R
import com.pridatec.travel.api.Api
import com.pridatec.travel.api.model.CategoryItem
import com.pridatec.travel.api.model.GiftItem
import com.pridatec.travel.api.model.PinRequest
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.api.model.ReportSubjectItem
import com.pridatec.travel.api.model.User
import com.pridatec.travel.api.service.PostService
import com.pridatec.travel.ui.AcvFeed
import com.pridatec.travel.ui.PinCallback
import com.pridatec.travel.ui.gems.GiftListFragment
import com.pridatec.travel.ui.newpost.PostCategoryFragment
import com.pridatec.travel.ui.user.GalleryFragment
import com.google.mlkit.nl.languageid.LanguageIdentification

class ActionClickListener(val actionId: Int, val target: Any?, val argument: Any?) : View.OnClickListener {

  override fun onClick(view: View?) {
    // Any actionId outside 0 to 9, negatives included, falls through to the user-profile branch at
    // the end.
    when (actionId) {

      0 -> {
        val acv = target as AcvFeed
        val postItem = argument as PostItem
        acv.progress.show()
        // Requests the opposite of the current pin state, so a pinned post sends false and an
        // unpinned one sends true. Progress is shown before the call is enqueued, and the reply
        // goes to PinCallback along with the post and the screen.
        val pinRequest = PinRequest(!postItem.isPin)
        Api<PostService>().create(PostService::class.java, true).setPin(postItem.id, pinRequest).enqueue(PinCallback(postItem, acv))
      }

      1 -> {
        val fragment = target as PostDetailFragment
        val postItem = argument as PostItem
        // Tapping "translate" identifies the language and translates; otherwise the original text is restored
        if (fragment.binding.translateButton.text == fragment.context?.getString(R.string.translate)) {
          // Null contents make the tap do nothing. The identified language and the text go to
          // LocaleChangeLambda through TaskResultListener, and a failure goes to
          // CallbackDispatcher2.
          postItem.contents?.let {
            LanguageIdentification.getClient().identifyLanguage(it)
              .addOnSuccessListener(TaskResultListener(3, LocaleChangeLambda(fragment, it)))
              .addOnFailureListener(CallbackDispatcher2(fragment, 5))
          }
        } else {
          // Restoring resets the button label and puts the untranslated contents back. It then
          // reattaches the link handler and refreshes the view.
          fragment.binding.translateButton.text = fragment.context?.getString(R.string.translate)
          fragment.binding.contentText.listener.text = postItem.contents
          fragment.binding.contentText.setLinkHandler(fragment.textLinkHandler)
          fragment.binding.contentText.refresh()
        }
      }

      2 -> {
        val adapter = target as GiftListFragment.GiftAdapter
        val giftItem = argument as GiftItem
        adapter.listener?.onBuyClick(giftItem)
      }

      3 -> {
        val fragment = target as HomeFragment
        val categoryViewHolder = argument as HomeFragment.CategoryAdapter.CategoryItemHolder
        // Passes the holder's adapter position minus one, so the holder at position 3 loads with
        // 2.
        HomeFragment.loadPosts(categoryViewHolder.bindingAdapterPosition - 1, fragment)
      }

      4 -> {
        val postCategoryFragment = target as PostCategoryFragment
        val categoryItem = argument as CategoryItem
        // Only records the chosen category on the draft post, and does nothing if post is null. No
        // redraw happens here.
        postCategoryFragment.post?.categoryId = categoryItem.id
      }

      5 -> {
        val adapter = target as ReportUserFragment.ReportSubjectAdapter
        val reportSubjectItem = argument as ReportSubjectItem
        // Keeps a single selection: every subject is cleared before the tapped one is marked. The
        // whole list is then redrawn, because the previously selected row changes too.
        adapter.subjects.forEach { it.isSelected = false }
        reportSubjectItem.isSelected = true
        adapter.subjectListener?.onSubjectSelected(reportSubjectItem.name)
        adapter.notifyDataSetChanged()
      }

      6 -> {
        val fragment = target as FeedFragment
        val postItem = argument as PostItem
        // Passes the post's author id together with the post itself.
        FeedFragment.startSponsorFlow(fragment, postItem.userId, postItem)
      }

      7 -> {
        val adapter = target as FollowFragment.FollowingAdapter
        val user = argument as User
        adapter.listener?.onUserClick(user)
      }

      8 -> {
        val fragment = target as ProfileFragment
        val postViewHolder = argument as ProfileFragment.PostAdapter.PostViewHolder
        // The view model is cleared, refilled with the posts the fragment already holds, and given
        // the tapped holder's position as sortMode. uiStateLive is set last, so observers see a
        // prepared view model.
        fragment.postsViewModel.clearState()
        fragment.postsViewModel.sortMode = postViewHolder.bindingAdapterPosition
        fragment.postsViewModel.posts.addAll(fragment.posts)
        // With useLargePages the view model is scoped to the signed-in user, with keyword
        // "Tagging" and a page limit of 8, and the state becomes USER_POSTS. selectedId and
        // currentUser are null when no user is stored. Otherwise only MY_POSTS is set.
        if (fragment.useLargePages) {
          fragment.postsViewModel.keyword = "Tagging"
          fragment.postsViewModel.selectedId = PridatecApplication.AppHelper.getUser()?.user?.id
          fragment.postsViewModel.currentUser = PridatecApplication.AppHelper.getUser()?.user
          fragment.postsViewModel.pageSizeLimit = 8L
          fragment.mainViewModel.uiStateLive.value = ReportType.USER_POSTS
        } else {
          fragment.mainViewModel.uiStateLive.value = ReportType.MY_POSTS
        }
      }

      9 -> {
        val adapter = target as GalleryFragment.GalleryAdapter
        val item = argument as GalleryFragment.ItemGallery
        adapter.itemListener?.onPathSelected(item.path)
      }

      else -> {
        val fragment = target as UserProfileFragment2
        val postViewHolder = argument as UserProfileFragment2.PostAdapter.PostViewHolder
        // Same preparation as branch 8, but for the viewed user. The keyword comes from
        // pendingQuery, and the user from userViewModel, which may be null. The page limit is 4
        // when not premium and 8 when premium.
        fragment.postsViewModel.clearState()
        fragment.postsViewModel.keyword = fragment.pendingQuery.toString()
        fragment.postsViewModel.sortMode = postViewHolder.bindingAdapterPosition
        fragment.postsViewModel.posts.addAll(fragment.posts)
        fragment.postsViewModel.selectedId = fragment.userViewModel.user?.id
        fragment.postsViewModel.currentUser = fragment.userViewModel.user
        fragment.postsViewModel.pageSizeLimit = if (!fragment.isPremium) 4L else 8L
        fragment.mainViewModel.uiStateLive.setValue(ReportType.USER_POSTS)
      }
    }
  }
}
