/*
 * Defines the comment row that ActiveAndroid maps to the SQLite table comment, with _id as the row
 * id and one column per @Column field named after that field. Getters and setters only copy
 * values, so nulls pass through. Each row repeats the page data (pageCount, pageNo) and a copy of
 * the author's profile fields instead of pointing to a user row. articleId is an int like
 * Article.articleId, so a query can match the two columns.
 */
package com.jalbevik.dashixiong.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(id = "_id", name = "comment")
public class Comment extends Model{
    @Column
    private int pageCount;
    @Column
    private int pageNo;
    @Column
    private int articleId;
    @Column
    private String commentContent;
    @Column
    private String targetSubject;
    @Column
    private String userSchool;
    @Column
    private String commentParentUserName;
    /**
     * createTime is kept as a String, so ordering by it follows text order, which is time order
     * only if the format sorts that way.
     */
    @Column
    private String createTime;
    @Column
    private String targetSchool;
    @Column
    private String commentAuthorName;
    /**
     * The author's role is a String column, like Article.authorRole.
     */
    @Column
    private String commentAuthorRole;
    @Column
    private String userSubject;
    /**
     * userId is a String here, as in Answer, but an int in Collection, so matching users across
     * these models needs a conversion.
     */
    @Column
    private String userId;
    @Column
    private String userProvince;
    @Column
    private String userIcon;
    /**
     * commentId is an int column separate from the _id row key. Nothing here declares it unique,
     * so two rows with the same commentId can both be saved.
     */
    @Column
    private int commentId;

    public int getArticleId() {
        return articleId;
    }

    public String getCommentAuthorName() {
        return commentAuthorName;
    }

    public String getCommentAuthorRole() {
        return commentAuthorRole;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public int getCommentId() {
        return commentId;
    }

    public String getCommentParentUserName() {
        return commentParentUserName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getPageNo() {
        return pageNo;
    }

    public String getTargetSchool() {
        return targetSchool;
    }

    public String getTargetSubject() {
        return targetSubject;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserProvince() {
        return userProvince;
    }

    public String getUserSchool() {
        return userSchool;
    }

    public String getUserSubject() {
        return userSubject;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public void setCommentAuthorName(String commentAuthorName) {
        this.commentAuthorName = commentAuthorName;
    }

    public void setCommentAuthorRole(String commentAuthorRole) {
        this.commentAuthorRole = commentAuthorRole;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public void setCommentParentUserName(String commentParentUserName) {
        this.commentParentUserName = commentParentUserName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setTargetSchool(String targetSchool) {
        this.targetSchool = targetSchool;
    }

    public void setTargetSubject(String targetSubject) {
        this.targetSubject = targetSubject;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserProvince(String userProvince) {
        this.userProvince = userProvince;
    }

    public void setUserSchool(String userSchool) {
        this.userSchool = userSchool;
    }

    public void setUserSubject(String userSubject) {
        this.userSubject = userSubject;
    }
}
