/*
 * Delivers one image to an analysis listener. When the analyzer's O flag is set, it wraps
 * outputImage in a new k0_2 that carries the input image's M0() metadata and timestamp, a rotation
 * and the matrix. It applies the crop, calls the listener and completes the completer with null.
 * Otherwise it fails the completer with an S1.m_2 saying "ImageAnalysis is detached".
 * AnalyzeImageTask builds instances and queues them on its executor, so the listener runs on that
 * executor's thread.
 */
package app.callbacks;

import G.O0_2;

import android.graphics.Matrix;
import android.graphics.Rect;

import D.I_2;
import D.L_2;
import D.g_2;
import D.k0_2;

public final class AnalyzeImageRunnable implements Runnable {
    public final L_2 analyzer;
    public final Rect cropRect;
    public final androidx.camera.core.d_2 inputImage;
    public final I_2.a_2 listener;
    public final Matrix matrix;
    public final androidx.camera.core.d_2 outputImage;
    public final B1.b_2.a_2 completer;

    public AnalyzeImageRunnable(L_2 analyzer, androidx.camera.core.d_2 image, Matrix matrix, androidx.camera.core.d_2 out, Rect cropRect, I_2.a_2 listener, B1.b_2.a_2 completer) {
        this.analyzer = analyzer;
        this.inputImage = image;
        this.matrix = matrix;
        this.outputImage = out;
        this.cropRect = cropRect;
        this.listener = listener;
        this.completer = completer;
    }

    @Override
    public final void run() {
        L_2 analyzer = this.analyzer;
        androidx.camera.core.d_2 image = this.inputImage;
        Matrix mat = this.matrix;
        if (analyzer.O) {
            O0_2 metadata = image.M0().a();
            long ts = image.M0().c();
            // The rotation is 0 whenever analyzer.e is set, otherwise analyzer.b. For example, e
            // false and b 90 gives 90.
            int rotation = analyzer.e ? 0 : analyzer.b;
            k0_2 imageProxy = new k0_2(this.outputImage, null, new g_2(metadata, ts, rotation, mat));
            Rect crop = this.cropRect;
            // An empty rect, for example 0,0,0,0, leaves the proxy's crop as built.
            if (!crop.isEmpty()) {
                imageProxy.e(crop);
            }
            this.listener.c(imageProxy);
            // The completer is completed only after the listener returns, so a listener that
            // throws leaves it unsettled here.
            this.completer.a(null);
        } else {
            this.completer.b(new S1.m_2("ImageAnalysis is detached"));
        }
    }
}
