/*
 * Click handler for UserProfileFragment chosen by action. Action 0 calls startSelfie(1001, 0, 0).
 * Any other action opens a PhoneInputFragment as a child fragment, with a TextInputListener as its
 * callback.
 */
package app.profile;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.callbacks3.PostsFragment;

public final class FragmentClickListener implements View.OnClickListener {
    public final int action;
    public final UserProfileFragment fragment;

    public FragmentClickListener(UserProfileFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (action) {
            case 0:
                {
                    UserProfileFragment fragment = this.fragment;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                    fragment.startSelfie(1001, 0, 0);
                    return;
                }
            default:
                {
                    UserProfileFragment fragment = this.fragment;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // This only checks that phoneNo is non-null. A null value throws here, before
                    // the dialog is created.
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment.phoneNo, "phoneNo");
                    PhoneInputFragment dialog = new PhoneInputFragment();
                    // The callback is set before the transaction commits. TextInputListener
                    // receives both the fragment and the dialog.
                    dialog.setCallback(new TextInputListener(fragment, dialog));
                    FragmentManager manager = fragment.getChildFragmentManager();
                    androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
                    // The dialog is added to container 2131296871 of the child fragment manager
                    // with no tag, and pushed on the back stack under an empty name so Back pops
                    // it. commit() applies the transaction asynchronously.
                    transaction.add(2131296871, dialog, null);
                    transaction.addToBackStack("");
                    transaction.commit();
                    return;
                }
        }
    }
}
