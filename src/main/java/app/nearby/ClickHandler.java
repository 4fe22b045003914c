package app.nearby;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.profile.FollowFragment;
import app.report.ReportFragment;
import app.travel.post.ReportType;

import com.pridatec.travel.api.model.CategoryItem;
import com.pridatec.travel.api.model.PostItem;
import com.pridatec.travel.api.model.ReportSubjectItem;
import com.pridatec.travel.api.model.User;
import com.pridatec.travel.api.resp.LocalUserAroundResp;
import com.pridatec.travel.ui.newpost.PostCategoryFragment;
import com.pridatec.travel.ui.user.MyPostsFragment;
import com.pridatec.travel.ui.user.PostCommentAction;
import com.pridatec.travel.ui.user.PostPositionAction;
import com.pridatec.travel.ui.user.UserFeedFragment;
import com.pridatec.travel.ui.user.UserPostsFragment;

import java.util.Iterator;

/**
 * kind picks the branch, and field roles differ per kind. For kind 0, owner is the item and item
 * is the adapter. For kind 1, item is the holder and holder is the item. For kind 2, holder is the
 * ReportFragment.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object item;
    public final Object holder;

    public ClickHandler(Object owner, Object item, Object holder, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                LocalUserAroundResp item = (LocalUserAroundResp) this.owner;
                ra.l_2.f(item, "$item");
                NearbySearchFragment.UserAdapter searchUserAdapter = (NearbySearchFragment.UserAdapter) this.item;
                ra.l_2.f(searchUserAdapter, "this$0");
                RecyclerView.B_2 holder = (NearbySearchFragment.UserAdapter.UserViewHolder) this.holder;
                ra.l_2.f(holder, "$holder");
                if (!item.isFollowing()) {
                    if (searchUserAdapter.listener != null) {
                        item.getId();
                        holder.c();
                        return;
                    }
                    return;
                }
                if (searchUserAdapter.listener != null) {
                    item.getId();
                    holder.c();
                    return;
                }
                return;
            case 1:
                PostCategoryFragment.CategoryAdapter categoryAdapter = (PostCategoryFragment.CategoryAdapter) this.owner;
                ra.l_2.f(categoryAdapter, "this$0");
                RecyclerView.B_2 holder2 = (PostCategoryFragment.CategoryAdapter.CategoryViewHolder) this.item;
                ra.l_2.f(holder2, "$holder");
                CategoryItem item2 = (CategoryItem) this.holder;
                ra.l_2.f(item2, "$item");
                int selectedPosition = categoryAdapter.selectedPosition;
                int position = holder2.c();
                // Clicking the category that is already selected does nothing: no callback is made
                // and no refresh happens.
                if (selectedPosition != position) {
                    categoryAdapter.selectedPosition = holder2.c();
                    PostCategoryFragment.CategoryAdapter.OnCategorySelectedListener onCategorySelectedListener = categoryAdapter.categorySelectedListener;
                    if (onCategorySelectedListener != null) {
                        onCategorySelectedListener.onCategorySelected(item2.getId());
                    }
                    categoryAdapter.j();
                    return;
                }
                return;
            case 2:
                ReportFragment.ReportSubjectAdapter reportAdapter = (ReportFragment.ReportSubjectAdapter) this.owner;
                ra.l_2.f(reportAdapter, "this$0");
                ReportSubjectItem item3 = (ReportSubjectItem) this.item;
                ra.l_2.f(item3, "$item");
                ReportFragment reportFragment = (ReportFragment) this.holder;
                ra.l_2.f(reportFragment, "this$1");
                // Single selection: every entry in items is cleared, then only the clicked subject
                // is marked selected.
                Iterator<ReportSubjectItem> it = reportAdapter.items.iterator();
                while (it.hasNext()) {
                    it.next().setSelected(false);
                }
                item3.setSelected(true);
                String name = item3.getName();
                ra.l_2.f(name, "<set-?>");
                // reportText always holds the name of the most recently clicked subject.
                reportFragment.reportText = name;
                reportAdapter.j();
                return;
            case 3:
                FollowFragment.FollowingAdapter followingAdapter = (FollowFragment.FollowingAdapter) this.owner;
                ra.l_2.f(followingAdapter, "this$0");
                User item4 = (User) this.item;
                ra.l_2.f(item4, "$item");
                RecyclerView.B_2 holder3 = (FollowFragment.FollowingAdapter.FollowingViewHolder) this.holder;
                ra.l_2.f(holder3, "$holder");
                FollowFragment.FollowingAdapter.FollowingListener followingListener = followingAdapter.listener;
                // With no listener set, the click is dropped.
                if (followingListener != null) {
                    followingListener.onItemClick(item4, holder3.c());
                    return;
                }
                return;
            case 4:
                UserPostsFragment.PostAdapter userPostsAdapter = (UserPostsFragment.PostAdapter) this.owner;
                ra.l_2.f(userPostsAdapter, "this$0");
                PostItem item5 = (PostItem) this.item;
                ra.l_2.f(item5, "$item");
                UserPostsFragment.PostAdapter.PostViewHolder holder4 = (UserPostsFragment.PostAdapter.PostViewHolder) this.holder;
                ra.l_2.f(holder4, "$holder");
                userPostsAdapter.loadGemPoints(item5, 10, holder4.c(), holder4);
                return;
            case 5:
                MyPostsFragment myPostsFragment = (MyPostsFragment) this.owner;
                ra.l_2.f(myPostsFragment, "this$0");
                PostItem item6 = (PostItem) this.item;
                ra.l_2.f(item6, "$item");
                MyPostsFragment.PostAdapter.PostViewHolder holder5 = (MyPostsFragment.PostAdapter.PostViewHolder) this.holder;
                ra.l_2.f(holder5, "$holder");
                // The comment state is cleared before the new post and pending action are stored,
                // so nothing from an earlier post carries over.
                myPostsFragment.getCommentViewModel().clear();
                myPostsFragment.getCommentViewModel().selectedPost = item6;
                myPostsFragment.getCommentViewModel().pendingAction = new PostPositionAction(item6, holder5, myPostsFragment);
                // The COMMENT state is switched last, after selectedPost and pendingAction are in
                // place.
                myPostsFragment.getMainViewModel().uiStateLive.k(ReportType.COMMENT);
                return;
            case 6:
                UserFeedFragment userFeedFragment = (UserFeedFragment) this.owner;
                ra.l_2.f(userFeedFragment, "this$0");
                PostItem item7 = (PostItem) this.item;
                ra.l_2.f(item7, "$item");
                UserFeedFragment.UserPostAdapter.PostViewHolder holder6 = (UserFeedFragment.UserPostAdapter.PostViewHolder) this.holder;
                ra.l_2.f(holder6, "$holder");
                userFeedFragment.getCommentViewModel().clear();
                userFeedFragment.getCommentViewModel().selectedPost = item7;
                // The argument order here differs from PostPositionAction in kind 5.
                userFeedFragment.getCommentViewModel().pendingAction = new PostCommentAction(userFeedFragment, item7, holder6);
                userFeedFragment.getMainViewModel().uiStateLive.k(ReportType.COMMENT);
                return;
            // Covers kind 7 and any other value not handled above.
            default:
                UserFeedFragment.UserPostAdapter userPostAdapter = (UserFeedFragment.UserPostAdapter) this.owner;
                ra.l_2.f(userPostAdapter, "this$0");
                PostItem item8 = (PostItem) this.item;
                ra.l_2.f(item8, "$item");
                UserFeedFragment.UserPostAdapter.PostViewHolder holder7 = (UserFeedFragment.UserPostAdapter.PostViewHolder) this.holder;
                ra.l_2.f(holder7, "$holder");
                userPostAdapter.loadGemPoints(item8, 100, holder7.c(), holder7);
                return;
        }
    }
}
