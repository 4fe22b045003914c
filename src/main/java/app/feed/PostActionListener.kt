/*
 * Routes a tap on a post row to one of five actions, chosen by kind: like a post, toggle a pin,
 * like another user's post, open one of the user's own posts on the map, or load points for a user
 * feed post. Each constructor decides which objects go into context and extra, and onClick casts
 * them back according to kind, so the kind and the stored objects must match. Network actions
 * build a post service, send the request and leave the row update to the callback they enqueue.
 */
package app.feed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.feed2.FeedFragment
import app.feed2.FeedPinCallback
import app.travel.post.MapMode
import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.api.Api
import com.pridatec.travel.api.model.LikeRequest
import com.pridatec.travel.api.model.PinRequest
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.api.service.PostService
import com.pridatec.travel.ui.user.LikeCallback2
import com.pridatec.travel.ui.user.MyPostsFragment
import com.pridatec.travel.ui.user.UserFeedFragment
import com.pridatec.travel.ui.user.UserPostsFragment

/**
 * Click listener shared by the post rows of several screens; [kind] selects the screen.
 */
class PostActionListener : View.OnClickListener {
    /**
     * Set to 3 or 4 by the typed constructors and taken from the caller in the generic one; any
     * value outside 0 to 3 runs the last branch.
     */
    private val kind: Int
    private val item: PostItem
    /**
     * Its role depends on the constructor: the view holder for the generic one, the fragment for
     * kind 3, or the adapter for kind 4.
     */
    private val context: Any
    /**
     * Partner of context: the adapter for the generic constructor, or the view holder for kinds 3
     * and 4.
     */
    private val extra: Any

    constructor(item: PostItem, holder: RecyclerView.ViewHolder, adapter: RecyclerView.Adapter<*>, kind: Int) {
        this.kind = kind
        this.item = item
        this.context = holder
        this.extra = adapter
    }

    constructor(item: PostItem, holder: MyPostsFragment.PostAdapter.PostViewHolder, myPostsFragment: MyPostsFragment) {
        this.kind = 3
        this.context = myPostsFragment
        this.extra = holder
        this.item = item
    }

    constructor(item: PostItem, holder: UserFeedFragment.UserPostAdapter.PostViewHolder, adapter: UserFeedFragment.UserPostAdapter) {
        this.kind = 4
        this.context = adapter
        this.item = item
        this.extra = holder
    }

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val holder = context as PostListFragment.PostAdapter.PostViewHolder
                val adapter = extra as PostListFragment.PostAdapter
                // Only an unliked post sends a request, so the request always carries true, and a
                // tap on a liked post is ignored. The button is disabled first, so it delivers no
                // further clicks while it stays disabled.
                if (!item.isLike) {
                    holder.likeButton.isEnabled = false
                    val likeRequest = LikeRequest(!item.isLike)
                    Api<PostService>().create(PostService::class.java, true)
                        .setLike(item.id, likeRequest)
                        .enqueue(LikeResponseCallback(holder, adapter, item))
                }
                return
            }
            1 -> {
                val holder = context as FeedFragment.PostAdapter.PostViewHolder
                val adapter = extra as FeedFragment.PostAdapter
                // The pin request always flips the current state: a pinned post sends false, an
                // unpinned one sends true.
                val pinRequest = PinRequest(!item.isPin)
                Api<PostService>().create(PostService::class.java, true)
                    .setPin(item.id, pinRequest)
                    .enqueue(FeedPinCallback(item, holder, adapter))
                return
            }
            2 -> {
                val holder = context as UserPostsFragment.PostAdapter.PostViewHolder
                val adapter = extra as UserPostsFragment.PostAdapter
                if (!item.isLike) {
                    holder.likeButton.isEnabled = false
                    val likeRequest = LikeRequest(!item.isLike)
                    Api<PostService>().create(PostService::class.java, true)
                        .setLike(item.id, likeRequest)
                        .enqueue(LikeCallback2(item, holder, adapter))
                }
                return
            }
            3 -> {
                val fragment = context as MyPostsFragment
                val holder = extra as MyPostsFragment.PostAdapter.PostViewHolder
                fragment.botSlideViewModel
                holder.bindingAdapterPosition
                // The position is read at tap time, and the list is refilled from the fragment's
                // current posts, so the view model gets the list and index as they are at the
                // moment of the tap.
                fragment.botSlideViewModel.currPos = holder.bindingAdapterPosition
                // Reset selected items in view model
                fragment.botSlideViewModel.postList.clear()
                fragment.botSlideViewModel.postList.addAll(fragment.postsState.posts)
                fragment.mainViewModel.currentTab = MapMode.MY_PROFILE
                // Store the signed-in user's id, or 0 when no profile is loaded
                val activityCount = PridatecApplication.activityCount
                val user = PridatecApplication.AppHelper.getUser()
                val userId = user?.user?.id ?: 0L
                fragment.mainViewModel.lastLoginTime = userId

                // Set the actual selected post
                fragment.mapViewModel.selectedPost = item
                // This value is posted only after selectedPost is set, so any observer reacting to
                // it already finds the post in place.
                fragment.mapViewModel.countryLive.setValue("zoom")
                return
            }
            else -> {
                val adapter = context as UserFeedFragment.UserPostAdapter
                val holder = extra as UserFeedFragment.UserPostAdapter.PostViewHolder
                // Passes 50, the post, the holder's current position and the holder itself to the
                // adapter's point loader.
                adapter.loadGemPoints(item, 50, holder.bindingAdapterPosition, holder)
                return
            }
        }
    }
}
