// Stand-in for the old Sina Weibo SDK's SsoHandler (com.sina.weibo.sdk.auth.sso), which no registry
// serves. Sign-in is asked of the Weibo app on the device with an intent (ACTION); its answer comes
// back through the activity's onActivityResult to authorizeCallBack. Where no app takes the intent,
// as here unless one is installed, the sign-in is reported as cancelled by the user.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {
    /** The intent the Weibo app's sign-in screen answers; it returns the token in "access_token". */
    public static final String ACTION = "com.sina.weibo.sdk.action.SSO_AUTHORIZE";
    private static final int REQUEST_CODE = 0x5742;

    private final Activity activity;
    private WeiboAuthListener listener;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.activity = activity;
    }

    public void authorize(WeiboAuthListener listener) {
        this.listener = listener;
        Intent intent = new Intent(ACTION);
        if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
            listener.onCancel();
        } else {
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }

    /**
     * Hands the Weibo app's answer to the listener: the result's extras on success, else a cancel.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || listener == null) return;
        if (resultCode == Activity.RESULT_OK && data != null) {
            listener.onComplete(data.getExtras());
        } else {
            listener.onCancel();
        }
    }
}
