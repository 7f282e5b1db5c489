/*
 * Extends Question with the question body and stores its rows in its own questionDetail table,
 * apart from question.
 */
package com.jalbevik.dashixiong.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "questionDetail", id = "_id")
public class QuestionDetail extends Question{
    @Column
    private String questionContent;

    public String getQuestionContent() {
        return questionContent;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }
}
