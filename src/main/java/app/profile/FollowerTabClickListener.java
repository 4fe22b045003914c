/*
 * Either fills the user view model from the profile stored in PridatecApplication.AppHelper and
 * switches the main UI state to the follower list, or makes this screen's follower tab the
 * selected one and reloads its posts from page 0. Which path runs depends only on the action code.
 */
package app.profile;

import android.view.View;

import com.pridatec.travel.PridatecApplication;
import com.pridatec.travel.api.resp.UserProfileResp;

import app.travel.post.ReportType;

/**
 * Action 0 opens the follower list for the user from PridatecApplication.AppHelper; any other value
 * selects the follower tab on this screen.
 */
public final class FollowerTabClickListener implements View.OnClickListener {
    /**
     * Fixed per instance, so each click on one instance takes the same branch.
     */
    public final int action;
    public final ProfileFragment fragment;

    public FollowerTabClickListener(ProfileFragment profileFragment, int i) {
        this.action = i;
        this.fragment = profileFragment;
    }

    @Override
    public final void onClick(View view) {
        ProfileFragment profileFragment = this.fragment;
        switch (this.action) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(profileFragment, "this$0");
                UserProfileResp userProfileResp = PridatecApplication.AppHelper.getUser();
                // With no stored profile the click does nothing and the view models are left
                // untouched.
                if (userProfileResp == null) {
                    return;
                }
                // Reset comes first so values from an earlier user do not mix with those set next;
                // setTab(1) then selects the follower list, where the following listener uses 0.
                profileFragment.getUserViewModel().reset();
                profileFragment.getUserViewModel().setCurrentUser(userProfileResp.getUser());
                profileFragment.getUserViewModel().setFollowings(userProfileResp.getFollowings());
                profileFragment.getUserViewModel().setFollowers(userProfileResp.getFollowers());
                profileFragment.getUserViewModel().setTab(1);
                // Set last, so the view model is filled before uiStateLive notifies its observers.
                profileFragment.getMainViewModel().uiStateLive.setValue(ReportType.MY_FOLLOWER);
                return;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(profileFragment, "this$0");
                // Only this tab sets useLargePages to true; the following tab clears it before its
                // own reload.
                profileFragment.useLargePages = true;
                // 4 is View.INVISIBLE, which hides the following indicator but keeps its layout
                // space; 0 is View.VISIBLE.
                profileFragment.getBinding().followingIndicator.setVisibility(4);
                profileFragment.getBinding().followerIndicator.setVisibility(0);
                view.setSelected(true);
                profileFragment.getBinding().followingTab.setSelected(false);
                // Loading from page 0 restarts the list under the settings just chosen.
                profileFragment.loadPosts(0);
                return;
        }
    }
}
