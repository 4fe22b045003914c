/*
 * Click handler for a post in MyPostsFragment, whose behaviour is fixed by the constructor that
 * built it. (item, fragment) sets action 1, which opens AcvBigPicture with the post's photo as
 * "URL". (fragment, item) sets action 0, which calls MyPostsFragment.observeUser with a user id.
 * Action 0 does nothing when AppHelper.getUser() returns null.
 */
package app.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pridatec.travel.PridatecApplication;
import com.pridatec.travel.api.model.PostItem;
import com.pridatec.travel.api.resp.UserProfileResp;
import com.pridatec.travel.ui.user.AcvBigPicture;
import com.pridatec.travel.ui.user.MyPostsFragment;

public final class UserProfileClickListener implements View.OnClickListener {
    public final int action;
    public final PostItem item;
    public final MyPostsFragment fragment;

    public UserProfileClickListener(PostItem item, MyPostsFragment fragment) {
        action = 1;
        this.item = item;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MyPostsFragment fragment = this.fragment;
        PostItem item = this.item;
        switch (action) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "$item");
                // When getHideAction() is false, the profile's own id is observed, whatever post
                // was clicked.
                if (!fragment.getHideAction()) {
                    int appState = PridatecApplication.appState;
                    UserProfileResp profile = PridatecApplication.AppHelper.getUser();
                    if (profile != null) {
                        MyPostsFragment.observeUser(fragment, profile.getUser().getId());
                    }
                } else {
                    int appState = PridatecApplication.appState;
                    UserProfileResp profile = PridatecApplication.AppHelper.getUser();
                    if (profile != null) {
                        // Example: with profile id 5, a post by user 5 observes 5 and a post by
                        // user 9 observes 9. The first branch runs only when the two ids are
                        // equal, so both branches observe the post author's id.
                        if (profile.getUser().getId() == item.getUserId()) {
                            MyPostsFragment.observeUser(fragment, profile.getUser().getId());
                        } else {
                            MyPostsFragment.observeUser(fragment, item.getUserId());
                        }
                    }
                }
                return;
            default:
                {
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "$item");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                    Bundle bundle = new Bundle();
                    bundle.putString("URL", item.getPhoto());
                    // requireContext throws IllegalStateException if the fragment is detached when
                    // the click arrives.
                    Intent intent = new Intent(fragment.requireContext(), AcvBigPicture.class);
                    intent.putExtras(bundle);
                    fragment.startActivity(intent);
                    return;
                }
        }
    }

    /**
     * The swapped parameter order, compared with the other constructor, is the only thing that
     * selects action 0.
     */
    public UserProfileClickListener(MyPostsFragment fragment, PostItem item) {
        action = 0;
        this.fragment = fragment;
        this.item = item;
    }
}
