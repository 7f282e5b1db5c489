package com.jalbevik.dashixiong.activity;

import com.jalbevik.dashixiong.Application;

/**
 * Registers screens on the app's bus, from onCreate to onDestroy.
 */
public final class BusRegistrar {

    private BusRegistrar() {
    }

    public static void register(Object subscriber) {
        Application.getInstance().getBus().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        Application.getInstance().getBus().unregister(subscriber);
    }
}
