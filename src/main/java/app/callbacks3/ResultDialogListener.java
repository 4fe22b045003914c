/*
 * Dialog button listener with two roles, chosen by kind. On the splash screen it asks the activity
 * to check its permissions again, and on the profile screen it opens the blocked users list. Owner
 * is cast in each branch, so it must be a SplashActivity for kinds 0 and 1 and a
 * UserProfileFragment2 for any other kind.
 */
package app.callbacks3;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentManager;

import app.profile.BlockedUsersFragment;
import app.profile.ForwardingListener;
import app.profile.UserProfileFragment2;

import com.pridatec.travel.ui.SplashActivity;

/**
 * Dialog click listener. Kinds 0 and 1 re-run the splash screen permission checks; any other kind
 * opens a {@link BlockedUsersFragment} over the profile screen.
 */
public final class ResultDialogListener implements DialogInterface.OnClickListener {

  public final int kind;
  public final Object owner;

  public ResultDialogListener(Object owner, int kind) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    Object capturedParameter = this.owner;
    int dispatchIndex = this.kind;
    switch (dispatchIndex) {
      case 0:
        {
          int litDefaultCode = SplashActivity.defaultCode;
          SplashActivity activity = (SplashActivity) capturedParameter;
          activity.checkAllPermissions();
          break;
        }
      case 1:
        {
          int litDefaultCode = SplashActivity.defaultCode;
          SplashActivity activity = (SplashActivity) capturedParameter;
          activity.checkAllPermissions();
          break;
        }
      default:
        {
          UserProfileFragment2 profile = (UserProfileFragment2) capturedParameter;
          BlockedUsersFragment blockedUsers = new BlockedUsersFragment();
          // The listener wraps the profile fragment, so events from the blocked list reach it.
          blockedUsers.setListener(new ForwardingListener(profile));
          FragmentManager fragmentManager = profile.getParentFragmentManager();
          androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
          transaction.add(2131296870, blockedUsers, null);
          transaction.addToBackStack("");
          // commitAllowingStateLoss lets the transaction go through even after the host has saved
          // its state, at the risk of losing it if that state is later restored.
          transaction.commitAllowingStateLoss();
          break;
        }
    }
  }
}
