/*
 * Carries a paged result in memory: lists of UserAnswer and UserQuestion, PageInfo, and an int
 * result code with message. It is not an ActiveAndroid Model, so nothing here is stored, and the
 * setters keep the passed list references, so later edits to those lists show through the getters.
 */
package com.jalbevik.dashixiong.model;

import java.util.List;

public class ResponseModel {
    private List<UserAnswer> answerList;
    private PageInfo pageInfo;
    private List<UserQuestion> questionList;
    private int resultCode;
    private String resultMessage;

    public List<UserAnswer> getAnswerList() {
        return answerList;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public List<UserQuestion> getQuestionList() {
        return questionList;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setAnswerList(List<UserAnswer> answerList) {
        this.answerList = answerList;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public void setQuestionList(List<UserQuestion> questionList) {
        this.questionList = questionList;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }
}
