/*
 * Finishes the splash activity from a dialog button. Kind 0 dismisses the dialog first, and every
 * other kind only finishes.
 */
package app.callbacks3;

import android.content.DialogInterface;

import com.pridatec.travel.ui.SplashActivity;

public final class DismissFinishListener implements DialogInterface.OnClickListener {

  public final int kind;
  public final SplashActivity activity;

  public DismissFinishListener(SplashActivity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    int dispatchIndex = this.kind;
    SplashActivity activity = this.activity;
    switch (dispatchIndex) {
      case 0:
        {
          int litDefaultCode = SplashActivity.defaultCode;
          // Dismiss runs before finish, so the dialog is closed while its activity is still alive.
          dialog.dismiss();
          activity.finish();
          break;
        }

      default:
        {
          activity.finish();
        }
    }
  }
}
