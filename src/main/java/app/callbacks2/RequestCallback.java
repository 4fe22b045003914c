/*
 * Declares readiness, denied-permission and request-trigger callbacks.
 */
package app.callbacks2;

import java.util.List;

public interface RequestCallback {
    void onReady();

    void onPermissionsDenied(List<String> deniedPermissions);

    void request();
}
