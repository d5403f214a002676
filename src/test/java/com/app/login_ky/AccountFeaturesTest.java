/*
 * Exercises the account screens a player reaches after a guest login. It drives the real views
 * through AppRun's tap and type helpers and reads results from Robolectric shadows: started
 * intents, the latest dialog, the last toast and the main looper. Each test first calls
 * loginAsGuest, which sets game, main and userId and dismisses the announcement. next builds the
 * activity that the previous one started, latestDialog gives the showing dialog or null, and
 * settle waits for OkHttp's dispatcher to drain and then runs the posted main-thread work, so that
 * later assertions see the answers already applied.
 */
package com.app.login_ky;

import static com.welbelor.mumonarch2.google.AppRun.floatBall;
import static com.welbelor.mumonarch2.google.AppRun.row;
import static com.welbelor.mumonarch2.google.AppRun.str;
import static com.welbelor.mumonarch2.google.AppRun.tap;
import static com.welbelor.mumonarch2.google.AppRun.tapWay;
import static com.welbelor.mumonarch2.google.AppRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.commom_ky.shared.AppSharedPreferences;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.view.AnnouncementHomeActivity;
import com.app.common_mg.KingNetSdk;
import com.app.login_ky.ui.LoginHomeActivity;
import com.app.login_ky.ui.dialog.AuthNameDialog;
import com.app.login_ky.ui.dialog.BindEmailDialog;
import com.app.login_ky.ui.dialog.KyHintActivityDialog;
import com.app.login_ky.ui.dialog.KyUpgradeActivityDialog;
import com.app.login_ky.utils.LaunchUtils;
import com.app.login_ky.view.FloatView;
import com.app.login_ky.view.FsBindAndChangeAccountActivity;
import com.app.login_ky.view.FsUserCenterActivity;
import com.app.login_ky.view.WebViewFeedbackActivity;
import com.app.stubserver.SdkStubServer;
import com.kakao.sdk.user.UserApiClient;
import com.kingnet.pay.PayCenterActivity;
import com.lzy.okgo.OkGo;
import com.mu.engine.GameEngine;
import com.welbelor.mumonarch2.google.AppRun;
import com.welbelor.mumonarch2.google.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

import okhttp3.Dispatcher;

/**
 * The account features a player reaches after logging in as a guest the way the game does
 * (MainActivity.login() -> guest in the login dialog): user centre, binding, deletion, the
 * upgrade prompt, the float ball, the real-name form and the feedback page.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountFeaturesTest {

    /** The game's activity; counts the feedback hook, which the engine would act on. */
    public static class Game extends MainActivity {
        /**
         * Counts customerCommitSuccess calls; tests compare it to tell whether a feedback
         * submission reached the game.
         */
        int commits;

        @Override
        public void customerCommitSuccess() {
            commits++;
        }
    }

    /**
     * Role data in the JSON form that submitExtendData takes; its role name is what the delete
     * dialog must list.
     */
    private static final String ROLE = "{\"dataType\":3,\"roleID\":\"r1\",\"roleName\":\"Hero\",\"serverID\":7,\"roleLevel\":\"12\",\"vipLevel\":1}";

    /**
     * Set by loginAsGuest; the controller is kept so tests can pause and resume the activity.
     */
    private ActivityController<Game> game;
    private Game main;
    /**
     * The guest's id is checked against the user centre, the feedback URL and the bind e-mail.
     */
    private String userId;

    private void loginAsGuest() throws Exception {
        game = AppRun.start(Game.class);
        main = game.get();
        userId = AppRun.signInAsGuest(main).getString("userid");
        // Login is followed by an announcement; it is dismissed and the looper drained, so later
        // latestDialog checks see only dialogs the test opened.
        assertTrue(AppRun.await(() -> latestDialog() instanceof AnnouncementHomeActivity));
        latestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void userCenterShowsTheAccountOpensCustomerServiceAndChangesAccount() throws Exception {
        loginAsGuest();
        // On the game activity this opens the user centre, which next then confirms was the
        // activity started.
        main.logoutAccount();
        FsUserCenterActivity center = next(main, FsUserCenterActivity.class).get();
        assertEquals("ID:" + userId, this.<TextView>find(center, "fs_user_id").getText().toString());
        // For a guest account the upgrade marker is visible.
        assertEquals(View.VISIBLE, find(center, "user_center_isupgrade").getVisibility());

        tap(find(center, "fs_btn_custom_center"));
        WebView web = find(next(center, WebViewFeedbackActivity.class).get(), "host_webview");
        String url = shadowOf(web).getLastLoadedUrl();
        // The customer-service page loads the server's feedback URL with the user id in its query
        // string.
        assertTrue(url, url.startsWith(AppRun.server().baseUrl() + "/feedback?") && url.contains("user_id=" + userId));
        ((WebViewFeedbackActivity.FeedbackJavascriptInterface) shadowOf(web).getJavascriptInterface("android")).customerCommitSuccess();
        assertEquals(1, main.commits);

        tap(find(center, "fs_btn_change_account"));
        // The newest message the engine received must be the logout callback with empty data.
        GameEngine.Received last = GameEngine.received().get(GameEngine.received().size() - 1);
        assertEquals(MainActivity.CALLBACK_LOGOUT + " ", last.type + " " + last.data);
        assertTrue(center.isFinishing());
        assertNull(UserInfoOperateUtil.getLoginUserInfo());

        // Signed out: no ball when the game is back, the centre closes at once, feedback is refused.
        game.pause().resume();
        // Regaining focus is what brings the ball back in the float-ball test; here, with no one
        // signed in, it stays absent.
        main.onWindowFocusChanged(true);
        assertNull(floatBall(main));
        KingNetSdk.userCenter(main);
        // A user centre opened with no one signed in finishes itself at once.
        assertTrue(next(main, FsUserCenterActivity.class).get().isFinishing());
        LaunchUtils.getInstance().startPageByTag(LoginHomeActivity.KY_START_CUSTOM_HOME_CODE);
        Dialog page = latestDialog();
        type(page, "ky_uc_feedback_content", "Lost my sword");
        // The toast is reset first so that the check below can't pick up an older one.
        ShadowToast.reset();
        tap(page.findViewById(id("ky_uc_feedback_submit")));
        settle();
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertTrue(page.isShowing());
        assertEquals(1, main.commits);
        // The game asks for a login again after the change of account.
        AppRun.loginDialog(main::login);
    }

    @Test
    public void upgradePromptOpensTheUpgradePageWhichLinksKakao() throws Exception {
        loginAsGuest();
        // The prompt depends on this stored switch: with "0" isAccountUpgrade shows nothing, and
        // with "1" it shows the prompt.
        AppSharedPreferences.saveString("ky_sdk_switch_upgrade_account", "0");
        KingNetSdk.isAccountUpgrade();
        assertNull(latestDialog());
        AppSharedPreferences.saveString("ky_sdk_switch_upgrade_account", "1");
        KingNetSdk.isAccountUpgrade();
        Dialog prompt = latestDialog();
        assertTrue(prompt instanceof KyUpgradeActivityDialog);
        // Confirming the prompt opens the login dialog in its bind mode, titled with the upgrade
        // string.
        tap(prompt.findViewById(id("ky_button_confirm")));
        Dialog page = latestDialog();
        assertTrue(page instanceof LoginHomeActivity);
        assertEquals(str("ky_upgrade_bind_account"), ((TextView) page.findViewById(id("ky_login_way_title"))).getText().toString());

        // nanoTime gives a Kakao account id that differs from those linked in other runs.
        UserApiClient.setAccount(System.nanoTime(), "Kim");
        tapWay(page, "kakao");
        // The link succeeds: a hint dialog replaces the bind page and the account no longer needs
        // an upgrade, so the prompt stays away afterwards.
        assertTrue(AppRun.await(() -> latestDialog() instanceof KyHintActivityDialog));
        assertFalse(page.isShowing());
        assertFalse(UserInfoOperateUtil.isUpgrade());
        latestDialog().dismiss();
        KingNetSdk.isAccountUpgrade();
        assertNull(latestDialog());

        // The bind screen marks the linked way from the module list and refuses it again.
        FsBindAndChangeAccountActivity bind = openBindScreen();
        View kakao = row(bind.getWindow().getDecorView(), "fs_recyclerView_login_way", "kakao");
        // The kakao row's state icon shows only after the module list answers and the rows are
        // redrawn, hence the wait.
        assertTrue(AppRun.await(() -> kakao.findViewById(id("login_way_img_state")).getVisibility() == View.VISIBLE));
        // Every other way stays unmarked.
        for (String way : new String[]{"account", "google", "facebook", "line"}) {
            assertEquals(way, View.INVISIBLE, row(bind.getWindow().getDecorView(), "fs_recyclerView_login_way", way)
                    .findViewById(id("login_way_img_state")).getVisibility());
        }
        // Tapping a way that is already linked only shows the connected toast.
        expectToast(kakao.findViewById(id("login_way_img_icon")), "fs_account_connected");
    }

    @Test
    public void bindScreenLinksAnEmailWithTheSentCode() throws Exception {
        loginAsGuest();
        FsBindAndChangeAccountActivity bind = openBindScreen();
        // On the bind screen the account way opens the e-mail bind form.
        tapWay(bind.getWindow().getDecorView(), "fs_recyclerView_login_way", "account");
        Dialog form = latestDialog();
        assertTrue(form instanceof BindEmailDialog);
        // Putting the user id into the address makes it differ for each guest.
        String email = "bind-" + userId + "@example.com";
        type(form, "ky_edit_email_input", email);
        Button send = form.findViewById(id("ky_text_send_code"));
        tap(send);
        // Sending a code both records it on the server and disables the button while its countdown
        // runs, with the seconds unit shown.
        assertTrue(AppRun.await(() -> SdkStubServer.lastCode(email) != null && !send.isClickable()));
        assertTrue(send.getText().toString().endsWith(str("ky_unit_second")));
        // Moving the clock past a minute ends the countdown: the button can be clicked again and
        // shows the resend text.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(send.isClickable());
        assertEquals(str("ky_login_second_code_send"), send.getText().toString());

        // Appending 0 makes the code wrong, so the bind is refused, the form stays open and the
        // account still needs an upgrade.
        type(form, "ky_edit_code_input", SdkStubServer.lastCode(email) + "0");
        type(form, "ky_edit_pwd_input", "secret1");
        type(form, "ky_edit_pwd_input_confirm", "secret1");
        tap(form.findViewById(id("ky_button_login")));
        settle();
        assertTrue(form.isShowing());
        assertTrue(UserInfoOperateUtil.isUpgrade());

        // With the right code the form closes, the bind screen finishes and the upgrade flag
        // clears; a newly opened bind screen then marks the account way.
        type(form, "ky_edit_code_input", SdkStubServer.lastCode(email));
        tap(form.findViewById(id("ky_button_login")));
        assertTrue(AppRun.await(() -> !form.isShowing()));
        assertTrue(bind.isFinishing());
        assertFalse(UserInfoOperateUtil.isUpgrade());
        View account = row(openBindScreen().getWindow().getDecorView(), "fs_recyclerView_login_way", "account");
        assertTrue(AppRun.await(() -> account.findViewById(id("login_way_img_state")).getVisibility() == View.VISIBLE));
    }

    @Test
    public void deleteAccountListsTheGamesAndNeedsTypedDelete() throws Exception {
        loginAsGuest();
        // Submitting role data first gives the delete dialog a game entry to list.
        main.submitExtendData(ROLE);
        settle();
        KingNetSdk.userCenter(main);
        FsUserCenterActivity center = next(main, FsUserCenterActivity.class).get();
        tap(find(center, "fs_btn_delete_account"));
        // The confirmation is found by its tx_delete field once the request behind it has
        // answered.
        assertTrue(AppRun.await(() -> latestDialog() != null && latestDialog().findViewById(id("tx_delete")) != null));
        Dialog confirm = latestDialog();
        String games = ((TextView) confirm.findViewById(id("tx_delete_games"))).getText().toString();
        // The games text starts with a dot, names the role and ends with CRLF.
        assertTrue(games, games.startsWith(".") && games.contains("Hero") && games.endsWith("\r\n"));
        // Any word other than "delete" shows the notice and keeps the dialog open.
        type(confirm, "tx_delete", "remove");
        tap(confirm.findViewById(id("btn_ok")));
        assertEquals(View.VISIBLE, confirm.findViewById(id("tx_delete_notice")).getVisibility());
        assertTrue(confirm.isShowing());
        // The padded " delete " is accepted, so the input is trimmed before it is compared.
        type(confirm, "tx_delete", " delete ");
        expectToast(confirm.findViewById(id("btn_ok")), "uh_op_success");
        assertFalse(confirm.isShowing());
    }

    @Test
    public void floatBallFollowsFocusPauseAndTouchAndOpensTheUserCenter() throws Exception {
        loginAsGuest();
        // Gaining focus shows the ball; after four idle seconds it fades to half alpha, and a
        // touch anywhere on the game brings it back to full.
        main.onWindowFocusChanged(true);
        FloatView ball = floatBall(main);
        assertNotNull(ball);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(4));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0.5f, ball.getAlpha(), 0);
        main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(1f, ball.getAlpha(), 0);
        // Losing focus, or pausing, removes the ball.
        main.onWindowFocusChanged(false);
        assertNull(floatBall(main));
        main.onWindowFocusChanged(true);
        game.pause();
        assertNull(floatBall(main));
        game.resume();
        main.onWindowFocusChanged(true);
        // Even when asked for directly, the ball is not added over the pay centre activity.
        Activity pay = Robolectric.buildActivity(PayCenterActivity.class).setup().get();
        KingNetSdk.showFloatBall(pay);
        assertNull(floatBall(pay));
        // Once the pay activity has finished, focus on the game shows the ball again.
        pay.finish();
        main.onWindowFocusChanged(true);
        FloatView shown = floatBall(main);
        // A down and an up at the same spot make a tap that opens the user centre, which next
        // checks was started.
        shown.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shown.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        next(main, FsUserCenterActivity.class);
    }

    @Test
    public void feedbackPageSendsARequestTheGameHearsItAndTheReplyShowsARedDot() throws Exception {
        loginAsGuest();
        // Opens the feedback page directly by its launch tag.
        LaunchUtils.getInstance().startPageByTag(LoginHomeActivity.KY_START_CUSTOM_HOME_CODE);
        Dialog page = latestDialog();
        // Lets the requests made when the page opens finish before anything on it is checked.
        settle();
        Spinner types = page.findViewById(id("ky_uc_feedback_type"));
        View submit = page.findViewById(id("ky_uc_feedback_submit"));
        // The checks run in order, empty content first and then an invalid e-mail; each failing
        // tap only shows a toast.
        expectToast(submit, "ky_uc_feedback_content_empty");
        type(page, "ky_uc_feedback_content", "Lost my sword");
        type(page, "ky_uc_feedback_email", "me@");
        expectToast(submit, "ky_login_input_email");
        type(page, "ky_uc_feedback_email", "me@example.com");
        // Picks the third entry, so the type list must hold at least three.
        types.setSelection(2);
        // A valid submission shows the success toast, closes the page and calls the game's hook
        // once.
        expectToast(submit, "ky_uc_feedback_success");
        assertFalse(page.isShowing());
        assertEquals(1, main.commits);

        main.onWindowFocusChanged(true);
        // The ball's second child is the red dot; it is hidden until the role data is submitted.
        View redDot = floatBall(main).getChildAt(1);
        assertEquals(View.GONE, redDot.getVisibility());
        main.submitExtendData(ROLE);
        assertTrue(AppRun.await(() -> floatBall(main).getChildAt(1).getVisibility() == View.VISIBLE));
    }

    @Test
    public void realNameFormChecksEachFieldThenSubmits() throws Exception {
        loginAsGuest();
        // The real-name form is built and shown directly, not through the SDK.
        AuthNameDialog form = new AuthNameDialog(main);
        form.show();
        View ok = form.findViewById(id("ky_button_confirm"));
        // The checks run in a fixed order: any empty field, then phone, e-mail, id card, then age;
        // at the second check only the birthday is still unset.
        expectToast(ok, "auth_tips_empty");
        type(form, "ky_auth_name", "Nguyen An");
        type(form, "ky_auth_address", "1 Main St");
        type(form, "ky_auth_phone", "012345678");
        type(form, "ky_auth_email", "an@");
        type(form, "ky_auth_fxdate", "20200101");
        type(form, "ky_auth_spwz", "Hanoi");
        type(form, "ky_auth_idcard", "12345");
        expectToast(ok, "auth_tips_empty");
        pickBirthday(form, 1990, 2, 5);
        // A nine-digit phone number is refused and a ten-digit one passes.
        expectToast(ok, "auth_tips_phone");
        type(form, "ky_auth_phone", "0123456789");
        expectToast(ok, "auth_tips_email");
        type(form, "ky_auth_email", "an@example.com");
        // Five digits fail the id-card check and nine pass it.
        expectToast(ok, "auth_tips_idcard");
        type(form, "ky_auth_idcard", "123499789");
        // With the 1990 birthday, 123499789 gets the under-18 message while 123403789 completes,
        // so the id card's digits take part in the age check.
        expectToast(ok, "auth_tips_no18");
        type(form, "ky_auth_idcard", "123403789");
        // A birthday ten years ago is under 18.
        pickBirthday(form, Calendar.getInstance().get(Calendar.YEAR) - 10, 2, 5);
        expectToast(ok, "auth_tips_no18");
        // 18 years old tomorrow.
        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.YEAR, -18);
        // One day short of 18 is still refused.
        birthday.add(Calendar.DAY_OF_MONTH, 1);
        pickBirthday(form, birthday.get(Calendar.YEAR), birthday.get(Calendar.MONTH), birthday.get(Calendar.DAY_OF_MONTH));
        expectToast(ok, "auth_tips_no18");
        pickBirthday(form, 1990, 2, 5);
        // With every check passed, the form completes and closes.
        expectToast(ok, "auth_complete");
        assertFalse(form.isShowing());
    }

    // ---------------------------------------------------------------- helpers

    /** The bind screen, once its module list has answered (the answer redraws the rows). */
    private FsBindAndChangeAccountActivity openBindScreen() {
        // Goes through the user centre each time, so a new bind screen is built and loads its
        // module list again.
        main.logoutAccount();
        FsUserCenterActivity center = next(main, FsUserCenterActivity.class).get();
        tap(find(center, "fs_btn_bind_account"));
        FsBindAndChangeAccountActivity bind = next(center, FsBindAndChangeAccountActivity.class).get();
        settle();
        return bind;
    }

    private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // Reading the next started intent uses it up, so each started activity can be taken only
        // once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Built from the same intent, so its extras reach the new activity.
        return Robolectric.buildActivity(type, intent).setup();
    }

    private static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives null for a dismissed dialog, so "nothing showing" can be checked with assertNull.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static void pickBirthday(Dialog form, int year, int month, int day) {
        tap(form.findViewById(id("ky_auth_birthday")));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, as with Calendar, so 1990, 2, 5 picks the fifth of March.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the SDK's requests have answered and their answers have been handled. */
    private static void settle() {
        Dispatcher dispatcher = OkGo.getInstance().getOkHttpClient().dispatcher();
        // Running plus queued calls at zero means no request is still in flight before the looper
        // is drained.
        assertTrue(AppRun.await(() -> dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void expectToast(View view, String name) {
        // Reset before the tap so that a leftover toast can't satisfy the wait; the expected text
        // is the string resource with that name.
        ShadowToast.reset();
        tap(view);
        assertTrue(name, AppRun.await(() -> str(name).equals(ShadowToast.getTextOfLatestToast())));
    }

    private <V extends View> V find(Activity activity, String name) {
        return activity.findViewById(id(name));
    }

    private static int id(String name) {
        // Views are found by their resource name through ResourceUtils.
        return ResourceUtils.getViewId(name);
    }
}
