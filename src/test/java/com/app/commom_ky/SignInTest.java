/*
 * Robolectric sign-in tests against the stub server. After a guest sign-in, the announcement
 * dialog lists two entries; clicking the second, "Service", loads the stub's /feedback page in the
 * dialog's web view. The second test registers an account and then logs in three times with a
 * wrong password. The failure record requires validation only from the third failure on, is kept
 * per email, and is removed by a successful login.
 */
package com.app.commom_ky;

import static com.app.commom_ky.utils.ResourceUtils.getViewId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.utils.MD5Utils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.view.AnnouncementHomeActivity;
import com.app.login_ky.ui.login.presenter.LoginPresenter;
import com.app.login_ky.ui.login.view.LoginView;
import com.welbelor.mumonarch2.google.AppRun;
import com.welbelor.mumonarch2.google.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The announcement after a sign-in, failed-login records. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private MainActivity main;

    @Before
    public void start() {
        // Every test starts from a running MainActivity.
        main = AppRun.startMain();
    }

    @Test
    public void theAnnouncementShowsAfterSignInOneButtonPerEntry() throws Exception {
        AppRun.signInAsGuest(main);
        // Sign-in is asynchronous, so the test waits for the dialog instead of checking at once.
        assertTrue(AppRun.await(() -> ShadowDialog.getLatestDialog() instanceof AnnouncementHomeActivity));
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView entries = dialog.findViewById(getViewId("ky_ann_list"));
        // Counts the rows the list has laid out: one for each entry the stub returns.
        assertEquals(2, entries.getChildCount());
        TextView service = entries.getChildAt(1).findViewById(getViewId("item_ann_img_icon"));
        assertEquals("Service", service.getText().toString());
        service.performClick();
        WebView web = dialog.findViewById(getViewId("ky_ann_web"));
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(AppRun.server().baseUrl() + "/feedback", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void failedLoginsAreRecordedUntilALoginSucceeds() {
        List<String> shown = new ArrayList<>();
        // The proxy implements every LoginView method by recording its name, so waits can check
        // which callbacks the presenter made.
        LoginPresenter presenter = new LoginPresenter((LoginView) Proxy.newProxyInstance(LoginView.class.getClassLoader(),
                new Class<?>[]{LoginView.class}, (proxy, method, args) -> {
                    shown.add(method.getName());
                    return null;
                }));
        String email = "fail@example.com";
        Map<String, String> account = new HashMap<>();
        account.put("email", email);
        // Registration stores the MD5 of the password, while login below is given the plain text.
        account.put("pass", MD5Utils.MD5("right-pass"));
        new AppCompatRepository().doPostRequestData(account, HttpInterfaceConfig.HttpHelperTag.Http_Tag_User_Register,
                LoginBean.class, presenter);
        // The register result reaches the presenter as its callback, which reports loginComplete.
        assertTrue(AppRun.await(() -> shown.contains("loginComplete")));
        for (int i = 1; i <= 3; i++) {
            // Only the names recorded after this point count, so each attempt waits for its own
            // toast.
            int before = shown.size();
            presenter.login(email, "wrong-pass");
            assertTrue(AppRun.await(() -> shown.subList(before, shown.size()).contains("showToast")));
            // Attempts 1 and 2 leave show_validate at 0; attempt 3 sets it to 1.
            assertEquals(i < 3 ? 0 : 1, UserInfoOperateUtil.getErrorLoginBean(email).getShow_validate());
        }
        // No record exists for an email that never failed.
        assertNull(UserInfoOperateUtil.getErrorLoginBean("other@example.com"));
        // Cleared so the earlier loginComplete from registering cannot satisfy the next wait.
        shown.clear();
        presenter.login(email, "right-pass");
        assertTrue(AppRun.await(() -> shown.contains("loginComplete")));
        assertNull(UserInfoOperateUtil.getErrorLoginBean(email));
    }
}
