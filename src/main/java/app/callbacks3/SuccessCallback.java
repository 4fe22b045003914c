/*
 * Adapts a Kotlin function to both a Play Services task success listener and a consumer, passing
 * each value straight to the wrapped function.
 */
package app.callbacks3;

/* left out: copies androidx.credentials internals
import androidx.credentials.playservices.HiddenActivity;
*/

import functions.Consumer;

import com.google.android.gms.tasks.OnSuccessListener;
import com.pridatec.travel.ui.user.AcvSelfie;

import kotlin.jvm.functions.Function1;

/** Passes task results and consumed values to the wrapped function. */
public final class SuccessCallback implements OnSuccessListener, Consumer {
  public final Function1 callback;
  public final int kind;

  public SuccessCallback(int kind, Function1 callback) {
    this.kind = kind;
    this.callback = callback;
  }

  @Override
  public void onSuccess(Object result) {
    int dispatchIndex = this.kind;
    Function1 handler = this.callback;
    // Every kind passes the result through unchanged, so kind only tells callers apart.
    switch (dispatchIndex) {
      case 0:
        {
          handler.invoke(result);
          break;
        }
      case 2:
        {
          handler.invoke(result);
          break;
        }
      case 3:
        {
          handler.invoke(result);
          break;
        }

      default:
        {
          /* left out: copies androidx.credentials internals
          int activityCode = HiddenActivity.c;
          */
          handler.invoke(result);
          break;
        }
    }
  }

  @Override
  public void accept(Object result) {
    // accept and invoke share one path, so consumed values reach the callback exactly as task
    // results do.
    invoke(result);
  }

  public void invoke(Object result) {
    int defaultValue = AcvSelfie.DEFAULT_VALUE;
    Function1 handler = this.callback;
    handler.invoke(result);
  }
}
