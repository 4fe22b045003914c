package app.callbacks2;

/* left out: import of library internals
import F.H_2;
*/
/* left out: import of library internals
import F.I_2;
*/

/* left out: import of library internals
import G.L_2;
*/

import ui.binding.ToggleState;

import app.localdata.HashTagDao;
import app.localdata.PushNotiDao;
import app.feed2.HashTagFragment;
/* left out: import of library internals
import app.input.InputScreen;
*/
import app.mapgrid.MapPostFragment;
import app.profile.PostDetailFragment;
import app.activity.ActivityFragment;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.pridatec.travel.PridatecApplication;
import com.pridatec.travel.localdata.HashTagHistoryDb;
import com.pridatec.travel.localdata.PushNotiDb;
import com.pridatec.travel.ui.login.AcvLogin;
import com.pridatec.travel.ui.newpost.CameraFragment;

/* left out: import of library internals
import io.sentry.M1_2;
*/
/* left out: import of library internals
import io.sentry.N1_2;
*/
/* left out: import of library internals
import io.sentry.O0_2;
*/
/* left out: import of library internals
import io.sentry.P0_2;
*/
/* left out: import of library internals
import io.sentry.protocol.A_2;
*/
import io.sentry.SentryLevel;
import io.sentry.SentryOptions;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

/**
 * Runs one of several tasks chosen by kind; any kind above 9 runs the default branch.
 */
public final class TaskRunner implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunner(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // Always runs task 1; the given number is ignored.
    /* left out: copies CameraX internals
    public TaskRunner(I_2 target, int i) {
        this.kind = 1;
        this.target = target;
    }
    */

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                kotlin.jvm.functions.Function0 callback = (kotlin.jvm.functions.Function0) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, "$callback");
                callback.invoke();
                break;
            case 1:
                /* left out: copies CameraX internals
                I_2 executor = (I_2) this.target;
                // d() runs only when f() returns null. A non-null result is just dereferenced.
                if (executor.f() != null) {
                    executor.f().getClass();
                } else {
                    executor.d();
                }
                */
                break;
            case 2:
                /* left out: copies CameraX camera2 internals
                w.r_2.d_2 stateCallback = (w.r_2.d_2) ((L_2.b_2) this.target);
                // C() is called only in the OPENED state; in any other state this task does
                // nothing.
                if (stateCallback.this$0.e == w.r_2.g_2.OPENED) {
                    stateCallback.this$0.C();
                }
                */
                break;
            case 3:
                MapPostFragment mapPostFragment = (MapPostFragment) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mapPostFragment, "this$0");
                androidx.viewpager.widget.PagerAdapter pagerAdapter = mapPostFragment.pagerAdapter;
                kotlin.jvm.internal.Intrinsics.checkNotNull(pagerAdapter);
                pagerAdapter.notifyDataSetChanged();
                break;
            case 4:
                /* left out: copies CameraX processing internals
                ((O.p_2.a_2) this.target).a();
                */
                break;
            case 5:
                AcvLogin acvLogin = (AcvLogin) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(acvLogin, "this$0");
                ViewPager2 viewPager = (ViewPager2) acvLogin.getBinding().viewPager;
                int pageIndex = acvLogin.pageIndex;
                viewPager.setCurrentItem(pageIndex);
                break;
            case 6:
                CameraFragment cameraFragment = (CameraFragment) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cameraFragment, "this$0");
                View viewFinder = cameraFragment.viewFinder;
                if (viewFinder == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewFinder");
                    throw null;
                }
                // -1 is 0xFFFFFFFF, which is opaque white laid over the viewfinder. A task is
                // posted on the same view 100 ms later.
                ColorDrawable flash = new ColorDrawable(-1);
                viewFinder.setForeground(flash);
                View delayedViewFinder = cameraFragment.viewFinder;
                if (delayedViewFinder == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewFinder");
                    throw null;
                }
                delayedViewFinder.postDelayed(new ShutterFlashTask(cameraFragment, 6), 100L);
                break;
            case 7:
                ActivityFragment activityFragment = (ActivityFragment) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activityFragment, "this$0");
                PushNotiDb pushNotiDb = activityFragment.pushNotiDb;
                if (pushNotiDb != null) {
                    PushNotiDao pushDao = pushNotiDb.getPushDao();
                    if (pushDao != null) {
                        // Results are appended to the existing items, and nothing here clears the
                        // list first. A missing database or DAO just adds nothing.
                        ArrayList notifications = pushDao.getAll();
                        activityFragment.getItems().addAll(notifications);
                    }
                }

                Activity activity = activityFragment.getActivity();
                // When r() returns null the list still changes, but no UI-thread task is posted.
                if (activity != null) {
                    activity.runOnUiThread(new ListRefreshTask(activityFragment, 6));
                    break;
                }
                break;
            case 8:
                HashTagFragment hashTagFragment = (HashTagFragment) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(hashTagFragment, "this$0");
                ArrayList history = null;
                ArrayList items = hashTagFragment.getItems();
                HashTagHistoryDb historyDb = hashTagFragment.getHistoryDb();
                if (historyDb != null) {
                    HashTagDao hashTagDao = historyDb.getHashTagDao();
                    if (hashTagDao != null) {
                        // history stays null if the database or DAO is absent. ArrayList.addAll
                        // throws NullPointerException on a null collection.
                        history = hashTagDao.getAll();
                    }
                }

                kotlin.jvm.internal.Intrinsics.checkNotNull(history);
                items.addAll(history);
                Activity hashTagActivity = hashTagFragment.getActivity();
                if (hashTagActivity != null) {
                    hashTagActivity.runOnUiThread(new ListRefreshTask(hashTagFragment, 7));
                    break;
                }
                break;
            case 9:
                PostDetailFragment inputScreen = (PostDetailFragment) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inputScreen, "this$0");
                boolean appFlag = PridatecApplication.debugEnabled;
                PridatecApplication.AppHelper.showKeyboard(inputScreen.getBinding().commentInput);
                inputScreen.getBinding().commentInput.requestFocus();
                break;
            default:
                /* left out: copies Sentry internals
                SentryOptions options = (SentryOptions) this.target;
                String cacheDirPathWithoutDsn = options.getCacheDirPathWithoutDsn();
                // Without a cache directory path, the whole step is skipped.
                if (cacheDirPathWithoutDsn != null) {
                    File configFile = new File(cacheDirPathWithoutDsn, "app_start_profiling_config");
                    try {
                        // This runs before the enable checks, so it happens even when app start
                        // profiling is off.
                        io.sentry.util.b_2.g(configFile);
                        if (!options.isEnableAppStartProfiling()) {
                            break;
                        } else if (!options.isTracingEnabled()) {
                            options.getLogger().e(SentryLevel.INFO, "Tracing is disabled and app start profiling will not start.");
                            break;
                        } else if (!configFile.createNewFile()) {
                            break;
                        } else {
                            N1_2 launchContext = new N1_2("app.launch", A_2.CUSTOM, "profile", null);
                            F3.l_2 samplingInput = new F3.l_2(launchContext, 16);
                            // The sampling decision is taken now and written into the config along
                            // with the options.
                            ToggleState decision = new M1_2(options).a(samplingInput);
                            P0_2 profilingConfig = new P0_2(options, decision);
                            // try-with-resources closes the writer and the stream even when
                            // serialization throws.
                            try (OutputStream stream = new FileOutputStream(configFile);
                                 BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(stream, O0_2.d))) {
                                options.getSerializer().f(profilingConfig, writer);
                            }
                        }
                    } catch (Throwable e) {
                        options.getLogger().d(SentryLevel.ERROR, "Unable to create app start profiling config file. ", e);
                        break;
                    }
                }
                */
                break;
        }
    }
}
