/*
 * Drives AppCompatRepository's POST and GET helpers against SdkStubServer and checks both sides of
 * each call: the request line the server logs and the callback the presenter receives. One
 * anonymous presenter records every success or failure as an array in got. post clears that list,
 * fires one request and waits for the first entry, so each call reads exactly one answer. Success
 * arrays hold tag, response and params, and failure arrays hold tag, code, params and message, so
 * index 1 is a response in one case and an int code in the other.
 */
package com.app.commom_ky.http;

import static com.app.commom_ky.http.contract.HttpInterfaceConfig.HttpHelperTag.Http_Tag_Heart_Beat;
import static com.app.commom_ky.http.contract.HttpInterfaceConfig.HttpHelperTag.Http_Tag_User_Quick_Login;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.base.mvp.BaseView;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.global.SDKConfig;
import com.app.commom_ky.http.contract.HttpContract;
import com.app.commom_ky.http.contract.HttpInterfaceConfig.HttpHelperTag;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.stubserver.SdkStubServer;
import com.welbelor.mumonarch2.google.AppRun;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** What every SDK request sends, and how its answer or failure reaches the presenter. */
@RunWith(RobolectricTestRunner.class)
public class AppCompatRepositoryTest {
    /**
     * Filled by the presenter callbacks and polled by post; it is cleared before each request so
     * that index 0 is that request's answer.
     */
    private final List<Object[]> got = new ArrayList<>();
    /**
     * Only the three-argument success and the failure overrides record anything; an answer
     * delivered only through the two-argument success would leave got empty and make post's wait
     * fail.
     */
    private final BasePresenter<BaseView> presenter = new BasePresenter<BaseView>() {
        @Override
        public void onLoadDataSuccess(HttpHelperTag tag, BaseApiResponse response) {
        }

        @Override
        public void onLoadDataSuccess(HttpHelperTag tag, BaseApiResponse response, Map<String, String> params) {
            got.add(new Object[]{tag, response, params});
        }

        @Override
        public void loadDataFail(HttpHelperTag tag, int code, Map<String, String> params, String error) {
            got.add(new Object[]{tag, code, params, error});
        }
    };

    @Before
    public void start() {
        AppRun.startMain();
    }

    private Object[] post(Map<String, String> params, HttpHelperTag tag, Class<?> beanClass) {
        // Returns only the first recorded answer; any later callback for the same request is
        // ignored.
        got.clear();
        new AppCompatRepository().doPostRequestData(params, tag, beanClass, presenter);
        assertTrue(AppRun.await(() -> !got.isEmpty()));
        return got.get(0);
    }

    @Test
    public void requestsCarryTheCommonFieldsAndAnswersAreTypedByTheBeanClass() {
        Map<String, String> params = new HashMap<>();
        params.put("af_info", "af");
        // Marks the current length of the server log so that sentSince shows only what this
        // request sent.
        int from = SdkStubServer.requests().size();
        Object[] answer = post(params, Http_Tag_User_Quick_Login, LoginBean.class);
        // The caller's own map comes back to the presenter, and its size stays 1, so the common
        // fields go into the outgoing request without being written into this map.
        assertSame(params, answer[2]);
        assertEquals(1, params.size());
        // Cuts the log down to the guest-login line, from its path up to the first closing brace,
        // so the contains checks look only at that request's fields.
        String sent = AppRun.sentSince(from).replaceAll("(?s).*(/sdk/guest/login [^}]*).*", "$1");
        assertTrue(sent, sent.startsWith("/sdk/guest/login {") && sent.contains("af_info=af")
                && sent.contains("app_id=" + SDKSetUtils.getAppId()) && sent.contains("sdk_version=" + SDKConfig.sdk_version)
                && sent.contains("device_id=" + UserInfoOperateUtil.getAppEquip()) && !sent.contains("token="));
        // Signing the returned guest in is what makes the next request carry the user's id and
        // token.
        LoginBean guest = (LoginBean) ((BaseApiResponse<?>) answer[1]).getData();
        UserInfoOperateUtil.loginSuccess(guest);
        // Signed in, the user's id and token go along.
        from = SdkStubServer.requests().size();
        post(new HashMap<>(), Http_Tag_Heart_Beat, BaseApiResponse.class);
        // This time the match runs to the end of the line, so endsWith can check the result the
        // server reported for the heartbeat.
        sent = AppRun.sentSince(from).replaceAll("(?s).*(/sdk/account/heart [^\\n]*).*", "$1");
        assertTrue(sent, sent.contains("user_id=" + guest.getUser_id()) && sent.contains("token=" + guest.getToken())
                && sent.endsWith("-> ret 0"));
    }

    @Test
    public void failuresReachThePresenterWithTheirCode() {
        Map<String, String> params = new HashMap<>();
        // The server's own error code and message reach the failure array unchanged, together with
        // the caller's map.
        assertArrayEquals(new Object[]{Http_Tag_Heart_Beat, 1006, params, "Not signed in or session ended"},
                post(params, Http_Tag_Heart_Beat, BaseApiResponse.class));
        got.clear();
        // A GET to a page whose body can't be parsed is reported with the repository's own code
        // -2, apart from any server code.
        new AppCompatRepository().doGetSimpleData(params, Http_Tag_Heart_Beat, AppRun.server().baseUrl() + "/feedback",
                BaseApiResponse.class, presenter);
        assertTrue(AppRun.await(() -> !got.isEmpty()));
        assertEquals(-2, got.get(0)[1]); // not JSON
        // With the base URL pointed at a closed port, the request never connects; that failure
        // arrives as -1, and params still comes back by identity.
        HttpContract.getInstance().setBASE_URL(AppRun.closedUrl());
        Object[] answer = post(params, Http_Tag_Heart_Beat, BaseApiResponse.class);
        assertEquals(-1, answer[1]);
        assertSame(params, answer[2]);
    }
}
