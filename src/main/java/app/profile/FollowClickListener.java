/*
 * Click handler for UserProfileFragment2 with two jobs chosen by action. Action 0 clears the posts
 * view model, sets its keyword to the current user's name followed by string 2131886718, and
 * switches the main UI state to PINS. Any other action sends a follow request. addFollowing is
 * used when a current user exists and isFollowing() is false, and removeFollowing otherwise. Each
 * request is enqueued with a CompositeCallback tagged 16 or 10 respectively.
 */
package app.profile;

import android.view.View;

import app.travel.post.ReportType;
import app.CompositeCallback;
import com.pridatec.travel.api.RetrofitApi;
import com.pridatec.travel.api.model.FollowAddRequest;
import com.pridatec.travel.api.model.User;
import com.pridatec.travel.viewmodel.ViewModelPosts;

public final class FollowClickListener implements View.OnClickListener {
    public final int action;
    public final UserProfileFragment2 fragment;

    public FollowClickListener(UserProfileFragment2 fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (action) {
            case 0:
                {
                    UserProfileFragment2 fragment = this.fragment;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                    fragment.getPostsViewModel().clearState();
                    ViewModelPosts posts = fragment.getPostsViewModel();
                    StringBuilder builder = new StringBuilder();
                    User user = fragment.getUserViewModel().getCurrentUser();
                    // With no current user, StringBuilder appends the text "null", so the keyword
                    // becomes "null" followed by the string.
                    String keyword = builder.append(user != null ? user.getName() : null).append(fragment.getString(2131886718)).toString();
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(keyword, "<set-?>");
                    posts.keyword = keyword;
                    fragment.getMainViewModel().uiStateLive.setValue(ReportType.PINS);
                    return;
                }
            default:
                {
                    UserProfileFragment2 fragment = this.fragment;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                    User user = fragment.getUserViewModel().getCurrentUser();
                    Long noId = null;
                    // A null current user fails this test and falls into the else branch, so
                    // removeFollowing is sent with a null id.
                    if (user != null && !user.isFollowing()) {
                        User currentUser = fragment.getUserViewModel().getCurrentUser();
                        Long userId = currentUser != null ? Long.valueOf(currentUser.getId()) : noId;
                        // enqueue returns at once; the response reaches the CompositeCallback
                        // later, which holds the fragment.
                        RetrofitApi.Companion.getUserService().addFollowing(new FollowAddRequest(userId))
                                .enqueue(new CompositeCallback(fragment, 16));
                    } else {
                        User currentUser = fragment.getUserViewModel().getCurrentUser();
                        Long userId = currentUser != null ? Long.valueOf(currentUser.getId()) : noId;
                        RetrofitApi.Companion.getUserService().removeFollowing(userId)
                                .enqueue(new CompositeCallback(fragment, 10));
                    }
                    return;
                }
        }
    }
}
