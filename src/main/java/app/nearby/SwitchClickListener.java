/*
 * Another kind-indexed click listener for list rows on several screens. Depending on kind, it
 * forwards a nearby user to the adapter's listener, calls a post adapter's gem-points method with
 * a fixed constant, or opens a searched user's profile. It can also open a user feed post on the
 * map by copying the feed into the bottom slide view model and choosing which user id to record.
 * Owner, item and holder change meaning with kind, and in the default branch item carries the
 * holder while holder carries the post.
 */
package app.nearby;

import kotlin.jvm.internal.Intrinsics;
import android.os.AsyncTask;
import android.view.View;

import kotlin.Lazy;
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

public final class SwitchClickListener implements View.OnClickListener {
    /**
     * Values 0 to 4 select the matching case; all other values run the default branch.
     */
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
        switch (kind) {
            case 0:
                NearbyUsersFragment.UserAdapter usersAdapter = (NearbyUsersFragment.UserAdapter) this.owner;
                Intrinsics.checkNotNullParameter(usersAdapter, "this$0");
                LocalUserAroundResp item = (LocalUserAroundResp) this.item;
                Intrinsics.checkNotNullParameter(item, "$item");
                RecyclerView.ViewHolder holder = (NearbyUsersFragment.UserAdapter.UserViewHolder) this.holder;
                Intrinsics.checkNotNullParameter(holder, "$holder");
                NearbyUsersFragment.UserAdapter.UserActionListener userActionListener = usersAdapter.getListener();
                if (userActionListener != null) {
                    holder.getBindingAdapterPosition();
                    // Nothing happens when the adapter has no listener.
                    userActionListener.onItemClick(item);
                    return;
                }
                return;
            case 1:
                PostListFragment.PostAdapter postListAdapter = (PostListFragment.PostAdapter) this.owner;
                Intrinsics.checkNotNullParameter(postListAdapter, "this$0");
                PostItem item2 = (PostItem) this.item;
                Intrinsics.checkNotNullParameter(item2, "$item");
                PostListFragment.PostAdapter.PostViewHolder holder2 = (PostListFragment.PostAdapter.PostViewHolder) this.holder;
                Intrinsics.checkNotNullParameter(holder2, "$holder");
                // PostListFragment's adapter gets 50 here, while the feed adapter in kind 2 gets
                // 100 through requestGemPoints.
                postListAdapter.loadGemPoints(item2, 50, holder2.getBindingAdapterPosition(), holder2);
                return;
            case 2:
                FeedFragment.PostAdapter feedAdapter = (FeedFragment.PostAdapter) this.owner;
                Intrinsics.checkNotNullParameter(feedAdapter, "this$0");
                PostItem item3 = (PostItem) this.item;
                Intrinsics.checkNotNullParameter(item3, "$item");
                FeedFragment.PostAdapter.PostViewHolder holder3 = (FeedFragment.PostAdapter.PostViewHolder) this.holder;
                Intrinsics.checkNotNullParameter(holder3, "$holder");
                feedAdapter.requestGemPoints(item3, 100, holder3.getBindingAdapterPosition(), holder3);
                return;
            case 3:
                UserSearchFragment userSearchFragment = (UserSearchFragment) this.owner;
                Intrinsics.checkNotNullParameter(userSearchFragment, "this$0");
                User item4 = (User) this.item;
                Intrinsics.checkNotNullParameter(item4, "$item");
                RecyclerView.ViewHolder holder4 = (UserSearchFragment.UserListAdapter.UserViewHolder) this.holder;
                Intrinsics.checkNotNullParameter(holder4, "$holder");
                // AsyncTask.execute runs the task on AsyncTask's shared serial executor, so it may
                // finish after the view model and UI state below have changed.
                AsyncTask.execute(new CameraTask(6, userSearchFragment, item4));
                userSearchFragment.getUserViewModel().setCurrentUser(item4);
                userSearchFragment.getUserViewModel();
                holder4.getAbsoluteAdapterPosition();
                ((ViewModelMain) userSearchFragment.mainViewModelDelegate.getValue()).uiStateLive.setValue(ReportType.USER_PROFILE);
                return;
            case 4:
                UserPostsFragment.PostAdapter userPostsAdapter = (UserPostsFragment.PostAdapter) this.owner;
                Intrinsics.checkNotNullParameter(userPostsAdapter, "this$0");
                PostItem item5 = (PostItem) this.item;
                Intrinsics.checkNotNullParameter(item5, "$item");
                UserPostsFragment.PostAdapter.PostViewHolder holder5 = (UserPostsFragment.PostAdapter.PostViewHolder) this.holder;
                Intrinsics.checkNotNullParameter(holder5, "$holder");
                userPostsAdapter.loadGemPoints(item5, 100, holder5.getBindingAdapterPosition(), holder5);
                return;
            default:
                UserFeedFragment userFeedFragment = (UserFeedFragment) this.owner;
                Intrinsics.checkNotNullParameter(userFeedFragment, "this$0");
                // Here the holder arrives as item and the post as holder, the reverse of the
                // earlier kinds.
                UserFeedFragment.UserPostAdapter.PostViewHolder holder6 = (UserFeedFragment.UserPostAdapter.PostViewHolder) this.item;
                Intrinsics.checkNotNullParameter(holder6, "$holder");
                PostItem item6 = (PostItem) this.holder;
                Intrinsics.checkNotNullParameter(item6, "$item");
                // Clearing before addAll keeps the list to the fragment's current posts instead of
                // adding to an earlier copy; the saved position is the tapped row's absolute
                // adapter position.
                userFeedFragment.getBotSlideViewModel().getPostList().clear();
                userFeedFragment.getBotSlideViewModel();
                holder6.getAbsoluteAdapterPosition();
                userFeedFragment.getBotSlideViewModel().setCurrPos(holder6.getAbsoluteAdapterPosition());
                userFeedFragment.getBotSlideViewModel().getPostList().addAll(userFeedFragment.postListState().getPosts());
                userFeedFragment.getMainViewModel().setCurrentTab(MapMode.USER_PROFILE);
                ViewModelMain mainViewModel = userFeedFragment.getMainViewModel();
                // Falls back from the profile's user id to the selected user's id, then to the stored id.
                Long userId = userFeedFragment.postListState().getSelectedId();
                long longValue;
                if (userId == null) {
                    User user = userFeedFragment.postListState().getUser();
                    Long selectedUserId = null;
                    if (user != null) {
                        userId = user.getId();
                    } else {
                        userId = null;
                    }
                    if (userId == null) {
                        User user2 = userFeedFragment.getUserViewModel().getCurrentUser();
                        if (user2 != null) {
                            selectedUserId = user2.getId();
                        }
                        // getUserId() is the primitive fallback, so longValue is always assigned
                        // and no null id is unboxed.
                        longValue = selectedUserId != null ? selectedUserId.longValue() : userFeedFragment.getUserViewModel().getUserId();
                    } else {
                        longValue = userId;
                    }
                } else {
                    longValue = userId;
                }
                mainViewModel.setLastLoginTime(longValue);
                ViewModelMap mapViewModel = userFeedFragment.getMapViewModel();
                mapViewModel.setSelectedPost(item6);
                mapViewModel.getCountryLive().setValue("zoom");
                return;
        }
    }
}
