/*
 * ActiveAndroid model for the userQuestion table, keyed by _id: each row holds a question's id,
 * title, answer and follow counts, plus the page number and user id that record where it came
 * from. Title and counts are only read here, while page and user are only written, so rows get
 * them from the database or from the ORM.
 */
package com.jalbevik.dashixiong.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * A question the user asked, cached per user with the page it came on.
 */
@Table(name = "userQuestion", id = "_id")
public class UserQuestion extends Model {
    @Column(name = "questionId")
    private int questionId;
    @Column(name = "questionTitle")
    private String questionTitle;
    @Column(name = "answerNums")
    private int answerNums;
    @Column(name = "followNums")
    private int followNums;
    @Column(name = "pageNo")
    private int pageNo;
    @Column(name = "userId")
    private String userId;

    public int getQuestionId() {
        return questionId;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public int getAnswerNums() {
        return answerNums;
    }

    public int getFollowNums() {
        return followNums;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
