/*
 * Dispatches taps from rows of several lists by kind: pinning posts in two lists, opening a post's
 * report and share menu, opening comments, forwarding a recent post tap, checking a user's block
 * state, and loading points. The constructors differ in which object goes into first and which
 * into owner, and onClick casts them back per kind. A kind must therefore be paired with the
 * objects its branch expects. Network branches send the request and leave the UI update to the
 * callback they enqueue.
 */
package app.feed

import android.view.View
import android.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import app.feed2.BlockCheckCallback
import app.feed2.FeedFragment
import app.feed2.RecentPostsFragment
import app.feed2.UserSearchFragment
import app.travel.post.ReportType
import com.pridatec.travel.R
import com.pridatec.travel.api.Api
import com.pridatec.travel.api.ApiResp
import com.pridatec.travel.api.RetrofitApi
import com.pridatec.travel.api.model.PinRequest
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.api.model.User
import com.pridatec.travel.api.service.PostService
import com.pridatec.travel.ui.user.PinCallback2
import com.pridatec.travel.ui.user.UserFeedFragment
import com.pridatec.travel.ui.user.UserPostsFragment

/**
 * Click listener shared by several list rows; [kind] selects the row type and action.
 */
class PostMenuListener : View.OnClickListener {
    /**
     * Fixed to 1 or 3 by the typed constructors; the generic constructors take it from the caller,
     * and any value outside 0 to 5 runs the last branch.
     */
    private val kind: Int
    private val first: Any
    /**
     * Typed as ApiResp so that one field can hold either a post or, for kind 4, a user.
     */
    private val item: ApiResp
    /**
     * Partner of first: the fragment for kind 1 or the holder for kind 3; the generic constructors
     * store whatever their kind's branch casts it to.
     */
    private val owner: Any

    constructor(holder: PostListFragment.PostAdapter.PostViewHolder, fragment: PostListFragment, item: PostItem) {
        this.kind = 1
        this.owner = fragment
        this.first = holder
        this.item = item
    }

    constructor(adapter: RecentPostsFragment.PostAdapter, holder: RecentPostsFragment.PostAdapter.PostViewHolder, item: PostItem) {
        this.kind = 3
        this.first = adapter
        this.owner = holder
        this.item = item
    }

    constructor(item: ApiResp, first: Any, owner: Any, kind: Int) {
        this.kind = kind
        this.item = item
        this.first = first
        this.owner = owner
    }

    constructor(first: Any, item: PostItem, holder: RecyclerView.ViewHolder, kind: Int) {
        this.kind = kind
        this.first = first
        this.item = item
        this.owner = holder
    }

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val postItem = item as PostItem
                @Suppress("UNCHECKED_CAST")
                val holder = first as PostListFragment.PostAdapter.PostViewHolder
                val adapter = owner as PostListFragment.PostAdapter
                // The pin request flips the post's current state; for example, an unpinned post
                // sends true.
                val request = PinRequest(!postItem.isPin)
                Api<PostService>().create(PostService::class.java, true)
                    .setPin(postItem.id, request)
                    .enqueue(PinResponseCallback(holder, adapter, postItem))
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val listener = owner as PostListFragment
                @Suppress("UNCHECKED_CAST")
                val holder = first as PostListFragment.PostAdapter.PostViewHolder
                @Suppress("UNCHECKED_CAST")
                val post = item as PostItem
                // The popup is anchored at the row's more button and filled from the
                // popup_report_share menu; item choices go to PostMenuItemListener with the
                // fragment and the post.
                val popupMenu = PopupMenu(listener.requireContext(), holder.moreButton)
                popupMenu.getMenuInflater().inflate(R.menu.popup_report_share, popupMenu.getMenu())
                popupMenu.setOnMenuItemClickListener(PostMenuItemListener(listener, post))
                popupMenu.show()
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val fragment = first as FeedFragment
                @Suppress("UNCHECKED_CAST")
                val post = item as PostItem
                @Suppress("UNCHECKED_CAST")
                val holder = owner as FeedFragment.PostAdapter.PostViewHolder
                // The post is selected for the comment view model before the UI state switches, so
                // whatever reacts to COMMENT already finds it set.
                fragment.commentViewModel.selectedPost = post
                fragment.commentViewModel
                holder.bindingAdapterPosition
                fragment.mainViewModel.uiStateLive.setValue(ReportType.COMMENT)
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val adapter = first as RecentPostsFragment.PostAdapter
                @Suppress("UNCHECKED_CAST")
                val holder = owner as RecentPostsFragment.PostAdapter.PostViewHolder
                @Suppress("UNCHECKED_CAST")
                val post = item as PostItem

                // Forwards the holder's position at tap time together with the post; RecyclerView
                // reports NO_POSITION (-1) for a holder that is no longer bound. If the adapter
                // has no listener, nothing happens.
                adapter.listener?.onItemClick(holder.bindingAdapterPosition, post)
            }
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val user = item as User
                @Suppress("UNCHECKED_CAST")
                val fragment = first as UserSearchFragment
                val holder = owner as UserSearchFragment.UserListAdapter.UserViewHolder
                // Asks the user service whether this user is blocked; BlockCheckCallback receives
                // the fragment, the user and the holder to act on the answer.
                RetrofitApi.userService.isBlockedUser(user.id)
                    .enqueue(BlockCheckCallback(fragment, user, holder))
            }
            5 -> {
                @Suppress("UNCHECKED_CAST")
                val postItem = item as PostItem
                @Suppress("UNCHECKED_CAST")
                val holder = first as UserPostsFragment.PostAdapter.PostViewHolder
                val adapter = owner as UserPostsFragment.PostAdapter
                val req = PinRequest(!postItem.isPin)
                Api<PostService>().create(PostService::class.java, true)
                    .setPin(postItem.id, req)
                    .enqueue(PinCallback2(postItem, holder, adapter))
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val adapter = first as UserFeedFragment.UserPostAdapter
                @Suppress("UNCHECKED_CAST")
                val post = item as PostItem
                @Suppress("UNCHECKED_CAST")
                val holder = owner as UserFeedFragment.UserPostAdapter.PostViewHolder
                // Uses the same adapter loader as PostActionListener's last branch, but passes 10
                // where that branch passes 50.
                adapter.loadGemPoints(post, 10, holder.bindingAdapterPosition, holder)
            }
        }
    }
}
