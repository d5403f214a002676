package com.welbelor.mumonarch2.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.app.stubserver.SdkStubServer;
import com.mu.update.ConfigInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.ServerSocket;

/** The start: MuApplication, FirstActivity's Version.json check, then MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startReadsVersionJsonThenOpensTheGame() {
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.versionName = "2.1.0";
        app.onCreate(); // MuApplication, now with an APK version
        AppRun.useServer(app);
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        assertTrue(AppRun.await(() -> shadowOf(first).peekNextStartedActivity() != null));
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(first.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        String server = AppRun.server().baseUrl();
        assertTrue(main.GetHotUpdateConfigUrl().startsWith(server + "/mu2_hmt/"));
        assertEquals(server + "/res/", main.GetResUpdateUrl());
        assertEquals("1.0.1", main.GetServerResVersion());
        assertEquals("2.1.0.1", main.GetInstallResVersion());
        assertEquals("2.1.0.1", main.GetLocalResVersion());

        main.ResUpdateSuccess("2.1.4");
        assertEquals("2.1.4.1", main.GetLocalResVersion());
        ConfigInfo.CurAPKVersion = "";
        app.onCreate(); // the next start reads the saved version back
        assertEquals("2.1.4.1", main.GetLocalResVersion());
        assertEquals("2.1.0.1", main.GetInstallResVersion());
    }

    @Test
    public void unreachableVersionJsonTellsThePlayerWhoMayRetryOrExit() throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        AppRun.useServer(app, "http://127.0.0.1:" + port);
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        assertTrue(AppRun.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog told = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(AppRun.texts(told.getWindow().getDecorView()).contains(app.getString(R.string.mu_update_failed)));
        told.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(AppRun.await(first::isFinishing));
        assertNull(shadowOf(first).peekNextStartedActivity());

        FirstActivity again = Robolectric.buildActivity(FirstActivity.class).setup().get();
        assertTrue(AppRun.await(() -> ShadowAlertDialog.getLatestAlertDialog() != told));
        SdkStubServer back = SdkStubServer.start(port); // the network is back
        try {
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(AppRun.await(() -> shadowOf(again).peekNextStartedActivity() != null));
            assertEquals(MainActivity.class.getName(),
                    shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        } finally {
            back.stop();
        }
    }
}
