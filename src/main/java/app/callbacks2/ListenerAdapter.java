package app.callbacks2;

/* left out: import of library internals
import app.callbacks.ListenerTask;
*/

import app.callbacks3.ActivityFinishListener;
import app.callbacks3.ResultDialogListener;

import app.login.SignupFragment;

import app.leader.LeaderMapFragment;

/* left out: import of library internals
import G.h0_2;
*/

import android.app.Dialog;
import android.content.Context;
import android.media.Image;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.hbb20.CountryCodePicker;
import com.pridatec.travel.ui.AcvFeed;
import com.pridatec.travel.ui.SplashActivity;
import com.pridatec.travel.ui.user.MyPostsFragment;

/* left out: import of library internals
import io.sentry.D1_2;
*/
/* left out: import of library internals
import io.sentry.I0_2;
*/
/* left out: import of library internals
import io.sentry.M_2;
*/
/* left out: import of library internals
import io.sentry.a0_2;
*/
/* left out: import of library internals
import io.sentry.android.core.E_2;
*/
/* left out: import of library internals
import io.sentry.b0_2;
*/
/* left out: import of library internals
import io.sentry.w1_2;
*/

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

// Shared callback implementation; for interfaces with several uses, kind selects the behaviour.
/* left out: copies datatransport, CameraX, Compose, Sentry and Firebase internals
public final class ListenerAdapter implements f.b_2, H4.b_2.a_2, OnFailureListener, C8.a_2, O0.h_2, com.google.android.gms.maps.GoogleMap.OnCameraIdleListener, i9.a_2,
        CountryCodePicker.j_2, h0_2.a_2, B1.b_2.c_2, Continuation, P2.c_2.c_3, a0_2.b_2, io.sentry.util.f_2.a_2, I0_2,
        J.a_2 {
*/
public final class ListenerAdapter implements OnFailureListener, com.google.android.gms.maps.GoogleMap.OnCameraIdleListener,
        CountryCodePicker.PhoneNumberValidityChangeListener, com.permissionx.guolindev.callback.RequestCallback, Continuation,
        app.listeners.ClickListener {
    public final int kind;
    public final Object target;

    public ListenerAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /* left out: copies activity-result permission internals
    @Override
    public void a(Object result) {
        Boolean granted = (Boolean) result;
        PermissionRequester requester = (PermissionRequester) target;
        requester.postResult(new PermissionRequester.SinglePermissionTask(requester, granted));
    }
    */

    /* left out: copies CameraX internals
    @Override
    public J6.b_2 apply(Object input) {
        // Kind 18 takes a Boolean input; any other kind ignores the input and reads its settings
        // from target.
        switch (kind) {
            case 18: {
                Boolean enabled = (Boolean) input;
                w.z_2.d_2 task = (w.z_2.d_2) target;
                J6.b_2 future;
                // Null counts as disabled, so only Boolean.TRUE starts the check.
                if (Boolean.TRUE.equals(enabled)) {
                    long timeoutNanos = task.g;
                    D7.p_2 checker = new D7.p_2();
                    // The conversion truncates: 1,500,000 ns becomes 1 ms, and anything under 1 ms
                    // becomes 0.
                    long timeoutMillis = TimeUnit.NANOSECONDS.toMillis(timeoutNanos);
                    w.z_2.f_2 listener = new w.z_2.f_2(checker);
                    w.m_2 control = task.d;
                    // The listener is registered before its removal is attached, so it is removed
                    // from control once the result future completes, on control's executor.
                    control.j(listener);
                    ListenerTask removal = new ListenerTask(10, control, listener);
                    B1.b_2.d_2 resultFuture = listener.b;
                    resultFuture.b.addListener(removal, control.c);
                    future = B1.b_2.a(new J.f_2(resultFuture, task.c, timeoutMillis));
                } else {
                    future = J.l_2.c_2.b;
                }
                return future;
            }
            default: {
                D7.o_2 checker = new D7.o_2(23);
                w.z_2.g_2 propagation = (w.z_2.g_2) target;
                ScheduledExecutorService executor = propagation.c;
                long timeoutNanos = w.z_2.g_2.f;
                long timeoutMillis = TimeUnit.NANOSECONDS.toMillis(timeoutNanos);
                w.z_2.f_2 listener = new w.z_2.f_2(checker);
                w.m_2 control = propagation.a;
                control.j(listener);
                ListenerTask removal = new ListenerTask(10, control, listener);
                B1.b_2.d_2 resultFuture = listener.b;
                resultFuture.b.addListener(removal, control.c);
                return B1.b_2.a(new J.f_2(resultFuture, executor, timeoutMillis));
            }
        }
    }
    */

    /* left out: copies Sentry sqlite / Room internals
    @Override
    public P2.c_2 b(P2.c_2.b_2 configuration) {
        Context context = (Context) target;
        P2.c_2.a_2 callback = configuration.c;
        String name = configuration.b;
        // The name is required: a null or empty name throws before any database helper is built.
        if (name == null || name.length() == 0) {
            throw new IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.");
        }
        return io.sentry.android.sqlite.c_2.a(new Q2.d_2(context, name, callback, true, true));
    }
    */

    @Override
    public void onClick() {
        c();
    }

    /* left out: i9.a_2 (no library match); onClick() calls it
    @Override
    */
    public void c() {
        SignupFragment fragment = (SignupFragment) target;
        fragment.openTerms("https://docs.example/Privacy-Policy");
    }

    @Override
    public void onResult(boolean allGranted, java.util.List grantedList, java.util.List deniedList) {
        SplashActivity activity = (SplashActivity) target;
        Iterator iterator = grantedList.iterator();
        while (iterator.hasNext()) {
            Log.d("Tag", "checkAllPermissions 3 " + (String) iterator.next());
        }
        if (allGranted) {
            activity.goNext();
        } else {
            // An open dialog is dismissed before the denial toast and the new dialog, so the two
            // are not stacked.
            Dialog dialog = activity.getProgressDialog();
            if (dialog != null) {
                dialog.dismiss();
            }
            Toast.makeText(activity, "Permission denied.", 0).show();
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
            builder.setMessage(2131886308);
            // Same layout as the other permission handler except variant 0 and a different
            // negative-button label.
            builder.setPositiveButton(2131886305, new ResultDialogListener(activity, 0));
            builder.setNegativeButton(2131886658, new ActivityFinishListener(activity, 0));
            builder.show();
        }
    }

    /* left out: copies Sentry internals
    @Override
    public Object e() {
        return w1_2.d((w1_2) target);
    }
    */

    /* left out: copies datatransport internals
    @Override
    public Object execute() {
        return ((G4.d_2) target).i();
    }
    */

    /* left out: copies Sentry internals
    @Override
    public Object f() {
        return ((b0_2) target).a.r();
    }
    */

    /* left out: copies CameraX internals
    @Override
    public void g(h0_2 reader) {
        V.a_2 writer = (V.a_2) target;
        Object lock = writer.a;
        // Everything runs under writer.a, so checking writer.d and queueing the image are one
        // atomic step.
        synchronized (lock) {
            // Once writer.d is set, frames are no longer queued.
            if (!writer.d) {
                androidx.camera.core.d_2 proxy = reader.h();
                if (proxy != null) {
                    Image image = proxy.c1();
                    if (image != null) {
                        // -1 means no timestamp override; the override is applied only while
                        // writer.g is set.
                        if (writer.g) {
                            long timestamp = writer.h;
                            if (timestamp != -1L) {
                                image.setTimestamp(timestamp);
                            }
                        }
                        writer.b.queueInputImage(image);
                    }
                }
            }
        }
    }
    */

    @Override
    public void onValidityChanged(boolean valid) {
        // Validity changes need no handling here.
    }

    /* left out: copies CameraX view internals
    @Override
    public Object i(B1.b_2.a_2 completer) {
        ((androidx.camera.view.e_2) target).k.set(completer);
        return "textureViewImpl_waitForNextFrame";
    }
    */

    /* left out: copies Sentry internals
    @Override
    public void j(M_2 scope) {
        E_2 tracker = (E_2) target;
        AtomicLong startTime = tracker.a;
        // The start time is set only once: a nonzero value is never replaced.
        if (startTime.get() == 0L) {
            D1_2 session = scope.d();
            if (session != null) {
                Date date = null;
                Date started = session.a;
                // The date is cloned before use, so the time read comes from a copy, not from the
                // session's own Date.
                if ((started == null ? null : (Date) started.clone()) != null) {
                    startTime.set((started != null ? (Date) started.clone() : date).getTime());
                    tracker.b.set(true);
                }
            }
        }
    }
    */

    /* left out: copies Compose ui-graphics colour-space internals
    @Override
    public double l(double x) {
        O0.n_2 space = (O0.n_2) target;
        // Applies space.k to x, then passes the result to wa.l_2.y with space.e and space.f.
        return wa.l_2.y(space.k.l(x), space.e, space.f);
    }
    */

    @Override
    public void onCameraIdle() {
        LeaderMapFragment fragment = (LeaderMapFragment) target;
        fragment.loadClusters();
    }

    @Override
    public void onFailure(Exception exception) {
        switch (kind) {
            // Kind 2 uses the activity as the context; all other kinds expect a MyPostsFragment.
            case 2: {
                Context activity = (AcvFeed) target;
                Toast.makeText(activity, activity.getString(2131886424), 0).show();
                return;
            }
            default: {
                androidx.fragment.app.Fragment fragment = (MyPostsFragment) target;
                Toast.makeText(fragment.requireContext(), fragment.getString(2131886424), 0).show();
                return;
            }
        }
    }

    /**
     * trySet* is used so an already completed source is left alone instead of throwing. A failed
     * task with no exception leaves the source untouched.
     */
    @Override
    public Object then(Task task) {
        boolean successful = task.isSuccessful();
        TaskCompletionSource source = (TaskCompletionSource) target;
        if (successful) {
            source.trySetResult(task.getResult());
        } else if (task.getException() != null) {
            source.trySetException(task.getException());
        }
        return null;
    }

}
