// Stand-in for com.debug.log.DebugLogger, a logging helper that no registry serves: writes to
// android.util.Log.
package com.debug.log;

import android.util.Log;

public final class DebugLogger {
    private DebugLogger() {
    }

    public static void logError(String message) {
        Log.e("DebugLogger", message);
    }
}
