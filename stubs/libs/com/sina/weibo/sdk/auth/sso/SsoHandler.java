// Stand-in for the old Sina Weibo SDK's SsoHandler (com.sina.weibo.sdk.auth.sso), which no registry
// serves. The Weibo app and service are not there: a sign-in asked for is reported as cancelled by
// the user.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(WeiboAuthListener listener) {
        listener.onCancel();
    }

    /**
     * Would hand the Weibo app's answer to the listener; no sign-in screen is ever opened, so there
     * is none.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
