package app.profile;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.callbacks3.PostsFragment;

/**
 * Serves two buttons of the detail fragment. The action passed at construction picks the branch.
 */
public final class FragmentClickListener implements View.OnClickListener {
    public final int action;
    public final DetailFragment fragment;

    public FragmentClickListener(DetailFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Action 0 starts the selfie flow with request code 1001. Any other value opens the phone
        // input dialog.
        switch (action) {
            case 0:
                {
                    DetailFragment fragment = this.fragment;
                    ra.l_2.f(fragment, "this$0");
                    PostsFragment.launchSelfie(fragment, 1001, 6);
                    return;
                }
            default:
                {
                    DetailFragment fragment = this.fragment;
                    ra.l_2.f(fragment, "this$0");
                    ra.l_2.f(fragment.phoneNo, "phoneNo");
                    PhoneInputFragment dialog = new PhoneInputFragment();
                    // The callback is set before the dialog is added, so it is in place by the
                    // time the dialog runs.
                    dialog.callback = new PhoneInputListener(fragment, dialog);
                    FragmentManager manager = fragment.s();
                    androidx.fragment.app.a_2 transaction = G.x_2.p(manager, manager);
                    transaction.d(2131296871, dialog, null, 1);
                    transaction.c("");
                    transaction.g(false);
                    return;
                }
        }
    }
}
