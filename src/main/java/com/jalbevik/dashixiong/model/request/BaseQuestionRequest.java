/*
 * Request holder for querying questions, carrying paging values, question text filters, a session
 * id and two type selectors, all as Strings with plain getters and setters and no checks or
 * defaults.
 */
package com.jalbevik.dashixiong.model.request;

/**
 * 查询base区的问题请求
 */
public class BaseQuestionRequest {

    /** 分页参数 */
    private String pageNo;
    /**
     * Both paging values are Strings, so a caller passes e.g. "1" and "20" as text; no parsing or
     * range check happens here, and an unset value stays null.
     */
    private String pageSize;

    /** 问题 */
    private String questionContent;
    /**
     * questionTag, questionTitle and searchContent are independent fields; the class never
     * combines them or prefers one over another.
     */
    private String questionTag;
    private String questionTitle;
    private String searchContent;
    /**
     * The session id travels inside the body object itself, as in most of the other request
     * holders here.
     */
    private String sessionId;
    /**
     * studyType and wenliType are free-form Strings; no allowed set of values is enforced by this
     * class.
     */
    private String studyType;
    private String wenliType;

    public String getPageNo() {
        return pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public String getQuestionTag() {
        return questionTag;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public String getSearchContent() {
        return searchContent;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getStudyType() {
        return studyType;
    }

    public String getWenliType() {
        return wenliType;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }

    public void setQuestionTag(String questionTag) {
        this.questionTag = questionTag;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStudyType(String studyType) {
        this.studyType = studyType;
    }

    public void setWenliType(String wenliType) {
        this.wenliType = wenliType;
    }
}
