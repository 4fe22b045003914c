/*
 * Stores the given value and a result computed from the context on e_2.h, then returns that
 * instance.
 */
package app.camera2

import android.content.Context
import D.z_2
import H.d_2
import W.e_2

internal class CameraInitializer(val context: Context) : (z_2) -> e_2 {

    override fun invoke(p1: z_2): e_2 {
        val instance = e_2.h
        instance.e = p1
        instance.f = d_2.a(this.context);
        return instance;
    }
}
