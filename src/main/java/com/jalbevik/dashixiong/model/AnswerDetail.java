/*
 * Extends Answer with the full answer text, share link, collect status and image data, which
 * ActiveAndroid maps to its own answerDetail table.
 */
package com.jalbevik.dashixiong.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.ArrayList;

@Table(id = "_id", name = "answerDetail")
public class AnswerDetail extends Answer{

    @Column
    private String answerContent; //回答正文内容
    @Column
    private String shareUrl; //分享链接
    @Column
    private String collectStatus; // 收藏状态
    @Column
    private String imgJson;

    private ArrayList<String> imgUrls;
    public String getAnswerContent() {
        return answerContent;
    }

    public String getCollectStatus() {
        return collectStatus;
    }

    public String getImgJson() {
        return imgJson;
    }

    public ArrayList<String> getImgUrls() {
        return imgUrls;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    public void setCollectStatus(String collectStatus) {
        this.collectStatus = collectStatus;
    }

    public void setImgJson(String imgJson) {
        this.imgJson = imgJson;
    }

    public void setImgUrls(ArrayList<String> imgUrls) {
        this.imgUrls = imgUrls;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
