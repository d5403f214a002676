// Stand-in for the LINE SDK's com.linecorp.linesdk.auth.LineLoginResult: the answer read from the login result
// Intent by LineLoginApi.getLoginResultFromIntent.
package com.linecorp.linesdk.auth;

import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;

/**
 * Only code and credential; the LINE SDK result also carries a profile.
 */
public class LineLoginResult {

    private final LineApiResponseCode responseCode;
    private final LineCredential lineCredential;

    LineLoginResult(LineApiResponseCode responseCode, LineCredential lineCredential) {
        this.responseCode = responseCode;
        this.lineCredential = lineCredential;
    }

    public LineApiResponseCode getResponseCode() {
        return responseCode;
    }

    public LineCredential getLineCredential() {
        return lineCredential;
    }
}
