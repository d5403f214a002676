/*
 * Installs the crash handler, lets an uncaught exception end a background thread, then starts the
 * main activity. It then waits for a crash event in the server log that names that thread and that
 * exception.
 */
package com.app.commom_ky.utils;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.app.stubserver.SdkStubServer;
import com.welbelor.mumonarch2.google.AppRun;
import com.welbelor.mumonarch2.google.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** A crash is written down when it happens and reported by the next start. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void aCrashIsRecordedAndSentByTheNextStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRun.useServer(app);
        CrashHandler.getInstance().init(app); // as KingNetSdk.init installs it
        Thread game = new Thread(() -> {
            throw new IllegalStateException("crash for the report");
        }, "game-thread");
        game.start();
        // The uncaught handler runs on the dying thread, so join returns only after the crash has
        // been handled.
        game.join();
        // Only requests logged after this point are searched for the crash event.
        int from = SdkStubServer.requests().size();
        Robolectric.buildActivity(MainActivity.class).setup();
        String crash = "(?s).*event=crash, [^\\n]*thread=game-thread[^\\n]*IllegalStateException: crash for the report.*";
        assertTrue(AppRun.await(() -> AppRun.sentSince(from).matches(crash)));
        // list() returns null if the crash directory is missing, so this check also needs that
        // directory to exist.
        assertTrue(AppRun.await(() -> new File(app.getCacheDir(), "crash").list().length == 0)); // sent once
    }
}
