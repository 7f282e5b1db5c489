// Stand-in for the old Sina Weibo SDK's WeiboAuthListener (com.sina.weibo.sdk.auth), which no
// registry serves.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Told how a Weibo sign-in ended; on success the bundle holds the token.
 */
public interface WeiboAuthListener {
    void onComplete(Bundle values);

    void onWeiboException(WeiboException e);

    void onCancel();
}
