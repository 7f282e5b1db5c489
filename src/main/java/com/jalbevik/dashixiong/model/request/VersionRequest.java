/*
 * Request holder for a version check; clientLevel is a String here while Version keeps clientLevel
 * as an int, so values must be converted between the two.
 */
package com.jalbevik.dashixiong.model.request;

/**
 *升级请求
 */
public class VersionRequest {

    private String clientLevel;
    private String clientType;

    public String getClientLevel() {
        return clientLevel;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientLevel(String clientLevel) {
        this.clientLevel = clientLevel;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }
}
