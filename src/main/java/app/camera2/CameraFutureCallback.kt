package app.camera2

import B1.b_2
import D.z_2
import J.c_2

/**
 * Passes a failure to the completer, or completes it with cameraX on success.
 */
class CameraFutureCallback(private val completer: b_2.a_2<z_2>, private val cameraX: z_2) : c_2<Void> {
    override fun b(e: Throwable) {
        this.completer.b(e);
    }

    override fun onSuccess(p0: Void?) {
        this.completer.a(this.cameraX);
    }
}
