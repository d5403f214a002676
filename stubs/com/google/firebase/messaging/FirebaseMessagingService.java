// Stand-in for Firebase's com.google.firebase.messaging.FirebaseMessagingService (firebase-messaging): a plain
// android.app.Service. A message reaches it the way the manifest filter says: an Intent with action
// "com.google.firebase.MESSAGING_EVENT" started on the service; its extras become the RemoteMessage passed to
// onMessageReceived (extras "title"/"body" = notification, other String extras = data). A run may also call
// onMessageReceived / onNewToken directly.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

    public FirebaseMessagingService() {
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            // This runs on the main thread here, while Firebase calls onMessageReceived on a
            // background thread.
            onMessageReceived(new RemoteMessage(extras == null ? new Bundle() : extras));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
