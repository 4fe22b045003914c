/*
 * Takes analytics messages made of an id and extras, logs each one under the FirebaseCrashlytics
 * tag, and passes the event name and params to one of two handlers, chosen by the params' origin.
 */
package analytics;

import android.os.Bundle;
import android.util.Log;

import java.util.Locale;

public final class AnalyticsEventListener implements N6.a_2.a_3 {
    public Y6.b_2 crashlyticsHandler;
    public Y6.b_2 defaultHandler;

    public final void a(int id, Bundle extras) {
        Locale locale = Locale.US;
        String message = "Analytics listener received message. ID: " + id + ", Extras: " + extras;
        // Level 2 is Log.VERBOSE, so the log call runs only when verbose logging is on for this
        // tag.
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", message, null);
        }

        String eventName = extras.getString("name");
        // Extras without a "name" string are dropped before any handler sees them.
        if (eventName == null) {
            return;
        }

        Bundle eventParams = extras.getBundle("params");
        if (eventParams == null) {
            eventParams = new Bundle();
        }

        Y6.b_2 targetHandler;
        String origin = eventParams.getString("_o");
        // Only an origin of exactly "clx" goes to crashlyticsHandler. Any other origin, including
        // a missing one, goes to defaultHandler, and a null handler simply drops the event.
        if ("clx".equals(origin)) {
            targetHandler = this.crashlyticsHandler;
        } else {
            targetHandler = this.defaultHandler;
        }

        if (targetHandler != null) {
            targetHandler.l(eventParams, eventName);
        }
    }
}
