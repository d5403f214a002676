/*
 * Bridges Firebase Cloud Messaging to the app. Refreshed tokens are passed to AppsFlyer for
 * uninstall tracking, and incoming messages that carry a notification payload are posted as a
 * system notification. Data-only messages are ignored, and any exception while building the
 * notification is printed rather than rethrown.
 */
package com.app.login_ky.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;

import com.app.commom_ky.utils.ResourceUtils;
import com.appsflyer.AppsFlyerLib;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.File;

public class MyFirebaseMessagingService extends
        FirebaseMessagingService {

    @Override
    public void onNewToken(String refreshedToken) {
        AppsFlyerLib.getInstance().updateServerUninstallToken(getApplicationContext(), refreshedToken);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        try {
            RemoteMessage.Notification notification = remoteMessage.getNotification();
            if (notification != null) {
                sendNotification(notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void sendNotification(RemoteMessage.Notification messageBody) {

        final String channelId = "AppTestNotificationId";
        final String channelName = "AppTestNotificationName";

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Takes the title and body from the message, with a fixed icon, sound file, vibration
        // pattern (no delay, vibrate 1 s, pause 1 s, vibrate 1 s) and a green light blinking 1 s
        // on, 1 s off.
        Notification.Builder builder = new Notification.Builder(this)
                .setContentTitle(messageBody.getTitle())
                .setContentText(messageBody.getBody())
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(ResourceUtils.getMipmapId("sky_float_normal"))
                .setAutoCancel(true)
                .setSound(Uri.fromFile(new File("/system/media/audio/notifications/Simple.ogg")))
                .setVibrate(new long[]{0, 1000, 1000, 1000})
                .setLights(Color.GREEN, 1000, 1000);

        // From Android 8.0 a notification needs a channel or it is not shown; creating an existing
        // channel id again adds no second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            mNotificationManager.createNotificationChannel(channel);
            builder.setChannelId(channelId);
        }

        Notification notification = builder.build();
        // The fixed id 1 means each new message replaces the previous notification instead of
        // stacking.
        mNotificationManager.notify(1, notification);
    }
}
