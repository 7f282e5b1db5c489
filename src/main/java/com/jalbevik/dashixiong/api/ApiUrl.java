package com.jalbevik.dashixiong.api;

public class ApiUrl {

    public static final String BASE_URL = System.getProperty("api.base.url", "http://www.service.example");

    /**
     * Plain concatenation, so the path must start with "/", e.g. "/user/getUserInfo".
     */
    public static String withBaseUrl(String url) {
        return BASE_URL + url;
    }

}
