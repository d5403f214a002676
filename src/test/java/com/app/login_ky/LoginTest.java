/*
 * Drives the login dialog from the game's login calls through each sign-in way and checks three
 * results: toasts for local and server errors, the lines SdkStubServer logs for each request, and
 * what the game engine receives. Every test starts with a new main activity, and openDialog makes
 * either the first login call or a later one. awaitLogin waits for the engine's login message and
 * then clears the record, so later checks that GameEngine.received() is empty only cover what came
 * after. count and lastLine read the server's request log, matching a path followed by a space.
 */
package com.app.login_ky;

import static com.welbelor.mumonarch2.google.AppRun.shown;
import static com.welbelor.mumonarch2.google.AppRun.str;
import static com.welbelor.mumonarch2.google.AppRun.tap;
import static com.welbelor.mumonarch2.google.AppRun.tapWay;
import static com.welbelor.mumonarch2.google.AppRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.http.contract.HttpContract;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.login_ky.ui.LoginHomeActivity;
import com.app.login_ky.ui.dialog.KyHintActivityDialog;
import com.app.login_ky.ui.dialog.ResetPwdTipsDialog;
import com.app.login_ky.ui.login.presenter.LoginPresenter;
import com.app.login_ky.ui.login.view.LoginView;
import com.app.login_ky.view.FloatView;
import com.app.stubserver.SdkStubServer;
import com.facebook.FacebookException;
import com.google.gson.Gson;
import com.kakao.sdk.user.UserApiClient;
import com.lzy.okgo.OkGo;
import com.mu.engine.GameEngine;
import com.welbelor.mumonarch2.google.AppRun;
import com.welbelor.mumonarch2.google.MainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;

import okhttp3.Dispatcher;

/**
 * The login flow as the game drives it: MainActivity.login() -> KingNetSdk.login -> BaseAnchor ->
 * the LoginHomeActivity dialog (or the auto-login with the saved account), against the stand-in
 * server; the game's side is read from the engine stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private MainActivity main;

    @Before
    public void startGame() {
        main = AppRun.startMain();
    }

    @Test
    public void guestLoginReachesTheGame() throws Exception {
        LoginHomeActivity dialog = openDialog(true);
        tapWay(dialog, "guest");
        awaitLogin(); // names the signed-in user
        assertFalse(dialog.isShowing());
        // A finished login also shows the float ball over the game.
        FloatView ball = AppRun.floatBall(main);
        assertTrue("float ball shown", ball != null && ball.getVisibility() == View.VISIBLE);
    }

    @Test
    public void emailRegisterLoginAndPasswordReset() throws Exception {
        String email = "player.one@example.com";
        LoginHomeActivity dialog = openDialog(true);
        tapWay(dialog, "account");
        // The code's own checks, before anything is sent.
        type(dialog, "ky_email_input", "player.one@example");
        // Each tap stops at the first unmet check: e-mail format, then an empty password, then
        // length, where five characters are refused and seven accepted.
        tap(find(dialog, "ky_email_submit"));
        expectToast(str("ky_login_input_email"));
        type(dialog, "ky_email_input", email);
        tap(find(dialog, "ky_email_submit"));
        expectToast(str("ky_login_input_password_"));
        type(dialog, "ky_email_pwd_input", "12345");
        tap(find(dialog, "ky_email_submit"));
        expectToast(str("ky_input_correct_password_"));

        tap(find(dialog, "ky_email_to_register"));
        // A well-formed but short address fails the registration length rule.
        type(dialog, "ky_email_input", "a@b.io");
        type(dialog, "ky_email_pwd_input", "secret1");
        type(dialog, "ky_email_pwd_confirm_input", "secret1");
        tap(find(dialog, "ky_email_submit"));
        expectToast(str("email_length_tip"));
        type(dialog, "ky_email_input", email);
        type(dialog, "ky_email_pwd_confirm_input", "secret2");
        tap(find(dialog, "ky_email_submit"));
        expectToast(str("ky_input_pwd_confirm_error"));
        type(dialog, "ky_email_pwd_confirm_input", "secret1");
        tap(find(dialog, "ky_email_submit"));
        // Before registering, a ResetPwdTipsDialog shows the e-mail to confirm.
        Dialog confirm = last(ResetPwdTipsDialog.class);
        assertEquals(email, ((TextView) find(confirm, "ky_text_content")).getText().toString());
        tap(find(confirm, "ky_button_confirm"));
        // Registered: the dialog closes on a notice, and the game hears of it when the player confirms.
        assertTrue(AppRun.await(() -> !dialog.isShowing() && !shown(KyHintActivityDialog.class::isInstance).isEmpty()));
        assertTrue(GameEngine.received().isEmpty());
        tap(find(last(KyHintActivityDialog.class), "ky_button_confirm"));
        JSONObject registered = awaitLogin();
        // The name the game receives for the registered account is the e-mail.
        assertEquals(email, registered.getString("name"));

        // The game asks again later (signed out): the server's messages for a taken e-mail and a wrong password.
        UserInfoOperateUtil.deleteLoginUser();
        LoginHomeActivity again = openDialog(false);
        tapWay(again, "account");
        tap(find(again, "ky_email_to_register"));
        type(again, "ky_email_input", email);
        type(again, "ky_email_pwd_input", "secret1");
        type(again, "ky_email_pwd_confirm_input", "secret1");
        tap(find(again, "ky_email_submit"));
        // Registering the same e-mail again reaches the server, and its message is shown as a
        // toast.
        tap(find(last(ResetPwdTipsDialog.class), "ky_button_confirm"));
        expectToast("This e-mail is already registered");
        tap(find(again, "ky_email_back"));
        type(again, "ky_email_input", email);
        type(again, "ky_email_pwd_input", "secret9");
        tap(find(again, "ky_email_submit"));
        expectToast("Wrong password");

        // The find-password page checks for a code before sending; the code typed in is the one
        // the server recorded.
        tap(find(again, "ky_email_to_find_pwd"));
        type(again, "ky_edit_email_input", email);
        tap(find(again, "ky_text_send_code"));
        expectToast(str("ky_get_code_success"));
        type(again, "ky_edit_pwd_input", "secret9");
        type(again, "ky_edit_pwd_input_confirm", "secret9");
        tap(find(again, "ky_button_login"));
        expectToast(str("ky_login_input_code"));
        type(again, "ky_edit_code_input", SdkStubServer.lastCode(email));
        tap(find(again, "ky_button_login"));
        expectToast(str("ky_find_pwd_set_success"));
        // Back on the login page, which kept what was typed.
        assertEquals("secret9", ((EditText) find(again, "ky_email_pwd_input")).getText().toString());
        tap(find(again, "ky_email_submit"));
        JSONObject login = awaitLogin();
        // The new password logs in to the same user id that registration gave.
        assertEquals(registered.getString("userid"), login.getString("userid"));
        assertFalse(again.isShowing());
    }

    @Test
    public void keyIsCreatedAndLogsIn() throws Exception {
        LoginHomeActivity dialog = openDialog(true);
        tapWay(dialog, "citation");
        // Creating a key needs a password; the new key appears in the input field and in the
        // server's CreateCitation line.
        tap(find(dialog, "ky_citation_create"));
        expectToast(str("ky_citation_input_pwd"));
        type(dialog, "ky_citation_pwd_input", "keypass");
        tap(find(dialog, "ky_citation_create"));
        expectToast(str("ky_citation_created"));
        String key = ((EditText) find(dialog, "ky_citation_input")).getText().toString();
        assertTrue(lastLine("CreateCitation"), lastLine("CreateCitation").contains("citation=" + key));

        type(dialog, "ky_citation_pwd_input", "keypass2");
        tap(find(dialog, "ky_citation_login"));
        // A wrong key password gets the server's message and leaves the dialog open.
        expectToast("Wrong key password");
        type(dialog, "ky_citation_pwd_input", "keypass");
        tap(find(dialog, "ky_citation_login"));
        assertEquals(key, awaitLogin().getString("name"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void thirdPartyLoginsUseTheSuppliedAccount() throws Exception {
        // Each row holds the way, the channel value the authorize request must carry, the result
        // Intent for the provider's sign-in activity (none for kakao, whose client is set
        // directly) and a fragment the request must contain.
        Object[][] runs = {
                {"google", "6", new Intent().putExtra("id", "g-4711").putExtra("idToken", "g-token"), "\"userID\":\"g-4711\""},
                {"facebook", "7", new Intent().putExtra("accessToken", "fb-token").putExtra("userId", "fb-4711"), "\"userID\":\"fb-4711\""},
                {"line", "10", new Intent().putExtra("accessToken", "line-4711"), "\"accessToken\":\"line-4711\""},
                {"kakao", "13", null, "\"userId\":4711"}};
        for (Object[] run : runs) {
            // Each run signs out and opens the dialog again; only the first run is the game's
            // first ask.
            UserInfoOperateUtil.deleteLoginUser();
            LoginHomeActivity dialog = openDialog(run == runs[0]);
            UserApiClient.setAccount(4711L, "Kim");
            tapWay(dialog, (String) run[0]);
            if (run[2] != null) {
                // Delivers the provider's result to the activity as if its sign-in screen had
                // returned.
                shadowOf(main).receiveResult(signIn(), Activity.RESULT_OK, (Intent) run[2]);
            }
            JSONObject login = awaitLogin();
            String sent = lastLine("/third/authorize");
            assertTrue(sent, sent.contains("code=" + run[0]) && sent.contains("channel=" + run[1])
                    && sent.contains((String) run[3]) && sent.contains("-> ret 0"));
            assertTrue(sent, sent.contains("user_id=" + login.getString("userid")));
            assertFalse(dialog.isShowing());
        }
        // The last run is kakao, so the saved username is the account name set on UserApiClient.
        assertEquals("Kim", UserInfoOperateUtil.getLoginUserInfo().getUsername());
    }

    @Test
    public void thirdPartyCancelAndFailureShowToasts() {
        LoginHomeActivity dialog = openDialog(true);
        // Counted first, so the end can show that no cancelled or failed sign-in sent an authorize
        // request.
        int sent = count("/third/authorize");
        String cancel = str("ky_user_cancel");
        // Each row holds the way, the result code, the result data and the expected toast: a
        // cancel gives the shared cancel string, and a failure gives that provider's own text.
        Object[][] runs = {
                {"google", Activity.RESULT_CANCELED, new Intent().putExtra("statusCode", 12501), cancel},
                {"google", Activity.RESULT_OK, new Intent().putExtra("statusCode", 12500), "google login fail"},
                {"facebook", Activity.RESULT_CANCELED, null, cancel},
                {"facebook", Activity.RESULT_OK, new Intent().putExtra("error", "no network"), new FacebookException("no network").toString()},
                {"line", Activity.RESULT_CANCELED, new Intent().putExtra("responseCode", "CANCEL"), cancel},
                {"line", Activity.RESULT_OK, new Intent().putExtra("responseCode", "INTERNAL_ERROR"), "line login fail"}};
        for (Object[] run : runs) {
            tapWay(dialog, (String) run[0]);
            shadowOf(main).receiveResult(signIn(), (Integer) run[1], (Intent) run[2]);
            expectToast((String) run[3]);
        }
        // With no Kakao account, the client's exception text is shown as the toast.
        UserApiClient.setAccount(null, null);
        tapWay(dialog, "kakao");
        expectToast(new IllegalStateException("Kakao: no account to sign in").toString());

        assertTrue(dialog.isShowing());
        assertEquals(sent, count("/third/authorize"));
        assertTrue(GameEngine.received().isEmpty());
    }

    @Test
    public void closingTheDialogCancelsItsPendingRequest() throws Exception {
        LoginHomeActivity dialog = openDialog(true);
        Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        // A server that takes the connection and never answers.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            HttpContract.getInstance().setBASE_URL("http://127.0.0.1:" + silent.getLocalPort());
            tapWay(dialog, "guest");
            assertTrue(AppRun.await(() -> calls.runningCallsCount() > 0));
            // Dismissing the dialog must cancel the call in flight, which shows as the running
            // count dropping to 0.
            dialog.onDialogDismiss();
            assertTrue("request cancelled", AppRun.await(() -> calls.runningCallsCount() == 0));
        }
        assertFalse(dialog.isShowing());
        assertTrue(GameEngine.received().isEmpty());
    }

    @Test
    public void savedAccountLogsInAtTheNextStartOrFallsBackToTheDialog() throws Exception {
        // Signing in as a guest saves the account for the next start.
        String userId = AppRun.signInAsGuest(main).getString("userid");

        main = AppRun.startMain();
        main.login();
        assertEquals(userId, awaitLogin().getString("userid"));
        assertTrue(lastLine("/sdk/account/loginCode"), lastLine("/sdk/account/loginCode").contains("user_id=" + userId));
        // Only one login dialog exists overall, so the auto-login at this start opened none.
        assertEquals("login dialogs", 1, shown(LoginHomeActivity.class::isInstance).size());

        // A saved code the server refuses: its message, then the login dialog.
        LoginBean stale = new Gson().fromJson("{\"user_id\":\"" + userId + "\",\"login_code\":\"stale\",\"account_type\":\"30\"}", LoginBean.class);
        UserInfoOperateUtil.loginSuccess(stale);
        main = AppRun.startMain();
        main.login();
        expectToast("Login expired, please sign in again");
        assertTrue(AppRun.await(() -> shown(d -> d instanceof LoginHomeActivity && d.isShowing()).size() == 1));
        // A refused auto-login sends nothing to the engine.
        assertTrue(GameEngine.received().isEmpty());
    }

    @Test
    public void accountInItsDeletionPeriodGetsTheNoticeAndCanCancelIt() throws Exception {
        String userId = AppRun.signInAsGuest(main).getString("userid");
        // A LoginView proxy whose methods all return null lets LoginPresenter run without any
        // screen.
        LoginView none = (LoginView) Proxy.newProxyInstance(LoginView.class.getClassLoader(), new Class[]{LoginView.class}, (p, m, a) -> null);
        int deletions = count("/user/unSubscribe");
        // Puts the signed-in account into its deletion period on the server.
        new LoginPresenter(none).deleteAccount();
        assertTrue(AppRun.await(() -> count("/user/unSubscribe") > deletions));

        main = AppRun.startMain();
        main.login();
        assertTrue(AppRun.await(() -> notices().size() == 1));
        Dialog notice = notices().get(0);
        assertTrue(notice.isShowing());
        TextView content = find(notice, "notice_content");
        String first = str("uh_login_delete_content_notice");
        // Only the text before %s is compared, because the rest is filled in when the notice is
        // shown.
        assertTrue(content.getText().toString(), content.getText().toString().startsWith(first.substring(0, first.indexOf("%s"))));
        // The login still completes while the notice is open.
        assertEquals(userId, awaitLogin().getString("userid"));

        // The first ok switches to the second notice text and relabels the cancel button; the
        // second ok sends the cancel request and closes the notice.
        tap(find(notice, "btn_ok"));
        assertEquals(str("uh_login_delete_content_notice2"), content.getText().toString());
        assertEquals(str("ky_cancel"), ((TextView) find(notice, "btn_cancle")).getText().toString());
        tap(find(notice, "btn_ok"));
        assertTrue(AppRun.await(() -> lastLine("cancleUnSubscribe").contains("-> ret 0")));
        assertFalse(notice.isShowing());

        // Cancelled: the next start logs in without the notice.
        main = AppRun.startMain();
        main.login();
        assertEquals(userId, awaitLogin().getString("userid"));
        // The count stays at 1, so this start added no notice.
        assertEquals(1, notices().size());
    }

    private static List<Dialog> notices() {
        // A notice is any shown dialog that has a notice_content view.
        return shown(d -> find(d, "notice_content") != null);
    }

    // ------------------------------------------------------------------ helpers

    /** The game asks for a login (its first ask, or a later one); the login dialog opens. */
    private LoginHomeActivity openDialog(boolean firstAsk) {
        // The first ask calls login(), and a later one calls login with an empty string.
        return AppRun.loginDialog(firstAsk ? main::login : () -> main.login(""));
    }

    private static Dialog last(Class<? extends Dialog> type) {
        List<Dialog> dialogs = shown(type::isInstance);
        // The newest shown dialog of that type; it throws if there is none.
        return dialogs.get(dialogs.size() - 1);
    }

    /** The sign-in activity a provider started for result. */
    private Intent signIn() {
        // Skips other activities started for result until one whose action starts with
        // "stub.signin."; String.valueOf turns a null action into "null", which is skipped, and
        // once none are left the field access throws.
        Intent intent;
        do {
            intent = shadowOf(main).getNextStartedActivityForResult().intent;
        } while (!String.valueOf(intent.getAction()).startsWith("stub.signin."));
        return intent;
    }

    /** The login the engine received, as its JSON; clears the record. */
    private static JSONObject awaitLogin() throws Exception {
        // Waits for the first login message the engine received.
        JSONObject login = AppRun.awaitLogin(0);
        GameEngine.clear();
        return login;
    }

    private static void expectToast(String text) {
        assertTrue("toast \"" + text + "\", saw \"" + ShadowToast.getTextOfLatestToast() + "\"",
                AppRun.await(() -> text.equals(ShadowToast.getTextOfLatestToast())));
        // Reset after a match, so the next expectToast waits for a new toast.
        ShadowToast.reset();
    }

    private static <V extends View> V find(Dialog dialog, String id) {
        return dialog.findViewById(ResourceUtils.getViewId(id));
    }

    /** How many requests to the path the stand-in server has seen. */
    private static int count(String path) {
        // The log lines are joined and split on the path plus a space, with -1 keeping trailing
        // empties, so the number of pieces minus one is the number of matches: two matches give
        // three pieces. The path is used as a regular expression.
        return String.join("\n", SdkStubServer.requests()).split(path + " ", -1).length - 1;
    }

    /** The stand-in server's line for the last request to the path. */
    private static String lastLine(String path) {
        List<String> lines = SdkStubServer.requests();
        // Scans from the end so the newest matching line wins; with no match it returns "", so
        // contains checks fail instead of throwing.
        for (int i = lines.size() - 1; i >= 0; i--) {
            if (lines.get(i).contains(path + " ")) {
                return lines.get(i);
            }
        }
        return "";
    }
}
