// Stand-in for Google Play services' com.google.android.gms.common.api.Status (play-services-basement):
// the status code of a Google sign-in answer (see auth/api/Auth.java for the codes the stand-in produces).
package com.google.android.gms.common.api;

/**
 * Code only, while Play services' Status adds a message and isSuccess.
 */
public final class Status {

    public static final Status RESULT_SUCCESS = new Status(0);
    public static final Status RESULT_CANCELED = new Status(16);

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
