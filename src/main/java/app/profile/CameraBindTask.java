/*
 * Waits on cameraProviderFuture, builds a preview, an image capture and an image analysis for a
 * CameraFragment, and stores all three on the fragment's preview, imageCapture and imageAnalysis
 * fields. The preview gets the surface provider of fragment.viewFinder. The analysis runs
 * CameraFragment.LuminosityAnalyzer on fragment.mAnalysisExecutor. All three share the rotation
 * passed at construction. The provider's f() is called first, and then its c(...) is called with
 * the fragment, the camera selector and the three stored objects.
 */
package app.profile;

import androidx.camera.view.PreviewView;

import com.pridatec.travel.ui.user.CameraFragment;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public final class CameraBindTask implements Runnable {
    public final J6.b_2 cameraProviderFuture;
    public final CameraFragment fragment;
    public final int rotation;
    public final D.t_2 cameraSelector;

    public CameraBindTask(J6.b_2 cameraProviderFuture, CameraFragment fragment, int rotation, D.t_2 cameraSelector) {
        this.cameraProviderFuture = cameraProviderFuture;
        this.fragment = fragment;
        this.rotation = rotation;
        this.cameraSelector = cameraSelector;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            Future future = this.cameraProviderFuture;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(future, "$cameraProviderFuture");
            CameraFragment fragment = this.fragment;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
            D.t_2 cameraSelector = this.cameraSelector;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cameraSelector, "$cameraSelector");
            // future.get() blocks the running thread until the future completes. Any exception it
            // throws, checked or not, leaves through the outer catch unchanged.
            Object result = future.get();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(result, "get(...)");
            W.e_2 cameraProvider = (W.e_2) result;
            D.g0_2.a_2 previewBuilder = new D.g0_2.a_2();
            previewBuilder.f(1);
            int rotation = this.rotation;
            previewBuilder.g(rotation);
            // The preview is written to the fragment before viewFinder is checked, so the field is
            // already set even if the check below throws.
            D.g0_2 preview = fragment.preview = previewBuilder.e();
            PreviewView viewFinder = fragment.viewFinder;
            // viewFinder is a late-initialised field. If this task runs before the fragment has
            // set it, an UninitializedPropertyAccessException is thrown and rethrown by the outer
            // catch.
            if (viewFinder == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewFinder");
                throw null;
            }
            preview.F(viewFinder.getSurfaceProvider());
            D.Q_2.b_2 captureBuilder = new D.Q_2.b_2();
            G.d_2 captureModeOption = G.d0_2.H;
            Integer captureMode = 1;
            G.o0_2 captureOptions = captureBuilder.a;
            captureOptions.O(captureModeOption, captureMode);
            captureBuilder.f(1);
            G.d_2 rotationOption = G.g0_2.i;
            // The same rotation value goes into the capture options here and into the analysis
            // options below under the same option key, so all three objects share it.
            captureOptions.O(rotationOption, rotation);
            fragment.imageCapture = captureBuilder.e();
            D.I_2.c_2 analysisBuilder = new D.I_2.c_2();
            analysisBuilder.e(1);
            Integer analysisRotation = rotation;
            G.o0_2 analysisOptions = analysisBuilder.a;
            analysisOptions.O(rotationOption, analysisRotation);
            G.c0_2 analysisConfig = new G.c0_2(G.t0_2.K(analysisOptions));
            G.f0_2.e(analysisConfig);
            D.I_2 imageAnalysis = new D.I_2(analysisConfig);
            ExecutorService executor = fragment.mAnalysisExecutor;
            if (executor == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mAnalysisExecutor");
                throw null;
            }
            // mAnalysisExecutor must already be set, or the same uninitialised-property exception
            // is thrown before anything is passed to the provider.
            imageAnalysis.G(executor, new CameraFragment.LuminosityAnalyzer(LumaListener.INSTANCE));
            fragment.imageAnalysis = imageAnalysis;
            // c(...) reads the preview, imageCapture and imageAnalysis fields back from the
            // fragment, so they must all be assigned before this point.
            cameraProvider.f();
            try {
                cameraProvider.c(fragment, cameraSelector, fragment.preview, fragment.imageCapture, fragment.imageAnalysis);
                fragment.getClass();
            } catch (Exception e) {
                // binding failures are ignored
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions (e.g. from Future.get()) without wrapping them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
