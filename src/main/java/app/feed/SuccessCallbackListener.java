package app.feed;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Forwards a success result unchanged to the stored callback. Every mode ends in the same invoke
 * call.
 */
public final class SuccessCallbackListener implements OnSuccessListener {
    public final kotlin.jvm.functions.Function1 callback;
    public final int mode;

    public SuccessCallbackListener(kotlin.jvm.functions.Function1 lambda, int i) {
        this.mode = i;
        this.callback = lambda;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        switch (this.mode) {
            case 0:
                /* left out: a null check through kotlin Intrinsics under its obfuscated name
                ra.l_2.f(this.callback, "$tmp0");
                */
                break;
            case 1:
                /* left out: a null check through kotlin Intrinsics under its obfuscated name
                ra.l_2.f(this.callback, "$tmp0");
                */
                break;
            case 2:
                /* left out: a null check through kotlin Intrinsics under its obfuscated name
                ra.l_2.f(this.callback, "$tmp0");
                */
                break;
            case 3:
                /* left out: a null check through kotlin Intrinsics under its obfuscated name
                ra.l_2.f(this.callback, "$tmp0");
                */
                break;
            default:
                /* left out: a null check through kotlin Intrinsics under its obfuscated name
                ra.l_2.f(this.callback, "$tmp0");
                */
                break;
        }
        this.callback.invoke(obj);
    }
}
