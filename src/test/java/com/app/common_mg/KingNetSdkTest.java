package com.app.common_mg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.common_mg.bean.KyPayInfo;
import com.app.common_mg.inters.KyInitCallBack;
import com.app.common_mg.inters.KyPayCallback;
import com.appsflyer.AppsFlyerLib;
import com.mu.engine.GameEngine;
import com.welbelor.mumonarch2.google.AppRun;
import com.welbelor.mumonarch2.google.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's public calls as the game makes them: init and login results, pay checks, rewards,
 * foreground and background switches. Each test starts the game's MainActivity against the
 * stand-in server (a fresh app and store per test; the SDK's anchors stay in statics).
 */
@RunWith(RobolectricTestRunner.class)
public class KingNetSdkTest {

    private final List<String> answers = new ArrayList<>();

    private ActivityController<MainActivity> startGame(String serverUrl) {
        AppRun.useServer(RuntimeEnvironment.getApplication(), serverUrl);
        ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).setup();
        KingNetSdk.init(game.get(), new KyInitCallBack() {
            @Override
            public void onInitSuccess() {
                answers.add("init ok");
            }

            @Override
            public void onInitFailure(int code) {
                answers.add("init " + code);
            }
        });
        AppRun.await(() -> !answers.isEmpty());
        return game;
    }

    private ActivityController<MainActivity> startGame() {
        return startGame(AppRun.server().baseUrl());
    }

    private KyPayInfo order() {
        KyPayInfo info = new KyPayInfo();
        info.product_id = "gem_60";
        info.product_name = "60 Gems";
        info.app_name = "MU";
        info.role_id = "r1";
        info.role_name = "Hero";
        info.app_order_id = "G1";
        info.pay_amount = "30";
        info.server_id = "7";
        return info;
    }

    private final KyPayCallback payAnswer = new KyPayCallback() {
        @Override
        public void onPaySuccess() {
            answers.add("paid");
        }

        @Override
        public void onPayFailure(String code, String msg) {
            answers.add(code);
        }
    };

    @Test
    public void guestLoginReachesTheGameAsUserInfo() throws Exception {
        MainActivity game = startGame().get();
        assertEquals("init ok", answers.get(0));
        GameEngine.clear();
        JSONObject login = AppRun.signInAsGuest(game); // checks it names the signed-in user

        assertEquals(1, GameEngine.received().size());
        assertEquals(AppRun.server().baseUrl() + "/open/auth/userInfo", login.getString("ext"));
        // The game's server looks the account up at ext with the token the game received.
        URL lookup = new URL(login.getString("ext") + "?access_token=" + login.getString("token"));
        try (InputStream in = lookup.openStream()) {
            JSONObject user = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertEquals(login.getString("userid"), user.getJSONObject("data").getString("user_id"));
            assertEquals(login.getString("name"), user.getJSONObject("data").getString("username"));
        }
    }

    @Test
    public void initWithoutServerAnswersFailure() {
        startGame("http://127.0.0.1:1");
        assertEquals("[init -2]", answers.toString());
    }

    @Test
    public void payChecksEachRequiredFieldThenTheSignIn() throws Exception {
        startGame();
        answers.clear();
        String[] fields = {"product_id", "product_name", "app_name", "role_id", "role_name", "app_order_id",
                "pay_amount", "server_id"};
        for (String field : fields) {
            KyPayInfo info = order();
            KyPayInfo.class.getField(field).set(info, "");
            KingNetSdk.pay(info, payAnswer);
        }
        assertEquals("[100001, 100001, 100002, 100003, 100003, 100004, 100005, 100007]", answers.toString());

        answers.clear();
        KingNetSdk.pay(null, payAnswer);
        KingNetSdk.pay(order(), payAnswer);
        assertEquals("[20001, 20004]", answers.toString());
    }

    @Test
    public void rewardsReachThePayServer() throws Exception {
        MainActivity game = startGame().get();
        answers.clear();
        KingNetSdk.sendReward(order(), (status, msg) -> answers.add(status + " " + msg));
        assertEquals("[10000 You haven't signed in yet]", answers.toString());

        AppRun.signInAsGuest(game);
        answers.clear();
        KingNetSdk.sendReward(order(), (status, msg) -> answers.add(status + " " + msg));
        AppRun.await(() -> !answers.isEmpty());
        String orderId = answers.get(0).substring(2);
        assertTrue(answers.toString(), answers.get(0).startsWith("0 SO"));

        answers.clear();
        KingNetSdk.checkReward(orderId, (status, msg) -> answers.add(status + " " + msg));
        AppRun.await(() -> !answers.isEmpty());
        assertEquals("[1201 order not paid]", answers.toString());
    }

    @Test
    public void foregroundAndBackgroundSwitchesAreReported() {
        ActivityController<MainActivity> game = startGame();
        AppsFlyerLib.EVENTS.clear();
        // A pause soon followed by a resume is a move between activities, not a switch.
        game.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        game.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("[]", AppsFlyerLib.EVENTS.toString());

        game.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        game.resume();
        // Every successful init adds a listener, so each switch may be reported more than once.
        StringBuilder names = new StringBuilder();
        for (AppsFlyerLib.LoggedEvent event : AppsFlyerLib.EVENTS) {
            names.append(event.name.startsWith("enter_") ? event.name + " " : "");
        }
        assertTrue(names.toString(), names.toString().matches("(enter_background )+(enter_front )+"));
    }
}
