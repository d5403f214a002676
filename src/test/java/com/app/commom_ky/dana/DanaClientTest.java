/*
 * Robolectric tests of analytics reporting through the stub server's request log. A game event
 * sent through OnSDKLogEventReportedData must reach /api/v1/data with the project id, the platform
 * and a signature. An event that fails to send is written to the cache_log file and sent again by
 * the heartbeat that a login starts. The game's event listener must also hear the SDK's internal
 * events, and pause/resume must report the time spent in the foreground and in the background.
 */
package com.app.commom_ky.dana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.common_mg.KingNetSdk;
import com.appsflyer.AppsFlyerLib;
import com.app.login_ky.ui.login.presenter.LoginPresenter;
import com.app.login_ky.ui.login.view.LoginView;
import com.app.login_ky.utils.KyLoginApi;
import com.app.stubserver.SdkStubServer;
import com.welbelor.mumonarch2.google.AppRun;
import com.welbelor.mumonarch2.google.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Analytics events on their way to the report server, the retry of failed ones, the game's event listener. */
@RunWith(RobolectricTestRunner.class)
public class DanaClientTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> shown = new ArrayList<>();
    /**
     * Taken before the activity starts, so it bounds the foreground time in the first background
     * report.
     */
    private final long created = System.currentTimeMillis();
    private ActivityController<MainActivity> main;

    @Before
    public void start() {
        // The controller is kept so tests can pause and resume the activity.
        main = AppRun.start(MainActivity.class);
    }

    private LoginPresenter loginPresenter() {
        return new LoginPresenter((LoginView) Proxy.newProxyInstance(LoginView.class.getClassLoader(),
                new Class<?>[]{LoginView.class}, (proxy, method, args) -> {
                    shown.add(method.getName());
                    return null;
                }));
    }

    /** The report server's line for the event, once it has arrived. */
    private static String report(int from, String event) {
        // Matches one log line: "POST /api/v1/data {" followed by text without line breaks, up to
        // "event=<name>,". The name is put into the pattern as it is, so it must not contain regex
        // symbols.
        Pattern line = Pattern.compile("POST /api/v1/data \\{[^\\n]*event=" + event + ",[^\\n]*");
        // A lambda cannot assign a local variable; the array carries the last matcher out of the
        // wait so group() can read the line it found.
        Matcher[] found = new Matcher[1];
        // Each poll searches every request logged since from.
        assertTrue(event, AppRun.await(() -> (found[0] = line.matcher(AppRun.sentSince(from))).find()));
        return found[0].group();
    }

    @Test
    public void aGameEventReachesTheReportServerSigned() {
        int from = SdkStubServer.requests().size();
        main.get().OnSDKLogEventReportedData("tutorial_done");
        String sent = report(from, "tutorial_done");
        // The line must end with the stub's summary of a signed event that it accepted with ret 0.
        assertTrue(sent, sent.contains("project=" + SDKSetUtils.getAppId()) && sent.contains("platform=android")
                && sent.endsWith("-> ret 0 event=tutorial_done signed"));
    }

    @Test
    public void aFailedEventIsResentByTheHeartbeatThatALoginStarts() {
        // An unreachable address makes the send fail.
        AppRun.useServer(app, AppRun.closedUrl());
        main.get().OnSDKLogEventReportedData("sent_offline");
        // The cache file shows that the failed event was kept for a later send.
        assertTrue(AppRun.await(() -> new File(app.getCacheDir(), "cache_log").exists()));
        AppRun.useServer(app);
        loginPresenter().quickLogin();
        assertTrue(AppRun.await(() -> shown.contains("loginComplete")));
        int from = SdkStubServer.requests().size();
        // Advances the main looper 60 simulated seconds, far enough for the heartbeat the login
        // scheduled to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(report(from, "sent_offline").endsWith("signed"));
        report(from, "heartbeat");
        // (?s) lets .* span lines, because the heartbeat request can be anywhere in the log.
        assertTrue(AppRun.await(() -> AppRun.sentSince(from).matches("(?s).*/sdk/account/heart \\{[^\\n]* -> ret 0.*")));
    }

    @Test
    public void theGamesListenerHearsTheSdksInternalEvents() {
        List<String> events = new ArrayList<>();
        // The listener records each event as name=data.
        KingNetSdk.setEventListener((event, data) -> events.add(event + "=" + data));
        loginPresenter().thirdLogin(main.get(), KyLoginApi.ThirdLoginType.Login_Tag_kakao);
        assertTrue(events.toString(), events.contains("click_third_login=Login_Tag_kakao"));
    }

    @Test
    public void timesInForegroundAndBackgroundAreReported() {
        // Cleared so only events from this test are compared below.
        AppsFlyerLib.EVENTS.clear();
        // A pause soon followed by a resume is a move between activities, not a switch.
        main.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        main.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The short pause and resume must not produce any event.
        assertEquals("[]", AppsFlyerLib.EVENTS.toString());
        int from = SdkStubServer.requests().size();
        main.pause();
        long paused = System.currentTimeMillis();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The background report carries the time spent in the foreground, which cannot exceed the
        // time since the test object was created.
        assertTrue(stayTime(report(from, "enter_background")) <= System.currentTimeMillis() - created);
        main.resume();
        // the time spent in the background only
        assertTrue(stayTime(report(from, "enter_front")) <= System.currentTimeMillis() - paused);
    }

    private static long stayTime(String report) {
        // Reads the stay_time number from the JSON text of the report line.
        Matcher stay = Pattern.compile("\"stay_time\":(\\d+)").matcher(report);
        assertTrue(report, stay.find());
        return Long.parseLong(stay.group(1));
    }
}
