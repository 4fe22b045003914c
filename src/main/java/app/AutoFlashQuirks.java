package app;

import androidx.camera.camera2.compat.quirk.CrashWhenTakingPhotoWithAutoFlashAEModeQuirk;
import androidx.camera.camera2.compat.quirk.ImageCaptureFailWithAutoFlashQuirk;

import androidx.camera.camera2.compat.quirk.DeviceQuirks;

public final class AutoFlashQuirks {

    /** AUTO 플래시 모드에서 ImageCapture 실패 기기 여부 */
    public final boolean imageCaptureFailsWithAutoFlash;

    /** AUTO 플래시 + AE 모드 촬영 시 크래시 quirk가 등록돼 있는지 */
    public final boolean crashesWithAutoFlashAeMode;

    /**
     * cb must be a kind=2 callback holding the quirk list, because hasQuirk casts target to a
     * list.
     */
    public AutoFlashQuirks(CompositeCallback cb) {
        this.imageCaptureFailsWithAutoFlash =
                cb.hasQuirk(ImageCaptureFailWithAutoFlashQuirk.class);
        // Unlike the flag above, this is looked up in the global DeviceQuirks, not in cb's list.
        this.crashesWithAutoFlashAeMode =
                DeviceQuirks.INSTANCE.get(CrashWhenTakingPhotoWithAutoFlashAEModeQuirk.class) != null;
    }
}
