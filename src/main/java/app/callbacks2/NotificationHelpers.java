/*
 * Static one-line wrappers over Android notification, bitmap, colour-space and view APIs. A
 * builder from createBuilder posts to the "APPCHANNEL" id that createMainChannel defines, so that
 * channel has to exist before such a notification can be shown.
 */
package app.callbacks2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.view.View;

public final class NotificationHelpers {

    /**
     * Reads the lower bound of component 0 only; other components of the same space can have
     * different ranges.
     */
    public static float minColorValue(ColorSpace colorSpace) {
        return colorSpace.getMinValue(0);
    }

    public static Notification.Builder createBuilder(
            Context context
    ) {
        return new Notification.Builder(context, "APPCHANNEL");
    }

    /**
     * High importance lets this channel's notifications make sound and show as heads-up.
     */
    public static NotificationChannel createMainChannel() {
        return new NotificationChannel(
                "APPCHANNEL",
                "APPCHANNEL NOTIFICATION",
                NotificationManager.IMPORTANCE_HIGH
        );
    }

    /**
     * The id is fixed and only the visible name varies.
     */
    public static NotificationChannel createFallbackChannel(String name) {
        return new NotificationChannel(
                "fcm_fallback_notification_channel",
                name,
                NotificationManager.IMPORTANCE_DEFAULT
        );
    }

    /**
     * This only takes effect if it runs before the channel is created with the
     * NotificationManager.
     */
    public static void hideBadge(NotificationChannel notificationChannel) {
        notificationChannel.setShowBadge(false);
    }

    public static void clearOutConfig(BitmapFactory.Options options) {
        options.outConfig = null;
    }

    public static void enableAutofillImportance(View view) {
        view.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
    }

}
