package app.callbacks3;

import android.app.Activity;
import android.content.DialogInterface;

import app.mapgrid.ActionSheetFragment;

import com.pridatec.travel.ui.SplashActivity;

/**
 * Dialog click listener: kind 0 closes the splash screen, any other kind runs the action sheet's
 * listener and dismisses the sheet.
 */
public final class DialogDismissListener implements DialogInterface.OnClickListener {

  public final int kind;
  /**
   * A SplashActivity for kind 0, otherwise an ActionSheetFragment; a mismatch throws
   * ClassCastException.
   */
  public final Object owner;

  public DialogDismissListener(Object owner, int kind) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    Object capturedParameter = this.owner;
    int dispatchIndex = this.kind;
    // The which argument is ignored, so every button wired to this listener acts alike.
    switch (dispatchIndex) {
      case 0:
        {
          Activity activity = (SplashActivity) capturedParameter;
          activity.finish();
          break;
        }
      default:
        {
          ActionSheetFragment actionSheet = (ActionSheetFragment) capturedParameter;
          ActionSheetFragment.ActionListener listener = actionSheet.listener;
          // A null listener skips the primary action, but dismiss runs after it in either case.
          if (listener != null) {
            listener.onPrimaryAction();
          }

          actionSheet.dismiss();
        }
    }
  }
}
