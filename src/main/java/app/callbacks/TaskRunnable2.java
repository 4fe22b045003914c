package app.callbacks;

import android.app.Activity;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridatec.travel.api.model.SearchLocation;
import com.pridatec.travel.api.model.User;
import com.pridatec.travel.localdata.UserHistoryDb;

/* left out: import of library internals
import io.sentry.U0_2;
*/
/* left out: import of library internals
import io.sentry.r1_2;
*/
/* left out: import of library internals
import io.sentry.w1_2;
*/

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import app.feed2.LocationSearchFragment;
import app.feed2.UserSearchFragment;
import app.localdata.UserDao;
/* left out: import of library internals
import camera2.CameraInstance;
*/
/* left out: import of library internals
import camera2.CaptureSessionBase;
*/
/* left out: import of library internals
import camera2.RequestSubmitter;
*/
/* left out: import of library internals
import camera2.SessionHandle;
*/
/* left out: import of library internals
import camera2.SessionRepository;
*/
/* left out: import of library internals
import compat.DeviceCompat;
*/
/* left out: import of library internals
import compat.SessionCompat;
*/
/* left out: import of library internals
import components.LazyProviderSet;
*/
/* left out: import of library internals
import dates.DateFormats;
*/
/* left out: import of library internals
import imaging.ImageSource;
*/
/* left out: import of library internals
import imaging.ManagedSurface;
*/
/* left out: import of library internals
import inject.InstanceProvider;
*/
/* left out: import of library internals
import processing.ProcessingSurface;
*/
import ui.binding.SearchBinding;

/**
 * Kind selects the action; target and source are cast per branch. Unlike TaskRunnable, exceptions
 * propagate as thrown.
 */
public final class TaskRunnable2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object source;

    public TaskRunnable2(int kind, Object target, Object source) {
        this.kind = kind;
        this.target = target;
        this.source = source;
    }

    @Override
    public final void run() {
        if (kind == 11) {
            /* left out: copies CameraX camera2 internals
            CaptureSessionBase session = (CaptureSessionBase) target;
            final SessionHandle closedSession = (SessionHandle) source;
            final SessionRepository repository = session.repository;
            // The session leaves both the creating and closing sets before finishClose, so the
            // repository never lists a session that has finished closing.
            synchronized (repository.lock) {
                repository.creatingSessions.remove(session);
                repository.closingSessions.remove(session);
            }
            session.finishClose(closedSession);
            // onClosed is delivered only when a capture session was configured; otherwise only a
            // warning is logged.
            if (session.captureSession != null) {
                Objects.requireNonNull(session.stateCallback);
                session.stateCallback.onClosed(closedSession);
            } else {
                CameraLog.warn("SyncCaptureSessionBase",
                        "[" + session + "] Cannot call onClosed() when the " +
                                "CameraCaptureSession is not correctly configured.");
            }
            */

        } else if (kind == 0) {
            /* left out: copies CameraX internals
            androidx.camera.core.e_2 processor = (androidx.camera.core.e_2) target;
            ((ImageSource.Listener) source).onImageAvailable(processor);
            */

        } else if (kind == 1) {
            /* left out: copies CameraX internals
            ProcessingSurface surface = (ProcessingSurface) target;
            surface.listeners.add((ProcessingSurface.Listener) source);
            */

        } else if (kind == 2) {
            /* left out: copies Firebase components internals
            LazyProviderSet providerSet = (LazyProviderSet) target;
            InstanceProvider provider = (InstanceProvider) source;
            synchronized (providerSet) {
                // While values is null, providers are queued in pending. Once values exists, each
                // provider is resolved immediately. Both paths share the set's monitor.
                if (providerSet.values == null) {
                    providerSet.pending.add(provider);
                } else {
                    providerSet.values.add(provider.get());
                }
            }
            */

        } else if (kind == 7) {
            /* left out: copies Sentry OkHttp internals
            io.sentry.okhttp.a_2 callEvent = (io.sentry.okhttp.a_2) target;
            U0_2 timestamp = (U0_2) source;
            // Nothing happens once h is set. An empty span map finishes the event. If every span
            // reports e() true, it finishes. If any span reports false, it still finishes unless
            // the call span exists and reports e() true.
            if (!callEvent.h.get()) {
                Iterable spans = (Iterable) callEvent.c.values();
                checkSpans: {
                    if (!(spans instanceof Collection) || !((Collection) spans).isEmpty()) {
                        Iterator iterator = spans.iterator();
                        do {
                            if (!iterator.hasNext()) {
                                break checkSpans;
                            }
                        } while (((io.sentry.S_2) iterator.next()).e());
                        io.sentry.S_2 callSpan = callEvent.e;
                        if (callSpan != null && callSpan.e()) {
                            return;
                        }
                    }
                }
                io.sentry.okhttp.a_2.b(callEvent, timestamp, null, 2);
            }
            */

        } else if (kind == 8) {
            /* left out: copies AndroidX Fragment SpecialEffectsController internals
            final androidx.fragment.app.m_2 controller = (androidx.fragment.app.m_2) target;
            final androidx.fragment.app.m_2.c_2 operation = (androidx.fragment.app.m_2.b_2) source;

            // The effect is applied only while the operation is still in the controller's list;
            // operations removed in the meantime are skipped.
            if (controller.b.contains(operation)) {
                final androidx.fragment.app.m_2.c_2.b_2 effect = operation.a;
                final View fragmentView = operation.c.d0;
                effect.a(fragmentView, controller.a);
            }
            */

        } else if (kind == 9) {
            /* left out: copies CameraX camera2 internals
            final CameraInstance.SurfaceTracker tracker = ((CameraInstance) target).surfaceTracker;
            HashSet attached = tracker.attached;
            ManagedSurface surface = (ManagedSurface) source;
            attached.remove(surface);
            tracker.active.remove(surface);
            */

        } else if (kind == 10) {
            /* left out: copies CameraX camera2 internals
            final List requests = (List) source;
            final RequestSubmitter owner = (RequestSubmitter) target;
            final CameraInstance camera = owner.camera;
                // finishSubmission runs in finally, so a throwing submitAll still ends the
                // submission.
                try {
                    owner.submitAll((ArrayList) requests);
                } finally {
                    camera.finishSubmission();
                }
                */

        } else if (kind == 6) {
            /* left out: copies Sentry NDK internals
            io.sentry.android.ndk.b_2 scopeObserver = (io.sentry.android.ndk.b_2) target;
            final w1_2 options = scopeObserver.a;
            final io.sentry.e_2 breadcrumb = (io.sentry.e_2) source;
            final r1_2 level = breadcrumb.D_3;
            String data = null;
            // Locale.ROOT keeps the level name locale-independent; ERROR always becomes "error".
            final String levelName = level != null ? level.name().toLowerCase(Locale.ROOT) : null;
            String timestamp = DateFormats.toIsoTimestamp(breadcrumb.a());
            // data stays null when the map is empty or serialization throws, and the breadcrumb is
            // forwarded either way.
            try {
                Map<String, Object> values = breadcrumb.e;
                if (!values.isEmpty()) {
                    data = options.getSerializer().d(values);
                }
            } catch (Throwable e) {
                options.getLogger().c(r1_2.ERROR, e, "Breadcrumb data is not serializable.");
            }
            final String label = breadcrumb.c;
            final String message = breadcrumb.f;
            final String category = breadcrumb.d;
            scopeObserver.b.a(levelName, label, message, category,
                    timestamp, data);
                    */

        } else if (kind == 5) {
            /* left out: copies Sentry internals
            final io.sentry.android.core.b_2 lifecycleCallbacks = (io.sentry.android.core.b_2) target;
            final Activity activity = (Activity) source;
            lifecycleCallbacks.a.a.a(activity);
            */

        } else if (kind == 3) {
            LocationSearchFragment locationSearchFragment =
                    (LocationSearchFragment) target;
            if (!locationSearchFragment.getQuery().isEmpty()) return; // history only while no search runs
            final java.util.List<SearchLocation> list = (java.util.List<SearchLocation>) source;
            ArrayList<SearchLocation> arrayList = locationSearchFragment.getLocations();
            // The list is refilled in place, so holders of this ArrayList see the new contents.
            arrayList.clear();
            arrayList.addAll(list);
            SearchBinding binding = locationSearchFragment.getBinding();
            // 0 is View.VISIBLE and 8 is View.GONE. The status label is hidden on every update.
            int visibility2 = list.isEmpty() ? 0 : 8;
            ((TextView) binding.emptyLabel).setVisibility(visibility2);
            ((TextView) locationSearchFragment.getBinding().statusLabel).setVisibility(8);
            RecyclerView.Adapter adapter = locationSearchFragment.getAdapter();
            // Before an adapter exists, the refresh is skipped; the list still holds the new data.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

        } else if (kind == 4) {
            UserSearchFragment userSearchFragment = (UserSearchFragment) target;
            final User user = (User) source;
            UserHistoryDb historyDb = userSearchFragment.historyDb;
            // If either the database or its DAO is null, the user is not stored.
            if (historyDb != null) {
                UserDao dao = historyDb.getUserDao();
                if (dao != null) {
                    dao.insert(user);
                }
            }

        } else if (kind == 12) {
            /* left out: copies CameraX camera2 internals
            ((SessionCompat.SessionCallback) target).wrapped.onCaptureQueueEmpty((CameraCaptureSession) source);
            */

        } else {
            /* left out: copies CameraX camera2 internals
            ((DeviceCompat.DeviceCallback) target).wrapped.onOpened((CameraDevice) source);
            */
        }
    }
}
