/*
 * Defines the row that ActiveAndroid maps to the SQLite table collection, with plain getters and
 * setters and no checks. Times come as Strings in three fields, createTime, collectionTime and
 * collectionTimeStr, while the ids and examLevel are ints.
 */
package com.jalbevik.dashixiong.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.SerializedName;

/**
 * Shares its simple name with java.util.Collection, so a file using both must qualify one of them.
 */
@Table(id = "_id", name = "collection")
public class Collection extends Model{
    /**
     * Page number stored per row; 0 if never set.
     */
    @Column
    private int pageNo;

    @Column
    private String createTime;
    @Column
    private int postsId;
    @Column
    private String postsTitle;
    @Column
    private String collectionTimeStr;
    @Column
    private String avatar;
    @Column
    private String collectionTime;
    /**
     * userId is an int here but a String in Answer and Comment.
     */
    @Column
    private int userId;
    /**
     * Gson fills cid from the JSON key id, and the column keeps the field name cid. The server's
     * id therefore lands in cid, while the row's own key stays in _id.
     */
    @SerializedName("id")
    @Column
    private int cid;
    @Column
    private String nickName;
    @Column
    private int examLevel;

    public String getAvatar() {
        return avatar;
    }

    public int getCid() {
        return cid;
    }

    public String getCollectionTime() {
        return collectionTime;
    }

    public String getCollectionTimeStr() {
        return collectionTimeStr;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getExamLevel() {
        return examLevel;
    }

    public String getNickName() {
        return nickName;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPostsId() {
        return postsId;
    }

    public String getPostsTitle() {
        return postsTitle;
    }

    public int getUserId() {
        return userId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setCollectionTime(String collectionTime) {
        this.collectionTime = collectionTime;
    }

    public void setCollectionTimeStr(String collectionTimeStr) {
        this.collectionTimeStr = collectionTimeStr;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setExamLevel(int examLevel) {
        this.examLevel = examLevel;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPostsId(int postsId) {
        this.postsId = postsId;
    }

    public void setPostsTitle(String postsTitle) {
        this.postsTitle = postsTitle;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
