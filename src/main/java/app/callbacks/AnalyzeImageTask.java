/*
 * Adapts one analysis request to the B1.b_2.c_2 form. The method i receives a completer and packs
 * it with the stored analyzer, both images, the matrix, the crop and the listener into an
 * AnalyzeImageRunnable. It then queues that runnable on the executor, so the completer is settled
 * later on the executor's thread, not inside i.
 */
package app.callbacks;

import android.graphics.Matrix;
import android.graphics.Rect;

import D.I_2;
import D.L_2;

import java.util.concurrent.Executor;

public final class AnalyzeImageTask implements B1.b_2.c_2 {
    public final I_2.a_2 listener;
    public final L_2 analyzer;
    public final Executor executor;
    public final androidx.camera.core.d_2 inputImage;
    public final Matrix matrix;
    public final androidx.camera.core.d_2 outputImage;
    public final Rect cropRect;

    /**
     * The listener arrives as a TaggedCallback and is stored through its I_2.a_2 interface.
     */
    public AnalyzeImageTask(L_2 analyzer, Executor executor, androidx.camera.core.d_2 inputImage, Matrix matrix, androidx.camera.core.d_2 outputImage, Rect rect, TaggedCallback taggedCallback) {
        this.analyzer = analyzer;
        this.executor = executor;
        this.inputImage = inputImage;
        this.matrix = matrix;
        this.outputImage = outputImage;
        this.cropRect = rect;
        this.listener = taggedCallback;
    }

    @Override
    public final Object i(B1.b_2.a_2 completer) {
        // getClass() here only makes a null analyzer throw NullPointerException before anything is
        // queued.
        this.analyzer.getClass();
        Rect rect = this.cropRect;
        I_2.a_2 analysisListener = this.listener;
        androidx.camera.core.d_2 image = this.inputImage;
        Matrix mat = this.matrix;
        androidx.camera.core.d_2 out = this.outputImage;
        AnalyzeImageRunnable runnable = new AnalyzeImageRunnable(this.analyzer, image, mat, out, rect, analysisListener, completer);
        this.executor.execute(runnable);
        // This fixed string is returned at once, before the queued runnable has run.
        return "analyzeImage";
    }
}
