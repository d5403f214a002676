/*
 * Checks the SDK's pay call and the sendReward and checkReward pair as the game calls them. order
 * builds a complete pay request that each case then empties or changes. payAnswer turns the pay
 * callback into strings in a list, so a whole series of outcomes can be compared in one
 * assertEquals. Both helpers are package-visible and are reused by KingNetSdkInitTest.
 */
package com.app.common_mg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.common_mg.bean.KyPayInfo;
import com.app.common_mg.inters.KyPayCallback;
import com.welbelor.mumonarch2.google.AppRun;
import com.welbelor.mumonarch2.google.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The SDK's pay and reward calls as the game makes them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class KingNetSdkTest {

    private final List<String> answers = new ArrayList<>();

    /**
     * Every field is filled, so a check fails only on the field a test empties.
     */
    static KyPayInfo order() {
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

    private final KyPayCallback payAnswer = payAnswer(answers);

    /** A pay callback that writes "paid" or the failure code into the list. */
    static KyPayCallback payAnswer(List<String> answers) {
        return new KyPayCallback() {
            @Override
            public void onPaySuccess() {
                answers.add("paid");
            }

            @Override
            public void onPayFailure(String code, String msg) {
                answers.add(code);
            }
        };
    }

    @Test
    public void payChecksEachRequiredFieldThenTheSignIn() throws Exception {
        AppRun.startMain();
        String[] fields = {"product_id", "product_name", "app_name", "role_id", "role_name", "app_order_id",
                "pay_amount", "server_id"};
        for (String field : fields) {
            KyPayInfo info = order();
            // Reflection blanks the named public field in a fresh order, so exactly one field is
            // empty in each call.
            KyPayInfo.class.getField(field).set(info, "");
            KingNetSdk.pay(info, payAnswer);
        }
        // The codes follow the field order: product_id and product_name share a code, as do
        // role_id and role_name, and every pay answer arrives without waiting.
        assertEquals("[100001, 100001, 100002, 100003, 100003, 100004, 100005, 100007]", answers.toString());

        answers.clear();
        // A null order is answered with 20001, and a complete order without a sign-in with 20004,
        // both at once.
        KingNetSdk.pay(null, payAnswer);
        KingNetSdk.pay(order(), payAnswer);
        assertEquals("[20001, 20004]", answers.toString());
    }

    @Test
    public void rewardsReachThePayServer() throws Exception {
        MainActivity game = AppRun.startMain();
        // Before sign-in the reward call answers at once with a status and a message, without any
        // wait.
        KingNetSdk.sendReward(order(), (status, msg) -> answers.add(status + " " + msg));
        assertEquals("[10000 You haven't signed in yet]", answers.toString());

        AppRun.signInAsGuest(game);
        answers.clear();
        KyPayInfo reward = order();
        reward.pay_amount = "29.99"; // a store price with cents
        KingNetSdk.sendReward(reward, (status, msg) -> answers.add(status + " " + msg));
        AppRun.await(() -> !answers.isEmpty());
        // The answer reads "0 <orderId>", so dropping the two-character status-and-space prefix
        // leaves the order id, which must start with SO.
        String orderId = answers.get(0).substring(2);
        assertTrue(answers.toString(), answers.get(0).startsWith("0 SO"));

        answers.clear();
        // Checking a reward order that was never paid gives status 1201 instead of success.
        KingNetSdk.checkReward(orderId, (status, msg) -> answers.add(status + " " + msg));
        AppRun.await(() -> !answers.isEmpty());
        assertEquals("[1201 order not paid]", answers.toString());
    }
}
