// Stand-in for the LINE SDK's com.linecorp.linesdk.auth.LineLoginApi.
// getLoginIntent / getLoginIntentWithoutLineAppAuth return an implicit Intent with action "stub.signin.LINE"
// (extras: String "channelId", String list "scopes", boolean "lineAppAuth"); the caller starts it for result.
// getLoginResultFromIntent reads the result Intent the run supplies:
//   - success: String extra "accessToken" → SUCCESS with that token;
//   - cancel:  String extra "responseCode" = "CANCEL", or no Intent at all (the user left the login page);
//   - failure: String extra "responseCode" = "INTERNAL_ERROR", or an Intent without "accessToken".
// A "responseCode" extra other than "SUCCESS" wins over "accessToken". Nothing is built in.
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.Scope;

import java.util.ArrayList;

public final class LineLoginApi {

    public static final String ACTION_LOGIN = "stub.signin.LINE";

    private LineLoginApi() {
    }

    /**
     * The context is ignored, which the LINE SDK uses to target its own login activity.
     */
    public static Intent getLoginIntent(Context context, String channelId, LineAuthenticationParams params) {
        return loginIntent(channelId, params, true);
    }

    public static Intent getLoginIntentWithoutLineAppAuth(Context context, String channelId, LineAuthenticationParams params) {
        return loginIntent(channelId, params, false);
    }

    public static LineLoginResult getLoginResultFromIntent(Intent data) {
        // A null Intent counts as cancel here, while the LINE SDK answers it with INTERNAL_ERROR.
        if (data == null) {
            return new LineLoginResult(LineApiResponseCode.CANCEL, null);
        }
        String code = data.getStringExtra("responseCode");
        if (code != null && !LineApiResponseCode.SUCCESS.name().equals(code)) {
            return new LineLoginResult(LineApiResponseCode.valueOf(code), null);
        }
        String token = data.getStringExtra("accessToken");
        if (token == null) {
            return new LineLoginResult(LineApiResponseCode.INTERNAL_ERROR, null);
        }
        return new LineLoginResult(LineApiResponseCode.SUCCESS, new LineCredential(new LineAccessToken(token)));
    }

    private static Intent loginIntent(String channelId, LineAuthenticationParams params, boolean lineAppAuth) {
        ArrayList<String> scopes = new ArrayList<>();
        for (Scope scope : params.getScopes()) {
            scopes.add(scope.toString());
        }
        Intent intent = new Intent(ACTION_LOGIN);
        intent.putExtra("channelId", channelId);
        intent.putStringArrayListExtra("scopes", scopes);
        intent.putExtra("lineAppAuth", lineAppAuth);
        return intent;
    }
}
