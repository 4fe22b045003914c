/*
 * Handles the profile toolbar buttons by action code: code 0 acts as Back for the host activity,
 * and any other code opens the AcvMyGems screen.
 */
package app.profile;

import android.content.Intent;
import android.view.View;

import com.pridatec.travel.ui.gems.AcvMyGems;

public final class ToolbarClickListener implements View.OnClickListener {
    public final int action;
    public final ProfileFragment fragment;

    public ToolbarClickListener(ProfileFragment fragment, int i) {
        this.action = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ProfileFragment fragment = this.fragment;
        switch (this.action) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                androidx.fragment.app.FragmentActivity activity = fragment.getActivity();
                // getActivity() is null when the fragment is not attached to an activity, and the
                // click is then ignored instead of failing.
                if (activity != null) {
                    activity.onBackPressed();
                    break;
                }
                break;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                // requireContext() throws if the fragment has no context, unlike the null check
                // used on the Back path.
                fragment.startActivity(new Intent(fragment.requireContext(), AcvMyGems.class));
                break;
        }
    }
}
