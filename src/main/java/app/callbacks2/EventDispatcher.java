package app.callbacks2;

/* left out: import of library internals
import D.S_2;
*/

/* left out: import of library internals
import F.C_2;
*/
/* left out: import of library internals
import F.D_2;
*/

/* left out: import of library internals
import G.F0_2;
*/
/* left out: import of library internals
import G.I0_2;
*/
/* left out: import of library internals
import G.U_2;
*/
/* left out: import of library internals
import G.h0_2;
*/

import app.feed2.FeedFragment;
import app.feed2.SearchFragment2;
import app.listeners.ClickListener;
import app.login.SignupFragment;
/* left out: import of library internals
import app.main.MapFragment;
*/

import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.Toast;

import androidx.camera.view.PreviewView;

import com.google.android.gms.internal.maps.zzah;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.pridatec.travel.PridatecApplication;
import com.pridatec.travel.R;
import com.pridatec.travel.api.model.MarkerItem;
import com.pridatec.travel.api.model.PostItem;
import com.pridatec.travel.ui.SplashActivity;
import com.pridatec.travel.ui.user.UserPostsFragment;

/* left out: import of library internals
import io.sentry.K0_2;
*/
/* left out: import of library internals
import io.sentry.a0_2;
*/
import io.sentry.android.core.SentryAndroidOptions;
/* left out: import of library internals
import io.sentry.b0_2;
*/

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

/* left out: import of library internals
import w.H_2;
*/
/* left out: import of library internals
import w.W_2;
*/
/* left out: import of library internals
import w.p0_2;
*/

/**
 * Shared callback implementation; {@code kind} selects which target a callback serves.
 */
/* left out: copies CameraX, Maps, Sentry and consent internals
public final class EventDispatcher implements f.b_2,
        org.angmarch.views.OnSpinnerItemSelectedListener,
        h0_2.a_2,
        B1.b_2.c_2,
        H4.b_2.a_2,
        C8.a_2,
        L5.b_2.e_2,
        J.a_2,
        ClickListener,
        Pa.f_2,
        Y6.a_2,
        s.a_2,
        OnFailureListener,
        com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy,
        a0_2.b_2,
        K0_2 {
*/
public final class EventDispatcher implements org.angmarch.views.OnSpinnerItemSelectedListener, ClickListener,
        OnFailureListener, com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy,
        com.permissionx.guolindev.callback.RequestCallback {
    public final int kind;
    public final Object target;

    public EventDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /* left out: copies CameraX internals
    @Override
    public J6.b_2 apply(Object input) throws InterruptedException, ExecutionException {
        F.j_2 cover = (F.j_2) input;
        // The input is ignored. This blocks on the target future and can throw
        // InterruptedException or ExecutionException.
        return ((F.j_2) ((J6.b_2) target).get()).a();
    }
    */

    /* left out: copies user-consent internals
    @Override
    public void a(Object input) {
        f.a_2 result = (f.a_2) input;
        ConsentUpdate consent = (ConsentUpdate) target;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(consent, "this$0");
        consent.handleUpdate(new ConsentUpdate.RefreshListener(consent));
    }
    */

    /* left out: b(int) overrode a spinner callback under an obfuscated name
    @Override
    */
    /** The gallery folder spinners (kind 9 and the default kind) hand on the chosen position. */
    @Override
    public void onItemSelected(org.angmarch.views.NiceSpinner parent, View view, int position, long id) {
        b(position);
    }

    public void b(int position) {
        switch (kind) {
            case 9: {
                com.pridatec.travel.ui.newpost.GalleryFragment fragment =
                        (com.pridatec.travel.ui.newpost.GalleryFragment) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The position is stored globally before the folder check, even when the folder
                // list is empty.
                PridatecApplication.notificationId = position;
                if (!fragment.getFolderNames().isEmpty()) {
                    // A folder named like "gallery" is used only when the position is not a folder index.
                    boolean selectingFromFilter = false;
                    // The loop never breaks, so when several folders match, the last match wins.
                    for (String folder : fragment.getFolderNames()) {
                        if (kotlin.text.StringsKt.contains(folder, "gallery", false)
                                && (position < 0 || position >= fragment.getFolderNames().size())) {
                            fragment.setSelectedFolder(folder);
                            selectingFromFilter = true;
                        }
                    }
                    if (!selectingFromFilter) {
                        // The position must be a valid index into folderNames.
                        fragment.setSelectedFolder(fragment.getFolderNames().get(position));
                    }
                    // With no folders, nothing is selected and no reload happens.
                    fragment.loadGalleryImages();
                }
                return;
            }
            default: {
                com.pridatec.travel.ui.user.GalleryFragment fragment =
                        (com.pridatec.travel.ui.user.GalleryFragment) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Position 0 maps to an empty keyword rather than to folderNames.get(0). Any other
                // position must index folderNames.
                if (position == 0) {
                    fragment.setSearchKeyword("");
                } else {
                    fragment.setSearchKeyword(fragment.getFolderNames().get(position));
                }
                fragment.loadGalleryItems();
                return;
            }
        }
    }

    @Override
    public void onClick() {
        SignupFragment fragment = (SignupFragment) target;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.openTerms("https://docs.example/Marketing-Information");
    }

    @Override
    public void onResult(boolean isGranted, List<String> permittedPermissions, List<String> deniedPermissions) {
        d(isGranted, new ArrayList(permittedPermissions), new ArrayList(deniedPermissions));
    }

    /* left out: d was the obfuscated name of RequestCallback.onResult
    @Override
    */
    public void d(boolean isGranted, ArrayList permittedPermissions, ArrayList deniedPermissions) {
        int code = SplashActivity.defaultCode;
        SplashActivity activity = (SplashActivity) target;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.checkAllPermissions();
    }

    /* left out: copies Firebase internals
    @Override
    public void m(Bundle outState) {
        ((W6.a_2) target).a.m(outState);
    }
    */

    /* left out: copies datatransport internals
    @Override
    public Object execute() {
        F4.m_2 sync = (F4.m_2) target;
        // Every group gets the same value 1. Returns null because the caller needs no result.
        for (z4.s_2 group : sync.b.c0()) {
            sync.c.a(group, 1);
        }
        return null;
    }
    */

    /* left out: copies Sentry internals
    @Override
    public Object f() {
        return ((b0_2) target).a.K();
    }
    */

    /* left out: copies CameraX internals
    @Override
    public Object apply_2(Object input) {
        switch (kind) {
            case 11: {
                PreviewView.e_2 streamState = PreviewView.e_2.STREAMING;
                Void u = (Void) input;
                ((androidx.camera.view.a_2) target).b(streamState);
                return null;
            }
            default: {
                p0_2 session = (p0_2) target;
                Void input2 = (Void) input;
                W_2 configProcessor = session.d;
                // Acts only in the initialized state. Any other state makes this a no-op, so a
                // repeated call after the state advances does nothing.
                if (session.i != p0_2.a_2.SESSION_INITIALIZED) {
                    return null;
                }
                List<U_2> sessionConfigs = session.h.b();
                List<I0_2> processorSessionConfigs = new ArrayList<>();
                for (U_2 sessionConfig : sessionConfigs) {
                    boolean cond = sessionConfig instanceof I0_2;
                    // Every session config is expected to be an I0_2, because the cast below
                    // depends on it.
                    D5.a_2.r(
                            "Surface must be SessionProcessorSurface", cond);
                    processorSessionConfigs.add((I0_2) sessionConfig);
                }
                session.g = new H_2(configProcessor, processorSessionConfigs);
                D.a0_2.a("ProcessingCaptureSession",
                        "== onCaptureSessinStarted (id = " + session.m + ")");
                session.a.i();
                // The state advances after the processor is started and before the pending surface
                // and session.j are applied.
                session.i = p0_2.a_2.ON_CAPTURE_SESSION_STARTED;
                F0_2 deferrableSurface = session.f;
                if (deferrableSurface != null) session.c(deferrableSurface);
                if (session.j != null) {
                    session.f(session.j);
                    // Cleared after use, so the pending session.j is applied only once.
                    session.j = null;
                }
                return null;
            }
        }
    }
    */

    /* left out: copies CameraX internals
    @Override
    public void g(h0_2 imageReader) {
        F.r_2 analyzer = (F.r_2) target;
        analyzer.getClass();
        // A null image and an IllegalStateException are both reported as a failure to the pending
        // request. With no request, the failure is dropped.
        try {
            androidx.camera.core.d_2 image =
                    imageReader.c();
            if (image != null) {
                analyzer.b(image);
            } else {
                C_2 request = analyzer.a;
                if (request != null) {
                    int sessionId = request.a;
                    S_2 result = new S_2(
                            "Failed to acquire latest image",
                            null);
                    analyzer.d(new F.g_2(sessionId, result));
                }
            }
        } catch (IllegalStateException e) {
            C_2 request = analyzer.a;
            if (request != null) {
                S_2 result = new S_2(
                        "Failed to acquire latest image", e);
                analyzer.d(new F.g_2(
                        request.a,
                        result));
            }
        }
    }
    */

    /* left out: copies CameraX internals
    @Override
    public Object i(B1.b_2.a_2 completer) {
        switch (kind) {
            case 2: {
                ((D_2) target).e = completer;
                return "CaptureCompleteFuture";
            }
            case 4: {
                U_2 holder = (U_2) target;
                synchronized (holder.a) {
                    holder.f = completer;
                }
                return "DeferrableSurface-close(" + holder + ")";
            }
            default: {
                w.z_2.h_2 result = (w.z_2.h_2) target;
                result.a.j.a(completer, true);
                return "TorchOn";
            }
        }
    }
    */

    /* left out: copies Sentry internals
    @Override
    public String h() {
        return ((SentryAndroidOptions) target).getCacheDirPath();
    }
    */

    /* left out: copies Google Maps (marker delegate remote calls) internals
    @Override
    public boolean j(N5.d_2 marker) {
        zzah markerDelegate = marker.a;
        MapFragment fragment = (MapFragment) target;
        ra.l_2.f(fragment, "this$0");
        // Refresh-on-move is turned off before the selection changes below.
        fragment.markerViewModel().refreshOnMove = false;
        // The marker's JSON payload is read both as a cluster and as a single post.
        H7.h_2 markerParser = new H7.h_2();
        String markerJson;
        try {
            // This is fetched separately for each parse, and each remote call wraps a
            // RemoteException as unchecked.
            markerJson = markerDelegate.zzl();
        } catch (RemoteException e) {
            throw new N5.h_2(e);
        }
        MarkerItem clusterItem = (MarkerItem) markerParser.b(MarkerItem.class, markerJson);
        H7.h_2 postParser = new H7.h_2();
        String postJson;
        try {
            postJson = markerDelegate.zzl();
        } catch (RemoteException e) {
            throw new N5.h_2(e);
        }
        PostItem postItem = (PostItem) postParser.b(PostItem.class, postJson);
        // The count is published first. A count above 1 loads the cluster by its geohash and
        // resets paging to 0; otherwise the parsed post becomes the only list entry.
        fragment.postViewModel().postCount.k(clusterItem.getCount());
        if (clusterItem.getCount() > 1) {
            fragment.postViewModel().page = 0;
            fragment.postViewModel();
            fragment.markerViewModel().loadCluster(clusterItem.getGhash());
            fragment.postViewModel().posts.k(fragment.markerViewModel().clusterPosts);
            fragment.markerViewModel().selectedLatLng.k(new LatLng(clusterItem.getLat(), clusterItem.getLon()));
            fragment.markerViewModel().selectedMarker.k(clusterItem);
        } else {
            fragment.postViewModel().postList.clear();
            fragment.postViewModel().postList.add(postItem);
            fragment.markerViewModel().selectedLatLng.k(new LatLng(clusterItem.getLat(), clusterItem.getLon()));
            fragment.markerViewModel().selectedMarker.k(clusterItem);
            fragment.postViewModel().displayMode.k(1);
            BottomSheetBehavior<View> behavior = fragment.postViewModel().bottomSheetBehavior;
            if (behavior != null) {
                // 6 is BottomSheetBehavior's half-expanded state. A missing behavior skips this
                // step.
                behavior.N(6);
            }
        }
        // These selection fields are set for both single posts and clusters.
        fragment.markerViewModel().isMarkerSelected = true;
        fragment.markerViewModel().selectedGhash = clusterItem.getGhash();
        fragment.markerViewModel().selectedMarkerId = clusterItem.getId();
        return true;
    }
    */

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        SearchFragment2 fragment =
                (SearchFragment2) target;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Positions other than 0 to 2 leave the tab text unset.
        switch (position) {
            case 0:
                tab.setText(fragment.getString(R.string.all));
                return;
            case 1:
                tab.setText(fragment.getString(R.string.topic));
                return;
            case 2:
                tab.setText(fragment.getString(R.string.place));
                return;
        }
    }

    @Override
    public void onFailure(Exception e) {
        // Both branches show the same delete-failed toast; they differ only in the fragment type.
        switch (kind) {
            case 12: {
                FeedFragment fragment = (FeedFragment) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(e, "it");
                Toast.makeText(fragment.requireContext(), fragment.getString(R.string.delete_failed), Toast.LENGTH_SHORT).show();
                return;
            }
            default: {
                UserPostsFragment fragment = (UserPostsFragment) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(e, "it");
                Toast.makeText(fragment.requireContext(), fragment.getString(R.string.delete_failed), Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }
}
