package app.nearby;

import android.os.AsyncTask;
import android.view.View;

import androidx.lifecycle.O_2;
import androidx.recyclerview.widget.RecyclerView;

import app.camera.CameraTask;
import app.feed.PostListFragment;
import app.feed2.FeedFragment;
import app.feed2.UserSearchFragment;
import app.travel.post.MapMode;
import app.travel.post.ReportType;

import com.pridatec.travel.api.model.PostItem;
import com.pridatec.travel.api.model.User;
import com.pridatec.travel.api.resp.LocalUserAroundResp;
import com.pridatec.travel.ui.user.UserFeedFragment;
import com.pridatec.travel.ui.user.UserPostsFragment;
import com.pridatec.travel.viewmodel.ViewModelMain;
import com.pridatec.travel.viewmodel.ViewModelMap;

/**
 * A single click listener shared by several lists. kind picks the branch, and the roles of owner,
 * item and holder differ per kind. In the default branch, item holds the view holder and holder
 * holds the post.
 */
public final class SwitchClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object item;
    public final Object holder;

    public SwitchClickListener(Object owner, Object item, Object holder, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 to 4 have their own branches. Any other value falls to the UserFeedFragment
        // branch.
        switch (kind) {
            case 0:
                NearbyUsersFragment.UserAdapter usersAdapter = (NearbyUsersFragment.UserAdapter) this.owner;
                ra.l_2.f(usersAdapter, "this$0");
                LocalUserAroundResp item = (LocalUserAroundResp) this.item;
                ra.l_2.f(item, "$item");
                RecyclerView.B_2 holder = (NearbyUsersFragment.UserAdapter.UserViewHolder) this.holder;
                ra.l_2.f(holder, "$holder");
                NearbyUsersFragment.UserAdapter.UserActionListener userActionListener = usersAdapter.listener;
                // With no listener set, the click is dropped.
                if (userActionListener != null) {
                    holder.c();
                    userActionListener.onUserClick(item);
                    return;
                }
                return;
            case 1:
                PostListFragment.PostAdapter postListAdapter = (PostListFragment.PostAdapter) this.owner;
                ra.l_2.f(postListAdapter, "this$0");
                PostItem item2 = (PostItem) this.item;
                ra.l_2.f(item2, "$item");
                PostListFragment.PostAdapter.PostViewHolder holder2 = (PostListFragment.PostAdapter.PostViewHolder) this.holder;
                ra.l_2.f(holder2, "$holder");
                postListAdapter.loadGemPoints(item2, 50, holder2.c(), holder2);
                return;
            case 2:
                FeedFragment.PostAdapter feedAdapter = (FeedFragment.PostAdapter) this.owner;
                ra.l_2.f(feedAdapter, "this$0");
                PostItem item3 = (PostItem) this.item;
                ra.l_2.f(item3, "$item");
                FeedFragment.PostAdapter.PostViewHolder holder3 = (FeedFragment.PostAdapter.PostViewHolder) this.holder;
                ra.l_2.f(holder3, "$holder");
                feedAdapter.requestGemPoints(item3, 100, holder3.c(), holder3);
                return;
            case 3:
                UserSearchFragment userSearchFragment = (UserSearchFragment) this.owner;
                ra.l_2.f(userSearchFragment, "this$0");
                User item4 = (User) this.item;
                ra.l_2.f(item4, "$item");
                RecyclerView.B_2 holder4 = (UserSearchFragment.UserListAdapter.UserViewHolder) this.holder;
                ra.l_2.f(holder4, "$holder");
                AsyncTask.execute(new CameraTask(6, userSearchFragment, item4));
                userSearchFragment.getUserViewModel().selectedUser = item4;
                userSearchFragment.getUserViewModel();
                holder4.b();
                ((ViewModelMain) userSearchFragment.mainViewModelDelegate.getValue()).uiStateLive.k(ReportType.USER_PROFILE);
                return;
            case 4:
                UserPostsFragment.PostAdapter userPostsAdapter = (UserPostsFragment.PostAdapter) this.owner;
                ra.l_2.f(userPostsAdapter, "this$0");
                PostItem item5 = (PostItem) this.item;
                ra.l_2.f(item5, "$item");
                UserPostsFragment.PostAdapter.PostViewHolder holder5 = (UserPostsFragment.PostAdapter.PostViewHolder) this.holder;
                ra.l_2.f(holder5, "$holder");
                userPostsAdapter.loadGemPoints(item5, 100, holder5.c(), holder5);
                return;
            default:
                UserFeedFragment userFeedFragment = (UserFeedFragment) this.owner;
                ra.l_2.f(userFeedFragment, "this$0");
                UserFeedFragment.UserPostAdapter.PostViewHolder holder6 = (UserFeedFragment.UserPostAdapter.PostViewHolder) this.item;
                ra.l_2.f(holder6, "$holder");
                PostItem item6 = (PostItem) this.holder;
                ra.l_2.f(item6, "$item");
                // Cleared before refilling, so selectedPosts ends up holding exactly the profile's
                // posts.
                userFeedFragment.getPostsState().selectedPosts.clear();
                userFeedFragment.getPostsState();
                holder6.b();
                userFeedFragment.getPostsState().pageIndex = holder6.b();
                userFeedFragment.getPostsState().selectedPosts.addAll(userFeedFragment.getProfileViewModel().posts);
                userFeedFragment.getMainViewModel().currentTab = MapMode.USER_PROFILE;
                ViewModelMain mainViewModel = userFeedFragment.getMainViewModel();
                // Falls back from the profile's user id to the selected user's id, then to the stored id.
                Long userId = userFeedFragment.getProfileViewModel().userId;
                long longValue;
                if (userId == null) {
                    User user = userFeedFragment.getProfileViewModel().user;
                    Long selectedUserId = null;
                    if (user != null) {
                        userId = user.getId();
                    } else {
                        userId = null;
                    }
                    if (userId == null) {
                        User user2 = userFeedFragment.getUserViewModel().selectedUser;
                        if (user2 != null) {
                            selectedUserId = user2.getId();
                        }
                        longValue = selectedUserId != null ? selectedUserId.longValue() : userFeedFragment.getUserViewModel().userId;
                    } else {
                        longValue = userId;
                    }
                } else {
                    longValue = userId;
                }
                // The resolved id is stored in lastLoginTime. Example: the profile's userId is
                // null and the profile user has id 42, so 42 is stored and the selected user is
                // never consulted.
                mainViewModel.lastLoginTime = longValue;
                // selectedPost is set before "zoom" is posted, so the map reacts with the post
                // already chosen.
                O_2 mapViewModel = userFeedFragment.mapViewModelDelegate;
                ((ViewModelMap) mapViewModel.getValue()).selectedPost = item6;
                ((ViewModelMap) mapViewModel.getValue()).countryLive.k("zoom");
                return;
        }
    }
}
