package app.feed;

import androidx.credentials.playservices.HiddenActivity;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Forwards a success result unchanged to the stored callback. Every mode ends in the same invoke
 * call.
 */
public final class SuccessCallbackListener implements OnSuccessListener {
    public final qa.l_2 callback;
    public final int mode;

    public SuccessCallbackListener(ra.m_2 lambda, int i) {
        this.mode = i;
        // The cast happens at construction, so a lambda that is not a qa.l_2 throws
        // ClassCastException here rather than on success.
        this.callback = (qa.l_2) lambda;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        switch (this.mode) {
            case 0:
                ra.l_2.f(this.callback, "$tmp0");
                break;
            case 1:
                ra.l_2.f(this.callback, "$tmp0");
                break;
            case 2:
                ra.l_2.f(this.callback, "$tmp0");
                break;
            case 3:
                ra.l_2.f(this.callback, "$tmp0");
                break;
            default:
                int i = HiddenActivity.c;
                ra.l_2.f(this.callback, "$tmp0");
                break;
        }
        this.callback.invoke(obj);
    }
}
