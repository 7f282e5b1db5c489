// Stand-in for Baidu map's SDKInitializer (com.baidu.mapapi), which no registry serves. The map
// service is not rebuilt, so there is nothing to set up.
package com.baidu.mapapi;

import android.content.Context;

public final class SDKInitializer {
    private SDKInitializer() {
    }

    public static void initialize(Context context) {
    }
}
