package app.callbacks2;

import com.pridatec.travel.ui.newpost.CameraFragment;

/** Takes the white shutter flash off the camera preview (TaskRunner 6 posts it 100 ms after the shot). */
public final class ShutterFlashTask implements Runnable {
    public final int kind;
    public final Object target;

    public ShutterFlashTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        ((CameraFragment) target).viewFinder.setForeground(null);
    }
}
