// Stand-in for the Kakao SDK's com.kakao.sdk.common.KakaoSdk (v2-common): init needs nothing kept; the sign-in
// itself is in com/kakao/sdk/user/UserApiClient.java.
package com.kakao.sdk.common;

import android.content.Context;

public final class KakaoSdk {

    private KakaoSdk() {
    }

    /**
     * Nothing is kept, while the Kakao SDK stores the app key for later calls.
     */
    public static void init(Context context, String appKey) {
    }
}
