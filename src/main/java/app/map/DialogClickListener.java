/*
 * Handles a button press on two different dialogs, chosen by the constructor's kind: kind 0 sends
 * a map screen to the system location settings, and any other kind closes a profile screen by
 * popping its back stack. The pressed button index is ignored, so every button of a dialog using
 * this listener does the same thing.
 */
package app.map;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.profile.UserProfileFragment2;

import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener implements
        DialogInterface.OnClickListener {

    public final int kind;
    public final Fragment fragment;

    public DialogClickListener(int kind, Fragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The kind decides the type the stored fragment is cast to, so a MapFragment with a
        // nonzero kind, or a profile fragment with kind 0, throws ClassCastException.
        switch (this.kind) {
            case 0:
                MapFragment mapFragment = (MapFragment) this.fragment;
                // Kotlin's null check throws NullPointerException if no fragment was supplied.
                Intrinsics.checkNotNullParameter(mapFragment, "this$0");
                Activity activity = mapFragment.getActivity();
                // A fragment that is not attached has no activity, and then the press does
                // nothing.
                if (activity != null) {
                    // The result comes back to the activity under request code 1100, so whatever
                    // handles it must match that code.
                    activity.startActivityForResult(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), 1100);
                    break;
                }
                break;
            default:
                UserProfileFragment2 userProfileFragment2 = (UserProfileFragment2) this.fragment;
                Intrinsics.checkNotNullParameter(userProfileFragment2, "this$0");
                userProfileFragment2.getParentFragmentManager().popBackStack();
                break;
        }
    }
}
