package com.app.commom_ky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.app.commom_ky.dana.ZZSafeThread;
import com.app.commom_ky.dana.ZZThreadPool;
import com.app.commom_ky.entity.pay.KyOrderCheckBean;
import com.app.commom_ky.shared.AppSharedPreferences;
import com.app.commom_ky.utils.ActivityStack;
import com.app.commom_ky.utils.OrderCheckUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.common_mg.KingNetSdk;
import com.app.common_mg.inters.KyInitCallBack;
import com.app.stubserver.SdkStubServer;
import com.lzy.okgo.OkGo;
import com.welbelor.mumonarch2.google.AppRun;
import com.welbelor.mumonarch2.google.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** The SDK start as MainActivity runs it, its failure, and the unfinished orders a start resends. */
@RunWith(RobolectricTestRunner.class)
public class SdkInitTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> results = new ArrayList<>();
    private final KyInitCallBack callBack = new KyInitCallBack() {
        @Override
        public void onInitSuccess() {
            results.add("success");
        }

        @Override
        public void onInitFailure(int code) {
            results.add("failure " + code);
        }
    };

    @Test
    public void startLoadsTheConfigThroughTheGate() {
        AppRun.useServer(app);
        int from = SdkStubServer.requests().size();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(AppRun.await(() -> AppSharedPreferences.getObject("ky_paylist") != null));
        String sent = AppRun.sentSince(from);
        int gate = sent.indexOf("/sdkgate/v1/target");
        int init = sent.indexOf("/sdk/config/sdkInit");
        assertTrue(sent, gate >= 0 && init > gate && sent.indexOf("/pay/config/paychannels/" + SDKSetUtils.getAppId()) > init);
        assertEquals(AppRun.server().baseUrl() + "/paycenter/", SDKSetUtils.getPayUrl());
        assertEquals(2, ((List<?>) AppSharedPreferences.getObject("ky_paylist")).size());
        assertSame(main, ActivityStack.getTopActivity());
        assertEquals(30000, OkGo.getInstance().getOkHttpClient().readTimeoutMillis());
        KingNetSdk.init(main, callBack);
        assertTrue(AppRun.await(() -> !results.isEmpty()));
        assertEquals("[success]", results.toString());
    }

    @Test
    public void aServerThatCannotBeReachedEndsInInitFailure() {
        AppRun.useServer(app, AppRun.closedUrl());
        KingNetSdk.init(Robolectric.buildActivity(Activity.class).setup().get(), callBack);
        assertTrue(AppRun.await(() -> !results.isEmpty()));
        assertEquals("[failure -2]", results.toString());
    }

    @Test
    public void aStartResendsUnfinishedOrdersUntilTheServerTakesThem() throws Exception {
        MainActivity main = AppRun.startMain();
        String base = AppRun.server().baseUrl();
        OrderCheckUtil.saveOrder(order("SO-unpaid", base + "/pay/google/verify/consume"));
        OrderCheckUtil.saveOrder(order("SO-taken", base + "/sdk/feedback/type")); // answers ret 0
        int from = SdkStubServer.requests().size();
        KingNetSdk.init(main, callBack);
        drainPool();
        String sent = AppRun.sentSince(from);
        assertTrue(sent, sent.contains("/pay/google/verify/consume {order_id=SO-unpaid} -> ret 1201")
                && sent.contains("/sdk/feedback/type {order_id=SO-taken} -> ret 0"));
        from = SdkStubServer.requests().size();
        OrderCheckUtil.remedyOrder();
        drainPool();
        sent = AppRun.sentSince(from);
        assertTrue(sent, sent.contains("SO-unpaid") && !sent.contains("SO-taken"));
    }

    private static KyOrderCheckBean order(String id, String url) throws Exception {
        KyOrderCheckBean order = new KyOrderCheckBean();
        order.setOrder_id(id);
        order.setCallback_url(url);
        order.setParams(new JSONObject().put("order_id", id));
        return order;
    }

    /** Waits until the tasks given to ZZThreadPool so far have run (it has one thread). */
    private static void drainPool() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        ZZThreadPool.execute(new ZZSafeThread() {
            @Override
            public void deal() {
                done.countDown();
            }
        });
        done.await();
    }
}
