/*
 * Holds one camera control's shared state: the controller, the executor for its callbacks, the
 * active and pending-update flags with the completer awaiting an update, and the option set that
 * ControlUpdateTask and applyOptions read.
 */
package app.camera;

import camera2.CameraController;

import concurrent.CallbackFutures;

import executors.SerialExecutor;

import impl.OptionBundle;
import impl.OptionConfig;

import java.util.concurrent.Executor;

import settings.CaptureSettings;

public final class Camera2ControlState {

    public final CameraController camera;

    public final Executor executor;

    public boolean active = false;
    // Set when options were updated while the control was inactive.
    public boolean pendingUpdate = false;
    // Holds the pending completer which needs to receive the feedback from the pending
    // update.
    public CallbackFutures.CompleterHolder<Void> pendingCompleter;

    public final Object lock = new Object();
    public CaptureSettings.Builder options = new CaptureSettings.Builder();

    public Camera2ControlState(CameraController camera, SerialExecutor executor) {
        this.camera = camera;
        this.executor = executor;
    }

    public final void applyOptions(CaptureSettings.Builder options) {
        synchronized (lock) {
            // Runs under lock and copies every stored option into the caller's bundle with
            // ALWAYS_OVERRIDE, so a stored value replaces any value the caller already set for
            // that option.
            OptionBundle mcc = this.options.bundle;
            OptionConfig.Priority priority = OptionConfig.Priority.ALWAYS_OVERRIDE;
            for (OptionConfig.Option option : mcc.listOptions()) {
                options.bundle.insert(option, priority, mcc.retrieveOption(option));
            }
        }
    }
}
