/*
 * Runs once the camera provider future can be read. It waits for the provider and builds the
 * preview, capture and analysis use cases from the stored aspect ratio and rotation, storing each
 * on the fragment. It then calls the provider's f, then c with the fragment, the stored selector
 * and all three. An exception from c is swallowed; anything thrown earlier is rethrown unwrapped
 * through rethrow.
 */
package app.callbacks4;

import D.I_2;
import D.Q_2;
import D.g0_2;
import D.t_2;

import G.c0_2;
import G.d0_2;
import G.f0_2;
import G.o0_2;
import G.t0_2;

import androidx.camera.view.PreviewView;

import com.pridatec.travel.ui.newpost.CameraFragment;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public final class CameraBindTask implements Runnable {
   public final J.b_2 cameraProviderFuture;
   public final CameraFragment fragment;
   public final int aspectRatio;
   public final int rotation;
   public final t_2 cameraSelector;

   public CameraBindTask(J.b_2 cameraProviderFuture, CameraFragment fragment, int aspectRatio, int rotation, t_2 cameraSelector) {
      this.cameraProviderFuture = cameraProviderFuture;
      this.fragment = fragment;
      this.aspectRatio = aspectRatio;
      this.rotation = rotation;
      this.cameraSelector = cameraSelector;
   }

   @Override
   public final void run() {
      try {
         Future future = this.cameraProviderFuture;
         CameraFragment fragment = this.fragment;
         t_2 cameraSelector = this.cameraSelector;
         // Blocks until the future completes; an ExecutionException or InterruptedException skips
         // everything below and goes to the outer catch.
         Object result = future.get();
         W.e_2 cameraProvider = (W.e_2) result;

         // preview use case
         g0_2.a_2 previewBuilder = new g0_2.a_2();
         int aspectRatio = this.aspectRatio;
         previewBuilder.f(aspectRatio);
         int rotation = this.rotation;
         previewBuilder.g(rotation);
         // Stored on the fragment because the bind call reads fragment.preview, not this local.
         g0_2 preview = fragment.preview = previewBuilder.e();
         PreviewView viewFinder = fragment.viewFinder;
         preview.F(viewFinder.getSurfaceProvider());

         // capture use case
         Q_2.b_2 captureBuilder = new Q_2.b_2();
         G.d_2 captureModeOption = d0_2.H;
         Integer captureMode = 1;
         o0_2 captureConfig = captureBuilder.a;
         captureConfig.O(captureModeOption, captureMode);
         captureBuilder.f(aspectRatio);
         G.d_2 rotationOption = G.g0_2.i;
         // The same rotation option key is reused for the analysis config, so capture and analysis
         // get the same rotation value.
         captureConfig.O(rotationOption, rotation);
         fragment.imageCapture = captureBuilder.e();

         // analysis use case
         I_2.c_2 analysisBuilder = new I_2.c_2();
         analysisBuilder.e(aspectRatio);
         Integer boxedRotation = rotation;
         o0_2 analysisConfig = analysisBuilder.a;
         analysisConfig.O(rotationOption, boxedRotation);
         c0_2 analysisUseCaseConfig = new c0_2(t0_2.K(analysisConfig));
         f0_2.e(analysisUseCaseConfig);
         I_2 imageAnalysis = new I_2(analysisUseCaseConfig);
         ExecutorService analysisExecutor = fragment.mAnalysisExecutor;
         imageAnalysis.G(analysisExecutor, new CameraFragment.FrameAnalyzer(CameraFragment.FrameListener.INSTANCE));
         fragment.imageAnalysis = imageAnalysis;

         // f runs before c and outside the inner try, so an exception from f reaches the outer
         // catch instead of being ignored.
         cameraProvider.f();
         try {
            // All three use cases are read back from the fragment fields set above, so those
            // assignments must come first.
            cameraProvider.c(fragment, cameraSelector, fragment.preview, fragment.imageCapture, fragment.imageAnalysis);
            fragment.getClass();
         } catch (Exception e) {
            // binding failures are ignored
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   // Rethrows checked exceptions from Future.get() without wrapping them.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // Erasure makes the cast to T unchecked, so the throwable passes through unchanged; the
      // RuntimeException return type only lets callers write throw rethrow(...).
      throw (T) thrown;
   }
}
