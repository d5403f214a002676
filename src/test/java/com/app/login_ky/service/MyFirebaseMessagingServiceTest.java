/*
 * Checks push handling while the game is running. After the app is pointed at the stub server and
 * MainActivity starts, a MESSAGING_EVENT intent must resolve to MyFirebaseMessagingService. A
 * message carrying only a data extra posts nothing. One with title and body extras posts
 * notification id 1 with the app's small icon. A new token is passed on to AppsFlyerLib.
 */
package com.app.login_ky.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.appsflyer.AppsFlyerLib;
import com.welbelor.mumonarch2.google.AppRun;
import com.welbelor.mumonarch2.google.MainActivity;
import com.welbelor.mumonarch2.google.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Push while the game runs: a message reaches the service through the manifest's
 * MESSAGING_EVENT filter; one with a notification is shown, a data-only one is not; a new
 * token goes to AppsFlyer.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /**
     * Action that the manifest filter must match for the service to be resolved from the intent
     * below.
     */
    private static final String EVENT = "com.google.firebase.MESSAGING_EVENT";

    @Test
    public void showsANotificationMessageAndHandsANewTokenToAppsFlyer() {
        Application app = RuntimeEnvironment.getApplication();
        // Writes the stub server's address into KY_SERVER_URL before MainActivity starts, so its
        // setup talks to that server.
        AppRun.useServer(app);
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent data = new Intent(EVENT).setPackage(app.getPackageName()).putExtra("campaign", "x");
        // Fails if no service is declared for the action or another service claims it; a null
        // resolve result makes the dereference throw.
        assertEquals(MyFirebaseMessagingService.class.getName(),
                app.getPackageManager().resolveService(data, 0).serviceInfo.name);
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class, data)
                .create().startCommand(0, 1).get();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // The first start carries only the "campaign" extra, so no notification with id 1 exists
        // yet.
        assertNull(shadowOf(manager).getNotification(1));

        // Reuses the same service instance; the title and body extras become the notification's
        // title and text, still under id 1.
        service.onStartCommand(new Intent(EVENT).putExtra("title", "Siege").putExtra("body", "Castle war at 20:00"), 0, 2);
        Notification shown = shadowOf(manager).getNotification(1);
        assertEquals("Siege", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Castle war at 20:00", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.mipmap.sky_float_normal, shown.getSmallIcon().getResId());

        service.onNewToken("fcm-token-2");
        // Reads only the last entry, so entries left by earlier calls do not affect the check.
        assertEquals("fcm-token-2", AppsFlyerLib.UNINSTALL_TOKENS.get(AppsFlyerLib.UNINSTALL_TOKENS.size() - 1));
    }
}
