package app.callbacks;

import android.app.Application;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;

import com.pridatec.travel.api.model.ActivityItem;
import com.pridatec.travel.localdata.PushNotiDb;
import com.pridatec.travel.push.FCMService2;

/* left out: import of library internals
import D.Q_2;
*/
/* left out: import of library internals
import D.q0_2;
*/
/* left out: import of library internals
import D.r0_2;
*/
/* left out: import of library internals
import D.v0_2;
*/

import app.feed2.LocationSearchFragment;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * The tag selects the branch in run() and how first and second are cast. Any tag outside 0 to 8
 * takes the default branch.
 */
public final class TaggedRunnable implements Runnable {
    public final int tag;
    public final Object first;
    public final Object second;

    public TaggedRunnable(int tag, Object first, Object second) {
        this.tag = tag;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        Object c1 = this.second;
        Object b1 = this.first;
        switch (this.tag) {
            // first must be non-null; second is optional and is skipped when null.
            case 0:
                /* left out: copies CameraX internals
                ((androidx.camera.core.f_2) b1).b();
                androidx.camera.core.f_2 other = (androidx.camera.core.f_2) c1;
                if (other != null) {
                    other.b();
                    return;
                }
                */
                return;
            case 1:
                /* left out: copies CameraX internals
                F.D_2 captureSession = (F.D_2) ((F.C_2) b1).g;
                captureSession.getClass();
                H.m_2.a();
                // This runs only while g is unset. x is given whether c.b is done, with a message
                // that onImageCaptured() must come before onFinalResult().
                if (!captureSession.g) {
                    D5.a_2.x("onImageCaptured() must be called before onFinalResult()", captureSession.c.b.isDone());
                    captureSession.a();
                    F.I_2 callback = captureSession.a;
                    Executor executor = callback.a();
                    Q_2.h_2 output = (Q_2.h_2) c1;
                    // The output is delivered on the callback's own executor, not on this thread.
                    executor.execute(new r0_2(1, callback, output));
                }
                */
                return;
            case 2:
                int ignored = FCMService2.DEFAULT_ZERO;
                ActivityItem notiItem = (ActivityItem) b1;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(notiItem, "$notiItem");
                PushNotiDb pushNotiDb = (PushNotiDb) c1;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pushNotiDb, "$pushNotiDb");
                // The serialized item is logged before the insert, so it appears even if the
                // insert throws.
                Log.d("Tag", "insertNoti " + new com.google.gson.Gson().toJson(notiItem));
                pushNotiDb.getPushDao().insert(notiItem);
                return;
            case 3:
                /* left out: copies CameraX internals
                O.h_2 processor = (O.h_2) b1;
                processor.E++;
                O.j_2 renderer = processor.a;
                Q.d_2.d(renderer.a, true);
                Q.d_2.c(renderer.c);
                int textureName = renderer.m;
                SurfaceTexture surfaceTexture = new SurfaceTexture(textureName);
                v0_2 surfaceOutputImpl = (v0_2) c1;
                // The buffer is sized to the output's width and height so produced frames match
                // it.
                surfaceTexture.setDefaultBufferSize(surfaceOutputImpl.b.getWidth(), surfaceOutputImpl.b.getHeight());
                Surface surface = new Surface(surfaceTexture);
                F4.h_2 listener = new F4.h_2(processor, surfaceOutputImpl);
                I.b_2 config = processor.c;
                surfaceOutputImpl.b(config, listener);
                O.g_2 releaseCallback = new O.g_2(processor, surfaceOutputImpl, surfaceTexture, surface);
                surfaceOutputImpl.a(surface, config, releaseCallback);
                // Frame-available callbacks go to processor on the handler processor.d, not on
                // this thread.
                surfaceTexture.setOnFrameAvailableListener(processor, processor.d);
                */
                return;
            case 4:
                /* left out: copies Firebase internals
                ((p7.b_2) ((Map.Entry) b1).getKey()).a((p7.a_2) c1);
                */
                return;
            case 5:
                /* left out: copies CameraX view internals
                androidx.camera.view.e_2 view = (androidx.camera.view.e_2) b1;
                v0_2 current = view.h;
                // h and g are cleared only if the output being released is still the current one.
                // A newer output is left in place.
                if (current != null && current == ((v0_2) c1)) {
                    view.h = null;
                    view.g = null;
                }
                androidx.camera.view.c_2.a_2 pendingCallback = view.l;
                // The pending callback is fired once and then cleared, so a second run does not
                // fire it again.
                if (pendingCallback != null) {
                    ((X.e_2) pendingCallback).a();
                    view.l = null;
                    return;
                }
                */
                return;
            case 6:
                LocationSearchFragment fragment = (LocationSearchFragment) b1;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                String query = (String) c1;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(query, "$query");
                fragment.search(query);
                return;
            case 7:
                /* left out: copies Sentry internals
                io.sentry.android.core.performance.c_2 tracker = (io.sentry.android.core.performance.c_2) b1;
                tracker.getClass();
                // This is posted to the main looper, so the tracker's work runs on the main thread
                // whatever thread runs this.
                new Handler(Looper.getMainLooper()).post(new q0_2(7, tracker, (Application) c1));
                */
                return;
            case 8:
                /* left out: copies Sentry internals
                ((io.sentry.cache.f_2) b1).h((Collection) c1, "breadcrumbs.json");
                */
                return;
            default:
                /* left out: copies CameraX camera2 internals
                ((x.s_2.a_2) b1).b.onCameraUnavailable((String) c1);
                */
                return;
        }
    }
}
