/*
 * Wraps a Kotlin function so it serves as a Play Services success listener and as a consumer. Task
 * results go straight to the function for every kind. Consumed values go straight to it for kinds
 * 1, 2, 4 and 7, and any other kind sends them through ServiceProvider.invokeOnNext.
 */
package app.callbacks3;

import functions.Consumer;

import com.google.android.gms.tasks.OnSuccessListener;
import com.pridatec.travel.api.vmservice.ServiceProvider;
import com.pridatec.travel.ui.MainActivity;
import com.pridatec.travel.ui.newpost.AcvNewPost;
import com.pridatec.travel.ui.user.AcvSelfie;

import kotlin.jvm.functions.Function1;

/**
 * Passes task results and consumed values to the wrapped function; kind selects the caller.
 */
public final class TaskResultListener implements OnSuccessListener, Consumer {

  public final Function1 callback;
  public final int kind;

  public TaskResultListener(int kind, Function1 callback) {
    this.kind = kind;
    this.callback = callback;
  }

  @Override
  public void accept(Object v) {
    invoke(v);
  }

  /**
   * accept and direct callers reach this same switch. For example, kind 3 goes through
   * invokeOnNext here, while its onSuccess path calls the function directly.
   */
  public void invoke(Object v) {
    int root = this.kind;
    Function1 callback = this.callback;
    switch (root) {
      case 1:
        {
          int litNoRequestCode = MainActivity.NO_REQUEST_CODE;
          callback.invoke(v);
          break;
        }
      case 2:
        {
          int litNoRequestCode = MainActivity.NO_REQUEST_CODE;
          callback.invoke(v);
          break;
        }
      case 4:
        {
          int litDefaultValue = AcvNewPost.DEFAULT_VALUE;
          callback.invoke(v);
          break;
        }
      case 7:
        {
          int defaultValue = AcvSelfie.DEFAULT_VALUE;
          callback.invoke(v);
          break;
        }

      default:
        ServiceProvider.invokeOnNext(callback, v);
    }
  }

  @Override
  public void onSuccess(Object result) {
    // The kind switch changes nothing here, because all five branches make the same call.
    switch (this.kind) {
      case 0:
        {
          Function1 handler = this.callback;
          handler.invoke(result);
          break;
        }
      case 3:
        {
          Function1 handler = this.callback;
          handler.invoke(result);
          break;
        }
      case 5:
        {
          Function1 handler = this.callback;
          handler.invoke(result);
          break;
        }
      case 6:
        {
          Function1 handler = this.callback;
          handler.invoke(result);
          break;
        }
      default:
        Function1 handler = this.callback;
        handler.invoke(result);
    }

  }
}
