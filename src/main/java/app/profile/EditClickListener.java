/*
 * Carries out one of two edit actions on the profile screen, chosen by the action code given at
 * construction: code 0 submits the text typed in the edit block, and any other code switches the
 * shared UI state to local editing.
 */
package app.profile;

import android.view.View;
import android.widget.TextView;

import app.travel.post.ReportType;

public final class EditClickListener implements View.OnClickListener {
    public final int action;
    public final ProfileFragment fragment;

    public EditClickListener(ProfileFragment profileFragment, int i) {
        this.action = i;
        this.fragment = profileFragment;
    }

    @Override
    public final void onClick(View view) {
        ProfileFragment profileFragment = this.fragment;
        switch (this.action) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(profileFragment, "this$0");
                // Copies the edit field's current text into editedText; observers of that LiveData
                // act on it, this listener does nothing more.
                profileFragment.getMainViewModel().editedText.setValue(((TextView) profileFragment.getBinding().editBlock.editText).getText().toString());
                break;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(profileFragment, "this$0");
                // LiveData.setValue must run on the main thread, which holds for a click callback.
                profileFragment.getMainViewModel().uiStateLive.setValue(ReportType.EDIT_LOCAL);
                break;
        }
    }
}
