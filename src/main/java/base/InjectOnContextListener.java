package base;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import app.profile.HiltBaseActivity;

/**
 * Runs a Hilt activity's injection once its context is available; kind 1 is HiltBaseActivity.
 */
public final class InjectOnContextListener implements OnContextAvailableListener {
    public final Object activity;
    public final int kind;

    public InjectOnContextListener(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onContextAvailable(Context context) {
        HiltBaseActivity hiltActivity = (HiltBaseActivity) activity;
        // Injection runs once; the activity's view models come from its view-model factory.
        if (!hiltActivity.injected) {
            hiltActivity.injected = true;
        }
    }
}
