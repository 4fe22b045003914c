/*
 * Wraps one Kotlin Function1 so it can act as both a Play services task success listener and an
 * RxJava Consumer. Either callback hands its value to the same function without changing it.
 */
package app.map;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.tasks.OnSuccessListener;

public final class FunctionSuccessListener implements OnSuccessListener, io.reactivex.rxjava3.functions.Consumer {
    public final kotlin.jvm.functions.Function1 function;

    /**
     * Both callbacks throw NullPointerException from Kotlin's check if the wrapped function is
     * null.
     */
    @Override
    public void accept(Object obj) {
        Intrinsics.checkNotNullParameter(this.function, "$tmp0");
        this.function.invoke(obj);
    }

    @Override
    public void onSuccess(Object obj) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(obj);
    }

    public FunctionSuccessListener(kotlin.jvm.functions.Function1 lambda) {
        this.function = lambda;
    }
}
