package app;

import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk;

import app.quirks.QuirkRegistry;

public final class CroppingQuirkHolder {

    /**
     * nullable: QuirkRegistry에 등록된 기기에서만 non-null.
     */
    public final ExtraCroppingQuirk croppingQuirk;

    /**
     * Looked up once at construction; later registry changes are not reflected.
     */
    public CroppingQuirkHolder() {
        croppingQuirk = (ExtraCroppingQuirk) QuirkRegistry.instance.getQuirk(ExtraCroppingQuirk.class);
    }
}
