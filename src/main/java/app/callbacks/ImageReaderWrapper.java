package app.callbacks;

import android.media.Image;
import android.media.ImageReader;
import android.view.Surface;

import java.util.concurrent.Executor;

/* left out: import of library internals
import imaging.ImageSource;
*/
/* left out: import of library internals
import threads.Handlers;
*/

/**
 * Every reader access holds lock, so close() cannot interleave with an acquire, a query or a
 * listener change.
 */
public final class ImageReaderWrapper implements ImageSource {

    public final Object lock = new Object();

    public final ImageReader imageReader;

    public boolean listenerAttached = true;

    public ImageReaderWrapper(final ImageReader imageReader) {
        this.imageReader = imageReader;
    }

    @Override
    public final Surface getSurface() {
        synchronized (lock) {
            return imageReader.getSurface();
        }
    }

    /* left out: copies library internals
    @Override
    public final androidx.camera.core.d_2 acquireLatestImage() {
        synchronized (lock) {
            Image image = null;
            try {
                image = imageReader.acquireLatestImage();
            } catch (RuntimeException e) {
                // An uninitialized reader context yields no image instead of an error.
                if (!"ImageReaderContext is not initialized".equals(e.getMessage())) {
                    throw e;
                }
            }
            // The platform image is wrapped; null is returned when the reader has no image.
            if (image != null) {
                return new androidx.camera.core.a_2(image);
            }
        }
        return null;
    }
    */

    @Override
    public final void close() {
        synchronized (lock) {
            imageReader.close();
        }
    }

    @Override
    public final int getImageFormat() {
        synchronized (lock) {
            return imageReader.getImageFormat();
        }
    }

    @Override
    public final void clearImageListener() {
        synchronized (lock) {
            listenerAttached = true;
            imageReader.setOnImageAvailableListener(null, null);
        }
    }

    /* left out: copies CameraX internals
    @Override
    public final void setImageListener(final ImageSource.Listener listener,
                                       final Executor listenerExecutor) {
        synchronized (lock) {
            listenerAttached = false;
            // The platform callback is posted on the main handler. The forwarder receives
            // listenerExecutor together with the listener.
            imageReader.setOnImageAvailableListener(new ImageAvailableForwarder(this,
                    listenerExecutor, listener), Handlers.mainHandler());
        }
    }
    */

    @Override
    public final int getMaxImages() {
        synchronized (lock) {
            return imageReader.getMaxImages();
        }
    }

    @Override
    public final int getHeight() {
        synchronized (lock) {
            return imageReader.getHeight();
        }
    }

    @Override
    public final int getWidth() {
        synchronized (lock) {
            return imageReader.getWidth();
        }
    }

    /* left out: copies library internals
    @Override
    public final androidx.camera.core.d_2 acquireNextImage() {
        synchronized (lock) {
            Image image = null;
            try {
                // Unlike acquireLatestImage, this returns the oldest queued image and skips none.
                image = imageReader.acquireNextImage();
            } catch (RuntimeException e) {
                // An uninitialized reader context yields no image instead of an error.
                if (!"ImageReaderContext is not initialized".equals(e.getMessage())) {
                    throw e;
                }
            }
            if (image != null) {
                return new androidx.camera.core.a_2(image);
            }
        }
        return null;
    }
    */
}
