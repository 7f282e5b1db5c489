/*
 * Carries one paged list of followed questions (UserFollowQuestion items with their PageInfo) plus
 * an int result code and message. It is a plain object, not an ActiveAndroid Model, so none of it
 * is written to the database.
 */
package com.jalbevik.dashixiong.model;

import java.util.List;

public class FollowReponse {
    private PageInfo pageInfo;
    private List<UserFollowQuestion> questionList;
    private int resultCode;
    private String resultMessage;

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public List<UserFollowQuestion> getQuestionList() {
        return questionList;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    /**
     * Keeps the list reference as given, so later edits to that list show through getQuestionList.
     */
    public void setQuestionList(List<UserFollowQuestion> questionList) {
        this.questionList = questionList;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }
}
