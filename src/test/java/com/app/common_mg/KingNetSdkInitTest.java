/*
 * Runs the SDK's init on a plain activity and makes a pay call from inside the success callback,
 * collecting its failure code. The SDK must already count as initialised when that callback fires,
 * so that pay gets past the init check to the sign-in check.
 */
package com.app.common_mg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.app.common_mg.inters.KyInitCallBack;
import com.welbelor.mumonarch2.google.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The game's first init in this process (its own JVM): the SDK is ready inside the init callback. */
@RunWith(RobolectricTestRunner.class)
public class KingNetSdkInitTest {

    @Test
    public void payCalledInsideInitSuccessFindsTheSdkReady() {
        AppRun.useServer(RuntimeEnvironment.getApplication());
        // Both callbacks write here; a failed init shows up as "failure" plus its code and would
        // fail the final comparison.
        List<String> answers = new ArrayList<>();
        KingNetSdk.init(Robolectric.buildActivity(Activity.class).setup().get(), new KyInitCallBack() {
            @Override
            public void onInitSuccess() {
                KingNetSdk.pay(KingNetSdkTest.order(), KingNetSdkTest.payAnswer(answers));
            }

            @Override
            public void onInitFailure(int code) {
                answers.add("failure " + code);
            }
        });
        assertTrue(AppRun.await(() -> !answers.isEmpty()));
        // Not signed in (20004), rather than "Sdk has not init" (20001).
        assertEquals("[20004]", answers.toString());
    }
}
