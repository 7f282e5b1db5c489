package com.jalbevik.dashixiong.api;

/**
 * Builds Retrofit services on a RestAdapter with BaseApi's settings: the endpoint, one thread for
 * requests and callbacks, and the error handler that posts a Result for each failure.
 */
public class ApiFactory {

    /**
     * Like BaseApi's constructor, this must run on a Looper thread.
     */
    public static <T> T create(Class<T> service) {
        return new BaseApi().restAdapter.create(service);
    }
}
