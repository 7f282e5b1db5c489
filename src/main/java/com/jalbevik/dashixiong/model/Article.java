/*
 * Defines the article row that ActiveAndroid maps to the SQLite table article, with _id as the row
 * id and one column per @Column field named after that field. Getters and setters only copy
 * values, with no checks and no defaults beyond Java's: 0 for the ints, false for readArticle and
 * null for the Strings. ArticleFragment2 reads these rows back with a raw where clause on the
 * articleType and examType columns. ArticleDetial extends this class with the body and per-user
 * state of one article.
 */
package com.jalbevik.dashixiong.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(id = "_id" , name = "article")
public class Article extends Model {
    /**
     * An int, matching the type of Comment.articleId.
     */
    @Column
    private int articleId;
    @Column
    private int authorId;
    /**
     * ArticleFragment2.loadCachedItems filters on articleType=1 by column name, so renaming this
     * field renames the column and breaks that query.
     */
    @Column
    private int articleType;
    /**
     * A plain boolean column. Its accessor is isReadArticle, not getReadArticle, and it starts
     * false for a new Article.
     */
    @Column
    private boolean readArticle; // 代表已读文章
    @Column
    private String articleTitle;
    @Column
    private String articleDesc;
    /**
     * Stored as a String. The cached-article query compares this column with the user's exam type
     * pasted into the SQL text, so renaming it breaks that query too.
     */
    @Column
    private String examType;
    /**
     * Each row carries its own pageCount and pageNo, so page data is repeated on every article
     * rather than held once per page.
     */
    @Column
    private int pageCount;
    @Column
    private int pageNo;
    @Column
    private int praisedNum; //返回该文章的点赞数
    @Column
    private int readNum; //返回该文章的阅读数
    @Column
    private String postDateStr; //返回该文章的发布时间
    @Column
    private String authorName;
    @Column
    private String authorRole;
    @Column
    private String userProvince;
    @Column
    private String userSchool;
    @Column
    private String userSubject;
    @Column
    private String targetSubject;
    @Column
    private String targetSchool;

    public String getArticleDesc() {
        return articleDesc;
    }

    public int getArticleId() {
        return articleId;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public int getArticleType() {
        return articleType;
    }

    public int getAuthorId() {
        return authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getAuthorRole() {
        return authorRole;
    }

    public String getExamType() {
        return examType;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getPageNo() {
        return pageNo;
    }

    public String getPostDateStr() {
        return postDateStr;
    }

    public int getPraisedNum() {
        return praisedNum;
    }

    public int getReadNum() {
        return readNum;
    }

    public String getTargetSchool() {
        return targetSchool;
    }

    public String getTargetSubject() {
        return targetSubject;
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

    public void setArticleDesc(String articleDesc) {
        this.articleDesc = articleDesc;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }

    public void setAuthorId(int authorId) {
        this.authorId = authorId;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setAuthorRole(String authorRole) {
        this.authorRole = authorRole;
    }

    public void setExamType(String examType) {
        this.examType = examType;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPostDateStr(String postDateStr) {
        this.postDateStr = postDateStr;
    }

    public void setPraisedNum(int praisedNum) {
        this.praisedNum = praisedNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public void setTargetSchool(String targetSchool) {
        this.targetSchool = targetSchool;
    }

    public void setTargetSubject(String targetSubject) {
        this.targetSubject = targetSubject;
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


    public boolean isReadArticle() {
        return readArticle;
    }

    public void setReadArticle(boolean readArticle) {
        this.readArticle = readArticle;
    }
}
