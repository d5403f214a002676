/*
 * Drives MyCardPayActivity under Robolectric. openPayPage starts the game and opens the page on a
 * hand-built OrderPayInfo. The tests then reach the WebView by R.id.host_webview and act as its
 * page would: through the object registered as "android", through the WebChromeClient's file
 * chooser, and through back key presses. The pay test instead goes through MainActivity.pay and
 * checks the query of the URL the page loads. Waiting on background work always goes through
 * AppRun.await, which runs the main looper.
 */
package com.app.pay_ky.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.common_mg.R;
import com.app.login_ky.ui.UserProtocolActivity;
import com.app.login_ky.view.WebViewFeedbackActivity;
import com.app.pay_ky.entity.OrderPayInfo;
import com.welbelor.mumonarch2.google.AppRun;
import com.welbelor.mumonarch2.google.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The pay page: the game's pay request opens it on the order, and its page talks to the app
 * through the "android" bridge, the file chooser and the back key.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCardPayActivityTest {

    /**
     * Base address of the shared stub server; every loaded URL below is compared against it.
     */
    private final String server = AppRun.server().baseUrl();

    /**
     * Starts the game first so the SDK config has answered before the pay page is built from the
     * order passed under ORDER_INFO.
     */
    private static MyCardPayActivity openPayPage() {
        AppRun.startMain();
        OrderPayInfo order = new OrderPayInfo();
        order.setProduct_name("60 Gems");
        order.setRole_name("Hero");
        order.setServer_name("S7");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCardPayActivity.class)
                .putExtra(MyCardPayActivity.ORDER_INFO, order);
        return Robolectric.buildActivity(MyCardPayActivity.class, intent).setup().get();
    }

    private static WebView web(Activity page) {
        return page.findViewById(R.id.host_webview);
    }

    @Test
    public void gamePayOpensThePayPageOfTheOrder() throws Exception {
        MainActivity game = AppRun.startMain();
        AppRun.signInAsGuest(game);
        // Drops activities started earlier, such as during sign-in, so the next check sees only
        // what pay starts.
        shadowOf(game).clearNextStartedActivities();
        game.pay("{\"app_Ext2\":\"gem_60\",\"amount\":30}");
        // A request with only app_Ext2 and amount starts no activity.
        assertNull(shadowOf(game).getNextStartedActivity());

        game.pay("{\"app_Ext2\":\"gem_60\",\"game_Role_Id\":\"r1\",\"app_user_Name\":\"Hero One\",\"sid\":7,"
                + "\"product_name\":\"60 Gems\",\"app_name\":\"MU\",\"amount\":30,\"app_order_Id\":\"G1\","
                + "\"product_Id\":5,\"serverName\":\"S7\"}");
        Intent next = shadowOf(game).getNextStartedActivity();
        MyCardPayActivity pay = Robolectric.buildActivity(MyCardPayActivity.class, next).setup().get();
        // The URL the pay page loaded into its WebView; its query is checked parameter by
        // parameter, so parameter order does not matter.
        Uri page = Uri.parse(shadowOf(web(pay)).getLastLoadedUrl());
        // Clearing the query leaves the base, which must be the server address plus /paycenter/.
        assertEquals(server + "/paycenter/", page.buildUpon().clearQuery().toString());
        assertEquals("30", page.getQueryParameter("amount"));
        assertEquals("60 Gems", page.getQueryParameter("productName"));
        assertEquals("gem_60", page.getQueryParameter("productId"));
        // Joins five parameters so one assertion shows them all on failure: game_Role_Id as
        // roleId, app_user_Name as roleName, sid 7 as areaId, serverName as areaName, and currency
        // expected as "NT".
        assertEquals("r1 Hero One 7 S7 NT", page.getQueryParameter("roleId") + " " + page.getQueryParameter("roleName")
                + " " + page.getQueryParameter("areaId") + " " + page.getQueryParameter("areaName")
                + " " + page.getQueryParameter("currency"));
        assertEquals(UserInfoOperateUtil.getLoginUserInfo().getUser_id(), page.getQueryParameter("openUid"));
        // appExtra1 must start with the game order id G1, then the fixed text in the pattern, then
        // digits, then a pipe and product_Id 5.
        assertTrue(page.getQueryParameter("appExtra1").matches("G1acmeacmeacme\\d+\\|5"));
    }

    @Test
    public void pageBridgeOpensProtocolAndServiceAndSetsTitle() {
        MyCardPayActivity pay = openPayPage();
        // Captured before any bridge call, because later dialogs replace the latest one.
        Dialog loading = ShadowDialog.getLatestDialog();
        MyCardPayActivity.MyJavascriptInterface bridge =
                (MyCardPayActivity.MyJavascriptInterface) shadowOf(web(pay)).getJavascriptInterface("android");
        bridge.showLoading(true);
        assertTrue(loading.isShowing());
        bridge.showLoading(false);
        assertFalse(loading.isShowing());

        // The first argument is a string resource name resolved through ResourceUtils; the two
        // flags drive red_point and myques visibility respectively.
        bridge.setTitle("ky_uc_feedback_title", true, false);
        assertEquals(pay.getString(ResourceUtils.getStringId("ky_uc_feedback_title")),
                ((TextView) pay.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.red_point).getVisibility());
        assertEquals(View.GONE, pay.findViewById(R.id.myques).getVisibility());
        bridge.setTitle("file_picture", false, true);
        assertEquals(View.GONE, pay.findViewById(R.id.red_point).getVisibility());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.myques).getVisibility());
        // After the second call, the stored new-message flag is expected to be false.
        assertFalse(UserInfoOperateUtil.isHasNewMsg());

        bridge.openProtocol();
        Dialog protocol = ShadowDialog.getLatestDialog();
        // The protocol screen is a Dialog subclass, so it is found among dialogs rather than
        // started activities.
        assertTrue(protocol instanceof UserProtocolActivity && protocol.isShowing());
        WebView text = protocol.findViewById(ResourceUtils.getViewId("ky_uc_protocol_web"));
        assertEquals(server + "/protocol/user", shadowOf(text).getLastLoadedUrl());
        // The privacy control reloads the same WebView, moving its last URL from /protocol/user to
        // /protocol/privacy.
        protocol.findViewById(ResourceUtils.getViewId("ky_uc_protocol_privacy")).performClick();
        assertEquals(server + "/protocol/privacy", shadowOf(text).getLastLoadedUrl());

        bridge.openCustomerService();
        // Customer service opens as a new activity, not a dialog.
        assertEquals(WebViewFeedbackActivity.class.getName(),
                shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fileChooserOffersPictureOrVideoAndHandsTheFileBack() throws Exception {
        MyCardPayActivity pay = openPayPage();
        Dialog loading = ShadowDialog.getLatestDialog();
        List<Uri[]> handed = new ArrayList<>();
        // Zero padding leaves only the JPEG of a blank 2400 by 1600 image, well under 5 MB, so the
        // file is handed back unchanged.
        File small = picture(pay, "small.jpg", 0);
        assertEquals("image/*", choose(pay, handed, 0, small));
        assertEquals(Uri.fromFile(small), handed.get(0)[0]);
        // The loading dialog shown while the file is processed must close once the file is handed
        // back.
        assertTrue("loading closes", AppRun.await(() -> !loading.isShowing()));

        // A picture over 5 MB goes back compressed.
        assertEquals("video/*", choose(pay, handed, 1, picture(pay, "big.jpg", 6 << 20)));
        File sent = new File(handed.get(0)[0].getPath());
        // The path doubles as the failure message; the sent file must sit under
        // Silicompressor/picture and be below 5 << 20 = 5,242,880 bytes.
        assertTrue(sent.getPath(), sent.getPath().contains("Silicompressor/picture") && sent.length() < (5 << 20));

        // A video whose size and bitrate can't be read goes back as picked.
        File clip = new File(pay.getCacheDir(), "clip.mp4");
        // An empty file, from which no size or bitrate can be read.
        new FileOutputStream(clip).close();
        choose(pay, handed, 1, clip);
        assertEquals(Uri.fromFile(clip), handed.get(0)[0]);

        // A file over 50 MB is refused with a notice.
        File huge = new File(pay.getCacheDir(), "huge.mp4");
        try (RandomAccessFile file = new RandomAccessFile(huge, "rw")) {
            // 51 << 20 is 53,477,376 bytes, just over 50 MB; setLength reaches that size without
            // writing any data.
            file.setLength(51 << 20);
        }
        choose(pay, handed, 1, huge);
        // The callback still receives a value, an empty array.
        assertEquals(0, handed.get(0).length);
        assertEquals(pay.getString(ResourceUtils.getStringId("too_big_file")), ShadowToast.getTextOfLatestToast());
    }

    /** A JPEG followed by the given number of padding bytes. */
    private static File picture(Activity page, String name, int padding) throws Exception {
        File file = new File(page.getCacheDir(), name);
        // A TYPE_INT_RGB image starts with all pixels zero, so its JPEG is small and the padding
        // decides which side of 5 MB the file lands on.
        ImageIO.write(new BufferedImage(2400, 1600, BufferedImage.TYPE_INT_RGB), "jpg", file);
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            // Opened in append mode, so the padding follows the JPEG bytes instead of replacing
            // them.
            out.write(new byte[padding]);
        }
        return file;
    }

    /**
     * The page asks for a file, the player takes the given item of the chooser and then the file;
     * returns the type the chooser asked for.
     */
    private static String choose(MyCardPayActivity pay, List<Uri[]> handed, int item, File file) {
        // The list is shared across calls, so it is emptied first and the await below waits for
        // this call's answer only.
        handed.clear();
        // handed::add serves as the page's value callback, so whatever the activity hands back
        // lands in the list.
        shadowOf(web(pay)).getWebChromeClient().onShowFileChooser(web(pay), handed::add, null);
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(pay.getString(ResourceUtils.getStringId("file_picture")), items.getAdapter().getItem(0));
        assertEquals(pay.getString(ResourceUtils.getStringId("file_video")), items.getAdapter().getItem(1));
        // Clicks the given position: 0 is picture and 1 is video, matching the adapter checks
        // above.
        items.performItemClick(null, item, item);
        ShadowActivity.IntentForResult pick = shadowOf(pay).getNextStartedActivityForResult();
        // Returns the file to the activity as a file URI with RESULT_OK, as the picker would.
        shadowOf(pay).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The wait's result is not asserted; after a timeout the list stays empty, and the
        // caller's get(0) throws.
        AppRun.await(() -> !handed.isEmpty());
        // The started intent wraps the pick intent under EXTRA_INTENT, and that inner intent's
        // type is the one returned.
        return pick.intent.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType();
    }

    @Test
    public void backGoesBackInThePageThenCloses() {
        MyCardPayActivity pay = openPayPage();
        // The player has gone from the pay page to a second page inside it.
        shadowOf(web(pay)).pushEntryToHistory(shadowOf(web(pay)).getLastLoadedUrl());
        shadowOf(web(pay)).pushEntryToHistory(server + "/paycenter/next");
        back(pay);
        // The first back is spent going back in the WebView and leaves the activity open.
        assertEquals(1, shadowOf(web(pay)).getGoBackInvocations());
        assertFalse(pay.isFinishing());
        back(pay);
        // The second back finds no earlier page, so the activity finishes.
        assertTrue(pay.isFinishing());
    }

    private static void back(Activity page) {
        // Sends both down and up, as a real key press would, since a handler may act on either
        // one.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
