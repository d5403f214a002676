/*
 * Checks the web pay path. With system property stub.payermax set to 1, the stub server's SDK
 * config selects that path during init. KingNetSdk.sendReward then places an order, and
 * checkReward asks for its result. The order id from the first answer feeds the second call. The
 * stub server's request log confirms that both endpoints were hit with that id.
 */
package com.app.pay_ky.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.common_mg.KingNetSdk;
import com.app.common_mg.bean.KyPayInfo;
import com.app.stubserver.SdkStubServer;
import com.welbelor.mumonarch2.google.AppRun;
import com.welbelor.mumonarch2.google.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The web pay anchor, chosen by init when the SDK config answers payermax 1 (the stand-in server's
 * stub.payermax). One JVM per test class: KingNetSdk's pay anchor is not yet built here.
 */
@RunWith(RobolectricTestRunner.class)
public class WebviewAnchorTest {

    @After
    public void storePayAgain() {
        // Cleared after each test, so later tests in the same JVM get the default config answer.
        System.clearProperty("stub.payermax");
    }

    @Test
    public void rewardsGoThroughTheWebPayServer() throws Exception {
        System.setProperty("stub.payermax", "1");
        MainActivity game = AppRun.startMain();
        AppRun.signInAsGuest(game);
        // Request-log index before the calls, so sentSince shows only this test's requests.
        int from = SdkStubServer.requests().size();
        KyPayInfo info = new KyPayInfo();
        info.product_id = "gem_60";
        info.pay_amount = "30";
        info.role_id = "r1";
        List<String> answers = new ArrayList<>();
        KingNetSdk.sendReward(info, (status, msg) -> answers.add(status + " " + msg));
        assertTrue(AppRun.await(() -> !answers.isEmpty()));
        // Answers read "status msg"; status 0 with a message starting with SO marks a placed
        // order.
        assertTrue(answers.toString(), answers.get(0).startsWith("0 SO"));
        // Drops the two-character "0 " prefix, leaving the order id; for example, "0 SO123" gives
        // "SO123".
        String orderId = answers.get(0).substring(2);

        answers.clear();
        KingNetSdk.checkReward(orderId, (status, msg) -> answers.add(status + " " + msg));
        assertTrue(AppRun.await(() -> !answers.isEmpty()));
        assertEquals("[1201 order not paid]", answers.toString());
        String sent = AppRun.sentSince(from);
        // The space after /pay/getResult makes the match end exactly at that path.
        assertTrue(sent, sent.contains("/pay/doPay") && sent.contains("/pay/getResult ") && sent.contains(orderId));
    }
}
