/*
 * Tab click handler in UserPinsFragment that does nothing unless AppHelper.getUser() returns a
 * profile. It sets the sort mode to the tab's position. It then switches to MY_POSTS when the
 * shown user has the profile's id. Otherwise it configures the posts view model for that user
 * (keyword, selected id, user and listType 4) before switching to USER_POSTS.
 */
package app.profile;

import android.view.View;

import app.travel.post.ReportType;
import com.pridatec.travel.PridatecApplication;
import com.pridatec.travel.api.model.User;
import com.pridatec.travel.api.resp.UserProfileResp;
import com.pridatec.travel.viewmodel.ViewModelPosts;

public final class TabClickListener implements View.OnClickListener {
    public final UserPinsFragment fragment;
    public final int position;

    public TabClickListener(int position, UserPinsFragment fragment) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        UserPinsFragment fragment = this.fragment;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        int appState = PridatecApplication.appState;
        UserProfileResp profile = PridatecApplication.AppHelper.getUser();
        if (profile != null) {
            fragment.getPostsViewModel().setSortMode(position);
            User user = fragment.getUserViewModel().getCurrentUser();
            // Example: a profile id of 7 and a current user id of 7 give MY_POSTS. A null current
            // user or a different id takes the else branch.
            if (user != null && profile.getUser().getId() == user.getId()) {
                fragment.getMainViewModel().uiStateLive.setValue(ReportType.MY_POSTS);
            } else {
                ViewModelPosts posts = fragment.getPostsViewModel();
                StringBuilder builder = new StringBuilder();
                User currentUser = fragment.getUserViewModel().getCurrentUser();
                // With a null current user the keyword begins with the text "null", and the
                // selected id and user below are both set to null.
                String keyword = builder.append(currentUser != null ? currentUser.getName() : null).append(fragment.getString(2131886718)).toString();
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(keyword, "<set-?>");
                posts.keyword = keyword;
                ViewModelPosts userPosts = fragment.getPostsViewModel();
                User owner = fragment.getUserViewModel().getCurrentUser();
                userPosts.setSelectedId(owner != null ? Long.valueOf(owner.getId()) : null);
                fragment.getPostsViewModel().setUser(fragment.getUserViewModel().getCurrentUser());
                fragment.getPostsViewModel().listType = 4L;
                // Every posts view-model field is written before USER_POSTS is set.
                fragment.getMainViewModel().uiStateLive.setValue(ReportType.USER_POSTS);
            }
        }
    }
}
