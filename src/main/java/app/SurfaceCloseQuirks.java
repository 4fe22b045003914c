package app;

import androidx.camera.core.Logger;

import androidx.camera.core.impl.DeferrableSurface;

import androidx.camera.camera2.compat.quirk.ConfigureSurfaceToSecondarySessionFailQuirk;
import androidx.camera.camera2.compat.quirk.PreviewOrientationIncorrectQuirk;
import androidx.camera.camera2.compat.quirk.TextureViewIsClosedQuirk;

import java.util.ArrayList;

public final class SurfaceCloseQuirks {

    /** PreviewOrientationIncorrectQuirk 해당 여부 */
    public final boolean previewOrientationIncorrect;

    /** ConfigureSurfaceToSecondarySessionFailQuirk 해당 여부 */
    public final boolean secondarySessionFails;

    /** TextureViewIsClosedQuirk 해당 여부 */
    public final boolean forceCloseEnabled;

    /**
     * TextureViewIsClosedQuirk comes from textureQuirks and the other two from previewQuirks.
     * Swapping the arguments silently changes the flags.
     */
    public SurfaceCloseQuirks(CompositeCallback previewQuirks, CompositeCallback textureQuirks) {
        this.forceCloseEnabled =
                textureQuirks.hasQuirk(TextureViewIsClosedQuirk.class);
        this.previewOrientationIncorrect =
                previewQuirks.hasQuirk(PreviewOrientationIncorrectQuirk.class);
        this.secondarySessionFails =
                previewQuirks.hasQuirk(ConfigureSurfaceToSecondarySessionFailQuirk.class);
    }

    /**
     * 세 quirk 중 하나라도 해당되는 기기에서만 surface들을 강제로 닫는다.
     *
     * @param surfaces 닫을 surface 목록. null이면 skip.
     */
    public final void forceCloseSurfaces(ArrayList surfaces) {
        // The flag check comes first, so unaffected devices return even for a null list. An empty
        // list closes nothing but still logs.
        if (!forceCloseEnabled && !previewOrientationIncorrect && !secondarySessionFails) return;
        if (surfaces == null) return;
        // A non-DeferrableSurface element throws after the earlier elements are already closed.
        for (Object item : surfaces) {
            ((DeferrableSurface) item).close();
        }
        Logger.d("ForceCloseDeferrableSurface", "deferrableSurface closed");
    }
}
