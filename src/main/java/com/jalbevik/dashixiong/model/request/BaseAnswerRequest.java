/*
 * Request holder for an answer, with three String fields and plain getters and setters; questionId
 * is kept as text, and null or empty values pass through unchanged.
 */
package com.jalbevik.dashixiong.model.request;

/**
 *base回答问题
 */
public class BaseAnswerRequest {

    private String answerContent; //回答内容
    private String questionId; //问题id
    private String sessionId; //session

    public String getAnswerContent() {
        return answerContent;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
