// Stand-in for the LINE SDK's com.linecorp.linesdk.LineApiResponseCode: the outcome of a LINE login
// (see auth/LineLoginApi.java for how a run chooses it).
package com.linecorp.linesdk;

/**
 * Only three of the LINE SDK's codes are here, so network, server and agent errors are missing.
 */
public enum LineApiResponseCode {
    SUCCESS,
    CANCEL,
    INTERNAL_ERROR
}
