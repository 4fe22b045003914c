/*
 * Adapts a Kotlin function to a Play Services success listener and an RxJava Consumer. Task
 * results reach the function directly for every kind. Values accepted through the Consumer also
 * reach it directly for kinds 1, 4 and 5, and any other kind passes them through
 * ServiceProvider.invokeCallback.
 */
package app.callbacks3;

import io.reactivex.rxjava3.functions.Consumer;

import com.google.android.gms.tasks.OnSuccessListener;
import com.pridatec.travel.api.vmservice.ServiceProvider;
import com.pridatec.travel.ui.MainActivity;
import com.pridatec.travel.ui.user.AcvSelfie;

import kotlin.jvm.functions.Function1;

/**
 * Passes task results and consumed values to the wrapped function; kind selects the caller.
 */
public final class TaskSuccessListener implements OnSuccessListener, Consumer {

  public final Function1 callback;
  public final int kind;

  public TaskSuccessListener(int kind, Function1 callback) {
    this.kind = kind;
    this.callback = callback;
  }

  @Override
  public void onSuccess(Object result) {
    int root = this.kind;
    Function1 callback = this.callback;
    switch (root) {
      case 0:
        {
          callback.invoke(result);
          break;
        }
      case 2:
        {
          callback.invoke(result);
          break;
        }
      default:
        {
          callback.invoke(result);
        }
    }
  }

  @Override
  public void accept(Object value) {
    // RxJava calls accept for each emitted value, and it shares invoke with direct callers. Kind
    // 0, for example, goes through invokeCallback here but straight to the function in onSuccess.
    invoke(value);
  }

  public void invoke(Object value) {
    int root = this.kind;
    Function1 callback = this.callback;
    switch (root) {
      case 1:
        {
          int litNoRequestCode = MainActivity.NO_REQUEST_CODE;
          callback.invoke(value);
          break;
        }
      case 4:
        {
          callback.invoke(value);
          break;
        }
      case 5:
        {
          int defaultValue = AcvSelfie.DEFAULT_VALUE;
          callback.invoke(value);
          break;
        }
      default:
        ServiceProvider.invokeCallback(callback, value);
    }
  }
}
