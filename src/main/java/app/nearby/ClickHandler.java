/*
 * One click listener class that stands for several unrelated list-row actions, chosen by kind.
 * What owner, item and holder mean depends on kind, and the argument order varies between kinds,
 * so a new call site must pass the values in the order the matching case casts them. Each case
 * first checks its captured values for null. It then updates a single selection and redraws,
 * forwards the click with the holder's position to a listener, calls an adapter's loadGemPoints,
 * or prepares the comment view model and switches the main screen to the comment state.
 */
package app.nearby;

import kotlin.jvm.internal.Intrinsics;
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

public final class ClickHandler implements View.OnClickListener {
    /**
     * Values 0 to 6 select the matching case; any other value, negative ones included, runs the
     * default branch.
     */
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
        // Each cast below throws ClassCastException if the objects passed in do not match the
        // kind.
        switch (kind) {
            case 0:
                LocalUserAroundResp item = (LocalUserAroundResp) this.owner;
                // Intrinsics.checkNotNullParameter throws if a captured value is null, so no case
                // runs with a missing argument.
                Intrinsics.checkNotNullParameter(item, "$item");
                NearbySearchFragment.UserAdapter searchUserAdapter = (NearbySearchFragment.UserAdapter) this.item;
                Intrinsics.checkNotNullParameter(searchUserAdapter, "this$0");
                RecyclerView.ViewHolder holder = (NearbySearchFragment.UserAdapter.UserViewHolder) this.holder;
                Intrinsics.checkNotNullParameter(holder, "$holder");
                if (!item.isFollowing()) {
                    if (searchUserAdapter.getUserListener() != null) {
                        item.getId();
                        holder.getBindingAdapterPosition();
                        return;
                    }
                    return;
                }
                if (searchUserAdapter.getUserListener() != null) {
                    item.getId();
                    holder.getBindingAdapterPosition();
                    return;
                }
                return;
            case 1:
                PostCategoryFragment.CategoryAdapter categoryAdapter = (PostCategoryFragment.CategoryAdapter) this.owner;
                Intrinsics.checkNotNullParameter(categoryAdapter, "this$0");
                // In this kind the holder arrives as item and the CategoryItem as holder.
                RecyclerView.ViewHolder holder2 = (PostCategoryFragment.CategoryAdapter.CategoryViewHolder) this.item;
                Intrinsics.checkNotNullParameter(holder2, "$holder");
                CategoryItem item2 = (CategoryItem) this.holder;
                Intrinsics.checkNotNullParameter(item2, "$item");
                int selectedPosition = categoryAdapter.getSelectedPosition();
                int position = holder2.getBindingAdapterPosition();
                // Tapping the row that is already selected does nothing. For example, with
                // position 2 selected, tapping row 5 stores 5, reports the tapped category's id
                // and redraws, while tapping row 2 again returns at once.
                if (selectedPosition != position) {
                    categoryAdapter.setSelectedPosition(holder2.getBindingAdapterPosition());
                    PostCategoryFragment.CategoryAdapter.OnCategorySelectedListener onCategorySelectedListener = categoryAdapter.getCategorySelectedListener();
                    if (onCategorySelectedListener != null) {
                        onCategorySelectedListener.onCategorySelected(item2.getId());
                    }
                    // A full redraw updates both the old and the new selected row.
                    categoryAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            case 2:
                ReportFragment.ReportSubjectAdapter reportAdapter = (ReportFragment.ReportSubjectAdapter) this.owner;
                Intrinsics.checkNotNullParameter(reportAdapter, "this$0");
                ReportSubjectItem item3 = (ReportSubjectItem) this.item;
                Intrinsics.checkNotNullParameter(item3, "$item");
                ReportFragment reportFragment = (ReportFragment) this.holder;
                Intrinsics.checkNotNullParameter(reportFragment, "this$1");
                // Every subject is deselected first, so exactly one is selected after this step.
                Iterator<ReportSubjectItem> it = reportAdapter.getItems().iterator();
                while (it.hasNext()) {
                    it.next().setSelected(false);
                }
                item3.setSelected(true);
                String name = item3.getName();
                Intrinsics.checkNotNullParameter(name, "<set-?>");
                // The report text always follows the chosen subject's name.
                reportFragment.setReportText(name);
                reportAdapter.notifyDataSetChanged();
                return;
            case 3:
                FollowFragment.FollowingAdapter followingAdapter = (FollowFragment.FollowingAdapter) this.owner;
                Intrinsics.checkNotNullParameter(followingAdapter, "this$0");
                User item4 = (User) this.item;
                Intrinsics.checkNotNullParameter(item4, "$item");
                RecyclerView.ViewHolder holder3 = (FollowFragment.FollowingAdapter.FollowingViewHolder) this.holder;
                Intrinsics.checkNotNullParameter(holder3, "$holder");
                FollowFragment.FollowingAdapter.FollowingListener followingListener = followingAdapter.getListener();
                if (followingListener != null) {
                    // getBindingAdapterPosition can be RecyclerView.NO_POSITION (-1) when the
                    // holder is no longer bound to an item; the value reaches the listener as it
                    // is.
                    followingListener.onRemoveClick(item4, holder3.getBindingAdapterPosition());
                    return;
                }
                return;
            case 4:
                UserPostsFragment.PostAdapter userPostsAdapter = (UserPostsFragment.PostAdapter) this.owner;
                Intrinsics.checkNotNullParameter(userPostsAdapter, "this$0");
                PostItem item5 = (PostItem) this.item;
                Intrinsics.checkNotNullParameter(item5, "$item");
                UserPostsFragment.PostAdapter.PostViewHolder holder4 = (UserPostsFragment.PostAdapter.PostViewHolder) this.holder;
                Intrinsics.checkNotNullParameter(holder4, "$holder");
                // SwitchClickListener kind 4 calls this same adapter method with 100; here the
                // constant is 10.
                userPostsAdapter.loadGemPoints(item5, 10, holder4.getBindingAdapterPosition(), holder4);
                return;
            case 5:
                MyPostsFragment myPostsFragment = (MyPostsFragment) this.owner;
                Intrinsics.checkNotNullParameter(myPostsFragment, "this$0");
                PostItem item6 = (PostItem) this.item;
                Intrinsics.checkNotNullParameter(item6, "$item");
                MyPostsFragment.PostAdapter.PostViewHolder holder5 = (MyPostsFragment.PostAdapter.PostViewHolder) this.holder;
                Intrinsics.checkNotNullParameter(holder5, "$holder");
                // The comment view model is reset before the post and retry action are set, and
                // the main UI state changes last. Observers of uiStateLive, which LiveData calls
                // synchronously from setValue, therefore find the comment state already prepared.
                myPostsFragment.getCommentViewModel().clearState();
                myPostsFragment.getCommentViewModel().setSelectedPost(item6);
                // The retry action captures the post, its holder and the fragment;
                // PostCommentAction in kind 6 takes the same values in a different order.
                myPostsFragment.getCommentViewModel().setOnRetry(new PostPositionAction(item6, holder5, myPostsFragment));
                myPostsFragment.getMainViewModel().uiStateLive.setValue(ReportType.COMMENT);
                return;
            case 6:
                UserFeedFragment userFeedFragment = (UserFeedFragment) this.owner;
                Intrinsics.checkNotNullParameter(userFeedFragment, "this$0");
                PostItem item7 = (PostItem) this.item;
                Intrinsics.checkNotNullParameter(item7, "$item");
                UserFeedFragment.UserPostAdapter.PostViewHolder holder6 = (UserFeedFragment.UserPostAdapter.PostViewHolder) this.holder;
                Intrinsics.checkNotNullParameter(holder6, "$holder");
                // Same sequence as kind 5, driven by UserFeedFragment instead.
                userFeedFragment.getCommentViewModel().clearState();
                userFeedFragment.getCommentViewModel().setSelectedPost(item7);
                userFeedFragment.getCommentViewModel().setOnRetry(new PostCommentAction(userFeedFragment, item7, holder6));
                userFeedFragment.getMainViewModel().uiStateLive.setValue(ReportType.COMMENT);
                return;
            default:
                // Handles kind 7 and every unlisted value, calling the user feed adapter's
                // loadGemPoints with the constant 100.
                UserFeedFragment.UserPostAdapter userPostAdapter = (UserFeedFragment.UserPostAdapter) this.owner;
                Intrinsics.checkNotNullParameter(userPostAdapter, "this$0");
                PostItem item8 = (PostItem) this.item;
                Intrinsics.checkNotNullParameter(item8, "$item");
                UserFeedFragment.UserPostAdapter.PostViewHolder holder7 = (UserFeedFragment.UserPostAdapter.PostViewHolder) this.holder;
                Intrinsics.checkNotNullParameter(holder7, "$holder");
                userPostAdapter.loadGemPoints(item8, 100, holder7.getBindingAdapterPosition(), holder7);
                return;
        }
    }
}
