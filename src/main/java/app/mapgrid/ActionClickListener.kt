/*
 * Routes taps from several list screens through one listener: the action number picks a branch,
 * and that branch casts item, owner and holder to the types its screen passes. The roles of the
 * three arguments differ from branch to branch, so a caller that passes them in the wrong slots
 * fails with ClassCastException at click time. Branches 0 to 3 and 6 start a network or view-model
 * request, and a callback applies the answer to the row. The other branches run language
 * identification, forward to the adapter's listener, or open a menu.
 */
package app.mapgrid

import android.util.Log
import android.view.View
import android.widget.PopupMenu
import app.activity.ActivityFragment
import app.callbacks2.CallbackDispatcher
import app.callbacks3.SuccessCallback
import app.feed.GemPointsCallback
import app.feed.PostListFragment
import app.profile.FollowFragment as FollowersFragment
import app.profile.LanguageCheckCallback
import app.profile.PostDetailFragment
import app.profile.PostMenuClickListener
import com.pridatec.travel.R
import com.pridatec.travel.api.Api
import com.pridatec.travel.api.RetrofitApi
import com.pridatec.travel.api.model.ActivityItem
import com.pridatec.travel.api.model.CommentItem
import com.pridatec.travel.api.model.FollowAddRequest
import com.pridatec.travel.api.model.PinRequest
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.api.model.User
import com.pridatec.travel.api.service.GiftService
import com.pridatec.travel.api.service.PostService
import com.pridatec.travel.ui.newpost.CheckBlockCallback
import com.pridatec.travel.ui.newpost.UserSearchFragment
import com.pridatec.travel.ui.user.PinResponseCallback
import com.pridatec.travel.ui.user.UserFeedFragment
import languageid.LanguageIdentifierFactory

// Shared click listener; [action] selects which screen's handler runs.
class ActionClickListener(
    private val item: Any,
    private val owner: Any,
    private val holder: Any,
    private val action: Int
) : View.OnClickListener {

    /**
     * Followers rows use this form; it puts user, adapter and holder in the slots branch 5 casts
     * and fixes the action at 5.
     */
    constructor(
        adapter: FollowersFragment.FollowersAdapter,
        user: User,
        holder: FollowersFragment.FollowersAdapter.FollowersViewHolder
    ) : this(user, adapter, holder, 5)

    override fun onClick(v: View) {
        // Any action outside 0 to 6 opens the post menu in the else branch.
        when (action) {
            0 -> {
                val user = item as User
                val fragment = owner as UserListFragment
                val holder = holder as UserListFragment.UserAdapter.UserViewHolder
                // The block check runs first; BlockCheckCallback shows the blocked dialog or, for
                // an unblocked user, requests the unfollow.
                RetrofitApi.userService.isBlockedUser(user.id).enqueue(
                    BlockCheckCallback(fragment, user, holder))
            }
            1 -> {
                val adapter = item as PostListFragment.PostAdapter
                val post = owner as PostItem
                val holder = holder as PostListFragment.PostAdapter.PostViewHolder
                // Here item is the adapter and owner the post; GemPointsCallback gets both, plus
                // the row and the adapter's fragment.
                Api<GiftService>().create(
                    GiftService::class.java, true).getGavePoint(
                    post.id).enqueue(GemPointsCallback(holder, adapter, post, adapter.postListFragment))
            }
            2 -> {
                val user = item as User
                val fragment = owner as UserSearchFragment
                val holder = holder as UserSearchFragment.UserAdapter.UserViewHolder
                RetrofitApi.userService.isBlockedUser(user.id).enqueue(
                    CheckBlockCallback(fragment, user, holder))
            }
            3 -> {
                val item2 = item as ActivityItem
                val fragment = owner as ActivityFragment
                val holder = holder as ActivityFragment.ActivityAdapter.ActivityViewHolder
                // The item's follow flag picks the request: a followed user is unfollowed, and any
                // other user is followed.
                if (item2.isFollowing) {
                    val uid = item2.userId
                    // The position is read at click time so the result handler updates the row
                    // that was tapped.
                    val position = holder.bindingAdapterPosition
                    val userViewModel = fragment.userViewModel
                    // Earlier click observers are removed and a new one is attached. Binding it to
                    // the view lifecycle owner drops it when the fragment's view is destroyed.
                    userViewModel.removeFollowLiveData.removeObservers(fragment.getViewLifecycleOwner())
                    userViewModel.removeFollowLiveData.observe(
                        fragment.getViewLifecycleOwner(),
                        FollowRequestHandler(fragment, position, 1)
                    )
                    userViewModel.removeFollow(uid)
                } else {
                    val userId = item2.userId
                    val position = holder.bindingAdapterPosition
                    val userViewModel2 = fragment.userViewModel
                    userViewModel2.followAddLiveData.removeObservers(fragment.getViewLifecycleOwner())
                    userViewModel2.followAddLiveData.observe(
                        fragment.getViewLifecycleOwner(),
                        SuccessRouter(position, 2, fragment)
                    )
                    userViewModel2.addFollow(FollowAddRequest(userId))
                }
            }
            4 -> {
                // In this branch item is the view holder and holder is the comment; the local
                // names follow the casts.
                val holder = item as PostDetailFragment.CommentAdapter.CommentViewHolder
                val fragment = owner as PostDetailFragment
                // The button label serves as toggle state: while it reads the translate string, a
                // tap starts translation; any other label makes the tap restore that label and the
                // original comment text.
                val textTranslate = holder.translateButton?.getText() == fragment.getString(R.string.translate)
                val item = this.holder as CommentItem
                if (textTranslate) {
                    Log.d("Tag", "textTranslate "+item.contents)
                    val contents = item.contents
                    if (contents != null) {
                        // Identification runs asynchronously; success goes through SuccessCallback
                        // with code 2 to LanguageCheckCallback, failure goes to CallbackDispatcher
                        // with code 10, and null contents start no task.
                        val task = LanguageIdentifierFactory.create().identifyLanguage(contents)
                        val listener = LanguageCheckCallback(fragment, contents, holder)
                        task.addOnSuccessListener(SuccessCallback(2, listener))
                            .addOnFailureListener(CallbackDispatcher(fragment, 10))
                    }
                } else {
                    holder.translateButton!!.text = fragment.getString(R.string.translate)
                    val contents = item.contents
                    val commentText = holder.contentsView
                    // Null or empty contents clear the text view rather than leave older text in
                    // place.
                    if (!contents.isNullOrEmpty()) {
                        commentText?.text = item.contents
                    } else {
                        commentText?.text = ""
                    }
                }
            }
            5 -> {
                val owner = owner as FollowersFragment.FollowersAdapter
                val listener = item as User
                val holder = holder as FollowersFragment.FollowersAdapter.FollowersViewHolder
                // Only the position and user id are forwarded; with no listener set, the tap does
                // nothing.
                owner.listener?.onFollowClick(holder.bindingAdapterPosition, listener.id)
            }
            6 -> {
                val item = item as PostItem
                val adapter = owner as UserFeedFragment.UserPostAdapter.PostViewHolder
                val owner = holder as UserFeedFragment.UserPostAdapter
                // Sending the negated pin flag makes each tap toggle the pin; PinResponseCallback
                // gets the post, row and adapter to show the answer.
                val pinRequest = PinRequest(!item.isPin)
                Api<PostService>().create(PostService::class.java, true)
                    .setPin(item.id, pinRequest)
                    .enqueue(PinResponseCallback( item, adapter, owner))
            }
            else -> {
                // Here item is the fragment, owner the view holder and holder the post.
                val listener = item as UserFeedFragment
                val adapter = owner as UserFeedFragment.UserPostAdapter.PostViewHolder
                val item = holder as PostItem
                // The menu is anchored to the row's profile button; PostMenuClickListener acts on
                // the chosen entry.
                val popup = PopupMenu(listener.context, adapter.profileButton)
                popup.menuInflater.inflate(R.menu.menu_post, popup.menu)
                popup.setOnMenuItemClickListener(PostMenuClickListener(item, listener))
                popup.show()
            }
        }
    }
}
