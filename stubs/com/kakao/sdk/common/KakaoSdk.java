// Stand-in for the Kakao SDK's com.kakao.sdk.common.KakaoSdk (v2-common): keeps the app key it is initialised
// with; the sign-in itself is in com/kakao/sdk/user/UserApiClient.java.
package com.kakao.sdk.common;

import android.content.Context;

public final class KakaoSdk {

    private static volatile String appKey;

    private KakaoSdk() {
    }

    public static void init(Context context, String appKey) {
        KakaoSdk.appKey = appKey;
    }

    public static String getAppKey() {
        return appKey;
    }
}
