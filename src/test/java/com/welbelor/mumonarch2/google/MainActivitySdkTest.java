package com.welbelor.mumonarch2.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;

import com.app.login_ky.ui.LoginHomeActivity;
import com.app.login_ky.view.FsUserCenterActivity;
import com.app.stubserver.SdkStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The engine's calls on MainActivity reach the SDK (dialogs, pages, and the stand-in server). */
@RunWith(RobolectricTestRunner.class)
public class MainActivitySdkTest {

    @Test
    public void loginOpensTheDialogOnceUntilTheGameSwitchesAccount() {
        MainActivity main = AppRun.startMain();
        main.login();
        assertTrue(AppRun.await(() -> loginDialogs() == 1));
        main.login();
        assertEquals(1, loginDialogs());
        main.login("switch");
        assertEquals(2, loginDialogs());
    }

    @Test
    public void roleDataOfCreateAndEnterIsReported() throws Exception {
        MainActivity main = AppRun.startMain();
        AppRun.signInAsGuest(main);
        int from = SdkStubServer.requests().size();
        main.submitExtendData("{\"dataType\":1,\"roleID\":\"r0\",\"roleName\":\"Nobody\",\"serverID\":3,\"roleLevel\":\"1\"}");
        main.submitExtendData("{\"dataType\":2,\"roleID\":\"r1\",\"roleName\":\"Hero\",\"serverID\":3,\"roleLevel\":1}");
        assertTrue(AppRun.await(() -> count(from, "/sdk/account/area {") == 1 && count(from, "ret 0 event=create_role") == 1));
        main.submitExtendData("{\"dataType\":3,\"roleID\":\"r1\",\"roleName\":\"Hero\",\"serverID\":3,\"roleLevel\":\"12\",\"vipLevel\":2}");
        main.OnSDKLogEventReportedData("tutorial_done");
        assertTrue(AppRun.await(() -> count(from, "/sdk/account/area {") == 2 && count(from, "ret 0 event=role_login") == 1
                && count(from, "ret 0 event=tutorial_done") == 1));
        String log = AppRun.sentSince(from);
        assertTrue(log.contains("registRole=regist") && log.contains("lv=12") && log.contains("server_id=3"));
        assertEquals(0, count(from, "Nobody"));
    }

    @Test
    public void screenAndAccountCallsFollowTheGame() {
        MainActivity main = AppRun.startMain();
        main.ChangeScreen("Portrait");
        main.ChangeScreen("landscape");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, main.getRequestedOrientation());
        main.ChangeScreen("Landscape");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, main.getRequestedOrientation());

        main.logoutAccount();
        assertEquals(FsUserCenterActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private static int loginDialogs() {
        return AppRun.shown(LoginHomeActivity.class::isInstance).size();
    }

    private static int count(int from, String text) {
        return AppRun.sentSince(from).split(java.util.regex.Pattern.quote(text), -1).length - 1;
    }
}
