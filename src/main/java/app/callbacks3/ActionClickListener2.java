/*
 * Routes clicks from several unrelated lists and screens through one listener class. The
 * constructor stores an action code, a target object and an argument. onClick switches on the
 * code, casts both objects to the types that branch expects and acts on them, so a listener built
 * with a mismatched pair fails with a ClassCastException only at click time. Several branches
 * update an adapter's items or selection and notify its listener, while others write a ReportType
 * into a main view model's uiStateLive to switch screens.
 */
package app.callbacks3;

import android.app.Activity;
import android.view.View;

import app.feed.HomeFragment;
import app.callbacks3.DelayedUiTask;
import app.profile.PostDetailFragment;
import app.profile.UserProfileFragment2;
import tasks.RunnableTask;
import app.travel.post.ReportType;
import app.ui.comments.CommentFragment;

import com.pridatec.travel.PridatecApplication;
import com.pridatec.travel.api.model.CommentItem;
import com.pridatec.travel.api.model.PostItem;
import com.pridatec.travel.api.model.User;
import com.pridatec.travel.api.resp.FeedbackSubjectResp;
import com.pridatec.travel.api.resp.UserProfileResp;
import com.pridatec.travel.ui.AcvFeedback;
import com.pridatec.travel.ui.newpost.TagUsersFragment;
import com.pridatec.travel.ui.user.UserPostsFragment;
import com.pridatec.travel.viewmodel.ViewModelSponsor;
import com.pridatec.travel.viewmodel.ViewModelUser;

import kotlin.jvm.internal.Intrinsics;

import java.util.Timer;
import java.util.TimerTask;

public final class ActionClickListener2 implements View.OnClickListener {
    /**
     * Selects the branch in onClick: codes 0 to 6 each have their own branch, and any other value
     * falls through to the default branch.
     */
    public final int action;
    /**
     * The object the chosen branch acts on, such as an adapter, fragment or user; its real type
     * depends on action.
     */
    public final Object target;
    /**
     * The item or view holder the branch acts with; like target it is stored as Object and cast
     * only when clicked.
     */
    public final Object argument;
    public ActionClickListener2(int action, Object target, Object argument) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }
    @Override
    public final void onClick(View view) {
        Object target = this.target;
        Object argument = this.argument;
        switch (action) {
            case 0 -> {
                AcvFeedback.FeedbackSubjectAdapter decompiled = (AcvFeedback.FeedbackSubjectAdapter) target;
                FeedbackSubjectResp item = (FeedbackSubjectResp) argument;
                Intrinsics.checkNotNullParameter(decompiled, "this$0");
                Intrinsics.checkNotNullParameter(item, "$item");
                // Clears every subject's flag before marking the clicked one, so at most one
                // subject stays selected.
                for (FeedbackSubjectResp s : decompiled.getSubjects()) {
                    s.setSelected(false);
                }
                item.setSelected(true);
                AcvFeedback.FeedbackSubjectAdapter.OnCategorySelectedListener listener = decompiled.getListener();
                if (listener != null) {
                    // The listener is optional; when set, it receives only the id of the chosen
                    // subject, not the item itself.
                    listener.onCategorySelected(item.getId());
                }
                // A full refresh is used because the previously selected row may be anywhere in
                // the list and must be redrawn unselected.
                decompiled.notifyDataSetChanged();
            }
            case 1 -> {
                app.mapgrid.PostDetailFragment decompiled = (app.mapgrid.PostDetailFragment) target;
                PostItem item = (PostItem) argument;
                Intrinsics.checkNotNullParameter(decompiled, "this$0");
                Intrinsics.checkNotNullParameter(item, "$item");
                // Only the owner's own posts react; a click on anyone else's post does nothing.
                if (decompiled.isOwnPost) {
                    // The sponsor view model comes from the activity, so clearing it first keeps
                    // state left by an earlier post from mixing with the new one.
                    new androidx.lifecycle.ViewModelProvider(decompiled.requireActivity()).get(ViewModelSponsor.class).clearState();
                    new androidx.lifecycle.ViewModelProvider(decompiled.requireActivity()).get(ViewModelSponsor.class).setSponsorPost(item);
                    decompiled.getMainViewModel().uiStateLive.setValue(ReportType.EDIT_BADGE);
                }
            }
            case 2 -> {
                User decompiled = (User) target;
                HomeFragment decompiled1 = (HomeFragment) argument;
                Intrinsics.checkNotNullParameter(decompiled, "$this_apply");
                Intrinsics.checkNotNullParameter(decompiled1, "this$0");
                UserProfileResp loginUser = PridatecApplication.AppHelper.getUser();
                // With no logged-in user the click does nothing at all.
                if (loginUser != null) {
                    // Compares ids: a click on the logged-in user opens MY_POSTS, and any other
                    // user is stored as the current user and opens USER_PROFILE. The user view
                    // model is reset in both cases, so no earlier profile's data carries over.
                    if (loginUser.getUser().getId() == decompiled.getId()) {
                        ((ViewModelUser) decompiled1.getUserViewModel()).reset();
                        decompiled1.getMainViewModel().uiStateLive.setValue(ReportType.MY_POSTS);
                    } else {
                        ((ViewModelUser) decompiled1.getUserViewModel()).reset();
                        ((ViewModelUser) decompiled1.getUserViewModel()).setCurrentUser(decompiled);
                        decompiled1.getMainViewModel().uiStateLive.setValue(ReportType.USER_PROFILE);
                    }
                }
            }
            case 3 -> {
                TagUsersFragment.UserAdapter decompiled = (TagUsersFragment.UserAdapter) target;
                TagUsersFragment.UserAdapter.ViewHolder holder = (TagUsersFragment.UserAdapter.ViewHolder) argument;
                Intrinsics.checkNotNullParameter(decompiled, "this$0");
                Intrinsics.checkNotNullParameter(holder, "$holder");
                // Removes by the holder's current adapter position rather than a position saved at
                // bind time, so earlier removals do not shift the target row.
                decompiled.getArrayUser().remove(holder.getBindingAdapterPosition());
                TagUsersFragment.UserAdapter.UserRemovedListener changedListener = decompiled.getSelectListener();
                if (changedListener != null) {
                    // The listener runs after the list has shrunk, so it sees the new contents.
                    changedListener.onChanged();
                }
                decompiled.notifyItemRemoved(holder.getBindingAdapterPosition());
            }
            case 4 -> {
                CommentFragment.CommentAdapter decompiled = (CommentFragment.CommentAdapter) target;
                CommentItem commentItem = (CommentItem) argument;
                Intrinsics.checkNotNullParameter(decompiled, "this$0");
                Intrinsics.checkNotNullParameter(commentItem, "$item");
                CommentFragment.CommentAdapter.OnCommentClickListener listener = decompiled.getListener();
                if (listener != null) {
                    // Hands the whole comment to the listener; without a listener the click is
                    // ignored.
                    listener.onItemClick(commentItem);
                }
            }
            case 5 -> {
                PostDetailFragment decompiled = (PostDetailFragment) target;
                CommentItem comment = (CommentItem) argument;
                Intrinsics.checkNotNullParameter(decompiled, "this$0");
                // Shows the reply bar naming the comment's author and records that comment's id,
                // so the next reply is tied to it.
                decompiled.getBinding().replyingTo.setText("Replying to @" + comment.getName());
                decompiled.getBinding().replyBar.setVisibility(View.VISIBLE);
                decompiled.setPendingCommentId(comment.getId());
                Activity activity = decompiled.getActivity();
                if (activity != null) {
                    // The UI-thread task is queued only while the fragment is attached to an
                    // activity; when detached it is skipped, but the timer below still starts.
                    activity.runOnUiThread(new RunnableTask(decompiled, 8));
                }
                // Each click starts a new Timer. The task runs after 500 ms on the timer's own
                // thread, not on the UI thread, and the timer ends after it.
                final Timer timer = new Timer();
                final TimerTask task = new DelayedUiTask(decompiled, 0);
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // The finally block cancels the timer even when the task throws, so its
                        // thread still ends.
                        try {
                            task.run();
                        } finally {
                            timer.cancel();
                        }
                    }
                }, 500L);
            }
            case 6 -> {
                UserPostsFragment decompiled = (UserPostsFragment) target;
                PostItem item = (PostItem) argument;
                Intrinsics.checkNotNullParameter(decompiled, "this$0");
                Intrinsics.checkNotNullParameter(item, "$item");
                // Reloads the list with the posts of the clicked post's author.
                UserPostsFragment.loadUserPosts(decompiled, item.getUserId());
            }
            default -> {
                UserProfileFragment2.CountryAdapter decompiled = (UserProfileFragment2.CountryAdapter) target;
                UserProfileFragment2.CountryAdapter.CountryViewHolder h = (UserProfileFragment2.CountryAdapter.CountryViewHolder) argument;
                Intrinsics.checkNotNullParameter(decompiled, "this$0");
                Intrinsics.checkNotNullParameter(h, "$h");
            }
        }
    }
}
