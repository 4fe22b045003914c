/*
 * Holds one mutable capture session reference, null until assigned.
 */
package app.camera;

import camera2.CaptureSession;

public final class SessionHolder {

    public CaptureSession session;
}
