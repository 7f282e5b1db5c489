// Stand-in for the old Sina Weibo SDK's AuthInfo (com.sina.weibo.sdk.auth), which no registry
// serves: which app asks to sign in, where the service answers and what access it asks for. There
// is no Weibo service here to hand them to.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
