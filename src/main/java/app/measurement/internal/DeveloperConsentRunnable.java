/*
 * Applies the stored consent bundle at its timestamp with source 0 through the owner's setConsent,
 * but only when the app metadata has no GMP app id; otherwise it logs a notice and changes
 * nothing.
 */
package app.measurement.internal;

import android.os.Bundle;
import android.text.TextUtils;

public final class DeveloperConsentRunnable implements Runnable {

    public MeasurementManager2 owner;
    public Bundle params;
    public long timestamp;

    @Override
    public void run() {
        var manager = owner;
        boolean isEmpty = TextUtils.isEmpty(manager.service.getAppMetadata().getGmpAppId());
        if (isEmpty) {
            long ts = timestamp;
            Bundle bundle = params;
            manager.setConsent(bundle, 0, ts);
        } else {
            manager.getLog().notice.log("Using developer consent only; google app id found");
        }
    }
}
