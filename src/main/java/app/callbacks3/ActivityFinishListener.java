/*
 * Closes the splash activity when a dialog button is pressed; the kind fixed at construction
 * decides whether the dialog is dismissed before the activity finishes.
 */
package app.callbacks3;

import android.app.Activity;
import android.content.DialogInterface;

import com.pridatec.travel.ui.SplashActivity;

/**
 * Dialog click listener that closes the splash screen; kinds 0 and 1 dismiss the dialog first.
 */
public final class ActivityFinishListener implements DialogInterface.OnClickListener {

  public final int kind;
  public final SplashActivity activity;

  public ActivityFinishListener(SplashActivity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    int root = this.kind;
    Activity activity = this.activity;
    // Kinds 0 and 1 take identical paths: dismiss the dialog, then finish. Any other kind, for
    // example 2, only finishes the activity and never calls dismiss.
    switch (root) {
      case 0:
        {
          int litDefaultCode = SplashActivity.defaultCode;
          dialog.dismiss();
          activity.finish();
          break;
        }
      case 1:
        {
          int litDefaultCode = SplashActivity.defaultCode;
          dialog.dismiss();
          activity.finish();
          break;
        }
      default:
        {
          activity.finish();
          break;
        }
    }
  }
}
