package com.jalbevik.dashixiong.api;

public class ApiUrl {

    public static final String BASE_URL = System.getProperty("api.base.url", "http://www.service.example");

    /** The hosts that serve uploaded avatars and article user icons by relative path. */
    public static final String FILE_URL = System.getProperty("file.base.url", "http://www.app.example/");
    public static final String ICON_URL = System.getProperty("icon.base.url", "http://www.app-server.example/");

    /**
     * Plain concatenation, so the path must start with "/", e.g. "/user/getUserInfo".
     */
    public static String withBaseUrl(String url) {
        return BASE_URL + url;
    }

}
