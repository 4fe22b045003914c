/*
 * Looks up the extra-cropping quirk once, at construction, from the global device quirk registry
 * and keeps the result for later reads.
 */
package app;

import androidx.camera.camera2.compat.quirk.ExtraCroppingQuirk;

import androidx.camera.camera2.compat.quirk.DeviceQuirks;

public final class CroppingQuirkHolder {

    /**
     * nullable: DeviceQuirks에 등록된 기기에서만 non-null.
     */
    public final ExtraCroppingQuirk croppingQuirk;

    public CroppingQuirkHolder() {
        croppingQuirk = (ExtraCroppingQuirk) DeviceQuirks.INSTANCE.get(ExtraCroppingQuirk.class);
    }
}
