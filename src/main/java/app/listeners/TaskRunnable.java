package app.listeners;

/* left out: import of library internals
import observers.Listener;
*/

import app.feed.HomeFragment;

import app.feed2.UserSearchFragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import app.map.MapFragment;
import app.ui.ImageUrlTransforms;

import com.google.android.material.textfield.TextInputLayout;
import com.pridatec.travel.localdata.ChatNotiDb;
import com.pridatec.travel.ui.SplashActivity;
import com.pridatec.travel.ui.login.AcvResetPwd;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/* left out: import of library internals
import io.sentry.G_2;
*/
import io.sentry.android.core.NetworkBreadcrumbsIntegration;
import io.sentry.SentryLevel;

import java.util.concurrent.ScheduledFuture;

/* left out: import of library internals
import popup.Dismissable;
*/

/* left out: import of library internals
import capture.ListenerRegistry;
*/

import app.localdata.NotiDao;

import ui.binding.ReportFragmentBinding2;

/* left out: import of library internals
import runtime.Intrinsics;
*/

/* left out: import of library internals
import functions.Function0;
*/

/**
 * Each instance runs one action chosen by kind, casting target to the type that action needs. A
 * target of the wrong type fails with ClassCastException only when run. Kinds above 19, and
 * negative ones, fall to the default branch.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The index is ignored; this always builds a kind 14 task.
     */
    public TaskRunnable(ImageUrlTransforms.UploadListener listener, int index) {
        this.kind = 14;
        this.target = listener;
    }

    /**
     * Runs entirely under the lock on d. C is cleared whether or not unregistering succeeds, so a
     * second call does nothing.
     */
    /* left out: copies library internals
    private final void stopNetworkBreadcrumbs() {
        NetworkBreadcrumbsIntegration integration = (NetworkBreadcrumbsIntegration) this.target;
        synchronized (integration.d) {
            if (integration.C != null) {
                Context context = integration.a;
                G_2 logger = integration.c;
                io.sentry.android.core.t_2 buildInfo = integration.b;
                NetworkBreadcrumbsIntegration.b_2 callback = integration.C;
                // getClass here only forces a NullPointerException if the field is null.
                buildInfo.getClass();
                ConnectivityManager manager = io.sentry.android.core.internal.util.a_2.e(context, logger);
                if (manager != null) {
                    // A failed unregister is logged as a warning and not rethrown, so the field is
                    // still cleared below.
                    try {
                        manager.unregisterNetworkCallback(callback);
                    } catch (Throwable exception) {
                        logger.d(SentryLevel.WARNING, "unregisterNetworkCallback failed", exception);
                    }
                }
                integration.c.e(SentryLevel.DEBUG, "NetworkBreadcrumbsIntegration removed.");
            }
            integration.C = null;
        }
    }
    */

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                /* left out: copies Material TextInputLayout internals
                ((TextInputLayout) this.target).d.requestLayout();
                */
                return;
            case 1: {
                /* left out: copies CameraX internals
                androidx.camera.core.c_2 camera = (androidx.camera.core.c_2) this.target;
                // R is taken and cleared under the same lock as S, so one pending value is passed
                // to e only once.
                synchronized (camera.Q) {
                    camera.S = null;
                    androidx.camera.core.d_2 pending = camera.R;
                    if (pending != null) {
                        camera.R = null;
                        camera.e(pending);
                    }
                }
                */
                return;
            }
            case 2: {
                /* left out: copies CameraX internals
                tasks.PendingHolder holder = (tasks.PendingHolder) this.target;
                holder.pending = null;
                holder.refresh();
                */
                return;
            }
            case 3:
                /* left out: copies CameraX futures internals
                ((futures.CancellableFuture) this.target).cancel(true);
                */
                return;
            case 4:
                ((ScheduledFuture) this.target).cancel(true);
                return;
            case 5: {
                /* left out: copies profileinstaller internals
                profile.ProfileOptions options = new profile.ProfileOptions();
                androidx.profileinstaller.c_2.c_3 source = androidx.profileinstaller.c_2.a;
                androidx.profileinstaller.c_2.b((Context) this.target, options, source, false);
                */
                return;
            }
            case 6: {
                SplashActivity activity = (SplashActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.requestNotificationPermission();
                return;
            }
            case 7:
                /* left out: copies CameraX internals
                ((actions.ActionGroup.Action) this.target).execute();
                */
                return;
            case 8: {
                MapFragment fragment = (MapFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // map is null until it exists; the update is skipped rather than failing.
                if (fragment.getMapController() != null) {
                    fragment.reloadMap();
                }
                return;
            }
            case 9: {
                AcvResetPwd resetPwd = (AcvResetPwd) this.target;
                Intrinsics.checkNotNullParameter(resetPwd, "this$0");
                com.pridatec.travel.ui.login.ResetPwdBinding binding = resetPwd.getBinding();
                int pageIndex = resetPwd.getPageIndex();
                ((ViewPager2) binding.getViewPager()).setCurrentItem(pageIndex);
                return;
            }
            case 10: {
                HomeFragment fragment = (HomeFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ChatNotiDb chatNotiDb = fragment.getChatNotiDb();
                // Nothing is cleared when the database or its DAO is absent.
                if (chatNotiDb != null) {
                    NotiDao notiDao = chatNotiDb.getNotiDao();
                    if (notiDao != null) {
                        notiDao.clear();
                        kotlin.Unit unit = kotlin.Unit.INSTANCE;
                        Activity activity = fragment.getActivity();
                        // A detached fragment has no activity; the clear has still happened, and
                        // only the UI follow-up is skipped.
                        if (activity != null) {
                            activity.runOnUiThread(new RunnableRouter(fragment, 5));
                        }
                    }
                }
                return;
            }
            case 11: {
                com.pridatec.travel.ui.newpost.CameraFragment fragment = (com.pridatec.travel.ui.newpost.CameraFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                View view = fragment.viewFinder;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewFinder");
                    throw null;
                }
                // getDisplay returns null for a view not attached to a window, so this must run
                // after viewFinder is attached. The id is stored before startCamera is called.
                fragment.setDisplayId(view.getDisplay().getDisplayId());
                fragment.bindCameraUseCases();
                return;
            }
            case 12: {
                UserSearchFragment fragment = (UserSearchFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.getAdapter().refresh();
                return;
            }
            case 13: {
                com.pridatec.travel.ui.user.CameraFragment fragment = (com.pridatec.travel.ui.user.CameraFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                View view = fragment.viewFinder;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewFinder");
                    throw null;
                }
                // -1 is 0xFFFFFFFF, opaque white. The follow-up task is posted on the same view
                // 100 ms later.
                view.setForeground(new ColorDrawable(-1));
                View view1 = fragment.viewFinder;
                if (view1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewFinder");
                    throw null;
                }
                view1.postDelayed(new tasks.IndexedRunnable(fragment, 5), 100L);
                return;
            }
            case 14:
                // Only the parameter check runs; kind 14 has no other effect.
                Intrinsics.checkNotNullParameter((ImageUrlTransforms.UploadListener) this.target, "$listener");
                return;
            case 15:
                ((Function0) this.target).invoke();
                return;
            case 16:
                /* left out: copies Sentry internals
                ((io.sentry.android.core.j_2) this.target).a(null, true);
                */
                return;
            case 17:
                /* left out: copies Sentry internals
                stopNetworkBreadcrumbs();
                */
                return;
            case 18:
                /* left out: copies library popup internals
                ((Dismissable) this.target).dismiss(false);
                */
                return;
            case 19:
                /* left out: copies CameraX internals
                state.StateUpdater.applyUpdate((state.StateUpdater) this.target);
                */
                return;
            default:
                // Any unlisted kind treats target as a Listener and removes it from the shared
                // registry.
                /* left out: copies CameraX internals
                ListenerRegistry.listeners.remove((Listener) this.target);
                */
                return;
        }
    }
}
