/*
 * Dialog button listener for the splash screen. Kind 0 opens this app's store listing and then
 * finishes the activity, and any other kind only finishes it.
 */
package app.callbacks3;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.pridatec.travel.ui.SplashActivity;

/**
 * Dialog action: kind 0 sends the user to the app's Google Play page; every kind closes the
 * splash screen.
 */
public final class PlayStoreOpenListener implements DialogInterface.OnClickListener {

  public final int kind;
  public final SplashActivity activity;

  public PlayStoreOpenListener(SplashActivity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    int root = this.kind;
    SplashActivity activity = this.activity;
    switch (root) {
      case 0:
        {
          int litDefaultCode = SplashActivity.defaultCode;
          // The listing URL is built from getPackageName, and setPackage limits the VIEW intent to
          // the Play Store app. If no such app is installed, startActivity throws
          // ActivityNotFoundException before finish runs.
          Intent intent = new Intent("android.intent.action.VIEW");
          intent.setData(
              Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())
          );
          intent.setPackage("com.android.vending");
          activity.startActivity(intent);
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
