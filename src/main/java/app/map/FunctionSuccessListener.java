package app.map;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Adapts one function to two callback interfaces, and both entry points pass the same object to
 * it.
 */
public final class FunctionSuccessListener implements OnSuccessListener, J9.g_2 {
    public final qa.l_2 function;

    @Override
    public void a(Object obj) {
        ra.l_2.f(this.function, "$tmp0");
        this.function.invoke(obj);
    }

    @Override
    public void onSuccess(Object obj) {
        ra.l_2.f(function, "$tmp0");
        function.invoke(obj);
    }

    public FunctionSuccessListener(ra.m_2 lambda) {
        this.function = (qa.l_2) lambda;
    }
}
