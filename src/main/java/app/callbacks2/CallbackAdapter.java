package app.callbacks2;

/* left out: import of library internals
import app.callbacks.ExecutorTask;
*/

import app.callbacks3.ActivityFinishListener;
import app.callbacks3.ResultDialogListener;

/* left out: import of library internals
import app.content.ContentFragment;
*/

import app.login.SignupFragment;

/* left out: import of library internals
import app.post.PostDetailFragment;
*/

/* left out: import of library internals
import app.widgets.TabLabelView;
*/

import android.os.ResultReceiver;
import android.util.Log;
import android.widget.Toast;

/* left out: import of library internals
import androidx.credentials.playservices.HiddenActivity;
*/

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.tabs.TabLayout;
import com.hbb20.CountryCodePicker;
import com.pridatec.travel.ui.SplashActivity;
/* left out: import of library internals
import com.pridatec.travel.ui.gems.GemsTabsFragment;
*/

/* left out: import of library internals
import io.sentry.I0_2;
*/
/* left out: import of library internals
import io.sentry.M_2;
*/
/* left out: import of library internals
import io.sentry.w1_2;
*/

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.RejectedExecutionException;

/* left out: import of library internals
import w.j0_2;
*/

// Shared callback implementation; for interfaces with several uses, kind selects the behaviour.
/* left out: copies datatransport, CameraX, Compose, Sentry and Firebase internals
public final class CallbackAdapter implements f.b_2, H4.b_2.a_2, C8.a_2, B1.b_2.c_2, O0.h_2,
        com.google.android.material.tabs.d_2.b_2, CountryCodePicker.j_2, i9.a_2, OnFailureListener, s7.a_2.a_3,
        Continuation, i8.j_2, io.sentry.util.f_2.a_2, I0_2, J.a_2 {
*/
public final class CallbackAdapter implements com.permissionx.guolindev.callback.RequestCallback,
        com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy, CountryCodePicker.PhoneNumberValidityChangeListener,
        OnFailureListener, Continuation, app.listeners.ClickListener {
    /**
     * Only methods with a switch read kind; the rest treat target as one fixed type.
     */
    public final int kind;
    public final Object target;

    public CallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /* left out: copies activity-result permission internals
    @Override
    public void a(Object result) {
        Map permissions = (Map) result;
        PermissionRequester requester = (PermissionRequester) target;
        requester.postResult(new PermissionRequester.MultiplePermissionsTask(requester, permissions));
    }
    */

    /* left out: copies CameraX internals
    @Override
    public J6.b_2 apply(Object input) {
        j0_2 component = ((w.z_2.g_2) target).a.h;
        return B1.b_2.a(new FutureResolverAdapter(component, 17));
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
        fragment.openTerms("https://docs.example/Terms-and-Conditions");
    }

    @Override
    public void onResult(boolean allGranted, java.util.List grantedList, java.util.List deniedList) {
        SplashActivity activity = (SplashActivity) target;
        Iterator iterator = grantedList.iterator();
        while (iterator.hasNext()) {
            Log.d("Tag", "checkAllPermissions 2 " + (String) iterator.next());
        }
        if (allGranted) {
            activity.goNext();
        } else {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
            // Title, positive and negative buttons come from resource ids; the listeners reuse the
            // activity with variant 1.
            builder.setMessage(2131886308);
            builder.setPositiveButton(2131886305, new ResultDialogListener(activity, 1));
            builder.setNegativeButton(2131886207, new ActivityFinishListener(activity, 1));
            builder.show();
        }
    }

    /* left out: copies Sentry internals
    @Override
    public Object e() {
        return w1_2.b((w1_2) target);
    }
    */

    /* left out: copies datatransport internals
    @Override
    public Object execute() {
        return ((G4.c_2) target).o();
    }
    */

    /* left out: copies Firebase internals
    @Override
    public void f(s7.b_2 provider) {
        X6.c_2 registrar = (X6.c_2) target;
        // Level 3 is Log.DEBUG, so the message only appears when debug logging is enabled for this
        // tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        X6.a_2 component = (X6.a_2) provider.get();
        // Publishes the provided component through registrar.b so other readers can pick it up.
        registrar.b.set(component);
    }
    */

    @Override
    public void onValidityChanged(boolean valid) {
        // Validity changes need no handling here.
    }

    /* left out: copies CameraX internals
    @Override
    public Object i(B1.b_2.a_2 completer) {
        // The returned string is only a label for the future.
        switch (kind) {
            case 3:
                ((O.q_2) target).G = completer;
                return "SurfaceOutputImpl close future complete";
            default: {
                w.r_2 session = (w.r_2) target;
                try {
                    session.c.execute(new ExecutorTask(14, session, completer));
                } catch (RejectedExecutionException e) {
                    completer.b(new RuntimeException("Unable to check if MeteringRepeating is attached. Camera executor shut down."));
                }
                return "isMeteringRepeatingAttached";
            }
        }
    }
    */

    /* left out: copies Sentry internals
    @Override
    public void j(M_2 scope) {
        switch (kind) {
            // Kind 15 expects target to be a String.
            case 15:
                scope.o((String) target);
                return;
            default: {
                io.sentry.android.replay.capture.a_2 capture = (io.sentry.android.replay.capture.q_2) target;
                scope.a(capture.f());
                return;
            }
        }
    }
    */

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        /* left out: copies Material TabLayout internals (GemsTabFragment labels its tabs with ui.gems.GemsTabTitles)
        androidx.fragment.app.d_2 fragment = (GemsTabsFragment) target;
        // Only positions 0 and 1 get a custom label; other tabs keep their default view.
        if (position != 0) {
            if (position == 1) {
                TabLabelView label = new TabLabelView(fragment.b0());
                label.getText().setText(2131886273);
                tab.e = label;
                TabLayout.i_2 view = tab.h;
                // A tab that is not yet attached has no view, so the refresh is skipped.
                if (view != null) {
                    view.d();
                }
            }
        } else {
            TabLabelView label = new TabLabelView(fragment.b0());
            label.getText().setText(2131886169);
            tab.e = label;
            TabLayout.i_2 view = tab.h;
            if (view != null) {
                view.d();
            }
        }
        */
    }

    /**
     * Two-piece curve: at or above e it gives (b*x + c)^a + f, below e it gives d*x + g. With a=2,
     * b=1, c=0, f=0 and x=3 >= e, the result is 9.
     */
    /* left out: copies Compose ui-graphics colour-space internals
    @Override
    public double l(double x) {
        O0.o_2 params = (O0.o_2) target;
        double slope = params.b;
        double result;
        if (x >= params.e) {
            result = Math.pow(slope * x + params.c, params.a) + params.f;
        } else {
            double scaled = params.d * x;
            result = params.g + scaled;
        }
        return result;
    }
    */

    @Override
    public void onFailure(Exception exception) {
        Object receiver = target;
        switch (kind) {
            case 8: {
                androidx.fragment.app.Fragment fragment = (androidx.fragment.app.Fragment) receiver;
                Toast.makeText(fragment.requireContext(), fragment.getString(2131886424), 0).show();
                return;
            }
            case 11: {
                androidx.fragment.app.Fragment fragment = (androidx.fragment.app.Fragment) receiver;
                Toast.makeText(fragment.requireContext(), fragment.getString(2131886424), 0).show();
                return;
            }
            default: {
                /* left out: copies Credential Manager (play-services) internals
                HiddenActivity activity = (HiddenActivity) receiver;
                // Only status codes in the known set count as interrupted; every other failure,
                // including non-status exceptions, is reported as unknown.
                String errorType = exception instanceof com.google.android.gms.common.api.b_2
                        && e2.a_2.a.contains(Integer.valueOf(((com.google.android.gms.common.api.b_2) exception)
                        .getStatusCode())) ? "CREATE_INTERRUPTED" : "CREATE_UNKNOWN";
                ResultReceiver resultReceiver = activity.a;
                activity.a(resultReceiver, errorType,
                        "During create public key credential, fido registration failure: " + exception.getMessage());
                */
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

    /* left out: copies Firebase internals
    @Override
    public i8.h_2 then(Object o) throws UnsupportedEncodingException {
        return new i8.h_2<>(((i8.i_2) target).then(o));
    }
    */

}
