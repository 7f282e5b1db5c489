/*
 * Extends Article with the article body, study type, the user's praise and collect status, share
 * URL, author icon, tags, CSS links and images. ActiveAndroid stores it in its own articleDetail
 * table, and BaseResponseModel.getDetail returns one. Three values come in two forms: tags, cssUrl
 * and imgs are lists without @Column, and tagsStr, cssUrlStr and imagsStr are the String columns
 * beside them.
 */
package com.jalbevik.dashixiong.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.List;

@Table(id = "_id", name = "articleDetail")
public class ArticleDetial extends Article {
    @Column
    private String articleBody;
    @Column
    private int studyType;
    @Column
    private int userPriseStatus;//用户点赞状态
    @Column
    private int userCollectStatus;//用户文章用户收藏状态

    /**
     * Not a column, so it is not saved and is null after a load unless setTags is called; only
     * tagsStr is stored. Nothing in this class converts between the two.
     */
    private List<String> tags; //List类型
    @Column
    private String tagsStr;
    @Column
    private String shareArticleUrl;
    @Column
    private String userIcon;

    /**
     * Same split as tags: cssUrl is kept only in memory, and cssUrlStr is the stored form.
     */
    private List<String> cssUrl;//List<String>类型

    @Column
    private String cssUrlStr;
    /**
     * imgs is kept only in memory as well; its stored counterpart is imagsStr.
     */
    private List<String> imgs; //List<String>类型
    @Column
    private String imagsStr;

    public String getArticleBody() {
        return articleBody;
    }

    public List<String> getCssUrl() {
        return cssUrl;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public String getShareArticleUrl() {
        return shareArticleUrl;
    }

    public int getStudyType() {
        return studyType;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getTagsStr() {
        return tagsStr;
    }

    public int getUserCollectStatus() {
        return userCollectStatus;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public int getUserPriseStatus() {
        return userPriseStatus;
    }

    public void setArticleBody(String articleBody) {
        this.articleBody = articleBody;
    }

    public void setCssUrl(List<String> cssUrl) {
        this.cssUrl = cssUrl;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public void setShareArticleUrl(String shareArticleUrl) {
        this.shareArticleUrl = shareArticleUrl;
    }

    public void setStudyType(int studyType) {
        this.studyType = studyType;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setTagsStr(String tagsStr) {
        this.tagsStr = tagsStr;
    }

    public void setUserCollectStatus(int userCollectStatus) {
        this.userCollectStatus = userCollectStatus;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public void setUserPriseStatus(int userPriseStatus) {
        this.userPriseStatus = userPriseStatus;
    }

    public String getCssUrlStr() {
        return cssUrlStr;
    }

    public String getImagsStr() {
        return imagsStr;
    }

    public void setCssUrlStr(String cssUrlStr) {
        this.cssUrlStr = cssUrlStr;
    }

    public void setImagsStr(String imagsStr) {
        this.imagsStr = imagsStr;
    }
}
