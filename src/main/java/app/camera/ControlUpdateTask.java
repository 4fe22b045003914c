/*
 * Applies a change of one boolean to a camera object. Kind 0 toggles a control's active flag, then
 * either submits a held update or fails the waiting completer. Any other kind sets a Camera2Impl's
 * foreground flag and may retry opening it.
 */
package app.camera;

import camera2.Camera2Impl;
import camera2.CameraController;

import concurrent.CallbackFutures;

import app.callbacks.ErrorMessage;

import app.callbacks2.CallbackDispatcher2;

import futures.ChainedFuture;

public final class ControlUpdateTask implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;

    public ControlUpdateTask(int kind, Object target, boolean updateUseCases) {
        this.kind = kind;
        this.target = target;
        this.flag = updateUseCases;
    }

    @Override
    public final void run() {
        if (kind != 0) {
            Camera2Impl outer = (Camera2Impl) this.target;
            outer.isForeground = flag;
            // Opening is retried only when the camera becomes foreground while PENDING_OPEN; going
            // to the background changes nothing else.
            if (flag && outer.state == Camera2Impl.CameraState.PENDING_OPEN) {
                outer.tryOpen(false);
            }
            return;
        }
        Camera2ControlState state = (Camera2ControlState) this.target;
        // Repeating the current value does nothing, so a held update is submitted once. For
        // example, inactive with pendingUpdate true and flag true submits the update and clears
        // pendingUpdate.
        if (state.active != flag) {
            state.active = flag;
            if (flag) {
                if (state.pendingUpdate) {
                    CameraController ctrl = state.camera;
                    ctrl.getClass();
                    ChainedFuture.from(CallbackFutures.getFuture(new CallbackDispatcher2(ctrl, 13)))
                            .addListener(new ControlCallback(state, 0), state.executor);
                    state.pendingUpdate = false;
                }
            } else {
                ErrorMessage ex = new ErrorMessage(
                        "The camera control has became inactive.");
                if (state.pendingCompleter != null) {
                    state.pendingCompleter.setException(ex);
                    state.pendingCompleter = null;
                }
            }
        }
    }
}
