/*
 * Either fills the user view model from the profile stored in PridatecApplication.AppHelper and
 * switches the main UI state to the following list, or makes this screen's following tab the
 * selected one and reloads its posts from page 0. It mirrors the follower listener, with tab index
 * 0 instead of 1 and useLargePages cleared instead of set.
 */
package app.profile;

import android.view.View;

import com.pridatec.travel.PridatecApplication;
import com.pridatec.travel.api.resp.UserProfileResp;

import app.travel.post.ReportType;

/**
 * Action 0 opens the following list for the user from PridatecApplication.AppHelper; any other value
 * selects the following tab on this screen.
 */
public final class FollowingTabClickListener implements View.OnClickListener {
    /**
     * Fixed per instance, so each click on one instance takes the same branch.
     */
    public final int action;
    public final ProfileFragment fragment;

    public FollowingTabClickListener(ProfileFragment profileFragment, int i) {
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
                // setTab(0) selects the following list, where the follower listener uses 1.
                profileFragment.getUserViewModel().reset();
                profileFragment.getUserViewModel().setCurrentUser(userProfileResp.getUser());
                profileFragment.getUserViewModel().setFollowings(userProfileResp.getFollowings());
                profileFragment.getUserViewModel().setFollowers(userProfileResp.getFollowers());
                profileFragment.getUserViewModel().setTab(0);
                // Set last, so the view model is filled before uiStateLive notifies its observers.
                profileFragment.getMainViewModel().uiStateLive.setValue(ReportType.MY_FOLLOWING);
                return;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(profileFragment, "this$0");
                // The following tab clears useLargePages; only the follower tab sets it.
                profileFragment.useLargePages = false;
                // 0 is View.VISIBLE and 4 is View.INVISIBLE, so the follower indicator hides but
                // keeps its layout space.
                profileFragment.getBinding().followingIndicator.setVisibility(0);
                profileFragment.getBinding().followerIndicator.setVisibility(4);
                view.setSelected(true);
                profileFragment.getBinding().followerTab.setSelected(false);
                // Loading from page 0 restarts the list under the settings just chosen.
                profileFragment.loadPosts(0);
                return;
        }
    }
}
