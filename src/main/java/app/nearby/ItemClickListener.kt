/*
 * Acts as one View.OnClickListener for several lists. It picks its action from kind and reads
 * item, owner and holder as different types in each branch. Kinds 0 and 1 hand a nearby user to
 * the owning adapter's listener, and kinds 2, 3 and 6 ask a post adapter to load points. Kind 4
 * opens a user profile, kinds 5 and 7 show popup menus, and any other kind requests gave points
 * over the network. Each branch casts the three slots without checks, so a kind that does not fit
 * the objects passed in throws ClassCastException on the first click.
 */
package app.nearby

import android.os.AsyncTask
import android.view.View
import android.widget.PopupMenu
import app.callbacks.TaskRunnable2
import app.feed.PostListFragment
import app.feed2.FeedFragment
import app.feed2.UserSearchFragment
import app.profile.PostMenuClickListener2
import app.travel.post.ReportType
import app.ui.comments.CommentFragment
import app.ui.comments.CommentMenuListener
import com.pridatec.travel.R
import com.pridatec.travel.api.Api
import com.pridatec.travel.api.model.CommentItem
import com.pridatec.travel.api.model.MyGavePointItem
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.api.model.User
import com.pridatec.travel.api.resp.LocalUserAroundResp
import com.pridatec.travel.api.service.GiftService
import app.nearby.NearbySearchFragment.UserAdapter
import com.pridatec.travel.ui.user.GavePointCallback
import com.pridatec.travel.ui.user.MyPostsFragment
import com.pridatec.travel.ui.user.UserFeedFragment
import com.pridatec.travel.ui.user.UserPostsFragment
import com.pridatec.travel.viewmodel.ViewModelMain
import retrofit2.Call

// Shared click handler; kind selects which list and which action the click belongs to.
class ItemClickListener(
    val item: Any?,
    val owner: Any?,
    val holder: Any?,
    val kind: Int
    )
    : View.OnClickListener {

    /**
     * Fixes kind to 1 for a NearbySearchFragment user row, so its clicks go to the user-selected
     * branch.
     */
    constructor(
        owner: UserAdapter,
        item: LocalUserAroundResp?,
        holder: UserAdapter.UserViewHolder
    ): this(
               item,
               owner,
               holder,
               1
           )

    override
    fun onClick(v: View) {
        when (kind) {
            0 -> {
               val item = item as LocalUserAroundResp
               val owner = owner as NearbyUsersFragment.UserAdapter
               val holder = holder as NearbyUsersFragment.UserAdapter.UserViewHolder
               // The follow state picks the call: a followed user is unfollowed, any other is
               // followed. The position is read at click time, and RecyclerView reports -1 for a
               // row that is no longer bound. With no listener set, nothing happens.
               if(item.isFollowing) {
                   owner.listener?.onUnfollow(item.id, holder.bindingAdapterPosition)
               } else {
                   owner.listener?.onFollow(item.id, holder.bindingAdapterPosition)
               }
           }
           1 -> {
               val owner = owner as UserAdapter
               val item = item as LocalUserAroundResp
               val holder = holder as UserAdapter.UserViewHolder
               val listener = owner.userListener
               // Without a userListener the click does nothing.
               if(listener != null){
                  holder.bindingAdapterPosition
                  listener.onUserSelected(item)
              }

           }
           2 -> {
               // Here item holds the adapter and owner the post, the reverse of kinds 0 and 1. The
               // constructor arguments must follow this order.
               val item = item as PostListFragment.PostAdapter
               val owner = owner as PostItem
               val holder = holder as PostListFragment.PostAdapter.PostViewHolder
               item.loadGemPoints(owner, 10, holder.bindingAdapterPosition, holder)
           }
           3 -> {
               val item = item as FeedFragment.PostAdapter
               val owner = owner as PostItem
               val holder = holder as FeedFragment.PostAdapter.PostViewHolder
               item.requestGemPoints(owner, 50, holder.bindingAdapterPosition, holder)
           }
           4 -> {
               val item = item as UserSearchFragment
               val owner = owner as User
               val holder = holder as UserSearchFragment.UserListAdapter.UserViewHolder
               // Runs TaskRunnable2 with code 4 on AsyncTask's shared executor, so it may still be
               // running while currentUser and the UI state change below.
               AsyncTask.execute(TaskRunnable2(4, item, owner))
               // currentUser is set before USER_PROFILE is posted, so uiStateLive observers, which
               // run later on the main thread, see the new user.
               item.userViewModel.currentUser = owner

               item.userViewModel
               holder.bindingAdapterPosition
               (item.mainViewModel as ViewModelMain).uiStateLive.postValue(
                   ReportType.USER_PROFILE
               )
           }
           5 -> {
               val item = item as CommentFragment.CommentAdapter
               val owner = owner as CommentFragment.CommentAdapter.CommentViewHolder
               val holder = holder as CommentItem
               // The menu anchors on the row's menu view, and CommentMenuListener gets the
               // adapter, the comment and the view holder to act on the chosen entry.
               val menu = PopupMenu(item.context, owner.menu)
               menu.menuInflater.inflate(R.menu.menu_comment_actions, menu.menu)
               menu.setOnMenuItemClickListener(CommentMenuListener(item, holder, owner))
               menu.show()
           }
            6 -> {
                val item = item as UserPostsFragment.PostAdapter
                val owner = owner as PostItem
                val holder = holder as UserPostsFragment.PostAdapter.PostViewHolder
                item.loadGemPoints(owner, 50, holder.bindingAdapterPosition, holder)
            }
            7 -> {
                val item = item as MyPostsFragment
                val owner = owner as MyPostsFragment.PostAdapter.PostViewHolder
                val holder = holder as PostItem
                val menu1 = PopupMenu(item.requireContext(), owner.commentButton)
                // hideAction chooses between two menu resources; both use the same
                // PostMenuClickListener2.
                if(!item.hideAction) {
                    menu1.menuInflater.inflate(R.menu.menu_post_actions, menu1.menu)
                } else menu1.menuInflater.inflate(R.menu.menu_post_actions2, menu1.menu)
                menu1.setOnMenuItemClickListener(PostMenuClickListener2(holder, owner, item))
                menu1.show()
            }
            else -> {
                val item = item as UserFeedFragment.UserPostAdapter
                val owner = owner as PostItem
                val holder = holder as UserFeedFragment.UserPostAdapter.PostViewHolder
                // Every kind outside 0 to 7 lands here, negatives included. The call is enqueued,
                // so GavePointCallback runs later with the post, holder, adapter and its fragment,
                // after onClick has returned.
                val call: Call<MyGavePointItem> =
                    Api<GiftService>().create(GiftService::class.java, true).getGavePoint(owner.id)
                call.enqueue(
                    GavePointCallback(
                        owner,
                        holder, item, item.fragment
                    )
                )
            }
        }
    }

}
