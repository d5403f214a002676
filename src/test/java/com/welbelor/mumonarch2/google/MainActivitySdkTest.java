package com.welbelor.mumonarch2.google;

import static com.welbelor.mumonarch2.google.AppRun.floatBall;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.app.commom_ky.view.AnnouncementHomeActivity;
import com.app.login_ky.ui.LoginHomeActivity;
import com.app.login_ky.view.FsUserCenterActivity;
import com.app.pay_ky.entity.OrderPayInfo;
import com.app.pay_ky.ui.view.MyCardPayActivity;
import com.app.stubserver.SdkStubServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The engine's calls on MainActivity reach the SDK (dialogs, pages, and the stand-in server). */
@RunWith(RobolectricTestRunner.class)
public class MainActivitySdkTest {
    /** The index of the stand-in server's first request line of this test (see server()). */
    private static int from;
    private static String signedInUser;

    @Test
    public void loginOpensTheDialogOnceAndTheSignInResultReachesTheGame() throws Exception {
        MainActivity main = started();
        main.login();
        assertTrue(AppRun.await(() -> loginDialogs() == 1));
        main.login();
        assertEquals(1, loginDialogs());
        main.login("switch");
        assertEquals(2, loginDialogs());

        JSONObject login = signIn(main);
        assertTrue(server().contains("/third/authorize {code=google"));
        assertTrue(server().contains("user_id=" + login.getString("userid")));
        assertEquals("1|1|google", login.get("pid") + "|" + login.get("gid") + "|" + login.get("opName"));
        assertTrue(login.getString("ext").endsWith("/open/auth/userInfo"));
        assertTrue(floatBall(main) != null);
    }

    @Test
    public void roleDataOfCreateAndEnterIsReported() throws Exception {
        MainActivity main = signedIn();
        main.submitExtendData("{\"dataType\":1,\"roleID\":\"r0\",\"roleName\":\"Nobody\",\"serverID\":3,\"roleLevel\":\"1\"}");
        main.submitExtendData("{\"dataType\":2,\"roleID\":\"r1\",\"roleName\":\"Hero\",\"serverID\":3,\"roleLevel\":1}");
        assertTrue(AppRun.await(() -> count("/sdk/account/area {") == 1 && count("ret 0 event=create_role") == 1));
        main.submitExtendData("{\"dataType\":3,\"roleID\":\"r1\",\"roleName\":\"Hero\",\"serverID\":3,\"roleLevel\":\"12\",\"vipLevel\":2}");
        main.OnSDKLogEventReportedData("tutorial_done");
        assertTrue(AppRun.await(() -> count("/sdk/account/area {") == 2 && count("ret 0 event=role_login") == 1
                && count("ret 0 event=tutorial_done") == 1));
        String log = server();
        assertTrue(log.contains("registRole=regist") && log.contains("lv=12") && log.contains("server_id=3"));
        assertEquals(0, count("Nobody"));
    }

    @Test
    public void payTurnsTheGamesPayJsonIntoAnOrder() throws Exception {
        MainActivity main = signedIn();
        ShadowActivity shadow = shadowOf(main);
        main.pay("not json");
        main.pay("{\"app_Ext2\":\"gem_60\",\"product_name\":\"60 gems\",\"app_name\":\"MU\",\"game_Role_Id\":\"r1\","
                + "\"app_user_Name\":\"Hero\",\"amount\":150,\"sid\":3}");
        assertNull(shadow.getNextStartedActivity());

        main.pay("{\"app_Ext2\":\"gem_60\",\"product_name\":\"60 gems\",\"app_name\":\"MU\",\"game_Role_Id\":\"r1\","
                + "\"app_user_Name\":\"Hero\",\"amount\":150,\"sid\":3,\"app_order_Id\":\"o-9\",\"product_Id\":7,"
                + "\"serverName\":\"S3\"}");
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(MyCardPayActivity.class.getName(), intent.getComponent().getClassName());
        OrderPayInfo order = (OrderPayInfo) intent.getSerializableExtra(MyCardPayActivity.ORDER_INFO);
        assertEquals("gem_60|gem_60|r1|Hero|3|150|o-9|S3|NT", order.getProduct_id() + "|" + order.google_pay_id + "|"
                + order.role_id + "|" + order.role_name + "|" + order.server_id + "|" + order.pay_amount + "|"
                + order.getApp_order_id() + "|" + order.server_name + "|" + order.currency);
        assertTrue(order.getApp_extra1().endsWith("|7"));
        assertEquals(signedInUser, order.getOpenuid());
    }

    @Test
    public void screenFloatBallAndLogoutFollowTheGame() throws Exception {
        MainActivity main = signedIn();
        main.ChangeScreen("Portrait");
        main.ChangeScreen("landscape");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, main.getRequestedOrientation());
        main.ChangeScreen("Landscape");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, main.getRequestedOrientation());

        // the player closes the notice shown after login
        assertTrue(AppRun.await(() -> ShadowDialog.getLatestDialog() instanceof AnnouncementHomeActivity));
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        main.onWindowFocusChanged(false);
        assertNull(floatBall(main));
        main.onWindowFocusChanged(true);
        View ball = floatBall(main);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(0.5f, ball.getAlpha(), 0f);
        main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 200, 5, 0));
        assertEquals(0.5f, ball.getAlpha(), 0f);
        main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 5, 0));
        assertEquals(1f, ball.getAlpha(), 0f);

        main.logoutAccount();
        assertEquals(FsUserCenterActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private static MainActivity started() {
        from = SdkStubServer.requests().size();
        return AppRun.startMain();
    }

    /** What the stand-in server received since the game started, one line per request. */
    private static String server() {
        return AppRun.sentSince(from);
    }

    private static MainActivity signedIn() throws Exception {
        MainActivity main = started();
        main.login();
        assertTrue(AppRun.await(() -> loginDialogs() == 1));
        signIn(main);
        return main;
    }

    /** Picks Google in the login dialog and answers the sign-in page the SDK starts from MainActivity. */
    private static JSONObject signIn(MainActivity main) throws Exception {
        AppRun.tapWay(ShadowDialog.getLatestDialog(), "google");
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("id", "g-t5").putExtra("idToken", "id-token-t5"));
        JSONObject login = AppRun.awaitLogin(0);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // pages started so far (the permission request, the Google page) are done
        }
        signedInUser = login.getString("userid");
        return login;
    }

    private static int loginDialogs() {
        return AppRun.shown(LoginHomeActivity.class::isInstance).size();
    }

    private static int count(String text) {
        return server().split(java.util.regex.Pattern.quote(text), -1).length - 1;
    }
}
