// Stand-in for com.debug.log.LogUtil, a logging helper that no registry serves: writes to
// android.util.Log.
package com.debug.log;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void print(String message) {
        Log.i("LogUtil", message);
    }
}
