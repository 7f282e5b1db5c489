// Stand-in for the Tencent QQ SDK's Tencent (com.tencent.tauth), which no registry serves. The QQ
// app and service are not there: nothing is shared, the listener is told the user cancelled, and
// the last share's parameters are kept.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {
    /**
     * The parameters of the last share; they were not sent.
     */
    public static Bundle lastShareParams;

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        lastShareParams = params;
        listener.onCancel();
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        lastShareParams = params;
        listener.onCancel();
    }
}
