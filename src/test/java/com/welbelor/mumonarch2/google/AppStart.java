package com.welbelor.mumonarch2.google;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.app.commom_ky.shared.AppSharedPreferences;
import com.mu.engine.GameEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start (README): starts the stand-in server, points the server-address setting at it,
 * creates MuApplication, launches the launcher FirstActivity the way Android does, follows the
 * flow into MainActivity until the SDK init has answered, and prints what the player sees and
 * what the engine stand-in received. Run with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        MuApplication app = (MuApplication) RuntimeEnvironment.getApplication();
        AppRun.useServer(app);
        System.out.println("== stand-in server: " + AppRun.server().baseUrl());
        System.out.println("== application: " + app.getClass().getName());

        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        System.out.println("== activity: FirstActivity\n" + AppRun.texts(first));
        boolean started = AppRun.await(() -> shadowOf(first).peekNextStartedActivity() != null);
        if (!started) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            System.out.println("== no MainActivity; player sees: " + ShadowToast.getTextOfLatestToast()
                    + (dialog == null ? "" : "\n" + AppRun.texts(dialog.getWindow().getDecorView())));
            return;
        }
        Intent next = shadowOf(first).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        boolean initAnswered = AppRun.await(() -> !AppSharedPreferences.getString("KY_PAY_BASE_URL").isEmpty());
        System.out.println("== activity: MainActivity (SDK init " + (initAnswered ? "answered" : "did not answer") + ")");
        System.out.println("pay base url from the config: " + AppSharedPreferences.getString("KY_PAY_BASE_URL"));
        System.out.println(AppRun.texts(main));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog:\n" + AppRun.texts(dialog.getWindow().getDecorView()));
        }
        System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
        System.out.println("== engine stand-in received: " + GameEngine.received());
    }
}
