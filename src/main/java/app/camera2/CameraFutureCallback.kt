/*
 * Bridges a void future to a completer: on success it completes with the stored CameraX, and on
 * failure it passes the exception on.
 */
package app.camera2

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.camera.core.CameraX
import androidx.camera.core.impl.utils.futures.FutureCallback

class CameraFutureCallback(private val completer: CallbackToFutureAdapter.Completer<CameraX>, private val cameraX: CameraX) : FutureCallback<Void> {
    override fun onFailure(e: Throwable) {
        this.completer.setException(e);
    }

    override fun onSuccess(p0: Void?) {
        this.completer.set(this.cameraX);
    }
}
