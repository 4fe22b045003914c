package app.profile;

import android.view.View;

import app.travel.post.ReportType;
import com.pridatec.travel.PridatecApplication;
import com.pridatec.travel.api.model.User;
import com.pridatec.travel.api.resp.UserProfileResp;
import com.pridatec.travel.viewmodel.ViewModelPosts;

/**
 * Click on a tab of a user's pins. It saves the position, then opens either the viewer's own posts
 * or that user's posts.
 */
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
        ra.l_2.f(fragment, "this$0");
        int appState = PridatecApplication.appState;
        UserProfileResp profile = PridatecApplication.AppHelper.getUser();
        // Without a signed-in profile nothing happens, not even saving the position.
        if (profile != null) {
            fragment.getPostsViewModel().scrollPosition = position;
            User user = fragment.getUserViewModel().currentUser;
            // Own profile goes to MY_POSTS. A null current user counts as another user.
            if (user != null && profile.getUser().getId() == user.getId()) {
                fragment.getMainViewModel().uiStateLive.k(ReportType.MY_POSTS);
            } else {
                ViewModelPosts posts = fragment.getPostsViewModel();
                StringBuilder builder = new StringBuilder();
                User currentUser = fragment.getUserViewModel().currentUser;
                // A null current user makes the keyword "null" followed by string 2131886718.
                String keyword = builder.append(currentUser != null ? currentUser.getName() : null).append(fragment.x(2131886718)).toString();
                ra.l_2.f(keyword, "<set-?>");
                posts.keyword = keyword;
                ViewModelPosts userPosts = fragment.getPostsViewModel();
                User owner = fragment.getUserViewModel().currentUser;
                userPosts.userId = owner != null ? Long.valueOf(owner.getId()) : null;
                fragment.getPostsViewModel().user = fragment.getUserViewModel().currentUser;
                // All posts view model fields are set before the event is posted, so the
                // USER_POSTS handler reads this user's values.
                fragment.getPostsViewModel().listType = 4L;
                fragment.getMainViewModel().uiStateLive.k(ReportType.USER_POSTS);
            }
        }
    }
}
