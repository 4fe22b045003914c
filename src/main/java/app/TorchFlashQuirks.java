/*
 * Records once, at construction, whether the given quirk list holds a torch-as-flash quirk or a
 * subclass of it.
 */
package app;

import androidx.camera.camera2.compat.quirk.UseTorchAsFlashQuirk;

public final class TorchFlashQuirks {

    /** 플래시 대신 토치를 사용할지 여부 */
    public final boolean useTorchAsFlash;

    public TorchFlashQuirks(CompositeCallback cb) {
        this.useTorchAsFlash = cb.hasQuirk(UseTorchAsFlashQuirk.class);
    }
}
