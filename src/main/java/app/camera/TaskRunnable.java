package app.camera;

import androidx.appcompat.widget.Toolbar;

import com.pridatec.travel.ui.MainActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Runs one of several unrelated tasks, chosen by action, and casts target for each case.
 */
public final class TaskRunnable implements Runnable {
    public final int action;
    public final Object target;

    public TaskRunnable(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.action) {
            // Actions 0, 2, 4, 5, 6, 7, 9, 10, 11 and the default copy CameraX, WorkManager and Sentry replay internals: left out.
            case 1:
                int i = MainActivity.NO_REQUEST_CODE;
                MainActivity mainActivity = (MainActivity) this.target;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.backPressedOnce = false;
                return;
            // Action 3, HomeFragment's push-count refresh, is left out with HomeFragment (area feed).
            case 8: {
                Toolbar toolbar = (Toolbar) this.target;
                toolbar.showOverflowMenu();
                return;
            }
            default:
                return;
        }
    }
}
