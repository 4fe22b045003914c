package app.callbacks2;

/* left out: imports of library internals
import G.U_2;
*/

import app.login.SignupFragment;

import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.net.Uri;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
/* left out: copies Credential Manager (play-services) internals
import androidx.credentials.playservices.HiddenActivity;
*/

import app.listeners.ClickListener;
import app.profile.PhoneInputFragment;
import app.profile.PostDetailFragment;
import app.login.PhoneVerificationFragment;
import app.leader.LeaderMapFragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.hbb20.CountryCodePicker;
import com.pridatec.travel.R;
import com.pridatec.travel.api.model.UserClusterItem;
import com.pridatec.travel.viewmodel.ViewModelUser;

/* left out: imports of library internals
import h3.H_2;
*/

/* left out: imports of library internals
import io.sentry.H0_2;
*/
/* left out: imports of library internals
import io.sentry.M_2;
*/
import io.sentry.android.core.SentryAndroidOptions;
/* left out: imports of library internals
import io.sentry.r1_2;
*/
/* left out: imports of library internals
import io.sentry.w1_2;
*/

import java.io.File;

/* left out: imports of library internals
import ui.binding.BindingEvent;
*/
import ui.binding.ChangePwdBinding;

/**
 * Shared callback implementation; {@code kind} selects which target a callback serves.
 */
/* left out: copies CameraX, consent, Sentry, Compose and Crashlytics internals
public final class CallbackDispatcher implements f.b_2,
        B1.b_2.c_2,
        O0.h_2,
        L5.b_2.e_2,
        ClickListener,
        Z6.b_2,
        J.a_2,
        Continuation,
        OnFailureListener,
        CountryCodePicker.j_2,
        io.sentry.util.f_2.a_2,
        H0_2.a_2,
        A.c_2 {
*/
public final class CallbackDispatcher implements ClickListener, Continuation, OnFailureListener,
        CountryCodePicker.PhoneNumberValidityChangeListener, GoogleMap.OnMarkerClickListener {
    /**
     * Selects which branch serves a call in methods that switch on it; any value no case names
     * falls to that method's default branch. Methods without a switch ignore it.
     */
    public final int kind;
    public final Object target;

    /**
     * The target is cast to a different type in each callback, so it must match the type that the
     * chosen callback and kind expect, or the call fails with a ClassCastException.
     */
    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /* left out: copies CameraX, consent, Sentry, Compose and Crashlytics internals
    @Override
    public J6.b_2 apply(Object input) {
        return ((androidx.camera.view.a_2) target).d.g();
    }
    */

    /* left out: copies CameraX, consent, Sentry, Compose and Crashlytics internals
    @Override
    public void a(Object input) {
        f.a_2 result = (f.a_2) input;
        ConsentUpdate consent = (ConsentUpdate) target;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(consent, "this$0");
        consent.handleUpdate(new ConsentUpdate.UpdateListener(consent));
    }
    */

    /* left out: copies CameraX, consent, Sentry, Compose and Crashlytics internals
    @Override
    public void b(BindingEvent e) {
        BindingEvent ret = new BindingEvent();
        ((M_2) target).s(ret);
    }
    */

    /* left out: copies CameraX, consent, Sentry, Compose and Crashlytics internals
    @Override
    public Object i(B1.b_2.a_2 completer) {
        switch (kind) {
            case 1: {
                U_2 holder = (U_2) target;
                // The completer is stored under the holder's own lock, so code synchronized on the
                // same lock sees it.
                synchronized (holder.a) {
                    holder.d = completer;
                }
                // The returned string only labels the future; the holder's string form is included
                // so each label is distinct.
                return "DeferrableSurface-termination(" + holder + ")";
            }
            case 2: {
                I.a_2 directExecutor = V0.c_2.f();
                J6.b_2 future = (J6.b_2) target;
                J.i_2.e(false, future, completer, directExecutor);
                return "nonCancellationPropagating[" + future + "]";
            }
            default: {
                w.j0_2 controller = (w.j0_2) target;
                controller.getClass();
                // The completer is handed to the controller's executor, so this returns the label
                // before that work runs.
                controller.b.execute(new C.c_2(12, controller, completer));
                return "triggerAePrecapture";
            }
        }
    }
    */

    /* left out: copies CameraX, consent, Sentry, Compose and Crashlytics internals
    @Override
    public Object d(CameraCharacteristics.Key key) {
        return ((x.l_2) target).a(key);
    }
    */

    /* left out: copies CameraX, consent, Sentry, Compose and Crashlytics internals
    @Override
    public double l(double proportion) {
        O0.n_2 holder = (O0.n_2) target;
        return holder.n.l(wa.l_2.y(proportion, holder.e, holder.f));
    }
    */

    @Override
    public void onFailure(Exception e) {
        switch (kind) {
            case 10: {
                app.profile.PostDetailFragment fragment = (PostDetailFragment) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(e, "it");
                Toast.makeText(fragment.requireContext(), fragment.getString(R.string.delete_failed), Toast.LENGTH_SHORT).show();
                return;
            }
            default: {
                /* left out: copies Credential Manager (play-services) internals
                int defaultValue = HiddenActivity.c;
                HiddenActivity activity = (HiddenActivity) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(e, "e");
                // Defaults to CREATE_UNKNOWN and becomes CREATE_INTERRUPTED only for that API
                // exception type whose status code is in the set e2.a_2.a.
                String errorType = "CREATE_UNKNOWN";
                if (e instanceof com.google.android.gms.common.api.b_2) {
                    com.google.android.gms.common.api.b_2 lastException =
                            (com.google.android.gms.common.api.b_2) e;
                    if (e2.a_2.a.contains(Integer.valueOf(lastException.getStatusCode()))) {
                        errorType = "CREATE_INTERRUPTED";
                    }
                }
                ResultReceiver receiver = activity.a;
                kotlin.jvm.internal.Intrinsics.checkNotNull(receiver);
                String msg = "During save password, found password failure response from one tap " +
                        e.getMessage();
                activity.a(receiver, errorType, msg);
                */
                return;
            }
        }
    }

    @Override
    public void onValidityChanged(boolean valid) {
        PhoneInputFragment fragment = (PhoneInputFragment) target;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        // The flag is stored first, and the button state is read back from it, so both always
        // agree with the latest result.
        fragment.isNumberValid = valid;
        fragment.setAutoDetected(valid);
        ((AppCompatButton) fragment.getBinding().submitButton).setEnabled(fragment.isNumberValid);
        TextView errorTextView;
        String msg;
        // Both branches set the text, so an earlier error message is cleared once the number
        // becomes valid.
        if (!valid) {
            ChangePwdBinding binding = fragment.getBinding();
            msg = fragment.getResources().getString(R.string.invalid_number);
            errorTextView = (TextView) binding.errorText;
        } else {
            errorTextView = (TextView) fragment.getBinding().errorText;
            msg = "";
        }
        errorTextView.setText(msg);
    }

    @Override
    public Object then(Task task) {
        TaskCompletionSource source = (TaskCompletionSource) target;
        // Copies the task outcome into the source. A task that neither succeeded nor carries an
        // exception, such as a cancelled one, leaves the source uncompleted.
        if (task.isSuccessful()) {
            source.setResult(task.getResult());
        } else if (task.getException() != null) {
            source.setException(task.getException());
        }
        return null;
    }

    /* left out: copies CameraX, consent, Sentry, Compose and Crashlytics internals
    @Override
    public Object e() {
        switch (kind) {
            case 13:
                return w1_2.c((w1_2) target);
            default: {
                // Deletes the startup crash marker and reports whether it was present.
                int i = io.sentry.android.core.cache.a_2.F;
                w1_2 options = (SentryAndroidOptions) target;
                String outboxPath = options.getOutboxPath();
                // Stays false when the outbox path is null or when checking the file throws.
                boolean crashMarkerExists = false;
                if (outboxPath == null) {
                    options.getLogger().e(r1_2.DEBUG,
                            "Outbox path is null, the startup crash marker file does not exist");
                } else {
                    File markerFile = new File(outboxPath, "startup_crash");
                    try {
                        boolean exists = markerFile.exists();
                        // Deletion is tried only when the file exists. A failed delete is logged,
                        // but the marker still counts as present.
                        if (exists && !markerFile.delete()) {
                            options.getLogger().e(
                                    r1_2.ERROR,
                                    "Failed to delete the startup crash marker file. %s.",
                                    markerFile.getAbsolutePath());
                        }
                        crashMarkerExists = exists;
                    } catch (Throwable e) {
                        options.getLogger().d(
                                r1_2.ERROR,
                                "Error reading/deleting the startup crash marker file on the disk", e);
                    }
                }
                return crashMarkerExists;
            }
        }
    }
    */

    /* left out: copies CameraX, consent, Sentry, Compose and Crashlytics internals
    @Override
    public void g(Z6.a_2 consumer) {
        W6.a_2 bridge = (W6.a_2) target;
        // Holding the bridge lock makes the type check, the recording and the registration one
        // step for other code synchronized on the bridge.
        synchronized (bridge) {
            // The consumer is also kept in bridge.c only while bridge.b is a Z6.c_2. It is passed
            // on to bridge.b in every case.
            if (bridge.b instanceof Z6.c_2) {
                bridge.c.add(consumer);
            }
            bridge.b.g(consumer);
        }
    }
    */

    @Override
    public void onClick() {
        switch (kind) {
            case 5: {
                PhoneVerificationFragment fragment = (PhoneVerificationFragment) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                Uri uri = Uri.parse("https://app.example/Contact.html");
                fragment.startActivity(new Intent("android.intent.action.VIEW", uri));
                return;
            }
            default: {
                SignupFragment fragment = (SignupFragment) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.openTerms("https://docs.example/Cookie-policy");
                return;
            }
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        LeaderMapFragment fragment = (LeaderMapFragment) target;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        Object tag;
        /* left out: copies Google Maps internals (the marker delegate's remote call)
        try {
            // The tag comes from a remote call. A RemoteException is rethrown wrapped, so it is
            // unchecked here.
            tag = E5.d_2.F0(marker.a.zzi());
        } catch (RemoteException e) {
            throw new N5.h_2(e);
        }
        */
        tag = marker.getTag();
        UserClusterItem item = tag instanceof UserClusterItem ? (UserClusterItem) tag : null;
        // Markers without a cluster tag are not consumed and return false.
        if (item == null) {
            return false;
        }
        // A single-user cluster with an id selects that user instead of zooming.
        if (item.getCount() == 1 && item.getUserId() != null) {
            ((ViewModelUser) fragment.getUserViewModel().getValue()).loadUserDetail(item.getUserId());
            return true;
        }
        GoogleMap mMap = fragment.getMap();
        if (mMap == null) {
            // With no map the click is still reported as handled, but nothing moves.
            return true;
        }
        LatLng latLng = new LatLng(item.getLat(), item.getLon());
        GoogleMap mMap2 = fragment.getMap();
        // Zoom in two levels from the current zoom, or from 10 when it is unknown.
        CameraPosition position;
        float zoom;
        if (mMap2 != null && (position = mMap2.getCameraPosition()) != null) {
            zoom = position.zoom;
        } else {
            zoom = 10.0f;
        }
        // For example, a current zoom of 12 becomes 14, and an unknown zoom becomes 12.
        mMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(latLng, zoom + 2.0f));
        return true;
    }
}
