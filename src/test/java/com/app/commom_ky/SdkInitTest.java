/*
 * Robolectric tests of the SDK start against the stub server. The first test starts MainActivity
 * and checks that the gate, sdkInit and paychannels requests are sent in that order. It then
 * checks that the pay address points to the stub's /paycenter/ and that KingNetSdk.init reports a
 * single success. The second test points the SDK at an address that cannot be reached and expects
 * exactly one failure, with code -2.
 */
package com.app.commom_ky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.app.commom_ky.shared.AppSharedPreferences;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.common_mg.KingNetSdk;
import com.app.common_mg.inters.KyInitCallBack;
import com.app.stubserver.SdkStubServer;
import com.welbelor.mumonarch2.google.AppRun;
import com.welbelor.mumonarch2.google.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The SDK start as MainActivity runs it, and its failure. */
@RunWith(RobolectricTestRunner.class)
public class SdkInitTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> results = new ArrayList<>();
    /**
     * Each outcome is recorded as text, so comparing the whole list also catches a second or
     * duplicate call.
     */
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
        // Counting the requests first lets sentSince look only at those this test causes.
        int from = SdkStubServer.requests().size();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The stored pay list is the last step of the start, so the wait ends only after all three
        // requests.
        assertTrue(AppRun.await(() -> AppSharedPreferences.getObject("ky_paylist") != null));
        String sent = AppRun.sentSince(from);
        int gate = sent.indexOf("/sdkgate/v1/target");
        int init = sent.indexOf("/sdk/config/sdkInit");
        // Each later request must appear at a higher position in the log than the one before it;
        // -1 from a missing one fails the check.
        assertTrue(sent, gate >= 0 && init > gate && sent.indexOf("/pay/config/paychannels/" + SDKSetUtils.getAppId()) > init);
        assertEquals(AppRun.server().baseUrl() + "/paycenter/", SDKSetUtils.getPayUrl());
        KingNetSdk.init(main, callBack);
        assertTrue(AppRun.await(() -> !results.isEmpty()));
        // Exactly one success, with no failure before or after it.
        assertEquals("[success]", results.toString());
    }

    @Test
    public void aServerThatCannotBeReachedEndsInInitFailure() {
        AppRun.useServer(app, AppRun.closedUrl());
        KingNetSdk.init(Robolectric.buildActivity(Activity.class).setup().get(), callBack);
        assertTrue(AppRun.await(() -> !results.isEmpty()));
        // -2 is the code init reports when the server cannot be reached.
        assertEquals("[failure -2]", results.toString());
    }
}
