package app.callbacks2;

/* left out: import of library internals
import D.e0_2;
*/

/* left out: import of library internals
import app.actions.ActionCallback;
*/
import app.callbacks3.DismissFinishListener;
import app.callbacks3.SplashRetryListener;
/* left out: import of library internals
import app.events.EventCallback;
*/
/* left out: import of library internals
import app.legal.TermsPage;
*/

import app.mapgrid.PostDetailFragment;
import app.listeners.ClickListener;
import app.login.SignupFragment;

import android.graphics.ColorSpace;
import android.os.ResultReceiver;
import android.util.Log;
import android.widget.Toast;

/* left out: import of library internals
import androidx.credentials.playservices.HiddenActivity;
*/

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.pridatec.travel.ui.SplashActivity;

/* left out: import of library internals
import io.sentry.I0_2;
*/
/* left out: import of library internals
import io.sentry.M_2;
*/

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ScheduledExecutorService;

// Shared callback object; "kind" selects which behaviour a callback runs.
/* left out: copies CameraX, consent, Sentry, Compose and Firebase internals
public final class CallbackDispatcher2 implements f.b_2, B1.b_2.c_2, q6.g_2.b_2, ActionCallback, O0.h_2, OnFailureListener, EventCallback, OnSuccessListener, I0_2, J.a_2 {
*/
public final class CallbackDispatcher2 implements PermissionsChecked, ClickListener, OnFailureListener {
    /**
     * Selects the branch in the methods that switch on it; any unmatched value runs that method's
     * default branch. Methods that never switch cast target directly, so a target of the wrong
     * type throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public CallbackDispatcher2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /* left out: copies user-consent internals
    @Override
    public void a(Object obj) {
        f.a_2 it = (f.a_2) obj;
        ConsentUpdate this$0 = (ConsentUpdate) this.target;
        ra.l_2.f(this$0, "this$0");
        this$0.handleResult(new ConsentUpdate.ResultAction(this$0));
    }
    */

    /* left out: copies CameraX internals
    @Override
    public J6.b_2 apply(Object obj) {
        Void it = (Void) obj;
        w.z_2.g_2 this$0 = (w.z_2.g_2) this.target;
        return this$0.a.h.b(true);
    }
    */

    @Override
    public void onClick() {
        SignupFragment this$0 = (SignupFragment) this.target;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.openTerms("https://policy.example/cookie-policy");
    }

    @Override
    public void onPermissionsChecked(boolean allGranted, ArrayList permissions, ArrayList otherPermissions) {
        int i = SplashActivity.defaultCode;
        SplashActivity this$0 = (SplashActivity) this.target;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
        Log.d("Tag", "checkAllPermissions 1 " + allGranted);
        // Only the first list is logged; otherPermissions is never read.
        Iterator it = permissions.iterator();
        while (it.hasNext()) {
            String next = (String) it.next();
            Log.d("Tag", "checkAllPermissions 1 " + next);
        }
        // When every permission is granted the flow continues. Otherwise a dialog offers a retry
        // button and a dismiss button, and nothing advances until one is chosen.
        if (allGranted) {
            this$0.goNext();
        } else {
            androidx.appcompat.app.AlertDialog.Builder aVar = new androidx.appcompat.app.AlertDialog.Builder(this$0);
            aVar.setMessage(2131886308);
            aVar.setPositiveButton(2131886305, new SplashRetryListener(this$0));
            aVar.setNegativeButton(2131886207, new DismissFinishListener(this$0, 0));
            aVar.show();
        }
    }

    /* left out: copies CameraX internals
    @Override
    public Object i(B1.b_2.a_2 completer) {
        // Each branch returns a fixed label string naming the operation.
        switch (this.kind) {
            case 1:
                A1.v_2 listener = new A1.v_2(completer, 5);
                I.a_2 executor = V0.c_2.f();
                J6.b_2 future = (J6.b_2) this.target;
                // Completion of the target future is forwarded to the completer through the
                // listener on the given executor.
                future.addListener(listener, executor);
                return "transformVoidFuture [" + future + "]";
            case 13:
                w.m_2 this$0 = (w.m_2) this.target;
                this$0.getClass();
                e0_2 task = new e0_2(10, this$0, completer);
                this$0.c.execute(task);
                return "updateSessionConfigAsync";
            case 14:
                ((w.z_2.c_2) this.target).b.i.c();
                // The completer is resolved with null right after c() runs, so callers never wait
                // on it here.
                completer.a(null);
                return "invokePostCaptureFuture";
            default:
                ((w.z_2.f_2) this.target).a = completer;
                return "waitFor3AResult";
        }
    }
    */

    /* left out: copies Sentry internals
    @Override
    public void j(M_2 scope) {
        switch (this.kind) {
            case 11:
                io.sentry.android.core.internal.gestures.c_2 this$0 = (io.sentry.android.core.internal.gestures.c_2) this.target;
                this$0.getClass();
                scope.v(new B7.f_2(this$0, scope));
                return;
            default:
                io.sentry.android.replay.capture.x_2 this$02 = (io.sentry.android.replay.capture.x_2) this.target;
                ra.l_2.f(this$02, "this$0");
                ra.l_2.f(scope, "it");
                scope.a(this$02.f());
                String screen = scope.u();
                // A null screen stays null and is not passed to a0.
                String screenName = screen != null ? za.n_2.a0(screen, '.', screen) : null;
                xa.g_2 property = io.sentry.android.replay.capture.a_2.r[2];
                io.sentry.android.replay.capture.c_2 delegate = this$02.m;
                delegate.getClass();
                ra.l_2.f(property, "property");
                // getAndSet swaps in the new name and returns the old one in a single call. A
                // change is raised only when the name actually differs, so repeated identical
                // names are ignored.
                Object previous = delegate.a.getAndSet(screenName);
                if (!ra.l_2.a(previous, screenName)) {
                    io.sentry.android.replay.capture.m_2 change = new io.sentry.android.replay.capture.m_2(previous, screenName, delegate.val$c);
                    io.sentry.android.replay.capture.a_2 strategy = delegate.this$0;
                    // When the checker's a() is false the change runs inline. Otherwise it goes to
                    // the strategy's executor under the task name
                    // "CaptureStrategy.runInBackground".
                    if (!strategy.a.getMainThreadChecker().a()) {
                        change.invoke();
                        return;
                    } else {
                        ScheduledExecutorService service = io.sentry.android.replay.capture.a_2.m(strategy);
                        W9.d_2.s(service, strategy.a, "CaptureStrategy.runInBackground", new io.sentry.android.replay.capture.l_2(change));
                        return;
                    }
                }
                return;
        }
    }
    */

    /* left out: copies Compose ui-graphics colour-space internals
    @Override
    public double l(double d) {
        switch (this.kind) {
            case 4:
                return ((ColorSpace.Rgb) ((ColorSpace) this.target)).getEotf().applyAsDouble(d);
            default:
                O0.o_2 params = (O0.o_2) this.target;
                double d2 = params.b;
                double e = params.e;
                double d3 = params.d;
                // This is piecewise. At or above e*d the result is (x^(1/a) - c)/b, and below that
                // it is linear, x/d. For example, with a=2, b=1, c=0, d=10 and e=0.1 the threshold
                // is 1.0, so x=4 gives 2 and x=0.5 gives 0.05.
                return d >= e * d3 ? (Math.pow(d, 1.0d / params.a) - params.c) / d2 : d / d3;
        }
    }
    */

    @Override
    public void onFailure(Exception exc) {
        switch (this.kind) {
            case 5:
                PostDetailFragment this$0 = (PostDetailFragment) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(exc, "it");
                // A duration of 0 is Toast.LENGTH_SHORT.
                Toast.makeText(this$0.requireContext(), this$0.getString(2131886424), 0).show();
                return;
            default:
                /* left out: copies Credential Manager (play-services) internals
                int i = HiddenActivity.c;
                HiddenActivity this$02 = (HiddenActivity) this.target;
                ra.l_2.f(this$02, "this$0");
                ra.l_2.f(exc, "e");
                // GET_INTERRUPTED is reported only for that API exception type whose status code
                // is in the listed set. Every other failure is reported as GET_NO_CREDENTIALS.
                String error = exc instanceof com.google.android.gms.common.api.b_2 && e2.a_2.a.contains(Integer.valueOf(((com.google.android.gms.common.api.b_2) exc).getStatusCode())) ? "GET_INTERRUPTED" : "GET_NO_CREDENTIALS";
                ResultReceiver resultReceiver = this$02.a;
                ra.l_2.c(resultReceiver);
                this$02.a(resultReceiver, error, "During begin sign in, failure response from one tap: " + exc.getMessage());
                */
                return;
        }
    }

    /* left out: copies Firebase Messaging internals
    @Override
    public void onSuccess(Object obj) {
        FirebaseMessaging.a((FirebaseMessaging) this.target, (Void) obj);
    }
    */
}
