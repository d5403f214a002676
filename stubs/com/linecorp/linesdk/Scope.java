// Stand-in for the LINE SDK's com.linecorp.linesdk.Scope: a permission asked for at login; its code goes on the
// login Intent (see auth/LineLoginApi.java).
package com.linecorp.linesdk;

/**
 * Only PROFILE is defined, while the LINE SDK also has scopes such as openid and email.
 */
public final class Scope {

    public static final Scope PROFILE = new Scope("profile");

    private final String code;

    private Scope(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return code;
    }
}
