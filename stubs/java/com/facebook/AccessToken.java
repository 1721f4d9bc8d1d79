// Stand-in for the Facebook SDK: the access token of the signed-in user, issued under the SDK's app id
// at the time, kept as the current one.
package com.facebook;

import android.util.Log;

public final class AccessToken {
    private static AccessToken current;
    private final String token;
    private final String userId;
    private final String applicationId = FacebookSdk.getApplicationId();

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    /**
     * The token is held only in this field, unlike the Facebook SDK, which also caches and
     * broadcasts it.
     */
    public static void setCurrentAccessToken(AccessToken token) {
        Log.i("Facebook", "setCurrentAccessToken userId=" + (token == null ? null : token.userId));
        current = token;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getApplicationId() {
        return applicationId;
    }
}
