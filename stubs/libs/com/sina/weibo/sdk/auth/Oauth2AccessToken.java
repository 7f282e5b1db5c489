// Stand-in for the old Sina Weibo SDK's Oauth2AccessToken (com.sina.weibo.sdk.auth), which no
// registry serves.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * The access token of a finished sign-in.
 */
public class Oauth2AccessToken {
    private final String mToken;

    private Oauth2AccessToken(String token) {
        mToken = token;
    }

    /**
     * Reads the "access_token" value of a sign-in's result.
     */
    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        return new Oauth2AccessToken(values.getString("access_token"));
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(mToken);
    }

    public String getToken() {
        return mToken;
    }
}
