// Stand-in for FirebaseMessagingService of firebase-messaging (not on the class path here): not the
// real library. A plain Service with the two callbacks the app overrides; nothing delivers pushes.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
