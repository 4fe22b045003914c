package app.map;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import app.profile.UserProfileFragment2;

/**
 * Shared dialog button handler. Kind 0 expects a MapFragment and any other kind a
 * UserProfileFragment2, so a mismatched fragment throws ClassCastException on click.
 */
public final class DialogClickListener implements
        DialogInterface.OnClickListener {

    public final int kind;
    public final androidx.fragment.app.d_2 fragment;

    public DialogClickListener(int kind, androidx.fragment.app.d_2 fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0:
                MapFragment mapFragment = (MapFragment) this.fragment;
                ra.l_2.f(mapFragment, "this$0");
                Activity activity = mapFragment.r();
                // With no activity nothing opens and the click is ignored. Otherwise the result
                // comes back to the activity under request code 1100.
                if (activity != null) {
                    activity.startActivityForResult(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), 1100);
                    break;
                }
                break;
            default:
                UserProfileFragment2 userProfileFragment2 = (UserProfileFragment2) this.fragment;
                ra.l_2.f(userProfileFragment2, "this$0");
                userProfileFragment2.v().V();
                break;
        }
    }
}
