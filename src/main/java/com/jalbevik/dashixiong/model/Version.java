/*
 * Mutable holder for one client release record: ten private fields, each read and written only
 * through its own getter and setter, with no validation, defaults or logic between them.
 */
package com.jalbevik.dashixiong.model;

public class Version {

    /**
     * Primitive int fields here read 0 until set, while the String fields read null.
     */
    private int clientLevel;
    private String clientType;
    /**
     * Numeric value stored apart from the String version field below; nothing in the class keeps
     * the two in step, so each must be set on its own.
     */
    private int clientVersionNumber;
    private String downloadUrl;
    private int id;
    private String qrcodeType;
    private String remark;
    /**
     * Two separate String fields for the update time; neither setter fills the other, so both are
     * set independently.
     */
    private String updateTime;
    private String updateTimeStr;
    private String version;

    public int getClientLevel() {
        return clientLevel;
    }

    public String getClientType() {
        return clientType;
    }

    public int getClientVersionNumber() {
        return clientVersionNumber;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getId() {
        return id;
    }

    public String getQrcodeType() {
        return qrcodeType;
    }

    public String getRemark() {
        return remark;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUpdateTimeStr() {
        return updateTimeStr;
    }

    public String getVersion() {
        return version;
    }

    public void setClientLevel(int clientLevel) {
        this.clientLevel = clientLevel;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setClientVersionNumber(int clientVersionNumber) {
        this.clientVersionNumber = clientVersionNumber;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setQrcodeType(String qrcodeType) {
        this.qrcodeType = qrcodeType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateTimeStr(String updateTimeStr) {
        this.updateTimeStr = updateTimeStr;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
