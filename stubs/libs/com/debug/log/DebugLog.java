// Stand-in for com.debug.log.DebugLog, a logging helper that no registry serves: writes to
// android.util.Log.
package com.debug.log;

import android.util.Log;

public final class DebugLog {
    private DebugLog() {
    }

    public static void log(String message) {
        Log.d("DebugLog", message);
    }
}
