// Stand-in for Bugly's CrashReport (com.tencent.bugly.crashreport). The served Bugly package
// uploads to its own crash server at start-up, which can't be had here; the crash-report service
// is not rebuilt: initialisation only records the app id it was given.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    public static String appId;

    public static void initCrashReport(Context context, String appId, boolean debug) {
        CrashReport.appId = appId;
    }
}
