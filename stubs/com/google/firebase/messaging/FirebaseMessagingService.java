// Stand-in for Firebase's push messaging service base (FirebaseMessagingService). Messages are
// delivered by whoever plays the push server, calling onMessageReceived(message) on the service.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    /** A push message arrived. */
    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
