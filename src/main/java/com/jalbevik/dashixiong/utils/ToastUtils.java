/*
 * Shows toasts through Toast.makeText with the given context; showToast and showNetworkError both
 * go through showToastWithDuration.
 */
package com.jalbevik.dashixiong.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showToast(Context context, String message) {
        // Short duration is the default for plain messages and the network error.
        showToastWithDuration(context, message, Toast.LENGTH_SHORT);
    }

    public static void showNetworkError(Context context) {
        showToast(context, "网络异常(￣◇￣;)");
    }

    /**
     * @param duration Toast.LENGTH_SHORT or Toast.LENGTH_LONG
     */
    public static void showToastWithDuration(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }
}
