/*
 * Dialog button listener that asks the splash activity to run its permission checks again,
 * whichever button was pressed; the button index is ignored.
 */
package app.callbacks3;

import android.content.DialogInterface;

import com.pridatec.travel.ui.SplashActivity;

/**
 * Retry listener used by splash permission failure dialogs.
 */
public final class SplashRetryListener implements DialogInterface.OnClickListener {

  public final SplashActivity activity;

  public SplashRetryListener(SplashActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    int litDefaultCode = SplashActivity.defaultCode;
    SplashActivity activity = this.activity;
    activity.checkAllPermissions();
  }
}
